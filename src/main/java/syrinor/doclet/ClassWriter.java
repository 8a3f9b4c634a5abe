/*
 * Renders one class or interface as an HTML page built from a template. document() writes the
 * template header and a title that links to the package page, then fills the body with
 * inheritance(), summary() and details(), then writes the template footer. The constructor
 * supplies the member arrays and the counts of entries to use. summary() passes each range to
 * Utility.quickSort before listing it, and details() runs after it. Summary links point to in-page
 * anchors made of the member name plus signature, which details() writes before each entry, so
 * both sides must build that string the same way.
 */
package syrinor.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

/**
 * A simple writer class for a file.
 */
public class
ClassWriter
extends HtmlWriter
{
	/** The string identifying the version number. */
	public static final String VERSION_ID
		= "@(#) $Source: /net/teamhost/CVSROOT//syrinor/java/doclet/ClassWriter.java,v $ $revision$ $Date: 1998/11/23 14:51:16 $ Copyright 1998 Example Lab.";
	
	private String _type;
	private ClassDoc _class;
	private String _fileName;
	private ConstructorDoc[] _constructors;
	/**
	 * Number of leading entries of _constructors that are used; the loops and the sort stop here,
	 * not at the array length.
	 */
	private int _constructorSize;
	private MethodDoc[] _methods;
	private int _methodSize;
	private FieldDoc[] _fields;
	private int _fieldSize;
	/**
	 * Only the keys are read, and each key is cast to ClassDoc.
	 */
	private Hashtable _subsumers;
	private Stack _inheritancePath;

	public
	ClassWriter(
		String aType,
		ClassDoc aClass,
		String anOutputDirectory,
		String aTemplateDirectory,
		Hashtable aKnownTypeList,
		ConstructorDoc[] aConstructorList,
		int aConstructorSize,
		MethodDoc[] aMethodList,
		int aMethodSize,
		FieldDoc[] aFieldList,
		int aFieldSize,
		Hashtable aSubsumptionList,
		Stack anInheritancePath
		)
	{
		// The "class.html" name is handed to HtmlWriter, along with the output and template
		// directories and the known-type table.
		super(
			anOutputDirectory,
			aTemplateDirectory,
			"class.html",
			aKnownTypeList
			);
		
		_type = aType;
		_class = aClass;
		// For example, class syrinor.doclet.ClassWriter is written to syrinor.doclet.ClassWriter.html.
		_fileName = new StringBuffer(String.valueOf(aClass.qualifiedName())).append(".html").toString();
		_constructors = aConstructorList;
		_constructorSize = aConstructorSize;
		_methods = aMethodList;
		_methodSize = aMethodSize;
		_fields = aFieldList;
		_fieldSize = aFieldSize;
		_subsumers = aSubsumptionList;
		_inheritancePath = anInheritancePath;
	}
	
	/**
	 * Writes a bold heading, the declaration in a PRE block laid out by column offset, then the
	 * comment and tag blocks.
	 */
	private void
	detailConstructor(
		Writer aStream,
		ConstructorDoc aConstructor
		)
	throws IOException
	{
		highlightName(aStream, aConstructor.name());
		aStream.write("<PRE>\n");
		// theOffset tracks the current column: it starts at the width modifiers() reports and
		// grows by what is written on the line.
		int theOffset = modifiers(aStream, aConstructor);
		theOffset += aConstructor.name().length();
		// If the widest parameter would pass MAX_OFFSET, the name moves to a new line and the
		// count restarts; e.g. 7 + 11 + 20 = 38 stays on one line, but 30 + 20 + 20 = 70 breaks.
		if ( (theOffset + largestParameter(aConstructor)) > Constants.MAX_OFFSET ) {
			theOffset = aConstructor.name().length();
			aStream.write("<BR>");
		}
		aStream.write(new StringBuffer("<STRONG>").append(aConstructor.name()).append("</STRONG>").toString());
		// Counts the opening parenthesis that signature() writes, so continuation lines are
		// indented to sit under the first parameter.
		theOffset++;
		signature(
			theOffset,
			aStream,
			aConstructor
			);
		aStream.write("</PRE>\n");
		comments(aStream, aConstructor);
		boolean theTagFlag = parameterTags(
			aStream,
			aConstructor
			);
		// The tag writer is called before "|| theTagFlag" so it always runs; with the operands
		// swapped, a true flag would skip writing the block.
		theTagFlag = throwsTag(
			aStream,
			aConstructor
			) || theTagFlag;
		theTagFlag = seeTags(
			aStream,
			aConstructor
			) || theTagFlag;
		// The closing break is written only when at least one tag block was written.
		if ( theTagFlag == true ) {
			aStream.write("<BR>\n");
		}
	}
	
	private void
	detailMethod(
		Writer aStream,
		MethodDoc aMethod
		)
	throws IOException
	{
		highlightName(aStream, aMethod.name());
		aStream.write("<PRE>\n");
		int theOffset = modifiers(aStream, aMethod);
		// The synchronized keyword is written here and its 13 characters are added to the offset.
		if ( aMethod.isSynchronized() == true ) {
			aStream.write("synchronized ");
			theOffset += "synchronized ".length();
		}
		// linkToType returns the width of the type text it wrote; the increment on the next line
		// counts the space before the name.
		theOffset += linkToType(aStream, aMethod.returnType());
		theOffset++;
		theOffset += aMethod.name().length();
		// On a line break the offset restarts at the name length; otherwise one space separates
		// return type and name.
		if ( (theOffset + largestParameter(aMethod)) > Constants.MAX_OFFSET ) {
			theOffset = aMethod.name().length();
			aStream.write("<BR>");
		}
		else {
			aStream.write(' ');
		}
		aStream.write(new StringBuffer("<STRONG>").append(aMethod.name()).append("</STRONG>").toString());
		theOffset++;
		signature(
			theOffset,
			aStream,
			aMethod
			);
		aStream.write("</PRE>\n");
		comments(aStream, aMethod);
		boolean theTagFlag = parameterTags(
			aStream,
			aMethod
			);
		theTagFlag = returnTag(
			aStream,
			aMethod
			) || theTagFlag;
		theTagFlag = throwsTag(
			aStream,
			aMethod
			) || theTagFlag;
		theTagFlag = seeTags(
			aStream,
			aMethod
			) || theTagFlag;
		if ( theTagFlag == true ) {
			aStream.write("<BR>\n");
		}
	}
	
	/**
	 * Fields get no PRE block, no offset layout and no tag blocks, only the declaration and the
	 * comment.
	 */
	private void
	detailVariable(
		Writer aStream,
		FieldDoc aVariable
		)
	throws IOException
	{
		highlightName(aStream, aVariable.name());
		modifiers(aStream, aVariable);
		linkToType(aStream, aVariable.type());
		aStream.write(new StringBuffer(" <STRONG>").append(aVariable.name()).append("</STRONG>").toString());
		comments(aStream, aVariable);
	}
	
	/**
	 * Each non-empty kind gets its own table row and section, in the order constructors, methods,
	 * fields; zero counts skip the section entirely.
	 */
	private void
	details(
		Writer aStream
		)
	throws IOException
	{
		if ( _constructorSize > 0 ) {
			aStream.write("<TR><TD></TD><TD>\n");
			section(aStream, "Constructor Detail", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _constructorSize ; theRank++ ) {
				// The anchor is name plus signature(), e.g. "foo(int)", which is the same string
				// scrollDownToConstructor links to.
				aStream.write(new StringBuffer("<A NAME=\"").append(_constructors[theRank].name()).append(_constructors[theRank].signature()).append("\">\n<LI>").toString());
				detailConstructor(
					aStream,
					_constructors[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
			aStream.write("</TD></TR>\n");
		}
		if ( _methodSize > 0 ) {
			aStream.write("<TR><TD></TD><TD>\n");
			section(aStream, "Method Detail", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _methodSize ; theRank++ ) {
				aStream.write(new StringBuffer("<A NAME=\"").append(_methods[theRank].name()).append(_methods[theRank].signature()).append("\">\n<LI>").toString());
				detailMethod(
					aStream,
					_methods[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
			aStream.write("</TD></TR>\n");
		}
		if ( _fieldSize > 0 ) {
			aStream.write("<TR><TD></TD><TD>\n");
			section(aStream, "Field Detail", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _fieldSize ; theRank++ ) {
				// Fields are anchored by name alone, matching scrollDownToVariable.
				aStream.write(new StringBuffer("<A NAME=\"").append(_fields[theRank].name()).append("\">\n<LI>").toString());
				detailVariable(
					aStream,
					_fields[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
			aStream.write("</TD></TR>\n");
		}
	}
	
	protected void
	document()
	throws IOException
	{
		// The order is fixed: header, title, inheritance, summary, details, footer; summary() must
		// run before details() so both list members in the order the sort leaves.
		final Writer theStream = getOutputStream();
		copyTemplateHeader(theStream);
		final String thePackageName = _class.containingPackage( ).name( );
		// For type "Class" in package p.q and class C this produces Class <A
		// HREF="Package-p.q.html">p.q</A>.C.
		title(
			new StringBuffer(String.valueOf(_type))
			.append(" <A HREF=\"Package-")
			.append(thePackageName)
			.append(".html\">")
			.append(thePackageName)
			.append("</A>.")
			.append(_class.name())
			.toString(),
			theStream
			);
		theStream.write("<TR><TD></TD><TD>\n");
		inheritance( theStream );
		summary( theStream );
		details( theStream );
		theStream.write("</TD></TR>\n");
		copyTemplateFooter(theStream);
	}
	
	public String
	getOutputFileName()
	{
		return _fileName;
	}
	
	/**
	 * Writes the subsumer list, the superclass tree for classes, the declaration line with its
	 * interfaces, the class comment and see tags, and finally a table of inherited methods.
	 */
	private void
	inheritance(
		Writer aStream
		)
	throws IOException
	{
		// Hashtable key order is unspecified, so subsumers are listed in no set order.
		Enumeration theSubsumers = _subsumers.keys();
		if ( theSubsumers.hasMoreElements() == true ) {
			aStream.write("<DL><DT><STRONG>Subsumers: </STRONG><DD>");
			boolean theFirstFlag = true;
			while ( theSubsumers.hasMoreElements() == true ) {
				if ( theFirstFlag == true ) {
					theFirstFlag = false;
				}
				else {
					aStream.write(", ");
				}
				linkToType(
					aStream,
					(ClassDoc) theSubsumers.nextElement()
					);
			}
			aStream.write("</DL>\n");
		}
		final ClassDoc[] theInterfaces = _class.interfaces();
		final int theInterfaceSize = theInterfaces.length;
		final String theName, theRelationShip;
		// Interfaces skip the tree and name their interfaces with "extends" instead of
		// "implements".
		if ( _class.isInterface() == false ) {
			theName = "class";
			theRelationShip = "implements";
			ClassDoc theSuper = _class;
			Stack theInheritancePath = new Stack();
			// Pushing from the class up to the root and then popping prints the root first and the
			// documented class last.
			for ( ; theSuper != null ; theSuper = theSuper.superclass() ) {
				theInheritancePath.push(theSuper);
			}
			int theDepth = 0;
			aStream.write("<PRE>\n");
			while ( theInheritancePath.empty() == false ) {
				// For a chain A, B, C: A is written plainly; B follows "  |" and "  +-"; C follows
				// "    |" and "    +-", so each level is indented two more spaces.
				if ( theDepth > 0 ) {
					for ( int theRank = 0 ; theRank < theDepth ; theRank++ ) {
						aStream.write("  ");
					}
					aStream.write("|\n");
					for ( int theRank = 0 ; theRank < theDepth ; theRank++ ) {
						aStream.write("  ");
					}
					aStream.write("+-");
				}
				theDepth++;
				ClassDoc theCurrentClass = (ClassDoc) theInheritancePath.pop();
				// The documented class is written in bold instead of as a link.
				if ( theCurrentClass == _class ) {
					aStream.write(new StringBuffer("<STRONG>").append(theCurrentClass.name()).append("</STRONG>").toString());
				}
				else {
					linkToStructure(
						aStream,
						theCurrentClass
						);
				}
				aStream.write('\n');
			}
			aStream.write("</PRE>\n");
		}
		else {
			theName = "interface";
			theRelationShip = "extends";
		}
		aStream.write("<HR>\n<BR>\n");
		modifiers(aStream, _class);
		aStream.write(new StringBuffer(" ").append(theName).append(" <STRONG>").append(_class.name()).append("</STRONG>").toString());
		if ( theInterfaceSize > 0 ) {
			aStream.write(new StringBuffer("<BR>").append(theRelationShip).append(" ").toString());
			// The interfaces array is sorted before it is listed.
			Utility.quickSort(theInterfaces, 0, theInterfaceSize - 1);
			for ( int theRank = 0 ; theRank < theInterfaceSize ; theRank++ ) {
				if ( theRank > 0 ) {
					aStream.write(", ");
				}
				linkToStructure(
					aStream,
					theInterfaces[theRank]
					);
			}
			aStream.write('\n');
		}
		comments(aStream,  _class);
		seeTags(aStream, _class);
		aStream.write("<HR><BR>\n");
		// A fresh enumeration is needed because the first one was used up by the subsumer list.
		theSubsumers = _subsumers.keys();
		// The flag is shared by both loops below, so the table header is written once and is
		// closed at the end only if it was opened.
		boolean theFirstFlag = true;
		if ( theSubsumers.hasMoreElements() == true ) {
			while ( theSubsumers.hasMoreElements() == true ) {
				ClassDoc theCurrentClass = (ClassDoc) theSubsumers.nextElement();
				// A type is listed only when it is a known type and getInheritedMethods returns
				// non-empty text.
				if ( isKnownType(theCurrentClass) == true ) {
					String theText = getInheritedMethods(theCurrentClass);
					if ( theText.length() > 0 ) {
						if ( theFirstFlag == true ) {
							theFirstFlag = false;
							aStream.write("<DL><DT><STRONG>Inherited methods: </STRONG><DD>\n<TABLE>\n");
						}
						aStream.write("<TR VALIGN=\"TOP\"><TD>");
						linkToStructure(
							aStream,
							theCurrentClass
							);
						aStream.write(new StringBuffer(":</TD><TD>").append(theText).append("</TD></TR>\n").toString());
					}
				}
			}
		}
		// Walks the superclass chain up to the root, checking every ancestor.
		if ( _class.isInterface() == false ) {
			ClassDoc theCurrentClass = _class.superclass();
			while ( theCurrentClass != null ) {
				if ( isKnownType(theCurrentClass) == true ) {
					String theText = getInheritedMethods(theCurrentClass);
					if ( theText.length() > 0 ) {
						if ( theFirstFlag == true ) {
							theFirstFlag = false;
							aStream.write("<DL><DT><STRONG>Inherited methods: </STRONG><DD>\n<TABLE>\n");
						}
						aStream.write("<TR VALIGN=\"TOP\"><TD>");
						linkToStructure(
							aStream,
							theCurrentClass
							);
						aStream.write(new StringBuffer(":</TD><TD>").append(theText).append("</TD></TR>\n").toString());
					}
				}
				theCurrentClass = theCurrentClass.superclass();
			}
		}
		if ( theFirstFlag == false ) {
			aStream.write("</TABLE></DL>\n");
		}
	}
	
	/**
	 * Returns the widest "type name" pair plus 2; e.g. (String aType, int n) gives max(6+1+5,
	 * 3+1+1) = 12, so 14, and no parameters gives 2.
	 */
	private int
	largestParameter(
		ExecutableMemberDoc aMember
		)
	{
		int theResult = 0;
		final Parameter[] theParameters = aMember.parameters();
		final int theSize = theParameters.length;
		for ( int theRank = 0 ; theRank < theSize ; theRank++ ) {
			Parameter theCurrentParameter = theParameters[theRank];
			theResult = Math.max(
				theResult,
				theCurrentParameter.name().length() + theCurrentParameter.type().typeName().length() + 1
				);
		}
		return theResult + 2;
	}
	
	private boolean
	parameterTags(
		Writer aStream,
		ExecutableMemberDoc aMember
		)
	throws IOException
	{
		// Returns true only when at least one @param tag exists, writing each name with its
		// comment.
		final ParamTag[] theTags = aMember.paramTags();
		final int theSize = theTags.length;
		if ( theSize > 0 ) {
			aStream.write("<DL><DT><STRONG>Parameters: </STRONG><DD><DL>\n");
			for ( int theRank = 0 ; theRank < theSize ; theRank++ ) {
				ParamTag theCurrentTag = theTags[theRank];
				aStream.write(new StringBuffer("<DT>").append(theCurrentTag.parameterName()).append(" - <DD>").append(theCurrentTag.parameterComment()).append("\n").toString());
			}
			aStream.write("</DL></DL>\n");
			return true;
		}
		return false;
	}
	
	private boolean
	returnTag(
		Writer aStream,
		MethodDoc aMethod
		)
	throws IOException
	{
		// Only the first @return tag is written; any others are ignored.
		final Tag[] theReturnTag = aMethod.tags("return");
		if ( theReturnTag.length > 0 ) {
			aStream.write(new StringBuffer("<DL><DT><STRONG>Return:</STRONG><DD><DL>\n").append(theReturnTag[0].text()).append("</DL></DL>\n").toString());
			return true;
		}
		return false;
	}
	
	private void
	scrollDownTo(
		Writer aStream,
		String aTag,
		String aName
		)
	throws IOException
	{
		// Writes a link to the in-page anchor aTag, with aName and a scroll image as its visible
		// content.
		aStream.write(new StringBuffer("<A HREF=\"#").append(aTag).append("\">").append(aName).append("<IMG WIDTH=9 HEIGHT=11 BORDER=0 ALIGN=TOP SRC=\"../../images/qbullets/qbullets/scrolldo.gif\"></A>").toString());
	}
	
	private void
	scrollDownToConstructor(
		Writer aStream,
		ConstructorDoc aConstructor
		)
	throws IOException
	{
		// The href target is name plus signature(), matching the anchor details() writes; the
		// plain flatSignature() text follows the link.
		scrollDownTo(
			aStream,
			new StringBuffer(String.valueOf(aConstructor.name())).append(aConstructor.signature()).toString(),
			aConstructor.name()
			);
		aStream.write(aConstructor.flatSignature());
	}
	
	private void
	scrollDownToMethod(
		Writer aStream,
		MethodDoc aMethod
		)
	throws IOException
	{
		scrollDownTo(
			aStream,
			new StringBuffer(String.valueOf(aMethod.name())).append(aMethod.signature()).toString(),
			aMethod.name()
			);
		aStream.write(aMethod.flatSignature());
	}
	
	private void
	scrollDownToVariable(
		Writer aStream,
		FieldDoc aVariable
		)
	throws IOException
	{
		scrollDownTo(
			aStream,
			aVariable.name(),
			aVariable.name()
			);
	}
	
	/**
	 * Writes the parameter list: "(" before the first parameter, then ",\n" and anOffset spaces
	 * before each later one; a member with no parameters gets "()".
	 */
	private void
	signature(
		int anOffset,
		Writer aStream,
		ExecutableMemberDoc aMember
		)
	throws IOException
	{
		final Parameter[] theParameters = aMember.parameters();
		final int theSize = theParameters.length;
		if ( theSize > 0 ) {
			for ( int theRank = 0 ; theRank < theSize ; theRank++ ) {
				if ( theRank > 0 ) {
					aStream.write(",\n");
					for ( int theOtherRank = 0 ; theOtherRank < anOffset ; theOtherRank++ ) {
						aStream.write(' ');
					}
				}
				else {
					aStream.write("(");
				}
				linkToType(
					aStream,
					theParameters[theRank].type()
					);
				aStream.write(new StringBuffer(" ").append(theParameters[theRank].name()).toString());
			}
			aStream.write(")\n");
		}
		else {
			aStream.write("()\n");
		}
	}
	
	private void
	summary(
		Writer aStream
		)
	throws IOException
	{
		// The count check also keeps quickSort from getting an upper index of -1.
		if ( _constructorSize > 0 ) {
			Utility.quickSort(_constructors, 0, _constructorSize - 1);
			section(aStream, "Constructor Summary", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _constructorSize ; theRank++ ) {
				aStream.write("<LI>");
				scrollDownToConstructor(
					aStream,
					_constructors[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
		}
		if ( _methodSize > 0 ) {
			Utility.quickSort(_methods, 0, _methodSize - 1);
			section(aStream, "Method Summary", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _methodSize ; theRank++ ) {
				aStream.write("<LI>");
				scrollDownToMethod(
					aStream,
					_methods[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
		}
		if ( _fieldSize > 0 ) {
			Utility.quickSort(_fields, 0, _fieldSize - 1);
			section(aStream, "Field Summary", null);
			aStream.write("<UL>\n");
			for ( int theRank = 0 ; theRank < _fieldSize ; theRank++ ) {
				aStream.write("<LI>");
				scrollDownToVariable(
					aStream,
					_fields[theRank]
					);
				aStream.write('\n');
			}
			aStream.write("</UL>\n");
			endSection(aStream);
		}
	}
	
	private boolean
	throwsTag(
		Writer aStream,
		ExecutableMemberDoc aMember
		)
	throws IOException
	{
		// Each exception named by a throws tag is linked through linkToType; returns true when any
		// tag was written.
		final ThrowsTag[] theTags = aMember.throwsTags();
		final int theSize = theTags.length;
		if ( theSize > 0 ) {
			aStream.write("<DL><DT><STRONG>Throws:</STRONG><DD><DL>\n");
			for ( int theRank = 0 ; theRank < theSize ; theRank++ ) {
				ThrowsTag theCurrentTag = theTags[theRank];
				aStream.write("<DT>");
				linkToType(
					aStream,
					theCurrentTag.exception()
					);
				aStream.write(new StringBuffer(" - <DD>").append(theCurrentTag.exceptionComment()).append("\n").toString());
			}
			aStream.write("</DL></DL>\n");
			return true;
		}
		return false;
	}
}
