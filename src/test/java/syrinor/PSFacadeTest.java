/*
 * Tests printing through PSFacade: each test builds a glyph tree through the facade, prints it
 * into a temporary PostScript file and checks the file or the text on its pages. The first test
 * counts the file's page markers and matches them against a listener's events: initiate, then one
 * advance per page with rising page number and percent, then done. Page text is read back by
 * running ghostscript's txtwrite device in read, which other test classes can call. The wrapping
 * test compares each character's right edge with the page width, and the last test edits the tree
 * with paths between buildInit and buildComplete before printing.
 */
package syrinor;

import static org.junit.Assert.*;
import org.junit.Test;

import syrinor.box.Atom;
import syrinor.box.GlyphInterface;
import syrinor.box.Paragraph;
import syrinor.box.Vertical;
import syrinor.event.PrintEvent;
import syrinor.event.PrintListenerInterface;
import syrinor.path.InsertGlyph;
import syrinor.path.RemoveGlyph;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Printing needs a print service (a CUPS queue), even into a file. What is
 * on the pages is read back by ghostscript's text extraction.
 */
public class PSFacadeTest
{
	/**
	 * Events are kept in arrival order, so the advance for page i sits at index i, between
	 * initiate at 0 and done at the end.
	 */
	static class Recorder implements PrintListenerInterface
	{
		Vector _events = new Vector();

		public void printInitiate (PrintEvent anEvent)
		{
			_events.addElement("initiate");
		}

		public void printAdvance (PrintEvent anEvent)
		{
			_events.addElement(new int[] {anEvent.getPageNumber(), anEvent.getPercentDone()});
		}

		public void printDone (PrintEvent anEvent)
		{
			_events.addElement("done");
		}
	}

	@Test
	public void aTreeTallerThanAPageIsPrintedOnSeveralPages () throws java.lang.Exception
	{
		PSFacade theFacade = new PSFacade(new FacadeInitializer());
		GlyphInterface theRows = new Vertical(new Measure(0, UnitInterface.BLANK_TENTH), new Measure(0, UnitInterface.LINE_TENTH));
		for (int i = 0; i < 100; i++)
			theRows.addChild(Atom.newAtom("row " + i));
		AWTFacadeTest.build(theFacade, theRows);
		Recorder theListener = new Recorder();
		Recorder theRemoved = new Recorder();
		theFacade.addPrintListener(theListener);
		theFacade.addPrintListener(theRemoved);
		// Adding and then removing theRemoved checks removal: its own event list must stay empty.
		theFacade.removePrintListener(theRemoved);
		File theFile = File.createTempFile("syrinor", ".ps");
		theFile.deleteOnExit();

		theFacade.print(theFile.getPath());

		String thePostScript = new String(Files.readAllBytes(theFile.toPath()), "ISO-8859-1");
		assertTrue(thePostScript.startsWith("%!PS"));
		// Splitting on the page marker gives one piece more than there are markers, e.g. three
		// pages give four pieces.
		int thePages = thePostScript.split("%%Page: ").length - 1;
		assertTrue(thePages > 1);
		Vector theEvents = theListener._events;
		// One advance per page plus initiate and done, e.g. three pages give five events.
		assertEquals(thePages + 2, theEvents.size());
		assertEquals("initiate", theEvents.firstElement());
		assertEquals("done", theEvents.lastElement());
		int thePercent = 0;
		for (int i = 1; i <= thePages; i++)
		{
			int[] theAdvance = (int[]) theEvents.elementAt(i);
			assertEquals(i, theAdvance[0]);
			// The percent must rise strictly from page to page and reach exactly 100 on the last.
			assertTrue(theAdvance[1] > thePercent);
			thePercent = theAdvance[1];
		}
		assertEquals(100, thePercent);
		assertTrue(theRemoved._events.isEmpty());
		theFacade.dispose();
	}

	/** Prints aFacade into aFile and gives what ghostscript reads on its pages. */
	private static String printed (PSFacade aFacade, File aFile, int aFormat) throws java.lang.Exception
	{
		aFacade.print(aFile.getPath());
		return read(aFile, aFormat);
	}

	/**
	 * What ghostscript reads on the pages of aFile, in its text format
	 * aFormat (1: each character with its box, 3: text).
	 */
	public static String read (File aFile, int aFormat) throws java.lang.Exception
	{
		// txtwrite sends the extracted text to standard output ("-"), and the batch flags keep gs
		// from waiting for input.
		Process theGs = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite",
			"-dTextFormat=" + aFormat, "-sOutputFile=-", aFile.getPath()).start();
		// With the "\\A" delimiter next() returns the whole output as one token.
		String theText = new Scanner(theGs.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The output is read before waitFor, so gs can write all of it first.
		assertEquals(0, theGs.waitFor());
		return theText;
	}

	/** The paragraph wraps within the page: every word is printed, none past the paper's right edge. */
	@Test
	public void aParagraphWiderThanThePageWrapsWithinIt () throws java.lang.Exception
	{
		PSFacade theFacade = new PSFacade();
		Paragraph theParagraph = new Paragraph(10, 0, 0);
		StringBuffer theWords = new StringBuffer();
		for (int i = 10; i < 70; i++)
		{
			theParagraph.addChild(Atom.newAtom("word" + i));
			theWords.append("word" + i);
		}
		AWTFacadeTest.build(theFacade, theParagraph);
		File theFile = File.createTempFile("syrinor", ".ps");
		theFile.deleteOnExit();

		String thePage = printed(theFacade, theFile, 1);

		// The first number after "/PageSize [" is the page width, taken as the right edge.
		Matcher thePageSize = Pattern.compile("/PageSize \\[([0-9.]+) ").matcher(new String(Files.readAllBytes(theFile.toPath()), "ISO-8859-1"));
		assertTrue(thePageSize.find());
		double theRightEdge = Double.parseDouble(thePageSize.group(1));
		// Group 1 is the third bbox number, the character's right x; group 2 is the character.
		Matcher theCharacters = Pattern.compile("<char bbox=\"[0-9.]+ [0-9.]+ ([0-9.]+) [0-9.]+\" c=\"(.)\"").matcher(thePage);
		StringBuffer thePrinted = new StringBuffer();
		while (theCharacters.find())
		{
			assertTrue(theCharacters.group(2) + " ends at " + theCharacters.group(1), Double.parseDouble(theCharacters.group(1)) <= theRightEdge);
			// Blanks are trimmed away, since theWords has no separators between words.
			thePrinted.append(theCharacters.group(2).trim());
		}
		assertEquals(theWords.toString(), thePrinted.toString());
		// More than four pieces means at least four text lines.
		assertTrue(thePage.split("<line>").length > 4);
		theFacade.dispose();
	}

	/** The tree is formatted before a path removes from it, so the removed line has a size. */
	@Test
	public void aDocumentEditedBeforePrintingIsPrintedAsEdited () throws java.lang.Exception
	{
		PSFacade theFacade = new PSFacade(new FacadeInitializer());
		Vertical theLines = new Vertical();
		theLines.addChild(Atom.newAtom("first"));
		theLines.addChild(Atom.newAtom("second"));
		theLines.addChild(Atom.newAtom("third"));
		// The empty path inserts theLines as the root's first son; path {0} then removes its
		// second son, "second".
		theFacade.buildInit(AWTFacadeTest.path(new int[0], new InsertGlyph(theLines, 0)));
		theFacade.build(AWTFacadeTest.path(new int[] {0}, new RemoveGlyph(1)));
		theFacade.buildComplete();
		File theFile = File.createTempFile("syrinor", ".ps");
		theFile.deleteOnExit();

		// Runs of whitespace are collapsed, so only the order of the printed words is compared.
		assertEquals("first third", printed(theFacade, theFile, 3).trim().replaceAll("\\s+", " "));
		theFacade.dispose();
	}
}
