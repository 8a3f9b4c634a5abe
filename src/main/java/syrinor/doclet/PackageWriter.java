package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

  /** The <code>PackageWriter</code> class implements a writer that writes HTML
    * pages for packages.
    */
public class PackageWriter extends HtmlWriter
{
    /** Version Id for this class. */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/PackageWriter.java,v $ $revision$ $Date: 1998/11/23 14:51:18 $ Copyright 1998 INRIA.";

    /** The document file name.
      */
    private String _fileName;

    /** The documented package.
      */
    private PackageDoc _package;

    /** List of interface in package.
      */
    private ClassDoc[] _interfaces;

    /**
     * Count of the leading, kept entries in _interfaces. Any slots after it are ignored.
     */
    private int _interfaceSize;

    /** List of classes in package.
      */
    private ClassDoc[] _classes;

    /** The class list size.
      */
    private int _classSize;

    /** List of exceptions in package.
      */
    private ClassDoc[] _exceptions;

    /**
     * Count of the leading, kept entries in _exceptions.
     */
    private int _exceptionSize;

    /** List of errors in package.
      */
    private ClassDoc[] _errors;

    /**
     * Count of the leading, kept entries in _errors.
     */
    private int _errorSize;

    /** Constructor.
      *
      * @param aPackage           the package we want to document.
      * @param anOutputDirectory   the directory for this writer.
      * @param aTemplateDirectory  the template directory for this writer.
      * @param aKnownTypeList      a dictionary of all known types.
      * @param anInterfaceList  the list of interface.
      * @param aClassList       the list of class.
      * @param anExceptionList  the list of exceptions.
      * @param anErrorList      the list of errors.
      */
    public PackageWriter(PackageDoc aPackage,
                         String anOutputDirectory,
                         String aTemplateDirectory,
                         Hashtable  aKnownTypeList,
                         ClassDoc[] anInterfaceList, int anInterfaceSize,
                         ClassDoc[] aClassList, int aClassSize,
                         ClassDoc[] anExceptionList, int anExceptionSize,
                         ClassDoc[] anErrorList, int anErrorSize)
    {
        // The template name is "package.html", but the actual output name is built per package
        // below.
        super(anOutputDirectory,
              aTemplateDirectory,
              "package.html", aKnownTypeList);
        // This must match the link format IndexWriter uses for packages, for example
        // "Package-syrinor.doclet.html".
        _fileName = "Package-" + aPackage.name() + ".html";
        _package = aPackage;
        _interfaces =  anInterfaceList;
        _interfaceSize = anInterfaceSize;
        _classes    = aClassList;
        _classSize  = aClassSize;
        _exceptions = anExceptionList;
        _exceptionSize = anExceptionSize;
        _errors     = anErrorList;
        _errorSize  = anErrorSize;

    } // end of PackageWriter (...)

    /** Document the package in HTML.
      * 
      * @exception IOException thrown when there is a problem.
      */
    protected void document()
    throws IOException
    {
        Writer theStream   = getOutputStream();
        copyTemplateHeader(theStream);
        title("Package " +_package.name(), theStream);
        // The package comment is inserted as raw HTML, without escaping.
        theStream.write("<TR><TD></TD><TD>" + _package.commentText() + "</TD></TR>");

        // These calls fix the section order: interfaces, classes, exceptions and errors.
        summary(theStream, "Interface", _interfaces, _interfaceSize);
        summary(theStream, "Class", _classes, _classSize);
        summary(theStream, "Exception", _exceptions, _exceptionSize);
        summary(theStream, "Error", _errors, _errorSize);

        theStream.write("</TD></TR>\n");
        copyTemplateFooter(theStream);

    } // end of document (...)

    /** Get the output file name for this writer.
      *
      * @return the output file name for this writer.
      */
    public String getOutputFileName()
    {
        return _fileName;

    } // end of getOutputFileName (...)

    /** Document class summary in a package.
      * 
      * @param aStream  the stream for output
      * @param aType     the class type
      * @param aList    the list of class.
      * @param aSize the class array size.
      * 
      * @exception IOException thrown when there is a problem.
      */
    private void summary(Writer aStream, String aType, ClassDoc[] aList, int aSize)
    throws IOException
    {
        // An empty category writes no heading at all. This check also keeps quickSort away from an
        // empty range.
        if (aSize > 0) {
            section(aStream, aType + " Summary", null);
            aStream.write("<TABLE VALIGN=\"TOP\">\n");
            // Only the first aSize entries are sorted, so the caller's array is reordered in
            // place.
            Utility.quickSort(aList, 0, aSize - 1);
            for(int theRank = 0; theRank < aSize; theRank++) {
                aStream.write("<TR><TD><UL><LI>");
                linkToStructure(aStream, aList[theRank]);
                aStream.write("</UL></TD><TD>" + shortComment(aList[theRank]) + "</TD></TR>\n");
            }
            aStream.write("</TABLE>\n");
            endSection(aStream);
        }
    
    } // end of summary (...)

} // end of PackageWriter
