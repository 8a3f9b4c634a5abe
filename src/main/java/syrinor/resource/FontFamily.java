/*
 * Fixed set of font families, each pairing an upper-case symbolic name with a family name that
 * also serves as its display string. Instances are created only in the static block and are looked
 * up through valueOf. Only SYMBOL also carries a system name for NT, read from a system property
 * with a fallback.
 */
package syrinor.resource;

public final class FontFamily {

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontFamily.java,v $ $revision$ $Date: 1998/11/23 14:52:06 $ Copyright 1998 Example Org.";

	public static final FontFamily HELVETICA;

	public static final FontFamily TIMES_ROMAN;

	public static final FontFamily COURIER;

	public static final FontFamily DIALOG;

	public static final FontFamily DIALOG_INPUT;

	public static final FontFamily SYMBOL;

	public static final FontFamily DEFAULT;

	private String _name;

	private String _family;

	/**
	 * Null for every family except SYMBOL, which the static block sets after construction.
	 */
	private String _systemNameForNT;

	static {

		HELVETICA = new FontFamily("HELVETICA", "SansSerif");
		TIMES_ROMAN = new FontFamily("TIMES_ROMAN", "Serif");
		COURIER = new FontFamily("COURIER", "Monospaced");
		DIALOG = new FontFamily("DIALOG", "Dialog");
		DIALOG_INPUT = new FontFamily("DIALOG_INPUT",
				"DialogInput");
        String theSymbolFontName = "";
        try {
            // Reading a system property can throw, e.g. a SecurityException under a restrictive
            // security manager; any Throwable is swallowed and the name stays empty, which the
            // check below replaces.
            theSymbolFontName = System.getProperty("figuesymbol");
        } catch (Throwable theError) {
        }
		if (theSymbolFontName == null 
				|| theSymbolFontName.equals("")) {
			theSymbolFontName = "Symbol";
		}
		// The family name is the fixed string "figuesymbol" whatever the property held; only the
		// NT system name varies.
		SYMBOL = new FontFamily("SYMBOL", "figuesymbol");
		SYMBOL._systemNameForNT = theSymbolFontName;
		DEFAULT = new FontFamily("DEFAULT", "Default");
	}

	public final String getFamilyName() {
		return _family;
	}

	public final String getFontSystemNameForNT() {
		return _systemNameForNT;
	}

	public final String getName() {
		return _name;
	}

	/**
	 * Returns the family, not the symbolic name, e.g. HELVETICA prints as "SansSerif".
	 */
	public final String toString() {
		return getFamilyName();
	}

	/**
	 * Matches symbolic names case-insensitively, e.g. "courier" yields COURIER; unknown names
	 * return null, and a null argument throws NullPointerException.
	 */
	public static final FontFamily valueOf(String aName) {
		if (aName.equalsIgnoreCase("HELVETICA")) {
			return FontFamily.HELVETICA;
		}
		if (aName.equalsIgnoreCase("TIMES_ROMAN")) {
			return FontFamily.TIMES_ROMAN;
		}
		if (aName.equalsIgnoreCase("COURIER")) {
			return FontFamily.COURIER;
		}
		if (aName.equalsIgnoreCase("DIALOG")) {
			return FontFamily.DIALOG;
		}
		if (aName.equalsIgnoreCase("DIALOG_INPUT")) {
			return FontFamily.DIALOG_INPUT;
		}
		if (aName.equalsIgnoreCase("SYMBOL")) {
			return FontFamily.SYMBOL;
		}
		if (aName.equalsIgnoreCase("DEFAULT")) {
			return FontFamily.DEFAULT;
		}
		return null;
	}

	private FontFamily(String aName, String aFamilyName) {
		this(aName, aFamilyName, null);
	}

	private FontFamily(String aName, String aFamilyName, String aSystemNameForNT) {
		_name = aName;
		_family = aFamilyName;
		_systemNameForNT = aSystemNameForNT;
	}

}// FontFamily
