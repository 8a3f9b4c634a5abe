package syrinor.event;

/** A pointing listenner.
 *  <H1> A conceptual interface named PointingListenerInterface.</H1>
 *  <HR>
 */

public interface PointingListenerInterface extends EventListenerInterface
{
  /**
   * Each method receives a PointingEvent that carries the glyph, the path and the source AWT
   * event.
   */
  public final static String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/PointingListenerInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:26 $ Copyright 1998 INRIA.";
  
  /** Indicate that the mouse has been clicked.
   */
  public void mouseClicked(PointingEvent anEvent);

  /** Indicate that the mouse has entered the area.
   */
  public void mouseEntered(PointingEvent anEvent);
  
  /** Indicate that the mouse has exited the area.
   */
  public void mouseExited(PointingEvent anEvent);
  
  /** Indicate that the mouse has been pressed.
   */
  public void mousePressed(PointingEvent anEvent);

  /** Indicate that the mouse has been released.
   */
  public void mouseReleased(PointingEvent anEvent);
    
}
