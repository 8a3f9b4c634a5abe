package syrinor.geometry;

/**
 * The position of a child as a shift from its previous brother's origin.
 */
public class PositionToBrother extends Position
{
	private int _dx;
	private int _dy;

	public PositionToBrother (int aDx, int aDy)
	{
		_dx = aDx;
		_dy = aDy;
	}

	public void setDx (int aDx)
	{
		_dx = aDx;
	}

	public void setDy (int aDy)
	{
		_dy = aDy;
	}

	/**
	 * Moves a point holding the previous brother's origin to this child's origin.
	 */
	public void movePointToPosition (Point aPoint)
	{
		// Example: origin (10, 5) with shift (30, 0) becomes (40, 5).
		aPoint.setLocation(aPoint.getX() + _dx, aPoint.getY() + _dy);
	}
}
