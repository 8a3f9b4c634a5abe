package syrinor.box;

/**
 * Type-safe enumeration with exactly three shared instances: the sides of a
 * delimitor that carry a bracket. Compare them by identity or by getEnum.
 */
public final class TypeDelimitor
{
	private int _enum;
	private String _name;
	
	private TypeDelimitor (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	/**
	 * These values are the cases of valueOf(int), so valueOf(x.getEnum()) is always x.
	 */
	static final int LEFT_ENUM = 0;
	static final int RIGHT_ENUM = 1;
	static final int LEFT_RIGHT_ENUM = 2;
	public static final TypeDelimitor LEFT = new TypeDelimitor(LEFT_ENUM,"LEFT");
	public static final TypeDelimitor RIGHT = new TypeDelimitor(RIGHT_ENUM,"RIGHT");
	public static final TypeDelimitor LEFT_RIGHT = new TypeDelimitor(LEFT_RIGHT_ENUM,"LEFT_RIGHT");
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	public final String toString ()
	{
		// LEFT_RIGHT prints as "typedelimitor<LEFT_RIGHT>".
		StringBuffer theResult = new StringBuffer("typedelimitor<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches the name case-insensitively. Any other string returns null, and a null argument
	 * throws NullPointerException.
	 */
	public final static TypeDelimitor valueOf (String aName)
	{
		// Whole-string comparisons, so "left_right" matches only LEFT_RIGHT and the order of the
		// tests does not matter.
		if (aName.equalsIgnoreCase("LEFT")) return LEFT;
		if (aName.equalsIgnoreCase("RIGHT")) return RIGHT;
		if (aName.equalsIgnoreCase("LEFT_RIGHT")) return LEFT_RIGHT;
		return null;
	}
	
	/**
	 * Any other value than the three enums returns null.
	 */
	public final static TypeDelimitor valueOf (int anEnum)
	{
		switch (anEnum) {
			case LEFT_ENUM: return LEFT;
			case RIGHT_ENUM: return RIGHT;
			case LEFT_RIGHT_ENUM: return LEFT_RIGHT;
		}
		return null;
	}
}
