/*
 * Gives a context-changing row its font, colour and background from one style looked up by name,
 * so the inherited formatting and drawing read all three through that style. The style starts as a
 * deferred resource owned by this glyph and can be replaced through setStyle. Only the name is
 * written, as the Style attribute.
 */
package syrinor.box;

import syrinor.Measure;
import syrinor.UnitInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.StyleDefered;
import syrinor.resource.StyleInitializer;
import syrinor.resource.StyleInterface;
import syrinor.resource.StyleOwnerInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Formats and draws its children in a named style.
 */
public class ChangeGraphicalContextNamed extends ChangeGraphicalContextAbstract
    implements StyleOwnerInterface {

    private String _styleName;

    /**
     * The style, resolved by name on first use.
     */
    private StyleInterface _style;

    /**
     * @param styleName the name of the style of the children.
     */
    public ChangeGraphicalContextNamed(String styleName) {
        super(new Measure(0, UnitInterface.BLANK_TENTH));
        _styleName = styleName;
        _style = new StyleDefered(styleName, new StyleInitializer(this));
    }

    public Object clone() throws CloneNotSupportedException {
        ChangeGraphicalContextNamed theClone = (ChangeGraphicalContextNamed) super.clone();
        // A shallow clone would share the original's deferred style, whose initializer was built
        // on the original glyph; a new one built on the clone gives the copy a style it owns.
        theClone._style = new StyleDefered(_styleName, new StyleInitializer(theClone));
        return theClone;
    }

    protected final ColorInterface getContextBackground() {
        return _style.getBackground();
    }

    protected final ColorInterface getContextColor() {
        return _style.getColor();
    }

    protected final FontInterface getContextFont() {
        return _style.getFont();
    }

    protected String getName() {
        return "Context";
    }

    public final void setStyle(StyleInterface aStyle) {
        _style = aStyle;
    }

    protected void writeIntrinsicState(Writer output) throws IOException {
        writeAttribute(output, "Style", _styleName);
    }
}
