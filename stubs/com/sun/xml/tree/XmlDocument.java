/*
 * Stand-in for the DOM document of Sun's old XML parser (com.sun.xml.tree.XmlDocument), served by no registry: the parse goes to the JDK's JAXP.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stand-in for the DOM document of Sun's "Project X" XML parser
 * (com.sun.xml.tree.XmlDocument), which no package registry serves:
 * only the members the project calls. The parse is handed to the JDK's
 * JAXP parser, namespace-aware; when validation is asked, the document
 * is checked against its DTD and a validity error ends the parse, as a
 * well-formedness one always does. Without validation the external DTD
 * is not read. The document returned is the JAXP one, seen through this
 * type.
 */
public interface XmlDocument extends Document {

    /**
     * Parses a document read from a stream.
     *
     * @exception IOException if the stream cannot be read.
     * @exception SAXException if the document is malformed, or invalid
     *   when validated.
     */
    public static XmlDocument createXmlDocument(InputStream in, boolean doValidation)
        throws IOException, SAXException
    {
        return createXmlDocument(new InputSource(in), doValidation);
    }

    /**
     * Parses a document read from an input source.
     *
     * @exception IOException if the source cannot be read.
     * @exception SAXException if the document is malformed, or invalid
     *   when validated.
     */
    public static XmlDocument createXmlDocument(InputSource in, boolean doValidation)
        throws IOException, SAXException
    {
        final Document theDocument;
        try {
            DocumentBuilderFactory theFactory = DocumentBuilderFactory.newInstance();
            theFactory.setNamespaceAware(true);
            theFactory.setValidating(doValidation);
            theFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                                  doValidation);
            DocumentBuilder theBuilder = theFactory.newDocumentBuilder();
            theBuilder.setErrorHandler(new ErrorHandler() {
                    public void warning(SAXParseException anException) {
                    }
                    public void error(SAXParseException anException) throws SAXException {
                        throw anException;
                    }
                    public void fatalError(SAXParseException anException) throws SAXException {
                        throw anException;
                    }
                });
            theDocument = theBuilder.parse(in);
        } catch (ParserConfigurationException anException) {
            throw new SAXException(anException);
        }
        // Unlike the real class, the result is a proxy over the JAXP document, so its nodes give
        // that document, not this proxy, as their owner.
        return (XmlDocument) Proxy.newProxyInstance(XmlDocument.class.getClassLoader(),
                                                    new Class[] { XmlDocument.class },
                                                    new InvocationHandler() {
                public Object invoke(Object aProxy, Method aMethod, Object[] anArguments)
                    throws Throwable
                {
                    try {
                        return aMethod.invoke(theDocument, anArguments);
                    } catch (InvocationTargetException anException) {
                        throw anException.getTargetException();
                    }
                }
            });
    }
}
