package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;

/**
 * The implementation of zones refresh computations
 * required by an incremental rendering.
 * The method <code>down()</code> of <code>PathVisitor</code>
 * must be valid.
 */
public abstract class PathVisitorIncremental
  extends PathVisitor
{

  /**
   * Tag.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/PathVisitorIncremental.java,v $ $revision$ $Date: 1998/11/23 14:51:47 $ Copyright 1998 INRIA.";

  /**
   * The refreshing zone.
   */
  private Rectangle _refreshZone;

  /**
   * The visible zone.
   */
  private Rectangle _visibleZone;

  /**
   * The cache for computing bounding boxes.
   */
  private Rectangle _rectangleCacheForBoundingBox;

  /**
   * The flag that is set to <code>true</code> whenever
   * the refresh zone is not yet initialized.
   */
  private boolean _refreshZoneNotInitializedFlag;





  /**
   * Creates an incremental path visitor.
   * @param aFacade the facade.
   */
  protected  PathVisitorIncremental(FacadeInterface aFacade)
  {

    // Up
    super(aFacade);

    // These rectangles are created once and then changed in place through setBounds(). Callers
    // holding getRefreshZone() therefore see later updates.
    _refreshZone = new Rectangle();
    _visibleZone = new Rectangle();
    // This is scratch space reused by both updateRefreshZone() overloads, so its contents are only
    // meaningful inside one call.
    _rectangleCacheForBoundingBox = new Rectangle();
    // When true, the next updateRefreshZone() replaces the refresh zone instead of taking its
    // union. setVisibleZone() sets it back to true.
    _refreshZoneNotInitializedFlag = true;

  } // PathVisitorIncremental(FacadeInterface)







  /**
   * The visitor is disposed of.
   */
  public void  dispose()
  {

    // After this, updateRefreshZone(), setVisibleZone() and the translate methods throw
    // NullPointerException.
    _refreshZone = null;
    _visibleZone = null;
    _rectangleCacheForBoundingBox = null;

    // Up
    super.dispose();

  } // dispose()






  /**
   * Calls <code>doTranslatesZones()</code> on <b>aGlyph</b>.
   * @param aGlyph the glyph that sent the request.
   * @param aRank the rank passed to the glyph.
   */
  protected final void  doTranslateZones (GlyphInterface aGlyph, int aRank)
  {


    // The live zones are passed to the glyph, so their coordinates can change. Each call should be
    // matched by undoTranslateZones() with the same glyph and rank.
    aGlyph.doTranslatesZones(_refreshZone, _visibleZone, aRank);


  } // doTranslateZones(GlyphInterface, int)





  /**
   * Returns the refresh zone that is updated incrementally.
   */
  public final Rectangle  getRefreshZone()
  {


    // This is the same object on every call, not a copy.
    return _refreshZone;


  } // getRefreshZone()





  /**
   * Sets the visible zone. On this call,
   * the refresh zone is set to the empty rectangle.
   * @param aZone a rectangle that gives the new visible zone.
   */
  public final void  setVisibleZone(Rectangle aZone)
  {

    // Set the visible zone.
    _visibleZone.setBounds(aZone);

    // Set the refresh zone to the empty rectangle.
    _refreshZone.setBounds(0, 0, 0, 0);

    // Indicate that the refresh zone is not initialized.
    _refreshZoneNotInitializedFlag = true;


  } // setVisibleZone (Rectangle)





  /**
   * Undoes the translation of zones.
   * Calls <code>undoTranslateZones()</code> on <b>aGlyph</b>.
   * @param aGlyph the glyph that sent the request.
   * @param aRank the rank passed to the glyph.
   */
  protected final void  undoTranslateZones (GlyphInterface aGlyph, int aRank)
  {


    aGlyph.undoTranslateZones(_refreshZone, _visibleZone, aRank);


  } // undoTranslateZones(GlyphInterface, int)





  /**
   * Updates the size of the refresh zone, intersected with
   * the visible zone.
   * @param aGlyph the glyph that sent the request.
   */
  public final  void updateRefreshZone (GlyphInterface aGlyph)
  {

    // Compute the dimension of the refresh zone.
    aGlyph.computeBoundingBox(_rectangleCacheForBoundingBox);

    /*
     * Intersect the dimension obtained by the
     * new visible zone: the visible zone has been translated
     * by the descending translations performed.
     */
    _rectangleCacheForBoundingBox.setBounds(_rectangleCacheForBoundingBox.intersection(_visibleZone));

    /*
     * Initialize the refresh zone to
     * the current position.
     */
    if (_refreshZoneNotInitializedFlag)
      {
	// Unset flag.
	_refreshZoneNotInitializedFlag = false;
	// Initialize to current position.
	_refreshZone.setBounds(_rectangleCacheForBoundingBox);
      }
    else
      {
	// The zone only grows until setVisibleZone() resets it. For example, a zone of 0,0,10,10
	// joined with a box of 20,0,5,5 becomes 0,0,25,10. The four-argument overload relies on this
	// method running first, because it clears the flag before the old position is unioned in.
	_refreshZone.setBounds(_refreshZone.union(_rectangleCacheForBoundingBox));
      }

  } // updateRefreshZone(GlyphInterface)





  /**
   * If the position of the glyph changes,
   * updates the size of the refresh zone, for the
   * old position and the current one,
   * intersected with the visible zone.
   * @param aGlyph the glyph that sent the request.
   * @param anOldX the old 'x' coordinate of the position.
   * @param anOldY the old 'y' coordinate of the position.
   * @param anOldSize the old size.
   */
  public final  void  updateRefreshZone (GlyphInterface aGlyph,
			      int anOldX,
			      int anOldY,
			      Dimension anOldSize)
  {

    // Update the refresh zone for the new position.
    updateRefreshZone(aGlyph);

    // Compute the dimension of the refresh zone.
    aGlyph.computeOldBoundingBox(_rectangleCacheForBoundingBox, anOldX, anOldY, anOldSize);

    /*
     * Intersect the dimension obtained by the
     * new visible zone: the visible zone has been translated
     * by the descending translations performed.
     */
    _rectangleCacheForBoundingBox.setBounds(_rectangleCacheForBoundingBox.intersection(_visibleZone));

    /*
     * Update the refresh zone to add the old position.
     */
    _refreshZone.setBounds(_refreshZone.union(_rectangleCacheForBoundingBox));

  } // updateRefreshZone(GlyphInterface, int, int, Dimension)

} // PathVisitorIncremental
