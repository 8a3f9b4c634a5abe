package syrinor.event;

/** A motion-pointing listenner.
 *  <H1> A conceptual interface named PointingMotionListenerInterface.</H1>
 *  <HR>
 */

public interface PointingMotionListenerInterface extends EventListenerInterface
{
  /**
   * The drag methods are separate from moving, so a listener tells a plain move from a
   * press-and-move.
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/PointingMotionListenerInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:26 $ Copyright 1998 INRIA.";
  
  /** Indicate that the mouse is moving.
   */
  public void moving(PointingEvent anEvent);
  
  /** Indicate that the mouse is dragging. (mouse pressed and moving)
   */
  public void dragging(PointingEvent anEvent);

  /** Indicate that the mouse drag just started.
   */
  public void startDragging(PointingEvent anEvent);

  /** Indicate that the mouse drag just stopped.
   */
  public void stopDragging(PointingEvent anEvent);
    
}
