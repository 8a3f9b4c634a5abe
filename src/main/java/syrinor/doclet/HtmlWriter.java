/*
 * Base for the page writers: go opens a file in the output directory, lets the subclass write the
 * page through document, and closes it. Inside document the template helpers work as a pair:
 * copyTemplateHeader opens the template and copies it up to a body marker, and copyTemplateFooter
 * skips to an end-body marker, copies the rest and closes the template. The other helpers write
 * HTML fragments for comments, table rows, titles, modifiers and links. Links are made only to
 * types whose InfoShunk in the shared table marks them as known; other types are written as plain
 * names.
 */
package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Type;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Writer;
import java.util.Hashtable;

public abstract class HtmlWriter {
    /**
     * Version identifier.
     */
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/doclet/HtmlWriter.java,v $ $revision$ $Date: 1998/11/23 14:51:17 $ Copyright 1998 INRIA.";

    // PRIVATE MEMBER
    private String _output;
    private String _template;
    private String _templateFile;
    private Hashtable _knownTypes;
    /**
     * Non-null only between copyTemplateHeader, which opens it, and copyTemplateFooter, which
     * closes it.
     */
    private LineNumberReader _templateInputStream;
    /**
     * Non-null only while go runs document; getOutputStream hands it to subclasses.
     */
    private FileWriter _outputStream;
    // PROTECTED MEMBER
    protected HtmlWriter(String 	anOutputDirectory,
                         String 	aTemplateDirectory,
                         String 	aTemplateFile,
                         Hashtable  aKnownTypeList) {
        // Nothing is opened here; both streams stay null until go and copyTemplateHeader run.
        _output = anOutputDirectory;
        _template = aTemplateDirectory;
        _templateFile = aTemplateFile;
        _knownTypes = aKnownTypeList;
        _templateInputStream = null;
        _outputStream = null;
    }
    // PROTECTED MEMBER
    protected void comments(Writer aStream,
                            Doc    anObject) throws IOException {
        // The comment text is wrapped in a paragraph with no escaping here, so any HTML it
        // contains reaches the page unchanged.
        aStream.write(
                new StringBuffer("<P>").append(anObject.commentText()).append("</P>\n").toString());
    }
    // PROTECTED MEMBER
    protected void copyTemplateFooter(Writer aStream) throws IOException {
        
        // Skip until end of body.
        String theCurrentLine;
        // The template lines between the body marker and the end-body marker are read and dropped,
        // along with the end marker itself; the header must be copied first because it opens the
        // reader, and if the marker is missing readLine returns null and indexOf throws.
        for (theCurrentLine = _templateInputStream.readLine() ;
             theCurrentLine.indexOf("<!-- ================== end body ================== -->") == -1 ;
             theCurrentLine = _templateInputStream.readLine()) {
            
        }
        // Everything after the end-body marker is copied up to the end of the template, each line
        // followed by a newline.
        for (theCurrentLine = _templateInputStream.readLine() ;
             theCurrentLine != null ;
         theCurrentLine = _templateInputStream.readLine()) {
            
            aStream.write(theCurrentLine);
            aStream.write('\n');
        }
        // The reader is closed here, so a second footer copy needs a fresh header copy first.
        _templateInputStream.close();
        _templateInputStream = null;
    }
    // PROTECTED MEMBER
    protected void copyTemplateHeader(Writer aStream) throws IOException {
        // The template path is the directory string followed directly by the file name, for
        // example "tpl/" and "class.html" give "tpl/class.html".
        _templateInputStream =
                new LineNumberReader(
                new FileReader(
                new StringBuffer(String.valueOf(_template)).append(_templateFile).toString()));
        // Lines up to the body marker are copied; the marker line is read but not written, and the
        // reader stays open for the footer.
        for (String theCurrentLine = _templateInputStream.readLine();
             theCurrentLine.indexOf("<!-- ================== body ====================== -->") == -1;
             theCurrentLine = _templateInputStream.readLine()) {
            
            aStream.write(theCurrentLine);
            aStream.write('\n');
        }
    }
    // PROTECTED MEMBER
    protected abstract void document() throws IOException;
    // PRIVATE MEMBER
    private final void end() throws IOException {
        // Closing flushes the page; afterwards getOutputStream returns null.
        _outputStream.close();
        _outputStream = null;
    }
    // PROTECTED MEMBER
    protected void endSection(Writer aStream) throws IOException {
        // Closes the cell and row that section opens.
        aStream.write("</TD></TR>\n");
    }
    // PROTECTED MEMBER
    protected String getInheritedMethods(ClassDoc aClass) {
        // The class must be a key in the known-type table, otherwise get returns null and the
        // field access throws.
        return ((InfoShunk) _knownTypes.get(aClass))._methodList;
    }
    // PROTECTED MEMBER
    protected abstract String getOutputFileName();
    // PROTECTED MEMBER
    protected Writer getOutputStream() {
        return _outputStream;
    }
    // PUBLIC MEMBER
    public final void go() throws IOException {
        // The file is opened before document writes to it and closed after document returns.
        start();
        document();
        end();
    }
    // PROTECTED MEMBER
    protected void highlightName(Writer aStream, String aName) throws IOException {
        aStream.write(
                new StringBuffer()
                        .append("<STRONG><FONT SIZE=\"+1\">")
                        .append(aName)
                        .append("</FONT></STRONG><BR>\n<BR>\n").toString());
    }
    // PROTECTED MEMBER
    protected boolean isKnownType(Type aClass) {
        // A type is linked only when it has an entry and that entry's _knownFlag is set; a type
        // with no entry in the table is never linked.
        if (_knownTypes.containsKey(aClass)) {
            return ((InfoShunk) _knownTypes.get(aClass))._knownFlag;
        }
        return false;
    }
    // PROTECTED MEMBER
    protected void linkToMember(Writer  		aStream,
                                MemberDoc 		aMember) throws IOException {
        // Links target the page of the member's declaring class, so an inherited member points to
        // the page of the class that declares it.
        ClassDoc theClass = aMember.containingClass();
        if (isKnownType(theClass)) {
            if (aMember.isField()) {
                FieldDoc theField = (FieldDoc) aMember;
                String theName = theField.name();
                // Field anchors are the bare field name, for example count in p.C gives the target
                // p.C.html#count.
                aStream.write(
                        new StringBuffer("<A HREF=\"")
                        .append(theClass.qualifiedName())
                        .append(".html#")
                        .append(theName)
                        .append("\">")
                        .append(theName)
                        .append("</A>").toString());
            } else {
                ExecutableMemberDoc theMethod = (ExecutableMemberDoc) aMember;
                String theName = theMethod.name();
                // Method anchors are the name followed by the fully qualified signature, while the
                // link text uses the flat signature; for foo(java.lang.String) the target ends in
                // #foo(java.lang.String) and the text reads foo(String).
                aStream.write(
                        new StringBuffer("<A HREF=\"")
                        .append(theClass.qualifiedName())
                        .append(".html#")
                        .append(theName)
                        .append(theMethod.signature())
                        .append("\">")
                        .append(theName)
                        .append(theMethod.flatSignature())
                        .append("</A>").toString());
            }
        } else {
            // Members of classes that are not known are written as plain qualified names.
            aStream.write(aMember.qualifiedName());
        }
    }
    // PROTECTED METHOD
    protected void linkToPackage(Writer   		aStream,
                                 PackageDoc 	aPackage) throws IOException {
        String theName = aPackage.name();
        // Package pages are named Package-<name>.html, relative to the current page.
        aStream.write(new StringBuffer("<A HREF=\"Package-").append(theName).append(".html\">")
                .append(theName)
                .append("</A>").toString());
    }
    // PROTECTED MEMBER
    protected void linkToStructure(Writer  		aStream,
                                   ClassDoc 	    aClass) throws IOException {
        if (isKnownType(aClass)) {
            // The target file is named by the qualified name and the link text by the simple name.
            aStream.write(new StringBuffer("<A HREF=\"")
                    .append(aClass.qualifiedName())
                    .append(".html\">")
                    .append(aClass.name())
                    .append("</A>")
                    .toString());
        } else {
            aStream.write(aClass.name());
        }
    }
    // PROTECTED MEMBER
    protected int linkToType(Writer aStream,
                             Type   aType) throws IOException {
        String theName = aType.typeName();
        if (isKnownType(aType)) {
            aStream.write(
                    new StringBuffer("<A HREF=\"")
                    .append(aType.qualifiedTypeName())
                    .append(".html\">")
                    .append(theName)
                    .append("</A>")
                    .toString());
        } else {
            aStream.write(theName);
        }
        // Returns the length of the visible name, not of the HTML written, so callers can count
        // the characters shown on the line.
        return theName.length();
    }
    // PROTECTED MEMBER
    protected int modifiers(Writer 		aStream,
                            ClassDoc 	aClass) throws IOException {
        // Class modifiers are access, final and static from the general overload, followed by
        // abstract; "public abstract " gives 7 + 9 = 16.
        int theResult = modifiers(aStream, (ProgramElementDoc) aClass);
        if (aClass.isAbstract()) {
            aStream.write("abstract ");
            theResult += "abstract ".length();
        }
        return theResult;
    }
    // PROTECTED MEMBER
    protected int modifiers(Writer 				aStream,
                            ProgramElementDoc   anElement) throws IOException {
        // The result is the number of visible characters written, each keyword counting its
        // trailing space; public final static gives 7 + 6 + 7 = 20, and package-private elements
        // write no access keyword.
        int theLength = 0;
        if (anElement.isPublic()) {
            aStream.write("public ");
            theLength += "public ".length();
        } else if (anElement.isProtected()) {
            aStream.write("protected ");
            theLength += "protected ".length();
        } else if (anElement.isPrivate()) {
            aStream.write("private ");
            theLength += "private ".length();
        }
        if (anElement.isFinal()) {
            aStream.write("final ");
            theLength += "final ".length();
        }
        if (anElement.isStatic()) {
            aStream.write("static ");
            theLength += "static ".length();
        }
        return theLength;
    }
    // PROTECTED MEMBER
    protected void section(Writer aStream,
                           String aTitle,
                           String aTag) throws IOException {
        // Opens a row whose second cell endSection later closes; the first cell is left empty.
        aStream.write("<TR><TD></TD>\n");
        aStream.write("<TD>\n");
        // A null tag skips the anchor; otherwise the anchor name is the tag upper-cased, so
        // "fields" becomes FIELDS.
        if (aTag != null) {
            aStream.write(
                    new StringBuffer("<A NAME=\"")
                    .append(aTag.toUpperCase())
                    .append("\"></A>\n")
                    .toString());
        }
        // The marker image path climbs two directories up from the page.
        aStream.write(new StringBuffer("<H3>")
                // draw the marker ...
                .append("<IMG SRC=\"../../images/box.gif\" ALT=\"*\"> ")
                .append(aTitle)
                .append("</H3>\n")
                .toString());
    }
    // PROTECTED MEMBER
    protected boolean seeTags(Writer aStream,
                              Doc	 anElement) throws IOException {
        SeeTag[] theTags = anElement.seeTags();
        int theSize = theTags.length;
        // With no see tags nothing is written and false is returned.
        if (theSize > 0) {
            aStream.write("<DL><DT><STRONG>See also:</STRONG><DD>");
            for (int theRank = 0 ;
                 theRank < theSize ;
                 theRank++) {
                SeeTag theCurrentTag = theTags[theRank];
                // Commas go between entries, never before the first one.
                if (theRank > 0) {
                    aStream.write(", ");
                }
                // An unresolved class is written as plain text, with ".member" appended when a
                // member is named; a resolved class with no member goes through linkToType, and a
                // resolved member through linkToMember.
                if (theCurrentTag.referencedClass() == null) {
                    aStream.write(theCurrentTag.referencedClassName());
                    if (theCurrentTag.referencedMemberName() != null) {
                        aStream.write(
                                new StringBuffer(".")
                                .append(theCurrentTag.referencedMemberName())
                                .toString());
                    }
                } else if (theCurrentTag.referencedMember() == null) {
                    linkToType(aStream, theCurrentTag.referencedClass());
                } else {
                    linkToMember(aStream, theCurrentTag.referencedMember());
                }
            }
            aStream.write("</DL>\n");
            return true;
        }
        return false;
    }
    // PROTECTED MEMBER
    protected String shortComment(Doc anObject) {
        String theComment = anObject.commentText();
        if (theComment != null) {
            // Keeps the text up to and including the first period, so "Reads a line. Then stops."
            // gives "Reads a line."; text with no period is returned whole, and a null comment
            // gives an empty string.
            int theRank = theComment.indexOf('.');
            if (theRank != -1) {
                return theComment.substring(0, theRank + 1);
            } else {
                return theComment;
            }
        } else {
            return "";
        }
    }
    // PRIVATE MEMBER
    private final void start() throws IOException {
        // The page path is the output directory, a slash and the subclass's file name; FileWriter
        // replaces any existing file of that name.
        _outputStream =
                new FileWriter(new StringBuffer(String.valueOf(_output))
                .append("/")
                .append(getOutputFileName())
                .toString());
    }
    // PROTECTED MEMBER
    protected void title(String aTitle, Writer aStream) throws IOException {
        // Also closes a table cell and row after the heading, so it must follow an open row.
        aStream.write(
                new StringBuffer("<H1>")
                .append(aTitle)
                .append("</H1>\n")
                .append("</TD></TR>\n").toString());
    }
}
