/*
 * Stands in for a font that is resolved by name only when one of its properties is needed. Every
 * accessor other than getName, toString and writeState calls the initializer's initResource with
 * the stored name and forwards to the font it returns. No resolved font is kept here, so each such
 * call asks the initializer again; with FontInitializer, that call also hands the font to its
 * owner unless the name is the default font's.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.io.IOException;
import java.io.Writer;

public final class FontDefered implements FontInterface{

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT/syrinor/java/resource/FontDefered.java,v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Org.";

	public final boolean equals(Object anObject) {
		return this.resourceInitializer.initResource(name).equals(anObject);
	}

	public final java.awt.Font getAwtFont() {
		return this.resourceInitializer.initResource(name).getAwtFont();
	}

	public final FontFamily getFamily() {
		return this.resourceInitializer.initResource(name).getFamily();
	}

	public final String getKey() {
		return this.resourceInitializer.initResource(name).getKey();
	}

	public final String getName() {
		return name;
	}

	public final int getSize() {
		return this.resourceInitializer.initResource(name).getSize();
	}

	public final FontStyle getStyle() {
		return this.resourceInitializer.initResource(name).getStyle();
	}

	public final boolean isUnderlined() {
		return this.resourceInitializer.initResource(name).isUnderlined();
	}

	/**
	 * The new size goes to whatever font initResource returns for this call; nothing is stored in
	 * this object.
	 */
	public final void setSize(int aSize) {
		this.resourceInitializer.initResource(name).setSize(aSize);
	}

	/**
	 * Built from the name alone, so printing never triggers resolution, e.g. "FontDefered<Title>".
	 */
	public final String toString() {
		StringBuffer theToString = new StringBuffer("FontDefered<");
		theToString.append(name).append(">");
		return theToString.toString();
	}

	public void writeState(Writer aWriter, String anIndentationString)
			throws IOException {
		throw new ShouldNotBeCalledError();
	}

	private String name;

	private FontInitializerInterface resourceInitializer;

	public FontDefered(String aName, FontInitializerInterface aResourceInitializer) {
		name = aName;
		resourceInitializer = aResourceInitializer;
	}

}// FontDefered
