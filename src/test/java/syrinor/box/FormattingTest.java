package syrinor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import syrinor.AWTFacade;
import syrinor.AWTFacadeTest;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.internal.PathModificationVisitor;
import syrinor.path.InsertGlyph;
import syrinor.path.PathInterface;
import syrinor.path.ReplaceGlyph;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Glyph trees formatted by a real facade and its context: the layouts place their sons by their
 * rules, a paragraph wraps at the formatting width, and an insertion through a path marks dirty
 * only the branch above it.
 */
public class FormattingTest {

    private static final Rectangle ZONE = new Rectangle(0, 0, 1000, 1000);

    private AWTFacade _facade;
    private Paragraph _paragraph;
    private Fraction _fraction;
    private Ind _ind;
    private Horizontal _row;
    private Vertical _column;

    /** V { P(interword, indent, interline: 7 words), H { Fraction(num / denominator), Ind(x, i) } } formatted at aWidth. */
    private void format(int aWidth, int anInterword, int anIndent, int anInterline) {
        _paragraph = new Paragraph(anInterword, anIndent, anInterline);
        for (int i = 0; i < 7; i++) {
            _paragraph.addChild(Atom.newAtom("word" + i));
        }
        _fraction = new Fraction();
        _fraction.addChild(Atom.newAtom("num"));
        _fraction.addChild(Atom.newAtom("denominator"));
        _ind = new Ind();
        _ind.addChild(Atom.newAtom("x"));
        _ind.addChild(Atom.newAtom("i"));
        _row = new Horizontal();
        _row.addChild(_fraction);
        _row.addChild(_ind);
        _column = new Vertical();
        _column.addChild(_paragraph);
        _column.addChild(_row);
        _facade = new AWTFacade();
        _facade.getRootGlyph().addChild(_column);
        reformat(aWidth);
    }

    private void reformat(int aWidth) {
        _facade.setFormattingWidth(aWidth);
        _facade.interactiveUpdateGlyphStructure(null, ZONE);
    }

    private int blank() {
        return _facade.getContext().getFontMetric().charWidth(' ');
    }

    /**
     * Checks that the paragraph's children lie in order on lines no wider than aWidth, each line
     * showing exactly its own words, and returns the number of lines.
     */
    private int lines(int aWidth) {
        int theLines = 0;
        GlyphInterface theLine = null;
        int theEnd = 0;
        int theRank = 0;
        for (int i = 0; i < _paragraph.numberOfChildren(); i++) {
            GlyphInterface theWord = _paragraph.getChild(i);
            Dimension theSize = theWord.getSizeValue();
            if (theWord.getParent() != theLine) {
                // A line holds as many words as fit: the first word of the next one would not.
                if (theLine != null) {
                    assertTrue(theEnd + blank() + theSize.getWidth() > aWidth);
                    assertEquals(theRank, theLine.numberOfChildren());
                }
                theLine = theWord.getParent();
                theRank = 0;
                theLines++;
                assertEquals(0, theWord.getOriginX());
            } else {
                assertEquals(theEnd + blank() - theLine.getOriginX(), theWord.getOriginX());
            }
            assertSame(theWord, theLine.getChild(theRank++));
            theEnd = theLine.getOriginX() + theWord.getOriginX() + theSize.getBottomRightX();
            // Only a word alone on its line may pass the width.
            assertTrue(theWord.getOriginX() == 0 || theEnd <= aWidth);
            assertTrue(theWord.isClean());
        }
        assertEquals(theRank, theLine.numberOfChildren());
        return theLines;
    }

    @Test
    public void layoutsPlaceTheirSonsByTheirRules() {
        format(150, 10, 30, 50);
        // Paragraph: one blank (10 blank tenths) between words, 5 blanks between lines, the lines
        // after the first indented by 3 blanks.
        GlyphInterface theFirstLine = _paragraph.getChild(0).getParent();
        GlyphInterface theSecondLine = _paragraph.getChild(3).getParent();
        assertSame(theFirstLine, _paragraph.getChild(2).getParent());
        assertEquals(_paragraph.getChild(0).getSizeValue().getExitPointX() + blank(), _paragraph.getChild(1).getOriginX());
        assertEquals(0, theFirstLine.getOriginX());
        assertEquals(3 * blank(), theSecondLine.getOriginX());
        assertEquals(theFirstLine.getSizeValue().getBottomRightY() + 5 * blank() + theSecondLine.getSizeValue().getUpperLeftY(),
                     theSecondLine.getOriginY() - theFirstLine.getOriginY());
        // Subscript: at the bottom right corner of the base, below its baseline.
        GlyphInterface theBase = _ind.getChild(0);
        GlyphInterface theIndex = _ind.getChild(1);
        assertEquals(theBase.getSizeValue().getBottomRightX(), theIndex.getOriginX());
        assertEquals(theBase.getSizeValue().getBottomRightY(), theIndex.getOriginY());
        assertTrue(theIndex.getOriginY() > theBase.getOriginY());
        // The row puts the Ind after the fraction's exit point and a blank.
        assertEquals(_fraction.getSizeValue().getExitPointX() + blank(), _ind.getOriginX());
        // Fraction: the numerator centred above the denominator, the bar drawn between them.
        GlyphInterface theNumerator = _fraction.getChild(0);
        GlyphInterface theDenominator = _fraction.getChild(1);
        int theNumeratorBottom = theNumerator.getOriginY() + theNumerator.getSizeValue().getBottomRightY();
        int theDenominatorTop = theDenominator.getOriginY() - theDenominator.getSizeValue().getUpperLeftY();
        assertTrue(theNumeratorBottom < theDenominatorTop);
        assertEquals((theDenominator.getSizeValue().getWidth() - theNumerator.getSizeValue().getWidth()) / 2,
                     theNumerator.getOriginX() - theDenominator.getOriginX());
        Frame theFrame = new Frame();
        theFrame.add(_facade.getAwtComponent());
        theFrame.addNotify();
        BufferedImage theImage = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics theGraphics = theImage.createGraphics();
        theGraphics.setClip(0, 0, 300, 300);
        _facade.update(theGraphics);
        theGraphics.dispose();
        int theX = _column.getOriginX() + _row.getOriginX() + _fraction.getOriginX();
        int theY = _column.getOriginY() + _row.getOriginY() + _fraction.getOriginY();
        int theBackground = theImage.getRGB(299, 299);
        int theBar = 0;
        for (int y = theY + theNumeratorBottom; y < theY + theDenominatorTop; y++) {
            for (int x = theX; x < theX + _fraction.getSizeValue().getWidth(); x++) {
                if (theImage.getRGB(x, y) != theBackground) {
                    theBar++;
                }
            }
        }
        theFrame.dispose();
        assertTrue(theBar >= theDenominator.getSizeValue().getWidth());
    }

    /** The x of a row's cell in the table. */
    private static int cellX(GlyphInterface aRow, int aRank) {
        return aRow.getOriginX() + aRow.getChild(aRank).getOriginX();
    }

    @Test
    public void tableCellsLineUpInColumns() {
        Table theTable = new Table();
        String[][] theCells = {{"1", "22222", "3"}, {"44444", "5", "66666"}};
        for (int i = 0; i < 2; i++) {
            TableRow theRow = new TableRow();
            for (int j = 0; j < 3; j++) {
                theRow.addChild(Atom.newAtom(theCells[i][j]));
            }
            theTable.addChild(theRow);
        }
        _facade = new AWTFacade();
        _facade.getRootGlyph().addChild(theTable);
        reformat(1000);
        // The first row is formatted before the cells of the second are sized, yet each column is
        // as wide as its widest cell in both, the rows' interword (a blank) after it.
        GlyphInterface theFirst = theTable.getChild(0);
        GlyphInterface theSecond = theTable.getChild(1);
        for (int j = 0; j < 3; j++) {
            assertEquals(cellX(theSecond, j), cellX(theFirst, j));
        }
        assertEquals(cellX(theSecond, 0) + theSecond.getChild(0).getSizeValue().getWidth() + blank(), cellX(theFirst, 1));
        assertEquals(cellX(theFirst, 1) + theFirst.getChild(1).getSizeValue().getWidth() + blank(), cellX(theSecond, 2));
    }

    @Test
    public void paragraphWiderThanTheFormattingWidthWraps() {
        format(150, 10, 0, 0);
        assertEquals(3, lines(150));
        // Formatting again at another width joins the lines, then breaks them elsewhere.
        reformat(1000);
        assertEquals(1, lines(1000));
        reformat(100);
        assertEquals(4, lines(100));
        // A word wider than the width stays alone on its line.
        reformat(20);
        assertEquals(7, lines(20));
        // Lines of one word each join again, the first one too.
        reformat(1000);
        assertEquals(1, lines(1000));
    }

    /** Interword, interline and indentation set on a built paragraph reach its lines and column. */
    @Test
    public void measuresSetOnAParagraphReachItsLinesAndColumn() {
        format(150, 10, 0, 0);
        _paragraph.setInterWord(20);
        _paragraph.setInterline(30);
        _paragraph.setIndentation(40);
        reformat(1000);
        reformat(150);
        GlyphInterface theFirst = _paragraph.getChild(0);
        GlyphInterface theLine = theFirst.getParent();
        GlyphInterface theNext = theLine.getParent().getChild(1);
        assertEquals(2 * blank(), _paragraph.getChild(1).getOriginX() - theFirst.getSizeValue().getBottomRightX());
        assertEquals(4 * blank(), theNext.getOriginX() - theLine.getOriginX());
        assertEquals(3 * blank(), theNext.getOriginY() - theNext.getSizeValue().getUpperLeftY()
                     - theLine.getOriginY() - theLine.getSizeValue().getBottomRightY());
    }

    @Test
    public void insertionThroughAPathMarksDirtyOnlyTheBranchAbove() {
        format(100, 10, 0, 0);
        GlyphInterface theNew = Atom.newAtom("new");
        PathInterface theRoot = AWTFacadeTest.path(new int[] {0, 1}, new InsertGlyph(theNew, 1));
        PathModificationVisitor theVisitor = new PathModificationVisitor(_facade);
        theVisitor.init();
        theVisitor.setVisibleZone(ZONE);
        theRoot.accept(theVisitor, _facade.getRootGlyph());
        assertTrue(_facade.getRootGlyph().isDirty());
        assertTrue(_column.isDirty());
        assertTrue(_row.isDirty());
        assertTrue(theNew.isDirty());
        assertTrue(_paragraph.isClean());
        assertTrue(_fraction.isClean());
        assertTrue(_fraction.getChild(0).isClean());
        assertTrue(_ind.isClean());
        // The incremental format places the new atom after the fraction and moves the Ind on.
        _facade.interactiveUpdateGlyphStructure(null, ZONE);
        assertTrue(_facade.getRootGlyph().isClean());
        assertEquals(_fraction.getSizeValue().getExitPointX() + blank(), theNew.getOriginX());
        assertEquals(theNew.getOriginX() + theNew.getSizeValue().getExitPointX() + blank(), _ind.getOriginX());
        // An insertion into the first line of the paragraph pushes words onto the next lines.
        GlyphInterface theInserted = Atom.newAtom("ins");
        theRoot = AWTFacadeTest.path(new int[] {0, 0}, new InsertGlyph(theInserted, 1));
        assertEquals(4, lines(100));
        _facade.interactiveUpdateGlyphStructure(theRoot, ZONE);
        assertSame(theInserted, _paragraph.getChild(1));
        assertSame(_paragraph.getChild(0).getParent(), theInserted.getParent());
        assertEquals(4, lines(100));
    }

    /** A fraction over an empty numerator, a matrix reading its columns from its first child. */
    @Test
    public void emptyNumeratorsAndColumnCountChildrenAreLaidOutAgainAndDrawn() {
        Fraction theFraction = new Fraction();
        theFraction.addChild(new Horizontal());
        theFraction.addChild(Atom.newAtom("d"));
        Matrix theMatrix = new Matrix(0, Justification.LEFT);
        String[] theCells = {"2", "a", "b", "c", "d"};
        for (int i = 0; i < theCells.length; i++) {
            theMatrix.addChild(Atom.newAtom(theCells[i]));
        }
        _row = new Horizontal();
        _row.addChild(theFraction);
        _row.addChild(theMatrix);
        _facade = new AWTFacade();
        _facade.getRootGlyph().addChild(_row);
        reformat(1000);
        reformat(500);
        assertEquals(4, theMatrix.numberOfChildren());
        assertEquals("c", theMatrix.getChild(2).getAtomValue());
        assertTrue(theMatrix.getChild(2).getOriginY() > theMatrix.getChild(0).getOriginY());
        assertTrue(theFraction.getChild(1).getSizeValue().getWidth() > 0);
        Frame theFrame = new Frame();
        theFrame.add(_facade.getAwtComponent());
        theFrame.addNotify();
        Graphics theGraphics = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
        _facade.update(theGraphics);
        theGraphics.dispose();
        theFrame.dispose();
    }

    /** A script and a root's index keep their smaller font when the base beside them is edited. */
    @Test
    public void anEditedBaseLeavesItsScriptAndIndexSmall() {
        Sup theSup = new Sup();
        theSup.addChild(Atom.newAtom("x"));
        theSup.addChild(Atom.newAtom("2"));
        NRoot theRoot = new NRoot();
        theRoot.addChild(Atom.newAtom("y"));
        theRoot.addChild(Atom.newAtom("3"));
        _row = new Horizontal();
        _row.addChild(theSup);
        _row.addChild(theRoot);
        _facade = new AWTFacade();
        _facade.getRootGlyph().addChild(_row);
        reformat(1000);
        int theScript = theSup.getChild(1).getSizeValue().getHeight();
        int theIndex = theRoot.getChild(1).getSizeValue().getHeight();
        assertTrue(theScript < theSup.getChild(0).getSizeValue().getHeight());
        _facade.interactiveUpdateGlyphStructure(AWTFacadeTest.path(new int[] {0, 0, 0}, new ReplaceGlyph(Atom.newAtom("z"))), ZONE);
        _facade.interactiveUpdateGlyphStructure(AWTFacadeTest.path(new int[] {0, 1, 0}, new ReplaceGlyph(Atom.newAtom("t"))), ZONE);
        assertEquals("z", theSup.getChild(0).getAtomValue());
        assertEquals("t", theRoot.getChild(0).getAtomValue());
        assertEquals(theScript, theSup.getChild(1).getSizeValue().getHeight());
        assertEquals(theIndex, theRoot.getChild(1).getSizeValue().getHeight());
    }
}
