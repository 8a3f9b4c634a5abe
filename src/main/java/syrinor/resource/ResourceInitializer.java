package syrinor.resource;

import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ImplementationError;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;

/**
 * Basic implementation of the ResourceInitializerInterface interface
 *
 * @see        ResourceInitializerInterface
 */
public abstract class ResourceInitializer extends ErrorHandler implements ResourceInitializerInterface {

    /**
     * Versioning information
     */
    public static final String VERSION_ID =
            "@(#) $Source: /net/devhost/CVSROOT//syrinor/java/resource/ResourceInitializer.java,v $ $revision$ $Date: 1999/11/17 14:48:45 $ Copyright 1998 Sample Lab.";





    /**
     * Return true if this entity reports error message to the user,
     * false otherwise
     *
     * @return       true if this entity reports error message to the user, false otherwise
     */
    public final boolean canHandleError() {
        return false;
    }


    /**
     * Return initializer's name
     *
     * @return       initializer's name
     */
    public abstract String getName();


    /**
     * Return next step for this error handler
     *
     * @return       next step for this error handler
     */
    public final ErrorHandlerInterface getNextErrorHandler() {
        return getOwner();
    }


    /**
     * Return resource initializer's owner
     *
     * @return       resource initializer's owner
     */
    public abstract ResourceOwnerInterface getOwner();


    /**
     * Return true if a next step has been specified for this error
     * handler, false otherwise
     *
     * @return       true if a next step has been specified for this error handler, false otherwise
     */
    public final boolean hasNextErrorHandler() {
        return true;
    }


    /**
     * Manage a fatal error thrown during the application's process
     *
     * @param        anError                associated exception
     * @exception    ShouldNotBeCalledError                this method should not be called
     */
    public final void manageFatalError(syrinor.error.Error anError) {
        throw new ShouldNotBeCalledError();
    }


    /**
     * Manage a warning
     *
     * @param        aWarning         warning
     * @exception    ShouldNotBeCalledError                this method should not be called
     */
    public final void manageWarning(Warning aWarning) {
        throw new ShouldNotBeCalledError();
    }


    /**
     * Return a brand new background (is created if does not yet exist)
     *
     * @param        anOwner                Entity asking for this color
     * @param        aName                  background name
     * @return       background, default if error
     */
    protected final ColorInterface newBackground(ResourceOwnerInterface anOwner, String aName) {

        // The reserved default name is never looked up or created as an ordinary color; it always
        // resolves to the default style's background.
        if (aName.equals("SyrinorDefaultBackground")) {
            return anOwner.getFacade().doGetDefaultBackground();
        }

        try {
            // try to get requested background from facade
            return  anOwner.getFacade().getColor(aName);
        }
        catch (WrongResourceException e) {
            // name cannot be found => use default background instead
            anOwner.report(new Warning("Color not found : " + aName + " => use default value instead."));
            // An unknown name is registered as a copy of the default background's components, so
            // later requests for the same name find it without another warning.
            final ColorInterface                 theDefaultBackground =
                    anOwner.getFacade().doGetDefaultBackground();
            try {
                // doGetColor fails only if the name was registered in between or allocation
                // failed; either case leaves no fallback, so an unchecked error is raised.
                return anOwner.getFacade().doGetColor(aName, theDefaultBackground.getRed(), theDefaultBackground.getGreen(), theDefaultBackground.getBlue());
            }
            catch (WrongResourceException e2) {
                throw new ImplementationError("Can\'t allocate color " + aName);
            }
        }
    }


    /**
     * Return a brand new color (is created if does not yet exist)
     *
     * @param        anOwner                Entity asking for this color
     * @param        aName                  color name
     * @return       color, default if error
     */
    protected final ColorInterface newColor(ResourceOwnerInterface anOwner, String aName) {

        // The reserved default name always resolves to the default style's foreground.
        if (aName.equals("SyrinorDefaultColor")) {
            return anOwner.getFacade().doGetDefaultColor();
        }

        try {
            // try to get requested color from facade
            return anOwner.getFacade().getColor(aName);
        }
        catch (WrongResourceException e) {
            // name cannot be found => use default color instead
            anOwner.report(new Warning("Color not found : " + aName + " => use default value instead."));
            // An unknown color is registered with the default color's components, so the warning
            // is reported once per name.
            final ColorInterface                 theDefaultColor =
                    anOwner.getFacade().doGetDefaultColor();
            try {
                return anOwner.getFacade().doGetColor(aName, theDefaultColor.getRed(), theDefaultColor.getGreen(), theDefaultColor.getBlue());
            }
            catch (WrongResourceException e2) {
                throw new ImplementationError("Can\'t allocate color " + aName);
            }
        }
    }


    /**
     * Return a brand new font (is created if does not yet exist)
     *
     * @param        anOwner                Entity asking for this font
     * @param        aName                  font name
     * @return       font (default if error)
     */
    protected final FontInterface newFont(ResourceOwnerInterface anOwner, String aName) {

        // The reserved default name always resolves to the default style's font.
        if (aName.equals("SyrinorDefaultFont")) {
            return anOwner.getFacade().doGetDefaultFont();
        }

        try {
            // try to get requested font from facade
            return anOwner.getFacade().getFont(aName);
        }
        catch (WrongResourceException e) {
            // name cannot be found => use default font instead
            anOwner.report(new Warning("Font not found : " + aName + " => use default value instead."));
            // An unknown font is registered with the default font's family, style, size and
            // underline, so repeated requests reuse it.
            final FontInterface                          theDefaultFont = anOwner.getFacade().doGetDefaultFont();
            try {
                return anOwner.getFacade().doGetFont(
                        aName,
                        theDefaultFont.getFamily(),
                        theDefaultFont.getStyle(),
                        theDefaultFont.getSize(),
                        theDefaultFont.isUnderlined());
            }
            catch (WrongResourceException attributeException) {
                attributeException.printStackTrace();
                throw new ImplementationError("Can\'t allocate font " + aName);
            }
        }
    }


    /**
     * Return a brand new style (is created if does not yet exist)
     *
     * @param        anOwner                Entity asking for this style
     * @param        aName                  Style name
     * @return       style, default if error
     */
    protected final StyleInterface newStyle(ResourceOwnerInterface anOwner, String aName) {

        // The reserved default name always resolves to the default style.
        if (aName.equals("SyrinorDefaultStyle")) {
            return anOwner.getFacade().doGetDefaultStyle();
        }

        try {
            // try to get requested style from facade
            return anOwner.getFacade().getStyle(aName);
        }
        catch (WrongResourceException e) {
            // name cannot be found => use default style instead
            anOwner.report(new Warning("Style not found : " + aName + " => use default value instead."));
            // An unknown style is registered with the default style's parts, so it shares the same
            // font and color objects as the default.
            final StyleInterface                         theDefaultStyle =
                    anOwner.getFacade().doGetDefaultStyle();
            try {
                return anOwner.getFacade().doGetStyle(
                        aName,
                        theDefaultStyle.getFont(),
                        theDefaultStyle.getColor(),
                        theDefaultStyle.getBackground());
            }
            catch (WrongResourceException attributeException) {
                throw new ImplementationError("Can\'t allocate style " + aName);
            }
        }
    }


    /**
     * Return a string representation of this object
     *
     * @return       a string representation of this object
     */
    public final String toString() {
        final StringBuffer                   theResult =
                new StringBuffer("ResourceInitializer<");
        theResult.append(getName()).append(">");
        return theResult.toString();
    }

}
