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
 * MathML munder, the mirror of Over: the base stays on the baseline and the
 * under son, in the script font, comes below it after the interline; each one
 * is justified in the wider of the two.
 */
public class Under extends ScriptAbstract {

    private Justification _baseJustification;
    private Justification _underJustification;
    /**
     * The space between the base and the under son, in pixels.
     */
    private int _interline;

    public Under(Justification baseJustification, Justification underJustification, int interline) {
        super();
        _baseJustification = baseJustification;
        _underJustification = underJustification;
        _interline = interline;
    }

    /**
     * The shift of a son of this width justified in the full width: code 1 centres, 2 puts it on
     * the right, any other on the left.
     */
    static int justify(Justification justification, int fullWidth, int width) {
        // Example: full width 50 and width 20 give 15 centred and 30 on the right. An odd gap
        // rounds down, so 50 and 21 give 14. A null justification throws NullPointerException.
        switch (justification.getEnum()) {
        case Justification.CENTER_ENUM: return (fullWidth - width) / 2;
        case Justification.RIGHT_ENUM: return fullWidth - width;
        default: return 0;
        }
    }

    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        // Son 0 is the base and son 1 the under son; both must exist.
        Dimension theBase = computeSizeTill.getExactOrEstimatedSize(getChild(0), 0);
        Dimension theUnder = computeSizeTill.getExactOrEstimatedSize(getChild(1), 1);
        int theWidth = Math.max(theBase.getWidth(), theUnder.getWidth());
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        // The base stays at y 0, so the box keeps the base's baseline.
        placeSon(0, theBase, justify(_baseJustification, theWidth, theBase.getWidth()), 0,
                 thePosition, theSize, setOrigin, computeSizeTill);
        // Example: base bottom 4, interline 2 and under upper extent 7 put the under son at y 13.
        placeSon(1, theUnder, justify(_underJustification, theWidth, theUnder.getWidth()),
                 theBase.getBottomRightY() + _interline + theUnder.getUpperLeftY(),
                 thePosition, theSize, setOrigin, computeSizeTill);
        // The exit point is after the full width, at the base's exit height, so what follows
        // continues on the base's line.
        theSize.setExitPointX(theWidth);
        theSize.setExitPointY(theBase.getExitPointY());
        // The point is only scratch for placeSon and goes back to the context.
        context.disposePoint(thePosition);
        return theSize;
    }

    protected String getName() {
        return "Under";
    }

    public String getXHTMLName() {
        return "munder";
    }

    protected void writeIntrinsicState(Writer writer) throws IOException {
        super.writeIntrinsicState(writer);
        writer.write(" basealign=\"" + _baseJustification.getName() + "\" underalign=\""
                     + _underJustification.getName() + "\" interline=\"" + _interline + "\"");
    }
}
