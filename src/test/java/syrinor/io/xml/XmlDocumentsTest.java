/*
 * Exercises XML reading and writing of glyph trees end to end. Shipped example documents are
 * loaded into AWT or ASCII facades by URL and by stream, then formatted. Their resources, tree
 * shapes and positions are checked against the context's font metrics. Small helpers turn a glyph
 * tree into a string of class names, fetch the first glyph under the root, and measure widths and
 * gaps between siblings, so tests compare structure and layout rather than pixels. Other tests
 * feed malformed, invalid or foreign markup expecting a ParsingException, run two readers over one
 * odd document, round-trip documents through writeAsXML, and click a hyperlink on the drawn
 * canvas.
 */
package syrinor.io.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import syrinor.ASCIIFacade;
import syrinor.AWTFacade;
import syrinor.AWTFacadeTest;
import syrinor.FacadeInterface;
import syrinor.Measure;
import syrinor.Priority;
import syrinor.UnitInterface;
import syrinor.box.Atom;
import syrinor.box.Fraction;
import syrinor.box.GlyphInterface;
import syrinor.box.Hyperlink;
import syrinor.box.Insets;
import syrinor.box.LightweightComponentAdapter;
import syrinor.box.Vertical;
import syrinor.event.HyperlinkEvent;
import syrinor.event.HyperlinkListenerInterface;
import syrinor.geometry.Rectangle;
import syrinor.io.ParsingException;
import syrinor.path.InsertGlyph;
import syrinor.resource.FontFamily;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.FontStyle;
import syrinor.resource.StyleInterface;
import syrinor.selection.SelectionInterface;
import syrinor.various.RoundButton;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import com.sun.xml.tree.XmlDocument;

import org.junit.Test;

/**
 * The example documents, loaded through DefaultLoader and XmlToSyrinor,
 * written back and loaded again.
 */
public class XmlDocumentsTest {

    private static final URL SYRINOR = XmlDocumentsTest.class.getResource("/syrinor/examples/syrinor.xml");
    private static final URL MATHML = XmlDocumentsTest.class.getResource("/syrinor/examples/mathml.xml");
    /**
     * Opening tags of a document in the project namespace, up to the root element; tests append
     * glyph markup and, where they want a well-formed document, the closing tags.
     */
    private static final String HEAD = "<Facade xmlns=\"http://www-sop.inria.fr/lemme/syrinor\"><Root>";

    /**
     * Runs buildComplete so sizes and origins are set before anything is measured, and returns the
     * same facade so loading and formatting fit in one expression.
     */
    private static AWTFacade formatted(AWTFacade aFacade) {
        aFacade.buildComplete();
        return aFacade;
    }

    /** Class names and children, e.g. "H(SharedAtom KeyWord )". */
    private static String shape(GlyphInterface aGlyph) {
        // Twelve characters is the length of "syrinor.box.", so classes in that package appear by
        // their simple name; each child is followed by a space, which the expected strings keep.
        StringBuffer theResult = new StringBuffer(aGlyph.getClass().getName().substring(12));
        if (aGlyph.numberOfChildren() > 0) {
            theResult.append('(');
            for (int i = 0; i < aGlyph.numberOfChildren(); i++) {
                theResult.append(shape(aGlyph.getChild(i))).append(' ');
            }
            theResult.append(')');
        }
        return theResult.toString();
    }

    /**
     * The root glyph's first child, the element written inside Root; every tree check starts here.
     */
    private static GlyphInterface top(FacadeInterface aFacade) {
        return aFacade.getRootGlyph().getChild(0);
    }

    private static int width(GlyphInterface aGlyph) {
        return aGlyph.getSizeValue().getWidth();
    }

    /** Gap between a child's exit point and the next child. */
    private static int gap(GlyphInterface aRow) {
        GlyphInterface theFirst = aRow.getChild(0);
        // Distance from where the first child ends (its origin plus its exit point) to the second
        // child's origin, so the row needs at least two children; origins 0 and 40 with exit point
        // 30 give 10.
        return aRow.getChild(1).getOriginX() - theFirst.getOriginX() - theFirst.getSizeValue().getExitPointX();
    }

    /**
     * Checks each kind of resource the project example declares, then the layout of its two rows,
     * taking widths from the same metrics the context uses so the expectations follow whatever
     * fonts the platform supplies.
     */
    private static void checkProjectMarkup(AWTFacade aFacade) throws Exception {
        FontInterface theBig = aFacade.getFont("big");
        assertEquals(18, theBig.getSize());
        assertSame(FontFamily.TIMES_ROMAN, theBig.getFamily());
        assertSame(FontStyle.BOLD, theBig.getStyle());
        assertTrue(aFacade.getFont("link").isUnderlined());
        assertEquals(128, aFacade.getColor("purple").getRed());
        assertEquals(255, aFacade.getColor("yellow").getGreen());
        StyleInterface theHot = aFacade.getStyle("hot");
        assertEquals("big", theHot.getFont().getName());
        assertEquals("red", theHot.getColor().getName());
        assertEquals("yellow", theHot.getBackground().getName());
        SelectionInterface theFound = aFacade.getSelection("found");
        assertTrue(theFound.isVisible());
        assertEquals(Priority.HIGH.getEnum(), theFound.getPriority());
        assertEquals("blue", theFound.getColor().getName());

        GlyphInterface theV = top(aFacade);
        assertEquals("Vertical(Horizontal(SharedAtom KeyWord ChangeGraphicalContextNamed(SharedAtom ) "
                     + "ChangeGraphicalContextAnonymous(SharedAtom ) Hyperlink(SharedAtom ) ) "
                     + "Horizontal(Insets(SharedAtom ) Fraction(SharedAtom SharedAtom ) NRoot(SharedAtom SharedAtom ) "
                     + "Ind(SharedAtom SharedAtom ) Exp(SharedAtom SharedAtom ) ) )", shape(theV));
        // Plain atoms are measured with the default metric and the atoms under the named and
        // anonymous context changes with the big font, so a font not applied shows up as a width
        // mismatch.
        FontMetricInterface theDefault = aFacade.getContext().getFontMetric();
        FontMetricInterface theBigMetric = aFacade.getContext().getFontMetric(theBig);
        GlyphInterface theFirst = theV.getChild(0);
        GlyphInterface theSecond = theV.getChild(1);
        assertEquals(theDefault.stringWidth("Hello"), width(theFirst.getChild(0)));
        assertEquals(theBigMetric.stringWidth("world"), width(theFirst.getChild(1)));
        assertEquals(theBigMetric.getAscent() + theBigMetric.getDescent(),
                     theFirst.getChild(1).getSizeValue().getHeight());
        assertEquals(theBigMetric.stringWidth("named"), width(theFirst.getChild(2)));
        assertEquals(theBigMetric.stringWidth("anonymous"), width(theFirst.getChild(3)));
        assertEquals(aFacade.getContext().getFontMetric(aFacade.getFont("link")).stringWidth("link"),
                     width(theFirst.getChild(4)));
        // Interword 10 then 5 tenths of a blank; the rows are stacked, left justified.
        assertTrue(gap(theSecond) > 0);
        // The delta of one absorbs a one-pixel difference between the two gaps, such as 9 against
        // twice 5.
        assertEquals(2 * gap(theSecond), gap(theFirst), 1);
        assertEquals(theFirst.getOriginX(), theSecond.getOriginX());
        // The second row's top, its origin minus its upper-left offset, must lie below the first
        // row's bottom, its origin plus its bottom-right offset, so the rows cannot overlap.
        assertTrue(theSecond.getOriginY() - theSecond.getSizeValue().getUpperLeftY()
                   > theFirst.getOriginY() + theFirst.getSizeValue().getBottomRightY());
        GlyphInterface theInsets = theSecond.getChild(0);
        // The insets add space around their atom, so they are wider than the atom alone.
        assertTrue(width(theInsets) > width(theInsets.getChild(0)));
        GlyphInterface theFraction = theSecond.getChild(1);
        // A smaller y origin puts the numerator above the denominator.
        assertTrue(theFraction.getChild(0).getOriginY() < theFraction.getChild(1).getOriginY());
    }

    /**
     * Checks the MathML example's first row: a smaller, raised superscript, the Greek small alpha
     * as the fraction's second atom, and the operator atom after the superscript.
     */
    private static void checkMathML(AWTFacade aFacade) {
        GlyphInterface theRow = top(aFacade).getChild(0);
        assertEquals("Row(Sup(SharedAtom SharedAtom ) SharedAtom Fraction(SharedAtom SharedAtom ) "
                     + "SharedAtom NRoot(Sub(SharedAtom SharedAtom ) ) )", shape(theRow));
        GlyphInterface theSup = theRow.getChild(0);
        assertTrue(theSup.getChild(1).getSizeValue().getHeight() < theSup.getChild(0).getSizeValue().getHeight());
        assertTrue(theSup.getChild(1).getOriginY() < theSup.getChild(0).getOriginY());
        assertEquals("\u03b1", theRow.getChild(2).getChild(1).getAtomValue());
        assertEquals("+", theRow.getChild(1).getAtomValue());
    }

    @Test
    public void documentsGiveWhatTheyDescribe() throws Exception {
        // Each example is read by URL and from a stream, and both paths must give the same
        // resources and layout.
        checkProjectMarkup(formatted(new AWTFacade(SYRINOR)));
        checkProjectMarkup(formatted(new AWTFacade(SYRINOR.openStream())));
        checkMathML(formatted(new AWTFacade(MATHML)));
        checkMathML(formatted(new AWTFacade(MATHML.openStream())));
    }

    @Test
    public void rejectedDocumentsGiveParsingExceptionAndReadFailuresIOException() throws Exception {
        // Written to a real file and loaded by URL, so the DOCTYPE naming the shipped DTD makes
        // the reader validate it and the undeclared Bogus element fails.
        File theInvalid = File.createTempFile("invalid", ".xml");
        theInvalid.deleteOnExit();
        FileWriter theWriter = new FileWriter(theInvalid);
        theWriter.write("<!DOCTYPE Facade SYSTEM \"" + new URL(SYRINOR, "syrinor.dtd") + "\">"
                        + HEAD + "<Bogus/></Root></Facade>");
        theWriter.close();
        // A document whose Root and Facade are never closed, the invalid file, and a well-formed
        // document whose only glyph lies in another namespace; each must be refused.
        Object[] theDocuments = {
            new ByteArrayInputStream((HEAD + "<Atom Value=\"a\"></Root>").getBytes()),
            theInvalid.toURI().toURL(),
            new ByteArrayInputStream((HEAD + "<Nothing xmlns=\"urn:other\"/></Root></Facade>").getBytes()) };
        for (int i = 0; i < theDocuments.length; i++) {
            try {
                // Chooses the URL or the stream constructor by the element's type.
                if (theDocuments[i] instanceof URL) {
                    new AWTFacade((URL) theDocuments[i]);
                } else {
                    new AWTFacade((java.io.InputStream) theDocuments[i]);
                }
                // Reached only when the constructor returned without an exception.
                fail("document " + i + " accepted");
            } catch (ParsingException anException) {
            }
        }
        try {
            // A well-formed reference to a file that does not exist must surface as an
            // IOException.
            new AWTFacade(new URL(SYRINOR, "missing.xml"));
            fail("missing document read");
        } catch (IOException anException) {
        }
    }

    /**
     * Both readers, on a document read from a stream: a font or selection without its flag is
     * refused alone, an insets may be empty, a comment may stand in a token, mglyphs of two
     * families keep their fonts, a missing alt gives '?', a fraction keeps its thickness, and
     * "&#x" with no ";" stays text.
     */
    @Test
    public void bothReadersTakeWhatTheMarkupLeavesOut() throws Exception {
        // The Font and Selection declarations go before Root by replacing its opening tag, and the
        // escaped ampersand reaches the reader as the text "&#x", with no semicolon.
        String theDocument = HEAD.replace("<Root>", "<Fonts><Font Name=\"plain\" Family=\"COURIER\" Style=\"Plain\" Size=\"12\"/></Fonts>"
            + "<Selections><Selection Name=\"s\" Priority=\"HIGH\"/></Selections><Root>")
            + "<H><Insets SpaceBefore=\"2\"/><Atom Value=\"a&amp;#x\"/><math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mrow>"
            + "<mi>a<!-- c -->b</mi><mi><mglyph fontfamily=\"TIMES_ROMAN\" index=\"x\"/></mi>"
            + "<mi><mglyph fontfamily=\"COURIER\" index=\"WW\"/></mi><mi><mglyph fontfamily=\"NONE\" index=\"z\"/></mi>"
            + "<mfrac linethickness=\"3\"><mn>1</mn><mn>2</mn></mfrac></mrow></math></H></Root></Facade>";
        // The same bytes go through the stream constructor and, for the second facade, through a
        // DOM element handed to Utility.buildFacade; ISO-8859-1 on both sides keeps the input
        // identical.
        AWTFacade[] theFacades = { new AWTFacade(new ByteArrayInputStream(theDocument.getBytes("ISO-8859-1"))), new AWTFacade() };
        Utility.buildFacade(theFacades[1], XmlDocument.createXmlDocument(new ByteArrayInputStream(theDocument.getBytes("ISO-8859-1")), false).getDocumentElement());
        for (int i = 0; i < theFacades.length; i++) {
            AWTFacade theFacade = formatted(theFacades[i]);
            assertTrue(!theFacade.isFontDefined("plain") && !theFacade.isSelectionDefined("s"));
            // The third child of the top glyph holds the tokens of the mrow: ab, the three mglyphs
            // and the fraction.
            GlyphInterface theRow = top(theFacade).getChild(2);
            assertEquals("Insets", shape(top(theFacade).getChild(0)));
            assertEquals("a&#x", top(theFacade).getChild(1).getAtomValue());
            assertEquals("ab", theRow.getChild(0).getAtomValue());
            FontInterface theDefault = theFacade.getContext().getFont();
            // A Courier font at the default style and size; the COURIER mglyph must be as wide as
            // its index text drawn in that font.
            FontInterface theCourier = theFacade.doGetFont("courier", FontFamily.COURIER, theDefault.getStyle(), theDefault.getSize(), false);
            assertEquals(theFacade.getContext().getFontMetric(theCourier).stringWidth("WW"), width(theRow.getChild(2)));
            assertEquals("?", theRow.getChild(3).getAtomValue());
            assertEquals("3", ((Fraction) theRow.getChild(4)).getLineThickness().getNameXML());
        }
    }

    /**
     * Each document, loaded by URL (so validated: it names the shipped DTD), draws as its tree
     * written back and read from a stream draws.
     */
    @Test
    public void writtenDocumentsDrawTheSame() throws Exception {
        URL[] theDocuments = { SYRINOR, MATHML, XmlDocumentsTest.class.getResource("algebra.xml"),
                               XmlDocumentsTest.class.getResource("gallery.xml") };
        for (int i = 0; i < theDocuments.length; i++) {
            // The relative DTD reference is made absolute against the location of SYRINOR, so the
            // copy in a temporary directory still validates.
            String theText = new String(Files.readAllBytes(Paths.get(theDocuments[i].toURI())), "ISO-8859-1")
                .replace("\"syrinor.dtd\"", "\"" + new URL(SYRINOR, "syrinor.dtd") + "\"");
            File theFile = File.createTempFile("document", ".xml");
            theFile.deleteOnExit();
            Files.write(theFile.toPath(), theText.getBytes("ISO-8859-1"));
            ASCIIFacade theFacade = new ASCIIFacade();
            new DefaultLoader().load(theFile.toURI().toURL(), theFacade);
            // Only the gallery document gets extra glyphs, each inserted at index 0 of the top
            // glyph, so they end up before its own children in reverse order: column, insets, the
            // wide letter, button, link.
            if (i == 3) {
                // A round button and a link of two words, as Test -mini has them.
                GlyphInterface theLink = new Hyperlink(null, null);
                theLink.addChild(Atom.newAtom("see"));
                theLink.addChild(Atom.newAtom("also"));
                theFacade.build(AWTFacadeTest.path(new int[] {0}, new InsertGlyph(theLink, 0)));
                theFacade.build(AWTFacadeTest.path(new int[] {0},
                                                   new InsertGlyph(new LightweightComponentAdapter(new RoundButton()), 0)));
                // A letter outside the 16-bit range, written as one character reference.
                theFacade.build(AWTFacadeTest.path(new int[] {0}, new InsertGlyph(Atom.newAtom("\uD835\uDC00"), 0)));
                // A margin and an indentation set in pixels beside measures in tenths of a blank.
                Insets theInsets = new Insets();
                theInsets.addChild(Atom.newAtom("in"));
                theInsets.setLeftMargin(new Measure(20, UnitInterface.PIXEL));
                Vertical theColumn = new Vertical();
                theColumn.addChild(Atom.newAtom("up"));
                theColumn.addChild(Atom.newAtom("down"));
                theColumn.setIndentation(new Measure(12, UnitInterface.PIXEL));
                theFacade.build(AWTFacadeTest.path(new int[] {0}, new InsertGlyph(theInsets, 0)));
                theFacade.build(AWTFacadeTest.path(new int[] {0}, new InsertGlyph(theColumn, 0)));
            }
            StringWriter theXML = new StringWriter();
            top(theFacade).writeAsXML(theXML);
            String theTree = theXML.toString();
            // Splices the written tree, minus everything up to and including the "?>" that ends
            // its XML declaration, between the original text through "<Root>" (six characters) and
            // the text from "</Root>" on, keeping the prolog and resource declarations.
            String theCopy = theText.substring(0, theText.indexOf("<Root>") + 6) + theTree.substring(theTree.indexOf("?>") + 2)
                + theText.substring(theText.indexOf("</Root>"));
            ASCIIFacade theReread = new ASCIIFacade();
            new DefaultLoader().load(new ByteArrayInputStream(theCopy.getBytes("ISO-8859-1")), theReread);
            // The spliced document is the failure message, so a mismatch shows exactly what was
            // reread.
            assertEquals(theCopy, theFacade.getText(), theReread.getText());
        }
    }

    @Test
    public void clickOnAHyperlinkReachesTheListenersAndMarksItVisited() throws Exception {
        // The project example's first row holds the hyperlink as its fifth child.
        AWTFacade theFacade = formatted(new AWTFacade(SYRINOR));
        // Records event names in arrival order, plus the link carried by the click event.
        final Vector theEvents = new Vector();
        theFacade.addHyperlinkListener(new HyperlinkListenerInterface() {
                public void linkClicked(HyperlinkEvent anEvent) { theEvents.addElement("clicked"); theEvents.addElement(anEvent.getHyperlink()); }
                public void linkEntered(HyperlinkEvent anEvent) { theEvents.addElement("entered"); }
                public void linkExited(HyperlinkEvent anEvent) { theEvents.addElement("exited"); }
            });
        Hyperlink theLink = (Hyperlink) top(theFacade).getChild(0).getChild(4);
        Rectangle theBox = AWTFacadeTest.box(theLink);
        Component theCanvas = AWTFacadeTest.viewer(theFacade);
        // One click at the link's horizontal middle, half its upper-left offset from the box's y;
        // no move event is sent first.
        theCanvas.dispatchEvent(new MouseEvent(theCanvas, MouseEvent.MOUSE_CLICKED, 0L, 0,
                                               theBox.getX() + theBox.getWidth() / 2,
                                               theBox.getY() + theLink.getSizeValue().getUpperLeftY() / 2, 1, false));
        // The click alone must yield entered then clicked, with no exited, and the click event
        // must carry this link.
        assertEquals("[entered, clicked, " + theLink + "]", theEvents.toString());
        assertTrue(theLink.isVisited());
    }
}
