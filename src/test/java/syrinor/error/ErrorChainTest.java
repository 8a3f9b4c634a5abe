package syrinor.error;

import static org.junit.Assert.*;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import syrinor.ASCIIFacade;

/**
 * The end of the error chain while no application handler is set (AWTFacadeTest reaches the one
 * an application sets): errors are printed on the error stream and the caller goes on.
 */
public class ErrorChainTest
{
	@Test
	public void withoutAnApplicationHandlerErrorsArePrintedAndTheCallerGoesOn ()
	{
		ASCIIFacade theFacade = new ASCIIFacade();
		PrintStream theOld = System.err;
		ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
		// Auto-flush is on, and the old stream comes back in the finally block even if report
		// throws.
		System.setErr(new PrintStream(theBytes, true));
		try {
			theFacade.report(new Warning("w"));
			// These two continued warnings print "." each, with no prefix and no line separator.
			// That gives the expected "..".
			theFacade.report(new Warning(".", true));
			theFacade.report(new Warning(".", true));
			// An ImplementationError must also return here, or the test would end before the
			// checks.
			theFacade.report(new ImplementationError("fatal"));
		}
		finally {
			System.setErr(theOld);
		}
		String thePrinted = theBytes.toString();
		assertTrue(thePrinted, thePrinted.startsWith("Warning: w" + System.getProperty("line.separator") + ".."));
		assertTrue(thePrinted, thePrinted.indexOf("ImplementationError: fatal") > 0);
	}
}
