package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;
import syrinor.selection.SelectionInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Path operation that removes a selection
 */
public final class ShrinkSelection implements PathOperationInterface {

  public final static String VERSION_ID = "@(#) $Source: /net/cvs-server.example/CVSROOT//syrinor/java/path/ShrinkSelection.java,v $ $revision$ $Date: 2000/02/08 16:42:29 $ Copyright 1998 Example Institute.";
  /**
   * Selection
   */
  private SelectionInterface _selection;

  /**
   * Create a new ShrinkSelection object
   * @param aSelection is the selection to shrink
   */
  public ShrinkSelection(SelectionInterface aSelection) {
    // The selection is kept by reference and shared with clones.
    _selection = aSelection;
  }

  /**
   * Accept a visitor
   * @param aVisitor is the visitor
   * @param aGlyph is a reference glyph of the visitation
   */
  public final void accept(PathVisitorInterface aVisitor, 
			   GlyphInterface aGlyph) {
    // Each accept calls the visitor method for a shrink, so the visitor decides what removing the
    // selection does to the glyph.
    aVisitor.shrinkSelection(this, aGlyph);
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
    aVisitor.shrinkSelection(this, aGlyph, aSelectionPath);
  }

  /**
   * Duplicate the object
   * @return the new object
   */
  public final Object clone() {
    // The copy refers to the same selection object; only the operation wrapper is new.
    return new ShrinkSelection(_selection);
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
    StringBuffer theResult = new StringBuffer("ShrinkSelection<");
    theResult.append(_selection.getName())
      .append(">");
    return theResult.toString();
  }

  /**
   * Write the state of the object in the text format
   * @param anOutput is the output stream where the object is written
   * @param aIndent is the indentation parameter
   */
  public final void writeState(Writer anOutput,
                               String aIndent) 
    throws IOException {
    // With a null indent, neither the indent nor the trailing newline is written, so operations
    // can be emitted on one line.
    if (aIndent != null) {
      anOutput.write(aIndent);
    }
    anOutput.write("<ShrinkSelection Name=\"");
    // The selection is written by name, so a null selection fails here and in toString.
    anOutput.write(_selection.getName());
    anOutput.write("\"/>");
    if (aIndent != null) {
      anOutput.write("\n");
    }
  }
  
}
// end of ShrinkSelection
