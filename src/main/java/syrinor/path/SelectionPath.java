package syrinor.path;

import syrinor.internal.PathVisitorInterface;
import syrinor.selection.SelectionInterface;

import java.util.Vector;

/**
 * A path inside a Selection tree composed of a set of 
 * level with a selection
 * An object of the class adds a selection to each level 
 * of the tree of the associated glyph
 *
 * @see SelectionInterface
 */
public class SelectionPath implements SelectionPathInterface {
    public final static String VERSION_ID = "@(#) $Source: /net/cvs-server.example/CVSROOT//syrinor/java/path/SelectionPath.java,v $ $revision$ $Date: 1999/03/17 14:05:33 $ Copyright 1998 Example Institute.";

    /**
     * The parent of the path
     */
    private SelectionPathInterface _parent = null;

    /**
     * Rank of the object
     */
    private int _rank;

    /**
     * Selections associated, sorted by decreasing priority
     */
    private Vector _selections;

    /**
     * Children Selections Path, sorted by rank
     */
    private Vector _children; 

    /**
     * Create an empty SelectionPath
     * @param aRank is the rank of the SelectionPath
     */
    public SelectionPath(int aRank) {
	// The rank identifies this node among its siblings. A parent keeps its children ordered by it,
	// and addChild merges children that share a rank.
	_rank = aRank;
	// Selections stay sorted by decreasing priority and hold no two equal elements. contains,
	// addSelection and removeSelection all compare with equals.
	_selections = new Vector(0, 1);
	_children = new Vector(1, 1);
    }

    /**
     * Add a Child to the SelectionPath, keeping the children sorted
     * by rank; a child with an already present rank is merged into
     * the existing one
     * @param aChild is the child of the SelectionPath to add
     */
    public final void addChild(SelectionPathInterface aChild) {
	int theChildRank = aChild.getRank();
	aChild.setParent(this);
	int theOldSize = _children.size();
	int theRank = 0;
	for(;
	    theRank < theOldSize;
	    theRank++) {
	    int theCurrentRank = getChild(theRank).getRank();
	    // A child of equal rank is merged into the existing one, not added. Its selections go
	    // through addSelection, so duplicates are dropped, and its children are merged
	    // recursively, so there is at most one child per rank.
	    if (theCurrentRank == theChildRank) {
		SelectionPathInterface theOldChild = getChild(theRank);
		int theSize = aChild.numberOfSelections();
		for(int i = 0; i < theSize; i++) {
		    theOldChild.addSelection(aChild.getSelection(i));
		}
		int theOtherSize = aChild.numberOfChildren();
		for(int j = 0; j < theOtherSize; j++) {
		    theOldChild.addChild(aChild.getChild(j));
		}
		return;
	    } else if (theChildRank < theCurrentRank) {
		break;
	    }
	}
	// theRank is the first index with a larger rank, or the size when no rank is larger. For
	// example, ranks [1,4,7] and a new rank 5 give index 2.
	_children.insertElementAt(aChild, theRank);
    }

    /**
     * Add a selection in the SelectionList
     * @param aSelection is the object to add
     */
    public final void addSelection(SelectionInterface aSelection) {
        // Adding an equal selection twice leaves a single entry.
        if (! _selections.contains(aSelection)) {
	    internalAddSelection(aSelection);
        }
    }

    /**
     * Compute the path that corresponds to the unselection of the
     * glyph associated to the current path of the language tree
     * @param aSelection is the selection to remove
     * @return a path, or null if the selection isn't found
     */
    public final PathInterface computeUnselectPath(SelectionInterface aSelection) {
	// The result carries this node's rank so it lines up with the same level of the tree.
	PathInterface thePath = new Path(getRank());
	boolean theFindFlag = false;
	if (this.contains(aSelection)) {
	    theFindFlag = true;
	    // Children are still searched after a match, since the selection may sit at several
	    // levels.
	    thePath.addOperation(new ShrinkSelection(aSelection));
	}
	int theSize = numberOfChildren();
	PathInterface theCurrentResult = null;
	for(int theRank = 0;
	    theRank < theSize;
	    theRank++) {
	    theCurrentResult = 
		getChild(theRank).computeUnselectPath(aSelection);
	    if (theCurrentResult != null) {
		theFindFlag = true;
		thePath.addChild(theCurrentResult);
	    } 
	}
	// Returns null, not an empty path, when neither this node nor any descendant holds the
	// selection, so the parent adds no empty branch.
	if (theFindFlag) {
	    return thePath;
	} else {
	    return null;
	}
    }

    /**
     * @param aSelection is the selection to verify
     * @return true if this one contains the given selection
     */
    public final boolean contains(SelectionInterface aSelection) {
	return _selections.contains(aSelection);
    }

    /**
     * Cut the branch of the current selection path if the 
     * Selections' list are empty.
     */
    public final void cutEmptyLeaf() {
	SelectionPathInterface theNode = this;
	// Walks upward, removing each node with neither selections nor children. Removing a node can
	// leave its parent empty, and that parent is then removed as well. Stops at the first
	// non-empty node or at the root, which is never removed. For example, with root->A->B, where B
	// is empty and A holds only B, both B and A are removed.
	while ((theNode.numberOfSelections() == 0) &&
	       (theNode.numberOfChildren() == 0) &&
	       (theNode.getParent() != null)) { 
	    SelectionPathInterface theOldNode = theNode;
	    theNode = theNode.getParent();
	    theNode.removeChild(theOldNode);
	}
    }

    /**
     * The child of the path
     * @return The child
     */
    public final SelectionPathInterface getChild(int aRank) {
	return (SelectionPathInterface)_children.elementAt(aRank);
    }

    /**
     * The parent of the Selection path
     */
    public final SelectionPathInterface getParent() {
	return _parent;
    }

    /**
     * @return the rank
     */
    public final int getRank() {
	return _rank;
    }

    /**
     * @return the selection at rank
     */
    public final SelectionInterface getSelection(int aRank) {
	return (SelectionInterface)_selections.elementAt(aRank);
    }

    /**
     * Get a child using it rank, find its index
     *@param aRank is the rank of the child to search
     *@return the index of the child (-1 if isn't found)
     */
    public final int indexOf(int aRank) {
	int theSize = _children.size();
	// Stops at the first larger rank, since children are sorted by ascending rank. The result is a
	// position usable with getChild, not a rank.
	for(int theRank = 0;
	    theRank < theSize;
	    theRank++) {
	    int theLogicalRank = 
		((SelectionPathInterface)_children.elementAt(theRank)).getRank();
	    if (theLogicalRank == aRank) {
		return theRank;
	    } else if (theLogicalRank > aRank) {
		return -1;
	    }
	}
	return -1;
    }

    /**
     * Add a selection in the sorted position
     * @param aSelection is the selection to insert
     */
    private final void internalAddSelection(SelectionInterface aSelection) {
	int theSize = _selections.size();
	if (theSize == 0) {
	    _selections.addElement(aSelection);
	    return;
	}
	int thePriority = aSelection.getPriority();
        SelectionInterface theCurrentSelection = null;
	int theRank = 0;
	for(;
	    theRank < theSize;
	    theRank++) {
	    theCurrentSelection = getSelection(theRank);
	    // Using >= puts the new selection before existing ones of equal priority, so the newest
	    // comes first among equals. For example, priorities [5,3,1] plus a 3 give [5,3new,3,1].
	    if (thePriority >= theCurrentSelection.getPriority()) {
		_selections.insertElementAt(aSelection, theRank);
		return;
	    }
	}
	// A priority lower than every existing one is appended last.
	_selections.insertElementAt(aSelection, theSize);
    }

    /**
     * Return a more verbose description of the object
     * @param aBuffer is the String buffer where the description is added
     * @param aPath is the string representing the path of the current object
     */
    public final void internalToString(StringBuffer aBuffer, 
				   String aPath) {
	// Each node prints one line labelled by the dotted ranks from the top. For example, a root of
	// rank 0 with a child of rank 2 prints .0 and .0.2.
	aBuffer.append("  - ").append(aPath).append(".").append(_rank)
	    .append(": {");
	int theSize = _selections.size();
	boolean theFirstFlag = true;
	for(int theRank = 0;
	    theRank < theSize;
	    theRank++) {
	    if (theFirstFlag) {
		theFirstFlag = false;
	    } else {
		aBuffer.append(", ");
	    }
	    aBuffer.append(_selections.elementAt(theRank).toString());
	}
	aBuffer.append("}\n");
	String thePath = new StringBuffer(String.valueOf(aPath)).append(".")
	    .append(getRank()).toString();
	int theOtherSize = _children.size();
	for(int theRank = 0;
	    theRank < theOtherSize;
	    theRank++) {
	    ((SelectionPathInterface)_children.elementAt(theRank))
		.internalToString(aBuffer, thePath);
	}
    }

    /**
     * Add the selection if it is absent, otherwise remove it
     * @param aSelection is the selection to inverse
     * @param aVisitor is the visitor used to get the empty selection
     */
    public final void inverseSelection(SelectionInterface aSelection,
				       PathVisitorInterface aVisitor) {
	// Toggles the selection. Removing it may report this node to the visitor as an empty leaf.
	if (! _selections.contains(aSelection)) {
	    internalAddSelection(aSelection);
	} else {
	    removeSelection(aSelection, aVisitor);	    
	}
    }

    /**
     * @return the number of children
     */
    public final int numberOfChildren() {
	return _children.size();
    }

    /**
     * @return the number of selections
     */
    public final int numberOfSelections() {
	return _selections.size();
    }

    /**
     * Remove Selection and add empty leaf in the visitor
     */
    public void removeAllSelections(PathVisitorInterface aVisitor) {
	// This also drops every child, and the node is always reported to the visitor as an empty
	// leaf.
	removeSelections();
	aVisitor.addEmptyLeaf(this);
    }

    /**
     * Remove a child of the SelectionPath
     * @param aChild is the child to remove
     */
    public final void removeChild(SelectionPathInterface aChild) {
	_children.removeElement(aChild);
    }

    /**
     * Remove a selection of the object and add the current SelectionPath
     * to the empty list if it has no selection and no child left
     * @param aSelection is the selection to remove
     * @param aVisitor is the visitor used to get the empty selection
     */
    public final void removeSelection(SelectionInterface aSelection,
				      PathVisitorInterface aVisitor) {
	// Only a node left with neither selections nor children is reported to the visitor.
	_selections.removeElement(aSelection);
	if (_selections.isEmpty() && 
	    _children.isEmpty()) {
	    aVisitor.addEmptyLeaf(this);
	}
    }

    /**
     * Remove the selections and the children of the object
     */
    public void removeSelections() {
	// Unlike removeSelection, this discards the whole subtree below as well.
	_selections.removeAllElements();
	_children.removeAllElements();
    }

    /**
     * Search the child using it rank
     *@param aRank is the rank of the child to search
     *@return the child path (or null)
     */
    public final SelectionPathInterface search(int aRank) {
	int theSize = _children.size();
	// Uses the same early stop as indexOf: a larger rank means the rank is absent, and null is
	// returned.
	for(int theRank = 0;
	    theRank < theSize;
	    theRank++) {
	    SelectionPathInterface theChild = 
		(SelectionPathInterface)_children.elementAt(theRank);
	    int theLogicalRank = theChild.getRank();
	    if (theLogicalRank == aRank) {
		return theChild;
	    } else if (theLogicalRank > aRank) {
		return null;
	    }
	}
	return null;
    }

    /**
     * Set the parent of the path
     * @param aSelectionPath is the parent of the SelectionPath
     */
    public final void setParent(SelectionPathInterface aSelectionPath) {
	_parent = aSelectionPath;
    }

    /**
     * Return a more verbose description of the object
     * @return the string with a representation of the object
     */
    public String toString() {
	StringBuffer theResult = new StringBuffer("SelectionPath<\n");
	internalToString(theResult, "");
	theResult.append(">");
	return theResult.toString();
    }
}
// end of SelectionPath
