/*
 * Holds constants shared by the doclet: three int levels numbered 0 to 2, three keyword strings, a
 * tag name, HTML comment markers and a column limit. The private constructor keeps it from being
 * instantiated.
 */
package syrinor.doclet;

public final class
Constants
{
	/** The string identifying the version number. */
	public static final String VERSION_ID
		= "@(#) $Source: /net/teamhost/CVSROOT//syrinor/java/doclet/Constants.java,v $ $revision$ $Date: 1998/11/23 14:51:16 $ Copyright 1998 Example Lab.";
	
	public static final int LEVEL_END_USER = 0;
	
	public static final int LEVEL_ADVANCED_USER = 1;
	
	public static final int LEVEL_DEVELOPPER = 2;
	
	public static final String KEYWORD_END_USER = "lambda";
	
	public static final String KEYWORD_ADVANCED_USER = "advanced";
	
	public static final String KEYWORD_DEVELOPPER = "internal";
	
	public static final String TAG_LEVEL = "level";
	
	public static final String START_BODY = "<!-- ================== body ====================== -->";
	
	public static final String END_BODY = "<!-- ================== end body ================== -->";
	
	/**
	 * Column limit that ClassWriter compares against to decide when a signature starts a new line.
	 */
	public static final int MAX_OFFSET = 65;
	
	private
	Constants()
	{}
}
