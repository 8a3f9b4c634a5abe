package syrinor.geometry;

/**
 * A Dimension under construction. Setting one edge leaves the opposite edge in place; setting the
 * width or height moves the right or bottom edge.
 */
public class Size extends Dimension
{
	public Size ()
	{
	}

	public Size (Dimension aDimension)
	{
		super(aDimension);
	}

	public void setWidth (int aWidth)
	{
		// Moves the right edge. The left edge and the exit point stay.
		_width = aWidth;
	}

	public void setHeight (int aHeight)
	{
		_height = aHeight;
	}

	public void setUpperLeftX (int anUpperLeftX)
	{
		// Keeps the right edge. Example: _x = -2, _width = 32 and a new upperLeftX of 5 give _x =
		// -5 and width 35, so the right edge stays at 30.
		_width += _x + anUpperLeftX;
		_x = -anUpperLeftX;
	}

	public void setUpperLeftY (int anUpperLeftY)
	{
		_height += _y + anUpperLeftY;
		_y = -anUpperLeftY;
	}

	public void setBottomRightX (int aBottomRightX)
	{
		// Keeps the left edge in place.
		_width = aBottomRightX - _x;
	}

	public void setBottomRightY (int aBottomRightY)
	{
		_height = aBottomRightY - _y;
	}

	public void setExitPointX (int anExitPointX)
	{
		_exitPointX = anExitPointX;
	}

	public void setExitPointY (int anExitPointY)
	{
		_exitPointY = anExitPointY;
	}

	/**
	 * Grows the box to hold aDimension placed with its origin at aPoint. The origin stays inside
	 * and the exit point is unchanged.
	 */
	public void growToIncludeSizeAt (Dimension aDimension, Point aPoint)
	{
		// aDimension's box is shifted by aPoint, so both boxes are compared in this box's
		// coordinates.
		int theX = Math.min(_x, aDimension._x + aPoint.getX());
		int theY = Math.min(_y, aDimension._y + aPoint.getY());
		int theRight = Math.max(_x + _width, aDimension._x + aDimension._width + aPoint.getX());
		int theBottom = Math.max(_y + _height, aDimension._y + aDimension._height + aPoint.getY());
		setBounds(theX, theY, theRight - theX, theBottom - theY);
	}
}
