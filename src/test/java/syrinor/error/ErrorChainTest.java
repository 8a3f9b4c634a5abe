package syrinor.error;

import static org.junit.Assert.*;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;

public class ErrorChainTest
{
	/** Passes errors on to its next handler, or handles them itself when it has none. */
	static class Link extends ErrorHandler
	{
		ErrorHandlerInterface _next;
		String _managed = "";

		Link (ErrorHandlerInterface aNext) { _next = aNext; }
		public boolean canHandleError () { return false; }
		public boolean hasNextErrorHandler () { return _next != null; }
		public ErrorHandlerInterface getNextErrorHandler () { return _next; }
	}

	static class Recorder extends Link
	{
		Recorder () { super(null); }
		public boolean canHandleError () { return true; }
		public void manageFatalError (syrinor.error.Error e) { _managed += "fatal:" + e.getMessage() + ";"; }
		public void manageWarning (Warning w) { _managed += "warning:" + w.getMessage() + ";"; }
	}

	@After
	public void resetDefault ()
	{
		DefaultErrorHandler.DEFAULT = null;
	}

	private static String stderrOf (Link aHandler, syrinor.error.Error anError)
	{
		PrintStream theOld = System.err;
		ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(theBytes, true));
		try {
			aHandler.report(anError);
		}
		finally {
			System.setErr(theOld);
		}
		return theBytes.toString();
	}

	@Test
	public void warningsAndErrorsReachTheirManageMethodDownTheChain ()
	{
		Recorder theEnd = new Recorder();
		Link theStart = new Link(theEnd);
		theStart.report(new Warning("w"));
		theStart.report(new ImplementationError("e"));
		theStart.report(new ShouldNotBeCalledError());
		assertEquals("warning:w;fatal:e;fatal:null;", theEnd._managed);
	}

	@Test
	public void defaultTakesThePlaceOfInstanceWhenSet ()
	{
		Link theLonely = new Link(null);
		String thePrinted = stderrOf(theLonely, new Warning("printed"));
		assertTrue(thePrinted, thePrinted.indexOf("printed") >= 0);
		assertEquals(".", stderrOf(theLonely, new Warning(".", true)));
		Recorder theHook = new Recorder();
		DefaultErrorHandler.DEFAULT = theHook;
		assertEquals("", stderrOf(theLonely, new ImplementationError("hooked")));
		assertEquals("fatal:hooked;", theHook._managed);
	}
}
