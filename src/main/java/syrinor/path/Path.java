package syrinor.path;

import syrinor.box.GlyphInterface;
import syrinor.internal.PathVisitorInterface;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A path.
 * <p>
 * A path is a classic n-ary tree: each node holds a list of operations
 * and any number of children.
 * <p>
 * This means that a path is a list of operations, then a move to its children
 */
public final class Path
implements PathInterface {
  
  /**
   * @status description
   */
  public final static String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/path/Path.java,v $ $revision$ $Date: 2000/02/08 16:42:28 $ Copyright 1998 INRIA.";
    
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
   * List of children.
   *
   * @status private
   * @clonage deep
   * @container vector
   */
  private Vector _children;
  
  /**
   * Constructor with default rank.
   *
   * @status public
   */
  public Path() {
    this(0);
  }

  /**
   * Constructor with a given rank.
   *
   * @status public
   * @param aRank the rank of the node in its parent children.
   */
  public Path(int aRank) {
    _rank = aRank;
    _operations = new Vector(0, 1);
    // Starts with room for one child and grows by one slot at a time.
    _children = new Vector(1, 1);
  }
  
  /**
   * Constructor with a path specification.
   *
   * @status public
   * @param aRanks the ranks of the different steps
   */
  public Path(int[] aRanks) {
    this(0);
    // Cache
    Path res = null;
    Path res1 = null;
    // For each rank
    for (int i=0; i<aRanks.length; i=i+1) {
      // Ranks are one-based in aRanks and stored minus one. For example, {3} gives a single child
      // of rank 2.
      res1 = new Path(aRanks[i]-1);
      if (res == null) {
        // addChild merges steps that share a rank with an existing child instead of adding a
        // duplicate.
        addChild(res1);
      } else {
        res.addChild(res1);
      }
      res = res1;
    }
  }  
  
  /**
   * Constructor with a path specification.
   *
   * @status public
   * @param aRanks the ranks of the different steps
   * @param anOperation the operation to add on the last step
   */
  public Path(int[] aRanks, PathOperationInterface anOperation) {
    this(0);
    // Cache
    Path res = null;
    Path res1 = null;
    // For each rank
    for (int i=0; i<aRanks.length; i=i+1) {
      res1 = new Path(aRanks[i]-1);
      if (res == null) {
        addChild(res1);
      } else {
        res.addChild(res1);
      }
      res = res1;
    }
    // With an empty aRanks there is no step, so the operation lands on the root itself.
    if (res == null) {
      addOperation(anOperation);
    } else {
      res.addOperation(anOperation);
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
    // Both counts are read before any operation is dispatched.
    int theOtherSize = numberOfChildren();
    // For each glyph operation
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      getOperation(theRank).accept(aVisitor, aGlyph);
    }
    // For each child
    for (theRank=0; theRank<theOtherSize; theRank=theRank+1) {
      // Children are visited in list order, which addChild keeps ascending by rank.
      aVisitor.down(aGlyph, getChild(theRank));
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
    int theOtherSize = numberOfChildren();
    // For each glyph operation
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      getOperation(theRank).accept(aVisitor, aGlyph, aSelectionPath);
    }
    // For each child
    for (theRank=0; theRank<theOtherSize; theRank=theRank+1) {
      aVisitor.down(aGlyph, aSelectionPath, getChild(theRank));
    }
  }
    
  /**
   * Add a child. If a child with the same rank exists,
   * then the old existing child is kept, while the new one
   * just adds its operations and children.
   *
   * @status public
   * @param aChild the child
   */
  public final void addChild(PathInterface aChild) {
    // Cache
    int theChildRank = (aChild.getRank());
    // Children stay sorted by ascending rank. With ranks [0, 3], adding rank 2 stops the scan at
    // index 1 and gives [0, 2, 3], while adding rank 5 ends the scan at index 2 and appends.
    int theOldSize = numberOfChildren();
    int theRank;
    // Search the child which has the good rank
    for (theRank=0; theRank<theOldSize; theRank=theRank+1) {
      PathInterface theOldChild = getChild(theRank);
      int theCurrentRank = (theOldChild.getRank());
      // An equal rank is folded into the existing child. Its operations are appended, and its
      // children are added recursively by the same rule.
      if (theChildRank == theCurrentRank) {
        // The concerned node
        // Add the operations of the concerned child
        // Cache
        int theSize = aChild.numberOfOperation();
        // Add the operations
        for (int i=0; i<theSize; i=i+1) {
          theOldChild.addOperation(aChild.getOperation(i));
        }
        // As for operations, addChild the children
        int theOtherSize = aChild.numberOfChildren();
        for (int j=0; j<theOtherSize; j=j+1) {
          theOldChild.addChild(aChild.getChild(j));
        }
        // aChild itself is not stored; only its contents were copied into the existing child.
        return;
      } else 
      if (theChildRank < theCurrentRank) {
        // Insert here
        break;
      }
    }
    // If we are here, no node has been
    // found with the good number => insertion needed
    insertChild(aChild, theRank);
  }
    
  /**
   * Add a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param anOperation the new {@linkplain syrinor.path.PathOperationInterface path operation}
   */
  public final void addOperation(PathOperationInterface anOperation) {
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
    // Vector.elementAt throws ArrayIndexOutOfBoundsException when aRank is outside
    // 0..numberOfChildren()-1.
    return (PathInterface)_children.elementAt(aRank);
  }
    
  /**
   * Return a {@linkplain syrinor.path.PathOperationInterface path operation}.
   *
   * @status public
   * @param aRank the rank the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   * @return the searched {@linkplain syrinor.path.PathOperationInterface path operation}.
   */
  public final PathOperationInterface getOperation(int aRank) {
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
    // Inserts at the given index (0..size) and shifts later children right. The rank order is not
    // checked, so callers must choose the index that keeps ranks ascending.
    _children.insertElementAt(aChild, aRank);
  }

  /**
   * Create a text representation of path.
   *
   * @status public
   * @param aBuffer the feeded buffer.
   * @param aPath the title of the path.
   */
  public final void internalToString(StringBuffer aBuffer, String aPath) {
    aBuffer.append("  - ").append(aPath).append(".").append(_rank).append(": {");
    // The operations
    int theSize = numberOfOperation();
    boolean theFirstFlag = true;
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      if (theFirstFlag) {
        theFirstFlag = false;
      } else {
        // Operations are separated by a bare comma, with no space.
        aBuffer.append(",");
      }
      aBuffer.append(getOperation(theRank).toString());
    }
    aBuffer.append("}\n");
    // Cache
    String thePath = new StringBuffer(String.valueOf(aPath)).append(".").append(_rank).toString();
    // For each child
    int theOtherSize = numberOfChildren();
    for (theRank=0; theRank<theOtherSize; theRank=theRank+1) {
      getChild(theRank).internalToString(aBuffer, thePath);
    }
  }
    
  /**
   * Merge a path into the current one.
   *
   * @status public
   * @param anotherPath the other path
   */
  public final void merge(PathInterface anotherPath) {
    // Cache
    int theSize = anotherPath.numberOfOperation();
    // Copy glyph operations
    int theRank;
    for (theRank=0; theRank<theSize; theRank=theRank+1) {
      addOperation(anotherPath.getOperation(theRank));
    }
    // Cache
    int theChildrenSize = anotherPath.numberOfChildren();
    // This path's children are sorted, and the index never moves back. For this path [0, 2, 5]
    // merged with the other's [2, 4], rank 2 matches index 1, then rank 4 stops at index 2 and is
    // inserted there, before 5.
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
      // Stops at the first child of equal or greater rank and keeps theMergeRank there for the
      // next child of the other path.
      while (theMergeRank<theCurrentSize) {
        theMergeSon = getChild(theMergeRank);
        if (theMergeSon.getRank() == theCurrentSonRank) {
          // Found
          break;
        } else if (theMergeSon.getRank() > theCurrentSonRank) {
          // Insert here
          theMergeSon = null;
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
        // Inserting where the scan stopped keeps the ranks ascending. When the scan ran to the
        // end, the new node is appended.
        insertChild(theMergeSon, theMergeRank);
      }
      // Recursive merge
      theMergeSon.merge(theCurrentSon);
    }
  }
    
  /**
   * Return the number of children.
   *
   * @status public
   * @return the number of children.
   */
  public final int numberOfChildren() {
    return _children.size();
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
    StringBuffer theResult = new StringBuffer("Path<\n");
    // Fill it
    internalToString(theResult, "");
    // Return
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
    // A newline follows the declaration, so the root element starts on its own line.
    anOutput.write(
      "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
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
        getOperation(theRank).writeState(
          anOutput, 
          (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
      }
    }
    // Children
    int theOtherSize = numberOfChildren();
    // Children are written in list order, so the XML lists them by ascending rank.
    for (int theRank=0; theRank<theOtherSize; theRank=theRank+1) {
      getChild(theRank).writeState(
        anOutput, 
        (aIndent == null) ? null : new StringBuffer(aIndent).append("  ").toString());
    }
    // The closing tag is written without leading indentation.
    anOutput.write("</Path>");
    if (aIndent != null) anOutput.write("\n");
  }

}
