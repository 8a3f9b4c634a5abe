/*
 * Stacks the children of a vertical combinator as successive lines, using five settings:
 * interline, indent, justification, and the entry and exit policies. computeSize walks the
 * children that the size strategy accepts. It places each child relative to the one before, passes
 * each position to the origin strategy, and grows the returned Size. It calls
 * computeLastEntryPoint or computeMiddleEntryPoint when the first child must sit so that a later
 * child lands on the combinator's origin. Drawing and getDeepestContains both bisect the children
 * against a zone or point, then spread outward from the hit. preFormat2D gives both measures their
 * font metric before the pixel values are read during formatting.
 */
package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.error.ImplementationError;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.Direction;
import syrinor.internal.PairGlyphPath;
import syrinor.io.Utility;
import syrinor.path.LinearPath;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * The abstract class for vertical combinators.
 *
 */
public abstract class VerticalAbstract extends Combinator {
    public static final String VERSION_ID = "@(#) $Source: /net/devteam/CVSROOT/syrinor/java/box/VerticalAbstract.java,v $ $revision$ $Date: 2001/03/23 14:58:19 $ Copyright 1998 Example Institute.";

    /**
     * The interline.
     */
    private MeasureInterface _interline;

    /**
     * The indent of successive lines.
     */
    private MeasureInterface _indent;

    /**
     * The justification mode.
     *
     * @see Justification
     */
    private Justification _justification;

    /**
     * The vertical entry policy.
     *
     * @see EntryExitPolicy
     */
    private EntryExitPolicy _entryPolicy;

    /**
     * The vertical exit policy.
     *
     * @see EntryExitPolicy
     */
    private EntryExitPolicy _exitPolicy;

    /**
     * Creates a vertical combinator. 
     *
     * @param indent the value of the indent.
     * @param interline the value of the interline.
     * @param justification the justification mode.
     */
    protected VerticalAbstract(MeasureInterface indent, MeasureInterface interline,
				 Justification justification) {
        // Defaults to entering at the first child and exiting at the last. This is the one
        // combination for which computeSize derives the exit point from the justification and the
        // accumulated height.
        this(indent, interline, justification, EntryExitPolicy.FIRST, EntryExitPolicy.LAST);
    }

    /**
     * Creates a vertical combinator. 
     *
     * @param indent the value of the indent.
     * @param interline the value of the interline.
     * @param justification the justification mode.
     * @param entryPolicy the vertical entry point policy.
     * @param exitPolicy the vertical exit point policy.
     */
    protected VerticalAbstract(MeasureInterface indent, MeasureInterface interline,
				 Justification justification, 
				 EntryExitPolicy entryPolicy, EntryExitPolicy exitPolicy) {
        // The measure references are kept as passed, so a measure object shared with another glyph
        // is also shared in preFormat2D's setFontMetric calls.
        _interline = interline;
        _indent = indent;
        _justification = justification;
        _entryPolicy = entryPolicy;
        _exitPolicy = exitPolicy;
    }

    public Object clone()
        throws CloneNotSupportedException {

        VerticalAbstract va = (VerticalAbstract)super.clone();
        // The two measures are cloned so the copy and the original do not share measure objects.
        // Justification and both policies are shared by reference and are only ever replaced
        // through the setters.
        va._interline = (MeasureInterface) _interline.clone();
        va._indent = (MeasureInterface) _indent.clone();
        va._justification = _justification;
        va._entryPolicy = _entryPolicy;
        va._exitPolicy = _exitPolicy;

        return va;
    }

    /**
     * Every line after the first is shifted by the indent in pixels; neither argument is
     * consulted.
     */
    public final int computeDecalage2D(GlyphInterface gi, DecalageInterface di) {
        return _indent.getValueInPixel();
    }

    /**
     * With a brother, the indent that computeDecalage2D reports is taken off the distance. For
     * example, a distance of 30 with an indent of 5 gives 25, while without a brother 30 is
     * returned unchanged.
     */
    public final int computeDistance2D(DistanceInterface di, DecalageInterface decal) {
        if (decal.hasBrother()) {
            return di.getValue() - _indent.getValueInPixel();
        } else {
            return di.getValue();
        }
    }

    /**
     * The first line starts with no offset; only later lines get the indent.
     */
    public final int computeInitialDecalage2D(DecalageInterface di) {
        return 0;
    }

    /**
     * Writes into point the position to give the first child so that the last child's origin falls
     * on the combinator's origin. It walks the children till accepts, adding heights and
     * interlines, then measures the horizontal shift between first and last child under the
     * justification. An empty combinator yields (0, 0). computeSize uses it for the LAST entry
     * policy.
     */
    public void computeLastEntryPoint(int interline, int indent, StrategyComputeSizeTill till, 
				       Point point) {
        GlyphInterface child = null;
        Dimension childDim = null;
        int firstX = 0;
        int currentY = 0;
        boolean first = true;
        boolean moved = false;

        if (numberOfChildren() == 0) {
            point.setX(0);
            point.setY(0);
            return;
        }

        int i = 0; 
        while (till.doAlgorithm(this, i)) {
            child = getChild(i);
            childDim = till.getExactOrEstimatedSize(child, i);

            if (first) {
                // firstX anchors the first child's reference point: its centre, its right edge, or
                // the negated upperLeftX for left alignment. The final switch uses the same choice
                // for the last child.
                switch (_justification.getEnum()) {
                case Justification.CENTER_ENUM: // centered
                    firstX = childDim.getUpperLeftX() + childDim.getWidth() / 2;
                    break;
                case Justification.RIGHT_ENUM: // right aligned
                    firstX = childDim.getBottomRightX();
                    break;
                default: // left aligned
                    firstX = -childDim.getUpperLeftX();
                }
                // Starting at minus upperLeftY and adding the height leaves currentY at the bottom
                // of the first child. For example, upperLeftY 10 and height 15 give 5, which
                // equals bottomRightY 5.
                currentY = -childDim.getUpperLeftY();
                first = false;
            } else {
                // Each later child adds one interline plus its height. With interline 4 and a
                // second child like the first, currentY becomes 5 + 4 + 15 = 24, and the
                // subtraction of the last bottomRightY below leaves 19, the offset between the two
                // origins.
                currentY += interline;
                moved = true;
            }
            currentY += childDim.getHeight();
            i++;
        }
        // Counteract the size of the last child in the Y direction
        currentY -= childDim.getBottomRightY();

        // The indent counts only when a second line was reached, since only lines after the first
        // are indented.
        if (moved) {
            firstX -= indent;
        }
            
        int currentX;
        switch (_justification.getEnum()) {
        case Justification.CENTER_ENUM: // centered
            // currentX is the last child's reference point measured from firstX. For example, left
            // aligned with upperLeftX 3 for the first child, 7 for the last and indent 2: firstX =
            // -3, then -5, currentX = -5 + 7 = 2, and point X is -2.
            currentX = firstX - (childDim.getUpperLeftX() + childDim.getWidth() / 2);
            break;
        case Justification.RIGHT_ENUM: // right aligned
            currentX = firstX - childDim.getBottomRightX();
            break;
        default: // left aligned
            currentX = firstX + childDim.getUpperLeftX(); 			
        }

        // Both values are negated because computeSize places the first child at this point, which
        // puts the last child's origin on the combinator's origin vertically.
        point.setX(-currentX);
        point.setY(-currentY);
    }

    /**
     * Works like computeLastEntryPoint but stops near the middle child. It returns that child's
     * index, which computeSize keeps as middleIndex for a MIDDLE exit policy. With an even child
     * count, the vertical entry falls in the interline between the two middle children.
     */
    public int computeMiddleEntryPoint(int interline, int indent, StrategyComputeSizeTill till, 
				       Point point) {
        GlyphInterface child = null;
        Dimension childDim = null;
        int firstX = 0;
        int currentY = 0;
        boolean first = true;
        boolean moved = false;

        if (numberOfChildren() == 0) {
            point.setX(0);
            point.setY(0);
            return 0;
        }

        int i = 0; 
        // till receives twice the child index while children are fetched at i, so under an index
        // bound the walk ends around half way through the children.
        while (till.doAlgorithm(this, 2 * i)) {
            child = getChild(i);
            childDim = till.getExactOrEstimatedSize(child, i);

            if (first) {
                switch (_justification.getEnum()) {
                case Justification.CENTER_ENUM: // centered
                    firstX = childDim.getUpperLeftX() + childDim.getWidth() / 2;
                    break;
                case Justification.RIGHT_ENUM: // right aligned
                    firstX = childDim.getBottomRightX();
                    break;
                default: // left aligned
                    firstX = -childDim.getUpperLeftX();
                }
                currentY = -childDim.getUpperLeftY();
                first = false;
            } else {
                currentY += interline;
                moved = true;
            }
            currentY += childDim.getHeight();
            i++;
        }

        if (numberOfChildren() % 2 == 0) {
            // With an even number of children, compare the two children
            // around the middle point and keep the one whose exit point is further.
            currentY += interline / 2;
            // currentY still sits at the bottom of the last walked child, so the half interline
            // added above (2 for an interline of 4) puts the entry in the gap below it. i already
            // points past that child, so getChild(i) is the next one.
            GlyphInterface nextChild = getChild(i); // i is the index of the next child
            Dimension nextChildDim = till.getExactOrEstimatedSize(nextChild, i);

            // On equal exit X the earlier child is kept. When the later one wins, i is advanced so
            // that the returned i - 1 names it.
            if (nextChildDim.getExitPointX() > childDim.getExitPointX()) {
                child = nextChild; 
                childDim = nextChildDim;
                i++;
            }
        } else {
            // With an odd count, subtracting bottomRightY moves currentY from the bottom of the
            // middle child to its origin, as in computeLastEntryPoint.
            currentY -= childDim.getBottomRightY();
        }

        if (moved) {
            firstX -= indent;
        }
            
        int currentX;
        switch (_justification.getEnum()) {
        case Justification.CENTER_ENUM: // centered
            currentX = firstX - (childDim.getUpperLeftX() + childDim.getWidth() / 2);
            break;
        case Justification.RIGHT_ENUM: // right aligned
            currentX = firstX - childDim.getBottomRightX();
            break;
        default: // left aligned
            currentX = firstX + childDim.getUpperLeftX(); 			
        }

        point.setX(-currentX);
        point.setY(-currentY);
        // i - 1 is the last child walked, or the later middle child when it was chosen above.
        return i - 1;
    }

    /**
     * Each accepted child is positioned below the previous one and handed to alg1 with its
     * position, and its format status is recorded through alg2. Its Dimension then grows the
     * returned Size. The entry policy fixes where the first child goes; the exit policy fixes
     * which child supplies the exit point. Every point and position taken from ci is given back
     * before returning.
     */
    public Dimension computeSize(ContextInterface ci,
				 StrategyImproveSizeEstimation alg0,
				 StrategySetOrigin alg1,
				 StrategyComputeSizeTill alg2) {
        // An empty combinator returns a zero Size without calling any strategy.
        if (numberOfChildren() == 0) {
            return new Size(); // The zero size
        }

        Point childPoint = ci.newPoint();
        Point currentPoint = ci.newPoint();
        Size current = new Size();
        GlyphInterface child = null;
        Dimension childDim = null;
        Dimension previous = null;
        boolean first = true;
        boolean moved = false;
        // myIndent carries the indent only until the second child is placed. Later children are
        // offset from the previous one, which already holds the indent, so all lines after the
        // first share a single indent.
        int indentAmount = _indent.getValueInPixel();
        int myIndent = indentAmount;

        PositionToFather nextInFather = ci.newPositionToFather();
        PositionToBrother nextBrother = null;
        int firstX = 0;
        int currentY = 0;
        // middleIndex is set only under the MIDDLE entry policy and otherwise stays 0. In that
        // case a MIDDLE exit policy takes its exit X from the first child.
        int middleIndex = 0;
        int interline = _interline.getValueInPixel();

        int i = 0; 
        while (alg2.doAlgorithm(this, i)) {
            child = getChild(i);
            childDim = alg2.getExactOrEstimatedSize(child, i);

            if (first) {
                // Compute next position (in father ref)
                switch (_entryPolicy.getEnum()) {
                // Both helpers write into currentPoint, which becomes the first child's position.
                case EntryExitPolicy.MIDDLE_ENUM: // middle entry point
                    middleIndex 
			=  computeMiddleEntryPoint(interline, indentAmount, alg2, currentPoint);
                    break;
                case EntryExitPolicy.LAST_ENUM: // last entry point
                    computeLastEntryPoint(interline, indentAmount, alg2, currentPoint);
                    break;
                default: // first entry point
                    // For a FIRST entry, nextInFather sets currentPoint, with childPoint as the
                    // second argument; both points are fresh from ci.
                    nextInFather.movePointToPosition(currentPoint, childPoint);
                }
                // One brother position object is derived from nextInFather and reused for every
                // later child, each time overwritten by setDx and setDy.
                nextBrother = ci.newPositionToBrother(nextInFather);
                
                // Compute exit point
                if (_exitPolicy.getEnum() == EntryExitPolicy.FIRST_ENUM) {
                    // A FIRST exit copies the first child's exit point unchanged.
                    current.setExitPointX(childDim.getExitPointX());
                    current.setExitPointY(childDim.getExitPointY());
                }
                    
                // Set up helping variables for computing i+1 position
                switch (_justification.getEnum()) {
                case Justification.CENTER_ENUM: // centered
                    firstX = childDim.getUpperLeftX() + childDim.getWidth() / 2;
                    break;
                case Justification.RIGHT_ENUM: // right aligned
                    firstX = childDim.getBottomRightX();
                    break;
                default: // left aligned
                    firstX = childDim.getUpperLeftX();
                }
                // currentY runs from the first child's origin to the bottom of the latest child
                // plus one interline. With bottomRightY 5 and interline 4 it starts at 9.
                currentY = childDim.getBottomRightY() + interline;
                first = false;
            } else {
                // My current position is the old other next
                moved = true;

                // Compute next position (in father ref)
                switch (_justification.getEnum()) {
                case Justification.CENTER_ENUM: // centered
                    // Centre alignment matches the centres and ignores the indent. For example, a
                    // previous child with upperLeftX 10 and width 40 and a child with upperLeftX 6
                    // and width 20 give 6 - 10 + (40 - 20) / 2 = 6.
                    nextBrother.setDx(childDim.getUpperLeftX() - previous.getUpperLeftX() +
                                      (previous.getWidth() - childDim.getWidth()) / 2);
                    break;
                case Justification.RIGHT_ENUM: // right aligned
                    // Right alignment lines up the right edges, plus the indent on the second line
                    // only.
                    nextBrother.setDx(previous.getBottomRightX() + myIndent - childDim.getBottomRightX());
                    break;
                default: // left aligned
                    // Left alignment lines up the upperLeftX values, plus the indent on the second
                    // line only.
                    nextBrother.setDx(childDim.getUpperLeftX() + myIndent - previous.getUpperLeftX());
                }

                // The baseline step is the previous child's bottomRightY, plus the interline, plus
                // this child's upperLeftY. For example, 5 + 4 + 10 = 19.
                nextBrother.setDy(childDim.getUpperLeftY() + interline
                                  + previous.getBottomRightY());
                // currentPoint is moved in place from the previous child's position to this
                // child's.
                nextBrother.movePointToPosition(currentPoint);
                myIndent = 0;
                // currentY grows by this child's upperLeftY, bottomRightY and one interline, so
                // the example goes from 9 to 28.
                currentY += childDim.getUpperLeftY() 
		  + childDim.getBottomRightY() + interline;
            }

            // Compute exit point
            if ((_exitPolicy.getEnum() == EntryExitPolicy.MIDDLE_ENUM)
		&& (i == middleIndex)) {
                // The exit Y comes from the middle child only for an odd count; with an even count
                // only the exit X is taken here.
                current.setExitPointX(childDim.getExitPointX());
                if (numberOfChildren() % 2 == 1) {
                    current.setExitPointY(childDim.getExitPointY());
                }
            }
            
            // Use the algorithm
            alg1.doAlgorithm(child, currentPoint.getX(), currentPoint.getY());

            // Write the new right status
            alg2.setFormatStatus(child, i);

            // Update the returned size with the contribution
            // of the current child.
            current.growToIncludeSizeAt(childDim, currentPoint);

            // On to the next i.
            previous = childDim;
            // previous must be updated before the next iteration, whose dx and dy read the
            // previous child's extents.
            i++;
        }

        // The last child's exit X is shifted by the horizontal offset between the first and last
        // child under the justification.
        if ((_entryPolicy.getEnum() == EntryExitPolicy.FIRST_ENUM)
            && (_exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM)) {
            // Justification is used to compute the exit point.
            switch (_justification.getEnum()) {
            case Justification.CENTER_ENUM: // centered
                current.setExitPointX(firstX - childDim.getBottomRightX()
				      + childDim.getExitPointX() + childDim.getWidth() / 2);
                break;
            case Justification.RIGHT_ENUM: // right aligned
                current.setExitPointX(firstX + childDim.getExitPointX() - childDim.getBottomRightX());
                break;
            default: // left aligned
                current.setExitPointX(childDim.getUpperLeftX()
				      + childDim.getExitPointX() - firstX);
            }
            // The indent is added only if there is more than one line.
            if (moved) {
                current.setExitPointX(indentAmount + current.getExitPointX());
            }

            // currentY minus bottomRightY and interline is the baseline offset of the last child.
            // In the two-child example, 28 - 5 - 4 = 19, which is added to its exit Y.
            current.setExitPointY(childDim.getExitPointY() + currentY
				  - childDim.getBottomRightY() - interline);
        }
	
        if ((_entryPolicy.getEnum() == EntryExitPolicy.LAST_ENUM)
            && (_exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM)) {
            // When entering and exiting at the last child, that child sits at the origin, so its
            // exit point is used as is.
            current.setExitPointX(childDim.getExitPointX());
            current.setExitPointY(childDim.getExitPointY());
        }

        // Pooled objects go back to ci; nextBrother exists only if a first child was reached.
        ci.disposePoint(currentPoint);
        ci.disposePoint(childPoint);
        ci.disposePositionToFather(nextInFather);
        if (nextBrother != null) {
            ci.disposePositionToBrother(nextBrother);
        }
		
        return current;
    }

    /**
     * Returns true only when this combinator is clean. A proceed combinator gets the partial
     * drawing and returns false; any other state draws nothing.
     */
    protected boolean draw2D(ContextInterface ci, Transformer t, 
                             Rectangle zone, Rectangle estimateZone) {
        if (isClean()) {
            draw2DClean(ci, t, zone, estimateZone);
            return true;
        } else if (isProceed()) {
            draw2DProceed(ci, t, zone, estimateZone);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same dispatch as the other draw2D, with the selection path passed along so highlighting is
     * drawn too.
     */
    public boolean draw2D(ContextInterface ci, 
                          Transformer t, 
                          SelectionPathInterface siPath, 
                          Rectangle zone, Rectangle estimateZone) {
        if (isClean()) {
            draw2DClean(ci, t, siPath, zone, estimateZone);
            return true;
        } else if (isProceed()) {
            draw2DProceed(ci, t, siPath, zone, estimateZone);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Draws only the children that meet the refresh zone. A bisection over the non-empty children
     * finds one whose Direction is CENTER or EAST_WEST. Its neighbours are then drawn outward in
     * both directions until the first one that falls outside.
     */
    protected void draw2DClean(ContextInterface ci, Transformer t, 
                               Rectangle zone, Rectangle estimateZone) {
        IteratorInterface ii = new NonEmptySizeIterator(this);
        if (!ii.hasMoreElements()) {
            return;
        }
        ii.advance();
        // min and max are the first and last children with non-empty size; empty children are
        // never tested or drawn.
        int min = ii.currentIndex();
        ii.atEnd();
        ii.retreat();
        int max = ii.currentIndex();
        // t and zone are moved into this glyph's frame. Every exit from the loop is a break, so
        // the undo after the loop always runs.
        t.translate(getOriginX(), getOriginY());
        zone.translate(-getOriginX(), -getOriginY());
        while (true) {
            // ii.between picks the next candidate between the current bounds.
            ii.between(min, max);
            int index = ii.currentIndex();
            GlyphInterface gi = ii.currentGlyph();
            Direction d = gi.checkRefreshZone(zone, estimateZone);
            // The first child meeting the zone is drawn, then later children are drawn forward and
            // earlier ones backward, each walk stopping at the first child outside the zone.
            if ((d == Direction.CENTER) || (d == Direction.EAST_WEST)) {
                gi.draw2DClean(ci, t, zone, estimateZone);
                ii.resetIndex(index);
                while (ii.currentIndex() < max) {
                    ii.advance();
                    GlyphInterface gLi = getChild(ii.currentIndex());
                    Direction dLi = gLi.checkRefreshZone(zone, estimateZone);
                    if ((dLi == Direction.CENTER) || (dLi == Direction.EAST_WEST)) {
                        gLi.draw2DClean(ci, t, zone, estimateZone);
                    } else {
                        break;
                    }
                }
                ii.resetIndex(index);
                while (ii.currentIndex() > min) {
                    ii.retreat();
                    GlyphInterface gRi = getChild(ii.currentIndex());
                    Direction dRi = gRi.checkRefreshZone(zone, estimateZone);
                    if ((dRi == Direction.CENTER) || (dRi == Direction.EAST_WEST)) {
                        gRi.draw2DClean(ci, t, zone, estimateZone);
                    } else {
                        break;
                    }
                }
                break;
            } else if (d == Direction.NORTH) {
                // A child NORTH of the zone moves min up to it. If min already equals it, the
                // search tries max once, and it stops when min equals max.
                if (min != index) {
                    min = index;
                    continue;
                } else if (min != max) {
                    min = max;
                    continue;
                } else {
                    break;
                }
            } else if (d == Direction.SOUTH) {
                // A child SOUTH of the zone moves max down to it, with the same fallback to min
                // and stop rule.
                if (max != index) {
                    max = index;
                    continue;
                } else if (max != min) {
                    max = min;
                    continue;
                } else {
                    break;
                }
            } else {
                // No other Direction is handled for a vertical stack.
                throw new ImplementationError("Unexpected");
            }
        }
        t.translate(-getOriginX(), -getOriginY());
        zone.translate(getOriginX(), getOriginY());
    }
	
    /**
     * Same search as the plain draw2DClean, with each child given the selection path leading into
     * it. Highlighting is drawn before and after the children.
     */
    protected void draw2DClean(ContextInterface ci, 
			       Transformer t, 
			       SelectionPathInterface siPath, 
			       Rectangle zone, Rectangle estimateZone) {
        IteratorInterface ii = new NonEmptySizeIterator(this);
        if (!ii.hasMoreElements()) {
            return;
        }
        ii.advance();
        int min = ii.currentIndex();
        ii.atEnd();
        ii.retreat();
        int max = ii.currentIndex();
        ContextMementoInterface cmi = null;
        zone.translate(-getOriginX(), -getOriginY());

        // Draw the fancy selection before
        HighlighterInterface hilite;
        hilite = getHighlighter(siPath);
        // The highlighter draws before the children while t is still in the father's frame; zone
        // was already translated. The returned memento holds the context state to restore
        // afterwards.
        cmi = hilite.draw2DBeforeClean(this, ci, t, siPath);
		
        int i = numberOfChildren();
		
        t.translate(getOriginX(), getOriginY());
        while (true) {
            ii.between(min, max);
            int index = ii.currentIndex();
            GlyphInterface gi = ii.currentGlyph();
            Direction d = gi.checkRefreshZone(zone, estimateZone);
            if ((d == Direction.CENTER) || (d == Direction.EAST_WEST)) {
                // zoomInSelection returns the path into this child; null sends the child down the
                // plain drawing path.
                SelectionPathInterface currentPath = zoomInSelection(siPath, index);
                if (currentPath == null) {
                    gi.draw2DClean(ci, t, zone, estimateZone);
                } else {
                    gi.draw2DClean(ci, t, currentPath, zone, estimateZone);
                }
                ii.resetIndex(index);
                while (ii.currentIndex() > min) {
                    ii.retreat();
                    GlyphInterface gRi = getChild(ii.currentIndex());
                    Direction dRi = gRi.checkRefreshZone(zone, estimateZone);
                    if ((dRi == Direction.CENTER) || (dRi == Direction.EAST_WEST)) {
                        SelectionPathInterface currentRightPath = zoomInSelection(siPath, ii.currentIndex());
                        if (currentRightPath == null) {
                            gRi.draw2DClean(ci, t, zone, estimateZone);
                        } else {
                            gRi.draw2DClean(ci, t, currentRightPath, zone, estimateZone);
                        }
                    } else {
                        break;
                    }
                }
                ii.resetIndex(index);
                while (ii.currentIndex() < max) {
                    ii.advance();
                    GlyphInterface gLi = getChild(ii.currentIndex());
                    Direction dLi = gLi.checkRefreshZone(zone, estimateZone);
                    if ((dLi == Direction.CENTER) || (dLi == Direction.EAST_WEST)) {
                        SelectionPathInterface currentLeftPath = zoomInSelection(siPath, ii.currentIndex());
                        if (currentLeftPath == null) {
                            gLi.draw2DClean(ci, t, zone, estimateZone);
                        } else {
                            gLi.draw2DClean(ci, t, currentLeftPath, zone, estimateZone);
                        }
                    } else {
                        break;
                    }
                }
                break;
            } else if (d == Direction.NORTH) {
                if (min != index) {
                    min = index;
                    continue;
                } else if (min != max) {
                    min = max;
                    continue;
                } else {
                    break;
                }
            } else if (d == Direction.SOUTH) {
                if (max != index) {
                    max = index;
                    continue;
                } else if (max != min) {
                    max = min;
                    continue;
                } else {
                    break;
                }
            } else {
                throw new ImplementationError("Unexpected");
            }
        }
        t.translate(-getOriginX(), -getOriginY());
        zone.translate(getOriginX(), getOriginY());

        // Draw the fancy selection after
        if (cmi != null) {
            hilite.draw2DAfter(this, ci, t, siPath);
            ci.setState(cmi);
            ci.disposeMemento(cmi);	
        }

    }

    /**
     * Draws a combinator whose children are only partly formatted. The bisection tests candidates
     * against the estimate zone, and a candidate that is neither clean nor proceed is replaced by
     * earlier children until one qualifies.
     */
    private void draw2DProceed(ContextInterface ci, Transformer t, 
                               Rectangle zone, 
                               Rectangle estimateZone) {
        int max = numberOfChildren() - 1;
        if (max == -1) {
            return;
        }
        int min = 0;
        t.translate(getOriginX(), getOriginY());
        zone.translate(-getOriginX(), -getOriginY());
        while (true) {
            // The candidate is the midpoint of the bounds; for example, min 0 and max 9 give 4.
            int index = (min + max) / 2;
            GlyphInterface gi = getChild(index);
            boolean alreadyDrawed = false;
            do {
                if (gi.isClean()) {
                    alreadyDrawed = true;
                    break;
                } else if (gi.isProceed()) {
                    alreadyDrawed = false;
                    break;
                } else if (index == min) {
                    t.translate(-getOriginX(), -getOriginY());
                    zone.translate(getOriginX(), getOriginY());
                    return;
                } else {
                    index --;
                    gi = getChild(index);
                }
            } while (true);
            Direction d = gi.checkRefreshZoneAgainstEstimation(zone, estimateZone);
            if ((d == Direction.CENTER) || (d == Direction.EAST_WEST)) {
                if (alreadyDrawed) {
                    gi.draw2DClean(ci, t, zone, estimateZone);
                } else {
                    gi.draw2D(ci, t, zone, estimateZone);
                }
                // Earlier children are drawn clean against the plain refresh zone, stopping at the
                // first child outside it.
                int rindex = index - 1;
                while (rindex >= 0) {
                    GlyphInterface gRi = getChild(rindex);
                    Direction dRi = gRi.checkRefreshZone(zone, estimateZone);
                    if ((dRi == Direction.CENTER) || (dRi == Direction.EAST_WEST)) {
                        gRi.draw2DClean(ci, t, zone, estimateZone);
                    } else {
                        break;
                    }
                    rindex --;
                }
                int lindex = index + 1;
                // Later children are drawn through draw2D, which dispatches on their own state.
                // The walk stops at the first child that is unformatted or outside the estimate
                // zone.
                while (lindex < numberOfChildren()) {
                    GlyphInterface gLi = getChild(lindex);
                    boolean leftAlreadyDrawed;
                    if (gLi.isClean()) {
                        leftAlreadyDrawed = true;
                    } else if (gLi.isProceed()) {
                        leftAlreadyDrawed = false;
                    } else {
                        // Not formatted yet: stop drawing further children
                        break;
                    }
                    Direction dLi = gLi.checkRefreshZoneAgainstEstimation(zone, estimateZone);
                    if ((dLi == Direction.CENTER) || (dLi == Direction.EAST_WEST)) {
                        gLi.draw2D(ci, t, zone, estimateZone);
                    } else {
                        break;
                    }
                    lindex ++;
                }
                break;				
            } else if (d == Direction.NORTH) {
                if (min != index) {
                    min = index;
                    continue;
                } else if (min != max) {
                    min = max;
                    continue;
                } else {
                    break;
                }
            } else if (d == Direction.SOUTH) {
                // Only a clean candidate narrows max; a proceed candidate lying SOUTH ends the
                // search.
                if (alreadyDrawed) {
                    if (max != index) {
                        max = index;
                        continue;
                    } else if (max != min) {
                        max = min;
                        continue;
                    } else {
                        break;
                    }							
                } else {
                    break;
                }
            } else {
                throw new ImplementationError("Unexpected");			
            }
        }

        t.translate(-getOriginX(), -getOriginY());
        zone.translate(getOriginX(), getOriginY());
    }

    /**
     * Partial drawing with selection: the same search as the plain draw2DProceed, wrapped in the
     * highlighter's draw2DBefore and draw2DAfter.
     */
    private void draw2DProceed(ContextInterface ci, 
                               Transformer t, 
                               SelectionPathInterface siPath, 
                               Rectangle zone, 
                               Rectangle estimateZone) {
        int max = numberOfChildren() - 1;
        if (max == -1) {
            return;
        }
        int min = 0;

        // Draw the fancy selection before
        HighlighterInterface hilite = null;
        ContextMementoInterface cmi = null;
        zone.translate(-getOriginX(), -getOriginY());
        hilite = getHighlighter(siPath);
        cmi = hilite.draw2DBefore(this, ci, t, siPath);
		
        t.translate(getOriginX(), getOriginY());
        while (true) {
            int index = (min + max) / 2;
            GlyphInterface gi = getChild(index);
			
            boolean alreadyDrawed = false;
            do {
                if (gi.isClean()) {
                    alreadyDrawed = true;
                    break;
                } else if (gi.isProceed()) {
                    alreadyDrawed = false;
                    break;
                } else if (index == min) {
                    // This early exit also restores t and zone and completes the highlighting and
                    // context restore.
                    t.translate(-getOriginX(), -getOriginY());
                    zone.translate(getOriginX(), getOriginY());
                    // Draw the fancy selection after
                    if (cmi != null) {
                        hilite.draw2DAfter(this, ci, t, siPath);
                        ci.setState(cmi);
                        ci.disposeMemento(cmi);	
                    }
                    return;
                } else {
                    index --;
                    gi = getChild(index);
                }
            } while (true);
            Direction d = gi.checkRefreshZoneAgainstEstimation(zone, estimateZone);
            if ((d == Direction.CENTER) || (d == Direction.EAST_WEST)) {
                // The path to the inside
                SelectionPathInterface currentPath = zoomInSelection(siPath, index);
                if (currentPath == null) {
                    if (alreadyDrawed) {
                        gi.draw2DClean(ci, t, zone, estimateZone);
                    } else {
                        gi.draw2D(ci, t, zone, estimateZone);
                    }
                } else {
                    if (alreadyDrawed) {
                        gi.draw2DClean(ci, t, currentPath, zone, estimateZone);
                    } else {
                        gi.draw2D(ci, t, currentPath, zone, estimateZone);
                    }
                }

                // The estimate side
                int rindex = index - 1;
                while (rindex >= 0) {
                    GlyphInterface gRi = getChild(rindex);
                    Direction dRi = gRi.checkRefreshZone(zone, estimateZone);
                    if ((dRi == Direction.CENTER) || (dRi == Direction.EAST_WEST)) {
                        SelectionPathInterface currentRightPath = zoomInSelection(siPath, rindex);
                        if (currentRightPath == null) {
                            gRi.draw2DClean(ci, t, zone, estimateZone);
                        } else {
                            gRi.draw2DClean(ci, t, currentRightPath, zone, estimateZone);
                        }
                    } else {
                        break;
                    }
                    rindex --;
                }
                int lindex = index + 1;
                while (lindex < numberOfChildren()) {
                    GlyphInterface gLi = getChild(lindex);
                    boolean leftAlreadyDrawed;
                    if (gLi.isClean()) {
                        leftAlreadyDrawed = true;
                    } else if (gLi.isProceed()) {
                        leftAlreadyDrawed = false;
                    } else {
                        // Not formatted yet: stop drawing further children
                        break;
                    }
                    Direction dLi = gLi.checkRefreshZoneAgainstEstimation(zone, estimateZone);
                    if ((dLi == Direction.CENTER) || (dLi == Direction.EAST_WEST)) {
                        SelectionPathInterface currentLeftPath = zoomInSelection(siPath, lindex);
                        if (currentLeftPath == null) {
                            gLi.draw2D(ci, t, zone, estimateZone);
                        } else {
                            gLi.draw2D(ci, t, currentLeftPath, zone, estimateZone);
                        }
                    } else {
                        break;
                    }
                    lindex ++;
                }
                break;				
            } else if (d == Direction.NORTH) {
                if (min != index) {
                    min = index;
                    continue;
                } else if (min != max) {
                    min = max;
                    continue;
                } else {
                    break;
                }
            } else if (d == Direction.SOUTH) {
                if (alreadyDrawed) {
                    if (max != index) {
                        max = index;
                        continue;
                    } else if (max != min) {
                        max = min;
                        continue;
                    } else {
                        break;
                    }							
                } else {
                    break;
                }
            } else {
                throw new ImplementationError("Unexpected");			
            }
        }

        t.translate(-getOriginX(), -getOriginY());
        zone.translate(getOriginX(), getOriginY());
        // Draw the fancy selection after
        if (cmi != null) {
            hilite.draw2DAfter(this, ci, t, siPath);
            ci.setState(cmi);
            ci.disposeMemento(cmi);	
        }
    }


    /**
     * Finds the innermost glyph containing (x, y), given in the father's frame. pivotZone is
     * scratch space, filled with this glyph's box and then with each candidate child's box. When
     * this glyph is the answer, childPivotPoint receives the point relative to its box. The
     * returned path lists child indexes from here down.
     */
    public final PairGlyphPath getDeepestContains(int x, int y, Rectangle pivotZone,
                                                  Point childPivotPoint, ContextInterface ci) {
        computeBoundingBox(pivotZone);

        // Outside this glyph's box the result is null, so the caller can keep searching elsewhere.
        if (!pivotZone.contains(x, y)) {
            return null;
        } 

        IteratorInterface ii = new NonEmptySizeIterator(this);
        // With no non-empty child the result is null even though the box contains the point.
        if (!ii.hasMoreElements()) {
            return null;
        }

        // These must be computed before the loop overwrites pivotZone. For example, a box at (100,
        // 40) and point (130, 55) give (30, 15).
        int oldX = x - pivotZone.getX();
        int oldY = y - pivotZone.getY();
		
        ii.advance();
        // lX and lY are in this glyph's frame, the one the children's boxes use.
        int lX = x - getOriginX();
        int lY = y - getOriginY();

        int min = ii.currentIndex();
        ii.atEnd();
        ii.retreat();
        int max = ii.currentIndex();
        while (true) {
            ii.between(min, max);
            int index = ii.currentIndex();
            GlyphInterface gi = ii.currentGlyph();
            gi.computeBoundingBox(pivotZone);
            if (pivotZone.contains(lX, lY)) {
                // The child's own search runs in the same local coordinates.
                PairGlyphPath pFound = gi.getDeepestContains(lX, lY, pivotZone, childPivotPoint, ci);
                if (pFound != null) {
                    // The child's index is put in front of any deeper path, so the path reads from
                    // this combinator down to the found glyph.
                    PathInterface pi = new LinearPath(index);
                    if (pFound.getPath() != null) {
                        pi.addChild(pFound.getPath());
                    }
                    pFound.setPath(pi);
                    return pFound;
                }
                // The child's box holds the point but the child found nothing, so the search stops
                // and this glyph is returned.
                break;
            }
            // A point at or above the child's top narrows the search to earlier children.
            if (lY <= pivotZone.getY()) {
                // Then, look above
                if (max != index) {
                    max = index;
                    continue;
                } else if (max != min) {
                    // And that's the end of the search iff min = max
                    max = min;
                    continue;
                } else {
                    break;
                }			
            } else if (lY >= pivotZone.getY() + pivotZone.getHeight()) {
                // Then, look below
                if (min != index) {
                    min = index;
                    continue;
                } else if (max != min) {
                    // And that's the end of the search iff min = max
                    min = max;
                    continue;
                } else {
                    break;
                }			
            } else {
                // The point is level with the child but outside its box; the search ends and this
                // glyph is returned.
                break;
            }
        }
        childPivotPoint.setLocation(oldX, oldY);
        return ci.newPairGlyphPath(this);
    }
		
    public final EntryExitPolicy getEntryPolicy() {
        return _entryPolicy;
    }
	
    public final EntryExitPolicy getExitPolicy() {
        return _exitPolicy;
    }
	
    /**
     * Reads the pixel value the measure reports, which is the same value computeSize and
     * computeDecalage2D use.
     */
    public int getIndent() {
        return _indent.getValueInPixel();
    }

    public int getInterline() {
        return _interline.getValueInPixel();
    }

    public final Justification getJustification() {
        return _justification;
    }

    /**
     * Also serves as the XML element name in writeState.
     */
    protected String getName() {
        return "V";
    }

    public String getXHTMLName() {
        return "p";
    }

    protected boolean isFinalTarget() {
        return false;
    }
    
    /**
     * Both measures get the context and font metric here; computeSize and the decalage and
     * distance methods read their pixel values afterwards.
     */
    protected final void preFormat2D(ContextInterface ci, FontMetricInterface metric) {
        _indent.setFontMetric(ci, metric);
        _interline.setFontMetric(ci, metric);
    }

    /**
     * The policy setters only store the value; nothing here redoes the layout.
     */
    public final void setEntryPolicy(EntryExitPolicy policy) {
        _entryPolicy = policy;
    }
	
    public final void setExitPolicy(EntryExitPolicy policy) {
        _exitPolicy = policy;
    }
	
    /**
     * Sets indentation amount.
     *
     * @param indent the new indentation amount, in 10th of blank width.
     */
    public final void setIndentation(int indent) {
        // The int is taken in tenths of a blank width, so 20 means two blank widths.
        setIndentation(new Measure(indent, UnitInterface.BLANK_TENTH));
    }

    /**
     * Sets indentation amount.
     *
     * @param indent the new indentation amount.
     */
    public final void setIndentation(MeasureInterface indent) {
        // Replaces the measure reference; the old measure is no longer consulted.
        _indent = indent;
    }

    /**
     * Sets inter vertical distance.
     *
     * @param interU the new interline, in 10th of blank width.
     */
    public final void setInterline(int interU) {
        setInterline(new Measure(interU, UnitInterface.BLANK_TENTH));
    }

    /**
     * Sets inter vertical distance.
     *
     * @param interline the new interline.
     */
    public final void setInterline(MeasureInterface interline) {
        _interline = interline;
    }
	
    public final void setJustification(Justification justification) {
        _justification = justification;
    }

    /**
     * Reports true for every son modification, whatever the status.
     */
    protected boolean sonModified(GlyphInterface son, SonModificationStatus status,
                                  ContextInterface ci) {
        return true;
    }

    public final String toString() {
        // Produces "Verti<interline:...;indent:...;children:N", then the superclass string, then
        // ">".
        StringBuffer buffer = new StringBuffer("Verti<");
        buffer.append("interline:").append(_interline)
            .append(";indent:").append(_indent)
            .append(";children:").append(numberOfChildren())
            .append(super.toString())
            .append(">");
        return buffer.toString();
    }

    /**
     * No alternative is tried, since the decalage comes only from the indent.
     */
    public void tryAlternativeForDecalage(DecalageInterface decal, 
					  AlternativeInterface alter) {
    }

    public void tryAlternativeForDistance(DistanceInterface distance, 
					  AlternativeInterface alter) {
        // The alternative is left to the distance's own measure.
        distance.getDistance().tryAlternative(alter);
    }

    protected final void writeIntrinsicState(Writer writer) throws IOException {
        // Superclass attributes are written first, inside the same start tag.
        super.writeIntrinsicState(writer);
        writer.write(" Interline=\"");
        // The raw values are written, not the pixel values, with one Unit that the reader applies
        // to both measures. Measures set in different units are written in pixels, as they are
        // laid out.
        boolean inPixels = _indent.getUnit() != _interline.getUnit();
        // For example, interline 12 and indent 5 both in BLANK_TENTH give Interline="12", that
        // unit, then Indent="5". If only one is in pixels, both pixel values are written with the
        // PIXEL unit.
        writer.write(Integer.toString(inPixels ? _interline.getValueInPixel() : _interline.getValue()));
        writer.write('"');
        // The unit is written once, right after Interline, and covers Indent too.
        Utility.writeUnitAsXml(writer, inPixels ? UnitInterface.PIXEL : _interline.getUnit());
        
        writer.write(" Indent=\"");
        writer.write(Integer.toString(inPixels ? _indent.getValueInPixel() : _indent.getValue()));
        writer.write('"');

        writer.write(" Justif=\"");
        // Only the justification name is written here; the entry and exit policies are not.
        writer.write(_justification.getName());
        writer.write('"');
    }

    /**
     * With a null prefix everything is written on one line. Otherwise the prefix indents the
     * element, children get the prefix plus two spaces, and a newline follows.
     */
    public void writeState(Writer writer, String prefix) throws IOException {
        if (prefix != null) {
            writer.write(prefix);
        }
        writer.write("<" + getName());
        writeIntrinsicState(writer);
        // When writeExtrinsicState reports written content, a closing tag follows; otherwise the
        // element is closed with "/>".
        if (writeExtrinsicState(writer,
                                (prefix == null)
                                ? null
                                : prefix + "  ")) {
            if (prefix != null) {
                writer.write(prefix);
            }
            writer.write("</" + getName() + ">");
        } else {
            writer.write("/>");
        }
        if (prefix != null) {
            writer.write("\n");
        }
    }
    
    /**
     * Writes the children in order. Each child gets its own p element only when this combinator
     * sits at the top level: its parent is a parentless "Root", or a "Context" directly under
     * "Root". Returns true when there is at least one child.
     */
    public boolean writeXHTMLExtrinsicState(Writer writer, String prefix) throws IOException {
        boolean extrinsic = false;
        int max = 0;
        boolean firstChild = true;

        // Children are wrapped in paragraphs only at the top level of the document
        if (getParent().getParent() == null) {
            firstChild = getParent().getName().equals("Root");
        } else {
            firstChild = getParent().getName().equals("Context") 
		  && getParent().getParent().getName().equals("Root");
        }

        max = numberOfChildren();
        if (max != 0) {
            extrinsic = true;
            for (int index = 0; index < max; index ++) {
                if (firstChild) {
                    writer.write("<p>\n");
                }
                getChild(index).writeXHTMLState(writer, prefix);
                if (firstChild) {
                    writer.write("</p>\n");
                }
            }
        }
        return extrinsic;
    }

    public final void writeXHTMLIntrinsicState(Writer writer) throws IOException {
        // Passes straight to the superclass; final so subclasses cannot change it.
        super.writeXHTMLIntrinsicState(writer);
    }
    
    public void writeXHTMLState(Writer writer, String prefix) 
        throws IOException {
        // No element of its own is written, only the children. The prefix reaches them unchanged,
        // as both branches of the conditional yield it.
        writeXHTMLExtrinsicState(writer, (prefix == null)
                                 ? null
                                 : prefix);
    }
}
