package syrinor.io;

import java.io.IOException;
import java.io.Writer;

/**
 * Objects which are to be used in a persistent framework
 * may implement this interface.
 * <p>Provided that the objects to write are saved in a
 * simple (non object-oriented) output stream, they may redefine the
 * {@link #writeAsXML(Writer)} method.
 *
 * @see ExternalizableInterface
 */

public interface ExternalizableAsXMLInterface
  extends ExternalizableInterface
{
  /**
   * This field hides ExternalizableInterface.VERSION_ID, so the name gives this file's string when
   * reached through this interface and the parent's string otherwise.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/ExternalizableAsXMLInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:49 $ Copyright 1998 Example Lab.";

  /** 
   * Writes the state of the component to a stream (serialization).
   *
   * @param aWriter the char stream to which the object state will
   *   be written.
   * @throws IOException if the objects cannot be written.
   */

  public void writeAsXML(Writer aWriter)
    throws IOException;

}
