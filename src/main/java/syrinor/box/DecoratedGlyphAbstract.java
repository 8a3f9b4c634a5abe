/*
 * Implements a glyph that wraps one other glyph, which subclasses supply through getComponent and
 * setComponent. Almost every layout, sizing, drawing, dirty-state, child and alternative call is
 * forwarded to that component unchanged. Only parenting, error reporting, change notification and
 * XML output are handled here. The _parent field links this decorator into the tree, and
 * getFacade, notifyChange and error reporting travel up through it rather than down to the
 * component. markAllBranchDirty walks from this glyph towards the root, marking clean glyphs dirty
 * until a parent stops the walk.
 */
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
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.BooleanWrapper;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.Direction;
import syrinor.internal.PairGlyphPath;
import syrinor.path.LinearPath;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.DefaultHighlighter;
import syrinor.selection.HighlighterInterface;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

/**
 * An abstract glyph decorator; subclasses must define <code>getComponent()</code>.
 */
public abstract class DecoratedGlyphAbstract
extends GlyphInterface
    implements ErrorHandlerInterface {

// // RESOURCES

    /**
     * Version tag.
     * @invariant version_id.length() > 0
     */
    public static final String VERSION_ID =
"@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/DecoratedGlyphAbstract.java,v $ "
+"$revision$ "
+"$Date: 2001/03/23 14:58:11 $ "
+"Copyright 1998 Example Labs.";

// // CONSTRUCTOR

    /*------------------------------------------------------------------------
     * Constructor.
     *------------------------------------------------------------------------*/
    /**
     * Create a decorated glyph.
     */
    protected DecoratedGlyphAbstract() {
        // Starts detached; setParent attaches it and clearParent detaches it again, and every
        // upward call here (getFacade, notifyChange, error reporting, height estimation) goes
        // through that link.
        _parent = null;
    }

// // VALUES

    /*------------------------------------------------------------
     * GlyphInterface's parent.
     ------------------------------------------------------------*/
    /**
     * This glyph's parent.
     */
    private GlyphInterface _parent;
    
// // IMPLEMENTATION OF 'GlyphInterface'

    /*-----------------------------------------------------------
     * GlyphInterface parenting
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     * @final
     */
    public final void addChild(GlyphInterface aComponent) {
        // Appends after the component's last child, because numberOfChildren and insertChild both
        // go to the component; a component with 3 children gets the new glyph at rank 3.
        insertChild(numberOfChildren(),aComponent);
    }
    
    /*------------------------------------------------------------
     * GlyphInterface's dependents.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     * @postcondition checkDependents()
     * @final
     */
    public final void addDependent(ComputedValueInterface aComputedValue) {
	// Dependents are kept on the decorated component, so getDependent and removeDependent below
	// see the value registered here.
	getComponent().addDependent(aComputedValue);
    }

    /*-----------------------------------------------------------
     * Geometrical values
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public Dimension boundingBoxEmpty() {
	return getComponent().boundingBoxEmpty();
    }

    /*------------------------------------------------------------
     * ErrorHandlerInterface
     ------------------------------------------------------------*/
    /**
     * Can handle error ?
     */
    public final boolean canHandleError() {
        // Always false, so report never handles an error itself and passes it to the parent chain
        // or to the default handler.
        return false;
    }

    /*------------------------------------------------------------------------
     * GlyphInterface update
     *------------------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected Direction checkRefreshZone(Rectangle aRectangle,
					       Rectangle aBoundingBox) {
	// Refresh-zone checks, bounding boxes and the update methods below are answered entirely by
	// the component; the decorator adds no area of its own.
	return getComponent().checkRefreshZone(aRectangle,
					       aBoundingBox);
    }

    /**
     * {@inheritDoc}
     */
     protected Direction
	 checkRefreshZoneAgainstEstimation(Rectangle aRefreshZone,
				   Rectangle aBoundingBox) {
	return
	    getComponent().checkRefreshZoneAgainstEstimation(aRefreshZone,
							     aBoundingBox);
    }

    /**
     * {@inheritDoc}
     * @final
     */
    protected final StrategyImproveSizeEstimation
        chooseAlgorithm(StrategyImproveSizeEstimation anAlgorithm) {
	return getComponent().chooseAlgorithm(anAlgorithm);
    }

    /**
     * {@inheritDoc}
     */
    protected void cleanModification(ContextInterface aContext) {
	getComponent().cleanModification(aContext);
    }

    /*-----------------------------------------------------------------------*
     * GlyphInterface update
     *-----------------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public void
        cleanModificationAndUpdateRefreshZone(Rectangle aRefreshZone,
					      Rectangle aBoundingBox,
					      BooleanWrapper forceAwake,
					      Rectangle aRectangle,
					      ContextInterface aContext) {
	getComponent().cleanModificationAndUpdateRefreshZone(aRefreshZone,
							     aBoundingBox,
							     forceAwake,
							     aRectangle,
							     aContext);
    }

    /*-----------------------------------------------------------
     * GlyphInterface parenting
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected final void clearParent() {
        // Only the upward link is cut and the component is untouched; afterwards
        // getNextErrorHandler returns null and report falls back to the default handler.
        _parent = null;
    }

    /*------------------------------------------------------------------------
     * GlyphInterface drawing
     *------------------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public void computeBoundingBox(Rectangle boundingBox) {
	getComponent().computeBoundingBox(boundingBox);
    }

    /**
     * {@inheritDoc}
     * <div class="postcondition">
     * <code>boundingBox</code>[x1],
     * <code>boundingBox</code>[y1],
     * <code>boundingBox</code>[x2] and
     * <code>boundingBox</code>[y2]
     * have been set to the newly computed coordinates.
     * <ul>
     * <li><code>boundingBox</code>[x1] is set to the left extremity
     * abscissa of the bounding box;</li>
     * <li><code>boundingBox</code>[y1] is set to the upper extremity
     * ordinate of the bounding box;</li>
     * <li><code>boundingBox</code>[x2] is set to the right extremity
     * abscissa of the bounding box;</li>
     * <li><code>boundingBox</code>[y2] is set to the lower extremity
     * ordinate of the bounding box.</li>
     * </ul>
     * </div>
     */
    protected void
	computeBoundingBox(Rectangle boundingBox, Transformer aTransformer) {
	getComponent().computeBoundingBox(boundingBox, aTransformer);
    }

    /*-----------------------------------------------------------
     * Geometrical values
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public void computeCuttingCosts(AlternativeInterface anAlternative,
				    Rectangle aRefreshZone,
				    Transformer aTransformer) {
	getComponent().computeCuttingCosts(anAlternative,
					   aRefreshZone,
					   aTransformer);
    }

    /**
     * {@inheritDoc}
     */
    public int computeDecalage2D(GlyphInterface aGlyph,
				 DecalageInterface aDecalage) {
	return getComponent().computeDecalage2D(aGlyph, aDecalage);
    }

    /**
     * {@inheritDoc}
     */
    public int computeDistance2D(DistanceInterface aDistance,
				 DecalageInterface aDecalage) {
	return getComponent().computeDistance2D(aDistance, aDecalage);
    }

    /**
     * {@inheritDoc}
     */
    protected void computeEstimatedBoundingBox(Rectangle boundingBox) {
	getComponent().computeEstimatedBoundingBox(boundingBox);
    }

    /**
     * {@inheritDoc}
     */
     protected void computeEstimatedBoundingBox(Rectangle boundingBox,
					Transformer aTransformer) {
	getComponent().computeEstimatedBoundingBox(boundingBox,
						   aTransformer);
    }

    /**
     * {@inheritDoc}
     */
    public int computeInitialDecalage2D(DecalageInterface aDecalage) {
	return getComponent().computeInitialDecalage2D(aDecalage);
    }

    /**
     * {@inheritDoc}
     */
    public void computeOldBoundingBox(Rectangle boundingBox,
                                      int originX,
                                      int originY,
                                      Dimension size) {
	getComponent().computeOldBoundingBox(boundingBox,
                                             originX,
                                             originY,
                                             size);
    }

    /*------------------------------------------------------------
     * GlyphInterface's dependents.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected PathInterface computePathTo(GlyphInterface aGlyph,
                                               PathInterface aPath) {
        // indexOf yields 0 when aGlyph is the decorated component and -1 otherwise, so the step
        // recorded for this level is 0 for the usual call coming from the component.
        PathInterface res = new LinearPath(indexOf(aGlyph));
        // A null aPath means aGlyph itself ends the path; otherwise the deeper path is hung under
        // this level's step before the parent prepends its own step.
        if ( aPath != null ) {
            res.addChild(aPath);
        }
        // the parent is never null, otherwise this glyph cannot have
        // a dependent
        return getParent().computePathTo(this,res);
    }

    /**
     * {@inheritDoc}
     * @error {@link syrinor.error.ShouldNotBeCalledError} This glyph should
     *                                                   never be used as a
     *                                                   target.
     */
  protected Dimension
      computeSize(ContextInterface aContext,
                  StrategyImproveSizeEstimation anAlgorithm,
                  StrategySetOrigin aOriginStrategy,
                  StrategyComputeSizeTill aSizeStrategy) {
        // This glyph is never a sizing target; the error goes through report, which reaches the
        // parent chain or the default handler, and the caller gets null.
        report(new ShouldNotBeCalledError());
        return null;
    }


    /*-----------------------------------------------------------
     * GlyphInterface update
     *------------------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected void doTranslate(Rectangle aRectangle) {
	getComponent().doTranslate(aRectangle);
    }

    /**
     * {@inheritDoc}
     * @param aContourRectangle where the result should be stored.
     * @param anOldRectangle is set to the valid bounding box.
     * @param aLinePosition is set to the side where the translation occurred.
     */
    public void doTranslatesZones(Rectangle aContourRectangle,
				  Rectangle anOldRectangle,
				  int aLinePosition) {
	getComponent().doTranslatesZones(aContourRectangle,
					 anOldRectangle,
					 aLinePosition);
    }

    /*-----------------------------------------------------------
     * GlyphInterface drawing
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected boolean draw2D(ContextInterface aContext,
				   Transformer aTransformer,
				   Rectangle aRefreshZone,
				   Rectangle aBoundingBox) {
	return getComponent().draw2D(aContext,
				     aTransformer,
				     aRefreshZone,
				     aBoundingBox);
    }

    /**
     * {@inheritDoc}
     */
    public boolean draw2D(ContextInterface aContext,
				   Transformer aTransformer,
				   SelectionPathInterface aSelectionPath,
				   Rectangle aRefreshZone,
				   Rectangle aBoundingBox) {
	return getComponent().draw2D(aContext,
				     aTransformer,
				     aSelectionPath,
				     aRefreshZone,
				     aBoundingBox);
    }

    /**
     * {@inheritDoc}
     */
    protected void draw2DClean(ContextInterface aContext,
			       Transformer aTransformer,
			       Rectangle aRefreshZone,
			       Rectangle aBoundingBox) {
	getComponent().draw2DClean(aContext,
			aTransformer,
			aRefreshZone,
			aBoundingBox);
    }

    /**
     * {@inheritDoc}
     */
    protected void draw2DClean(ContextInterface aContext,
			       Transformer aTransformer,
			       SelectionPathInterface aSelectionPath,
			       Rectangle aRefreshZone,
			       Rectangle aBoundingBox) {
	getComponent().draw2DClean(aContext,
			aTransformer,
			aSelectionPath,
			aRefreshZone,
			aBoundingBox);
    }

    /*------------------------------------------------------------
     * GlyphInterface's layout.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public void executeActionNewLine(GlyphInterface aTarget)
      throws StopFormattingSonsException
    {
	// Layout actions are carried out by the component; a StopFormattingSonsException it throws
	// propagates unchanged to the caller.
	getComponent().executeActionNewLine(aTarget);
    }

    /**
     * {@inheritDoc}
     */
    public void executeActionShrink()
      throws StopFormattingSonsException
    {
	getComponent().executeActionShrink();
    }

    /**
     * {@inheritDoc}
     */
    public void executeActionShrinkSon() {
	getComponent().executeActionShrinkSon();
    }


  /*------------------------------------------------------------------------
   * GlyphInterface layout
   *------------------------------------------------------------------------*/
  /**
   * {@inheritDoc}
   */
  public void format2D(ContextInterface aContext, 
                       FontMetricInterface aFontMetric,
	               AlternativeInterface anAlternative,
		       DistanceInterface aDistance, 
		       StrategyImproveSizeEstimation anAlgorithm, 
		       StrategySetOrigin anOriginStrategy, 
		       StrategySetSize aSizeStrategy, 
		       boolean high) 
    throws StopFormattingSonsException
  {
    // Formatting is done entirely by the component with the same metrics and strategies; the
    // decorator takes no space of its own in the layout.
    getComponent().format2D(aContext, 
                            aFontMetric,
                            anAlternative, 
			    aDistance, 
			    anAlgorithm, 
			    anOriginStrategy, 
			    aSizeStrategy, 
			    high);
  }

    /*-----------------------------------------------------------
     * GlyphInterface parenting 
     *-----------------------------------------------------------*/
    /**
     * {@inheritDoc}
     * @invariant index>=0 and index<numberOfChildren()
     * @result isTerminal()/\aGlyph==null
     *        or indexOf(result)==index
     * @result not isTerminal()/\aGlyph==null
     *         or indexOf(result)==-1
     * @result result.getParent()==this
     */
    public GlyphInterface getChild(int index) {
	return getComponent().getChild(index);
    }
    
    /**
     * Contextual glyph decorated value.
     */
    protected abstract GlyphInterface getComponent();

    /**
     * {@inheritDoc}
     */
    public Cursor getCursor() {
        return getComponent().getCursor();
    }

    /**
     * {@inheritDoc}
     */
    public PairGlyphPath
	getDeepestContains(int aXCoordinate, int aYCoordinate,
                           Rectangle aBoundingBox,
			                               Point aTransformation,
			                               ContextInterface context){
	return getComponent().getDeepestContains(aXCoordinate, aYCoordinate,
	                                         aBoundingBox,
					  			 aTransformation,
					  							 context) ;
    }

    /*------------------------------------------------------------
     * GlyphInterface's dependents.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     * @postcondition checkDependents()
     * @final
     */
    public final ComputedValueInterface getDependent() {
	return getComponent().getDependent();
    }

    /**
     * {@inheritDoc}
     */
    protected final Dimension getEagerSize() {
	return getComponent().getEagerSize();
    }

    /**
     * {@inheritDoc}
     */
    public FacadeInterface getFacade() {
	// Needs an attached parent: the facade is whatever the parent chain returns, and with _parent
	// null this throws NullPointerException.
	return _parent.getFacade();
    }

    /**
     * {@inheritDoc}
     * @postcondition /\ result != null /\ result.isHightlighter()
     */
    public HighlighterInterface
	getHighlighter(SelectionPathInterface aPath){
	// Ignores aPath and the component, so every selection path gets the shared default
	// highlighter.
	return DefaultHighlighter.INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    protected ModificationInterface getModification() {
        return
	    getComponent().getModification();
    }

  /**
   * {@inheritDoc}
   */
  public ErrorHandlerInterface getNextErrorHandler() {
    // Errors escalate to the parent; this is null when detached, which hasNextErrorHandler reports
    // as false.
    return _parent;
    }
    
  /**
     * {@inheritDoc}
     */
    public int getOriginX() {
	return getComponent().getOriginX();
    }

    /**
     * {@inheritDoc}
     */
    public int getOriginY() {
	return getComponent().getOriginY();
    }

    /**
     * {@inheritDoc}
     */
    public final GlyphInterface getParent() {
        return _parent;
    }

    /**
     * {@inheritDoc}
     */
    public final Dimension getSize() {
	return getComponent().getSize();
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getSizeEstimation() {
	return getComponent().getSizeEstimation();
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getSizeValue() {
	return getComponent().getSizeValue();
    }

  /**
   * {@inheritDoc}
   *
   * @final
   */
  public final void handleError(syrinor.error.Error anError) {
    // Lets the error dispatch itself against this handler; report never takes this branch because
    // canHandleError returns false.
    anError.managedBy(this);
  }

    /**
     * {@inheritDoc}
     */
    public boolean hasNextErrorHandler() {
        // True exactly when attached, so report takes its parent branch for any attached
        // decorator.
        return _parent!=null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean improveEstimatedHeightAndCheckAwake(int anEstimation) {
	// Height estimate improvements go straight to the parent, not to the component, and need an
	// attached parent.
	return
	    _parent.improveEstimatedHeightAndCheckAwake(anEstimation);
    }

    /**
     * {@inheritDoc}
     */
    public void improveSizeEstimationAndUpdateParents(ContextInterface aContext,
						      int aShrinkHeight) {
        _parent.
            improveSizeEstimationAndUpdateParents(aContext,
                                                  _parent.indexOf(this));
    }

    /**
     * {@inheritDoc}
     */
    public int indexOf(GlyphInterface aComponent) {
	// Only the component itself is found, at rank 0; any other glyph, including the component's
	// own children, yields -1.
	return (getComponent() ==aComponent) ? 0 : -1;
    }
    
    /**
     * {@inheritDoc}
     */
    public void insertChild(int aRank,
                               GlyphInterface aChild) {
	getComponent().insertChild(aRank, aChild);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isActionNewLineComplient(ActionNewLine actionNewLine) {
        return getComponent().isActionNewLineComplient(actionNewLine);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActionNoneComplient() {
        return getComponent().isActionNoneComplient();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActionShrinkComplient() {
        return getComponent().isActionShrinkComplient();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActionShrinkSonComplient() {
        return getComponent().isActionShrinkSonComplient();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isClean() {
        return getComponent().isClean();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDirty() {
        return getComponent().isDirty();
    }

    /**
     * {@inheritDoc}
     */
    public Boolean isEmptyBoxHere() {
        return getComponent().isEmptyBoxHere();
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isFinalTarget() {
        return getComponent().isFinalTarget();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isNew() {
        return getComponent().isNew();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isProceed() {
        return getComponent().isProceed();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isUnstable() {
        return getComponent().isUnstable();
    }

  /**
   * Should not be called since this glyph cannot handle error.
   * @final
   */
  public final void manageFatalError(syrinor.error.Error anError) {
    // Throws directly instead of going through report, because this glyph never handles errors
    // itself.
    throw new ShouldNotBeCalledError();
  }

  /**
   * Should not be called since this glyph cannot handle error.
   * @final
   */
  public final void manageWarning(Warning anError) {
    throw new ShouldNotBeCalledError();
  }

    /**
     * {@inheritDoc}
     * @final
     */
    public final void markAllBranchDirty(SonModificationStatus aStatus,
					 ContextInterface aContext) {
        // The walk starts at the decorator itself; isClean, setDirty and the modification calls on
        // it go to the component.
        GlyphInterface current = this;
        SonModificationStatus modif = aStatus;
        boolean doit = true;
        while(doit) {
            // Already dirty glyphs keep their state and any existing modification. A clean glyph
            // is marked dirty and, if it has no pending modification, gets a new SON modification
            // from the context.
            if (current.isClean()) {
                current.setDirty();
                if (!current.getModification().isModified()) {
                    current.setModification(
                                            aContext.newModification(
                                                          ModificationStatus.SON));
                }
            }
            GlyphInterface nextTarget = current;
            // Climbing stops at the root, or as soon as a parent's sonModified returns false. This
            // class's own sonModified always returns true, so a decorator never stops the walk.
            current = current.getParent();
            doit = (current != null)
                && current.sonModified(nextTarget,modif,aContext);
            // Only the first parent sees KILL and higher ancestors are told SHRINK. For example,
            // starting from D under P under R with KILL, the calls are P.sonModified(D, KILL) and
            // then R.sonModified(P, SHRINK).
            if (modif == SonModificationStatus.KILL) {
                modif = SonModificationStatus.SHRINK;
            }
        }
    }

    /**
     * {@inheritDoc}
     * @final
     */
    public final void notifyChange() {
        // Change notifications go upward only and stop silently at a detached decorator.
        if ( _parent != null ) {
            _parent.notifyChange();
        }
    }

    /**
     * {@inheritDoc}
     * @final
     */
    public final void notifyEagerChange() {
        if ( _parent != null ) {
            _parent.notifyEagerChange();
        }
    }

    /**
     * {@inheritDoc}
     */
    public int numberOfBoxesOutEmpty() {
       return getComponent().numberOfBoxesOutEmpty();
    }
    
    /**
     * {@inheritDoc}
     */
    public int numberOfChildren() {
	return getComponent().numberOfChildren();
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean  redispatchEvent(InteractiveFacade facade,
                                    int selectionId,
				    MouseEvent event,
				    Point aTransformation) {
	return getComponent().redispatchEvent(facade,
				        		                      selectionId,
				        		                      event,
                                                              aTransformation);
    }

    /**
     * {@inheritDoc}
     */
    protected void refresh() {
        getComponent().refresh();
    }

    /**
     * {@inheritDoc}
     */
    public final void removeChild() {
        // Removes the component's last child; when there are no children, the rank passed on is
        // -1.
        removeChild(numberOfChildren()-1);
    }
    
    /**
     * {@inheritDoc}
     */
    public void removeChild(int aRank) {
	getComponent().removeChild(aRank);
    }

    /*------------------------------------------------------------
     * GlyphInterface's dependents.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public final void removeDependent() {
        getComponent().removeDependent();
    }

    /*------------------------------------------------------------
     * GlyphInterface's parenting
     *------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public void replaceChild(int aRank,
                                GlyphInterface newChild) {
	getComponent().replaceChild(aRank, newChild);
    }
    
    /*------------------------------------------------------------
     * ErrorHandlerInterface
     * @IMPLEMENT
     ------------------------------------------------------------*/
    /**
     *
     *  {@inheritDoc}
     *
     *@final
     */
    public final void report(syrinor.error.Error anError) {
    	// Fallbacks in order: own handling (never, see canHandleError), then the parent chain,
    	// then DefaultErrorHandler.DEFAULT when it is set, and otherwise
    	// DefaultErrorHandler.INSTANCE.
    	if (canHandleError()) {
    		handleError(anError);		
    	} else if (hasNextErrorHandler()) {
    		getNextErrorHandler().report(anError);
    	} else if (DefaultErrorHandler.DEFAULT != null) {
    		DefaultErrorHandler.DEFAULT.report(anError);
    	} else {
    		DefaultErrorHandler.INSTANCE.report(anError);
    	}
  }

  /**
   * {@inheritDoc}
   */
  public void resetOrigin(int x, int y, ContextInterface aContext) {
      getComponent().resetOrigin(x,y,aContext);
  }

    /**
     * {@inheritDoc}
     */
    public void resetSize(Dimension aDimension, ContextInterface aContext) {
        getComponent().resetSize(aDimension,aContext);
    }

    /**
     * {@inheritDoc}
     */
    public void setClean() {
	getComponent().setClean();
    }

    /**
     * Sets the decorated glyph.
     */
    protected abstract void setComponent(GlyphInterface aGlyph);

    /**
     * {@inheritDoc}
     */
    protected void setCursor(Cursor aCursor) {
        getComponent().setCursor(aCursor);
    }

    /**
     * {@inheritDoc}
     */
    public void setDirty() {
	getComponent().setDirty();
    }

    /**
     * {@inheritDoc}
     */
    protected void setModification(ModificationInterface aModif) {
	getComponent().setModification(aModif);
    }

    /**
     * {@inheritDoc}
     */
    public void setNew() {
        getComponent().setNew();
    }

    /**
     * {@inheritDoc}
     */
    public void setOrigin(int x, int y) {
        getComponent().setOrigin(x,y);
    }

    /*------------------------------------------------------------
     * GlyphInterface's parent.
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected final void setParent(GlyphInterface aParent) {
        // Overwrites any previous parent; the decorator keeps just this one upward link, used by
        // all upward calls.
        _parent = aParent;
    }

    /**
     * {@inheritDoc}
     */
    public void setProceed() {
        getComponent().setProceed();
    }

    /**
     * {@inheritDoc}
     */
    public void setSize(Dimension aSize) {
	getComponent().setSize(aSize);
    }

    /**
     * {@inheritDoc}
     */
    protected void setSizeEstimation(Dimension size) {
	getComponent().setSizeEstimation(size);
    }

    /**
     * {@inheritDoc}
     */
    public void setUnstable() {
        getComponent().setUnstable();
    }

    /*------------------------------------------------------------
     * sonModified
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    protected boolean sonModified(GlyphInterface glyph,
				  SonModificationStatus status,
                  ContextInterface aContext) {
        // Accepts every son notification, so markAllBranchDirty passes through decorators without
        // stopping.
        return true;
    }

    /*------------------------------------------------------------
     * GlyphInterface's toString
     ------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     */
    public String toString() {
        // A decorator prints as its component, so the wrapper does not show in toString output.
        return getComponent().toString();
    }

  /**
   * {@inheritDoc}
   */
  public void tryAlternative(AlternativeInterface aVersion) {
    getComponent().tryAlternative(aVersion);
    }

  /**
   * {@inheritDoc}
   */
  public void tryAlternativeForDecalage(DecalageInterface aDecalageVisitor,
      AlternativeInterface aVersion) 
  {
    getComponent().tryAlternativeForDecalage(aDecalageVisitor, aVersion);
    }

  /**
   * {@inheritDoc}
   */
  public void tryAlternativeForDistance(DistanceInterface aDistanceVisitor,
      AlternativeInterface aVersion) 
  {
    getComponent().tryAlternativeForDistance(aDistanceVisitor, aVersion);
    }

  /**
   * {@inheritDoc}
   */
  public void tryAlternativeForInitial(AlternativeInterface aVersion) {
    getComponent().tryAlternativeForInitial(aVersion);
    }

    /**
     * {@inheritDoc}
     */
    protected void undoTranslate(Rectangle aRectangle) {
    }

    /**
     * {@inheritDoc}
     */
    public void undoTranslateZones(Rectangle aRectangle,
				   Rectangle newBoundingBox,
                                           int s) {
	getComponent().undoTranslateZones(aRectangle,
					  newBoundingBox,
					  s);
    }

    /**
     * {@inheritDoc}
     */
    public void update() {
    }

    /**
     * This is a method called by the scenario during layout phase.<P>
     * Eager glyphs should redefine this method to update their eager
     * attributes.
     * <P>
     * By default, does nothing, so it can be called on all kind of
     * glyphs
     */
    public void updateEager() {
    }
    
    /*-------------------------------------------------------------------------
     * XML output
     *------------------------------------------------------------------------*/
    /**
     * {@inheritDoc}
     * @final
     */
    public final void writeAsXHTML(Writer aStream)
        throws
            IOException {
            // The declaration comes first, then the state tree from the empty indentation, so
            // output is indented and separated by newlines rather than compact.
            aStream.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
            writeXHTMLState(aStream,"");
    }

    /**
     * {@inheritDoc}
     * @final
     */
    public final void writeAsXML(Writer aStream)
      throws IOException
    {
      // Same declaration as writeAsXHTML, followed by the plain XML state from writeState.
      aStream.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
      writeState(aStream,"");
    }

    /**
     * Write the rest of this glyph's state.
     * 
     * @param aStream the Writer 
     * @param indentation a string used to set the indentation level before
     * every tag name; if <code>null</code>, a compact form is used.
     * @return whether the decorated glyph's state was written.
     */
    protected boolean writeExtrinsicState(Writer aStream,String indentation)
	    throws IOException {
        // NullGlyph.INSTANCE marks an empty decorator; returning false makes writeState close its
        // tag as an empty element.
        if (getComponent()!=NullGlyph.INSTANCE) {
            getComponent().writeState(aStream,indentation);
            return true;
        } else {
	    return false;
        }
    }

    /**
     * Write this glyph's intrinsic state below the XML tag.
     */
    protected void writeIntrinsicState(Writer aStream)
      throws IOException
    {
    }

    /**
     * {@inheritDoc}
     */
    public void writeState(Writer aStream,String indentation)
      throws IOException
    {
      // A null indentation selects compact output, with no leading indent, no nested indent and no
      // trailing newline.
      if ( indentation != null ) aStream.write(indentation);
      aStream.write("<"+getName());
      // Subclass attributes go right after the tag name, before any nested component.
      writeIntrinsicState(aStream);
      // The component is written with two more spaces than this tag, so indentation "  " gives the
      // component "    "; in compact mode it stays null.
      if (
          writeExtrinsicState(aStream,
                              indentation == null ? null :
                              indentation+"  ")
          ) {
          if ( indentation != null ) aStream.write(indentation);
          // The closing tag uses the same indentation as the opening one when not compact.
          aStream.write("</"+getName()+">");
      } else {
          // With no component, the element is closed in place as an empty tag.
          aStream.write("/>");
      }
      if ( indentation != null ) aStream.write("\n");
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean writeXHTMLExtrinsicState(Writer aStream, String indentation) 
            throws IOException {
        boolean extrinsicStateOutput = false;
        if (getComponent()!=NullGlyph.INSTANCE) {
            getComponent().writeXHTMLState(aStream,indentation);
            extrinsicStateOutput=true;
        }
        return extrinsicStateOutput;
    }
    
    /**
     * Write this glyph's intrinsic state below the XML tag.
     *
     */
    public void writeXHTMLIntrinsicState(Writer aStream)
      throws IOException
    { // do nothing
    }

    /**
     * {@inheritDoc}
     */
    public void writeXHTMLState(Writer aStream,String indentation)
            throws IOException {
        if ( indentation != null ) aStream.write(indentation);
        aStream.write("<"+getXHTMLName());
        // writeXHTMLIntrinsicState writes nothing by default; subclasses add their own content
        // here, before the component is nested.
        writeXHTMLIntrinsicState(aStream);
        // Unlike writeState, the component's XHTML is written at this tag's own indentation with
        // nothing added; the conditional yields indentation in both branches.
        boolean extrinsicStateOutput =
                writeXHTMLExtrinsicState(aStream,
                              indentation == null ? null :
                              indentation);
        if (extrinsicStateOutput) {
            if ( indentation != null ) aStream.write(indentation);
            aStream.write("</"+getXHTMLName()+">");
        } else {
            aStream.write("/>");
        }
        if ( indentation != null ) aStream.write("\n");
    }

    /**
     * {@inheritDoc}
     */
    protected SelectionPathInterface
        zoomInSelection(SelectionPathInterface aSelectionPath,int distance) {
	    // Selection zooming is not defined for decorators; the error is reported and null is
	    // returned.
	    report(new ShouldNotBeCalledError());
	    return null;
    }

} // end of DecoratedGlyphAbstract
