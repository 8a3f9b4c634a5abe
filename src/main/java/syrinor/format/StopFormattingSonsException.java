package syrinor.format;

import syrinor.box.GlyphInterface;

/**
 * StopFormattingSonsException: Exception used to stop the formatting of the sons 
 * if the new size is totally calculated. Transport the parent which know its saturation
 * <p>$Id$ 
 */

public final class StopFormattingSonsException
	extends Exception
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StopFormattingSonsException.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";

	/**
	 * The parent whose size is already fully known, so the catcher knows whose son loop to end.
	 * Being a checked exception, callers must catch or declare it.
	 */
	private GlyphInterface _glyph;

	public StopFormattingSonsException(GlyphInterface aGlyph) {
		_glyph = aGlyph;
	}

	public GlyphInterface getTarget() {
		return _glyph;
	}

}
