package syrinor.box;

import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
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
        // y is negative upward. A base 10 above its baseline and a shift of 3 give max(5, 3), so y
        // -5.
        return placeScript(context, theBase, theBase.getExitPointX(), -Math.max(theBase.getUpperLeftY() / 2, _superscriptShift),
                           setOrigin, computeSizeTill);
    }

    /**
     * Written as MathML, which the readers take back with the shifts.
     */
    protected String getName() {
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
