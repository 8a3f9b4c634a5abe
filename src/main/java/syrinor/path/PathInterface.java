package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;
import syrinor.io.ExternalizableAsXMLInterface;

/**
 * Path interface.
 */
public interface PathInterface
  extends ExternalizableAsXMLInterface {
  
  /**
   * @status description
   */
  final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/PathInterface.java,v $ $revision$ $Date: 1999/03/17 14:05:33 $ Copyright 1998 INRIA.";
    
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
   * Add a child.
   *
   * @status public
   * @param aChild the child
   */
  void addChild(PathInterface aChild);
        
  /**
   * Add a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param anOperation the new {@linkplain syrinor.path.PathOperationInterface path operation}
   */
  void addOperation(PathOperationInterface anOperation);
        
  /**
   * Add a {@linkplain syrinor.path.PathOperationInterface path operation} on
   * leaves.
   *
   * @status public
   * @param anOperation the new {@linkplain syrinor.path.PathOperationInterface path operation}.<br>
   *        This {@linkplain syrinor.path.PathOperationInterface path operation}
   *        will be duplicated
   */
  void addOperationOnLeaves(PathOperationInterface anOperation);
        
  /**
   * Return a child.
   *
   * @status public
   * @param aRank the rank the searched child
   * @return the searched child
   */
  PathInterface getChild(int aRank);
        
  /**
   * Return a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param aRank the rank the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   * @return the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   */
  PathOperationInterface getOperation(int aRank);
        
  /**
   * Return the path rank.
   *
   * @status public
   * @return the rank.
   */
  int getRank();
        
  /**
   * Insert a child.
   *
   * @status public
   * @param aChild the child
   * @param aRank where to insert this child.
   */
  void insertChild(PathInterface aChild, int aRank);
        
  /**
   * Create a text representation of path.
   *
   * @status public
   * @param aBuffer the feeded buffer.
   * @param aPath the title of the path.
   */
  void internalToString(StringBuffer aBuffer, String aPath);
        
  /**
   * Merge a path into the current one.
   *
   * @status public
   * @param anotherPath the other path
   */
  void merge(PathInterface anotherPath);
        
  /**
   * Return the number of children.
   *
   * @status public
   * @return the number of children.
   */
  int numberOfChildren();
        
  /**
   * Return the number of {@linkplain syrinor.path.PathOperationInterface path operation} installed.
   *
   * @status public
   * @return the number of {@linkplain syrinor.path.PathOperationInterface path operation} installed.
   */
  int numberOfOperation();
        
  /**
   * Set the rank of the path.
   *
   * @status public
   * @param aValue the rank
   */
  void setRank(int aValue);
        
}
