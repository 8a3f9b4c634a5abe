package syrinor.geometry;

/**
 * The translations accumulated from the parents' origins while drawing: it maps coordinates
 * relative to the current parent onto the device.
 */
public class Transformer
{
	private int _dx;
	private int _dy;

	public Transformer ()
	{
	}

	/**
	 * Translations add up: translate(2, 3) then translate(-1, 0) maps x 5 to 6 and y 5 to 8, until
	 * the next translate.
	 */
	public void translate (int aDx, int aDy)
	{
		_dx += aDx;
		_dy += aDy;
	}

	public int applyToX (int anX)
	{
		return anX + _dx;
	}

	public int applyToY (int aY)
	{
		return aY + _dy;
	}

	public void applyTo (Rectangle aRectangle)
	{
		aRectangle.translate(_dx, _dy);
	}
}
