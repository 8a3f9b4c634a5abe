/*
 * Builds the alphabetical index page from a shared vector of Doc objects and a table whose keys
 * are the index letters. document() copies and sorts the Docs and sorts the letters. For each
 * letter it writes a navigation heading through letterEntry, then lists every Doc whose name
 * starts with that letter. fastLinkTo picks a link writer by Doc kind. Each link writer emits an
 * anchor and, when its flag is set, a description that links the owner with the flag cleared, so
 * the chain stops after one level.
 */
package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

  /** The <code>IndexWriter</code> class implements a writer that writes HTML
    * pages for indexes (allNames.html).
    */
public class IndexWriter extends HtmlWriter
{
    /** Version Id for this class. */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/IndexWriter.java,v $ $revision$ $Date: 1998/11/23 14:51:17 $ Copyright 1998 INRIA.";

    /** The index.
      */
    private Vector _index;

    /** The entry list
      */
    private Hashtable _entryList;

    /** Constructor.
      *
      * @param anOutputDirectory   the directory for this writer.
      * @param aTemplateDirectory  the template directory for this writer.
      * @param aKnownTypeList      a dictionary of all known types.
      * @param anEntryList         the entry list.
      * @param anIndex             the index.
      */
    public IndexWriter(String anOutputDirectory,
                       String aTemplateDirectory,
                       Hashtable  aKnownTypeList,
                       Hashtable  anEntryList,
                       Vector anIndex)
    {
        // The same file name is returned by getOutputFileName.
        super(anOutputDirectory, aTemplateDirectory, "allNames.html", aKnownTypeList);
        _index     = anIndex;
        _entryList = anEntryList;

    } // end of IndexWriter (...)

    /** Document the index in HTML.
      * 
      * @exception IOException thrown when there is a problem.
      */
    protected void document()
    throws IOException
    {
        Writer theStream   = getOutputStream();
        copyTemplateHeader(theStream);
        title("Index", theStream);

        // The Docs are copied into an array so the Doc[] quickSort can reorder them without
        // changing the order of the shared vector.
        int theSize = _index.size();
        Doc[] theIndex = new Doc[theSize];
        for(int theRank = 0; theRank < theSize; theRank++) {
            theIndex[theRank] = (Doc)_index.elementAt(theRank);
        }
        // quickSort reads data[(left + right) / 2] before any bounds test, so an empty array would
        // throw; the guard skips sorting when there is nothing to sort.
        if (theSize != 0) {
            Utility.quickSort(theIndex, 0, theSize - 1);
        }
        // Only the keys of the entry table are used; their values are ignored.
        String[] theEntryList = getEntryList(_entryList);
        int theEntrySize = theEntryList.length;

        //--- For each letter
        //--- Write the documentation
        for(int theRank = 0; theRank < theEntrySize; theRank++) {
            letterEntry(theStream, theEntryList, theRank);
            theStream.write("<UL>\n");
            String theCurrentLetter = theEntryList[theRank];
            // Every letter rescans the whole index, so the cost is letters times entries, and any
            // entry whose first letter has no key is never written.
            for(int theIndexRank = 0; theIndexRank < theSize; theIndexRank++) {
                // The upper-cased first character must equal the key exactly: "quickSort" gives
                // "Q" and matches only a key "Q". A Doc with an empty name would throw from
                // substring(0,1).
                if (theIndex[theIndexRank].name().substring(0,1).toUpperCase().equals(theCurrentLetter)) {
                    theStream.write("<LI>");
                    fastLinkTo(theStream, theIndex[theIndexRank]);
                    theStream.write("\n");
                }
            }
            theStream.write("</UL>\n");
            // Closes the row and cell that letterEntry opened.
            theStream.write("</TD></TR>\n");
        }
        copyTemplateFooter(theStream);

    } // end of document (...)

    /**
     * Interfaces, exceptions, errors and plain classes all share the class link. A Doc passing
     * none of the kind tests is cast to PackageDoc. A failed cast prints the trace and ends the
     * JVM with status -1.
     */
    private void fastLinkTo(Writer aStream, Doc anObject)
    throws IOException
    {
        try {
            if (anObject.isInterface()) {
                fastLinkToClass(aStream, (ClassDoc)anObject, true);
            } else if (anObject.isException()) {
                fastLinkToClass(aStream, (ClassDoc)anObject, true);
            } else if (anObject.isError()) {
                fastLinkToClass(aStream, (ClassDoc)anObject, true);
            } else if (anObject.isClass()) {
                fastLinkToClass(aStream, (ClassDoc)anObject, true);
            } else if (anObject.isConstructor()) {
                fastLinkToConstructor(aStream, (ConstructorDoc)anObject, true);
            } else if (anObject.isField()) {
                fastLinkToVariable(aStream, (FieldDoc)anObject, true);
            } else if (anObject.isMethod()) {
                fastLinkToMethod(aStream, (MethodDoc)anObject, true);
            } else {
                fastLinkToPackage(aStream, (PackageDoc)anObject, true);
            }
        } catch(ClassCastException anException) {
            anException.printStackTrace();
            System.exit(-1);
        }

    } // end of fastLinkTo (...)
  
    private void fastLinkToClass(Writer aStream, ClassDoc aClass, boolean aFlag)
    throws IOException
    {
        // The link target is the qualified name plus ".html" and the text is the simple name, for
        // example "syrinor.doclet.Utility.html" shown as "Utility".
        aStream.write("<A HREF=\"" + aClass.qualifiedName() + ".html\">" + aClass.name() + "</A>");
        if (aFlag) {
            aStream.write(" - Class in package ");
            fastLinkToPackage(aStream, aClass.containingPackage(), false);
        }

    } // end of fastLinkToClass (...)
  
    private void fastLinkToConstructor(Writer aStream, ConstructorDoc aConstructor, boolean aFlag)
    throws IOException
    {
        // The anchor is the name followed by signature(), which uses qualified parameter types.
        // The visible text appends flatSignature() with simple type names, for example "(int,
        // Doc)".
        aStream.write("<A HREF=\"" + aConstructor.containingClass().qualifiedName() + ".html#"
                                   + aConstructor.name() + aConstructor.signature() + "\">"
                                   + aConstructor.name() + "</A>"
                                   + aConstructor.flatSignature());
        if (aFlag) {
            aStream.write(" - Constructor in class ");
            fastLinkToClass(aStream, aConstructor.containingClass(), false);
        }

    } // end of fastLinkToConstructor (...)

    private void fastLinkToMethod(Writer aStream, MethodDoc aMethod, boolean aFlag)
    throws IOException
    {
        // Uses the same anchor form, name followed by signature, as the method list that
        // InfoShunk.filter builds.
        aStream.write("<A HREF=\"" + aMethod.containingClass().qualifiedName() + ".html#"
                                   + aMethod.name() + aMethod.signature() + "\">"
                                   + aMethod.name() + "</A>"
                                   + aMethod.flatSignature());
        if (aFlag) {
            aStream.write(" - Method in ");
            ClassDoc theOwner = aMethod.containingClass();
            // The wording follows the owner's kind, so a method declared in an interface reads
            // "Method in interface".
            if (theOwner.isInterface())
                aStream.write("interface ");
            else
                aStream.write("class ");
            fastLinkToClass(aStream, theOwner, false);
        }

    } // end of fastLinkToMethod (...)

    private void fastLinkToPackage(Writer aStream, PackageDoc aPackage, boolean aFlag)
    throws IOException
    {
        // This form, "Package-" plus the package name plus ".html", is the file name PackageWriter
        // chooses. With the flag set, "- Package" follows the link with no leading space.
        aStream.write("<A HREF=\"Package-" + aPackage.name() + ".html\">" + aPackage.name() + "</A>");
        if (aFlag) {
            aStream.write("- Package");
        }

    } // end of fastLinkToPackage (...)
  
    private void fastLinkToVariable(Writer aStream, FieldDoc aVariable, boolean aFlag)
    throws IOException
    {
        // A field anchor is the bare field name, with no signature, unlike constructors and
        // methods.
        aStream.write("<A HREF=\"" + aVariable.containingClass().qualifiedName() + ".html#"
                                   + aVariable.name() + "\">" + aVariable.name() + "</A>");
        if (aFlag) {
            aStream.write("- Variable in ");
            ClassDoc theOwner = aVariable.containingClass();
            if (theOwner.isInterface())
                aStream.write("interface ");
            else
                aStream.write("class ");
            fastLinkToClass(aStream, theOwner, false);
        }

    } // end of fastLinkToVariable (...)

    /**
     * Copies the table keys into an array and sorts them with String.compareTo, so "A" precedes
     * "B" and upper-case keys precede lower-case ones. A non-String key throws ClassCastException,
     * and an empty table yields an empty array, so no letter section is written.
     */
    private String[] getEntryList(Hashtable anEntryList)
    {
        String[] theResult = new String[anEntryList.size()];
        Enumeration theKeys = anEntryList.keys();
        int theCounter = 0;
        while(theKeys.hasMoreElements()) {
            theResult[theCounter++] = (String)theKeys.nextElement();
        }
        if (theResult.length > 0) {
            Utility.quickSort(theResult, 0, theResult.length - 1);
        }
        return theResult;

    } // end of getEntryList (...)

    /** Get the output file name for this writer.
      *
      * @return the output file name for this writer.
      */
    public String getOutputFileName()
    {
        return "allNames.html";

    } // end of getOutputFileName ()

    /** Document a letter entry
      * 
      * @param aStream  the stream for output
      * @param anEntryList the letter list
      * @param aRank    the rank of the letter in the list
      *
      * @exception IOException thrown when there is a problem
      */
    private void letterEntry(Writer aStream, String[] anEntryList, int aRank)
    throws IOException
    {
        // Opens a row and a cell that document() closes after the entry list.
        int theSize = anEntryList.length;
        aStream.write("<TR><TD></TD>\n");
        // The anchor name is upper-cased but the links below use each key as it stands, so they
        // meet only when keys are already upper-case.
        aStream.write("<TD>\n<A NAME=\"" + anEntryList[aRank].toUpperCase() + "\"></A>\n");
        aStream.write("<H3><IMG SRC=\"../../images/box.gif\" ALT=\"*\"> ");

        // Letters before the current one become links, the current one is shown large in red
        // without a link, and the rest follow as links. For keys {A, B, C} at rank 1 this gives
        // link A, red B, link C.
        for (int theRank = 0; theRank < aRank; theRank++) {
            aStream.write("<A HREF=\"#" + anEntryList[theRank] + "\">" + anEntryList[theRank] + "</A> ");
        }
        aStream.write("<STRONG><FONT SIZE=\"+4\" COLOR=\"#ff0000\">"+ anEntryList[aRank] + "</FONT></STRONG> ");
        for (int theRank = aRank + 1; theRank < theSize; theRank++) {
            aStream.write("<A HREF=\"#" + anEntryList[theRank] + "\">" + anEntryList[theRank] + "</A> ");
        }
        aStream.write("</H3>\n");
    
    } // end of letterEntry (...)
  
} // end of IndexWriter
