package syrinor.box;

/**
 * Raised when a child operation is requested from a
 * {@linkplain syrinor.box.GlyphInterface glyph} which has no children.
 */
public class GlyphNotCompositeError
extends syrinor.error.Error {

  /**
   * The concerned glyph
   *
   * @status private
   * @clonage plat
   */
  private GlyphInterface _glyph;

  /**
   * Main constructor
   *
   * @status public
   * @param aGlyph the leaf glyph asked for a child.
   */
  public GlyphNotCompositeError(GlyphInterface aGlyph) {
    // The glyph is kept as given, with no check, so getGlyph returns this same instance, or null
    // if null was passed.
    _glyph = aGlyph;
  }

  /**
   * Return the concerned glyph.
   *
   * @status public
   * @return the glyph instance.
   */
  public final GlyphInterface getGlyph() {
    return _glyph;
  }

}
