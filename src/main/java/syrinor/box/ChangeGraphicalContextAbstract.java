package syrinor.box;

import syrinor.MeasureInterface;
import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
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
import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * A row whose children are formatted and drawn in another font and
 * colours than the ones of its father.
 * A <code>null</code> resource keeps the inherited one.
 */
public abstract class ChangeGraphicalContextAbstract extends Horizontal {

    /**
     * @param interWord the blank between two children.
     */
    protected ChangeGraphicalContextAbstract(MeasureInterface interWord) {
        // interWord is passed to Horizontal unchanged.
        super(interWord);
    }

    /**
     * @return the font of the children, or <code>null</code>.
     */
    protected abstract FontInterface getContextFont();

    /**
     * @return the colour of the children, or <code>null</code>.
     */
    protected abstract ColorInterface getContextColor();

    /**
     * @return the background of the children, or <code>null</code>.
     */
    protected abstract ColorInterface getContextBackground();

    /**
     * The children are measured with the metric of the context font.
     */
    public void format2D(ContextInterface c, FontMetricInterface f,
                         AlternativeInterface a, DistanceInterface d,
                         StrategyImproveSizeEstimation s, StrategySetOrigin l,
                         StrategySetSize r, boolean newCase)
        throws StopFormattingSonsException
    {
        FontInterface theFont = getContextFont();
        // Without a context font, the children get the father's metric. Colours do not affect
        // sizes, so only the font matters here.
        super.format2D(c, (theFont == null) ? f : c.getFontMetric(theFont),
                       a, d, s, l, r, newCase);
    }

    protected boolean draw2D(ContextInterface c, Transformer t,
                             Rectangle firstZone, Rectangle secondZone) {
        // A clean box goes through draw2DClean, which sets the context itself.
        if (!isProceed()) {
            // Entering the context here as well would set the resources and fill the background a
            // second time.
            return super.draw2D(c, t, firstZone, secondZone);
        }
        // The memento holds the father's font and colours; leaveContext restores them for the
        // boxes drawn after this one.
        ContextMementoInterface theMemento = enterContext(c, t);
        boolean theResult = super.draw2D(c, t, firstZone, secondZone);
        leaveContext(c, theMemento);
        return theResult;
    }

    public boolean draw2D(ContextInterface c, Transformer t, SelectionPathInterface s,
                          Rectangle firstZone, Rectangle secondZone) {
        ContextMementoInterface theMemento = enterContext(c, t);
        boolean theResult = super.draw2D(c, t, s, firstZone, secondZone);
        leaveContext(c, theMemento);
        return theResult;
    }

    protected void draw2DClean(ContextInterface c, Transformer t,
                               Rectangle firstZone, Rectangle secondZone) {
        ContextMementoInterface theMemento = enterContext(c, t);
        super.draw2DClean(c, t, firstZone, secondZone);
        leaveContext(c, theMemento);
    }

    protected void draw2DClean(ContextInterface c, Transformer t, SelectionPathInterface s,
                               Rectangle firstZone, Rectangle secondZone) {
        ContextMementoInterface theMemento = enterContext(c, t);
        super.draw2DClean(c, t, s, firstZone, secondZone);
        leaveContext(c, theMemento);
    }

    /**
     * Sets the context resources and fills the box when a background is given.
     */
    private ContextMementoInterface enterContext(ContextInterface c, Transformer t) {
        FontInterface theFont = getContextFont();
        ColorInterface theColor = getContextColor();
        ColorInterface theBackground = getContextBackground();
        // Missing resources are replaced by the current ones, so set always receives all three.
        ContextMementoInterface theMemento =
            c.set((theFont == null) ? c.getFont() : theFont,
                  (theColor == null) ? c.getColor() : theColor,
                  (theBackground == null) ? c.getBackground() : theBackground);
        Dimension theSize = getSizeValue();
        // An inherited background is not filled again, and a box with no size yet is not filled.
        if (theBackground != null && theSize != null) {
            // The origin lies on the baseline, so subtracting the upper-left offset gives the
            // top-left corner. For example, origin y 40 with upper-left y 12 gives a top of 28.
            // The fill comes before the children, which are drawn over it.
            c.fillRectangle(t.applyToX(getOriginX()) - theSize.getUpperLeftX(),
                            t.applyToY(getOriginY()) - theSize.getUpperLeftY(),
                            theSize.getWidth(), theSize.getHeight());
        }
        return theMemento;
    }

    private void leaveContext(ContextInterface c, ContextMementoInterface memento) {
        // The state is restored before the memento is disposed. The memento must not be used after
        // disposal.
        c.setState(memento);
        c.disposeMemento(memento);
    }

    /**
     * Writes one attribute when its value is given.
     */
    protected static final void writeAttribute(Writer output, String name, String value)
        throws IOException {
        // A missing value writes no attribute, so an inherited resource leaves no trace in the
        // XML.
        if (value != null) {
            output.write(" " + name + "=\"" + value + "\"");
        }
    }
}
