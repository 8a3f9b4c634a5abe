package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.PortableFontInterface;
import syrinor.selection.HighlighterInterface;

/**
 * A text drawn in a portable (bitmap) font, whatever the font of the
 * context.
 */
public class Symbol extends SizedAtom {

    private String _text;
    private PortableFontInterface _font;

    /**
     * @param text the characters drawn, as codes of the font.
     * @param font the portable font.
     */
    public Symbol(String text, PortableFontInterface font) {
        super(0);
        _text = text;
        _font = font;
    }

    /**
     * The font is shared by the copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return new Symbol(_text, _font);
    }

    /**
     * The zones are not used: the whole text is drawn at the transformed origin of the atom.
     */
    protected final void draw2DClean(ContextInterface context, Transformer t,
                                     Rectangle firstZone, Rectangle secondZone) {
        context.drawSymbol(_font, _text, t.applyToX(getOriginX()), t.applyToY(getOriginY()));
    }

    protected final void draw2DClean(ContextInterface context, Transformer t, SelectionPathInterface s,
                                     Rectangle firstZone, Rectangle secondZone) {
        HighlighterInterface theHighlighter = getHighlighter(s);
        ContextMementoInterface theMemento = theHighlighter.draw2DBeforeClean(this, context, t, s);
        draw2DClean(context, t, firstZone, secondZone);
        // A null memento means the highlighter changed no state, so there is no after step and
        // nothing to restore.
        if (theMemento != null) {
            theHighlighter.draw2DAfter(this, context, t, s);
            // The state is restored before the memento is disposed, since setState reads it.
            context.setState(theMemento);
            context.disposeMemento(theMemento);
        }
    }

    /**
     * The size comes from the metric of the portable font, not from the
     * one given.
     */
    protected final Dimension formatFlyWeight(ContextInterface context, FontMetricInterface fontMetric,
                                              DistanceInterface distance) {
        // The metric and distance passed in are ignored, so the symbol keeps its size whatever the
        // context font is.
        FontMetricInterface theMetric = _font.getFontMetric();
        return new Dimension(theMetric.getAscent(), theMetric.stringWidth(_text), theMetric.getDescent());
    }

    protected final String getText() {
        return _text;
    }
}
