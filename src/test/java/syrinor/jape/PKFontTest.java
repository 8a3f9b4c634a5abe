/*
 * Checks the PK bitmap font reader against a font file in fonts/ and against hand-built byte
 * arrays, then draws with a face built on it. FONTS points at the fonts folder relative to the
 * working directory, and owner supplies a Canvas, black on white, that PKFace.open takes along
 * with folder, name, resolution and a scale factor. The tests cover the character count and
 * metrics, raster decoding, that drawn ink falls inside each character's reported box, and that
 * truncated or absent files are refused.
 */
package syrinor.jape;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Reads the PK font shipped in fonts/ (a copy of Computer Modern cmr12 at 600 dpi; the expected
 * numbers are those pktype prints for it) and draws with it.
 */
public class PKFontTest {

    /**
     * Built by a method because a field initializer cannot handle the checked exception of toURL.
     */
    static final URL FONTS = fonts();

    static URL fonts() {
        // MalformedURLException is an IOException; it is rethrown as an Error so class loading
        // fails loudly.
        try { return new File("fonts").toURI().toURL(); } catch (IOException e) { throw new Error(e); }
    }

    static Canvas owner() {
        Canvas theCanvas = new Canvas();
        theCanvas.setForeground(Color.black);
        theCanvas.setBackground(Color.white);
        return theCanvas;
    }

    @Test
    public void decodesShortPacketsWithRunsAndRepeatCounts() throws IOException {
        BitMapFont theFont = PKBitMapFont.open(FONTS, "laurass12", 600);
        int theCount = 0;
        // Only codes 0 to 255 are probed; exactly 128 of them must have a character.
        for (int i = 0; i < 256; i++) if (theFont.getChar(i) != null) theCount++;
        assertEquals(128, theCount);
        // pktype: Height = 71  Width = 66  X-offset = -3  Y-offset = 70, runs
        // (32)2(63)[2]4(61)[2]6(59)...: row 0 black at 32-33, rows 1-3 at 31-34, rows 4-6 at 30-35.
        BitMapChar theA = theFont.getChar('A');
        assertArrayEquals(new int[] {66, 71, -3, 70},
                new int[] {theA.width, theA.height, theA.xoffset, theA.yoffset});
        // One byte per pixel, rows in order, so pixel (x, row) is at row * 66 + x.
        byte[] theBits = theA.bitmap();
        for (int theRow = 0; theRow < 7; theRow++) {
            // The black span runs from theFrom up to 66 - theFrom exclusive: for row 0, 32 to 34,
            // so columns 32 and 33.
            int theFrom = theRow == 0 ? 32 : theRow < 4 ? 31 : 30;
            for (int x = 0; x < 66; x++)
                assertEquals("row " + theRow + " col " + x, x >= theFrom && x < 66 - theFrom ? 1 : 0,
                        theBits[theRow * 66 + x]);
        }
        // Largest Y-offset and largest Height - Y-offset over all characters pktype lists.
        assertEquals(74, theFont.getAscent());
        assertEquals(26, theFont.getDescent());
        // The height is ascent plus descent: 74 + 26 = 100.
        assertEquals(100, theFont.getHeight());
    }

    @Test
    public void decodesRawRastersAndTheExtendedAndLongForms() throws IOException {
        byte[] theFile = {
            (byte) 247, 89, 1, 'x', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            // code 1, extended short form, raw 3x3 raster X.X/.X./X.X, offsets -1, 2
            (byte) 0xE4, 0, 15, 1, 0, 0, 0, 0, 0, 0, 3, 0, 3, (byte) 0xFF, (byte) 0xFF, 0, 2,
            (byte) 0xAA, (byte) 0x80,
            // code 2, long form, dyn_f 1, black first: 1 black, repeat 2, 1 white: X./X./X.
            0x1F, 0, 0, 0, 31, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 3, 0x1E, 0x20, 0x10,
            (byte) 246, (byte) 245 };
        // The constructor reads the stream itself; bitmaps is indexed by character code.
        BitMapChar[] theChars = new RawPKFont(new ByteArrayInputStream(theFile), "test").bitmaps;
        // Code 1 is three by three, so nine entries row by row.
        assertArrayEquals(new byte[] {1, 0, 1, 0, 1, 0, 1, 0, 1}, theChars[1].bitmap());
        assertArrayEquals(new int[] {3, 3, -1, 2},
                new int[] {theChars[1].width, theChars[1].height, theChars[1].xoffset, theChars[1].yoffset});
        // Code 2 is two wide and three tall, so six entries.
        assertArrayEquals(new byte[] {1, 0, 1, 0, 1, 0}, theChars[2].bitmap());
        assertArrayEquals(new int[] {2, 3, 0, 3},
                new int[] {theChars[2].width, theChars[2].height, theChars[2].xoffset, theChars[2].yoffset});
    }

    @Test
    public void drawsAStringInsideTheReportedBounds() {
        // The cast gives access to draw and to the ImageChar offsets used below.
        ImageFont theFont = (ImageFont) PKFace.open(owner(), FONTS, "laurass12", 600, 1.5).getFont();
        BufferedImage theImage = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics theGraphics = theImage.getGraphics();
        String theText = "Ag";
        // The pen starts at x 10 on baseline y 60.
        theFont.draw(theGraphics, theText, 10, 60);
        theGraphics.dispose();
        boolean[] theInked = new boolean[theText.length()];
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 200; x++) {
                // An ARGB image starts fully transparent, so 0 marks an untouched pixel and
                // anything else is ink.
                if (theImage.getRGB(x, y) == 0) continue;
                int theInside = -1;
                int theLeft = 10;
                for (int i = 0; i < theText.length(); i++) {
                    ImageChar theChar = theFont.getChar(theText.charAt(i));
                    // Each box is placed as the loop assumes draw places it: top at baseline minus
                    // yoffset, left moved by minus xoffset, so an xoffset of -3 starts the box
                    // three pixels right of the pen.
                    int theTop = 60 - theChar.yoffset;
                    theLeft -= theChar.xoffset;
                    if (x >= theLeft && x < theLeft + theChar.width && y >= theTop && y < theTop + theChar.height)
                        theInside = i;
                    // The pen then advances by the width, keeping the xoffset shift for the next
                    // character.
                    theLeft += theChar.width;
                }
                // A pixel inside two boxes is credited to the later one; outside all of them it
                // fails the test.
                assertTrue("pixel " + x + "," + y + " outside every character", theInside >= 0);
                theInked[theInside] = true;
            }
        // Both A and g must have put down ink.
        assertTrue(Arrays.toString(theInked), theInked[0] && theInked[1]);
    }

    @Test
    public void damagedFilesAreRefused() throws IOException {
        byte[] theFile = Files.readAllBytes(new File("fonts/laurass12.600pk").toPath());
        // One copy stops halfway; the other drops the first byte and keeps only 99 bytes.
        byte[][] theDamaged = {Arrays.copyOf(theFile, theFile.length / 2), Arrays.copyOfRange(theFile, 1, 100)};
        for (int i = 0; i < theDamaged.length; i++) {
            try {
                // Each damaged copy must make the constructor throw IOException.
                new RawPKFont(new ByteArrayInputStream(theDamaged[i]), "damaged");
                fail("damaged file " + i + " read");
            } catch (IOException e) {
            }
        }
        // The copy is written as half.600pk, the name-dot-resolution-pk form of the shipped file,
        // so open finds it by name and resolution.
        File theFolder = Files.createTempDirectory("pk").toFile();
        FileOutputStream theOutput = new FileOutputStream(new File(theFolder, "half.600pk"));
        theOutput.write(theDamaged[0]);
        theOutput.close();
        // open returns null rather than throwing, both for a damaged file and for a name with no
        // file.
        assertNull(PKFace.open(owner(), theFolder.toURI().toURL(), "half", 600, 1.5));
        assertNull(PKFace.open(owner(), FONTS, "missing", 600, 1.5));
    }
}
