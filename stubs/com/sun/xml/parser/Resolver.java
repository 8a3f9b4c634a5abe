/*
 * Stand-in for the URL resolver of Sun's old XML parser (com.sun.xml.parser.Resolver), served by no registry.
 */
package com.sun.xml.parser;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.xml.sax.InputSource;

/**
 * Stand-in for the resolver of Sun's "Project X" XML parser
 * (com.sun.xml.parser.Resolver), which no package registry serves:
 * only the member the project calls. It opens a URL as a SAX input
 * source whose system id is the URL, so that relative DTDs resolve.
 */
public class Resolver {

    /**
     * Private here, unlike the real Resolver, whose public instances serve as SAX entity
     * resolvers.
     */
    private Resolver() {
    }

    /**
     * Opens a URL.
     *
     * @param uri the document.
     * @param checkType when true, the encoding is taken from the charset
     *   of the MIME type, when the connection gives one.
     * @return the input source reading the document.
     * @exception IOException if the URL cannot be read.
     */
    public static InputSource createInputSource(URL uri, boolean checkType)
        throws IOException
    {
        URLConnection theConnection = uri.openConnection();
        InputSource theSource = new InputSource(uri.toString());
        theSource.setByteStream(theConnection.getInputStream());
        String theType = theConnection.getContentType();
        int theCharset = (theType == null) ? -1 : theType.indexOf("charset=");
        if (checkType && theCharset >= 0) {
            theSource.setEncoding(theType.substring(theCharset + 8).replace('"', ' ').trim());
        }
        return theSource;
    }
}
