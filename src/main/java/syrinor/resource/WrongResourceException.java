package syrinor.resource;

/**
 * This class of exception is thrown when the named
 * resource is wrong (it couldnt be found for example).
 */
public class WrongResourceException
  extends syrinor.Exception
{
  // Public ----------------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/WrongResourceException.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:12 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Creates a new exception.
   * @param aMessage, the message of the exception.
   */
  public WrongResourceException(String aMessage)
    { super(aMessage); }
}
