package syrinor;

import static org.junit.Assert.*;
import org.junit.Test;

import syrinor.box.Atom;
import syrinor.box.GlyphInterface;
import syrinor.box.Vertical;
import syrinor.event.PrintEvent;
import syrinor.event.PrintListenerInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

/**
 * Printing needs a print service (a CUPS queue), even into a file.
 */
public class PSFacadeTest
{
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
		theFacade.removePrintListener(theRemoved);
		File theFile = File.createTempFile("syrinor", ".ps");
		theFile.deleteOnExit();

		theFacade.print(theFile.getPath());

		String thePostScript = new String(Files.readAllBytes(theFile.toPath()), "ISO-8859-1");
		assertTrue(thePostScript.startsWith("%!PS"));
		int thePages = thePostScript.split("%%Page: ").length - 1;
		assertTrue(thePages > 1);
		Vector theEvents = theListener._events;
		assertEquals(thePages + 2, theEvents.size());
		assertEquals("initiate", theEvents.firstElement());
		assertEquals("done", theEvents.lastElement());
		int thePercent = 0;
		for (int i = 1; i <= thePages; i++)
		{
			int[] theAdvance = (int[]) theEvents.elementAt(i);
			assertEquals(i, theAdvance[0]);
			assertTrue(theAdvance[1] > thePercent);
			thePercent = theAdvance[1];
		}
		assertEquals(100, thePercent);
		assertTrue(theRemoved._events.isEmpty());
		theFacade.dispose();
	}
}
