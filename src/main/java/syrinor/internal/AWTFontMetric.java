/*
 * Adapts a java.awt FontMetrics to FontMetricInterface and pairs it with the FontInterface it was
 * built for. Width, ascent and descent queries go to the AWT object on each call, while the height
 * is read once at construction. Two instances are equal when their fonts are equal, whatever their
 * AWT metrics.
 */
package syrinor.internal;

import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;

import java.awt.FontMetrics;

class
AWTFontMetric
implements FontMetricInterface
{

    public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/AwtPsContext.java,v $ $revision$ $Date: 2000/01/27 13:27:45 $ Copyright 1998 INRIA.";


    private FontMetrics _fontMetric;

    private int _height;

    private FontInterface _font;

/**
 * Constructor
 */
 
public
AWTFontMetric (FontMetrics aFontMetric, FontInterface aFont)
{
    super();
   _fontMetric = aFontMetric;
   // The height is cached here and never refreshed, so getHeight keeps returning the value read at
   // construction.
   _height = _fontMetric.getHeight();
   _font = aFont;
}

public final int
bytesWidth (byte[] aByteArray)
{
    // Measures the whole array, from offset 0 to its length, so the array must be non-null.
    return (_fontMetric.bytesWidth(aByteArray, 0, aByteArray.length));
}

public final int
charWidth (char c)
{
    return (_fontMetric.charWidth(c));
}

public final int
charsWidth (char[] charArray)
{
    // Like bytesWidth, this always covers the full array from index 0.
    return (_fontMetric.charsWidth(charArray, 0, charArray.length));
}

/**
 * Returns true if the specified Object is:
 *  - the same object
 *  or 
 *  - of the same class and have the same font which is not completely
 *    the same object, but a similar one
 */
 
public final boolean
equals (Object anObject)
{
    boolean theReturn = true;

    if (this == anObject)
    {
        return (true);
    }
    if (getClass() != anObject.getClass())
        return (false);
    theReturn = _font.equals(((AWTFontMetric)anObject).getFont());

    return (theReturn);
}

public final int
getAscent ()
{
    return (_fontMetric.getAscent());
}
public final int
getDescent ()
{
    return (_fontMetric.getDescent());
}

public final FontInterface
getFont()
{
    return (_font);
}

public final int
getHeight ()
{
    return (_height);
}

public final int
stringWidth (String aString)
{
    return (_fontMetric.stringWidth(aString));
}


}
