/*
 * Lays out children vertically through VerticalAbstract and, after drawing through the superclass,
 * draws a flat horizontal rule above every child after the first. Each rule is sized from that
 * child or its predecessor according to the justification. The box keeps its own ordered
 * VectorGlyph of children. insertChild, removeChild and replaceChild first call the superclass and
 * then apply the same edit at the same rank to that list, which getChild and numberOfChildren read
 * back. Constructors turn integer sizes into blank-tenth measures and default to left
 * justification with FIRST entry and LAST exit policies.
 */
package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.VectorGlyph;
import syrinor.path.SelectionPathInterface;

/**
 * 
 * A decorated vertical box in which we can choose on which piece of glyphs we
 * affect the justification.
 */

public class DecoratedVertical
    extends VerticalAbstract
{

    // // VALUES

    /*------------------------------------------------------------------------
     * Children
     *------------------------------------------------------------------------*/

    /**
     * The <code>VerticalGlyph</code>children.
     */
    private VectorGlyph _children = new VectorGlyph(5, 5);

    // // CONSTRUCTOR

    /*------------------------------------------------------------------------
     * Constructor
     *------------------------------------------------------------------------*/
    /**
     * Creates an empty box.
     */
    public DecoratedVertical()
    {
        // Zero indentation and interline, which the next constructor turns into 0 blank tenths,
        // left justified.
        this(0, 0);
    }

    /**
     * Creates an empty box, with indentation as a number of blank tenth draw
     * 
     * @param anIndentation
     *            The indentation in blank tenths.
     * @param anInterline
     *            The interline in blank tenths.
     */
    public DecoratedVertical(int anIndentation, int anInterline)
    {
        // Wraps both integers as blank-tenth measures and takes the left-justified defaults of the
        // MeasureInterface constructor.
        this(new Measure(anIndentation, UnitInterface.BLANK_TENTH), new Measure(
                anInterline, UnitInterface.BLANK_TENTH));
    }

    /**
     * Creates an empty box, with indentation as a number of blank tenth draw
     * 
     * @param anIndentation
     *            The indentation in blank tenths.
     * @param anInterline
     *            The interline in blank tenths.
     */
    public DecoratedVertical(int anIndentation, int anInterline,
            Justification aJustification, EntryExitPolicy anEntryPolicy,
            EntryExitPolicy anExitPolicy)
    {
        super(new Measure(anIndentation, UnitInterface.BLANK_TENTH),
                new Measure(anInterline, UnitInterface.BLANK_TENTH),
                aJustification, anEntryPolicy, anExitPolicy);
    }

    /**
     * Creates an empty box, left justified.
     * 
     * @param anIndentation
     *            The indentation.
     * @param anInterline
     *            The interline.
     */
    public DecoratedVertical(MeasureInterface anIndentation,
            MeasureInterface anInterline)
    {
        // Defaults are LEFT justification, entry policy FIRST and exit policy LAST.
        super(anIndentation, anInterline, Justification.LEFT,
                EntryExitPolicy.FIRST, EntryExitPolicy.LAST);
    }

    /**
     * Creates an empty box.
     * 
     * @param anIndentation
     *            The indentation.
     * @param anInterline
     *            The interline.
     */
    public DecoratedVertical(MeasureInterface anIndentation,
            MeasureInterface anInterline, Justification aJustification,
            EntryExitPolicy anEntryPolicy, EntryExitPolicy anExitPolicy)
    {
        super(anIndentation, anInterline, aJustification, anEntryPolicy,
                anExitPolicy);
    }

    /*------------------------------------------------------------------------
     * Clonable
     *------------------------------------------------------------------------*/

    /**
     * {@inheritDoc}
     * 
     */
    public final Object clone() throws CloneNotSupportedException
    {
        DecoratedVertical theResult = (DecoratedVertical) super.clone();
        // A fresh list sized to the current child count replaces the copy's list, so the cloned
        // children added next are kept apart from this box's list.
        theResult._children = new VectorGlyph(numberOfChildren(), 5);
        int theSize = numberOfChildren();
        for (int theRank = 0; theRank < theSize; theRank++)
        {
            // Each child is cloned as well, so the copy gets its own subtree in the same order.
            theResult.addChild((GlyphInterface) getChild(theRank).clone());
        }
        return theResult;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public boolean draw2D(ContextInterface aContext,
            Transformer aTransformer,
            Rectangle aRefreshZone,
            Rectangle aBoundingBox)
    {

        // While the box is not clean, the content is still drawn but no rules are added, and false
        // is returned whatever the superclass reported.
        if (!isClean())
        {
            super.draw2D(aContext, aTransformer, aRefreshZone, aBoundingBox);
            return false;
        }
        boolean res = super.draw2D(aContext, aTransformer, aRefreshZone, aBoundingBox);
        drawLines(aContext, aTransformer, aRefreshZone);
        return res;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public boolean draw2D(ContextInterface aContext,
            Transformer aTransformer,
            SelectionPathInterface aSelectionPath,
            Rectangle aRefreshZone,
            Rectangle aBoundingBox)
    {

        if (!isClean())
        {
            super.draw2D(aContext, aTransformer, aSelectionPath, aRefreshZone,
                    aBoundingBox);
            return false;
        }
        boolean res = super.draw2D(aContext, aTransformer, aSelectionPath, aRefreshZone,
                aBoundingBox);
        drawLines(aContext, aTransformer, aRefreshZone);
        return res;
    }

    /**
     * {@inheritDoc}
     * 
     */

    public void draw2DClean(ContextInterface aContext,
                            Transformer aTransformer,
                            Rectangle aRefreshZone,
                            Rectangle aBoundingBox)
    {
        // The clean path always adds the rules after the superclass drawing.
        super.draw2DClean(aContext, aTransformer, aRefreshZone, aBoundingBox);
        drawLines(aContext, aTransformer, aRefreshZone);
    }

    /**
     * {@inheritDoc}
     */

    public void draw2DClean(ContextInterface aContext,
            Transformer aTransformer,
            SelectionPathInterface aSelectionPath,
            Rectangle aRefreshZone,
            Rectangle aBoundingBox)
    {
        super.draw2DClean(aContext, aTransformer, aSelectionPath, aRefreshZone,
                aBoundingBox);
        drawLines(aContext, aTransformer, aRefreshZone);
    }

    /**
     * draw a line beyond each entry at the shortest line.
     * 
     * @param aContext
     *            The context to be used.
     * @param aTransformer
     *            The transformer to be used.
     * @param aRefreshZone
     *            Not used.
     */
    public void drawLines(ContextInterface aContext,
            Transformer aTransformer,
            Rectangle aRefreshZone)
    {
        GlyphInterface theCurrentSon = null;
        Dimension theCurrentSonSize = null;
        GlyphInterface thePreviousSon = null;
        Dimension thePreviousSonSize = null;
        GlyphInterface theMinSon = null;
        Dimension theMinSonSize = null;
        boolean theFirstFlag = true;
        // Rules sit half an interline above each child, using integer division, so an interline of
        // 7 gives 3.
        int interLine = getInterline() / 2;
        // With no children there are no rules; with one child the loop only records it as the
        // predecessor.
        if (numberOfChildren() == 0)
        {
            return;
        }
        for (int theRank = 0; theRank < numberOfChildren(); theRank++)
        {
            theCurrentSon = getChild(theRank);
            theCurrentSonSize = theCurrentSon.getSizeValue();
            // Each rule needs a predecessor, so the first child only clears the flag and is
            // remembered below.
            if (!theFirstFlag)
            {
                switch (getJustification().getEnum())
                {
                case Justification.CENTER_ENUM:
                    // Centered: the son with the larger exit point X is used, with ties going to
                    // the previous son. The rule starts at that son's origin X and is as wide as
                    // its exit point X.
                    if (theCurrentSonSize.getExitPointX() > thePreviousSonSize
                            .getExitPointX())
                    {
                        theMinSon = theCurrentSon;
                        theMinSonSize = theCurrentSonSize;
                    }
                    else
                    {
                        theMinSon = thePreviousSon;
                        theMinSonSize = thePreviousSonSize;
                    }
                    // Vertical position is the transformed box origin Y, plus the current son's
                    // origin Y, minus its upper-left Y, minus half the interline and one more. For
                    // example, 100 + 40 - 10 - 3 - 1 = 126 with an interline of 6. A height of 0
                    // makes it a horizontal line.
                    aContext
                            .drawRectangle(aTransformer.applyToX(getOriginX())
                                    + theMinSon.getOriginX(), aTransformer
                                    .applyToY(getOriginY())
                                    + theCurrentSon.getOriginY()
                                    - theCurrentSonSize
                                            .getUpperLeftY() - interLine - 1,
                                    theMinSonSize.getExitPointX(),
                                    0, aContext.getColor());
                    break;
                case Justification.RIGHT_ENUM:
                    // Right justified: the son whose origin X is further left is used, with ties
                    // going to the previous son, and the rule's width is that son's bottom-right
                    // X.
                    if (theCurrentSon.getOriginX() < thePreviousSon
                            .getOriginX())
                    {
                        theMinSon = theCurrentSon;
                        theMinSonSize = theCurrentSonSize;
                    }
                    else
                    {
                        theMinSon = thePreviousSon;
                        theMinSonSize = thePreviousSonSize;
                    }
                    aContext
                            .drawRectangle(aTransformer.applyToX(getOriginX())
                                    + theMinSon.getOriginX(), aTransformer
                                    .applyToY(getOriginY())
                                    + theCurrentSon.getOriginY()
                                    - theCurrentSonSize
                                            .getUpperLeftY() - interLine - 1,
                                    theMinSonSize.getBottomRightX(), 0,
                                    aContext.getColor());
                    break;
                // Any other justification: the son with the larger bottom-right X is used, with
                // ties going to the previous son. The rule starts at that son's upper-left X and
                // spans to its exit point X.
                default:
                    /* Both side flush left mode */
                    if (theCurrentSonSize.getBottomRightX() > thePreviousSonSize
                            .getBottomRightX())
                    {
                        theMinSon = theCurrentSon;
                        theMinSonSize = theCurrentSonSize;
                    }
                    else
                    {
                        theMinSon = thePreviousSon;
                        theMinSonSize = thePreviousSonSize;
                    }
                    aContext
                            .drawRectangle(aTransformer.applyToX(getOriginX())
                                    + theMinSon.getOriginX()
                                    + theMinSonSize
                                            .getUpperLeftX(), aTransformer
                                    .applyToY(getOriginY())
                                    + theCurrentSon.getOriginY()
                                    - theCurrentSonSize
                                            .getUpperLeftY() - interLine - 1,
                                    theMinSonSize.getExitPointX()
                                            - theMinSonSize
                                                    .getUpperLeftX(), 0,
                                    aContext.getColor());

                }
            }
            else
            {
                theFirstFlag = false;
            }
            // The current son becomes the predecessor for the next rank.
            thePreviousSon = theCurrentSon;
            thePreviousSonSize = theCurrentSonSize;
        }

    }

    /*------------------------------------------------------------
     * Children glyphs
     ------------------------------------------------------------*/

    /**
     * {@inheritDoc}
     */
    public final GlyphInterface getChild(int aRank)
    {
        // Reads the local list, which insertChild, removeChild and replaceChild keep at the same
        // ranks as the superclass sees.
        return _children.elementAt(aRank);
    }

    /**
     * {@inheritDoc}
     * @pre
     * 	aGlyph!=null
     */
    public final void insertChild(int aRank,
			    GlyphInterface aGlyph)
    {
        // The superclass sees the insertion first, then the glyph is stored at aRank in this box's
        // own list, which getChild reads.
        super.insertChild(aRank, aGlyph);
        _children.insertElementAt(aGlyph, aRank);
    }
    
    /**
     * {@inheritDoc}
     */
    public final int numberOfChildren()
    {
        // The count is the local list size; that private list changes only through the three edit
        // methods here and through clone.
        return _children.size();
    }

    /**
     * {@inheritDoc}
     */
    public final void removeChild(int aRank)
    {
        // The superclass first, then the same rank is dropped from the local list, keeping both
        // views in step.
        super.removeChild(aRank);
        _children.removeElementAt(aRank);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public final void replaceChild(int aRank,
			    GlyphInterface newChild)
    {
        super.replaceChild(aRank, newChild);
        // After the superclass replacement, the same rank in the local list is overwritten, so
        // getChild(aRank) returns newChild.
        _children.setElementAt(newChild, aRank);
    }

} // end of DecoratedVertical
