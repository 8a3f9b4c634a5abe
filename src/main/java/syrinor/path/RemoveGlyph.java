package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Remove a glyph.
 */
public final class RemoveGlyph 
implements PathOperationInterface {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/RemoveGlyph.java,v $ $revision$ $Date: 2000/02/08 16:42:28 $ Copyright 1998 INRIA.";
    
  /**
   * The rank of the glyph to be removed.
   *
   * @status private
   * @clonage plat
   */
  private int _rank;
    
  /**
   * Simple constructor
   *
   * @status public
   * @param rank the rank of the glyph to be removed
   */
  public RemoveGlyph(int rank) {
    // The rank is stored as given, with no range check.
    _rank = rank;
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
    // Double dispatch: the visitor's removeGlyph variant performs the removal and can read the
    // rank through getRank().
    aVisitor.removeGlyph(this, aGlyph);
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
    aVisitor.removeGlyph(this, aGlyph, aSelectionPath);
  }
    
  /**
   * Duplication of the operation.
   *
   * @status public
   * @return a copy of that operation
   * @concurrency by the user
   */
  public final Object clone() {
    // Each clone is a separate object with the same rank, so every leaf reached by
    // addOperationOnLeaves gets its own instance.
    return new RemoveGlyph(_rank);
  }
    
  /**
   * Access to the glyph rank to be removed.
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
    // For rank 3 this gives "removeGlyph<3>".
    return new StringBuffer("removeGlyph<").append(_rank).append(">").toString();
  }
  
  /**
   * Write the glyph attributes as XML.
   *
   * @status public
   * @param anOutput the destination stream
   * @param aIndent white spaces which has to be used for beautifying format
   * @exception IOException the writing failed
   */
  public final void writeState(Writer anOutput, String aIndent) 
    throws IOException {
    if (aIndent != null) anOutput.write(aIndent);
    anOutput.write("<RemoveGlyph Rank=\"");
    // For rank 3 the element is written as <RemoveGlyph Rank="3"/>.
    anOutput.write(Integer.toString(_rank));
    anOutput.write("\"/>");
    if (aIndent != null) anOutput.write("\n");
  }

}
