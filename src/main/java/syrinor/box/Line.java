package syrinor.box;

import syrinor.MeasureInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.internal.VectorGlyph;
import syrinor.path.LinearPath;
import syrinor.path.PathInterface;

/**
 * One line of a paragraph: Line is to {@link Horizontal} what {@link Column} is to
 * {@link VerticalAbstract}. It lays out, as a row, the window [begin, end) of the paragraph's
 * children that its {@link LineData} gives; ranks inside a line are relative to its beginning.
 * The paragraph owns the children: it stores them and sets their parent.
 */
final class Line
    extends Horizontal
{
    /**
     * The paragraph's own vector, held as given, so changes in the paragraph show in every line.
     */
    private VectorGlyph _children;
    /**
     * Set by the constructor of LineData; every method that reads the range needs it set first.
     */
    private LineData _lineData = null;

    Line(MeasureInterface anInterWord, VectorGlyph aParagraphChildren)
    {
	super(anInterWord);
	_children = aParagraphChildren;
    }

    /**
     * Cloning is refused, as for the column: a paragraph builds the lines of its copy.
     */
    public final Object clone() throws CloneNotSupportedException
    {
	report(new ShouldNotBeCalledError());
	return null;
    }

    /**
     * The step of the path is the rank of the child in the paragraph, which paths go through
     * without stopping at the column and its lines.
     */
    protected final PathInterface computePathTo(GlyphInterface aChild, PathInterface aPath)
    {
	// Worked example: in a line [4,9), its child at index 1 gives the step 5.
	PathInterface theStep = new LinearPath(_lineData.getBeginOfLine() + indexOf(aChild));
	if (aPath != null)
	    theStep.addChild(aPath);
	return getParent().computePathTo(this, theStep);
    }

    public final GlyphInterface getChild(int aRank)
    {
	// aRank is relative to the line and must lie in [0, numberOfChildren()).
	return _children.elementAt(_lineData.getBeginOfLine() + aRank);
    }

    public final void insertChild(int aRank, GlyphInterface aChild)
    {
	// Children change only through the paragraph, which moves the line ranges.
	report(new ShouldNotBeCalledError());
    }

    public final int numberOfChildren()
    {
	// Zero for a range where begin equals end.
	return _lineData.getEndOfLine() - _lineData.getBeginOfLine();
    }

    public final void removeChild(int aRank)
    {
	report(new ShouldNotBeCalledError());
    }

    public final void replaceChild(int aRank, GlyphInterface aChild)
    {
	report(new ShouldNotBeCalledError());
    }

    /**
     * Called by the line's record when it is made.
     */
    final void setLineData(LineData aLineData)
    {
	_lineData = aLineData;
    }

    /**
     * A line can be broken after the brother of the decalage: the offer goes to the paragraph
     * (the alternative finds it above the brother), at the brother's rank in the line.
     */
    public final void tryAlternativeForDecalage(DecalageInterface aDecalage,
						AlternativeInterface anAlternative)
    {
	if (aDecalage.hasBrother()) {
	    GlyphInterface theBrother = aDecalage.getBrother();
	    // indexOf gives the rank inside the line, not in the paragraph; the cost offered is 1.
	    anAlternative.tryBetter(new ActionNewLine(indexOf(theBrother), 1), theBrother, aDecalage);
	}
    }
}
