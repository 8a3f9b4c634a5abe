package syrinor.selection;

/**
 * Carries only a message, passed unchanged to syrinor.Exception. It adds no fields of its own.
 */
public class WrongSelectionException
  extends syrinor.Exception
{
  // Public --------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/WrongSelectionException.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:15 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Creates a new exception.
   * @param aMessage, the message of the exception.
   */
  public WrongSelectionException(String aMessage)
    { super(aMessage); }
}
