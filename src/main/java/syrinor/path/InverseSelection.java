package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;
import syrinor.selection.SelectionInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Path operation that adds a selection where it is absent and removes it where present
 */
public final class InverseSelection implements PathOperationInterface {

  /**
   * Selection
   */
  private SelectionInterface _selection;

  /**
   * Create a new InverseSelection object
   * @param aSelection is the selection to inverse
   */
  public InverseSelection(SelectionInterface aSelection) {
    _selection = aSelection;
  }

  /**
   * Accept a visitor
   * @param aVisitor is the visitor
   * @param aGlyph is a reference glyph of the visitation
   */
  public final void accept(PathVisitorInterface aVisitor, 
			   GlyphInterface aGlyph) {
    // The visitor decides what inverting means, and this object only passes itself along.
    aVisitor.inverseSelection(this, aGlyph);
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
    aVisitor.inverseSelection(this, aGlyph, aSelectionPath);
  }

  /**
   * Duplicate the object
   * @return the new object
   */
  public final Object clone() {
    // The copy shares the selection object; it is not copied.
    return new InverseSelection(_selection);
  }

  /**
   * Get the selection 
   * @return the selection
   */    
  public final SelectionInterface getSelection() {
    return _selection;
  }    

  /**
   * Convert the object to string
   * @return the string that represent the object
   */
  public final String toString() {
    // The selection must not be null, since its name is read.
    return new StringBuffer("InverseSelection<").append(_selection.getName()).append(">").toString();
  }

  /**
   * Write the state of the object in the text format
   * @param anOutput is the output stream where the object is written
   * @param aIndent is the indentation parameter
   */
  public final void writeState(Writer anOutput,
                               String aIndent) 
    throws IOException {
    // With a null indent the element goes on one line with no newline; otherwise it is indented
    // and ends the line.
    if (aIndent != null) {
      anOutput.write(aIndent);
    }
    anOutput.write("<InverseSelection Name=\"");
    // The name is written as the selection gives it.
    anOutput.write(_selection.getName());
    anOutput.write("\"/>");
    if (aIndent != null) {
      anOutput.write("\n");
    }
  }
}
// end of InverseSelection
