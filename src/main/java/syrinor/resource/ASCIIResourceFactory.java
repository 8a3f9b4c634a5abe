/*
 * A resource factory for text output. Colors created from RGB values and fonts are cached by keys
 * built with computeKey, so a repeated request returns the first instance made. Colors built from
 * a BasicColor and all portable fonts are new on every call. The remaining registries and the
 * default style are stored here and handed out through the protected accessors.
 */
package syrinor.resource;

import syrinor.error.ErrorHandlerInterface;

import java.net.URL;
import java.util.Hashtable;

public final class ASCIIResourceFactory extends ResourceFactory {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ASCIIResourceFactory.java," +
    "v $ $revision$ $Date: 2000/01/27 13:25:38 $ Copyright 1998 Example Institute.";
  
  private Hashtable _colorRegistry;
  
  private Hashtable _fontRegistry;
  
  private Hashtable _styleRegistry;
  
  private StyleInterface _defaultStyle;
  
  private Hashtable _asciiColorRegistry;
  
  private Hashtable _asciiFontRegistry;
  
  private Hashtable _portableFontRegistry;
  
  public ASCIIResourceFactory(ErrorHandlerInterface anErrorHandler, 
                              URL aPortableFontUrl) {
    
    super(anErrorHandler);
 	 
    // Registries aren't final to allow destructor.
    _colorRegistry = new Hashtable(50, 0.1f);
    // A low load factor keeps the tables sparse. For example, a capacity of 50 with a load factor
    // of 0.1 lets only about 5 entries in before the table grows, while 0.25 allows about 12.
    _fontRegistry = new Hashtable(50, 0.25f);
    _styleRegistry = new Hashtable(40, 0.1f);
    _defaultStyle = null;
    
    // Registries aren't final to allow destructor.
    _asciiColorRegistry = new Hashtable(50, 0.1f);
    _asciiFontRegistry = new Hashtable(50, 0.25f);
    _portableFontRegistry = new Hashtable(50, 0.25f);
    
  }
  
  /**
   * Creating methods.
   */
  
  public final ColorInterface createColor(String aMnemonic, 
                                          int red, 
					  int green, 
					  int blue) 
  throws WrongResourceException {
    // The cache key depends only on the RGB triple. A later request with the same values but a
    // different mnemonic gets back the color stored first, still carrying the first mnemonic.
    String theKey = computeKey(red, green, blue);
    ColorInterface theColor = (ColorInterface)_asciiColorRegistry.get(theKey);
    if (theColor != null) {
      return theColor;
    }
    theColor = new ASCIIColor(aMnemonic);
    _asciiColorRegistry.put(theKey, theColor);
    return theColor;
  }
  
  public final ColorInterface createColor(String aMnemonic, BasicColor aColor) 
  throws WrongResourceException {
    // Not cached, and the BasicColor is ignored, so every call yields a distinct nameable color
    // whose channels are all 0.
    return new ASCIIColor(aMnemonic);
  }
  
  public final FontInterface createFont(String aMnemonic,
                                        FontFamily aFamily, 
					FontStyle aStyle, 
					int pointSize,
					boolean isUnderlined)
  throws WrongResourceException {
    // The same key both looks up the cache and becomes the font's name, so fonts with equal
    // attributes share one instance and one name.
    String theKey = computeKey(aFamily, aStyle, pointSize, isUnderlined);
    FontInterface theFont = (FontInterface)_asciiFontRegistry.get(theKey);
    if (theFont != null) {
      return theFont;
    }
    theFont = new ASCIIFont(aMnemonic, 
                            theKey,
			    aFamily, 
			    aStyle, 
			    pointSize, 
			    isUnderlined);
    _asciiFontRegistry.put(theKey, theFont);
    return theFont;
  }
  
  public final PortableFontInterface createPortableFont(String aMnemonic,
                                                        String aName, 
							int aDpi,
							double aScale)
  throws WrongResourceException {
    // Not registered, so each call builds a new font with its own lazily built metric.
    return new ASCIIPortableFont(aMnemonic, aName, aDpi, aScale);
  }
  
  /**
   * Object abstraction
   */
  
  public final void dispose() {
    // After dispose, the color, font and style tables are null. Any later create call or registry
    // use through them throws NullPointerException, so dispose must come last.
    _colorRegistry.clear();
    _colorRegistry = null;
    _fontRegistry.clear();
    _fontRegistry = null;
    _styleRegistry.clear();
    _styleRegistry = null;
    _asciiColorRegistry.clear();
    _asciiColorRegistry = null;
    _asciiFontRegistry.clear();
    _asciiFontRegistry = null;
    _portableFontRegistry.clear();
  }
  
  /**
   * Internal implementation.
   */
  
  protected final Hashtable getColorRegistry() {
    // These return the live tables rather than copies, so anything stored through them changes
    // this factory's state.
    return _colorRegistry;
  }
  
  protected final StyleInterface getDefaultStyle() {
    return _defaultStyle;
  }
  
  protected final Hashtable getFontRegistry() {
    return _fontRegistry;
  }

  protected final Hashtable getPortableFontRegistry() {
    return _portableFontRegistry;
  }
  
  protected final Hashtable getStyleRegistry() {
    return _styleRegistry;
  }
  
  protected final void setDefaultStyle(StyleInterface aStyle) {
    _defaultStyle = aStyle;
  }

}
