package syrinor.box;

import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;
import syrinor.internal.VectorGlyph;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * The MathML scripts and under scripts: a base (son 0) and the sons drawn
 * in the script font, kept in a list. Subclasses place them. Those that are
 * MathML glyphs are written in a math element unless their parent is one.
 */
/*package*/ abstract class ScriptAbstract extends CombinatorScript {

    /**
     * The sons, the base first.
     */
    private VectorGlyph _children = new VectorGlyph(3, 1);

    protected ScriptAbstract() {
        super();
    }

    /**
     * Deep copy: the sons are cloned.
     */
    public Object clone() throws CloneNotSupportedException {
        // The sons go into a list of the clone's own, so adding them leaves this glyph's list as
        // it was.
        ScriptAbstract theClone = (ScriptAbstract) super.clone();
        theClone._children = new VectorGlyph(numberOfChildren(), 1);
        for (int i = 0, n = numberOfChildren(); i < n; i++) {
            theClone.addChild((GlyphInterface) getChild(i).clone());
        }
        return theClone;
    }

    /**
     * The next son starts at the exit point of the previous one.
     */
    public final int computeDecalage2D(GlyphInterface previous, DecalageInterface decalage) {
        Dimension theSize = previous.getSize();
        if (theSize.isEmpty()) {
            // An empty previous son gives no exit point, so only the decalage counts.
            return decalage.getValue();
        }
        // An exit point of 12 with a decalage of 3 gives 15.
        return theSize.getExitPointX() + decalage.getValue();
    }

    /**
     * The distance is returned unchanged.
     */
    public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
        return distance.getValue();
    }

    public final int computeInitialDecalage2D(DecalageInterface decalage) {
        return 0;
    }

    public final GlyphInterface getChild(int i) {
        return _children.elementAt(i);
    }

    public final void insertChild(int pos, GlyphInterface child) {
        // The superclass is updated first, then the list read by getChild, so the two keep the
        // same order and count.
        super.insertChild(pos, child);
        _children.insertElementAt(child, pos);
    }

    public final int numberOfChildren() {
        return _children.size();
    }

    /**
     * Places the son of the rank at (x, y), marks it formatted and grows the size to include it.
     */
    protected final void placeSon(int rank, Dimension sonSize, int x, int y, Point position, Size size,
                                  StrategySetOrigin setOrigin, StrategyComputeSizeTill computeSizeTill) {
        // The one point is reused for every son, so its location is set on each call.
        position.setLocation(x, y);
        setOrigin.doAlgorithm(getChild(rank), x, y);
        computeSizeTill.setFormatStatus(getChild(rank), rank);
        size.growToIncludeSizeAt(sonSize, position);
    }

    /**
     * Places the base (son 0) at the origin and the script (son 1) at (x, y); the exit point is
     * at the right of the script, on the baseline of the base.
     */
    protected final Dimension placeScript(ContextInterface context, Dimension base, int x, int y,
                                          StrategySetOrigin setOrigin, StrategyComputeSizeTill computeSizeTill) {
        Dimension theScript = computeSizeTill.getExactOrEstimatedSize(getChild(1), 1);
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        // The base goes at (0, 0), so the script offsets are relative to the base origin.
        placeSon(0, base, 0, 0, thePosition, theSize, setOrigin, computeSizeTill);
        placeSon(1, theScript, x, y, thePosition, theSize, setOrigin, computeSizeTill);
        theSize.setExitPointX(x + theScript.getWidth());
        // The exit stays on the base's baseline, so what follows the script lines up with the
        // base.
        theSize.setExitPointY(base.getExitPointY());
        // The point came from the context and goes back to it.
        context.disposePoint(thePosition);
        return theSize;
    }

    /**
     * Shifts are in pixels: nothing to bind to the font.
     */
    protected void preFormat2D(ContextInterface context, FontMetricInterface fontMetric) {
    }

    public final void removeChild(int pos) {
        super.removeChild(pos);
        // Both lists lose the son at the same position, the superclass first.
        _children.removeElementAt(pos);
    }

    public final void replaceChild(int pos, GlyphInterface child) {
        super.replaceChild(pos, child);
        // Both lists get the new son at the same position, the superclass first.
        _children.setElementAt(child, pos);
    }

    /**
     * Records the lowest modified son; KILL marks it clean.
     */
    protected final boolean sonModified(GlyphInterface son, SonModificationStatus status, ContextInterface context) {
        int theRank = indexOf(son);
        ModificationInterface theModification = getModification();
        // The lowest rank is kept, so formatting restarts at the first changed son: ranks 3 then 1
        // leave 1. A rank of -2 is not lowered but replaced by this son's rank.
        if (theModification.isSonModified() && theModification.getSonModifiedRank() != -2) {
            theModification.setSonModifiedRank(Math.min(theRank, theModification.getSonModifiedRank()));
        } else {
            // A new modification is made only when none is in progress.
            if (!theModification.isModified()) {
                theModification = context.newModification(ModificationStatus.SON);
                setModification(theModification);
            }
            theModification.setSonModifiedRank(theRank);
        }
        if (status == SonModificationStatus.KILL) {
            theModification.setSonClean(true);
        }
        return true;
    }

    /**
     * Opens a math element before a MathML glyph whose parent is not one, and closes it after.
     */
    public void writeState(Writer writer, String tab) throws IOException {
        // A MathML glyph without a parent, or under a non-MathML parent, opens its own math
        // element.
        boolean theWrapped = isMathMlGlyph() && (getParent() == null || !getParent().isMathMlGlyph());
        if (theWrapped) {
            writeOpenMathTarget(writer, tab);
        }
        super.writeState(writer, tab);
        if (theWrapped) {
            writeCloseMathTarget(writer, tab);
        }
    }
}
