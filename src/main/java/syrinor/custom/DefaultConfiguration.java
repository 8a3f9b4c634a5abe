package syrinor.custom;

import syrinor.resource.FontFamily;

/**
 * The configuration used when none other is installed: fonts are the AWT fonts of the family's
 * logical name. Under Windows the family's NT system name is used when it has one (the symbol
 * family takes its name from the figuesymbol property there).
 */
final class DefaultConfiguration
    implements ConfigurationInterface
{
    private boolean _isWindows;

    DefaultConfiguration()
    {
	// An empty default keeps startsWith working when the property read is refused.
	String theOs = "";
	// A refused property read (applets) leaves the logical names in use.
	try {
	    theOs = System.getProperty("os.name", "");
	} catch (SecurityException e) {
	}
	// The platform is decided once, at construction.
	_isWindows = theOs.startsWith("Windows");
    }

    public final java.awt.Font newAwtFont(FontFamily aFamily, int anAwtStyle, int aPointSize)
    {
	String theName = aFamily.getFamilyName();
	// Without an NT name, the logical name is used on Windows too.
	if (_isWindows && aFamily.getFontSystemNameForNT() != null)
	    theName = aFamily.getFontSystemNameForNT();
	// This implementation always returns a font, never null.
	return new java.awt.Font(theName, anAwtStyle, aPointSize);
    }
}
