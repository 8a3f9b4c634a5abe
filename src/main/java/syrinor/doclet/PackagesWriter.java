package syrinor.doclet;

import com.sun.javadoc.PackageDoc;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

/** This class implements a writer that writes the list
 *  of packages on HTML.
 */
public class PackagesWriter extends HtmlWriter
{
    /** The packages to document.
     */
    private PackageDoc[] _packages;

    /**
     * Only the first _packageSize entries of _packages are used and sorted.
     */
    private int _packageSize;
    public PackagesWriter(String anOutputDirectory,
		   String aTemplateDirectory,
		   Hashtable  aKnownTypeList,
		   PackageDoc[] aPackageList,
		   int aPackageSize) {
	super(anOutputDirectory,
	      aTemplateDirectory,
	      "packages.html", aKnownTypeList);
	_packages = aPackageList;
	_packageSize = aPackageSize;

    } // End of PackagesWriter(...)

    /**
     * Document the package list in HTML.
     */
    protected void document()
    throws IOException
    {
	Writer theStream   = getOutputStream();
	copyTemplateHeader(theStream);
	title("End User Manual", theStream);
	section(theStream, "Package Summary", null);
	theStream.write("<TABLE>\n");
	// Guards quickSort, which fails on an empty range. The table is still written, empty, when
	// there are no packages.
	if (_packageSize > 0) {
	    Utility.quickSort(_packages, 0, _packageSize - 1);
	}
	for(int theRank = 0; theRank < _packageSize; theRank++) {
	    theStream.write("<TR VALIGN=\"TOP\"><TD><UL><LI>");
	    linkToPackage(theStream, _packages[theRank]);
	    theStream.write("</UL></TD><TD>" + shortComment(_packages[theRank]) + "</TD></TR>\n");
	}
	theStream.write("</TABLE>\n");
	endSection(theStream);
	copyTemplateFooter(theStream);

    } // End of document(...)

    /**
     * Get the ouput file name for this writer.
     *
     * @return the output file name for this writer.
     */
    public String getOutputFileName() {
	return "packages.html";

    } // End of getOutputFileName()

} // end of PackagesWriter
