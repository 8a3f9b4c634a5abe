/*
 * Holds the selection priorities as constants built once when the class loads. Each pairs a rank
 * with a lowercase name, and toString wraps that name as priority<name>.
 */
package syrinor;

/**
 * Type-safe enumeration of the priorities of selections, with exactly three shared instances.
 * A higher getEnum wins: LOW < MEDIUM < HIGH.
 */
public final class Priority
{
	private int _enum;
	private String _name;
	
	private Priority (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	static final int LOW_ENUM = 0;
	static final int MEDIUM_ENUM = 1;
	static final int HIGH_ENUM = 2;
	public static final Priority LOW = new Priority(LOW_ENUM,"low");
	public static final Priority MEDIUM = new Priority(MEDIUM_ENUM,"medium");
	public static final Priority HIGH = new Priority(HIGH_ENUM,"high");
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	public String getName ()
	{
		return _name;
	}
	
	public final String toString ()
	{
		StringBuffer theResult = new StringBuffer("priority<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches the name ignoring case, so "High" and "HIGH" both give HIGH; any other name gives
	 * null instead of throwing.
	 */
	public final static Priority valueOf (String aName)
	{
		if (aName.equalsIgnoreCase("LOW")) return LOW;
		if (aName.equalsIgnoreCase("MEDIUM")) return MEDIUM;
		if (aName.equalsIgnoreCase("HIGH")) return HIGH;
		return null;
	}
}
