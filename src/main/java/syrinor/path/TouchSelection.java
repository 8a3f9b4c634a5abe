package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Path operation that touches the selection of a glyph
 */
public final class TouchSelection implements PathOperationInterface {

  public final static String VERSION_ID = "@(#) $Source: /net/cvs-server.example/CVSROOT//syrinor/java/path/TouchSelection.java,v $ $revision$ $Date: 2000/02/08 16:42:29 $ Copyright 1998 Example Institute.";
  /**
   * Instance of the PathOperation
   */
  public final static TouchSelection INSTANCE = new TouchSelection();
  
  /**
   * Create a new TouchSelection object
   */
  private TouchSelection() {
  }
  
  /**
   * Accept a visitor
   * @param aVisitor is the visitor
   * @param aGlyph is a reference glyph of the visitation
   */
  public final void accept(PathVisitorInterface aVisitor, 
			   GlyphInterface aGlyph) {
    // Routes to the visitor's touchSelection overload. Only the glyph, and the selection path in
    // the other overload, vary between calls.
    aVisitor.touchSelection(this, aGlyph);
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
    aVisitor.touchSelection(this, aGlyph, aSelectionPath);
  }

  /**
   * Duplicate the object
   * @return the new object
   */
  public final Object clone() {
    // The operation is stateless, and the private constructor leaves INSTANCE as the only object,
    // so returning it shares no mutable state.
    return this;
  }

  /**
   * Convert the object to string
   * @return the string that represent the object
   */
  public final String toString() {
    return "TouchSelection<>";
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
    anOutput.write("<TouchSelection/>");
    if (aIndent != null) {
      anOutput.write("\n");
    }
  }
}
// end of TouchSelection
