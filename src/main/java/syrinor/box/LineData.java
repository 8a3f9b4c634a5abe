package syrinor.box;

/**
 * The record of one line of a paragraph: the range [begin, end) of the paragraph's children it
 * shows and its line box. The records of a paragraph form a chain after a head record whose range
 * is empty and which has no line box.
 */
final class LineData
{
    private int _beginOfLine;
    private int _endOfLine;
    private Line _component;
    private LineData _nextLine;

    /**
     * The head of a chain.
     */
    LineData()
    {
	// Empty range, no line box and no next record.
	this(0, 0, null, null, null);
    }

    /**
     * The record links itself after previous (when there is one) and becomes the record of its
     * line box.
     */
    LineData(int aBegin, int anEnd, Line aComponent, LineData aPrevious, LineData aNext)
    {
	_beginOfLine = aBegin;
	_endOfLine = anEnd;
	_component = aComponent;
	// aNext is linked as given, so inserting between two records needs previous's old next passed
	// here.
	_nextLine = aNext;
	if (aPrevious != null)
	    aPrevious.setNextLine(this);
	// From here the line reads its range through this record.
	if (aComponent != null)
	    aComponent.setLineData(this);
    }

    final int getBeginOfLine()
    {
	return _beginOfLine;
    }

    final Line getComponent()
    {
	return _component;
    }

    final int getEndOfLine()
    {
	return _endOfLine;
    }

    final LineData getNextLine()
    {
	return _nextLine;
    }

    /**
     * Grows (or shrinks, for a negative delta) this line by delta children; the lines after it
     * shift by delta, so the ranges stay one after the other: [0,3) [3,5) growing the first by one
     * gives [0,4) [4,6).
     */
    final void moveEndOfLine(int aDelta)
    {
	_endOfLine += aDelta;
	// Only the lines after this one shift; its own begin stays.
	for (LineData theLine = _nextLine; theLine != null; theLine = theLine.getNextLine()) {
	    theLine._beginOfLine += aDelta;
	    theLine._endOfLine += aDelta;
	}
    }

    /**
     * Sets one bound alone; unlike moveEndOfLine, the later lines are not shifted.
     */
    final void setBeginOfLine(int aBegin)
    {
	_beginOfLine = aBegin;
    }

    /**
     * Sets one bound alone; unlike moveEndOfLine, the later lines are not shifted.
     */
    final void setEndOfLine(int anEnd)
    {
	_endOfLine = anEnd;
    }

    final void setNextLine(LineData aNextLine)
    {
	_nextLine = aNextLine;
    }

    public final String toString()
    {
	return new StringBuffer("lineData<").append(_beginOfLine).append(", ")
	    .append(_endOfLine).append(">").toString();
    }
}
