package syrinor.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import syrinor.AWTFacade;
import syrinor.AWTFacadeTest;
import syrinor.FacadeInitializer;
import syrinor.geometry.Dimension;
import syrinor.error.Warning;
import syrinor.geometry.Rectangle;
import syrinor.various.RoundButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The leaves of the box tree drawn and laid out in a real facade: styled
 * atoms, brackets built by Bracket.newBracket, lightweight components.
 */
public class LeavesTest {

    private static final String HEAD = "<Facade xmlns=\"http://www-sop.inria.fr/lemme/syrinor\">"
        + "<Fonts><Font Name=\"big\" Family=\"TIMES_ROMAN\" Style=\"Bold\" Size=\"18\" Underlined=\"false\"/></Fonts>"
        + "<Colors><Color Name=\"red\" Red=\"255\" Green=\"0\" Blue=\"0\"/>"
        + "<Color Name=\"yellow\" Red=\"255\" Green=\"255\" Blue=\"0\"/></Colors>"
        + "<Styles><Style Name=\"hot\" Font=\"big\" Foreground=\"red\" Background=\"yellow\"/></Styles><Root>";

    private static final int YELLOW = 0xFFFF00;

    /** The facade shown in a frame, so that it can draw, and formatted. */
    private static AWTFacade shown(AWTFacade aFacade) {
        Frame theFrame = new Frame();
        theFrame.add(aFacade.getAwtComponent());
        theFrame.addNotify();
        aFacade.buildComplete();
        return aFacade;
    }

    private static AWTFacade loaded(String aTree) throws Exception {
        return shown(new AWTFacade(new ByteArrayInputStream((HEAD + aTree + "</Root></Facade>").getBytes("ISO-8859-1"))));
    }

    private static BufferedImage painted(AWTFacade aFacade) {
        BufferedImage theImage = new BufferedImage(400, 150, BufferedImage.TYPE_INT_RGB);
        Graphics theGraphics = theImage.createGraphics();
        theGraphics.setClip(0, 0, 400, 150);
        aFacade.update(theGraphics);
        theGraphics.dispose();
        return theImage;
    }

    /** The box of the glyph in the facade: x, y of its top left corner, width, height. */
    private static int[] box(GlyphInterface aGlyph) {
        Rectangle theBox = AWTFacadeTest.box(aGlyph);
        return new int[] { theBox.getX(), theBox.getY(), theBox.getWidth(), theBox.getHeight() };
    }

    /** How many pixels of the zone (its part in the image) are of the colour rgb, or, with a negative rgb, differ from -rgb. */
    private static int count(BufferedImage anImage, int anX, int aY, int aWidth, int aHeight, int anRgb) {
        int theCount = 0;
        for (int x = Math.max(anX, 0); x < anX + aWidth; x++) {
            for (int y = Math.max(aY, 0); y < aY + aHeight; y++) {
                int thePixel = anImage.getRGB(x, y) & 0xFFFFFF;
                if ((anRgb >= 0) ? (thePixel == anRgb) : (thePixel != -anRgb)) {
                    theCount++;
                }
            }
        }
        return theCount;
    }

    private static int reddish(BufferedImage anImage, int[] aBox) {
        int theCount = 0;
        for (int x = aBox[0]; x < aBox[0] + aBox[2]; x++) {
            for (int y = aBox[1]; y < aBox[1] + aBox[3]; y++) {
                int thePixel = anImage.getRGB(x, y);
                if (((thePixel >> 16) & 0xFF) > 200 && ((thePixel >> 8) & 0xFF) < 100) {
                    theCount++;
                }
            }
        }
        return theCount;
    }

    @Test
    public void keyWordIsDrawnInItsStyleAndTheContextRestoredAfter() throws Exception {
        AWTFacade theFacade = loaded("<H><Atom Value=\"word\" Style=\"hot\"/><Atom Value=\"plain\"/></H>");
        GlyphInterface theRow = theFacade.getRootGlyph().getChild(0);
        BufferedImage theImage = painted(theFacade);
        int[] theWord = box(theRow.getChild(0));
        int[] thePlain = box(theRow.getChild(1));
        assertEquals(theFacade.getContext().getFontMetric(theFacade.getFont("big")).stringWidth("word"), theWord[2]);
        assertTrue(count(theImage, theWord[0], theWord[1], theWord[2], theWord[3], YELLOW) > theWord[2] * theWord[3] / 2);
        assertTrue(reddish(theImage, theWord) > 0);
        assertEquals(0, count(theImage, thePlain[0], thePlain[1], thePlain[2], thePlain[3], YELLOW));
        assertEquals(0, reddish(theImage, thePlain));
        // A copy of the facade copies the keyword with its style.
        AWTFacade theCopy = shown(new AWTFacade(new FacadeInitializer(), theFacade));
        assertEquals(theWord[2], theCopy.getRootGlyph().getChild(0).getChild(0).getSizeValue().getWidth());
    }

    @Test
    public void bracketsAreSizedToTheirContentAndDrawnBesideIt() throws Exception {
        AWTFacade theFacade = loaded("<H><Under stretchy=\"true\" typebracket=\"underbrace\" interline=\"2\">"
                                     + "<Atom Value=\"abcdefgh\"/></Under>"
                                     + "<Delimitor type=\"LEFT_RIGHT\" leftbracket=\"[\" rightbracket=\"]\">"
                                     + "<Atom Value=\"x\"/></Delimitor>"
                                     + "<Under stretchy=\"true\" typebracket=\"underbrace\" interline=\"2\">"
                                     + "<Atom Value=\"ab\"/><Atom Value=\"n\"/></Under></H>");
        GlyphInterface theRow = theFacade.getRootGlyph().getChild(0);
        BufferedImage theImage = painted(theFacade);
        int theBackground = -(theImage.getRGB(399, 149) & 0xFFFFFF);
        int[] theUnder = box(theRow.getChild(0));
        int[] theBase = box(theRow.getChild(0).getChild(0));
        // The brace stretches along the base and hangs below it, after the interline.
        assertEquals(theBase[2], theUnder[2]);
        int theBelow = theBase[1] + theBase[3] + 2;
        assertTrue(theUnder[1] + theUnder[3] > theBelow);
        assertTrue(count(theImage, theBase[0], theBelow, theBase[2], theUnder[1] + theUnder[3] - theBelow, theBackground) > theBase[2]);
        // An under son comes below the brace, at the bottom of the whole.
        int[] theScripted = box(theRow.getChild(2));
        int[] theLabelled = box(theRow.getChild(2).getChild(0));
        int[] theLabel = box(theRow.getChild(2).getChild(1));
        assertTrue(theLabel[1] > theLabelled[1] + theLabelled[3] + 2);
        assertEquals(theScripted[1] + theScripted[3], theLabel[1] + theLabel[3]);
        // Each hook is as tall as the content, on its side; their strokes lie on the edges of the box.
        int[] theDelimitor = box(theRow.getChild(1));
        int[] theContent = box(theRow.getChild(1).getChild(0));
        int theLeft = theContent[0] - theDelimitor[0];
        int theRight = theDelimitor[0] + theDelimitor[2] - theContent[0] - theContent[2];
        assertTrue(theLeft > 0);
        assertEquals(theLeft, theRight);
        assertTrue(count(theImage, theDelimitor[0] - 1, theContent[1], theLeft + 1, theContent[3], theBackground) >= theContent[3]);
        assertTrue(count(theImage, theContent[0] + theContent[2], theContent[1], theRight + 1, theContent[3], theBackground) >= theContent[3]);
    }

    @Test
    public void lightweightComponentStandsOnTheBaselineByItsAlignmentAndTakesThePointer() throws Exception {
        AWTFacade theFacade = new AWTFacade();
        Horizontal theRow = new Horizontal();
        float[] theAlignments = { 0.0F, 0.5F, 1.0F };
        for (int i = 0; i < theAlignments.length; i++) {
            theRow.addChild(new LightweightComponentAdapter(new RoundButton(0.0F, theAlignments[i])));
        }
        theRow.addChild(Atom.newAtom("x"));
        theFacade.getRootGlyph().addChild(theRow);
        shown(theFacade);
        BufferedImage theImage = painted(theFacade);
        int theBackground = theImage.getRGB(399, 149) & 0xFFFFFF;
        int theBaseline = box(theRow)[1] + theRow.getSizeValue().getUpperLeftY();
        for (int i = 0; i < theAlignments.length; i++) {
            int[] theButton = box(theRow.getChild(i));
            assertEquals(theBaseline - Math.round(20 * theAlignments[i]), theButton[1]);
            // Drawn in its box: ink there, none in the same columns above or below it.
            assertTrue(count(theImage, theButton[0], theButton[1], 20, 20, -theBackground) > 20);
            assertEquals(0, count(theImage, theButton[0], theButton[1] - 20, 20, 20, -theBackground)
                         + count(theImage, theButton[0], theButton[1] + 20, 20, 20, -theBackground));
        }
        // A press in the middle button toggles it: drawn again, it is filled.
        int[] theMiddle = box(theRow.getChild(1));
        assertEquals(theBackground, theImage.getRGB(theMiddle[0] + 10, theMiddle[1] + 10) & 0xFFFFFF);
        Component theCanvas = AWTFacadeTest.viewer(theFacade);
        theCanvas.dispatchEvent(new MouseEvent(theCanvas, MouseEvent.MOUSE_PRESSED, 0L, 0,
                                               theMiddle[0] + 10, theMiddle[1] + 10, 1, false));
        assertTrue(theBackground != (painted(theFacade).getRGB(theMiddle[0] + 10, theMiddle[1] + 10) & 0xFFFFFF));
    }

    /** The null glyph, which an empty decorator holds, passes an error on to the end of the chain. */
    @Test
    public void theNullGlyphPassesAnErrorToTheEndOfTheChain() {
        PrintStream theOld = System.err;
        ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
        System.setErr(new PrintStream(theBytes, true));
        try {
            NullGlyph.INSTANCE.report(new Warning("empty"));
        } finally {
            System.setErr(theOld);
        }
        assertTrue(theBytes.toString(), theBytes.toString().startsWith("Warning: empty"));
    }

    @Test
    public void scriptsAndUnderScriptsPlaceTheirSonsByTheirRules() throws Exception {
        AWTFacade theFacade = loaded("<H><math xmlns=\"http://www.w3.org/1998/Math/MathML\">"
                                     + "<msubsup subscriptshift=\"12\" superscriptshift=\"15\"><mi>x</mi><mn>1</mn><mn>2</mn></msubsup></math>"
                                     + "<Under basealign=\"center\" underalign=\"right\" interline=\"3\">"
                                     + "<Atom Value=\"wide base\"/><Atom Value=\"u\"/></Under></H>");
        GlyphInterface theRow = theFacade.getRootGlyph().getChild(0);
        GlyphInterface theScripts = theRow.getChild(0);
        GlyphInterface theBase = theScripts.getChild(0);
        // The scripts are smaller, at the right of the base, lowered and raised at least by the shifts.
        assertTrue(theScripts.getChild(1).getSizeValue().getHeight() < theBase.getSizeValue().getHeight());
        for (int i = 1; i < 3; i++) {
            assertEquals(theBase.getSizeValue().getBottomRightX(), theScripts.getChild(i).getOriginX());
        }
        assertEquals(12, theScripts.getChild(1).getOriginY());
        assertEquals(-15, theScripts.getChild(2).getOriginY());
        // Under: the base on the baseline, centred; the under son after the interline, on the right.
        GlyphInterface theUnder = theRow.getChild(1);
        Dimension theBaseSize = theUnder.getChild(0).getSizeValue();
        GlyphInterface theUnderSon = theUnder.getChild(1);
        int theWidth = theUnder.getSizeValue().getWidth();
        assertEquals(0, theUnder.getChild(0).getOriginY());
        assertEquals((theWidth - theBaseSize.getWidth()) / 2, theUnder.getChild(0).getOriginX());
        assertEquals(theBaseSize.getBottomRightY() + 3, theUnderSon.getOriginY() - theUnderSon.getSizeValue().getUpperLeftY());
        assertEquals(theWidth, theUnderSon.getOriginX() + theUnderSon.getSizeValue().getWidth());
    }
}
