/*
 * Base node of a box tree; it holds the parent link, an origin on the baseline, a formatting-state
 * object, a pending modification record and a single dependent. Child operations default to leaf
 * behaviour: they report GlyphNotCompositeError through report, which tries this box, then the
 * facade reached through the parent chain, then a default handler. resetOrigin and
 * markAllBranchDirty record changes and mark the path to the root dirty.
 * cleanModificationAndUpdateRefreshZone later walks down the tree, adding old and new bounds to a
 * damage zone and disposing of the records. writeState serializes the tree as XML.
 */
package syrinor.box;

import syrinor.FacadeInterface;
import syrinor.InteractiveFacade;
import syrinor.error.DefaultErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;
import syrinor.format.ActionNewLine;
import syrinor.format.ComputedValueInterface;
import syrinor.format.FormatStatusClean;
import syrinor.format.FormatStatusDirty;
import syrinor.format.FormatStatusInterface;
import syrinor.format.FormatStatusNew;
import syrinor.format.FormatStatusProceed;
import syrinor.format.FormatStatusUnstable;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.NoModification;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.BooleanWrapper;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.Direction;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.selection.DefaultHighlighter;
import syrinor.selection.HighlighterInterface;
import syrinor.selection.SelectionInterface;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

public abstract class Glyph 
    extends GlyphInterface
    implements ErrorHandlerInterface
{
    public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT/syrinor/java/box/Glyph.java,v $ $revision$ $Date: 2001/03/23 14:58:12 $ Copyright 1998 Example Org.";


    /**
     * getFacade delegates up through this link, so the facade and the error chain depend on it.
     */
    private GlyphInterface 		_parent = null;
    private int 			_originX = 0;
    private int 			_originY = 0;
    /**
     * setProceed creates a new state object on each call, while the other states are shared
     * singletons.
     */
    private FormatStatusInterface	_formatStatus = FormatStatusDirty.INSTANCE;
    /**
     * NoModification.INSTANCE means nothing is pending; real records come from
     * context.newModification and are released with dispose.
     */
    private ModificationInterface	_modification = NoModification.INSTANCE;
    /**
     * Only one dependent is held; addDependent replaces any previous one.
     */
    private ComputedValueInterface 	_dependent = null;




    protected 
    	Glyph()
    {
    }

    public final void
    	addChild(
	    GlyphInterface 		child)
    {
	insertChild(numberOfChildren(), child);
    }

    public void addDependent(
    	ComputedValueInterface 	dependent)
    {
	_dependent = dependent;
    }

    public final boolean 
	canHandleError()
    {
	return false;
    }

    protected final Direction
	checkRefreshZone(
	    Rectangle 		clippingZone,
	    Rectangle 		box)
    {
	computeBoundingBox(box);
	return checkZone(clippingZone, box);
    }

    protected final Direction
	checkRefreshZoneAgainstEstimation(
	    Rectangle 		clippingZone,
	    Rectangle 		box)
    {
	computeEstimatedBoundingBox(box);
	return checkZone(clippingZone, box);
    }

    /**
     * Classifies a box against the clipping zone. With clip y=100 and height 50, a
     * non-intersecting box at y=20 gives NORTH, one at y=200 gives SOUTH, and one at y=120 lying
     * beside the zone gives EAST_WEST.
     */
    private final Direction
    checkZone(
	Rectangle 		clippingZone,
	Rectangle 		box)
    {
	if (box.intersects(clippingZone))
	    return Direction.CENTER;
	else
	    if (box.getY() < clippingZone.getY())
		return Direction.NORTH;
	    else
		if (box.getY() > clippingZone.getY() + clippingZone.getHeight())
		    return Direction.SOUTH;
		else
		    return Direction.EAST_WEST;
    }

    protected StrategyImproveSizeEstimation
	chooseAlgorithm(
	    StrategyImproveSizeEstimation 	preferred)
    {
	return preferred;
    }

    protected final void
	cleanModification(
	    ContextInterface 		context)
    {
	// The current record is disposed before it is replaced. Only children that still carry a
	// modification are visited, so untouched subtrees cost nothing.
	getModification().dispose(context);
	setModification(NoModification.INSTANCE);

	int numberOfChildren = numberOfChildren();
	for (int i = 0; i < numberOfChildren; i++) {
	    GlyphInterface child = getChild(i);
	    if (child.getModification().isModified())
		child.cleanModification(context);
	}
    }

    public final void
	cleanModificationAndUpdateRefreshZone(
	    Rectangle 		zone,
	    Rectangle 		damageZone,
	    BooleanWrapper	notAssigned,
	    Rectangle 		box,
	    ContextInterface 	context)
    {
	// If this box neither moved nor resized, its sons are inspected one by one. Otherwise the
	// box's whole area is already in the damage zone, and the sons are only cleaned.
	if (updateRefreshZoneAndIterateOnSons(zone, damageZone, 
					      notAssigned, box, context)) {
	    int numberOfChildren = numberOfChildren();

	    // Both rectangles are translated for the sons and translated back after the loop, so the
	    // caller receives them in its own coordinates.
	    doTranslate(zone);
	    doTranslate(damageZone);

	    for (int i = 0 ; i < numberOfChildren ; i++) {
		GlyphInterface child = getChild(i);
		if (child.getModification().isModified())
		    child.cleanModificationAndUpdateRefreshZone(zone, 
								damageZone, 
								notAssigned, 
								box, 
								context);
		else
		    child.cleanModification(context);
	    }

	    undoTranslate(zone);
	    undoTranslate(damageZone);
	}
	else
	    cleanModification(context);
    }   

    protected final void
    	clearParent()
    {
	_parent = null;
    }

    /** 
     * Performs a shallow copy of this box. The references to the children 
     * and the parent of this box are copied in the new box (if they exist).
     * The new box is set to the dirty state.
     */
    public Object 
    	clone() 						
    	throws CloneNotSupportedException
    {
	// The origin and dependent are copied as they are; only the format status and modification are
	// reset.
	Glyph copy = (Glyph)super.clone();
		
	copy._parent = _parent;
	copy._formatStatus = FormatStatusDirty.INSTANCE;
	copy._modification = NoModification.INSTANCE;
	return copy;
    }

    public void computeBoundingBox(Rectangle box)
    {
	box.setBounds(getSizeValue());
	box.translate(getOriginX(), getOriginY());
    }

    protected void computeBoundingBox(Rectangle box, Transformer transformer)
    {
	box.setBounds(getSizeValue());
	box.translate(getOriginX(), getOriginY());
	transformer.applyTo(box);
    }

    protected void computeEstimatedBoundingBox(Rectangle box)
    {
	box.setBounds(getSizeEstimation());
	box.translate(getOriginX(), getOriginY());
    }

    protected void computeEstimatedBoundingBox(Rectangle box, 
					       Transformer transformer)
    {
	box.setBounds(getSizeEstimation());
	box.translate(getOriginX(), getOriginY());
	transformer.applyTo(box);
    }

    public void computeOldBoundingBox(Rectangle 	damage,
				      int 		oldX,
				      int 		oldY,
				      Dimension 	oldSize)
    {
	// Rebuilds the area the box occupied before its pending change, from the recorded origin and
	// size.
	damage.setBounds(oldSize);
	damage.translate(oldX, oldY);
    }
 
    protected PathInterface 
	computePathTo(
	    GlyphInterface	boxOwner,
	    PathInterface	path)
    {
	report(new GlyphNotCompositeError(this));
	return null;
    }

    public void executeActionNewLine(GlyphInterface child)
    	throws StopFormattingSonsException
    {
	report(new ShouldNotBeCalledError());
    }

    public void executeActionShrink()
    	throws StopFormattingSonsException
    {
	report(new ShouldNotBeCalledError());
    }

    public void executeActionShrinkSon() 
    {
	report(new ShouldNotBeCalledError());
    }

    public GlyphInterface getChild(int rank)
    {
	report(new GlyphNotCompositeError(this));
	return null;
    }

    public final Size getCurrentSize()
    {
	return _formatStatus.getCurrentSize();
    }

    public Cursor getCursor()
    {
	return Cursor.TEXT;
    }

    public final ComputedValueInterface getDependent()
    {
	return _dependent;
    }

    protected final Dimension getEagerSize()
    {
	// Runs the eager update first, so the returned size reflects it.
	updateEager();
	return getSizeValue();
    }

    public FacadeInterface getFacade()
    {
	// Resolved recursively through the parent chain on every call.
	return getParent().getFacade();
    }

    public HighlighterInterface 
	getHighlighter(SelectionPathInterface 	selectionPath)
    {   
	HighlighterInterface result = null;
	
	// Among the visible branches, the first one is always taken, and a later one replaces it only
	// with a strictly higher priority. For priorities 2, 5, 5, the first branch with priority 5
	// wins. A null path, or one with no visible branch, yields DefaultHighlighter.INSTANCE.
	if (selectionPath != null) {
	    int currentPriority = -1;
	    int numberOfbranches = selectionPath.numberOfSelections();

	    for (int selectionRank = 0 ; 
		 selectionRank < numberOfbranches ; 
		 selectionRank++)
		{
		    SelectionInterface 
			branch
			= selectionPath.getSelection(selectionRank);
		    if (branch.isVisible()) {
			HighlighterInterface 
			    highlighter 
			    = branch.getHighlighter();
			if ((result == null)
			    || (branch.getPriority() > currentPriority)) {
			    result = highlighter;
			    currentPriority = branch.getPriority();
			}
		    }
		}   
	}

	if (result != null)
	    return result;
	else
	    return DefaultHighlighter.INSTANCE;
    }

    /** 
     * Returns the modification status of this node and of all its branch.
     */
    protected final ModificationInterface
    	getModification()
    {
	return _modification;
    }

    public final ErrorHandlerInterface 
    	getNextErrorHandler()
    {
	return getFacade();
    }

    /** 
     * Returns the origin of this box. 
     * The vertical axis defines the baseline of this box.
     */
    public final int
    	getOriginX()
    {
	return _originX;
    }

    /** 
     * Returns the origin of this box. 
     * The vertical axis defines the baseline of this box.
     */
    public final int
    	getOriginY()
    {
	return _originY;
    }

    /** 
     * Returns the parent of this box in the box tree.
     */
    public final GlyphInterface 
    	getParent()
    {
	return _parent;
    }

    /** 
     * Format this box if necessary and returns the
     * size of this box. 
     */
    public final Dimension 
	getSize()
    {
	update();
	return getSizeValue();
    }

    public final Dimension 
	getSizeEstimation()
    {
	return _formatStatus.getEstimatedSize(this);
    }

    public final void 
    	handleError(syrinor.error.Error error)
    {
	error.managedBy(this);
    }

    public final boolean 
    	hasNextErrorHandler()
    {
	return getFacade() != null;
    }
    
    public final boolean improveEstimatedHeightAndCheckAwake(int size)
    {
	// The box switches to the proceed state only when it is not already there, so an estimate
	// already held by an existing proceed state is kept.
	if (! isProceed())
	    setProceed();
	return _formatStatus.improveEstimatedHeightAndCheckAwake(size);
    }

    public int
    	indexOf(GlyphInterface 	child)
    {
	report(new GlyphNotCompositeError(this));
	return -1;
    }

    public void insertChild(int rank, GlyphInterface child)
    {
	report(new GlyphNotCompositeError(this));
    }

    public boolean isActionNewLineComplient(ActionNewLine action)
    {
	return false;
    }

    public boolean isActionNoneComplient()
    {
	return false;
    }

    public boolean isActionShrinkComplient()
    {
	return false;
    }

    public boolean isActionShrinkSonComplient()
    {
	return false;
    }

    /** 
     * Returns true if this formatting status is clean.
     */
    public final boolean 
    	isClean()
    {
	return _formatStatus.isClean();
    }

    /** 
     * Returns true if this formatting status is dirty.
     */
    public final boolean 
    	isDirty()
    {
	return _formatStatus.isDirty();
    }   

    protected boolean isFinalTarget()
    {
	return true;
    }

    /** 
     * Returns true if this formatting status is new.
     */
    public final boolean
    	isNew()
    {
	return _formatStatus.isNew();
    }

    public final boolean isProceed()
    {
	return _formatStatus.isProceed();
    }
 
    /** 
     * Returns true if this formatting status is unstable.
     */
    public final boolean 
    	isUnstable()
    {
	return _formatStatus.isUnstable();
    }

    public final void manageFatalError(syrinor.error.Error error)
    {
	throw new ShouldNotBeCalledError();
    }

    public final void manageWarning(Warning warning) 
    {
	throw new ShouldNotBeCalledError();
    }

    public final void markAllBranchDirty(SonModificationStatus 	status, 
					 ContextInterface 	context)
    {
	// Walks from this box toward the root. Each clean box becomes dirty and gets a SON
	// modification if none is pending. The walk continues while the parent's sonModified returns
	// true.
	GlyphInterface someAncestor = this;
	SonModificationStatus myStatus = status;
	boolean again = true;

	do  {
	    if (someAncestor.isClean()) {
		someAncestor.setDirty();
		if (! someAncestor.getModification().isModified())
		    someAncestor.setModification(context.newModification(ModificationStatus.SON));
	    }

	    GlyphInterface father = someAncestor;
	    someAncestor = someAncestor.getParent();
	    again = ((someAncestor != null) 
		     && someAncestor.sonModified(father, 
						 myStatus,
						 context));

	    // KILL reaches only the immediate parent; every ancestor above it receives SHRINK.
	    if (myStatus ==	   SonModificationStatus.KILL) 
		myStatus = SonModificationStatus.SHRINK;
	} while (again);
    }

    public void notifyChange()
    {
	if (_dependent != null)
	    _dependent.update();
    }

    public void notifyEagerChange()
    {
	if (_dependent != null)
	    _dependent.updateEager();
    }

    public int 
    	numberOfChildren()
    {
	return 0;
    }

    public boolean redispatchEvent(
        InteractiveFacade 	  	interactiveFacade, 
	int 			  	id,
	MouseEvent 		  	event, 
	Point 			  	absolutePosition)
    {
	return false;
    }

    protected void refresh()
    {
    }

    public final void removeChild()
    {
	// Removes the last child; on a leaf the rank is -1, and the call ends in the error report.
	removeChild(numberOfChildren() - 1);
    }

    public void removeChild(int rank)
    {
	report(new GlyphNotCompositeError(this));
    }

    public final void
	removeDependent()
    {
	_dependent = null;
    }

    public void replaceChild(int rank, GlyphInterface newChild)
    {
	report(new GlyphNotCompositeError(this));
    }

    public final void report(syrinor.error.Error error)
    {
	// canHandleError is false here, so errors go to the facade when one is reachable, and
	// otherwise to DefaultErrorHandler.DEFAULT, or INSTANCE when DEFAULT is null.
	if (canHandleError()) {
	    handleError(error);
	}
	else {
	    if (hasNextErrorHandler()) {
		getNextErrorHandler().report(error);
	    }
	    else {
		if (DefaultErrorHandler.DEFAULT != null)
		    DefaultErrorHandler.DEFAULT.report(error);
		else
		    DefaultErrorHandler.INSTANCE.report(error);
	    }
	}
    }

    public void resetOrigin(int newOriginX, int newOriginY, ContextInterface context)
    { 
	if ((_originX != newOriginX)
	    || (_originY != newOriginY)) {
	    ModificationInterface modification = getModification();

	    // A record is taken from the context only when none is pending, so repeated moves share
	    // one record.
	    if (! modification.isModified()) {
		modification = context.newModification();
		setModification(modification);
	    }
	    // The origin from before the first pending move is recorded. The new origin is assigned
	    // even when nothing changed.
	    if (! modification.isOriginModified())
		modification.setOrigin(getOriginX(),
				       getOriginY());
	}
	_originX = newOriginX;
	_originY = newOriginY;

    }

    public final void setClean()
    {
	_formatStatus = FormatStatusClean.INSTANCE;
    }

    protected void setCursor(Cursor cursor)
    {
	report(new ShouldNotBeCalledError());
    }

    public final void setDirty()
    {
	_formatStatus = FormatStatusDirty.INSTANCE;
    }

    public void setHeightInPixel(int heightInPixel)
    {
	report(new ShouldNotBeCalledError());
    }

    protected final void setModification(
	ModificationInterface 			modification)
    {
	_modification = modification;
    }

    public final void setNew()
    {
	_formatStatus = FormatStatusNew.INSTANCE;
    }

    public void setOrigin(int x, int y)
    {
	_originX = x;
	_originY = y;
    }

    protected final void setParent(GlyphInterface newParent)
    {
	_parent = newParent;
    }
    
    public final void setProceed()
    {
	_formatStatus = new FormatStatusProceed();
    }

    protected final void setSizeEstimation(Dimension estimation)
    {
	_formatStatus.setEstimatedSize(estimation);
    }

    /** 
     * Set the formatting status of this box to the unstable state.
     */
    public final void 
    	setUnstable()
    {
	_formatStatus = FormatStatusUnstable.INSTANCE;
    }

    /** 
     * Returns a string that represents this box.
     */
    public String toString()
    {
	StringBuffer buffer = new StringBuffer();

	// Dirty takes precedence over proceed, and clean, new or unstable states add no prefix. A
	// dirty box at 3/12 starts "dirty;3/12;".
	if (isDirty())
	    buffer.append("dirty;");
	else
	    if (isProceed())
		buffer.append("proceed;");
	buffer.append(getOriginX()).append("/").append(getOriginY()).append(";");
	if (getSizeValue() != null)
	    buffer.append(getSizeValue().toString()).append(";");
	
	if (getModification().isModified()) {
	    buffer.append(_modification).append(";");
	}
	return buffer.toString();
    }

    /** 
     * Adds the old and new bounds of this box to the damage zone when its
     * origin or size changed. Returns true when neither changed, meaning
     * that the sons still have to be inspected.
     */
    private final boolean 
	updateRefreshZoneAndIterateOnSons(
	    Rectangle 		zone,
	    Rectangle 		damageZone,
	    BooleanWrapper 	notAssigned,
	    Rectangle 		box,
	    ContextInterface 	context)
    {
	int oldX, oldY;
	boolean originUnchanged = true;
	ModificationInterface modification = getModification();

	// The old origin and old size come from the record when they changed, and from the current
	// values otherwise.
	if (modification.isOriginModified()) {
	    originUnchanged = false;
	    oldX = modification.getOrigin().getX();
	    oldY = modification.getOrigin().getY();
	}
	else {
	    oldX = getOriginX();
	    oldY = getOriginY();
	}

	Dimension oldSize = null;

	boolean sizeUnchanged = true;
	if (modification.isSizeModified()) {
	    sizeUnchanged = false;
	    oldSize = modification.getSize();
	}
	else {
	    oldSize = getSizeValue();
	}

	// With origin (10,20) moved to (30,20), the new bounds at (30,20) and the old bounds at
	// (10,20) are each clipped to zone and merged into damageZone.
	if (! originUnchanged || ! sizeUnchanged) {
	    computeBoundingBox(box);
	    box.setBounds(box.intersection(zone));
	    // The first contribution replaces damageZone instead of joining its previous contents;
	    // later ones are unioned.
	    if (notAssigned.isTrue()) {
		notAssigned.setFalse();
		damageZone.setBounds(box);
	    }
	    else {
		damageZone.setBounds(damageZone.union(box));
	    }

	    computeOldBoundingBox(box, oldX, oldY, oldSize);
	    box.setBounds(box.intersection(zone));
	    damageZone.setBounds(damageZone.union(box));
	}

	// A record is released once its own change is in the damage zone, or when it only flags sons,
	// since those are handled by the caller's loop.
	if (! originUnchanged || ! sizeUnchanged) {
	    modification.dispose(context);
	    setModification(NoModification.INSTANCE);
	}
	else
	    if (modification.isSonModified()) {
		modification.dispose(context);
		setModification(NoModification.INSTANCE);
	    }

	return originUnchanged && sizeUnchanged;
    }

    public final void writeAsXHTML(Writer writer)
    	throws IOException
    {
	// The declaration names ISO-8859-1, so the Writer must encode in that charset for the header
	// to be accurate.
	writer.write("<?xml version=\"1.0\" encoding=\"" + "ISO-8859-1"+ "\"?>\n");
	writeXHTMLState(writer, "");
    }

    public final void writeAsXML(Writer writer)
    	throws IOException
    {
	writer.write("<?xml version=\"1.0\" encoding=\"" + "ISO-8859-1"+ "\"?>\n");
	writeState(writer, "");
    }

    protected boolean writeExtrinsicState(Writer writer, String leftMargin)
    	throws IOException
    {
	return false;
    }
		
    protected void writeIntrinsicState(Writer writer)
    	throws IOException
    {
    }

    public void writeState(Writer writer, String leftMargin)
    	throws IOException
    {
	// A null margin turns off indentation and newlines for this element and its descendants.
	// Otherwise each nesting level adds two spaces.
	if (leftMargin != null)
	    writer.write(leftMargin);
	writer.write(new StringBuffer()
		     .append("<")
		     .append(getName())
	    .toString());

	writeIntrinsicState(writer);
	// A true result means content was written, so a closing tag follows; otherwise the element is
	// closed with "/>".
	if (writeExtrinsicState(writer, (leftMargin == null)
				? null
				: new StringBuffer()
				.append(leftMargin)
				.append("  ")
				.toString()))
	    {
		if (leftMargin != null)
		    writer.write(leftMargin);
		writer.write(new StringBuffer().append("</").append(getName()).append(">").toString());
		if (leftMargin != null)
		    writer.write("\n");
	    }
	else
	    writer.write("/>");
    }

    public boolean writeXHTMLExtrinsicState(Writer writer, String leftMargin)
	throws IOException
    {
	if (getXHTMLName().equals("aaaaa"))
	    return true;
	return false;
    }

    public void writeXHTMLIntrinsicState(Writer writer)
    	throws IOException
    {
    }
		
    public void writeXHTMLState(Writer writer, String leftMargin)
    	throws IOException
    {
	// Only the margin is written here; any further output comes from writeXHTMLExtrinsicState.
	if (writeXHTMLExtrinsicState(writer, leftMargin))
	    {
	    
		if (leftMargin != null)
		    writer.write(leftMargin);
	    }
    }

    protected SelectionPathInterface
    zoomInSelection(
        SelectionPathInterface 	selectionPath,
	int 			rank)
    {
		int numberOfChildren = selectionPath.numberOfChildren();

		// The children are assumed to be sorted by ascending rank, so the scan stops at the first
		// larger rank. Seeking rank 3 among ranks 0, 2 and 5 returns null at 5.
		for (int i = 0; i < numberOfChildren; i++) {
	    	SelectionPathInterface selectionChild = selectionPath
				.getChild(i);
	    	if (selectionChild.getRank() == rank)
				return selectionChild;
	    	else
				if (selectionChild.getRank() > rank)
		    		return null;
		}
		return null;
    }
}
