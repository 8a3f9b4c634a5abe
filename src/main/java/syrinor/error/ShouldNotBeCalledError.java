package syrinor.error;

/**
 * A method was called that the class defines only to fulfil an interface.
 */
public class ShouldNotBeCalledError extends syrinor.error.Error
{
	/**
	 * Carries no message: the stack trace shows which method was reached.
	 */
	public ShouldNotBeCalledError ()
	{
		super();
	}
}
