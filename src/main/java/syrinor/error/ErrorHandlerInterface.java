package syrinor.error;

/**
 * A link of the chain that errors follow: a handler either handles an error itself or passes it
 * to the next handler of the chain.
 */
public interface ErrorHandlerInterface
{
	/**
	 * Tells whether errors reported here are handled here rather than passed on.
	 */
	boolean canHandleError ();

	/**
	 * Handles an error reported here.
	 */
	void handleError (syrinor.error.Error anError);

	/**
	 * Gives the next handler of the chain.
	 */
	ErrorHandlerInterface getNextErrorHandler ();

	/**
	 * report calls getNextErrorHandler only when this answers true.
	 */
	boolean hasNextErrorHandler ();

	/**
	 * Called back by an error that is not a warning.
	 */
	void manageFatalError (syrinor.error.Error anError);

	/**
	 * Called back by a warning.
	 */
	void manageWarning (Warning aWarning);

	/**
	 * Reports an error: handles it here or passes it along the chain.
	 */
	void report (syrinor.error.Error anError);
}
