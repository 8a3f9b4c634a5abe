package syrinor.geometry;

/**
 * A mutable rectangle with integer coordinates, y growing downward. A rectangle whose width or
 * height is not positive is empty.
 */
public class Rectangle
{
	protected int _x;
	protected int _y;
	protected int _width;
	protected int _height;

	public Rectangle ()
	{
	}

	public Rectangle (int anX, int aY, int aWidth, int aHeight)
	{
		setBounds(anX, aY, aWidth, aHeight);
	}

	public int getX ()
	{
		return _x;
	}

	public int getY ()
	{
		return _y;
	}

	public int getWidth ()
	{
		return _width;
	}

	public int getHeight ()
	{
		return _height;
	}

	public boolean isEmpty ()
	{
		// Zero or negative. intersection can yield a negative width or height.
		return (_width <= 0) || (_height <= 0);
	}

	/**
	 * The left and top edges are inside, the right and bottom edges outside.
	 */
	public boolean contains (int anX, int aY)
	{
		// Example: (0, 0, 10, 10) contains (9, 9) but not (10, 0).
		return (anX >= _x) && (aY >= _y) && (anX < _x + _width) && (aY < _y + _height);
	}

	/**
	 * Two rectangles intersect when they share an inner point; an empty one intersects nothing.
	 */
	public boolean intersects (Rectangle aRectangle)
	{
		// Rectangles that only touch do not intersect. Example: (0, 0, 10, 10) and (10, 0, 5, 5)
		// give a width of 0.
		return ! intersection(aRectangle).isEmpty();
	}

	/**
	 * A new rectangle, empty when the two do not overlap.
	 */
	public Rectangle intersection (Rectangle aRectangle)
	{
		int theX = Math.max(_x, aRectangle._x);
		int theY = Math.max(_y, aRectangle._y);
		int theRight = Math.min(_x + _width, aRectangle._x + aRectangle._width);
		int theBottom = Math.min(_y + _height, aRectangle._y + aRectangle._height);
		// Disjoint inputs give a zero or negative width or height, which isEmpty reports as empty.
		return new Rectangle(theX, theY, theRight - theX, theBottom - theY);
	}

	/**
	 * A new rectangle, the smallest that holds both.
	 */
	public Rectangle union (Rectangle aRectangle)
	{
		// Empty rectangles still count: their position can widen the union.
		int theX = Math.min(_x, aRectangle._x);
		int theY = Math.min(_y, aRectangle._y);
		int theRight = Math.max(_x + _width, aRectangle._x + aRectangle._width);
		int theBottom = Math.max(_y + _height, aRectangle._y + aRectangle._height);
		return new Rectangle(theX, theY, theRight - theX, theBottom - theY);
	}

	public void setBounds (int anX, int aY, int aWidth, int aHeight)
	{
		_x = anX;
		_y = aY;
		_width = aWidth;
		_height = aHeight;
	}

	/**
	 * Given a Dimension, the box it makes around its origin.
	 */
	public void setBounds (Rectangle aRectangle)
	{
		setBounds(aRectangle._x, aRectangle._y, aRectangle._width, aRectangle._height);
	}

	/**
	 * Moves the corner. The width and height stay.
	 */
	public void setLocation (int anX, int aY)
	{
		_x = anX;
		_y = aY;
	}

	public void setSize (int aWidth, int aHeight)
	{
		_width = aWidth;
		_height = aHeight;
	}

	/**
	 * Moves the corner. The width and height stay.
	 */
	public void translate (int aDx, int aDy)
	{
		_x += aDx;
		_y += aDy;
	}

	public String toString ()
	{
		return "rectangle<" + _x + "," + _y + "," + _width + "," + _height + ">";
	}
}
