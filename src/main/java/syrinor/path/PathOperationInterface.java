package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;
import syrinor.io.ExternalizableInterface;

/**
 * Path operation interface.
 */
public interface PathOperationInterface
  extends Cloneable, ExternalizableInterface {
  
  /**
   * @status description
   */
  final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/PathOperationInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:59 $ Copyright 1998 INRIA.";
    
  /**
   * Accepting external visitor.
   *
   * @status public
   * @param aVisitor the visitor
   * @param aGlyph the current root glyph
   */
  void accept(PathVisitorInterface aVisitor, 
    GlyphInterface aGlyph);
        
  /**
   * Accepting external visitor.
   *
   * @status public
   * @param aVisitor the visitor
   * @param aGlyph the current root glyph
   * @param aSelectionPath the selection path
   */
  void accept(PathVisitorInterface aVisitor, 
    GlyphInterface aGlyph,
    SelectionPathInterface aSelectionPath);
        
  /**
   * Duplication of the operation.
   *
   * @status public
   * @return a copy of that operation
   * @concurrency by the user
   */
  Object clone();
        
}
