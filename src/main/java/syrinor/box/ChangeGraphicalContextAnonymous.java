package syrinor.box;

import syrinor.Measure;
import syrinor.UnitInterface;
import syrinor.resource.BackgroundInitializer;
import syrinor.resource.BackgroundOwnerInterface;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;
import syrinor.resource.FontDefered;
import syrinor.resource.FontInitializer;
import syrinor.resource.FontInterface;
import syrinor.resource.FontOwnerInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Formats and draws its children in a font, a colour and a background
 * given by their names; a <code>null</code> name keeps the inherited one.
 */
public class ChangeGraphicalContextAnonymous extends ChangeGraphicalContextAbstract
    implements FontOwnerInterface, ColorOwnerInterface, BackgroundOwnerInterface {

    private String _fontName;
    private String _colorName;
    private String _backgroundName;

    /**
     * The resources, resolved by name on first use.
     */
    private FontInterface _font;
    private ColorInterface _color;
    private ColorInterface _background;

    /**
     * @param fontName the font of the children, or <code>null</code>.
     * @param colorName the colour of the children, or <code>null</code>.
     * @param backgroundName the background of the children, or <code>null</code>.
     */
    public ChangeGraphicalContextAnonymous(String fontName, String colorName,
                                           String backgroundName) {
        // With an interWord of 0 blank tenths, there is no blank between the children.
        super(new Measure(0, UnitInterface.BLANK_TENTH));
        _fontName = fontName;
        _colorName = colorName;
        _backgroundName = backgroundName;
        // The resources are built from the names, so the names must be set first.
        initResources();
    }

    public Object clone() throws CloneNotSupportedException {
        ChangeGraphicalContextAnonymous theClone =
            (ChangeGraphicalContextAnonymous) super.clone();
        // super.clone is shallow, and the deferred resources are owned by this glyph. The clone
        // builds its own from the names, so resources given through the setters are not copied.
        theClone.initResources();
        return theClone;
    }

    protected final ColorInterface getContextBackground() {
        return _background;
    }

    protected final ColorInterface getContextColor() {
        return _color;
    }

    protected final FontInterface getContextFont() {
        return _font;
    }

    protected String getName() {
        return "Context";
    }

    /**
     * The deferred resources are owned by this glyph.
     */
    private void initResources() {
        // Each initializer gets this glyph as owner. A null name gives no resource and keeps the
        // inherited one.
        _font = (_fontName == null) ? null
            : new FontDefered(_fontName, new FontInitializer(this));
        _color = (_colorName == null) ? null
            : new ColorDefered(_colorName, new ColorInitializer(this));
        _background = (_backgroundName == null) ? null
            : new ColorDefered(_backgroundName, new BackgroundInitializer(this));
    }

    /**
     * This replaces the resource, not the name, so writeIntrinsicState still writes the name.
     */
    public final void setBackground(ColorInterface aColor) {
        _background = aColor;
    }

    public final void setColor(ColorInterface aColor) {
        _color = aColor;
    }

    public final void setFont(FontInterface aFont) {
        _font = aFont;
    }

    protected void writeIntrinsicState(Writer output) throws IOException {
        // Names, not resources, are written. The colour goes under Foreground, and a null name
        // writes nothing.
        writeAttribute(output, "Font", _fontName);
        writeAttribute(output, "Foreground", _colorName);
        writeAttribute(output, "Background", _backgroundName);
    }
}
