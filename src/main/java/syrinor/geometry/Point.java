/*
 * Mutable integer point that the geometry code moves in place: PositionToBrother shifts it from
 * the previous brother's origin, PositionToFather copies a reference into it, and Size grows
 * around it.
 */
package syrinor.geometry;

/**
 * A mutable point with integer coordinates.
 */
public class Point
{
	private int _x;
	private int _y;

	/**
	 * Starts at (0, 0), since Java zeroes int fields.
	 */
	public Point ()
	{
	}

	public Point (int anX, int aY)
	{
		_x = anX;
		_y = aY;
	}

	public int getX ()
	{
		return _x;
	}

	public int getY ()
	{
		return _y;
	}

	public void setX (int anX)
	{
		_x = anX;
	}

	public void setY (int aY)
	{
		_y = aY;
	}

	public void setLocation (int anX, int aY)
	{
		_x = anX;
		_y = aY;
	}

	/**
	 * Copies the two coordinates, so later changes to aPoint do not move this point.
	 */
	public void setLocation (Point aPoint)
	{
		setLocation(aPoint._x, aPoint._y);
	}

	public String toString ()
	{
		return "point<" + _x + "," + _y + ">";
	}
}
