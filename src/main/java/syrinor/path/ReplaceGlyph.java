package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Glyph replacement.
 */
public final class ReplaceGlyph 
implements PathOperationInterface {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/ReplaceGlyph.java,v $ $revision$ $Date: 2000/02/08 16:42:28 $ Copyright 1998 INRIA.";
    
  /**
   * The new glyph to add
   *
   * @status private
   * @clonage plat
   */
  private GlyphInterface _glyph;
    
  /**
   * Simple constructor
   *
   * @status public
   * @param aGlyph the new glyph which has to replace
   *        the glyph pointed by the selection path.
   */
  public ReplaceGlyph(GlyphInterface aGlyph) {
    // Only the reference is kept. The glyph is not copied.
    _glyph = aGlyph;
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
    // Double dispatch: the visitor's replaceGlyph variant performs the replacement and reads the
    // new glyph through getGlyph().
    aVisitor.replaceGlyph(this, aGlyph);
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
    aVisitor.replaceGlyph(this, aGlyph, aSelectionPath);
  }
    
  /**
   * Duplication of the operation.
   *
   * @status public
   * @return a copy of that operation
   * @concurrency by the user
   */
  public final Object clone() {
    // The clone is a new operation that still points to the same glyph object, so every copy
    // shares that glyph.
    return new ReplaceGlyph(_glyph);
  }
    
  /**
   * Access to the glyph which has to replace the "selected" glyph
   * by the selection path.
   *
   * @status public
   * @return the glyph.
   */
  public final GlyphInterface getGlyph() {
    return _glyph;
  }
  
  /**
   * Return a text representation of the path operation.
   *
   * @status public
   * @return the text representation
   */
  public final String toString() {
    StringBuffer theResult = new StringBuffer("ReplaceGlyph<");
    // A null glyph makes this throw NullPointerException.
    theResult.append(_glyph.toString());
    theResult.append(">");
    return theResult.toString();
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
    anOutput.write("<ReplaceGlyph>");
    // The glyph writes its own state nested two spaces deeper, directly after the opening tag with
    // no newline in between.
    _glyph.writeState(anOutput, (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
    anOutput.write("</ReplaceGlyph>");
    if (aIndent != null) anOutput.write("\n");
  }

}
