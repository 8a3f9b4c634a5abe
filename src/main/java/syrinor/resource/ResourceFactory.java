package syrinor.resource;

import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ImplementationError;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Basic implementation of the ResourceFactoryInterface interface.
 *
 * @see        ResourceFactoryInterface
 */
abstract class ResourceFactory extends ErrorHandler implements ResourceFactoryInterface {

    /**
     * Versioning information
     */
    public static final String VERSION_ID =
            "@(#) $Source: /net/devhost/CVSROOT//syrinor/java/resource/ResourceFactory.java,v $ $revision$ $Date: 1999/11/17 14:48:44 $ Copyright 1998 Sample Lab.";



    /**
     * Next step to be undertaken in case of error or warning
     *
     * @serial
     */
    private ErrorHandlerInterface       _errorHandler;


    /**
     * String buffer used for caching string transformations
     *
     * @serial
     */
    private StringBuffer                _cacheForStringBuffer;





    /**
     * Construction, specifying next step in case of error or warning
     *
     * @param        anErrorHandler               next step in case of error or warning
     */
    protected ResourceFactory(ErrorHandlerInterface anErrorHandler) {
        _errorHandler                        = anErrorHandler;
        _cacheForStringBuffer                = new StringBuffer();
    }





    /**
     * Return true if this entity reports error message to the user,
     * false otherwise<br>
     * A ResourceFactory is never the owner of the user interface !
     *
     * @return       true if this entity reports error message to the user, false otherwise
     */
    public final boolean canHandleError() {
        return false;
    }


    /**
     * Iterate on colors available within this facade
     *
     * @return       iterator on colors
     */
    public final Enumeration colors() {
        return getColorRegistry().elements();
    }


    /**
     * Synchronized key computation for managing color registry
     * Same key cannot be computed simultaneously by two threads
     * <br>
     * Transform three color components into a string
     *
     * @param        red                          color component 1
     * @param        green                        color component 2
     * @param        blue                         color component 3
     * @return       String formed with the three color components (can be used as a hashtable key)
     */
    protected final synchronized String computeKey(
            int                          red,
            int                          green,
            int                          blue) {

        // The shared buffer is reused across calls, which is why the method is synchronized;
        // without the lock two threads could interleave their appends and produce mixed keys.
        // Example: 255, 0, 128 gives "255/0/128".
        _cacheForStringBuffer.append(red).append('/').append(green).append('/').append(blue);

        final String                         theResult =
                _cacheForStringBuffer.toString();

        // Clearing the buffer after copying it out is what keeps the next key from starting with
        // this one's text; the result string is already taken, so clearing cannot alter it.
        _cacheForStringBuffer.setLength(0);

        return theResult;
    }


    /**
     * Synchronized key computation for managing font registry
     * Same key cannot be computed simultaneously by two threads
     * <br>
     * Transform four font components into a string
     *
     * @param        aFamily                      font family
     * @param        aStyle                       font style
     * @param        aPointSize                   font size
     * @param        anUnderlinedFlag             true if font is underlined, false otherwise
     * @return       String formed with the four font components (can be used as a hashtable key)
     */
    protected final synchronized String computeKey(
            FontFamily                   aFamily,
            FontStyle                    aStyle,
            int                          aPointSize,
            boolean                      anUnderlinedFlag) {

        // The underline flag is written first as a single digit, then family name, style name and
        // size with no separators. Example: an underlined font with family name "Helvetica", style
        // "Plain" and size 11 gives "1HelveticaPlain11".
        if (anUnderlinedFlag) {
            _cacheForStringBuffer.append(1);
        }
        else {
            _cacheForStringBuffer.append(0);
        }
        // With no separators, two different combinations can give the same text if one name ends
        // where another begins, so callers relying on these keys being distinct depend on the
        // family and style names being distinguishable.
        _cacheForStringBuffer.append(aFamily.getFamilyName()).append(aStyle.getName()).append(aPointSize);

        final String theResult = _cacheForStringBuffer.toString();

        // Same reset as in the color key: the buffer must be empty before the next synchronized
        // call appends to it.
        _cacheForStringBuffer.setLength(0);

        return theResult;
    }


    /**
     * Synchronized key computation for managing portable font registry
     * Same key cannot be computed simultaneously by two threads
     * <br>
     * Transform three components into a string
     *
     * @param        aName                        portable font name
     * @param        aDpi                         font resolution (dots per inch)
     * @param        aScale                       font scale
     * @return       String formed with the three portable font components (can be used as a hashtable key)
     */
    protected final synchronized String computeKey(
            String                       aName,
            int                          aDpi,
            double                       aScale) {

        // The scale is appended in its double text form. Example: "times", 72, 1.5 gives
        // "times/72/1.5", and a scale of 1 gives "times/72/1.0".
        _cacheForStringBuffer.append(aName).append('/').append(aDpi).append('/').append(aScale);

        final String                         theResult =
                _cacheForStringBuffer.toString();

        // Reset the shared buffer so the next key starts empty.
        _cacheForStringBuffer.setLength(0);

        return theResult;
    }


    /**
     * Create an internal color representation
     * Internal color is reinitialized
     *
     * @param        aMnemonic                    color mnemonic (can be null)
     * @param        red                          red component of the color (0-255)
     * @param        green                        green component of the color (0-255)
     * @param        blue                         blue component of the color (0-255)
     * @return       newly allocated internal representation of the color
     * @exception    WrongResourceException            if mnemonic already used or unknown color
     * @exception    WrongResourceException            if allocation failed
     */
    public abstract ColorInterface createColor(
            String                       aMnemonic,
            int                          red,
            int                          green,
            int                          blue) throws WrongResourceException;


    /**
     * Create an internal color representation
     * Internal color is reinitialized
     *
     * @param        aMnemonic                    color mnemonic (can be null)
     * @param        aColor                       basic color
     * @return       newly allocated internal representation of the color
     * @exception    WrongResourceException            if mnemonic already used or unknown color
     * @exception    WrongResourceException            if allocation failed
     */
    public abstract ColorInterface createColor(
            String                       aMnemonic,
            BasicColor                   aColor) throws WrongResourceException;


    /**
     * Creation of a default style
     *
     * @return       default style
     * @exception    ImplementationError            if defaults cannot be allocated
     */
    protected StyleInterface createDefaultStyle() {
        FontInterface                        fn;
        try {
            // A font already registered under the default name takes priority, so a resource file
            // can override the built-in default.
            fn = getFont("SyrinorDefaultFont");
        }
        catch (WrongResourceException e) {
            // Only when no such font is registered is the built-in one created: Helvetica, plain,
            // 11 points, not underlined. It is registered under the default name, so later calls
            // find it at the first step.
            try {
                fn = doGetFont("SyrinorDefaultFont", FontFamily.HELVETICA, FontStyle.PLAIN, 11, false);
            }
            catch (WrongResourceException e2) {
                // Failing to create even the built-in default leaves no fallback, so this becomes
                // an unchecked error instead of a checked exception.
                throw new ImplementationError("Can\'t allocate default font");
            }
        }
        ColorInterface                       fg;
        try {
            // Foreground comes from a registered color if one exists, otherwise black is
            // registered under the default name.
            fg = getColor("SyrinorDefaultColor");
        }
        catch (WrongResourceException e) {
            try {
                fg = doGetColor("SyrinorDefaultColor", BasicColor.BLACK);
            }
            catch (WrongResourceException e2) {
                throw new ImplementationError("Can\'t allocate default color");
            }
        }
        ColorInterface                       bg;
        try {
            // Background comes from a registered color if one exists, otherwise white is
            // registered under the default name.
            bg = getColor("SyrinorDefaultBackground");
        }
        catch (WrongResourceException e) {
            try {
                bg = doGetColor("SyrinorDefaultBackground", BasicColor.WHITE);
            }
            catch (WrongResourceException e2) {
                throw new ImplementationError("Can\'t allocate default background");
            }
        }
        // doGetStyle refuses a name already in the style registry, so this path only succeeds
        // while "SyrinorDefaultStyle" is not yet registered; a second call after it exists ends in
        // ImplementationError.
        try {
            final StyleInterface                 res =
            doGetStyle("SyrinorDefaultStyle", fn, fg, bg);
            // The new style is also recorded as the default so doGetDefaultStyle can return it
            // without a registry lookup.
            setDefaultStyle(res);
            return res;
        }
        catch (WrongResourceException e) {
            throw new ImplementationError("Can\'t allocate default style");
        }
    }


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
    public abstract FontInterface createFont(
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
     * @return       newly allocated internal representation of the portable font
     * @exception    WrongResourceException            if mnemonic already used
     * @exception    WrongResourceException            if allocation failed
     */
    public abstract PortableFontInterface createPortableFont(
            String                       aMnemonic,
            String                       aName,
            int                          aDpi,
            double                       aScale) throws WrongResourceException;


    /**
     * Before garbaging, release the references this factory holds
     */
    public void dispose() {
        // After dispose, computeKey and the error handler chain can no longer be used on this
        // object; hasNextErrorHandler then returns false.
        _cacheForStringBuffer                = null;
        _errorHandler                        = null;
    }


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
    public final ColorInterface doGetColor(
            String                       aMnemonic,
            int                          red,
            int                          green,
            int                          blue) throws WrongResourceException {

        // An unnamed color is created but never registered, so each call with a null name yields a
        // separate, unshared color that cannot later be looked up.
        if (aMnemonic == null) {
            return createColor(aMnemonic, red, green, blue);
        }

        final Hashtable theColorRegistry = getColorRegistry();

        // The name is checked before createColor runs, so a duplicate name fails without
        // allocating anything.
        if (theColorRegistry.containsKey(aMnemonic)) {
            throw new WrongResourceException("Color name already in use: " + aMnemonic);
        }

        final ColorInterface theColor =
                createColor(aMnemonic, red, green, blue);

        // Registration happens only after creation succeeded; if createColor throws, the registry
        // is left unchanged. The check and the put are two separate operations, not one atomic
        // step.
        theColorRegistry.put(aMnemonic, theColor);

        return theColor;
    }


    /**
     * Create a new color
     * If a color with the same name already exists, an exception is thrown
     *
     * @param        aMnemonic              color mnemonic (can be null)
     * @param        aColor                 basic color
     * @return       internal representation of the color
     * @exception    WrongResourceException            If mnemonic is not null and color already exists or allocation failed
     */
    public final ColorInterface doGetColor(
            String                       aMnemonic,
            BasicColor                   aColor) throws WrongResourceException {

        // Same rule as the component form: null names are created without registration.
        if (aMnemonic == null) {
            return createColor(aMnemonic, aColor);
        }

        final Hashtable theColorRegistry = getColorRegistry();

        if (theColorRegistry.containsKey(aMnemonic)) {
            throw new WrongResourceException("Color name already in use: " + aMnemonic);
        }

        final ColorInterface theColor =
                createColor(aMnemonic, aColor);

        theColorRegistry.put(aMnemonic, theColor);

        return theColor;
    }


    /**
     * Return default background (it is automatically created if it has not yet been created)
     *
     * @return       default background
     */
    public final ColorInterface doGetDefaultBackground() {
        try {
            // The default background is read through the registered default style, not from the
            // "SyrinorDefaultBackground" color entry.
            return getStyle("SyrinorDefaultStyle").getBackground();
        }
        catch (WrongResourceException e2) {
            // A missing default style is reported as a warning through this factory's error chain,
            // then created from the defaults.
            report(new Warning("No default background specified"));
            return createDefaultStyle().getBackground();
        }
    }


    /**
     * Return default color (it is automatically created if it has not yet been created)
     *
     * @return       default color
     */
    public final ColorInterface doGetDefaultColor() {
        try {
            // The default color is the foreground of the registered default style.
            return getStyle("SyrinorDefaultStyle").getColor();
        }
        catch (WrongResourceException e1) {
            report(new Warning("No default style specified"));
            return createDefaultStyle().getColor();
        }
    }


    /**
     * Return default font (it is automatically created if it has not yet been created)
     *
     * @return       default font
     */
    public final FontInterface doGetDefaultFont() {
        try {
            // The default font is the font of the registered default style.
            return getStyle("SyrinorDefaultStyle").getFont();
        }
        catch (WrongResourceException e) {
            report(new Warning("No default font specified"));
            return createDefaultStyle().getFont();
        }
    }


    /**
     * Return default style (it is automatically created if it has not yet been created)
     *
     * @return       default style
     */
    public final StyleInterface doGetDefaultStyle() {
        // The cached default style is used first; the registry is consulted only when none has
        // been set yet.
        if (getDefaultStyle() == null) {
            try {
                // A registered "SyrinorDefaultStyle" becomes the cached default, so later calls skip
                // the lookup.
                setDefaultStyle(getStyle("SyrinorDefaultStyle"));
            }
            catch (WrongResourceException e) {
                report(new Warning("No default style specified"));
                // createDefaultStyle sets the cached default itself, so the value is returned
                // directly here.
                return createDefaultStyle();
            }
        }
        return getDefaultStyle();
    }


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
    public final FontInterface doGetFont(
            String                       aMnemonic,
            FontFamily                   aFamily,
            FontStyle                    aStyle,
            int                          aPointSize,
            boolean                      anUnderlinedFlag) throws WrongResourceException {

        // Unnamed fonts are created but not registered, so they cannot be found by name or reused.
        if (aMnemonic == null) {
            return createFont(aMnemonic, aFamily, aStyle, aPointSize, anUnderlinedFlag);
        }

        final Hashtable theFontRegistry = getFontRegistry();

        // Checked before creation so a duplicate name costs no allocation.
        if (theFontRegistry.containsKey(aMnemonic)) {
            throw new WrongResourceException("Font name already in use: " + aMnemonic);
        }

        final FontInterface theFont =
                createFont(aMnemonic, aFamily, aStyle, aPointSize, anUnderlinedFlag);

        theFontRegistry.put(aMnemonic, theFont);

        return theFont;
    }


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
    public final PortableFontInterface doGetPortableFont(
            String                       aMnemonic,
            String                       aName,
            int                          aDpi,
            double                       aScale) throws WrongResourceException {

        // Unnamed portable fonts are created without registration.
        if (aMnemonic == null) {
            return createPortableFont(aMnemonic, aName, aDpi, aScale);
        }

        final Hashtable theFontRegistry =
                getPortableFontRegistry();

        if (theFontRegistry.containsKey(aMnemonic)) {
            throw new WrongResourceException("Portable font name already in use: " + aMnemonic);
        }

        final PortableFontInterface theFont =
                createPortableFont(aMnemonic, aName, aDpi, aScale);

        theFontRegistry.put(aMnemonic, theFont);

        return theFont;
    }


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
    public final StyleInterface doGetStyle(
            String                       aMnemonic,
            FontInterface                aFont,
            ColorInterface               aColor,
            ColorInterface               aBackground) throws WrongResourceException {

        // Unlike the other doGet methods there is no null check; a null name reaches the
        // Hashtable, which rejects null keys with a NullPointerException.
        final Hashtable theStyleRegistry = getStyleRegistry();

        if (theStyleRegistry.containsKey(aMnemonic)) {
            throw new WrongResourceException("Style name already in use: " + aMnemonic);
        }

        // Styles are built here directly rather than through an abstract create method, so every
        // subclass shares the same Style implementation.
        final StyleInterface theStyle =
                new Style(aMnemonic, aFont, aColor, aBackground);

        theStyleRegistry.put(aMnemonic, theStyle);

        return theStyle;
    }


    /**
     * Iterate on fonts available within this facade
     *
     * @return       iterator on fonts
     */
    public final Enumeration fonts() {
        return getFontRegistry().elements();
    }


    /**
     * Return an existing color
     * If color does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique color's name or mnemonic
     * @return       associated color
     * @exception    WrongResourceException            raised if color does not exist
     */
    public final ColorInterface getColor(String aMnemonic) throws WrongResourceException
    {
        final ColorInterface theColor =
                (ColorInterface) getColorRegistry().get(aMnemonic);

        // Hashtable returns null for a missing key, which is turned into the checked exception
        // callers use to fall back to defaults.
        if (theColor == null) {
            throw new WrongResourceException("Unknown color: " + aMnemonic);
        }

        return theColor;
    }


    /**
     * Return color registry
     *
     * @return       color registry
     */
    protected abstract Hashtable getColorRegistry();


    /**
     * Returns default style
     *
     * @return       default style
     */
    protected abstract StyleInterface getDefaultStyle();


    /**
     * Return an existing font
     * If font does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique font's name or mnemonic
     * @return       associated font
     * @exception    WrongResourceException            if font does not exist
     */
    public final FontInterface getFont(
            String                       aMnemonic) throws WrongResourceException {

        final FontInterface theFont =
                (FontInterface) getFontRegistry().get(aMnemonic);

        if (theFont == null) {
            throw new WrongResourceException("Unknown font: " + aMnemonic);
        }

        return theFont;
    }


    /**
     * Return font registry
     *
     * @return       font registry
     */
    protected abstract Hashtable getFontRegistry();


    /**
     * Return next step in case of error or warning
     *
     * @return       next step in case of error or warning
     */
    public final ErrorHandlerInterface getNextErrorHandler() {
        return _errorHandler;
    }


    /**
     * Return an existing portable font
     * If font does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique portable font's name or mnemonic
     * @return       associated portable font
     * @exception    WrongResourceException            if portable font does not exist
     */
    public final PortableFontInterface getPortableFont(
            String                       aMnemonic) throws WrongResourceException {

        final PortableFontInterface theFont =
                (PortableFontInterface) getPortableFontRegistry().get(aMnemonic);

        if (theFont == null) {
            throw new WrongResourceException("Unknown portable font: " + aMnemonic);
        }

        return theFont;
    }


    /**
     * Return portable font registry
     *
     * @return       portable font registry
     */
    protected abstract Hashtable getPortableFontRegistry();


    /**
     * Return an existing style
     * If style does not exist, an exception is thrown
     *
     * @param        aMnemonic              unique style's name or mnemonic
     * @return       associated style
     * @exception    WrongResourceException            raised if style does not exist
     */
    public final StyleInterface getStyle(String aMnemonic) throws WrongResourceException
    {
        final StyleInterface theStyle =
                (StyleInterface) getStyleRegistry().get(aMnemonic);

        if (theStyle == null) {
            throw new WrongResourceException("Unknown style: " + aMnemonic);
        }

        return theStyle;
    }


    /**
     * Return style registry
     *
     * @return       style registry
     */
    protected abstract Hashtable getStyleRegistry();


    /**
     * Return true if a next step has been specified for this error
     * handler, false otherwise
     *
     * @return       true if a next step has been specified for this error handler, false otherwise
     */
    public final boolean hasNextErrorHandler() {
        // Null both before a handler is supplied and after dispose.
        return (_errorHandler != null);
    }


    /**
     * Is a color with this mnemonic defined ?
     *
     * @param        aMnemonic             unique color's name or mnemonic
     * @return                             true if color exists, false otherwise
     */
    public final boolean isColorDefined(String aMnemonic) {
        return getColorRegistry().containsKey(aMnemonic);
    }


    /**
     * Is a font with this mnemonic defined ?
     *
     * @param        aMnemonic             unique font's name or mnemonic
     * @return                             true if font exists, false otherwise
     */
    public final boolean isFontDefined(String aMnemonic) {
        return getFontRegistry().containsKey(aMnemonic);
    }


    /**
     * Is a portable font with this mnemonic defined ?
     *
     * @param        aMnemonic             unique portable font's name or mnemonic
     * @return                             true if portable font exists, false otherwise
     */
    public final boolean isPortableFontDefined(String aMnemonic) {
        return getPortableFontRegistry().containsKey(aMnemonic);
    }


    /**
     * Is a style with this mnemonic defined ?
     *
     * @param        aMnemonic             unique style's name or mnemonic
     * @return                             true if style exists, false otherwise
     */
    public final boolean isStyleDefined(String aMnemonic) {
        return getStyleRegistry().containsKey(aMnemonic);
    }


    /**
     * Manage a fatal error thrown during the application's process
     *
     * @param        anError
     * @exception    ShouldNotBeCalledError                this method should not be called
     */
    public final void manageFatalError(syrinor.error.Error anError) {
        // canHandleError returns false, so errors are expected to pass on to the next handler
        // instead of reaching this method.
        throw new ShouldNotBeCalledError();
    }


    /**
     * Manage a warning
     *
     * @param        aWarning
     * @exception    ShouldNotBeCalledError                this method should not be called
     */
    public final void manageWarning(Warning aWarning) {
        throw new ShouldNotBeCalledError();
    }


    /**
     * Iterate on portable fonts available within this facade
     *
     * @return       iterator on portable fonts
     */
    public final Enumeration portableFonts() {
        return getPortableFontRegistry().elements();
    }


    /**
     * Remove all styles defined within this facade
     */
    public final void removeAllStyles() {
        // Keys are taken from the same table the loop removes from; Hashtable key enumerations are
        // not fail-fast, so removal during the walk does not throw. The cached default style is
        // not cleared here.
        final Enumeration e = getStyleRegistry().keys();
        while (e.hasMoreElements()) {
            removeStyle((String) e.nextElement());
        }
    }


    /**
     * Remove a style
     * Does nothing if style does not exist
     *
     * @param        aMnemonic              unique style name or mnemonic
     */
    public final void removeStyle(String aMnemonic) {
        getStyleRegistry().remove(aMnemonic);
    }


    /**
     * Sets default style
     *
     * @param        aStyle default style
     */
    protected abstract void setDefaultStyle(StyleInterface aStyle);


    /**
     * Iterate on styles available within this facade
     *
     * @return       iterator on styles
     */
    public final Enumeration styles() {
        return getStyleRegistry().elements();
    }


    /**
     * Write entity state on given output
     *
     * @param        anOutput               output for writing entity's state
     * @param        anIndent               indentation string to be used for aligning tags
     * @exception    IOException            raised if write operation fails
     */
    public final void writeState(
            Writer                       anOutput,
            String                       anIndent) throws IOException {

        String                               theKey;

        boolean                              theFirstFlag = true;
        boolean                              theNotEmptyFlag = false;

        // Each registry section opens its enclosing tag only when it has at least one entry, so an
        // empty registry writes nothing at all.
        theFirstFlag = true;
        theNotEmptyFlag = false;

        Hashtable                            theRegistry = getFontRegistry();
        Enumeration                          theIterator = theRegistry.keys();

        while (theIterator.hasMoreElements()) {
            if (theFirstFlag) {
                theNotEmptyFlag = true;
                theFirstFlag = false;
                anOutput.write(anIndent + "<Fonts>\n");
            }
            theKey = (String) theIterator.nextElement();

            final FontInterface                  f =
                    (FontInterface) theRegistry.get(theKey);

            // Names and values are written as they are, without escaping, so a name containing a
            // quote or "<" produces malformed markup.
            anOutput.write(anIndent + "  <Font Name=\"" + theKey);
            anOutput.write("\" Family=\"" + f.getFamily().getName());
            anOutput.write("\" Style=\"" + f.getStyle().getName());
            anOutput.write("\" Size=\"");
            anOutput.write(Integer.toString(f.getSize()));
            anOutput.write("\" Underlined=\"");
            if (f.isUnderlined()) {
                anOutput.write("true");
            }
            else {
                anOutput.write("false");
            }
            anOutput.write("\"/>\n");
        }

        if (theNotEmptyFlag) {
            anOutput.write(anIndent + "</Fonts>\n");
        }

        // Flags are reset so each section decides on its own whether to write its tags.
        theFirstFlag = true;
        theNotEmptyFlag = false;

        theRegistry = getColorRegistry();
        theIterator = theRegistry.keys();

        while (theIterator.hasMoreElements()) {
            if (theFirstFlag) {
                theNotEmptyFlag = true;
                theFirstFlag = false;
                anOutput.write(anIndent + "<Colors>\n");
            }
            theKey = (String) theIterator.nextElement();

            final ColorInterface                 c =
                    (ColorInterface) theRegistry.get(theKey);

            anOutput.write(anIndent + "  <Color Name=\"" + theKey);
            anOutput.write("\" Red=\"");
            anOutput.write(Integer.toString(c.getRed()));
            anOutput.write("\" Green=\"");
            anOutput.write(Integer.toString(c.getGreen()));
            anOutput.write("\" Blue=\"");
            anOutput.write(Integer.toString(c.getBlue()));
            anOutput.write("\"/>\n");
        }

        if (theNotEmptyFlag) {
            anOutput.write(anIndent + "</Colors>\n");
        }

        theFirstFlag = true;
        theNotEmptyFlag = false;

        theRegistry = getStyleRegistry();
        theIterator = theRegistry.keys();

        while (theIterator.hasMoreElements()) {
            if (theFirstFlag) {
                theNotEmptyFlag = true;
                theFirstFlag = false;
                anOutput.write(anIndent + "<Styles>\n");
            }
            theKey = (String) theIterator.nextElement();

            final StyleInterface                 s =
                    (StyleInterface) theRegistry.get(theKey);

            anOutput.write(anIndent + "  <Style Name=\"" + theKey + "\"");
            // A style may hold null parts; only the parts present are written as attributes.
            if (s.getFont() != null) {
                anOutput.write(" Font=\"" + s.getFont().getName() + "\"");
            }
            if (s.getColor() != null) {
                anOutput.write(" Foreground=\"" + s.getColor().getName() + "\"");
            }
            if (s.getBackground() != null) {
                anOutput.write(" Background=\"" + s.getBackground().getName() + "\"");
            }
            anOutput.write("/>\n");
        }

        if (theNotEmptyFlag) {
            anOutput.write(anIndent + "</Styles>\n");
        }
    }

}
