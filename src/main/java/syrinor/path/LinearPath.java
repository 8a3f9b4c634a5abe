package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A linear path.
 * <p>
 * A linear path is a path step followed by at most one single child, for instance
 * <code>
 * a b
 * </code>
 * <p>
 * This means that a linear path is a list of operations, then a move to its child.
 */
public final class LinearPath 
implements PathInterface {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/LinearPath.java,v $ $revision$ $Date: 2000/02/08 16:42:28 $ Copyright 1998 INRIA.";
    
  /**
   * The rank.
   *
   * @status private
   * @clonage plat
   */
  private int _rank;
    
  /**
   * The list of glyph operation.
   *
   * @status private
   * @clonage deep
   * @container vector
   */
  private Vector _operations;
    
  /**
   * The child.
   * <p>
   * Since this class represents linear path, there is only
   * one child, or none
   *
   * @status private
   * @clonage deep
   */
  private PathInterface _child;
  
  /**
   * Constructor with default rank.
   *
   * @status public
   */
  public LinearPath() {
    // Rank 0 is the default, so a path built without a rank reads as the first slot of its parent.
    this(0);
  }

  /**
   * Constructor with a given rank.
   *
   * @status public
   * @param aRank the rank of the node in its parent children.
   */
  public LinearPath(int aRank) {
    _rank = aRank;
    // Starts empty and grows by one slot per added operation, which fits paths that usually hold
    // few operations.
    _operations = new Vector(0, 1);
    _child = null;
  }
  
  /**
   * Constructor with a path specification.
   *
   * @status public
   * @param aRanks the ranks of the different steps
   */
  public LinearPath(int[] aRanks) {
    // Entries of aRanks are one-based, and each step stores aRanks[i]-1. For example, {2, 1} gives
    // root .0, then child .1, then grandchild .0. An empty array leaves only the root, with no
    // child.
    this(0);
    // Cache
    LinearPath res = null;
    LinearPath res1 = null;
    // For each rank
    for (int i=0; i<aRanks.length; i=i+1) {
      res1 = new LinearPath(aRanks[i]-1);
      // res is the deepest node built so far. The first step hangs under this node, and each later
      // step hangs under the step before it.
      if (res == null) {
        addChild(res1);
      } else {
        res.addChild(res1);
      }
      res = res1;
    }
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
    // Cache
    int theSize = numberOfOperation();
    // For each glyph operation
    int theRank;
    // Every operation of this node is dispatched, in insertion order, before the visitor is told
    // to go down.
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      getOperation(theRank).accept(aVisitor, aGlyph);
    }
    // Down
    if (_child != null) {
      // The visitor, not this path, decides what descending into the child means for aGlyph.
      aVisitor.down(aGlyph, _child);
    }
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
    // Cache
    int theSize = numberOfOperation();
    numberOfChildren();
    // For each glyph operation
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      getOperation(theRank).accept(aVisitor, aGlyph, aSelectionPath);
    }
    // Down
    if (_child != null) {
      aVisitor.down(aGlyph, aSelectionPath, _child);
    }
  }
    
  /**
   * Add a child.
   *
   * @status public
   * @param aChild the child
   */
  public final void addChild(PathInterface aChild) {
    // There is a single child slot, so adding a child drops any earlier one instead of merging
    // with it.
    _child = aChild;
  }
    
  /**
   * Add a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param anOperation the new {@linkplain syrinor.path.PathOperationInterface path operation}
   */
  public final void addOperation(PathOperationInterface anOperation) {
    // Appends at the end. The same operation may be added twice and is then applied twice.
    _operations.addElement(anOperation);
  }
    
  /**
   * Add a {@linkplain syrinor.path.PathOperationInterface path operation} on
   * leaves.
   *
   * @status public
   * @param anOperation the new {@linkplain syrinor.path.PathOperationInterface path operation}
   */
  public final void addOperationOnLeaves(PathOperationInterface anOperation) {
    // Cache
    int theSize = numberOfChildren();
    // Depending on the type of the path
    if (theSize != 0) {
      // A intermediary path
      int theRank;
      // Runs at most once, since numberOfChildren() is 0 or 1.
      for (theRank=0; theRank<theSize; theRank=theRank+1) {
        getChild(theRank).addOperationOnLeaves(anOperation);
      }
    } else {
      // A true leaf
      addOperation((PathOperationInterface)anOperation.clone());
    }
  }
    
  /**
   * Return a child.
   *
   * @status public
   * @param aRank the rank the searched child
   * @return the searched child
   */
  public final PathInterface getChild(int aRank) {
    // aRank is not consulted. The single child, or null when there is none, is returned for any
    // rank.
    return _child;
  }
    
  /**
   * Return a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param aRank the rank the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   * @return the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   */
  public final PathOperationInterface getOperation(int aRank) {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException when aRank is outside
    // 0..numberOfOperation()-1.
    return (PathOperationInterface)_operations.elementAt(aRank);
  }
    
  /**
   * Return the path rank.
   *
   * @status public
   * @return the rank.
   */
  public final int getRank() {
    return _rank;
  }
    
  /**
   * Insert a child.
   *
   * @status public
   * @param aChild the child
   * @param aRank where to insert this child.
   */
  public final void insertChild(PathInterface aChild, int aRank) {
    // aRank is not consulted. Like addChild, this overwrites the single child slot.
    _child = aChild;
  }

  /**
   * Create a text representation of path.
   *
   * @status public
   * @param aBuffer the feeded buffer.
   * @param aPath the title of the path.
   */
  public final void internalToString(StringBuffer aBuffer, String aPath) {
    // Each line carries the dotted rank trail. A root of rank 0 titled "" prints "  - .0: {", and
    // its rank-2 child prints "  - .0.2: {".
    aBuffer.append("  - ").append(aPath).append(".").append(_rank).append(": {");
    // The operations
    int theSize = numberOfOperation();
    // Puts ", " between operations but not before the first one, so an empty node prints "{}".
    boolean theFirstFlag = true;
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      if (theFirstFlag) {
        theFirstFlag = false;
      } else {
        aBuffer.append(", ");
      }
      aBuffer.append(getOperation(theRank).toString());
    }
    aBuffer.append("}\n");
    // Cache
    String thePath = new StringBuffer(String.valueOf(aPath)).append(".").append(_rank).toString();
    // For each child
    int theOtherSize = numberOfChildren();
    // The child is titled with this node's trail, so the ranks accumulate down the chain.
    for (theRank=0; theRank<theOtherSize; theRank=theRank+1) {
      getChild(theRank).internalToString(aBuffer, thePath);
    }
  }
    
  /**
   * Merge another path into the current one.
   *
   * @status public
   * @param anotherPath the other path
   */
  public final void merge(PathInterface anotherPath) {
    // Cache
    int theSize = anotherPath.numberOfOperation();
    // Copy glyph operations
    int theRank;
    // The other path's operation objects are appended as they are, not cloned, so both paths then
    // share them.
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      addOperation(anotherPath.getOperation(theRank));
    }
    // Cache
    int theChildrenSize = anotherPath.numberOfChildren();
    // The search index is not reset between the other path's children. Each match is therefore
    // looked for at or after the previous one, which assumes those children come in increasing
    // rank order.
    int theMergeRank = 0;
    PathInterface theMergeSon = null;
    // For each childern
    PathInterface theCurrentSon;
    int theCurrentSonRank;
    int theCurrentSize;
    for (theRank=0; theRank<theChildrenSize; theRank=theRank+1) {
      // Search the child which has the good rank
      theCurrentSon = anotherPath.getChild(theRank);
      theCurrentSonRank = theCurrentSon.getRank();
      theCurrentSize = numberOfChildren();
      // Stops at the first child with the same rank, and leaves theMergeRank there for the next
      // iteration.
      while (theMergeRank<theCurrentSize) {
        theMergeSon = getChild(theMergeRank);
        if (theMergeSon.getRank() == theCurrentSonRank) {
          // Found
          break;
        } else {
          theMergeSon = null;
          theMergeRank=theMergeRank+1;
        }
      }
      // If no such a son has been found
      if (theMergeSon == null) {
        // Create && insert the new node
        theMergeSon = new Path(theCurrentSonRank);
        insertChild(theMergeSon, theMergeRank);
      }
      // Recursive merge
      theMergeSon.merge(theCurrentSon);
    }
  }
    
  /**
   * Return the number of children.
   * <p>A path is either a leaf (no children) or has one child.
   *
   * @status public
   * @return the number of children.
   *              Either <code>0</code> (no children) or <code>1</code> (one child).
   */
  public final int numberOfChildren() {
    // A linear path has either no child or exactly one.
    if (_child == null) return 0;
    return 1;
  }
    
  /**
   * Return the number of {@linkplain syrinor.path.PathOperationInterface path operation} installed.
   *
   * @status public
   * @return the number of {@linkplain syrinor.path.PathOperationInterface path operation} installed.
   */
  public final int numberOfOperation() {
    return _operations.size();
  }
    
  /**
   * Set the rank of the path.
   *
   * @status public
   * @param aValue the new rank for that Path
   */
  public final void setRank(int aValue) {
    _rank = aValue;
  }
  
  /**
   * Return a text representation of the path.
   *
   * @status public
   * @return the text representation
   */
  public final String toString() {
    // The buffer which will contain the result.
    StringBuffer theResult = new StringBuffer("LinearPath<\n");
    // Fill it
    internalToString(theResult, "");
    // Return...
    theResult.append(">");
    return theResult.toString();
  }
  
  /**
   * Write the path as XML.
   *
   * @status public
   * @param anOutput the destination atream
   * @exception IOException the writing failed
   */
  public final void writeAsXML(Writer anOutput) 
    throws IOException {
    // The declaration is followed directly by the root element, with no newline in between.
    anOutput.write(
      "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
    // An empty indent turns on the indented, one-element-per-line layout, while null would write
    // everything on one line.
    writeState(anOutput, "");
  }

  /**
   * Write the glyph attributes as XML.
   *
   * @status public
   * @param anOutput the destination stream
   * @param aIndent white spaces to be used for beautifying format
   * @exception IOException the writing failed
   */
  public final void writeState(Writer anOutput, String aIndent) 
    throws IOException {
    // A null indent suppresses both the leading spaces and the trailing newline of every element.
    if (aIndent != null) anOutput.write(aIndent);
    anOutput.write("<Path Rank=\"");
    anOutput.write(Integer.toString(_rank));
    anOutput.write("\">");
    if (aIndent != null) anOutput.write("\n");
    // Glyph operations
    int theSize = numberOfOperation();
    if (theSize > 0) {
      int theRank;
      for (theRank=0; theRank<theSize; theRank=theRank+1) {
        // Nested elements are indented two more spaces. A null indent stays null all the way down.
        getOperation(theRank).writeState(
          anOutput, 
          (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
      }
    }
    // Child
    if (_child != null) {
      _child.writeState(
        anOutput, 
        (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
    }
    // The closing tag is written at the same indentation as the opening one.
    if (aIndent != null) anOutput.write(aIndent);
    anOutput.write("</Path>");
    if (aIndent != null) anOutput.write("\n");
  }

}
