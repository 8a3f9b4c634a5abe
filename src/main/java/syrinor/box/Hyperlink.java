package syrinor.box;

import syrinor.InteractiveFacade;
import syrinor.Measure;
import syrinor.UnitInterface;
import syrinor.event.HyperlinkEvent;
import syrinor.event.HyperlinkListenerInterface;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.PairGlyphPath;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;
import syrinor.resource.FontDefered;
import syrinor.resource.FontInitializer;
import syrinor.resource.FontInterface;
import syrinor.resource.FontOwnerInterface;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

/**
 * A row of children drawn in the colours of a link: the active colour,
 * the visited one once the link has been followed, the selected one
 * while the pointer is over it. Pointer entry, exit and click are sent
 * to the hyperlink listeners of the facade.
 * A <code>null</code> resource name keeps the inherited resource.
 */
public class Hyperlink extends ChangeGraphicalContextAbstract
    implements FontOwnerInterface, ColorOwnerInterface {

    private Object _info;
    private HyperlinkHistoryInterface _history;

    private String _colorName;
    private String _visitedColorName;
    private String _selectedColorName;
    private String _fontName;

    /**
     * The resources, resolved by name on first use.
     */
    private ColorInterface _color;
    private ColorInterface _visitedColor;
    private ColorInterface _selectedColor;
    private FontInterface _font;

    /**
     * True while the pointer is over the link.
     */
    private boolean _selected;

    /**
     * Whether the link has been followed, when it has no history.
     */
    private boolean _visited;

    /**
     * Creates a link drawn in the inherited font and colours.
     * @param info what the link leads to.
     * @param history the followed links, or <code>null</code>.
     */
    public Hyperlink(Object info, HyperlinkHistoryInterface history) {
        this(info, history, null, null, null, null);
    }

    /**
     * @param info what the link leads to.
     * @param history the followed links, or <code>null</code>.
     * @param color the name of the active colour.
     * @param visitedColor the name of the colour once followed.
     * @param selectedColor the name of the colour under the pointer.
     * @param font the name of the font.
     */
    public Hyperlink(Object info, HyperlinkHistoryInterface history, String color,
                     String visitedColor, String selectedColor, String font) {
        // The interword is ten blank tenths, that is, one blank.
        super(new Measure(10, UnitInterface.BLANK_TENTH));
        _info = info;
        _history = history;
        _colorName = color;
        _visitedColorName = visitedColor;
        _selectedColorName = selectedColor;
        _fontName = font;
        _selected = false;
        _visited = false;
        // Each named resource starts deferred, and its initializer holds this glyph as its owner.
        // A null name makes no resource, so the inherited one stays.
        initResources();
    }

    public Object clone() throws CloneNotSupportedException {
        Hyperlink theClone = (Hyperlink) super.clone();
        // Without this, the clone would keep the original's deferred resources, whose initializers
        // name the original as owner.
        theClone.initResources();
        return theClone;
    }

    protected final ColorInterface getContextBackground() {
        return null;
    }

    /**
     * The selected colour wins over the visited one, which wins over
     * the active one.
     */
    protected final ColorInterface getContextColor() {
        // A state colour with no name falls through to the next one, down to the active colour.
        // That colour may itself be null, which keeps the inherited colour.
        if (_selected && _selectedColor != null) {
            return _selectedColor;
        }
        if (isVisited() && _visitedColor != null) {
            return _visitedColor;
        }
        return _color;
    }

    protected final FontInterface getContextFont() {
        return _font;
    }

    public Cursor getCursor() {
        return Cursor.HAND;
    }

    /**
     * The link is the target of any point inside it.
     */
    public PairGlyphPath getDeepestContains(int x, int y, Rectangle firstZone, Point point,
                                            ContextInterface currentContext) {
        // firstZone is reused as scratch and filled with this link's box. On a hit, point gets the
        // position relative to the box's top left corner.
        computeBoundingBox(firstZone);
        // Children are never searched. Any point inside returns the link itself, so the link
        // receives the pointer events.
        if (!firstZone.contains(x, y)) {
            return null;
        }
        point.setLocation(x - firstZone.getX(), y - firstZone.getY());
        return currentContext.newPairGlyphPath(this);
    }

    /**
     * @return what the link leads to.
     */
    public Object getInfo() {
        return _info;
    }

    protected String getName() {
        return "Hyperlink";
    }

    /**
     * The deferred resources are owned by this glyph.
     */
    private void initResources() {
        _color = newColor(_colorName);
        _visitedColor = newColor(_visitedColorName);
        _selectedColor = newColor(_selectedColorName);
        _font = (_fontName == null) ? null
            : new FontDefered(_fontName, new FontInitializer(this));
    }

    /**
     * @return true if the link has been followed.
     */
    public final boolean isVisited() {
        // With a history, _visited is ignored and the history alone decides.
        return (_history == null) ? _visited : _history.isVisited(this);
    }

    private ColorInterface newColor(String name) {
        return (name == null) ? null : new ColorDefered(name, new ColorInitializer(this));
    }

    /**
     * Entry and exit select the link, a click marks it visited; each is
     * sent to the hyperlink listeners of the facade, and the link is
     * drawn again in its new colour.
     */
    public boolean redispatchEvent(InteractiveFacade facade, int id, MouseEvent event,
                                   Point position) {
        HyperlinkListenerInterface theListeners = facade.getHyperlinkListeners();
        HyperlinkEvent theEvent = new HyperlinkEvent(facade, this);
        switch (id) {
        case MouseEvent.MOUSE_ENTERED:
            // The state changes before the listeners are told, so a listener that reads isVisited
            // or the colour sees the new state.
            _selected = true;
            if (theListeners != null) {
                theListeners.linkEntered(theEvent);
            }
            break;
        case MouseEvent.MOUSE_EXITED:
            _selected = false;
            if (theListeners != null) {
                theListeners.linkExited(theEvent);
            }
            break;
        case MouseEvent.MOUSE_CLICKED:
            if (_history == null) {
                _visited = true;
            } else {
                _history.setVisited(this);
            }
            if (theListeners != null) {
                theListeners.linkClicked(theEvent);
            }
            break;
        default:
            // Other events are not consumed and cause no redraw.
            return false;
        }
        // This is reached only for the three handled events, and it makes the link draw again in
        // its new colour.
        facade.getClient().touch();
        return true;
    }

    /**
     * A resolved colour replaces the deferred ones of the same name.
     */
    public final void setColor(ColorInterface aColor) {
        // Each slot is checked on its own, so a colour whose name serves two states fills both.
        String theName = aColor.getName();
        if (theName.equals(_colorName)) {
            _color = aColor;
        }
        if (theName.equals(_visitedColorName)) {
            _visitedColor = aColor;
        }
        if (theName.equals(_selectedColorName)) {
            _selectedColor = aColor;
        }
    }

    public final void setFont(FontInterface aFont) {
        // There is only one font slot, so any resolved font replaces it.
        _font = aFont;
    }

    protected void writeIntrinsicState(Writer output) throws IOException {
        // Only the names are written, not the resolved resources. The selected and visited states
        // are not saved.
        writeAttribute(output, "Color", _colorName);
        writeAttribute(output, "VisitedColor", _visitedColorName);
        writeAttribute(output, "SelectedColor", _selectedColorName);
        writeAttribute(output, "Font", _fontName);
    }
}
