package syrinor.path;

import syrinor.internal.PathVisitorInterface;
import syrinor.selection.SelectionInterface;

/**
 * A path inside a glyph-tree composed of a set of 
 * subtrees with selection
 * An object of the class adds a selection to each level of the tree
 * of the associated glyph
 *
 * @see SelectionInterface
 */
public interface SelectionPathInterface 
{

  /**
   * Implementations keep two orders that the lookups rely on. Children are sorted by ascending
   * rank with at most one child per rank, since addChild merges a child whose rank is already
   * present. Selections are sorted by decreasing priority with no duplicates. indexOf and search
   * stop at the first larger rank, so children out of order make them miss. getChild and
   * getSelection take list positions, not ranks; indexOf turns a rank into such a position, or -1
   * when absent. computeUnselectPath returns null instead of an empty path when the selection is
   * found nowhere below. removeSelection and removeAllSelections report emptied nodes to the
   * visitor, and cutEmptyLeaf removes empty nodes upward.
   */
  public final static String VERSION_ID = "@(#) $Source: /net/cvs-server.example/CVSROOT//syrinor/java/path/SelectionPathInterface.java,v $ $revision$ $Date: 1999/03/17 14:05:33 $ Copyright 1998 Example Institute.";

  /**
   * Add a Child to the SelectionPath; a child with an already
   * present rank is merged into the existing one
   * @param aChild is the child of the SelectionPath to add
   */
  void addChild(SelectionPathInterface aChild);

  /**
   * Add a selection in the SelectionList
   * @param aSelection is the object to add
   */
  void addSelection(SelectionInterface aSelection);

  /**
   * Compute the path that corresponds to the unselection of the
   * glyph associated to the current path of the language tree
   * @param aSelection is the selection to remove
   * @return a path, or null if the selection isn't found
   */
  PathInterface computeUnselectPath(SelectionInterface aSelection);

  /**
   * @param aSelection is the selection to verify
   * @return true if this one contains the given selection
   */
  boolean contains(SelectionInterface aSelection);

  /**
   * Cut the branch of the current selection path if the 
   * Selections' list are empty.
   */
  void cutEmptyLeaf();

  /**
   * The child of the path
   * @return The child
   */
  SelectionPathInterface getChild(int aRank);

  /**
   * The parent of the Selection path
   */
  SelectionPathInterface getParent();

  /**
   * @return the rank
   */
  int getRank();

  /**
   * @return the selection at rank
   */
  SelectionInterface getSelection(int aRank);

  /**
   * Get a child using it rank, find its index
   *@param aRank is the rank of the child to search
   *@return the index of the child (-1 if isn't found)
   */
  int indexOf(int aRank);

  /**
   * Return a more verbose description of the object
   * @param aBuffer is the String buffer where the description is added
   * @param aPath is the string representing the path of the current object
   */
  void internalToString(StringBuffer aBuffer, 
			String aPath);

  /**
   * Add the selection if it is absent, otherwise remove it
   * @param aSelection is the selection to inverse
   * @param aVisitor is the visitor used to get the empty selection
   */
  void inverseSelection(SelectionInterface aSelection,
			PathVisitorInterface aVisitor);

  /**
   * @return the number of children
   */
  int numberOfChildren();

  /**
   * @return the number of selections
   */
  int numberOfSelections();

  /**
   * Remove all Selections and add empty leaf in the visitor
   */
  void removeAllSelections(PathVisitorInterface aVisitor);

  /**
   * Remove a child of the SelectionPath
   * @param aChild is the child to remove
   */
  void removeChild(SelectionPathInterface aChild);

  /**
   * Remove a selection of the object and add the current 
   * SelectionPath to the empty list if it has no selection and no child left
   * @param aSelection is the selection to remove
   * @param aVisitor is the visitor used to get the empty selection
   */
  void removeSelection(SelectionInterface aSelection,
		       PathVisitorInterface aVisitor);

  /**
   * Search the child using it rank
   *@param aRank is the rank of the child to search
   *@return the child path (or null)
   */
  SelectionPathInterface search(int aRank);

  /**
   * Set the parent of the path
   * @param aSelectionPath is the parent of the SelectionPath
   */
  void setParent(SelectionPathInterface aSelectionPath);

  /**
   * Return a more verbose description of the object
   * @return the string with a representation of the object
   */
  public String toString();

}
// end of SelectionPathInterface
