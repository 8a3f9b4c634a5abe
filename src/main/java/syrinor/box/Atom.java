/*
 * Picks one platform-specific Atom implementation once, when the class loads, and keeps it in
 * PATCH for package code to use. The public newAtom methods build the leaf glyphs: a character or
 * plain string gives a SharedAtom, with an optional font number, and a string with a style name
 * gives a KeyWord. Subclasses supply the package-private flyweight factories for characters,
 * keywords and strings.
 */
package syrinor.box;

import syrinor.error.DefaultErrorHandler;
import syrinor.error.Warning;
import syrinor.resource.FontMetricInterface;

/**
 * Factory of atom glyphs, which can only contain a string
 * of characters.
 */



public abstract class Atom {
    public static final String VERSION_ID = "@(#) $Source: /net/repohost/CVSROOT/syrinor/java/box/Atom.java,v $ $revision$ $Date: 2001/05/11 08:21:35 $ Copyright 1998 Example Institute.";

    /**
     * Stays null if reading the os.name property throws a SecurityException, since the static
     * block catches that exception and does nothing.
     */
    static Atom PATCH;

    static {
        try {
            // The name is trimmed and upper-cased before the comparison, so "Linux" or " solaris "
            // select the patched version, while any other name selects StandardAtom.
            if (System.getProperty("os.name").trim().toUpperCase().equals("LINUX")
                    ||
                    System.getProperty("os.name").trim().toUpperCase().equals("SOLARIS")) {
                DefaultErrorHandler.INSTANCE.report(new Warning("Using patch for drawByte bug under linux/solaris in Atom.java."));
                PATCH = new LinuxPatchAtom();
            } else {
                PATCH = new StandardAtom();
            }
        } catch (SecurityException e) {
        }
    }

protected Atom() {
    super();
}
public static final AtomAbstract newAtom(final char character) {
    return new SharedAtom(character);
}
public static final AtomAbstract newAtom(final char character, final int font) {
    return new SharedAtom(character, font);
}
public static final AtomAbstract newAtom(final String string) {
    return new SharedAtom(string);
}
public static final AtomAbstract newAtom(final String string, final int font) {
    return new SharedAtom(string, font);
}
/**
 * A style name switches the result from a SharedAtom to a KeyWord.
 */
public static final AtomAbstract newAtom(final String string,
                                         final String nameStyle) {
    return new KeyWord(string, nameStyle);
}
public static final AtomAbstract newAtom(final String string,
                                         final String nameStyle,
                                         final int size) {
    return new KeyWord(string, nameStyle, size);
}
/**
 * Each factory has a second form that also takes the font metric to use.
 */
abstract FlyWeightChar newFlyWeightChar(char character);
abstract FlyWeightChar newFlyWeightChar(char character,
                                        FontMetricInterface fontMetric);
abstract FlyWeightKeyWord newFlyWeightKeyWord(String string);
abstract FlyWeightKeyWord newFlyWeightKeyWord(String string,
                                              FontMetricInterface fontMetric);
abstract FlyWeightString newFlyWeightString(String string);
abstract FlyWeightString newFlyWeightString(String string,
                                            FontMetricInterface fontMetric);
}
