package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Path operation that touches a glyph
 */
public final class TouchGlyph implements PathOperationInterface {

  public final static String VERSION_ID = "@(#) $Source: /net/cvs-server.example/CVSROOT//syrinor/java/path/TouchGlyph.java,v $ $revision$ $Date: 2000/02/08 16:42:29 $ Copyright 1998 Example Institute.";
  /**
   * Instance of the PathOperation
   */
  public final static PathOperationInterface INSTANCE = new TouchGlyph();

  /**
   * Create a new TouchGlyph object
   */
  private TouchGlyph() {
  }

  /**
   * Accept a visitor
   * @param aVisitor is the visitor
   * @param aGlyph is a reference glyph of the visitation
   */
  public final void accept(PathVisitorInterface aVisitor, 
			   GlyphInterface aGlyph) {
    // Routes to the visitor's touchGlyph overload. The operation carries no data, so the glyph is
    // the only argument that varies.
    aVisitor.touchGlyph(this, aGlyph);
  }

  /**
   * Accept a visitor of glyphs with selection path
   * @param aVisitor is the visitor
   * @param aGlyph is a reference glyph of the visitation
   * @param aSelectionPath is the current selection path
   */
  public final void accept(PathVisitorInterface aVisitor, 
			   GlyphInterface aGlyph,
			   SelectionPathInterface aSelectionPath) {
    aVisitor.touchGlyph(this, aGlyph, aSelectionPath);
  }

  /**
   * Duplicate the object
   * @return the new object
   */
  public final Object clone() {
    // The operation is stateless, and the private constructor leaves INSTANCE as the only object,
    // so the instance serves as its own copy.
    return this;
  }

  /**
   * Convert the object to string
   * @return the string that represent the object
   */
  public final String toString() {
    return "TouchGlyph<>";
  }

  /**
   * Write the state of the object in the text format
   * @param anOutput is the output stream where the object is written
   * @param aIndent is the indentation parameter
   */
  public final void writeState(Writer anOutput,
                               String aIndent) 
    throws IOException {
    // A null indent writes neither the indent nor the trailing newline, which keeps the element
    // inline.
    if (aIndent != null) {
      anOutput.write(aIndent);
    }
    anOutput.write("<TouchGlyph/>");
    if (aIndent != null) {
      anOutput.write("\n");
    }
  }
}
// end of TouchGlyph
