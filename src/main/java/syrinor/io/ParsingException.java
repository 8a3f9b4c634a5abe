package syrinor.io;

/**
 * Specific exceptions to be thrown by the <code>XMLLoaderInterface</code> interface.
 *
 * @see XMLLoaderInterface
 */

public final class ParsingException extends Exception {

  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/ParsingException.java,v $ $revision$ $Date: 1998/11/23 14:51:49 $ Copyright 1998 Example Lab.";

  /** Default exception. */
  
  public ParsingException() {}

  /** Exception with a diagnostic message. */
  
  public ParsingException(String aMessage) {
    // DefaultLoader passes a caught exception's toString() here, so only that text survives, not
    // the cause's type or stack.
    super(aMessage);
  }

}
