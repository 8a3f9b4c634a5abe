package syrinor.box;

import syrinor.FacadeInterface;
import syrinor.InteractiveFacade;
import syrinor.error.DefaultErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.ComputedValueInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.BooleanWrapper;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.Direction;
import syrinor.internal.PairGlyphPath;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;
import syrinor.selection.InactiveHighlighter;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

/**
 * The class <B>NullGlyph</B> is a model of a null glyph.
 * It corresponds to the Null Object design pattern [Gamma 95].
 */

public final class NullGlyph
    extends GlyphInterface
    implements
    ErrorHandlerInterface
{
    /**
     * Value returned by CVS
     */

    public static final String VERSION_ID = "@(#) $Source: /net/cvs.example/CVSROOT/syrinor/java/box/NullGlyph.java,v $ $revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Example Lab.";

    /**
     * One shared empty dimension is returned by every size getter, so a caller that changes it
     * changes the size that all users of the singleton see.
     */
    private final Dimension _size = new Dimension();

    /**
     * The singleton of this class
     */

    static final NullGlyph INSTANCE = new NullGlyph();
    
    /**
     * The constructor is private so INSTANCE stays the only null glyph; the methods below depend
     * on there never being a second one.
     */
    private NullGlyph() {
	super();
    }

    /**
     * The addition is not allowed.
     *
     * @param son the child to add (not used).
     */

    public void addChild(GlyphInterface son) {
    }

    /**
     * The addition is not allowed.
     *
     * @param dependent the dependent to add (not used).
     */

    public void addDependent(ComputedValueInterface dependent) {
    }

    /**
     * As the manager is not used, no error is handled.
     *
     * @return <BR> <CODE> false </CODE>
     */

    public boolean canHandleError() {
	// This answers false so that handleError is never reached by a caller that checks first.
	return false;
    }

    /**
     * Dummy method always answering null.
     *
     * @param parentZone : the covering zone, must not be empty.
     * @param childZone : the child zone.
     * @return null.
     */

    protected Direction checkRefreshZone(Rectangle parentZone, Rectangle childZone) {
	// Null means no refresh direction; there is never a zone to refresh.
	return null;
    }

    /**
     * Dummy method always answering null.
     *
     * @param parentEstimatedZone : the covering zone.
     * @param childEstimatedZone : the child zone.
     */
    
    protected Direction checkRefreshZoneAgainstEstimation(Rectangle parentEstimatedZone, Rectangle childEstimatedZone) {
	// As in checkRefreshZone, no refresh direction is produced.
	return null;
    }

    /**
     * Check that the strategy for improving size estimation is the right one.
     * Here, it's always the one called INACTIVE.
     */

    protected StrategyImproveSizeEstimation chooseAlgorithm(StrategyImproveSizeEstimation nextMethod) {
	// Whatever strategy is proposed, the null glyph never improves its size estimation.
	return StrategyImproveSizeEstimation.INACTIVE;
    }

    /**
     * Dummy method deleting the incremental information.
     */

    protected void cleanModification(ContextInterface context) {
    }

    /**
     * The method clean the glyph information, according to the parent 
     * incremental modification information.
     * Nothing is done for the null glyph.
     *
     * @param fatherTransform : father Transform
     * @param fatherAreaToRefresh : information to be filled in by the glyph
     * @param fatherModified : true if the father is modified
     * @param fatherMediumToRefresh : information to be filled in by the glyph.
     * @param context : other context, not used.
     */

    public void cleanModificationAndUpdateRefreshZone(Rectangle fatherTransform,
						      Rectangle fatherAreaToRefresh,
						      BooleanWrapper fatherModified,
						      Rectangle fatherMediumToRefresh,
						      ContextInterface context) {
    }

    /**
     * Nothing to do as the glyph is an orphan.
     */
    
    protected void clearParent() {
    }

    /**
     * Replace the cloning of the makeCopy of a graphic.
     * The duplicated node reference the same object, as the object is immutable
     *
     * @return the receiver.
     */

    public Object clone()
	throws CloneNotSupportedException
    {
	// No copy is made: the singleton is immutable, so clones share it and identity checks against
	// INSTANCE still hold.
	return this;
    }

    /**
     * Return the exact computed transformation bounding box for the graphic.
     * The preconditions imply that the room is empty, the glyph is abandonned.
     * Nothing is done for the null glyph.
     *
     * @param area : box.
     */

    public void computeBoundingBox(Rectangle area) {
    }

    /**
     * The preconditions imply that the room is empty, the glyph is abandonned.
     *
     * @param area : box.
     * @param transformer : the transformation applied to the child box.
     */

    protected void computeBoundingBox(Rectangle area,
				      Transformer transformer) {
    }

    /**
     * This method does nothing, the alternative wishes a son to try alternatives.
     */

    public void computeCuttingCosts(AlternativeInterface requestedAlternative,
				    Rectangle parentRoom,
				    Transformer totalTransform) {
    }

    /**
     * Call by a sibling glyph.
     * The glyph return the left border of its baseline, always 0.
     *
     * @param previousSibling : sibling which request the decalage, not used.
     * @param decalage : decalage to be filled in, not used.
     * @return zero.
     */

    public int computeDecalage2D(GlyphInterface previousSibling,
				 DecalageInterface decalage) {
	// A null glyph adds no horizontal shift after its sibling.
	return 0;
    }

    /**
     * The preconditions imply that the room is empty, the glyph is abandonned.
     * The request parameter is never filled in.
     *
     * @param request : request to be filled in, not used.
     * @param decalage : not used.
     * @return zero.
     */

    public int computeDistance2D(DistanceInterface request,
				 DecalageInterface decalage) {
	// No distance is added, and the request is left as it is.
	return 0;
    }

    /**
     * Compute estimated size, nothing to do.
     *
     * @param area : the room reserved by the father for this glyph format.
     */

    protected void computeEstimatedBoundingBox(Rectangle area) {
    }

    /**
     * The preconditions imply that the room is empty, the glyph is abandonned.
     *
     * @param area : box.
     * @param transformer : the transformation applied to the child box.
     */

    protected void computeEstimatedBoundingBox(Rectangle area,
					       Transformer transformer) {
    }

    /**
     * A request about the initial alignement margin.
     * Called by the father, on its first son only.
     *
     * @param stock : request to be filled in.
     * @return : the margin = 0.
     */

    public int computeInitialDecalage2D(DecalageInterface stock) {
	// The first-son margin is zero, and the stock request is not changed.
	return 0;
    }

    /**
     * Compute current estimated size for the glyph, called by its father.
     * Nothing is done for the null glyph.
     *
     * @param remainingArea : the area of the father which is not covered by the son.
     * @param upperLeftX, upperLeftY: coordinate of the reserved room for the son.
     * @param oldSonSize : the previous size of the son.
     */

    public void computeOldBoundingBox(Rectangle remainingArea,
				      int upperLeftX,
				      int upperLeftY,
				      Dimension oldSonSize) {
    }
    
    /**
     * Compute the selection from a receiver to the target.
     * The null glyph has no descendant.
     *
     * @param target : the final selected graphic.
     * @param partialPath : the partial selection path.
     * @return : <CODE>null</CODE>.
     */

    protected PathInterface computePathTo(GlyphInterface target,
					  PathInterface partialPath) {
	// With no descendants, no path can reach the target.
	return null;
    }

    /**
     * Compute the size of the glyph, nothing is computed here.
     *
     * @param context : dispose point are able to optimize creation
     * @param improveSizeStrategy : strategy for next improving.
     * @param setOriginStrategy : strategy for next father.
     * @param computeSizeTillStrategy : strategy until width is computed.
     * @return : <CODE>null</CODE>.
     */

    protected Dimension computeSize(ContextInterface context,
				    StrategyImproveSizeEstimation improveSizeStrategy,
				    StrategySetOrigin setOriginStrategy,
				    StrategyComputeSizeTill computeSizeTillStrategy) {
	// Callers receive null, not the empty _size; getSize is what returns a Dimension.
	return null;
    }

    /**
     * Translate the boxes of the glyph, nothing to do.
     *
     * @param translate : the translation, may be <CODE>null</CODE>.
     */
    
    protected void doTranslate(Rectangle translate) {
    }

    /**
     * Translate the zones of the glyph, nothing to do.
     *
     * @param parentEmptyZone: father accessible empty area.
     * @param parentFormattedZone : area covered by the father formatting.
     * @param deltaX : the abscissa shift.
     */

    public void doTranslatesZones(Rectangle parentEmptyZone,
				  Rectangle parentFormattedZone,
				  int deltaX) {
    }

    /**
     * Draw the subtree, nothing is drawn for the null glyph.
     *
     * @param context : the renderer features
     * @param drawingTransform : the transformation done  to the parent coordinate system.
     * @param upperRightAreaToRefresh : The rectangular area to refresh.
     * @param refreshMediumZone : the medium refresh zone.
     * @return : <CODE>true</CODE>.
     */

    protected boolean draw2D(ContextInterface context,
			     Transformer drawingTransform,
			     Rectangle upperRightAreaToRefresh,
			     Rectangle refreshMediumZone) {
	// Dummy (MORE): throw exception?
	return true;
    }

    /**
     * Draw the subtree, nothing is drawn for the null glyph.
     *
     * @param context : the renderer features
     * @param drawingTransform : the transformation done  to the parent coordinate system.
     * @param selectionPath : the selection path
     * @param upperRightAreaToRefresh : The rectangular area to refresh.
     * @param refreshMediumZone : the medium refresh zone.
     * @return : <CODE>true</CODE>.
     */

    public boolean draw2D(ContextInterface context,
			  Transformer drawingTransform,
			  SelectionPathInterface selectionPath,
			  Rectangle upperRightAreaToRefresh,
			  Rectangle refreshMediumZone) {
	// Dummy (MORE): throw exception?
	return true;
    }

    /**
     * Draw the subtree from a clean tree, nothing is drawn for the null glyph.
     *
     * @param context : the renderer features
     * @param drawingTransform : the inverse  transformation done by the parent.
     * @param upperRightAreaToRefresh : The rectangular area to refresh.
     * @param refreshMediumZone : the medium refresh zone.
     */

    protected void draw2DClean(ContextInterface context,
			       Transformer drawingTransform,
			       Rectangle upperRightAreaToRefresh,
			       Rectangle refreshMediumZone) {
    }

    /**
     * Draw the subtree from a clean tree, nothing is drawn for the null glyph.
     *
     * @param context : the renderer features
     * @param drawingTransform : the inverse  transformation done by the parent.
     * @param selectionPath : the selection path.
     * @param upperRightAreaToRefresh : The rectangular area to refresh.
     * @param refreshMediumZone : the medium refresh zone.
     */

    protected void draw2DClean(ContextInterface context,
			       Transformer drawingTransform,
			       SelectionPathInterface selectionPath,
			       Rectangle upperRightAreaToRefresh,
			       Rectangle refreshMediumZone) {
    }

    /**
     * Execute the new line action, nothing to do.
     *
     * @param son : the son concerned by the action.
     */

    public void executeActionNewLine(GlyphInterface son)
	throws StopFormattingSonsException
    {
    }

    /**
     * Execute the shrink action, nothing to do.
     */

    public void executeActionShrink()
	throws StopFormattingSonsException
    {
    }

    /**
     * Execute the shrink son action, nothing to do.
     */

    public void executeActionShrinkSon() {
    }

    /**
     * Format the glyph, nothing to do.
     */

    public void format2D(ContextInterface context,
			 FontMetricInterface fontMetric,
			 AlternativeInterface alternative,
			 DistanceInterface distance,
			 StrategyImproveSizeEstimation improveSizeStrategy,
			 StrategySetOrigin setOriginStrategy,
			 StrategySetSize setSizeStrategy,
			 boolean flag)
	throws StopFormattingSonsException
    {
    }

    /**
     * The null glyph has no child.
     *
     * @param i : the rank of the child.
     * @return <CODE>null</CODE>.
     */

    public GlyphInterface getChild(int i) {
	// Any index answers null, and unlike Over no out-of-bound error is reported.
	return null;
    }

    /**
     * Return the cursor associated to the glyph.
     *
     * @return <CODE>null</CODE>.
     */

    public Cursor getCursor() {
	// No cursor is ever kept; setCursor ignores its argument.
	return null;
    }

    /**
     * Get the son of the receiver graphic which is most deeply at the
     * coordinate.
     * The null glyph has no son.
     *
     * @param coord1, coord2 : coordinate of the mouse
     * @param parentRoom : room of the parent in the upper right coordinate system
     * @param upperRightPosition : position in the parent
     * @param context : the context
     * @return <CODE>null</CODE>.
     */

    public PairGlyphPath getDeepestContains(int coord1, 
					    int coord2,
					    Rectangle parentRoom,
					    Point upperRightPosition,
					    ContextInterface context) {
	// A hit test never lands on the null glyph.
	return null;
    }


    /**
     * Return the dependent of the glyph.
     *
     * @return : <CODE>null</CODE>.
     */

    public ComputedValueInterface getDependent() {
	// addDependent keeps nothing, so there is never a dependent to return.
	return null;
    }

    /**
     * Return the eager size.
     *
     * @return the empty size.
     */

    protected Dimension getEagerSize() {
	// The eager size is also the shared empty _size.
	return _size;
    }

    /**
     * Return the facade accociated to the receiver, if the glyph is a root.
     * It is <CODE>null</CODE> for other glyphs.
     *
     * @return the facade if defined.
     */

    public FacadeInterface getFacade() {
	// The null glyph is never a root, so it has no facade.
	return null;
    }

    /**
     * Return the getHighlighter associated to the glyph.
     * It is always the inactive one.
     */

    public HighlighterInterface getHighlighter(SelectionPathInterface path) {
	// The shared inactive highlighter is used whatever the path.
	return InactiveHighlighter.INSTANCE;
    }

    /**
     * Return the modification object, not used.
     * 
     * @return <CODE>null</CODE>.
     */

    protected ModificationInterface getModification() {
	// No modification is ever kept; setModification ignores its argument.
	return null;
    }

    /**
     * Return the name of the glyph: Null.
     */

    protected final String getName() {
	// This is final, so the tag name cannot be overridden.
	return "Null";
    }

    /**
     * No manager here.
     */

    public ErrorHandlerInterface getNextErrorHandler() {
	// There is no next handler, and hasNextErrorHandler answers false to match.
	return null;
    }

    /**
     * Return the origin of the glyph, in the coordinate system of the parent.
     *
     * @return the origin's abscissa.
     */
    
    public int getOriginX() {
	// The program should not pass by this operation.
	return 0;
    }

    /**
     * Return the origin of the glyph, in the coordinate system of the parent.
     *
     * @return the origin's ordinate.
     */
    
    public int getOriginY() {
	// The program should not pass by this operation.
	return 0;
    }

    /**
     * Return the father, null.
     *
     * @return <CODE>null</CODE>.
     */

    public GlyphInterface getParent() {
	// The glyph is always an orphan: setParent stores nothing.
	return null;
    }

    /**
     * Return the real size.
     *
     * @return the empty size.
     */

    public Dimension getSize() {
	// This returns the shared _size instance, not a copy; the exact size and the estimate are the
	// same object.
	return _size;
    }

    /**
     * Return the estimated size.
     *
     * @return the empty size.
     */

    public Dimension getSizeEstimation() {
	// This is the same object as getSize, so the estimate always equals the real size.
	return _size;
    }

    /**
     * Return the size value.
     *
     * @return the empty size.
     */

    public Dimension getSizeValue() {
	// The size value is also the shared _size.
	return _size;
    }

    /**
     * Report a null error: 'can handle' is <CODE>false</CODE>
     * for the null glyph.
     *
     * @param er : the error, not used.
     */

    public final void handleError(syrinor.error.Error er) {
	// Callers are expected to check canHandleError first, and it answers false here, so reaching
	// this method sends a ShouldNotBeCalledError to report.
	report(new ShouldNotBeCalledError());
    }

    /**
     * There is no possible parent error handler answer <CODE>false</CODE>.
     *
     * @return <CODE>false</CODE>.
     */

    public boolean hasNextErrorHandler() {
	// Consistent with getNextErrorHandler returning null.
	return false;
    }

    /**
     * Improve the estimated size.
     * As the glyph as no use of the height, it answers always <CODE> false </CODE>.
     *
     * @param numberOfAlternatives : number of alternatives.
     * @return <CODE> false </CODE>.
     */

    public boolean improveEstimatedHeightAndCheckAwake(int numberOfAlternatives) {
	// Returning false stops further estimation work.
	return false;
    }

    /**
     * Improve the estimated size, nothing to do.
     *
     * @param context : to use for disposePoint, not used.
     * @param depth : not used.
     */

    public void improveSizeEstimationAndUpdateParents(ContextInterface context,
						      int depth) {
    }


    /**
     * The null glyph has no son.
     *
     * @param son : the son to be found.
     * @return <CODE> -1 </CODE>.
     */

    public int indexOf(GlyphInterface son) {
	// -1 means not found, for any son.
	return -1;
    }

    /**
     * Insert a son, not used.
     */

    public void insertChild(int i, GlyphInterface son) {
    }

    /**
     * The glyph does not propose the new line cutting alternative.
     */

    public boolean isActionNewLineComplient(ActionNewLine status) {
	// Each cutting alternative is refused, so a formatter never picks this glyph for cutting.
	return false;
    }

    /**
     * The glyph does not propose the free cutting alternative.
     */

    public boolean isActionNoneComplient() {
	// The free cutting alternative is refused as well.
	return false;
    }

    /**
     * The glyph does not propose the shrink cutting alternative.
     */

    public boolean isActionShrinkComplient() {
	// The shrink alternative is refused as well.
	return false;
    }

    /**
     * The glyph does not propose the shrink son cutting alternative.
     */

    public boolean isActionShrinkSonComplient() {
	// The shrink son alternative is refused as well.
	return false;
    }

    /**
     * Return the boolean answering if the glyph is clean.
     * <P>
     * Return <CODE> true </CODE> as a NullGlyph is always clean.
     *
     * @return "always <CODE>true</CODE>".
     */

    public boolean isClean() {
	// The glyph is always clean, and setDirty has no effect.
	return true;
    }

    /**
     * Return the dirty information from the receiver and the descendants.
     * Return <CODE> false </CODE> as a NullGlyph is always clean.
     *
     * @return "always <CODE>false</CODE>".
     */

    public boolean isDirty() {
	// This agrees with isClean.
	return false;
    }

    /**
     * The null glyph is never the final target.
     * 
     * @return <CODE> false </CODE>.
     */

    protected boolean isFinalTarget() {
	// The null glyph is never the target of a selection.
	return false;
    }

    /**
     * Return the boolean answering if the glyph is new.
     *
     * @return "always <CODE>false</CODE>".
     */

    public boolean isNew() {
	// setNew has no effect, so the glyph never becomes new.
	return false;
    }

    /**
     * Return <CODE> false </CODE>.
     */

    public boolean isProceed() {
	// setProceed has no effect, so this stays false.
	return false;
    }

    /**
     * Return <CODE> false </CODE>.
     */

    public boolean isUnstable() {
	// setUnstable has no effect, so this stays false.
	return false;
    }

    /**
     * Report a fatal error.
     *
     * @param er : the error to manage.
     */

    public void manageFatalError(syrinor.error.Error er) {
	// Fatal errors are not kept or passed on; any call is treated as misuse and reported as
	// ShouldNotBeCalledError.
	report(new ShouldNotBeCalledError());
    }

    /**
     * Report a warning.
     *
     * @param wa : the warning to manage.
     */

    public void manageWarning(Warning wa) {
	// Warnings are treated the same way as fatal errors: the warning is dropped and a
	// ShouldNotBeCalledError is reported.
	report(new ShouldNotBeCalledError());
    }

    /**
     * Mark all the branch dirty, nothing to do.
     *
     * @param status : the status of the modification.
     * @param contextBuilder : the context.
     */

    public void markAllBranchDirty(SonModificationStatus status,
				   ContextInterface contextBuilder) {
    }

    /**
     * Nothing to do.
     */

    public void notifyChange() {
    }

    /**
     * Nothing to do.
     */

    public void notifyEagerChange() {
    }

    /**
     * Return the number of children, 0.
     *
     * @return the number of children.
     */

    public int numberOfChildren() {
	// This agrees with getChild and indexOf, since there are no children.
	return 0;
    }

    /**
     * Propagate the send of a change to the father.
     * Nothing is propagated from the null glyph.
     *
     * @param estimation the improved size
     * @return <CODE>false</CODE>.
     */

    protected boolean proceedFurtherAndCheckAwake(Size estimation) {
	// Nothing is propagated upward, and the caller is told to stop.
	return false;
    }

    /**
     * The event is not redispatched by the null glyph.
     *
     * @param facade : the facade to redispath. Not used.
     * @param eventId : the mouse event id.
     * @param e : the mouse event.
     * @param coord : the position of the mouse.
     * @return : <CODE>false</CODE>.
     */

    public final boolean redispatchEvent(InteractiveFacade facade,
					 int eventId,
					 MouseEvent e,
					 Point coord) {
	// Mouse events stop here and are not handled.
	return false;
    }

    /**
     * Dummy method refreshing the incremental information.
     */

    protected void refresh() {
    }

    /**
     * Remove the last son, not used.
     */

    public void removeChild() {
    }

    /**
     * Remove the son of rank i, not used.
     * NO ERROR
     *
     * @param i : the rank of the son to be removed.
     */

    public void removeChild(int i) {
    }

    /**
     * Remove a dependent, no effect.
     */

    public void removeDependent() {
    }

    /**
     * Replace the son of rank i, not used.
     *
     * @param i : the rank of the son to be removed.
     * @param son : the child to replace.
     */

    public void replaceChild(int i, GlyphInterface son) {
    }

    /**
     * Report the error.
     *
     * @param er : the error to be reported.
     */

    public void report(syrinor.error.Error er) {
	// The null glyph has no next handler, so the error goes to the end of the chain, as
	// Glyph.report sends it.
	if (DefaultErrorHandler.DEFAULT != null)
	    DefaultErrorHandler.DEFAULT.report(er);
	else
	    DefaultErrorHandler.INSTANCE.report(er);
    }

    /**
     * As there is no origin, dummy method.
     *
     * @param coord1 : abcissa.
     * @param coord2 : ordinate.
     * @param context : the context.
     */

    public void resetOrigin(int coord1,
			    int coord2,
			    ContextInterface context) {
    }

    /**
     * Dummy method reseting the incremental information.
     */

    public void resetSize(Dimension estimatedSize,
			  ContextInterface context) {
    }

    /**
     * Nothing to do.
     */

    public void setClean() {
    }

    /**
     * Set the cursor associated to the glyph.
     * Does nothing.
     * @param cursor : the cursor to be set.
     */

    protected void setCursor(Cursor cursor) {
    }

    /**
     * Nothing to do.
     */

    public void setDirty() {
    }

    /**
     * Dummy method to set a modification.
     * 
     * @param modification : the new modification.
     */
    
    protected void setModification(ModificationInterface modification) {
    }

    /**
     * Nothing to do.
     */

    public void setNew() {
    }

    /**
     * Set the origin of the glyph.
     * As the null glyph has no origin, it is not necessary.
     *
     * @param coord1 : abscissa of the new origin
     * @param coord2 : ordinate of the new origin
     */
    
    public void setOrigin(int coord1,
			  int coord2) {
    }

    /**
     * Set the parent father, nothing to do.
     *
     * @param parent the new father.
     */

    protected void setParent(GlyphInterface parent) {
    }


    /**
     * Nothing to do.
     */

    public void setProceed() {
    }

    /**
     * Set the allocated size to the glyph, nothing to do.
     *
     * @param newSize : the new size.
     */

    public void setSize(Dimension newSize) {
    }

    /**
     * Set the estimated size to the glyph, nothing to do.
     *
     * @param newEstimation : the new estimated size.
     */

    protected void setSizeEstimation(Dimension newEstimation) {
    }

    /**
     * Nothing to do.
     */

    public void setUnstable() {
    }

    /**
     * A son has been modified; the null glyph has no son.
     *
     * @param son : the son of the receiver glyph.
     * @param status : the status of the modification.
     * @param contextBuilder : for propagation.
     * @return : <CODE>false</CODE>.
     */

    protected boolean sonModified(GlyphInterface son,
				  SonModificationStatus status,
				  ContextInterface contextBuilder) {
	// A son change is never reported, since there are no sons.
	return false;
    }

    /**
     * Try an alternative, nothing to do.
     *
     * @param requestedAlternative : a cutting requested alternative.
     */

    public void tryAlternative(AlternativeInterface requestedAlternative) {
    }

    /**
     * Try the requested alternative, nothing to do.
     *
     * @param requestedAlternative : an alternative to try.
     */

    public void tryAlternativeForDecalage(DecalageInterface requestedAlternative,
					  AlternativeInterface testAlternative) {
    }

    /**
     * Try the requested alternative, for a space request, nothing to do.
     *
     * @param requestedAlternative : an alternative to try.
     */

    public void tryAlternativeForDistance(DistanceInterface requestedAlternative,
					  AlternativeInterface testAlternative) {
    }

    /**
     * Try the requested alternative, nothing to do.
     *
     * @param requestedAlternative : an alternative to try.
     */

    public void tryAlternativeForInitial(AlternativeInterface requestedAlternative) {
    }

    /**
     * Untranslate the boxes of the glyph, nothing to do.
     *
     * @param translate : the translation.
     */

    protected void undoTranslate(Rectangle translate) {
    }

    /**
     * Untranslate the zones of the glyph, nothing to do.
     *
     * @param parentEmptyZone: father accessible empty area.
     * @param parentFormattedZone : area covered by the father formatting.
     * @param deltaX : the abscissa shift.
     */

    public void undoTranslateZones(Rectangle parentEmptyZone,
				   Rectangle parentFormattedZone,
				   int deltaX) {
    }

    /**
     * Nothing to do.
     */

    public void update() {
    }

    /**
     * Nothing to do.
     */

    public void updateEager() {
    }
    
    /**
     * Write the glyph on the stream.
     *
     * @param writer : the stream to be used for writing.
     */

    public final void writeAsXML(Writer writer)
	throws IOException
    {
		// An empty prefix is not null, so the tag is written with a trailing newline.
		writeState(writer, "");
    }

    /**
     * Write the attributes relative to the extrinsic state on the stream.
     * It is empty for the null glyph.
     *
     * @param writer : the stream where the sequence is written.
     * @param spll : the prefix, or <CODE>null</CODE>.
     * @return the boolean <CODE>false</CODE> for the null glyph.
     */
    
    public final boolean writeExtrinsicState(Writer writer,
					     String spll)
	throws IOException
    {
	// False means there are no nested elements, so a caller writes a self-closing tag.
	return false;
    }
    
    /**
     * Write the intrisic state on the stream.
     * It is not valued in the null glyph.
     *
     * @param writer : the stream where the sequence is written.
     */

    public final void writeIntrinsicState(Writer writer)
	throws IOException
    {
    }
    
    /**
     * Write the graphic on the stream.
     *
     * @param writer : the stream to be used for writing.
     * @param spll : the prexif used for lexical note, constructed previously,
     * or <CODE>null</CODE> if the writing is done in one phase.
     */

    public final void writeState(Writer writer,
				 String spll)
	throws IOException
    {
	// A null prefix means a one-phase write, so neither indentation nor a trailing newline is
	// written; writeAsXML takes the prefixed path with an empty prefix.
	if (spll != null) {writer.write(spll);}
	writer.write("<NullGlyph/>");
	if (spll != null) {writer.write("\n");};
    }

    /**
     * Transform a path to a path going through a descendant of the receiver.
     * The null glyph has no descendant.
     *
     * @param selectionPath : input selection path.
     * @param index : the level index of the glyph in the path.
     * @return <CODE>null</CODE>.
     */
    
    protected SelectionPathInterface zoomInSelection(SelectionPathInterface selectionPath,
						     int index) {
	// No descendant exists to zoom into.
	return null;
    }
}
