/*
 * Combines listeners into a binary tree so one reference can stand for several listeners. The add
 * methods join two listeners into a node, and the remove methods rebuild the tree without one
 * listener. Each event method forwards its call first to _listener and then to _otherListener, and
 * recurses when either of those is itself a multicaster. A caller keeps one field per listener
 * kind, always assigns it the result of an addXxxListener or removeXxxListener call, and treats
 * null as "no listener". The shown code assigns a node's fields only in its constructor, so
 * removal builds new nodes instead of changing existing ones.
 */
package syrinor.event;

import java.awt.event.KeyEvent;

/** A multicaster of event.
 *  <H1> A functional class named EventMulticaster.</H1>
 *  <HR>
 *
 *  <P>
 *    We embed two listeners in an event multicaster,
 *    to propagate events to several listeners.
 */

public final class EventMulticaster implements PrintListenerInterface, HyperlinkListenerInterface, PointingListenerInterface, PointingMotionListenerInterface, KeyListenerInterface
{
  static public final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/EventMulticaster.java,v $ $revision$ $Date: 1998/11/23 14:51:24 $ Copyright 1998 INRIA.";
  
  // ---------------------------------------------------------------------------
  // Instance Variables
  // ---------------------------------------------------------------------------
  
  private EventListenerInterface _listener;
  /**
   * _listener holds the side passed first to add and _otherListener the side passed second, and
   * every dispatch calls them in that order. Registering a, then b, then c gives
   * node(node(a,b),c), so the listeners run as a, b, c.
   */
  private EventListenerInterface _otherListener;

  /**
   * Takes no null check of its own. The add method never passes null here, and every dispatch
   * method also tests each side for null.
   */
  public EventMulticaster(EventListenerInterface aListener, EventListenerInterface anotherListener) 
  {
    this._listener= aListener;
    this._otherListener= anotherListener;
  }
  
  /**
   * Null input never creates a node: add(null, x) returns x itself, so a single listener stays
   * bare. Duplicates are not checked, so add(x, x) gives node(x,x) and x then receives each event
   * twice.
   */
  private static final EventListenerInterface add(EventListenerInterface aListener, EventListenerInterface anotherListener) 
  { 
    if(aListener == null) return  anotherListener;
    if(anotherListener == null) return aListener;
    return  new EventMulticaster(aListener, anotherListener); 
  }

  /**
   * The cast back is valid for the same reason in each add wrapper. The result is either one of
   * the two arguments, which already have this type, or a new multicaster, which implements all
   * five listener interfaces.
   */
  public static final HyperlinkListenerInterface addHyperlinkListener(HyperlinkListenerInterface aListener, HyperlinkListenerInterface anotherListener) { 
    return (HyperlinkListenerInterface) add((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final KeyListenerInterface addKeyListener(KeyListenerInterface aListener, KeyListenerInterface anotherListener) { 
    return (KeyListenerInterface) add((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PointingListenerInterface addPointingListener(PointingListenerInterface aListener, PointingListenerInterface anotherListener) { 
    return (PointingListenerInterface) add((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PointingMotionListenerInterface addPointingMotionListener(PointingMotionListenerInterface aListener, PointingMotionListenerInterface anotherListener) { 
    return (PointingMotionListenerInterface) add((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PrintListenerInterface addPrintListener(PrintListenerInterface aListener, PrintListenerInterface anotherListener) { 
    return (PrintListenerInterface) add((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  /**
   * Every dispatch method casts each side to the interface it serves. A tree must therefore hold
   * only listeners of that kind, or the cast throws ClassCastException. If the first listener
   * throws, the second is not called.
   */
  public final void dragging(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingMotionListenerInterface)this._listener).dragging(anEvent); 
    if(this._otherListener != null) ((PointingMotionListenerInterface)this._otherListener).dragging(anEvent); 
  }

  /**
   * Follows the same two-step forwarding as dragging. Nested multicasters pass the KeyEvent down
   * until every leaf key listener has received it.
   */
  public final void keyPressed(KeyEvent anEvent) { 
    if(this._listener != null) ((KeyListenerInterface)this._listener).keyPressed(anEvent); 
    if(this._otherListener != null) ((KeyListenerInterface)this._otherListener).keyPressed(anEvent); 
  }

  public final void keyReleased(KeyEvent anEvent) { 
    if(this._listener != null) ((KeyListenerInterface)this._listener).keyReleased(anEvent); 
    if(this._otherListener != null) ((KeyListenerInterface)this._otherListener).keyReleased(anEvent); 
  }

  public final void keyTyped(KeyEvent anEvent) { 
    if(this._listener != null) ((KeyListenerInterface)this._listener).keyTyped(anEvent); 
    if(this._otherListener != null) ((KeyListenerInterface)this._otherListener).keyTyped(anEvent); 
  }

  /**
   * The same HyperlinkEvent object is passed to both sides, so any change one listener makes to it
   * can be seen by the next.
   */
  public final void linkClicked(HyperlinkEvent anEvent) { 
    if(this._listener != null) ((HyperlinkListenerInterface)this._listener).linkClicked(anEvent); 
    if(this._otherListener != null) ((HyperlinkListenerInterface)this._otherListener).linkClicked(anEvent); 
  }

  public final void linkEntered(HyperlinkEvent anEvent) { 
    if(this._listener != null) ((HyperlinkListenerInterface)this._listener).linkEntered(anEvent); 
    if(this._otherListener != null) ((HyperlinkListenerInterface)this._otherListener).linkEntered(anEvent); 
  }

  public final void linkExited(HyperlinkEvent anEvent) { 
    if(this._listener != null) ((HyperlinkListenerInterface)this._listener).linkExited(anEvent); 
    if(this._otherListener != null) ((HyperlinkListenerInterface)this._otherListener).linkExited(anEvent); 
  }

  public final void mouseClicked(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingListenerInterface)this._listener).mouseClicked(anEvent); 
    if(this._otherListener != null) ((PointingListenerInterface)this._otherListener).mouseClicked(anEvent); 
  }

  public final void mouseEntered(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingListenerInterface)this._listener).mouseEntered(anEvent); 
    if(this._otherListener != null) ((PointingListenerInterface)this._otherListener).mouseEntered(anEvent); 
  }

  public final void mouseExited(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingListenerInterface)this._listener).mouseExited(anEvent); 
    if(this._otherListener != null) ((PointingListenerInterface)this._otherListener).mouseExited(anEvent); 
  }

  public final void mousePressed(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingListenerInterface)this._listener).mousePressed(anEvent); 
    if(this._otherListener != null) ((PointingListenerInterface)this._otherListener).mousePressed(anEvent); 
  }

  public final void mouseReleased(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingListenerInterface)this._listener).mouseReleased(anEvent); 
    if(this._otherListener != null) ((PointingListenerInterface)this._otherListener).mouseReleased(anEvent); 
  }

  public final void moving(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingMotionListenerInterface)this._listener).moving(anEvent); 
    if(this._otherListener != null) ((PointingMotionListenerInterface)this._otherListener).moving(anEvent); 
  }

  /**
   * Print progress reaches listeners in registration order, with the same null skipping and
   * casting as the pointing methods.
   */
  public final void printAdvance(PrintEvent anEvent) { 
    if(this._listener != null) ((PrintListenerInterface)this._listener).printAdvance(anEvent); 
    if(this._otherListener != null) ((PrintListenerInterface)this._otherListener).printAdvance(anEvent); 
  }

  public final void printDone(PrintEvent anEvent) { 
    if(this._listener != null) ((PrintListenerInterface)this._listener).printDone(anEvent); 
    if(this._otherListener != null) ((PrintListenerInterface)this._otherListener).printDone(anEvent); 
  }

  public final void printInitiate(PrintEvent anEvent) { 
    if(this._listener != null) ((PrintListenerInterface)this._listener).printInitiate(anEvent); 
    if(this._otherListener != null) ((PrintListenerInterface)this._otherListener).printInitiate(anEvent); 
  }

  /**
   * Listeners are matched by identity (==), not by equals. The method returns null when the whole
   * tree is the listener being removed, or when the tree is already empty.
   */
  private static final EventListenerInterface remove(EventListenerInterface aListener, EventListenerInterface anotherListener) 
  { 
    EventListenerInterface theListener;
    EventListenerInterface theOtherListener;

    if(aListener == anotherListener || aListener == null) {
      return null;
     }
    else {
      if(aListener instanceof EventMulticaster) {
        EventMulticaster theMulticastListener= (EventMulticaster) aListener;
        // When a direct child matches, the sibling is returned as it stands. Removing y from
        // node(x,y) therefore yields the bare x.
        if(anotherListener == theMulticastListener._listener) { return theMulticastListener._otherListener; }
        else if(anotherListener == theMulticastListener._otherListener) { return theMulticastListener._listener; }
        else {
          // When neither child matches directly, the method recurses into both subtrees. How many
          // copies of a duplicate get removed depends on tree shape. Removing x from
          // node(node(x,y), node(x,z)) strips both copies and returns node(y,z). Removing x from
          // node(node(x,y), x) matches the right child directly and returns node(x,y), leaving one
          // copy.
          theListener= remove(theMulticastListener._listener, anotherListener);
          theOtherListener= remove(theMulticastListener._otherListener, anotherListener);
          // When neither subtree changed, the same node is returned rather than a copy. A caller
          // can then compare references to learn that nothing was removed.
          if(theListener == theMulticastListener._listener && theOtherListener == theMulticastListener._otherListener) { return theMulticastListener; }
          else { return EventMulticaster.add(theListener, theOtherListener); }
        }
      }
      // A plain listener that is not the one being removed is returned unchanged.
      return aListener;
    }
  }

  /**
   * Like the add wrappers, this cast is valid because the result is null, an existing listener of
   * this type, or a multicaster.
   */
  public static final HyperlinkListenerInterface removeHyperlinkListener(HyperlinkListenerInterface aListener, HyperlinkListenerInterface anotherListener) { 
    return (HyperlinkListenerInterface) remove((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final KeyListenerInterface removeKeyListener(KeyListenerInterface aListener, KeyListenerInterface anotherListener) { 
    return (KeyListenerInterface) remove((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PointingListenerInterface removePointingListener(PointingListenerInterface aListener, PointingListenerInterface anotherListener) { 
    return (PointingListenerInterface) remove((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PointingMotionListenerInterface removePointingMotionListener(PointingMotionListenerInterface aListener, PointingMotionListenerInterface anotherListener) { 
    return (PointingMotionListenerInterface) remove((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  public static final PrintListenerInterface removePrintListener(PrintListenerInterface aListener, PrintListenerInterface anotherListener) { 
    return (PrintListenerInterface) remove((EventListenerInterface) aListener, (EventListenerInterface) anotherListener);
  }

  /**
   * Moving, dragging and the start and stop of a drag all reach the listeners through this same
   * forwarding.
   */
  public final void startDragging(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingMotionListenerInterface)this._listener).startDragging(anEvent); 
    if(this._otherListener != null) ((PointingMotionListenerInterface)this._otherListener).startDragging(anEvent); 
  }

  public final void stopDragging(PointingEvent anEvent) { 
    if(this._listener != null) ((PointingMotionListenerInterface)this._listener).stopDragging(anEvent); 
    if(this._otherListener != null) ((PointingMotionListenerInterface)this._otherListener).stopDragging(anEvent); 
  }
  
}
