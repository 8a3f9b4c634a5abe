package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Glyph insertion.
 */
public final class InsertGlyph 
implements PathOperationInterface {

  /**
   * The glyph to insert
   *
   * @status private
   * @clonage plat
   */
  private GlyphInterface _glyph;

  /**
   * The rank of the new glyph among the children of the glyph
   * pointed by the path.
   *
   * @status private
   * @clonage plat
   */
  private int _rank;

  /**
   * Simple constructor
   *
   * @status public
   * @param aGlyph the glyph to insert
   * @param aRank its rank among the children of the glyph pointed by the path
   */
  public InsertGlyph(GlyphInterface aGlyph, int aRank) {
    _glyph = aGlyph;
    // The rank is kept as given; it is checked only when a visitor applies the insertion.
    _rank = aRank;
  }

  /**
   * Accepting external visitor.
   *
   * @status public
   * @param aVisitor the visitor
   * @param aGlyph the current root glyph
   */
  public final void accept(
    PathVisitorInterface aVisitor, 
    GlyphInterface aGlyph) {
    aVisitor.insertGlyph(this, aGlyph);
  }

  /**
   * Accepting external visitor.
   *
   * @status public
   * @param aVisitor the visitor
   * @param aGlyph the current root glyph
   * @param aSelectionPath the selection path
   */
  public final void accept(
    PathVisitorInterface aVisitor,
    GlyphInterface aGlyph,
    SelectionPathInterface aSelectionPath) {
    aVisitor.insertGlyph(this, aGlyph, aSelectionPath);
  }

  /**
   * Duplication of the operation; the copy shares the glyph.
   *
   * @status public
   * @return a copy of that operation
   * @concurrency by the user
   */
  public final Object clone() {
    return new InsertGlyph(_glyph, _rank);
  }

  /**
   * Access to the glyph to insert.
   *
   * @status public
   * @return the glyph.
   */
  public final GlyphInterface getGlyph() {
    return _glyph;
  }

  /**
   * Access to the rank of the glyph to insert.
   *
   * @status public
   * @return the glyph rank
   */
  public final int getRank() {
    return _rank;
  }

  /**
   * Return a text representation of the path operation.
   *
   * @status public
   * @return the text representation
   */
  public final String toString() {
    // The glyph must not be null, since its toString is called.
    return new StringBuffer("InsertGlyph<").append(_rank).append(",").append(_glyph.toString()).append(">").toString();
  }

  /**
   * Write the glyph attributes as XML.
   *
   * @status public
   * @param anOutput the destination stream
   * @param aIndent white spaces which have to be used for beautifying format
   * @exception IOException the writing failed
   */
  public final void writeState(Writer anOutput, String aIndent) 
    throws IOException {
    if (aIndent != null) anOutput.write(aIndent);
    anOutput.write("<InsertGlyph Rank=\"");
    // The rank is written in decimal, inside the Rank attribute.
    anOutput.write(Integer.toString(_rank));
    anOutput.write("\">");
    // The child is indented two spaces deeper, and a null indent stays null so the glyph is also
    // written on one line.
    _glyph.writeState(anOutput, (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
    // The closing tag follows the glyph's output directly, with no indent of its own.
    anOutput.write("</InsertGlyph>");
    if (aIndent != null) anOutput.write("\n");
  }
}
