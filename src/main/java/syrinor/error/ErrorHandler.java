package syrinor.error;

/**
 * Base of the error handlers: reporting follows the chain of handlers and ends with the default
 * handler.
 */
public abstract class ErrorHandler implements ErrorHandlerInterface
{
	protected ErrorHandler ()
	{
	}

	/**
	 * Handled here when canHandleError, else passed to the next handler, else to
	 * DefaultErrorHandler.DEFAULT when an application set it, else to DefaultErrorHandler.INSTANCE.
	 */
	public void report (syrinor.error.Error anError)
	{
		// A handler that can handle an error keeps it even when a next handler exists. DEFAULT,
		// when set, is preferred to INSTANCE.
		if (canHandleError())
			handleError(anError);
		else
		if (hasNextErrorHandler())
			getNextErrorHandler().report(anError);
		else
		if (DefaultErrorHandler.DEFAULT != null)
			DefaultErrorHandler.DEFAULT.report(anError);
		else
			DefaultErrorHandler.INSTANCE.report(anError);
	}

	/**
	 * The error calls back manageFatalError or manageWarning.
	 */
	public void handleError (syrinor.error.Error anError)
	{
		anError.managedBy(this);
	}

	/**
	 * A handler that passes errors on never manages them.
	 */
	public void manageFatalError (syrinor.error.Error anError)
	{
		// Reached only when a subclass answers true to canHandleError without overriding this
		// method.
		throw new ShouldNotBeCalledError();
	}

	public void manageWarning (Warning aWarning)
	{
		throw new ShouldNotBeCalledError();
	}
}
