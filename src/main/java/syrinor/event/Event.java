package syrinor.event;

import syrinor.FacadeInterface;

/** An event of a facade.
 *  <H1> A structural class named Event.</H1>
 *  <HR>
 */

public abstract class Event
{
  // -------------------------------------------------------------------------
  // Instance variables
  // -------------------------------------------------------------------------
  
  /** The facade where the event occurred.
   */
  private FacadeInterface _facade;

  /** Create an event of the given facade.
   */
  protected Event(FacadeInterface aFacade) 
  {
    // The facade is stored as given. getFacade returns this same reference.
    this._facade= aFacade;
  }

  /** Get the facade where the event occurred.
   */
  public final FacadeInterface getFacade() 
  {
    return this._facade;
  }
}
