package syrinor.error;

/**
 * Unchecked error of the toolkit. It is thrown or reported to an error handler, which calls
 * back managedBy so the error picks the handler's method that fits it.
 */
public class Error extends java.lang.Error
{
	/**
	 * Extends java.lang.Error, so it is unchecked and is not caught by catch (Exception).
	 */
	public Error ()
	{
		super();
	}

	public Error (String aMessage)
	{
		super(aMessage);
	}

	/**
	 * An error is fatal: it calls back manageFatalError of the handler.
	 */
	public void managedBy (ErrorHandlerInterface aHandler)
	{
		// The handler method is chosen by the type of the error through this callback, not by the
		// handler.
		aHandler.manageFatalError(this);
	}
}
