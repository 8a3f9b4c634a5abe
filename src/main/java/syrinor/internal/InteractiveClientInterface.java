package syrinor.internal;

import syrinor.error.ErrorHandlerInterface;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This interface roles is to offer to an interactive context what it asks of
 * the AWT component that owns it. Implementors are java.awt.Component's.
 */
public interface InteractiveClientInterface
extends ErrorHandlerInterface {

    public Container getParent();

    public Graphics getGraphics();

    public Image createImage(int width, int height);

    /**
     * Cursor is the type of this package, not java.awt.Cursor, which is not imported.
     */
    public void setCursor(Cursor cursor);

    /**
     * Updates the scrollbars and repaints the whole view.
     */
    public void touch();

    public void dispose();
}
