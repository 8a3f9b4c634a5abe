package syrinor.various;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import syrinor.ASCIIFacade;
import syrinor.PSFacadeTest;
import syrinor.box.GlyphInterface;
import syrinor.error.DefaultErrorHandler;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.Warning;
import syrinor.internal.GlyphViewerInterface;
import syrinor.io.xml.DefaultLoader;

/**
 * The test program run as a user runs it, in each scenario of TestThread: the tree its comments
 * describe is built and drawn, and nothing reaches the end of the error chain or escapes a thread.
 */
public class TestProgramTest
{
	/**
	 * This path is relative to the working directory, the project root.
	 */
	private static final String DOCUMENT = "src/main/resources/syrinor/examples/syrinor.xml";

	/** What reaches the end of the error chain or escapes a thread. */
	private final Vector _errors = new Vector();

	/** The standard output, kept aside from the box code's trace lines while the program runs. */
	private PrintStream _out;

	@Before
	public void setUp ()
	{
		_out = System.out;
		// The program's trace output is thrown away; overriding the array write as well skips the
		// byte-by-byte loop.
		System.setOut(new PrintStream(new OutputStream() {
			public void write (byte[] b, int off, int len) {}
			public void write (int b) {}
		}));
		// These settings are static and the program runs in this same virtual machine, so they are
		// reset before each test so that none carries over.
		TestThread.ALPHABET_TEST_FLAG = false;
		TestThread.MINI_TEST_FLAG = false;
		TestThread.XML_TEST_FLAG = false;
		TestThread.ITERATIONS = 1000000;
		syrinor.various.Test.ROOT_GLYPH = null;
		// This handler takes every error and has no successor, so anything that reaches the end of
		// the chain is recorded here.
		DefaultErrorHandler.DEFAULT = new ErrorHandler() {
			public boolean canHandleError () { return true; }
			public boolean hasNextErrorHandler () { return false; }
			public ErrorHandlerInterface getNextErrorHandler () { return null; }
			public void manageFatalError (syrinor.error.Error e) { _errors.addElement(e); }
			public void manageWarning (Warning w) { _errors.addElement(w.getMessage()); }
		};
		// Exceptions that escape any thread, the event thread included, are recorded so that
		// noErrors() fails the test.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException (Thread t, Throwable e) { _errors.addElement(e); }
		});
	}

	@After
	public void tearDown ()
	{
		Frame[] theFrames = Frame.getFrames();
		for (int i = 0; i < theFrames.length; i++)
			theFrames[i].dispose();
		DefaultErrorHandler.DEFAULT = null;
		Thread.setDefaultUncaughtExceptionHandler(null);
		System.setOut(_out);
	}

	private BufferedImage _shot;

	/**
	 * Runs the program in a window; keeps in _shot what the window shows once drawn, and returns
	 * the glyph the scenario inserted at the root.
	 */
	private GlyphInterface run (String[] args) throws Exception
	{
		syrinor.various.Test.main(args);
		// Five rounds of emptying the event queue, each followed by 200 ms of sleep (about one
		// second in all), let the window lay out and draw before the capture.
		for (int i = 0; i < 5; i++) {
			EventQueue.invokeAndWait(new Runnable() { public void run () {} });
			Thread.sleep(200);
		}
		Frame[] theFrames = Frame.getFrames();
		Container theWindow = null;
		// The last visible frame is taken as the program's window.
		for (int i = 0; i < theFrames.length; i++)
			if (theFrames[i].isVisible())
				theWindow = theFrames[i];
		// A JFrame keeps its components in its content pane; the view is that pane's first
		// component.
		if (theWindow instanceof JFrame)
			theWindow = ((JFrame) theWindow).getContentPane();
		Component theView = theWindow.getComponent(0);
		Point theCorner = theView.getLocationOnScreen();
		// Robot reads the screen itself, so the view must be showing and uncovered on the display.
		_shot = new Robot().createScreenCapture(new Rectangle(theCorner, theView.getSize()));
		noErrors();
		return ((GlyphViewerInterface) theView).getFacade().getRootGlyph().getChild(0);
	}

	private void noErrors ()
	{
		// The message gives the number of errors and the first one; it is empty when there are
		// none.
		assertEquals(_errors.isEmpty() ? "" : _errors.size() + " errors, first " + _errors.elementAt(0),
		             0, _errors.size());
	}

	/** Pixels of the shot within 40 of colour rgb on each component. */
	private int count (int rgb)
	{
		int theCount = 0;
		for (int x = 0; x < _shot.getWidth(); x++)
			for (int y = 0; y < _shot.getHeight(); y++) {
				int p = _shot.getRGB(x, y);
				boolean near = true;
				// Blue, green and red must each differ by less than 40; alpha is ignored. For
				// example, 0xe0c0c0 counts as near 0xffafaf (differences 31, 17 and 17).
				for (int shift = 0; shift < 24; shift += 8)
					near &= Math.abs(((p >> shift) & 255) - ((rgb >> shift) & 255)) < 40;
				if (near)
					theCount++;
			}
		return theCount;
	}

	@Test
	public void alphabetAddsAParagraphAnIteration () throws Exception
	{
		// Its paragraphs hold keywords of the style "bar", which has no font.
		GlyphInterface theBigV = run(new String[] { "-alphabet", "-iterations", "4" });
		assertEquals(4, theBigV.numberOfChildren());
		assertEquals(1311, theBigV.getChild(0).getChild(4).numberOfChildren());
		assertEquals(93, theBigV.getChild(3).numberOfChildren());
		assertTrue("text drawn", count(0x000000) > 500);
	}

	@Test
	public void insertionReachesFiveHundredRowsInSwing () throws Exception
	{
		GlyphInterface theBigV = run(new String[] { "-swing" }).getChild(5).getChild(0);
		assertEquals(500, theBigV.numberOfChildren());
		assertEquals(46, theBigV.getChild(29).numberOfChildren());
		assertEquals(44, theBigV.getChild(499).numberOfChildren());
		assertTrue("yellow box drawn", count(0xffff00) > 5000);
	}

	@Test
	public void galleryInItsRefreshZone () throws Exception
	{
		// The zone decorates the gallery: its children are the gallery's.
		assertEquals(17, run(new String[] { "-mini" }).numberOfChildren());
		assertTrue("zone outlined in red", count(0xff0000) > 500);
		assertTrue("pink behind {New}", count(0xffafaf) > 500);
	}

	/** The document in place of the gallery, as text and as PostScript. */
	@Test
	public void documentPrintedAsTextAndPostScript () throws Exception
	{
		ByteArrayOutputStream theText = new ByteArrayOutputStream();
		// Replaces the null stream from setUp for this test; tearDown restores the real output.
		System.setOut(new PrintStream(theText, true));
		syrinor.various.Test.main(new String[] { "-ascii", "-xml", DOCUMENT });
		// The text ends with the document, as it draws alone, inside the refresh zone's outline
		// drawn over its edge cells.
		String[] thePrinted = theText.toString().split("\n");
		noErrors();
		// Disposes the program's frames and restores output and handlers before the document is
		// loaded alone; @After runs tearDown again.
		tearDown();
		ASCIIFacade theAlone = new ASCIIFacade();
		new DefaultLoader().load(new File(DOCUMENT).getAbsoluteFile().toURL(), theAlone);
		String[] theRows = theAlone.getText().split("\n");
		// The document's rows are the last rows printed.
		int theFirst = thePrinted.length - theRows.length;
		int theWidth = thePrinted[theFirst].length();
		assertEquals(theWidth, theRows[0].length());
		for (int i = 1; i < theRows.length - 1; i++) {
			StringBuffer theRow = new StringBuffer(theRows[i]);
			// setLength pads a short row with '\0', which becomes a space. The outline replaces
			// the first and last columns, and the loop skips the first and last rows. For example,
			// with width 10, the row "ab" becomes "ab" followed by eight spaces, and columns 1 to
			// 8 are compared.
			theRow.setLength(theWidth);
			String theInside = theRow.toString().replace('\0', ' ').substring(1, theWidth - 1);
			assertEquals("|" + theInside + "|", thePrinted[theFirst + i]);
		}

		// Printed by the program on its own, which ends once the document is printed.
		File thePs = File.createTempFile("test", ".ps");
		thePs.deleteOnExit();
		// A separate virtual machine with the same class path shows that the program ends by
		// itself. Its output is discarded so that a full pipe cannot block it.
		Process theProgram = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), "syrinor.various.Test", "-ps", thePs.getPath(),
			"-xml", DOCUMENT).redirectOutput(ProcessBuilder.Redirect.DISCARD)
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// waitFor gives false if the program is still running after 60 seconds.
		assertTrue("ended", theProgram.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, theProgram.exitValue());
		// Whitespace is removed so that text split over several PostScript lines or strings still
		// matches.
		String thePage = PSFacadeTest.read(thePs, 3).replaceAll("\\s", "");
		assertTrue(thePage, thePage.contains("Helloworldnamedanonymouslink"));
	}
}
