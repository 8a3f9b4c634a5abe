/*
 * Declares the state a memento stores: a font, a foreground and a background color, and an int
 * priority for each color.
 */
package syrinor.internal;

import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;

/**
 * This interface roles is to propose a template to all classes that have
 * to implement a context memento.
 */
public interface ContextMementoInterface {

    public static final String
    VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/ContextMementoInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:43 $ Copyright 1998 Example Research.";

    /**
     * The font has a getter but no setter of its own, so it changes only through this
     * five-argument set.
     */
    public void set(FontInterface font,
                    ColorInterface color,
                    ColorInterface background,
                    int colorPriority,
                    int backgroundPriority);

    public FontInterface getFont();

    public ColorInterface getColor();

    public void setColor(ColorInterface color);

    public ColorInterface getBackground();

    public void setBackground(ColorInterface background);

    public int getColorPriority();

    public void setColorPriority(int colorPriority);

    public int getBackgroundPriority();

    public void setBackgroundPriority(int backgroundPriority);

    /**
     * ContextMemento answers true only when both colors are non-null.
     */
    public boolean isFull();
}
