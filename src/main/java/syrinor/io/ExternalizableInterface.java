package syrinor.io;

import java.io.IOException;
import java.io.Writer;

/**
 * Objects which are to be used in a persistent framework
 * may implement this interface.
 * <p>Provided that the objects to write are saved in a
 * simple (non object-oriented) output stream, they may redefine the
 * {@link #writeState(Writer, String)} method. If the objects are saved with
 * the object's protocol (e.g., Java's serialization), then this method
 * is not required.
 */

public interface ExternalizableInterface {

  /** For static tracking of source versions. */
  public static final String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/ExternalizableInterface.java,v $ $revision$ $Date: 1999/09/06 08:28:08 $ Copyright 1998 Example Lab.";

  /** 
   * Writes the state of the component to a stream (serialization).
   *
   * @param aWriter the char stream to which the object state will
   *   be written.
   * @param anIndentation a prefix to be added in front of each line
   *   in the result (for pretty-printing).
   * @throws IOException if the objects cannot be written.
   */

  public void writeState (Writer aWriter, String anIndentation)
    throws IOException;

}
