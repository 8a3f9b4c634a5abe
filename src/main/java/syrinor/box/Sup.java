package syrinor.box;

import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * MathML msup: the base, and the superscript in the script font at its exit
 * point, raised by half the ascent of the base, or by the superscript shift
 * when it is more.
 */
public class Sup extends ScriptAbstract {

    /**
     * The least raising of the superscript baseline, in pixels.
     */
    private int _superscriptShift;

    public Sup() {
        this(0);
    }

    public Sup(int superscriptShift) {
        super();
        _superscriptShift = superscriptShift;
    }

    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        Dimension theBase = computeSizeTill.getExactOrEstimatedSize(getChild(0), 0);
        Dimension theScript = computeSizeTill.getExactOrEstimatedSize(getChild(1), 1);
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        placeSon(0, theBase, 0, 0, thePosition, theSize, setOrigin, computeSizeTill);
        placeSon(1, theScript, theBase.getExitPointX(), -Math.max(theBase.getUpperLeftY() / 2, _superscriptShift),
                 thePosition, theSize, setOrigin, computeSizeTill);
        theSize.setExitPointX(theBase.getExitPointX() + theScript.getWidth());
        theSize.setExitPointY(theBase.getExitPointY());
        context.disposePoint(thePosition);
        return theSize;
    }

    /**
     * Written as MathML, which the readers take back with the shifts.
     */
    protected String getName() {
        return "msup";
    }

    public String getXHTMLName() {
        return "msup";
    }

    public final boolean isMathMlGlyph() {
        return true;
    }

    protected void writeIntrinsicState(Writer writer) throws IOException {
        super.writeIntrinsicState(writer);
        writer.write(" superscriptshift=\"" + _superscriptShift + "\"");
    }
}
