package syrinor.box;

import syrinor.MeasureInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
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
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

public abstract class BigOperatorAbstract extends Glyph {

/**
 * This method selects the size estimation algorithm to use
 * for the children of this glyph.
 *      @return INACTIVE because there is no lower
 *      level, leading to another computeSize method.
 *      @param currentStrategy the algorithm regarding the parent.
 */
protected final StrategyImproveSizeEstimation chooseAlgorithm(final StrategyImproveSizeEstimation currentStrategy) {
    // There is no lower level, leading to another computeSize method,
    // so inactive.
	return StrategyImproveSizeEstimation.INACTIVE;
}
/**
 * Calculates all the cost relative to an alternative (creates an
 * alternative for starting a new line at every inner line of the
 * bounding box, and compute the corresponding costs)
 * @param alternative Should be the associated alternative
 * @param boudingBox Should be the associated bounding box
 * @param matrix The Transformer to apply
 */
public final void computeCuttingCosts(final AlternativeInterface alternative,
                                      final Rectangle boudingBox,
                                      final Transformer matrix) {
    // Computation of the bounding box
    computeBoundingBox(boudingBox, matrix);
    // Computing cuttings of lines inside the bounding box.
    int first = boudingBox.getY()+1;
    // For a box at y with height h, inner lines from y+1 to y+h-2 cost 10, the top costs 5 and the
    // line y+h-1 costs 1.
    int last  = boudingBox.getY()+boudingBox.getHeight()-1;
    alternative.preComputeActionCostNewLine(new ActionNewLine(first-1,
												   5));//return cost
    alternative.preComputeActionCostNewLine(new ActionNewLine(last, 1));//cuttingCost

    // One possibility for each line.
    for (int line = first; line < last; line++) {
			alternative.preComputeActionCostNewLine(new ActionNewLine(line, 10));
	}
}

/**
 * @see Glyph#computeDecalage2D(Glyph, DecalageInterface)
 */
public final int computeDecalage2D(GlyphInterface prev,
                                   DecalageInterface decalage) {
	return 0;
}
/**
 *@see Glyph#computeDistance2D(DistanceInterface, DecalageInterface)
 * @param resultToolDistance TabulationMemorizer in the algorithm
 * @param decalage Decalage
 */
public final int computeDistance2D(DistanceInterface resultToolDistance,
                         DecalageInterface decalage) {

	return 0;
}
/**
 * Not used with this glyph.
 * @return 0 always because nothing to do.
 */
public final int computeInitialDecalage2D(DecalageInterface decalage) {
	return 0;
}

/**
 * @see Glyph#computeSize.
 * Builds the size from the operator's width and height, the
 * origin lying on the vertical middle.
 */
protected  Dimension computeSize(final ContextInterface context,
                                 final StrategyImproveSizeEstimation strategy,
                                 final StrategySetOrigin action,
                                 final StrategyComputeSizeTill till) {

    Size size = new Size();
    int width = computeWidth();
    int height = getHeightInPixel();

    size.setWidth(width);
    size.setHeight(height);

    // The initial Point for brackets, fractions, etc. has the following device:
    // it is the origin x , the median y.
    size.setExitPointX(width);
    // The exit point keeps the median line, at y=0 relative to the origin, and lies at the right
    // edge.
    size.setExitPointY(0);

    // The y shifts, above and under the median.
    size.setUpperLeftY(height/2);
    size.setBottomRightY(height - size.getUpperLeftY());

    // Looking for the x shifts, indeed the upper bound.
    size.setUpperLeftX(0);
    size.setBottomRightX(width);

    // The size is stored on the glyph as well as returned, so sizeAfter and later drawing see the
    // same value.
    setSize(size);

    return size;
}

protected abstract int computeWidth();

/**
 * No implemented; The translation is performed directly on the Rectangle.
 */
protected final void doTranslate(Rectangle bbox) {
    report(new ShouldNotBeCalledError());
}
/** No Implemented */
public final void doTranslatesZones(Rectangle bbox, Rectangle elem,
                                      int aDxAbs_) { }

/**
 * draw2D with clean and dirty (no selection).
 * @param context The graphical environment to paint on
 * @param  matrix The Transformer to apply to the glyph
 * @param  clip_ the clip rectangle
 * @return true if the glyph was clean and has been drawn, false otherwise.
 */
protected final boolean draw2D(ContextInterface context,
                               Transformer matrix,
                               Rectangle clip_, Rectangle m) {
    // Only a clean glyph is drawn; false tells the caller that nothing was drawn.
    if (isClean()) {
        draw2DClean(context, matrix, clip_, m);
        return true;

    }
    else {
        return false;
    }


}
/**
 * draw2D when the single glyph is selected.
 * @param context The graphical environment to paint on
 * @param  spi the selection path
 * @param  matrix The Transformer to apply to the glyph
 * @param  clip_ the clip rectangle
 * @return true if the glyph was clean and has been drawn, false otherwise.
 */
public  final boolean draw2D(ContextInterface context,
                               Transformer matrix,
                               SelectionPathInterface spi,
                               Rectangle clip_, Rectangle m)  {
    if (isClean()) {
        draw2DClean(context, matrix, spi, clip_, m);
        return true;

    }
    else {
        return false;
    }

}
/** draw2D with clean, no selection. */
protected final void draw2DClean(ContextInterface context,
                                 Transformer matrix,
                                 Rectangle clip, Rectangle m) {

    // Draws the operator's body.
    drawBigOperator(context, matrix, clip);
}
/**
 * draw2D with clean, with selection to get the selection color if
 * selection on this glyph.
 */
protected final void draw2DClean(ContextInterface context,
                                 Transformer matrix,
                                 SelectionPathInterface spi,
                                 Rectangle clip,Rectangle m) {
    HighlighterInterface highlighter = getHighlighter(spi);
    // The memento is restored and disposed only when it is not null, so the highlighter may skip
    // its state change.
    ContextMementoInterface local
            = highlighter.draw2DBeforeClean(this, context, matrix, spi);

    drawBigOperator(context,  matrix, clip);

    if (local != null) {
        highlighter.draw2DAfter(this, context, matrix, spi);
        // The context state is restored after draw2DAfter, so highlight settings do not leak into
        // later drawing.
        context.setState(local);
        context.disposeMemento(local);
    }
}

protected abstract void drawBigOperator(final ContextInterface context,
        final Transformer matrix, final Rectangle clip);


/**
 * @see Glyph#format2D
 */
public final void format2D(final ContextInterface context,
                           final FontMetricInterface fontMetric,
                           final AlternativeInterface best,
                           final DistanceInterface distanceTool,
                           final StrategyImproveSizeEstimation improveSizeEstimationForSons,
                           final StrategySetOrigin action,
                           final StrategySetSize sizeAfter,
                           final boolean firstTime) throws StopFormattingSonsException {

    // reset size needed
    preFormat2D(context, fontMetric);


    // preFormat2D runs first so the height measure is bound to the font before computeSize turns
    // it into pixels.
    sizeAfter.doAlgorithm(this,
                              computeSize(context,
                                          improveSizeEstimationForSons,
                                          action,
                                          StrategyComputeSizeTill.THE_END));
    // The distance check runs after the new size is set.
    distanceTool.checkAfter(this, best);
}

/**
 * Compute the deepest glyph that contains given Point (x,y).
 */
public final PairGlyphPath getDeepestContains(final int x, final int y,
                                        final Rectangle bbox,
                                        final Point newOrigin,
                                        final ContextInterface context) {
    computeBoundingBox(bbox);
    // A point outside the box gives null; inside, the new origin is relative to the upper-left
    // corner.
    if (bbox.contains(x, y)) {
        // If matches, the origin will certainly match.
        newOrigin.setLocation(x - bbox.getX(), y - bbox.getY());
        return context.newPairGlyphPath(this);
    } else {
        return null;
    }
}
protected abstract MeasureInterface getHeight();
/**
 * Retuns the current height (in Pixel) of this operator.
 */
protected abstract int getHeightInPixel();

/**
 * @return null, a big operator has no glyph name.
 */
protected  String getName() {
	return null;
}
/**
 * @see Glyph#improveSizeEstimationAndUpdateParents
 * Should not be used - ShouldNotBeCalledError is reported if it
 * is used.
 */
public final void improveSizeEstimationAndUpdateParents(ContextInterface context,
                                                  int givenWidthForChildren) {
    report(new ShouldNotBeCalledError());
}
protected abstract void preFormat2D(final ContextInterface context,
        final FontMetricInterface fontMetric);
/** This method should never be called. ShouldNotBeCalledError is reported.*/
protected final boolean sonModified(GlyphInterface son,
                              SonModificationStatus memento,
                              ContextInterface context) {
    report(new ShouldNotBeCalledError());
    // The report comes first; true is still returned to the caller.
    return true;
}
/**
 * @return a textual representation of this operator.
 */
public final String toString() {
    StringBuffer sb = new StringBuffer("BigOperator"+"<");
    sb.append(super.toString());
    sb.append('>');
    return sb.toString();

}
/**
 * @see Glyph#tryAlternative
 * This method has no need to propagate the call
 * because this glyph cannot have any children (and thus
 * has the return the result instantly).
 */
public final void tryAlternative(AlternativeInterface alt) {
}

/**
 * Not used with this glyph.
 */
public final void tryAlternativeForDecalage(DecalageInterface decalage,
                                     AlternativeInterface alternative) {
}
/**
 * @see Glyph#tryAlternativeForDistance
 * This method has no need to propagate the call
 * because this glyph cannot have any children(and thus
 * has the return the result instantly).
 */
public final void tryAlternativeForDistance(DistanceInterface distanceTool,
		AlternativeInterface alt) {
		}
/**
 * Not used with this glyph.
 */
public final void tryAlternativeForInitial(AlternativeInterface alternative) {
}


/**
 * <code>BigOperator</code> pads must not be translated.
 */
protected final void undoTranslate(Rectangle bbox) {
    report(new ShouldNotBeCalledError());
}
/** No Implemented */
public final void undoTranslateZones(Rectangle bbox,
                                         Rectangle elem,
                                         int aDxAbs_) {
    report(new ShouldNotBeCalledError());
}
/**
 * Does nothing.
 * See also Glyph#update
 */
public final void update() {
}
/**
 * Does nothing.
 * See also Glyph#updateEager
 */
public final void updateEager() {
}






}
