package syrinor.box;

/**
 * Type-safe enumeration with exactly three shared instances: how a line is
 * placed in the width of its column. Compare them by identity or by getEnum.
 */
public final class Justification
{
	private int _enum;
	private String _name;
	
	/**
	 * Private, so LEFT, CENTER and RIGHT are the only instances and comparing them by identity
	 * holds.
	 */
	private Justification (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	/**
	 * Package-only codes returned by getEnum, for use in a switch.
	 */
	static final int LEFT_ENUM = 0;
	static final int CENTER_ENUM = 1;
	static final int RIGHT_ENUM = 2;
	public static final Justification LEFT = new Justification(LEFT_ENUM,"Left");
	public static final Justification CENTER = new Justification(CENTER_ENUM,"Center");
	public static final Justification RIGHT = new Justification(RIGHT_ENUM,"Right");
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	public String getName ()
	{
		return _name;
	}
	
	/**
	 * Gives justification<Left>, justification<Center> or justification<Right>.
	 */
	public final String toString ()
	{
		StringBuffer theResult = new StringBuffer("justification<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches the name case-insensitively. Any other string returns null, and a null argument
	 * throws NullPointerException.
	 */
	public final static Justification valueOf (String aName)
	{
		if (aName.equalsIgnoreCase("LEFT")) return LEFT;
		if (aName.equalsIgnoreCase("CENTER")) return CENTER;
		if (aName.equalsIgnoreCase("RIGHT")) return RIGHT;
		return null;
	}
}
