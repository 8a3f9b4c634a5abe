package syrinor.box;

import syrinor.io.Utility;

import java.io.IOException;
import java.io.Writer;

/**
 * Type-safe enumeration with exactly fifteen shared instances, the brackets
 * Bracket.newBracket builds. Each one has a name (its glyph class, lower case)
 * and the character that stands for it in MathML. Compare them by identity or
 * by getEnum.
 */
public final class TypeBracket
{
	private int _enum;
	private String _name;
	private String _word;
	
	private TypeBracket (int anEnum, String aName, String aWord)
	{
		_enum = anEnum;
		_name = aName;
		_word = aWord;
	}
	// The enum values are the case numbers of Bracket.newBracket: keep both in the same order.
	static final int PARENTHESE_LEFT_ENUM = 0;
	static final int PARENTHESE_RIGHT_ENUM = 1;
	static final int HOOK_LEFT_ENUM = 2;
	static final int HOOK_RIGHT_ENUM = 3;
	static final int BRACE_LEFT_ENUM = 4;
	static final int BRACE_RIGHT_ENUM = 5;
	static final int BAR_ENUM = 6;
	static final int UNDER_BRACE_ENUM = 7;
	static final int UNDER_BAR_ENUM = 8;
	static final int UNDER_PARENTHESIS_ENUM = 9;
	static final int UNDER_BRACKET_ENUM = 10;
	static final int OVER_BRACE_ENUM = 11;
	static final int OVER_BAR_ENUM = 12;
	static final int OVER_PARENTHESIS_ENUM = 13;
	static final int OVER_BRACKET_ENUM = 14;
	/**
	 * The arguments are the enum, the character getName returns, and the word toString and valueOf
	 * use.
	 */
	public static final TypeBracket PARENTHESE_LEFT = new TypeBracket(PARENTHESE_LEFT_ENUM,"(","parentheseleft");
	public static final TypeBracket PARENTHESE_RIGHT = new TypeBracket(PARENTHESE_RIGHT_ENUM,")","parentheseright");
	public static final TypeBracket HOOK_LEFT = new TypeBracket(HOOK_LEFT_ENUM,"[","hookleft");
	public static final TypeBracket HOOK_RIGHT = new TypeBracket(HOOK_RIGHT_ENUM,"]","hookright");
	public static final TypeBracket BRACE_LEFT = new TypeBracket(BRACE_LEFT_ENUM,"{","braceleft");
	public static final TypeBracket BRACE_RIGHT = new TypeBracket(BRACE_RIGHT_ENUM,"}","braceright");
	public static final TypeBracket BAR = new TypeBracket(BAR_ENUM,"|","bar");
	/**
	 * Characters outside Basic Latin are escaped when written through writeStringAsXml.
	 */
	public static final TypeBracket UNDER_BRACE = new TypeBracket(UNDER_BRACE_ENUM,"\uFE38","underbrace");
	public static final TypeBracket UNDER_BAR = new TypeBracket(UNDER_BAR_ENUM,"_","underbar");
	public static final TypeBracket UNDER_PARENTHESIS = new TypeBracket(UNDER_PARENTHESIS_ENUM,"\uFE36","underparenthesis");
	public static final TypeBracket UNDER_BRACKET = new TypeBracket(UNDER_BRACKET_ENUM,"\u23B5","underbracket");
	public static final TypeBracket OVER_BRACE = new TypeBracket(OVER_BRACE_ENUM,"\uFE37","overbrace");
	public static final TypeBracket OVER_BAR = new TypeBracket(OVER_BAR_ENUM,"\u00AF","overbar");
	public static final TypeBracket OVER_PARENTHESIS = new TypeBracket(OVER_PARENTHESIS_ENUM,"\uFE35","overparenthesis");
	public static final TypeBracket OVER_BRACKET = new TypeBracket(OVER_BRACKET_ENUM,"\u23B4","overbracket");
	
	/** All the instances, indexed by their enum. */
	private static final TypeBracket[] VALUES = {
		PARENTHESE_LEFT, PARENTHESE_RIGHT, HOOK_LEFT, HOOK_RIGHT, BRACE_LEFT, BRACE_RIGHT, BAR,
		UNDER_BRACE, UNDER_BAR, UNDER_PARENTHESIS, UNDER_BRACKET,
		OVER_BRACE, OVER_BAR, OVER_PARENTHESIS, OVER_BRACKET };
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	/**
	 * The bracket character, as MathML writes it in an mo element.
	 */
	public String getName ()
	{
		return _name;
	}
	
	public final String toString ()
	{
		StringBuffer theResult = new StringBuffer("typebracket<");
		theResult.append(_word).append('>');
		return theResult.toString();	
	}
	
	/**
	 * Matches the bracket character exactly, or the name case-insensitively ("underbrace"). Any
	 * other string returns null, and a null argument throws NullPointerException.
	 */
	public final static TypeBracket valueOf (String aName)
	{
		for (int i = 0; i < VALUES.length; i++) {
			// The character must match exactly and the word ignoring case. The first match in enum
			// order wins.
			if (aName.equals(VALUES[i]._name) || aName.equalsIgnoreCase(VALUES[i]._word))
				return VALUES[i];
		}
		return null;
	}
	
	/**
	 * The bracket closing the given one: left and right swap, under and over swap, and the bar
	 * closes itself.
	 */
	public final static TypeBracket opposedOf (TypeBracket aBracket)
	{
		// A null bracket throws NullPointerException.
		int theEnum = aBracket.getEnum();
		// Each left and right pair differs only in the lowest bit. Example: HOOK_LEFT 2 ^ 1 = 3,
		// HOOK_RIGHT.
		if (theEnum < BAR_ENUM) return VALUES[theEnum ^ 1];
		if (theEnum == BAR_ENUM) return BAR;
		// Under kinds 7 to 10 map to over kinds 11 to 14 in the same order. Example: UNDER_BAR 8
		// gives OVER_BAR 12. Reordering either group breaks this.
		if (theEnum < OVER_BRACE_ENUM) return VALUES[theEnum + 4];
		// Over kinds map back by the same offset of 4.
		return VALUES[theEnum - 4];
	}
	
	/**
	 * Writes a bracket character as XML text, escaping markup and characters outside Basic Latin.
	 */
	public final static void writeStringAsXml (Writer aWriter, String aName)
		throws IOException
	{
		Utility.writeStringAsXmlValueWithSpaces(aWriter, aName);
	}
}
