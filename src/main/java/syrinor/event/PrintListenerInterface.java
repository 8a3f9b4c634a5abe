package syrinor.event;

/** A print listenner.
 *  <H1> A conceptual interface named PrintListenerInterface.</H1>
 *  <HR>
 */

public interface PrintListenerInterface extends EventListenerInterface
{
  /**
   * Each method receives a PrintEvent carrying the page number and percent done.
   */
  public final static String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/PrintListenerInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:27 $ Copyright 1998 INRIA.";
  
  /** Indicate the advance of a print.
   */
  public void printAdvance(PrintEvent anEvent);
  
  /** Indicate that a print is complete.
   */
  public void printDone(PrintEvent anEvent);
  
  /** Indicate that a print has started.
   */
  public void printInitiate(PrintEvent anEvent);
  
}
