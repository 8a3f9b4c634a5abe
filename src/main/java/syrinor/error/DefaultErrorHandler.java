package syrinor.error;

/**
 * The end of every error chain. An application may set DEFAULT to receive the errors no other
 * handler takes; while it is null they go to INSTANCE, which prints them on the standard error
 * stream and returns, since callers go on after reporting.
 */
public class DefaultErrorHandler extends ErrorHandler
{
	/**
	 * Public and writable, so an application can install its own handler.
	 */
	public static ErrorHandlerInterface DEFAULT = null;
	public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

	/**
	 * Private constructor, so INSTANCE is the only instance.
	 */
	private DefaultErrorHandler ()
	{
	}

	public final boolean canHandleError ()
	{
		// The end of the chain accepts every error and has no next handler.
		return true;
	}

	public final boolean hasNextErrorHandler ()
	{
		return false;
	}

	public final ErrorHandlerInterface getNextErrorHandler ()
	{
		return null;
	}

	public void manageFatalError (syrinor.error.Error anError)
	{
		// The error is only printed, not rethrown, so the reporting code goes on.
		anError.printStackTrace();
	}

	public void manageWarning (Warning aWarning)
	{
		// Inline warnings get no prefix and no newline, so they continue the current line.
		if (aWarning.isInline())
			System.err.print(aWarning.getMessage());
		else
			System.err.println("Warning: " + aWarning.getMessage());
	}
}
