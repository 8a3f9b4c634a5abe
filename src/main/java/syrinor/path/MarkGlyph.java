package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Instruction for a marking.
 * <p>
 * This instruction is simply telling the visitor that
 * the current glyph has to be marked.
 */
public final class MarkGlyph 
implements PathOperationInterface {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/MarkGlyph.java,v $ $revision$ $Date: 2000/02/08 16:42:28 $ Copyright 1998 INRIA.";
    
  /**
   * The unique instance
   *
   * @status public
   */
  public final static MarkGlyph INSTANCE =
    new MarkGlyph();
    
  /**
   * Simple constructor.
   * 
   * @status private
   */
  private MarkGlyph() {
    // Being private, this constructor makes INSTANCE the only MarkGlyph.
    super();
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
    // Double dispatch: the visitor's markGlyph variant supplies the actual marking.
    aVisitor.markGlyph(this, aGlyph);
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
    // Same dispatch, with the selection path passed through unchanged.
    aVisitor.markGlyph(this, aGlyph, aSelectionPath);
  }
    
  /**
   * Duplication of the operation.
   * <p>
   * The operation is stateless, so the unique instance is shared.
   *
   * @status public
   * @return this operation
   * @concurrency by the user
   */
  public final Object clone() {
    // Every leaf that receives a "copy" through addOperationOnLeaves holds this same instance. The
    // class has no fields, so the copies cannot differ.
    return this;
  }
        
  /**
   * Release all the references.
   *
   * @status public
   * @concurrency by the user
   */
  public final void dispose() {
    /* NOP */
  }
  
  /**
   * Return a text representation of the path operation.
   *
   * @status public
   * @return the text representation
   */
  public final String toString() {
    return "MarkGlyph<>";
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
    // A self-closing element with no attributes, since the operation carries no data.
    anOutput.write("<MarkGlyph/>");
    if (aIndent != null) anOutput.write("\n");
  }

}
