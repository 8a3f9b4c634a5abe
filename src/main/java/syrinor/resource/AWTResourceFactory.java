/*
 * A resource factory backed by AWT. RGB colors, fonts and portable fonts are each cached in their
 * own Hashtable under a computeKey key, so equal requests share one instance. Colors from a
 * BasicColor map onto the AWT constant colors and are not cached. Portable fonts all share one
 * hidden Frame that is created on first need, and dispose clears every table and releases that
 * frame before handing off to the base class.
 */
package syrinor.resource;

import syrinor.custom.ConfigurationInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ImplementationError;

import java.awt.Frame;
import java.net.URL;
import java.util.Hashtable;

public final class AWTResourceFactory extends ResourceFactory {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT/syrinor/java/resource/AWTResourceFactory.java," +
    "v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Institute.";
  
  private Hashtable _colorRegistry;
  
  private Hashtable _fontRegistry;
  
  private Hashtable _styleRegistry;
  
  private StyleInterface _defaultStyle;
  
  private Hashtable _awtColorRegistry;
  
  private Hashtable _awtFontRegistry;
  
  private Hashtable _portableFontRegistry;
  
  private URL _portableFontUrl;
  
  /**
   * Stays null until the first portable font is requested. After that, every PortableFont built
   * here receives this same frame.
   */
  private Frame _componentForResolution;
  
  public AWTResourceFactory(ErrorHandlerInterface anErrorHandler, 
                            URL aPortableFontUrl) {
    
    super(anErrorHandler);
    
    // Registries aren't final to allow destructor.
    _colorRegistry = new Hashtable(50, 0.1f);
    // The load factors keep the tables sparse. For example, 50 × 0.25 lets about 12 entries in
    // before a rehash, and 50 × 0.1 lets about 5.
    _fontRegistry = new Hashtable(50, 0.25f);
    _styleRegistry = new Hashtable(40, 0.1f);
    _defaultStyle = null;
    
    // Registries aren't final to allow destructor.
    _awtColorRegistry = new Hashtable(50, 0.1f);
    _awtFontRegistry = new Hashtable(50, 0.25f);
    _portableFontRegistry = new Hashtable(50, 0.25f);
    
    // URL to STD portable fonts.
    _portableFontUrl = aPortableFontUrl;
    
    // Component needed to create the STD portable font.
    _componentForResolution = null;
    
  }
  
  /*------------------------------------------------------------*\
  |                          Creating methods                    |
  \*------------------------------------------------------------*/
  
  public final ColorInterface createColor(String aMnemonic, 
                                          int red, 
					  int green, 
					  int blue) 
  throws WrongResourceException {
    // The key comes from the RGB values alone. A cache hit returns the first color made, with its
    // original mnemonic, even if this call passed a different one.
    String theKey = computeKey(red, green, blue);
    ColorInterface theColor = (ColorInterface)_awtColorRegistry.get(theKey);
    if (theColor != null) {
      return theColor;
    }
    // The java.awt.Color constructor throws IllegalArgumentException for any channel outside 0 to
    // 255, so bad values fail here before anything is registered.
    java.awt.Color awtColor = new java.awt.Color(red, green, blue);
    if (awtColor == null) {
      throw new 
      WrongResourceException("Can't allocate color: " +
			     String.valueOf(red) +
			     " " +
			     String.valueOf(blue) +
			     " " +
			     String.valueOf(green));
    }
    theColor = new AWTColor(awtColor, aMnemonic);
    _awtColorRegistry.put(theKey, theColor);
    return theColor;
  }
  
  public final ColorInterface createColor(String aMnemonic, BasicColor aColor) 
  throws WrongResourceException {
    // Each known BasicColor maps to the matching java.awt.Color constant. The result is wrapped in
    // a new AWTColor on every call with nothing cached, so two calls for BasicColor.RED give two
    // distinct objects that wrap the same java.awt.Color.red.
    java.awt.Color theColor = null;
    switch (aColor.getEnum()) {
      case BasicColor.ENUM_BLACK :
        theColor = java.awt.Color.black;
      break;
      case BasicColor.ENUM_BLUE :
        theColor = java.awt.Color.blue;
      break;
      case BasicColor.ENUM_CYAN :
        theColor = java.awt.Color.cyan;
      break;
      case BasicColor.ENUM_DARK_GRAY :
        theColor = java.awt.Color.darkGray;
      break;
      case BasicColor.ENUM_GRAY :
        theColor = java.awt.Color.gray;
      break;
      case BasicColor.ENUM_GREEN :
        theColor = java.awt.Color.green;
      break;
      case BasicColor.ENUM_LIGHT_GRAY :
        theColor = java.awt.Color.lightGray;
      break;
      case BasicColor.ENUM_MAGENTA :
        theColor = java.awt.Color.magenta;
      break;
      case BasicColor.ENUM_ORANGE :
        theColor = java.awt.Color.orange;
      break;
      case BasicColor.ENUM_PINK :
        theColor = java.awt.Color.pink;
      break;
      case BasicColor.ENUM_RED :
        theColor = java.awt.Color.red;
      break;
      case BasicColor.ENUM_WHITE :
        theColor = java.awt.Color.white;
      break;
      case BasicColor.ENUM_YELLOW :
        theColor = java.awt.Color.yellow;
      break;
      default :
        // Reached only if getEnum returns a value with no case here. Adding a BasicColor constant
        // without a case here makes every request for it throw ImplementationError.
        theColor = null;
	throw new ImplementationError("Unknown basic color: " +
	                              aColor.toString());
    }
    return new AWTColor(theColor, aMnemonic);
  }
  
  public final FontInterface createFont(String aMnemonic,
                                        FontFamily aFamily, 
					FontStyle aStyle, 
					int pointSize,
					boolean isUnderlined)
  throws WrongResourceException {
    // Family, style, size and the underline flag form the key. The underline flag is not passed to
    // newAwtFont, so two keys that differ only in underline each get their own newly allocated AWT
    // font.
    String theKey = computeKey(aFamily, aStyle, pointSize, isUnderlined);
    FontInterface theFont = (FontInterface)_awtFontRegistry.get(theKey);
    if (theFont != null) {
      return theFont;
    }
    // The configuration singleton builds the AWT font from the family, the AWT style flags from
    // decode, and the point size. A null result is turned into a WrongResourceException, and
    // nothing is cached for it.
    java.awt.Font awtFont = 
    ConfigurationInterface.INSTANCE.newAwtFont(aFamily, decode(aStyle), 
                                        pointSize);
    if (awtFont == null) {
      throw new WrongResourceException("Can't allocate font: " +
                                       aFamily +
				       aStyle.toString() +
				       String.valueOf(pointSize));
    }
    // The key is also used as the font's name, so equal attribute sets share both one instance and
    // one name.
    AWTFont theAwtFont = new AWTFont(awtFont,
                                     aMnemonic, 
                                     theKey, 
				     aFamily, 
				     aStyle, 
				     pointSize, 
				     isUnderlined);
    _awtFontRegistry.put(theKey, theAwtFont);
    return theAwtFont;
  }
  
  public final PortableFontInterface createPortableFont(String aMnemonic,
                                                        String aName, 
							int aDpi,
							double aScale)
  throws WrongResourceException {
    // The key is built from name, dpi and scale, so fonts that differ only in mnemonic share one
    // cached instance.
    String theKey = computeKey(aName, aDpi, aScale);
    PortableFontInterface thePortableFont = 
      (PortableFontInterface)_portableFontRegistry.get(theKey);
    if (thePortableFont != null) {
      return thePortableFont;
    }
    if (_componentForResolution == null) {
      // The frame is never shown; addNotify gives it a native peer so it can be used for
      // resolution, and it is built only once per factory.
      _componentForResolution = new Frame();
      _componentForResolution.addNotify();
    }
    PortableFont newFont = new PortableFont(_componentForResolution,
					    _portableFontUrl,
                                            aName, 
					    aDpi,
					    aScale);
    _portableFontRegistry.put(theKey, newFont);
    return newFont;
  }
  
  // Maps a font style enum to the AWT style flags.
  private final int decode(FontStyle aStyle) {
    switch (aStyle.getEnum()) {
      case FontStyle.ENUM_PLAIN :
        return java.awt.Font.PLAIN;
      case FontStyle.ENUM_ITALIC :
        return java.awt.Font.ITALIC;
      case FontStyle.ENUM_BOLD :
        return java.awt.Font.BOLD;
      case FontStyle.ENUM_BOLD_ITALIC :
        return java.awt.Font.BOLD + java.awt.Font.ITALIC;
      default :
        throw new ImplementationError("Unknown font style: " +
		                      aStyle.toString());
    }
  }     
  
  /*------------------------------------------------------------*\
  |                          Object abstraction                  |
  \*------------------------------------------------------------*/
  
  public final void dispose() {
    // Every table is nulled, so any create call after this throws NullPointerException. The frame
    // is disposed only if a portable font was ever created.
    _colorRegistry.clear();
    _colorRegistry = null;
    _fontRegistry.clear();
    _fontRegistry = null;
    _styleRegistry.clear();
    _styleRegistry = null;
    _defaultStyle = null;
    
    _awtColorRegistry.clear();
    _awtColorRegistry = null;
    _awtFontRegistry.clear();
    _awtFontRegistry = null;
    _portableFontRegistry.clear();
    _portableFontRegistry = null;
    _portableFontUrl = null;
    if (_componentForResolution != null) {
      _componentForResolution.dispose();
      _componentForResolution = null;
    }
    super.dispose();
  }
    
  /*------------------------------------------------------------*\
  |                          Internal implementation             |
  \*------------------------------------------------------------*/

  protected final Hashtable getColorRegistry() {
    // These accessors return the live tables rather than copies, and after dispose they return
    // null.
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
