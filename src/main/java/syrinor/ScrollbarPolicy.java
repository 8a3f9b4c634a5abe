package syrinor;

/**
 * Type-safe enumeration of when a facade shows a scrollbar. Compare the instances by identity or
 * by getEnum: 0 (and 1) never shows the bar, 2 always shows it, 3 shows it when the content does
 * not fit.
 */
public final class ScrollbarPolicy
{
	private int _enum;
	private String _name;
	
	/**
	 * Private, so the three constants are the only instances.
	 */
	private ScrollbarPolicy (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	/**
	 * No instance has the value 1. Code comparing getEnum relies on these exact values.
	 */
	static final int NEVER_ENUM = 0;
	static final int ALWAYS_ENUM = 2;
	static final int AS_NEEDED_ENUM = 3;
	public static final ScrollbarPolicy NEVER = new ScrollbarPolicy(NEVER_ENUM,"never");
	public static final ScrollbarPolicy ALWAYS = new ScrollbarPolicy(ALWAYS_ENUM,"always");
	public static final ScrollbarPolicy AS_NEEDED = new ScrollbarPolicy(AS_NEEDED_ENUM,"as_needed");
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	public final String toString ()
	{
		// There is no getName or valueOf here; the name shows only in toString, for example
		// scrollbarpolicy<as_needed>.
		StringBuffer theResult = new StringBuffer("scrollbarpolicy<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
}
