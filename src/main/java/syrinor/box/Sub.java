package syrinor.box;

import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * MathML msub: the base, and the subscript in the script font at its bottom
 * right corner, lowered to the subscript shift at least.
 */
public class Sub extends ScriptAbstract {

    /**
     * The least lowering of the subscript baseline, in pixels.
     */
    private int _subscriptShift;

    public Sub() {
        this(0);
    }

    public Sub(int subscriptShift) {
        super();
        _subscriptShift = subscriptShift;
    }

    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        Dimension theBase = computeSizeTill.getExactOrEstimatedSize(getChild(0), 0);
        // The script goes at the base's bottom right, lowered by the base's descent or by the
        // shift when that is more. A descent of 4 and a shift of 6 give y 6.
        return placeScript(context, theBase, theBase.getBottomRightX(), Math.max(theBase.getBottomRightY(), _subscriptShift),
                           setOrigin, computeSizeTill);
    }

    /**
     * Written as MathML, which the readers take back with the shifts.
     */
    protected String getName() {
        return "msub";
    }

    public final boolean isMathMlGlyph() {
        return true;
    }

    protected void writeIntrinsicState(Writer writer) throws IOException {
        super.writeIntrinsicState(writer);
        writer.write(" subscriptshift=\"" + _subscriptShift + "\"");
    }
}
