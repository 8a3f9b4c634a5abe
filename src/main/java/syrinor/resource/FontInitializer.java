/*
 * Resolves font names for one owner: initResource builds the font through the inherited newFont,
 * passes it to the owner's setFont and returns it to the caller.
 */
package syrinor.resource;

public final class FontInitializer extends ResourceInitializer
		implements FontInitializerInterface{
	// @see syrinor.resource.FontInitializerInterface

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontInitializer.java,v $ $revision$ $Date: 1999/11/17 14:48:44 $ Copyright 1998 Example Org.";

	public final String getName() {
		return "Font";
	}

	public final ResourceOwnerInterface getOwner() {
		return owner;
	}

	/**
	 * The font is built before the name is checked, so the default font is still created and
	 * returned to the caller.
	 */
	public FontInterface initResource(String aName) {
		FontInterface theFont = this.newFont(owner, aName);
		// the default font is not handed to the owner
		if (!aName.equals("SyrinorDefaultFont")) {
			owner.setFont(theFont);
		}
		return theFont;
	}

	private FontOwnerInterface owner;

	public FontInitializer(FontOwnerInterface anOwner) {
		owner = anOwner;
	}
}// FontInitializer
