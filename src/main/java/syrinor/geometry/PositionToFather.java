package syrinor.geometry;

/**
 * The position of a first child: at the reference point given by its parent.
 */
public class PositionToFather extends Position
{
	public PositionToFather ()
	{
	}

	public void movePointToPosition (Point aPoint, Point aReference)
	{
		// Copies the reference coordinates, so later changes to aReference do not move aPoint.
		aPoint.setLocation(aReference);
	}
}
