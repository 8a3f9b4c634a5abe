/*
 * Abstract base holding a font's fixed description (name, key, family, style, underline flag) plus
 * a size that may change after construction. Subclasses supply the AWT font by overriding
 * getAwtFont, since the base version throws ShouldNotBeCalledError.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.io.IOException;
import java.io.Writer;

public abstract class Font implements FontInterface {

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT/syrinor/java/resource/Font.java,v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Org.";

	public java.awt.Font getAwtFont() {
		throw new ShouldNotBeCalledError();
	}

	public final FontFamily getFamily() {
		return family;
	}

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final int getSize() {
		return size;
	}

	public final FontStyle getStyle() {
		return style;
	}

	public final boolean isUnderlined() {
		return underlinedFlag;
	}

	/**
	 * The only mutator: every other field is set once by the constructor, so size is the one value
	 * that can change after creation.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Family, size and style are appended with no separators, e.g. name "Body", SansSerif, 12,
	 * Bold gives "Font<Body:SansSerif12Bold>", because FontFamily prints its family name and
	 * FontStyle its style name.
	 */
	public final String toString() {
		StringBuffer theResult = new StringBuffer("Font<");
		theResult.append(this.getName()).append(':').append(family)
				.append(size).append(style).append('>');
		return theResult.toString();
	}

	public final void writeState(Writer aWriter, String anIndentationString)
			throws IOException {
	}

	private String name;

	private String key;

	private FontFamily family;

	private FontStyle style;

	private int size;

	private boolean underlinedFlag;

	protected Font(String aName, String aKey, FontFamily aFamily,
			FontStyle theStyle, int aSize, boolean aFlag) {
		name = aName;
		key = aKey;
		family = aFamily;
		style = theStyle;
		size = aSize;
		underlinedFlag = aFlag;
	}

}// Font
