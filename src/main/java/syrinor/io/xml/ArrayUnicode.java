package syrinor.io.xml;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The Unicode characters of the MathML character names
 * (<code>mchar name</code>, <code>mglyph alt</code>): Greek letters and
 * the usual operators.
 */
final class ArrayUnicode {

    /**
     * Names and characters, side by side.
     */
    private static final String NAMES =
        "alpha beta gamma delta epsi epsiv epsilon zeta eta theta thetav iota kappa lambda mu nu xi "
        + "pi piv rho rhov sigma sigmav tau upsi upsilon phi phiv chi psi omega "
        + "Gamma Delta Theta Lambda Xi Pi Sigma Upsilon Phi Psi Omega "
        + "int sum prod infin PlusMinus pm times divide le leq ge geq ne equiv approx sim prop "
        + "part PartialD nabla isin notin sub sup sube supe cap cup forall exist empty "
        + "rarr larr harr rArr lArr hArr uarr darr deg prime middot cdot ctdot hellip and or not "
        + "lang rang lceil rceil lfloor rfloor Sqrt radic";

    private static final String CHARS =
        "\u03b1\u03b2\u03b3\u03b4\u03b5\u03f5\u03b5\u03b6\u03b7\u03b8\u03d1\u03b9\u03ba\u03bb\u03bc\u03bd\u03be"
        + "\u03c0\u03d6\u03c1\u03f1\u03c3\u03c2\u03c4\u03c5\u03c5\u03c6\u03d5\u03c7\u03c8\u03c9"
        + "\u0393\u0394\u0398\u039b\u039e\u03a0\u03a3\u03a5\u03a6\u03a8\u03a9"
        + "\u222b\u2211\u220f\u221e\u00b1\u00b1\u00d7\u00f7\u2264\u2264\u2265\u2265\u2260\u2261\u2248\u223c\u221d"
        + "\u2202\u2202\u2207\u2208\u2209\u2282\u2283\u2286\u2287\u2229\u222a\u2200\u2203\u2205"
        + "\u2192\u2190\u2194\u21d2\u21d0\u21d4\u2191\u2193\u00b0\u2032\u00b7\u22c5\u22ef\u2026\u2227\u2228\u00ac"
        + "\u2329\u232a\u2308\u2309\u230a\u230b\u221a\u221a";

    /**
     * Name to character.
     */
    private static final Hashtable TABLE = new Hashtable();

    static {
        StringTokenizer theNames = new StringTokenizer(NAMES);
        for (int i = 0; theNames.hasMoreTokens(); i++) {
            TABLE.put(theNames.nextToken(), new Character(CHARS.charAt(i)));
        }
    }

    private ArrayUnicode() {
    }

    /**
     * @param aName a MathML character name.
     * @return its character, '?' for an unknown name or none.
     */
    static char unicodeCharOf(String aName) {
        Character theChar = (aName == null) ? null : (Character) TABLE.get(aName);
        return (theChar == null) ? '?' : theChar.charValue();
    }

    /**
     * @param aName a MathML character name.
     * @return its character as a string, the name itself when unknown.
     */
    static String unicodeOf(String aName) {
        Character theChar = (Character) TABLE.get(aName);
        return (theChar == null) ? aName : theChar.toString();
    }
}
