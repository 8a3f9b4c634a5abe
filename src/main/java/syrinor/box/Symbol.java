package syrinor.box;

import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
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
public class Symbol extends AtomAbstract {

    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/Symbol.java,v $ $revision$ $Date: 2001/03/23 14:58:16 $ Copyright 1998 INRIA.";

    private String _text;
    private PortableFontInterface _font;
    private Dimension _size;

    /**
     * @param text the characters drawn, as codes of the font.
     * @param font the portable font.
     */
    public Symbol(String text, PortableFontInterface font) {
        super();
        _text = text;
        _font = font;
        _size = null;
    }

    /**
     * The font is shared by the copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return new Symbol(_text, _font);
    }

    protected final boolean draw2D(ContextInterface context, Transformer t,
                                   Rectangle firstZone, Rectangle secondZone) {
        if (isClean()) {
            draw2DClean(context, t, firstZone, secondZone);
            return true;
        }
        return false;
    }

    public final boolean draw2D(ContextInterface context, Transformer t, SelectionPathInterface s,
                                Rectangle firstZone, Rectangle secondZone) {
        if (isClean()) {
            draw2DClean(context, t, s, firstZone, secondZone);
            return true;
        }
        return false;
    }

    protected final void draw2DClean(ContextInterface context, Transformer t,
                                     Rectangle firstZone, Rectangle secondZone) {
        context.drawSymbol(_font, _text, t.applyToX(getOriginX()), t.applyToY(getOriginY()));
    }

    protected final void draw2DClean(ContextInterface context, Transformer t, SelectionPathInterface s,
                                     Rectangle firstZone, Rectangle secondZone) {
        HighlighterInterface theHighlighter = getHighlighter(s);
        ContextMementoInterface theMemento = theHighlighter.draw2DBeforeClean(this, context, t, s);
        draw2DClean(context, t, firstZone, secondZone);
        if (theMemento != null) {
            theHighlighter.draw2DAfter(this, context, t, s);
            context.setState(theMemento);
            context.disposeMemento(theMemento);
        }
    }

    /**
     * The size comes from the metric of the portable font, not from the
     * one given.
     */
    public final void format2D(ContextInterface context, FontMetricInterface fontMetric,
                               AlternativeInterface alternative, DistanceInterface distance,
                               StrategyImproveSizeEstimation improveSize, StrategySetOrigin setOrigin,
                               StrategySetSize setSize, boolean newCase)
        throws StopFormattingSonsException {
        FontMetricInterface theMetric = _font.getFontMetric();
        setSize.doAlgorithm(this, new Dimension(theMetric.getAscent(),
                                                theMetric.stringWidth(_text),
                                                theMetric.getDescent()));
        distance.checkAfter(this, alternative);
    }

    public final Dimension getSizeValue() {
        return _size;
    }

    protected final String getText() {
        return _text;
    }

    public final String getTypeTarget() {
        return "0";
    }

    /**
     * Records the old size when the shape changes.
     */
    public final void resetSize(Dimension size, ContextInterface context) {
        if ((_size != null) && (!_size.sameShape(size))) {
            ModificationInterface theModification = getModification();
            if (!theModification.isModified()) {
                theModification = context.newModification();
                setModification(theModification);
            }
            theModification.setSize(_size);
        }
        _size = size;
    }

    public final void setSize(Dimension size) {
        _size = size;
    }
}
