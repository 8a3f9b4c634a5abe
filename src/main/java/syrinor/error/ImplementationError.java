package syrinor.error;

/**
 * Reached a state the implementation does not foresee.
 */
public class ImplementationError extends syrinor.error.Error
{
	/**
	 * The message goes unchanged to the base error.
	 */
	public ImplementationError (String aMessage)
	{
		super(aMessage);
	}
}
