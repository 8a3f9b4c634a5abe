package syrinor.box;

/**
 * Type-safe enumeration of the big operators BigOperator builds; the
 * integral is the only one. Compare them by identity or by getEnum.
 */
public final class TypeBigOperator
{
	private int _enum;
	private String _name;
	
	private TypeBigOperator (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	/**
	 * INTEGRAL is the only instance, and getEnum always returns this value.
	 */
	static final int INTEGRAL_ENUM = 0;
	public static final TypeBigOperator INTEGRAL = new TypeBigOperator(INTEGRAL_ENUM,"int");
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	public final String toString ()
	{
		// INTEGRAL prints as "typebigoperator<int>".
		StringBuffer theResult = new StringBuffer("typebigoperator<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches the name case-insensitively. Any other string returns null, and a null argument
	 * throws NullPointerException.
	 */
	public final static TypeBigOperator valueOf (String aName)
	{
		// Whole-string comparison, so "INT" matches and "integral" does not.
		if (aName.equalsIgnoreCase("int")) return INTEGRAL;
		return null;
	}
}
