package syrinor.geometry;

/**
 * The box of a glyph relative to its origin, which lies on the baseline: the upper left corner is
 * upperLeftX to the left of and upperLeftY above the origin, the bottom right corner bottomRightX
 * to the right of and bottomRightY below it, and the exit point is where a following glyph puts
 * its origin. As a Rectangle it is that box around the origin, at (-upperLeftX, -upperLeftY).
 */
public class Dimension extends Rectangle
{
	protected int _exitPointX;
	protected int _exitPointY;

	public Dimension ()
	{
	}

	public Dimension (Dimension aDimension)
	{
		// Copies the box and the exit point. The two dimensions stay independent.
		setBounds(aDimension);
		_exitPointX = aDimension._exitPointX;
		_exitPointY = aDimension._exitPointY;
	}

	/**
	 * A text box: no left overhang, and the exit point on the baseline at the right edge.
	 */
	public Dimension (int anAscent, int aWidth, int aDescent)
	{
		this(0, anAscent, aWidth, aDescent);
	}

	/**
	 * The exit point is on the baseline at the right edge.
	 */
	public Dimension (int anUpperLeftX, int anUpperLeftY, int aBottomRightX, int aBottomRightY)
	{
		// Example: Dimension(2, 10, 30, 4) is the rectangle at (-2, -10), 32 wide and 14 high,
		// with exit point (30, 0).
		super(-anUpperLeftX, -anUpperLeftY, anUpperLeftX + aBottomRightX, anUpperLeftY + aBottomRightY);
		// _exitPointY stays 0, which puts the exit point on the baseline.
		_exitPointX = aBottomRightX;
	}

	public int getUpperLeftX ()
	{
		return -_x;
	}

	public int getUpperLeftY ()
	{
		return -_y;
	}

	public int getBottomRightX ()
	{
		// Example: _x = -2 and _width = 32 give 30.
		return _x + _width;
	}

	public int getBottomRightY ()
	{
		return _y + _height;
	}

	public int getExitPointX ()
	{
		return _exitPointX;
	}

	public int getExitPointY ()
	{
		return _exitPointY;
	}

	/**
	 * Same box around the origin and same exit point.
	 */
	public boolean sameShape (Dimension aDimension)
	{
		// Compares the boxes and exit points field by field, not by identity.
		return (_x == aDimension._x) && (_y == aDimension._y)
			&& (_width == aDimension._width) && (_height == aDimension._height)
			&& (_exitPointX == aDimension._exitPointX) && (_exitPointY == aDimension._exitPointY);
	}

	public String toString ()
	{
		return "dimension<" + getUpperLeftX() + "," + getUpperLeftY() + "," + getBottomRightX()
			+ "," + getBottomRightY() + "," + _exitPointX + "," + _exitPointY + ">";
	}
}
