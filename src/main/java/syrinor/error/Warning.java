package syrinor.error;

/**
 * An error after which the work goes on: it calls back manageWarning of the handler.
 */
public class Warning extends syrinor.error.Error
{
	/**
	 * False unless the two-argument constructor is given true.
	 */
	private boolean _inline;

	public Warning (String aMessage)
	{
		this(aMessage, false);
	}

	/**
	 * An inline warning is printed without a line of its own, so a repeated warning such as "."
	 * shows as a row of progress dots.
	 */
	public Warning (String aMessage, boolean anInline)
	{
		super(aMessage);
		_inline = anInline;
	}

	public final boolean isInline ()
	{
		return _inline;
	}

	/**
	 * A warning always reaches manageWarning, never manageFatalError, so handlers need no
	 * instanceof to tell the two apart.
	 */
	public void managedBy (ErrorHandlerInterface aHandler)
	{
		aHandler.manageWarning(this);
	}
}
