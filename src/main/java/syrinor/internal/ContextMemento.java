/*
 * Holds one snapshot of context state in five mutable fields: a font, a foreground color, a
 * background color and an int priority for each color. Because the class is final and
 * package-private, it is built only inside syrinor.internal and seen elsewhere through
 * ContextMementoInterface.
 */
package syrinor.internal;

import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;


/**
 * Saved state of a context: font, colors and their priorities.
 */
final
class ContextMemento implements ContextMementoInterface {

    public static final String
    VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/internal/Context.java,v $ $revision$ $Date: 2001/03/23 14:59:13 $ Copyright 1998 Example Research.";

    /**
     * The constructor and set assign the same five fields, so an existing instance can be refilled
     * instead of building a new one.
     */
    public
    ContextMemento(FontInterface font,
                   ColorInterface color,
                   ColorInterface background,
                   int colorPriority,
                   int backgroundPriority) {
        _font = font;
        _color = color;
        _background = background;
        _colorPriority = colorPriority;
        _backgroundPriority = backgroundPriority;
    }


    final
    public void set(FontInterface font,
                    ColorInterface color,
                    ColorInterface background,
                    int colorPriority,
                    int backgroundPriority) {
        _font = font;
        _color = color;
        _background = background;
        _colorPriority = colorPriority;
        _backgroundPriority = backgroundPriority;
    }


    final
    public FontInterface getFont() {
        return _font;
    }


    final
    public ColorInterface getColor() {
        return _color;
    }


    final
    public void setColor(ColorInterface color) {
        _color = color;
    }


    final
    public ColorInterface getBackground() {
        return _background;
    }


    final
    public void setBackground(ColorInterface background) {
        _background = background;
    }


    final
    public int getColorPriority() {
        return _colorPriority;
    }


    final
    public void setColorPriority(int colorPriority) {
        _colorPriority = colorPriority;
    }


    final
    public int getBackgroundPriority() {
        return _backgroundPriority;
    }


    final
    public void setBackgroundPriority(int backgroundPriority) {
        _backgroundPriority = backgroundPriority;
    }


    /**
     * Only the two colors are checked: a memento with both colors set but a null font counts as
     * full, while one with a null background does not.
     */
    final
    public boolean isFull() {
        return (_color != null) && (_background != null);
    }


    private FontInterface _font;
    private ColorInterface _color;
    private ColorInterface _background;
    /**
     * No range is enforced on either priority; any int is stored as given, including negative
     * values.
     */
    private int _colorPriority;
    private int _backgroundPriority;
}
