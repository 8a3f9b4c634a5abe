/*
 * Closed set of four font styles, each a named constant with an integer code. The constructor is
 * private, so only these instances exist, and valueOf returns one of them or null, which lets
 * styles be compared by reference.
 */
package syrinor.resource;

public final class FontStyle 
{

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontStyle.java,v $ $revision$ $Date: 1998/11/23 14:52:08 $ Copyright 1998 Example Org.";
	
	/**
	 * Codes 0 to 3, returned by getEnum and visible only within this package.
	 */
	static final int ENUM_PLAIN = 0 ; 
	static final int ENUM_ITALIC = 1 ;
	static final int ENUM_BOLD = 2 ;
	static final int ENUM_BOLD_ITALIC = 3 ;

	public static final FontStyle	PLAIN = 
		new FontStyle("Plain",ENUM_PLAIN) ;

	public static final FontStyle	ITALIC = 
		new FontStyle("Italic",ENUM_ITALIC) ;

	public static final FontStyle	BOLD = 
		new FontStyle("Bold",ENUM_BOLD) ;

	public static final FontStyle	BOLD_ITALIC = 
		new FontStyle("BoldItalic",ENUM_BOLD_ITALIC) ;

	private String _style ;
	private int _enum ;

	public final int getEnum() {
		return _enum;
	}

	public final String getName() {
		return _style;
	}

	public final String toString() {
		return _style;
	}

	/**
	 * Case-insensitive match on the display names, so the combined style must be spelled as one
	 * word: "bolditalic" works but "Bold Italic" returns null. A null argument throws
	 * NullPointerException.
	 */
	public static final FontStyle valueOf(String aName) {
		if (aName.equalsIgnoreCase("Plain")) {
			return FontStyle.PLAIN;
		}
		if (aName.equalsIgnoreCase("Italic")) {
			return FontStyle.ITALIC;
		}
		if (aName.equalsIgnoreCase("Bold")) {
			return FontStyle.BOLD;
		}
		if (aName.equalsIgnoreCase("BoldItalic")) {
			return FontStyle.BOLD_ITALIC;
		}
		return null;
	}

	private FontStyle(String aName, int anEnum) {
		_style = aName;
		_enum = anEnum ;
	}

}// FontStyle
