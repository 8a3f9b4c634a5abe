/*
 * Type-safe enumeration of three entry/exit policies: first, middle and last. Each pairs an int
 * code with a lower-case name, and because the constructor is private these three constants are
 * the only instances, so they can be compared with ==.
 */
package syrinor.box;

public final class EntryExitPolicy
{
	private int _enum;
	private String _name;
	
	private EntryExitPolicy (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
	}
	static final int FIRST_ENUM = 0;
	static final int MIDDLE_ENUM = 1;
	static final int LAST_ENUM = 2;
	public static final EntryExitPolicy FIRST = new EntryExitPolicy(FIRST_ENUM,"first");
	public static final EntryExitPolicy MIDDLE = new EntryExitPolicy(MIDDLE_ENUM,"middle");
	public static final EntryExitPolicy LAST = new EntryExitPolicy(LAST_ENUM,"last");
	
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
		StringBuffer theResult = new StringBuffer("entryexitpolicy<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches names without regard to case, so "Middle" yields MIDDLE. Any other string yields
	 * null, and a null argument throws NullPointerException.
	 */
	public final static EntryExitPolicy valueOf (String aName)
	{
		if (aName.equalsIgnoreCase("FIRST")) return FIRST;
		if (aName.equalsIgnoreCase("MIDDLE")) return MIDDLE;
		if (aName.equalsIgnoreCase("LAST")) return LAST;
		return null;
	}
}
