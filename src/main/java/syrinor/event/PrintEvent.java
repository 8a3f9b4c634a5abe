package syrinor.event;

import syrinor.PSFacade;

/** A print event.
 *  <H1> A structural class named PrintEvent.</H1>
 *  <HR>
 */

public final class PrintEvent extends Event
{
  /**
   * Only a PSFacade can create this event, which ties print events to that facade type.
   */
  static public final String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/PrintEvent.java,v $ $revision$ $Date: 1998/11/23 14:51:26 $ Copyright 1998 INRIA.";

  private int _pageNumber;
  private int _percentDone;
  
  // -------------------------------------------------------------------------
  
  /** Create a print event.
   */
  public PrintEvent(PSFacade aFacade, int aPageNumber, int aPercentDone) 
  {
    // Page number and percent are stored unchecked; nothing here holds percent to a range such as
    // 0 to 100.
    super(aFacade);
    this._pageNumber= aPageNumber;
    this._percentDone= aPercentDone;
  }
  
  // ---------------------------------------------------------------------------
  
  /** Get the page number of the page being printed.
   */
  public final int getPageNumber() 
  {
    return _pageNumber;
  }
  
  /** Get the percentage of the printing done so far.
   *  @return the percentage done.
   */
  public final int getPercentDone() 
  {
    return _percentDone;
  }
  
}
