package syrinor.io;

import syrinor.FacadeInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An interface to a parsing module. The general purpose of an instance
 * of this interface is to parse an input stream or file (or whatever
 * supported means of communication), analyze it and build its contents
 * into the facade's object.
 *
 */

public interface XMLLoaderInterface {

  /** For static tracking of source versions. */
  public static final String VERSION_ID = 
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/XMLLoaderInterface.java,v $ $revision$ $Date: 1999/08/11 08:36:54 $ Copyright 1998 Example Lab.";

  // ------------------------------------------------------------------------
  // Instantiation methods
  // ------------------------------------------------------------------------

  /** 
   * Loads a document and fills in a {@link FacadeInterface} object.
   *
   * @param aStream the input stream used to load.
   * @param aFacade the destination object.
   * @exception ParsingException if the stream does not contain a
   *   syrinor file, or a Facade instance.
   * @exception IOException if other general I/O problem occurs.
   */

  public void load(InputStream aStream, FacadeInterface aFacade)
    throws ParsingException, IOException;

  // ------------------------------------------------------------------------

  /** 
   * Obtains a facade rendering from subdocuments represented by
   * the {@link URL} given in parameter.
   *
   * @param aURL the URL to load.
   * @param aFacade a freshly created framework fo the target facade object.
   * @exception ParsingException if the content of the URL does not obey 
   *   the syntax.
   * @exception IOException if other normal I/O problem occurs.
   */

  public void load(URL aURL, FacadeInterface aFacade)
    throws ParsingException, IOException;

}
