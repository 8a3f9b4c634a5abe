package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;
import syrinor.internal.VectorGlyph;
import syrinor.io.Utility;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Lays its children from left to right on a common baseline.
 * Each child starts at the exit point of the previous non empty child,
 * plus an interword; empty children add neither width nor interword.
 */
public class Horizontal extends Combinator {

    /**
     * The blank between two children.
     */
    private MeasureInterface _interWord;

    /**
     * The children.
     */
    private VectorGlyph _children = new VectorGlyph(5, 5);

    /**
     * Creates a row with an interword of one blank.
     */
    public Horizontal() {
        this(10);
    }

    /**
     * Creates a row.
     * @param interWord the blank between two children, in blank tenths.
     */
    public Horizontal(int interWord) {
        this(new Measure(interWord, UnitInterface.BLANK_TENTH));
    }

    /**
     * Creates a row.
     * @param interWord the blank between two children.
     */
    public Horizontal(MeasureInterface interWord) {
        super();
        _interWord = interWord;
    }

    /**
     * Deep copy: the interword and the children are cloned.
     */
    public Object clone() throws CloneNotSupportedException {
        Horizontal theClone = (Horizontal) super.clone();
        theClone._interWord = (MeasureInterface) _interWord.clone();
        theClone._children = new VectorGlyph(numberOfChildren(), 5);
        for (int i = 0, n = numberOfChildren(); i < n; i++) {
            theClone.addChild((GlyphInterface) getChild(i).clone());
        }
        return theClone;
    }

    /**
     * The next child starts after the exit point of this one and the interword.
     */
    public final int computeDecalage2D(GlyphInterface glyph, DecalageInterface decalage) {
        Dimension theSize = glyph.getSize();
        if (theSize.isEmpty()) {
            return decalage.getValue();
        }
        return theSize.getExitPointX() + _interWord.getValueInPixel() + decalage.getValue();
    }

    /**
     * The room left is the distance less the decalage.
     */
    public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
        return distance.getValue() - decalage.getValue();
    }

    public final int computeInitialDecalage2D(DecalageInterface decalage) {
        return 0;
    }

    /**
     * Places each child at the exit point of the previous non empty one,
     * shifted by the interword; the exit point of the row is the one of
     * its last non empty child.
     */
    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        int theInterWord = _interWord.getValueInPixel();
        int theX = 0;
        int theY = 0;
        boolean theGap = false;
        for (int i = 0; computeSizeTill.doAlgorithm(this, i); i++) {
            GlyphInterface theSon = getChild(i);
            Dimension theSonSize = computeSizeTill.getExactOrEstimatedSize(theSon, i);
            boolean theEmpty = theSonSize.isEmpty();
            if (theGap && !theEmpty) {
                theX += theInterWord;
            }
            theX = getSonX(i, theX, theInterWord);
            thePosition.setLocation(theX, theY);
            setOrigin.doAlgorithm(theSon, theX, theY);
            computeSizeTill.setFormatStatus(theSon, i);
            if (!theEmpty) {
                theSize.growToIncludeSizeAt(theSonSize, thePosition);
                theX += theSonSize.getExitPointX();
                theY += theSonSize.getExitPointY();
                theGap = true;
            }
        }
        theSize.setExitPointX(theX);
        theSize.setExitPointY(theY);
        context.disposePoint(thePosition);
        return theSize;
    }

    public GlyphInterface getChild(int i) {
        return _children.elementAt(i);
    }

    /**
     * The x of the son of the rank, anX being where the sons before it end (with the interword):
     * there.
     */
    int getSonX(int aRank, int anX, int anInterWord) {
        return anX;
    }

    protected String getName() {
        return "H";
    }

    public void insertChild(int pos, GlyphInterface child) {
        super.insertChild(pos, child);
        _children.insertElementAt(child, pos);
    }

    public int numberOfChildren() {
        return _children.size();
    }

    /**
     * Binds the interword to the font.
     */
    protected final void preFormat2D(ContextInterface context, FontMetricInterface fontMetric) {
        _interWord.setFontMetric(context, fontMetric);
    }

    public void removeChild(int pos) {
        super.removeChild(pos);
        _children.removeElementAt(pos);
    }

    /**
     * Sets the blank between two children; a paragraph gives its own to its lines.
     */
    final void setInterWord(MeasureInterface interWord) {
        _interWord = interWord;
    }

    public void replaceChild(int pos, GlyphInterface child) {
        super.replaceChild(pos, child);
        _children.setElementAt(child, pos);
    }

    /**
     * Records the lowest modified son; KILL marks it clean.
     */
    protected boolean sonModified(GlyphInterface son, SonModificationStatus status, ContextInterface context) {
        int theRank = indexOf(son);
        ModificationInterface theModification = getModification();
        if (theModification.isSonModified()) {
            int theOld = theModification.getSonModifiedRank();
            theModification.setSonModifiedRank(theOld == -2 ? theRank : Math.min(theRank, theOld));
        } else {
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
     * Writes the interword, read back by the H element; inside MathML the
     * element names its own namespace, as an atom does.
     */
    protected void writeIntrinsicState(Writer output) throws IOException {
        super.writeIntrinsicState(output);
        if ((getParent() != null) && getParent().isMathMlGlyph()) {
            output.write(" xmlns=\"http://www-sop.inria.fr/lemme/syrinor\"");
        }
        output.write(" Interword=\"");
        output.write(Integer.toString(_interWord.getValue()));
        output.write('"');
        Utility.writeUnitAsXml(output, _interWord.getUnit());
    }

}
