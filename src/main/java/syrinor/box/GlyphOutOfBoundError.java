package syrinor.box;

/**
 * Raised when a {@linkplain syrinor.box.GlyphInterface glyph} is asked
 * for a child at a rank it does not hold.
 */
public class GlyphOutOfBoundError
extends syrinor.error.Error {

  /**
   * The concerned glyph
   *
   * @status private
   * @clonage plat
   */
  private GlyphInterface _glyph;

  /**
   * The requested rank
   *
   * @status private
   */
  private int _rank;

  /**
   * Main constructor
   *
   * @status public
   * @param aGlyph the glyph asked for the child.
   * @param aRank the rank out of its bounds.
   */
  public GlyphOutOfBoundError(GlyphInterface aGlyph, int aRank) {
    // Nothing is checked here. The rank is stored as given, whether negative or too large, so a
    // handler can report exactly the rank that was asked for.
    _glyph = aGlyph;
    _rank = aRank;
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

  /**
   * Return the requested rank.
   *
   * @status public
   * @return the rank given to the constructor.
   */
  public final int getRank() {
    return _rank;
  }

}
