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
 * MathML msubsup: the base, the subscript (son 1) and the superscript
 * (son 2) one above the other at the right of the base, as IndExp places
 * them, kept apart by the shifts when these are more.
 */
public class SubSup extends ScriptAbstract {

    /**
     * The least lowering of the subscript and raising of the superscript baselines, in pixels.
     */
    private int _subscriptShift;
    /**
     * The least raising of the superscript baseline, in pixels.
     */
    private int _superscriptShift;

    public SubSup() {
        this(0, 0);
    }

    public SubSup(int subscriptShift, int superscriptShift) {
        super();
        _subscriptShift = subscriptShift;
        _superscriptShift = superscriptShift;
    }

    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        Dimension theBase = computeSizeTill.getExactOrEstimatedSize(getChild(0), 0);
        Dimension theSub = computeSizeTill.getExactOrEstimatedSize(getChild(1), 1);
        Dimension theSup = computeSizeTill.getExactOrEstimatedSize(getChild(2), 2);
        // With a base 10 above and 4 below its baseline, the height is 14 and the half is 7.
        int theHalf = theBase.getHeight() / 2;
        // Each script leaves the other the room it needs past the middle of the base.
        int theSubY = theBase.getBottomRightY() + Math.max(0, theSub.getUpperLeftY() - theHalf);
        // A superscript reaching 3 below its baseline stays within the half, so it goes at 4 - 10
        // = -6.
        int theSupY = theBase.getBottomRightY() - theBase.getUpperLeftY() - Math.max(0, theSup.getBottomRightY() - theHalf);
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        placeSon(0, theBase, 0, 0, thePosition, theSize, setOrigin, computeSizeTill);
        // The subscript shift is a floor on the lowering, since y grows downward.
        placeSon(1, theSub, theBase.getBottomRightX(), Math.max(theSubY, _subscriptShift),
                 thePosition, theSize, setOrigin, computeSizeTill);
        // The superscript shift is negated, so min takes the higher place: y -6 with a shift of 8
        // gives -8.
        placeSon(2, theSup, theBase.getBottomRightX(), Math.min(theSupY, -_superscriptShift),
                 thePosition, theSize, setOrigin, computeSizeTill);
        // The exit is past the wider of the two scripts, on the base's baseline.
        theSize.setExitPointX(theBase.getBottomRightX() + Math.max(theSub.getWidth(), theSup.getWidth()));
        theSize.setExitPointY(theBase.getExitPointY());
        context.disposePoint(thePosition);
        return theSize;
    }

    /**
     * Written as MathML, which the readers take back with the shifts.
     */
    protected String getName() {
        return "msubsup";
    }

    public final boolean isMathMlGlyph() {
        return true;
    }

    protected void writeIntrinsicState(Writer writer) throws IOException {
        super.writeIntrinsicState(writer);
        writer.write(" subscriptshift=\"" + _subscriptShift + "\" superscriptshift=\"" + _superscriptShift + "\"");
    }
}
