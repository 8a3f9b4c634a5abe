package syrinor.box;

import syrinor.FacadeInterface;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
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
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.path.LinearPath;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

/**
 * The root of the glyph tree of a facade. It has no parent: the upward walks
 * (getFacade, computePathTo, improveSizeEstimationAndUpdateParents) end here.
 * Its child is placed so that its upper left corner is at (0, 0), and the root
 * keeps its origin at (0, 0), so the root coordinates are the content
 * coordinates of the viewer.
 *
 * @see syrinor.FacadeInterface#getRootGlyph
 */
public final class RootGlyph extends CompositeGlyphArity1
{
    /**
     * The facade owning the tree.
     */
    private FacadeInterface _facade;

    /**
     * The root of the glyph tree of aFacade.
     */
    public RootGlyph(FacadeInterface aFacade)
    {
        // The facade is kept here, so getFacade ends its upward walk at the root.
        _facade = aFacade;
    }

    public final FacadeInterface getFacade()
    {
        return _facade;
    }

    protected final String getName()
    {
        return "Root";
    }

    /**
     * The walk from a glyph up to the root ends in an empty root Path, whose rank
     * 0 addresses this glyph, as in new Path().
     */
    protected final PathInterface computePathTo(GlyphInterface aSon, PathInterface aComposition)
    {
        // aComposition is null when the son itself is the target. Otherwise the son's rank heads
        // it: son rank 0 with composition [2, 1] gives the root Path, then 0, 2, 1.
        PathInterface theStep = new LinearPath(indexOf(aSon));
        if (aComposition != null)
            theStep.addChild(aComposition);
        PathInterface theRoot = new Path();
        theRoot.addChild(theStep);
        return theRoot;
    }

    /**
     * The estimation climbs no higher. The viewer reads the size once formatting is
     * done (updateAndRedisplay, buildComplete): a partial estimate would clamp its offset.
     */
    public final void improveSizeEstimationAndUpdateParents(ContextInterface aContext, int aRank)
    {
        // Proceed is set before the estimate, and only when it is not already set.
        if (!isProceed())
            setProceed();
        // THE_RANK is a shared strategy, so its rank is set just before the computeSize that reads
        // it.
        StrategyComputeSizeTill theTill = StrategyComputeSizeTill.THE_RANK;
        theTill.setRank(aRank);
        // With no parent to notify, the estimate is only stored on the root.
        setSizeEstimation(computeSize(aContext, StrategyImproveSizeEstimation.INACTIVE,
                                      StrategySetOrigin.NO_INCREMENTAL, theTill));
    }

    /**
     * The child keeps the whole formatting width; the root's own size is set
     * without a modification, so the damage is taken from the children only.
     */
    public final void format2D(ContextInterface aContext, FontMetricInterface aFontMetric,
                               AlternativeInterface anAlternative, DistanceInterface aDistance,
                               StrategyImproveSizeEstimation anImprove, StrategySetOrigin aSetOrigin,
                               StrategySetSize aSetSize, boolean aNewFlag)
        throws StopFormattingSonsException
    {
        // A root with no child is given an empty Size.
        if (numberOfChildren() != 0) {
            // lowerLevel and upperLevel bracket the format of the child, so the distance is back
            // at the root's level afterwards.
            DistanceInterface theDistance = aDistance.lowerLevel(aContext, this);
            GlyphInterface theChild = getChild(0);
            theDistance.checkBefore(anAlternative);
            theChild.format2D(aContext, aFontMetric, anAlternative, theDistance, anImprove,
                              aSetOrigin, aSetSize, aNewFlag || isNew());
            theDistance.upperLevel(aContext);
        }
        // THE_END measures the whole child, whatever rank an earlier estimate stopped at.
        setSize(computeSize(aContext, anImprove, aSetOrigin, StrategyComputeSizeTill.THE_END));
        setClean();
    }

    protected final Dimension computeSize(ContextInterface aContext,
                                          StrategyImproveSizeEstimation anImprove,
                                          StrategySetOrigin aSetOrigin,
                                          StrategyComputeSizeTill aTill)
    {
        Size theSize = new Size();
        // When the strategy skips rank 0, the size stays empty.
        if (numberOfChildren() != 0 && aTill.doAlgorithm(this, 0)) {
            GlyphInterface theChild = getChild(0);
            Dimension theChildSize = aTill.getExactOrEstimatedSize(theChild, 0);
            aTill.setFormatStatus(theChild, 0);
            Point thePoint = aContext.newPoint();
            // The child's origin is its upper left offset, so its corner lands at (0, 0). A child
            // 12 above and 0 left of its origin gets origin (0, 12).
            thePoint.setLocation(theChildSize.getUpperLeftX(), theChildSize.getUpperLeftY());
            aSetOrigin.doAlgorithm(theChild, thePoint.getX(), thePoint.getY());
            theSize.growToIncludeSizeAt(theChildSize, thePoint);
            // The point came from the context and is handed back to it.
            aContext.disposePoint(thePoint);
        }
        return theSize;
    }

    /**
     * The hit path starts at the rank of the child, as a path for the root starts
     * with new Path(). Nothing is returned before the first format.
     */
    public final PairGlyphPath getDeepestContains(int x, int y, Rectangle aZone, Point aPoint,
                                                  ContextInterface aContext)
    {
        // A child with no size value has not been formatted, so there is nothing to hit.
        if (numberOfChildren() == 0 || getChild(0).getSizeValue() == null)
            return null;
        // Subtracting the root origin turns the coordinates into child coordinates. The root
        // origin stays (0, 0).
        PairGlyphPath theResult = getChild(0).getDeepestContains(x - getOriginX(), y - getOriginY(),
                                                                 aZone, aPoint, aContext);
        if (theResult != null) {
            // The only child has rank 0, so the path found in it is put under step 0.
            PathInterface theStep = new LinearPath(0);
            if (theResult.getPath() != null)
                theStep.addChild(theResult.getPath());
            theResult.setPath(theStep);
        }
        return theResult;
    }

    protected final boolean draw2D(ContextInterface aContext, Transformer aTransformer,
                                   Rectangle aZone, Rectangle aScratch)
    {
        // An empty root draws nothing and still answers true.
        if (numberOfChildren() == 0)
            return true;
        return getChild(0).draw2D(aContext, aTransformer, aZone, aScratch);
    }

    public final boolean draw2D(ContextInterface aContext, Transformer aTransformer,
                                SelectionPathInterface aSelectionPath, Rectangle aZone, Rectangle aScratch)
    {
        boolean theResult = true;
        HighlighterInterface theHighlighter = getHighlighter(aSelectionPath);
        ContextMementoInterface theMemento = theHighlighter.draw2DBefore(this, aContext, aTransformer, aSelectionPath);
        if (numberOfChildren() != 0) {
            // When the selection does not reach the child, it is drawn without one.
            SelectionPathInterface theChildPath = (aSelectionPath == null) ? null : zoomInSelection(aSelectionPath, 0);
            if (theChildPath != null)
                theResult = getChild(0).draw2D(aContext, aTransformer, theChildPath, aZone, aScratch);
            else
                theResult = getChild(0).draw2D(aContext, aTransformer, aZone, aScratch);
        }
        // A null memento means the highlighter changed no state. draw2DAfter and the restore run
        // only for a non-null one.
        if (theMemento != null) {
            theHighlighter.draw2DAfter(this, aContext, aTransformer, aSelectionPath);
            aContext.setState(theMemento);
            aContext.disposeMemento(theMemento);
        }
        return theResult;
    }

    protected final void draw2DClean(ContextInterface aContext, Transformer aTransformer,
                                     Rectangle aZone, Rectangle aScratch)
    {
        // The root keeps no clean state of its own, so a clean draw is a plain draw.
        draw2D(aContext, aTransformer, aZone, aScratch);
    }

    protected final void draw2DClean(ContextInterface aContext, Transformer aTransformer,
                                     SelectionPathInterface aSelectionPath, Rectangle aZone, Rectangle aScratch)
    {
        draw2D(aContext, aTransformer, aSelectionPath, aZone, aScratch);
    }

    /**
     * The walk of markAllBranchDirty goes on to the root, which then gets dirty.
     */
    protected final boolean sonModified(GlyphInterface aSon, SonModificationStatus aStatus,
                                        ContextInterface aContext)
    {
        return true;
    }

    public final void computeCuttingCosts(AlternativeInterface anAlternative, Rectangle aZone,
                                          Transformer aTransformer)
    {
        if (numberOfChildren() != 0)
            getChild(0).computeCuttingCosts(anAlternative, aZone, aTransformer);
    }

    /**
     * The root has no brothers, so there is no shift.
     */
    public final int computeDecalage2D(GlyphInterface aBrother, DecalageInterface aDecalage)
    {
        return 0;
    }

    public final int computeDistance2D(DistanceInterface aDistance, DecalageInterface aDecalage)
    {
        // The distance comes out unchanged.
        return aDistance.getValue();
    }

    public final int computeInitialDecalage2D(DecalageInterface aDecalage)
    {
        return 0;
    }

    protected final void doTranslate(Rectangle aZone)
    {
        // Zones move by minus the origin into child coordinates, and undoTranslate moves them back
        // by the same amount.
        aZone.translate(-getOriginX(), -getOriginY());
    }

    protected final void undoTranslate(Rectangle aZone)
    {
        aZone.translate(getOriginX(), getOriginY());
    }

    public final void doTranslatesZones(Rectangle aFirstZone, Rectangle aSecondZone, int aRank)
    {
        // Both zones are moved. The rank is ignored, as there is one child.
        doTranslate(aFirstZone);
        doTranslate(aSecondZone);
    }

    public final void undoTranslateZones(Rectangle aFirstZone, Rectangle aSecondZone, int aRank)
    {
        undoTranslate(aFirstZone);
        undoTranslate(aSecondZone);
    }

    /**
     * Alternatives stop at the root: the formatting width does not change.
     */
    public final void tryAlternative(AlternativeInterface anAlternative)
    {
    }

    public final void tryAlternativeForDecalage(DecalageInterface aDecalage, AlternativeInterface anAlternative)
    {
    }

    public final void tryAlternativeForDistance(DistanceInterface aDistance, AlternativeInterface anAlternative)
    {
    }

    public final void tryAlternativeForInitial(AlternativeInterface anAlternative)
    {
    }

    /**
     * The facade reads the size of the root after each format, so eager changes
     * below need nothing here.
     */
    public final void update()
    {
    }

    public final void updateEager()
    {
    }
}
