package syrinor.format;

/**
 * The action of starting a new line, with its cost. For cutting costs the line is a pixel row of
 * a bounding box; for a break offered during formatting it is the rank, in its line, of the child
 * the break follows.
 * <br>$Id$
 */
public final class ActionNewLine
{

	/**
	 * Only toString reads the line. Offers are ranked by cost alone.
	 */
	private int _line;
	private int _cost;

	public ActionNewLine(int aLine,int aCost) {
		_line=aLine;
		_cost=aCost;
	}

	public final int getCost() {
		return _cost;
	}

	public final String toString() {
		return new StringBuffer("actionNewLine<").append(_line).append(", ").append(_cost).append(">").toString();
	}

}
