package syrinor.resource;

import syrinor.error.ErrorHandlerInterface;
import syrinor.io.ExternalizableInterface;

import java.util.Enumeration;

/**
 * Basic interface for handling resource matters : colors, fonts and styles<br>
 * A resource factory provide information relative to resources use
 *
 * @see         ResourceFactory
 */
public interface ResourceFactoryInterface extends ExternalizableInterface, ErrorHandlerInterface {

    /**
     * Versioning information
     */
    String                       VERSION_ID =
            "@(#) $Source: /net/devhost/CVSROOT//syrinor/java/resource/ResourceFactoryInterface.java,v $ $revision$ $Date: 1999/11/17 14:48:44 $ Copyright 1998 Sample Lab.";


    /**
     * Iterate on colors available within this facade
     *
     * @return       iterator on colors
     */
    Enumeration                  colors();


    /**
     * Create an internal color representation
     * Internal color is reinitialized
     *
     * @param        aMnemonic              color mnemonic (can be null)
     * @param        red                    red component of the color (0-255)
     * @param        green                  green component of the color (0-255)
     * @param        blue                   blue component of the color (0-255)
     * @return       newly allocated internal representation of the color
     * @exception    WrongResourceException            if mnemonic already used or unknown color
     * @exception    WrongResourceException            if allocation failed
     */
    ColorInterface               createColor(
            String                       aMnemonic,
            int                          red,
            int                          green,
            int                          blue) throws WrongResourceException;


    /**
     * Create an internal color representation
     * Internal color is reinitialized
     *
     * @param        aMnemonic              color mnemonic (can be null)
     * @param        aColor                 basic color
     * @return       newly allocated internal representation of the color
     * @exception    WrongResourceException            if mnemonic already used or unknown color
     * @exception    WrongResourceException            if allocation failed
     */
    ColorInterface               createColor(
            String                       aMnemonic,
            BasicColor                   aColor) throws WrongResourceException;


    /**
     * Create an internal font representation
     * Internal font is reinitialized
     *
     * @param        aMnemonic              font mnemonic (can be null)
     * @param        aFamily                font family
     * @param        aStyle                 font style
     * @param        aPointSize             font size
     * @param        anUnderlinedFlag       true if font is underlined, false otherwise
     * @return       newly allocated internal representation of the font
     * @exception    WrongResourceException            if mnemonic already used
     * @exception    WrongResourceException            if allocation failed
     */
    FontInterface                createFont(
            String                       aMnemonic,
            FontFamily                   aFamily,
            FontStyle                    aStyle,
            int                          aPointSize,
            boolean                      anUnderlinedFlag) throws WrongResourceException;


    /**
     * Create an internal portable font representation
     * Portable font itself is not created
     *
     * @param        aMnemonic              font mnemonic (can be null)
     * @param        aName                  name of resource file containing font
     * @param        aDpi                   font resolution (dots per inch)
     * @param        aScale                 font scale
     * @return       newly allocated internal representation of the font
     * @exception    WrongResourceException            if mnemonic already used
     * @exception    WrongResourceException            if allocation failed
     */
    PortableFontInterface        createPortableFont(
            String                       aMnemonic,
            String                       aName,
            int                          aDpi,
            double                       aScale) throws WrongResourceException;


    /**
     * Before garbaging, release the resources this factory holds
     */
    void dispose();


    /**
     * Create a new color
     * If a color with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              color mnemonic (can be null)
     * @param        red                    red component of the color (0-255)
     * @param        green                  green component of the color (0-255)
     * @param        blue                   blue component of the color (0-255)
     * @return       internal representation of the color
     * @exception    WrongResourceException            If mnemonic is not null and color already exists or allocation failed
     */
    ColorInterface               doGetColor(
            String                       aMnemonic,
            int                          red,
            int                          green,
            int                          blue) throws WrongResourceException;


    /**
     * Create a new color
     * If a color with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              color mnemonic (can be null)
     * @param        aColor                 basic color
     * @return       internal representation of the color
     * @exception    WrongResourceException            If mnemonic is not null and color already exists or allocation failed
     */
    ColorInterface               doGetColor(
            String                       aMnemonic,
            BasicColor                   aColor) throws WrongResourceException;


    /**
     * Return default background (it is automatically created if it has not yet been created)
     *
     * @return       default background
     */
    ColorInterface               doGetDefaultBackground();


    /**
     * Return default color (it is automatically created if it has not yet been created)
     *
     * @return       default color
     */
    ColorInterface               doGetDefaultColor();


    /**
     * Return default font (it is automatically created if it has not yet been created)
     *
     * @return       default font
     */
    FontInterface                doGetDefaultFont();


    /**
     * Return default style (it is automatically created if it has not yet been created)
     *
     * @return       default style
     */
    StyleInterface               doGetDefaultStyle();


    /**
     * Create a new font
     * If a font with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              font mnemonic (can be null)
     * @param        aFamily                font family
     * @param        aStyle                 font style
     * @param        aPointSize             font size
     * @param        anUnderlinedFlag       true if font is underlined, false otherwise
     * @return       internal representation of the font
     * @exception    WrongResourceException            If mnemonic is not null and font already exists or allocation failed
     */
    FontInterface                doGetFont(
            String                       aMnemonic,
            FontFamily                   aFamily,
            FontStyle                    aStyle,
            int                          aPointSize,
            boolean                      anUnderlinedFlag) throws WrongResourceException;


    /**
     * Create a new portable font
     * Portable font itself is not created
     * If a portable font with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              font mnemonic (can be null)
     * @param        aName                  name of resource file containing font
     * @param        aDpi                   font resolution (dots per inch)
     * @param        aScale                 font scale
     * @return       internal representation of the font
     * @exception    WrongResourceException            If mnemonic is not null and font already exists or allocation failed
     */
    PortableFontInterface        doGetPortableFont(
            String                       aMnemonic,
            String                       aName,
            int                          aDpi,
            double                       aScale) throws WrongResourceException;


    /**
     * Create a new style
     * If a style with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              style mnemonic (can not be null)
     * @param        aFont                  font to be used by this style
     * @param        aColor                 font color to be used by this style
     * @param        aBackground            background color to be used by this style
     * @return       internal representation of the style
     * @exception    WrongResourceException            If style already exists
     */
    StyleInterface               doGetStyle(
            String                       aMnemonic,
            FontInterface                aFont,
            ColorInterface               aColor,
            ColorInterface               aBackground) throws WrongResourceException;


    /**
     * Iterate on fonts available within this facade
     *
     * @return       iterator on fonts
     */
    Enumeration                  fonts();


    /**
     * Return an existing color
     * If color does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique color's name or mnemonic
     * @return       associated color
     * @exception    WrongResourceException            raised if color does not exist
     */
    ColorInterface               getColor(
            String                       aMnemonic) throws WrongResourceException;


    /**
     * Return an existing font
     * If font does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique font's name or mnemonic
     * @return       associated font
     * @exception    WrongResourceException            raised if font does not exist
     */
    FontInterface                getFont(
            String                       aMnemonic) throws WrongResourceException;


    /**
     * Return an existing portable font
     * If font does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique portable font's name or mnemonic
     * @return       associated portable font
     * @exception    WrongResourceException            raised if portable font does not exist
     */
    PortableFontInterface        getPortableFont(
            String                       aMnemonic) throws WrongResourceException;


    /**
     * Return an existing style
     * If style does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique style's name or mnemonic
     * @return       associated style
     * @exception    WrongResourceException            raised if style does not exist
     */
    StyleInterface               getStyle(String aMnemonic) throws WrongResourceException;


    /**
     * Is a color with this mnemonic defined ?
     *
     * @param        aMnemonic              unique color's name or mnemonic
     * @return       true if color exists, false otherwise
     */
    boolean                      isColorDefined(String aMnemonic);


    /**
     * Is a font with this mnemonic defined ?
     *
     * @param        aMnemonic              unique font's name or mnemonic
     * @return       true if font exists, false otherwise
     */
    boolean                      isFontDefined(String aMnemonic);


    /**
     * Is a portable font with this mnemonic defined ?
     *
     * @param        aMnemonic              unique portable font's name or mnemonic
     * @return       true if portable font exists, false otherwise
     */
    boolean                      isPortableFontDefined(String aMnemonic);


    /**
     * Is a style with this mnemonic defined ?
     *
     * @param        aMnemonic              unique style's name or mnemonic
     * @return       true if style exists, false otherwise
     */
    boolean                      isStyleDefined(String aMnemonic);


    /**
     * Iterate on portable fonts available within this facade
     *
     * @return       iterator on portable fonts
     */
    Enumeration                  portableFonts();


    /**
     * Remove all styles defined within this facade
     */
    void                         removeAllStyles();


    /**
     * Remove a style
     * Does nothing if style does not exist
     *
     * @param        aMnemonic              unique style name or mnemonic
     */
    void                         removeStyle(String aMnemonic);


    /**
     * Iterate on styles available within this facade
     *
     * @return       iterator on styles
     */
    Enumeration                  styles();
}
