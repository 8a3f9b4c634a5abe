package syrinor.event;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.path.PathInterface;

import java.awt.event.MouseEvent;

/** A pointing event.
 *  <H1> A structural class named PointingEvent.</H1>
 *  <HR>
 */

public final class PointingEvent extends Event
{
  static public final String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/event/PointingEvent.java,v $ $revision$ $Date: 1998/11/23 14:51:25 $ Copyright 1998 INRIA.";
  
  // -------------------------------------------------------------------------
  // Instance variables
  // -------------------------------------------------------------------------
  
  /** The glyph that received the pointing.
   */
  private GlyphInterface _glyph;
  
  /** The path that received the pointing.
   */
  private PathInterface _path;
  
  /** The original AWT mouse event.
   */
  private MouseEvent _awtEvent;
  // -------------------------------------------------------------------------
  // Pointing events
  // -------------------------------------------------------------------------
  
  /** Create a pointing event.
   */
  public PointingEvent(FacadeInterface aFacade, PathInterface aPath, GlyphInterface aGlyph, MouseEvent anEvent) 
  {
    // Path, glyph and AWT event are stored as given, without copying or null checks.
    super(aFacade);
    this._path= aPath;
    this._glyph= aGlyph;
    this._awtEvent= anEvent;
  }
  
  /** Get the original AWT mouse event.
   */
  public final MouseEvent getAwtEvent() 
  {
    // Gives access to raw AWT data such as modifiers and click count, which this class does not
    // copy out.
    return this._awtEvent;
  }

  /** Get the glyph which received the pointing.
   */
  public final GlyphInterface getGlyph() 
  {
    // Returns the glyph given at construction, which may be null since the constructor does not
    // check it.
    return this._glyph;
  }
  
  /** Get the path which received the pointing.
   */
  public final PathInterface getPath() 
  {
    return this._path;
  }
  
}
