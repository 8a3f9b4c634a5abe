package syrinor;

/**
 * Checked exception of the toolkit, the base of the wrong resource and wrong selection
 * exceptions.
 */
public class Exception extends java.lang.Exception
{
	/**
	 * Within package syrinor, an unqualified Exception means this class.
	 */
	public Exception (String aMessage)
	{
		super(aMessage);
	}
}
