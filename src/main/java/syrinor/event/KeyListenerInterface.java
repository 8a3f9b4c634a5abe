package syrinor.event;

import java.awt.event.KeyEvent;

/** An key listenner.
 *  <H1> A conceptual interface named KeyListenerInterface.</H1>
 *  <HR>
 */

public interface KeyListenerInterface extends EventListenerInterface
{
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/KeyListenerInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:25 $ Copyright 1998 INRIA.";
  
  /** Indicate that a key has been pressed.
   */
  public void keyPressed(KeyEvent anEvent);

  /**
   * Indicate that a key has been released.
   */
  public void keyReleased(KeyEvent anEvent);
  
  /** Indicate that a key has been typed.
   */
  public void keyTyped(KeyEvent anEvent);
  
}
