package syrinor.event;

/** An hyperlink listenner.
 *  <H1> A conceptual interface named HyperlinkListenerInterface.</H1>
 *  <HR>
 */

public interface HyperlinkListenerInterface extends EventListenerInterface
{
  /**
   * Each listener extends the common base so EventMulticaster can hold and chain it.
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/HyperlinkListenerInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:25 $ Copyright 1998 INRIA.";
  
  /** Indicate that a link has been clicked.
   */
  public void linkClicked(HyperlinkEvent anEvent);
  
  /** Indicate that a link has been entered.
   */
  public void linkEntered(HyperlinkEvent anEvent);
  
  /** Indicate that a link has been exited.
   */
  public void linkExited(HyperlinkEvent anEvent);
  
}
