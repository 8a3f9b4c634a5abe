/*
 * Extends Context with a cache of font metrics kept for each context and keyed by each font's key.
 * On the first request for a key it builds an AWTFontMetric from the AWT metrics that a subclass
 * supplies for the font's AWT font. The cache lasts until dispose empties and drops it.
 */
package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Hashtable;

public abstract class
AwtPsContext
extends Context
{
    
    public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/AwtPsContext.java,v $ $revision$ $Date: 2000/01/27 13:27:45 $ Copyright 1998 INRIA.";

    
    /**
     * Font metrics cached by font key.
     */
    private Hashtable _registryFontMetrics;
    
 
protected
AwtPsContext
(
    FacadeInterface aFacade,
    String aFontName,
    String aColorName,
    String aBackgroundName 
)
{
    super(aFacade, aFontName, aColorName, aBackgroundName);
    // With an initial capacity of 50 and a load factor of 0.25, the table grows once it holds
    // about 12 entries.
    _registryFontMetrics = new Hashtable<>(50, 0.25f);
}

public void
dispose()
{
    _registryFontMetrics.clear();
    // Once the registry is null, getFontMetric can no longer be called on this context.
    _registryFontMetrics = null;
    super.dispose();
}

protected abstract FontMetrics
getAwtFontMetrics(Font aFont);

public final FontMetricInterface
getFontMetric(FontInterface aFont)
{
    FontMetricInterface theFontMetric = null;
    String theKey = null;
    
    theKey = aFont.getKey();
    theFontMetric = (FontMetricInterface) _registryFontMetrics.get(theKey);
    if (theFontMetric != null)
        return (theFontMetric);
    theFontMetric = new AWTFontMetric(getAwtFontMetrics(aFont.getAwtFont()), aFont);
    // Any later font with the same key gets this metric, whose getFont returns the font that first
    // created it.
    _registryFontMetrics.put(theKey, theFontMetric);
    return (theFontMetric);
}



}
