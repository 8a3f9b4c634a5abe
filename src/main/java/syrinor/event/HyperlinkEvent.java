package syrinor.event;

import syrinor.FacadeInterface;
import syrinor.box.Hyperlink;

/** An hyperlink event.
 *  <H1> A structural class named HyperlinkEvent.</H1>
 *  <HR>
 */

public final class HyperlinkEvent extends Event
{
  static public final String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/HyperlinkEvent.java,v $ $revision$ $Date: 1998/11/23 14:51:24 $ Copyright 1998 INRIA.";
  
  /** The hyperlink concerned by the event.
   */
  private Hyperlink _hyperlink;
  
  // ---------------------------------------------------------------------------
  
  /** Create a hyperlink event.
   */
  public HyperlinkEvent(FacadeInterface aFacade, Hyperlink aLink) 
  {
    // The facade is handed to the Event base unchanged; the link may be null, as nothing checks
    // it.
    super(aFacade);
    this._hyperlink= aLink;
  }
  
  // ---------------------------------------------------------------------------
  
  /** Get the hyperlink.
   */
  public final Hyperlink getHyperlink() 
  {
    // Returns the link given at construction; nothing here changes it afterwards.
    return _hyperlink;
  }
  
}
