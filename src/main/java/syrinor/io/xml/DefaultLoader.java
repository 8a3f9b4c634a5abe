package syrinor.io.xml;

import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocument;

import syrinor.FacadeInterface;
import syrinor.io.ParsingException;
import syrinor.io.XMLLoaderInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements a purely XML-based loading module.
 *
 */

public final class DefaultLoader
  implements XMLLoaderInterface
{

  /** Tracer for revision numbers. */

  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/xml/DefaultLoader.java,v $ $revision$ $Date: 1999/09/03 16:01:54 $ Copyright 1998 Example Lab.";

  // ========================================================================
  // INTERFACE 
  // ========================================================================
  
  /** 
   * Obtains a facade rendering from the input {@link InputStream}.
   *
   * @param anInput the input stream used to load.
   * @param aFacade the destination object.
   * @exception ParsingException if the stream does not contain a
   *   syrinor file.
   * @exception IOException if other general I/O problem occurs.
   */

  public void load(InputStream anInput, FacadeInterface aFacade)
    throws ParsingException, IOException
  {
    try {
      // The stream is parsed without validation (false), while the URL load below passes true.
      Document doc = XmlDocument.createXmlDocument(anInput, false);
      Element root = doc.getDocumentElement();
      XmlToSyrinor.buildFacade(aFacade, root);
    } catch (SAXException anException) {
      // Only the text of the SAX error is kept; its type and stack trace are lost.
      throw new ParsingException(anException.toString());
    } catch (IOException anException) {
      // I/O failures keep their own type so callers can tell them apart from bad content. This
      // clause must stay before catch (Exception), since the reverse order does not compile.
      throw anException;
    } catch (Exception anException) {
      // Whatever the reader could not build is a document it does not accept.
      throw new ParsingException(anException.toString());
    }
  }

  // ------------------------------------------------------------------------
  
  /** 
   * Obtains a facade rendering from subdocuments represented by
   * the {@link URL} given in parameter.
   *
   * @param docURL the URL to load.
   * @param aFacade a freshly created framework fo the target facade object.
   * @exception ParsingException if the content of the URL does not obey 
   *   the syntax.
   * @exception IOException if other normal I/O problem occurs.
   */

  public void load(URL docURL, FacadeInterface aFacade)
    throws ParsingException, IOException
  {
    try {

      InputSource input = Resolver.createInputSource(docURL, true);
      // This parse validates. A resource the URL cannot open surfaces as IOException, not
      // ParsingException.
      Document    doc   = XmlDocument.createXmlDocument(input, true);
      Element     root  = doc.getDocumentElement();
      // Any runtime failure while building the facade ends in the last catch and reaches the
      // caller as a ParsingException.
      XmlToSyrinor.buildFacade(aFacade, root);

    } catch (SAXException anException) {
      throw new ParsingException(anException.toString());
    } catch (IOException anException) {
      throw anException;
    } catch (Exception anException) {
      // Whatever the reader could not build is a document it does not accept.
      throw new ParsingException(anException.toString());
    }
  }

}
