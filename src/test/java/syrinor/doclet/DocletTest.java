/*
 * Runs the system javadoc tool with the doclet from target/classes and checks fragments of the
 * HTML pages it writes. The javadoc helper builds the argument list, fails the test on a nonzero
 * exit status and returns a fresh output folder; page reads one written file back as a string. The
 * first test documents two packages of the main sources at level lambda, and the second writes a
 * two-class package into the temporary folder and runs it at two levels to compare what each
 * shows.
 */
package syrinor.doclet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the doclet the way the README does: javadoc with the host doclet of the stand-in.
 */
public class DocletTest
{
	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so outputs and fixture
	 * sources never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private File javadoc (String aLevel, String aSourcePath, String[] aPackageList) throws IOException
	{
		// Each call gets its own output folder, so the lambda and internal runs in
		// levelFilterAndInheritedComment write to separate places and both can be read afterwards.
		File theOutput = _folder.newFolder();
		// The paths are relative to the working directory, so the test must run from the project
		// root after compilation into target/classes; -template and -level are not standard
		// javadoc options and reach the doclet.
		String[] theOptions = { "-doclet", "com.sun.tools.javadoc.LegacyDoclet",
			"-docletpath", "target/classes", "-classpath", "target/classes",
			"-d", theOutput.getPath(), "-template", "src/main/resources/syrinor/doclet/",
			"-level", aLevel, "-sourcepath", aSourcePath };
		// The package names follow all the options, as javadoc expects its package arguments last.
		String[] theArguments = new String[theOptions.length + aPackageList.length];
		System.arraycopy(theOptions, 0, theArguments, 0, theOptions.length);
		System.arraycopy(aPackageList, 0, theArguments, theOptions.length, aPackageList.length);
		// Null streams make the tool use the standard input, output and error; it returns 0 on
		// success, so a failed run stops the test before any page is read.
		assertEquals(0, ToolProvider.getSystemDocumentationTool().run(null, null, null, theArguments));
		return theOutput;
	}

	private static String page (File aFolder, String aName) throws IOException
	{
		// Decoded with the platform charset; the fragments checked below are all plain ASCII.
		return new String(Files.readAllBytes(new File(aFolder, aName).toPath()));
	}

	@Test
	public void manualOfTwoPackages () throws IOException
	{
		File theOutput = javadoc("lambda", "src/main/java",
			new String[] { "syrinor.doclet", "syrinor.utility" });
		assertTrue(page(theOutput, "packages.html").contains("<A HREF=\"Package-syrinor.utility.html\">"));
		assertTrue(page(theOutput, "Package-syrinor.doclet.html").contains("<A HREF=\"syrinor.doclet.ClassWriter.html\">ClassWriter</A>"));
		// Members, with anchors in the form of signature().
		String theClass = page(theOutput, "syrinor.doclet.ClassWriter.html");
		assertTrue(theClass.contains("<A NAME=\"getOutputFileName()\">"));
		// Constructor anchors list each parameter type fully qualified, separated by a comma and a
		// space, like the method anchors.
		assertTrue(theClass.contains("<A HREF=\"#ClassWriter(java.lang.String, com.sun.javadoc.ClassDoc, java.lang.String, java.lang.String, java.util.Hashtable, com.sun.javadoc.ConstructorDoc[], int, com.sun.javadoc.MethodDoc[], int, com.sun.javadoc.FieldDoc[], int, java.util.Hashtable, java.util.Stack)\">"));
		// Inheritance: the tree down from Object, and the methods of the documented superclass.
		assertTrue(theClass.contains("+-<A HREF=\"syrinor.doclet.HtmlWriter.html\">HtmlWriter</A>\n    |\n    +-<STRONG>ClassWriter</STRONG>"));
		assertTrue(theClass.contains("<A HREF=\"syrinor.doclet.HtmlWriter.html#linkToType(java.io.Writer, com.sun.javadoc.Type)\">linkToType</A>"));
		// See-also links to a class and to a member, whose anchor exists.
		assertTrue(page(theOutput, "syrinor.utility.SplashScreen.html").contains("See also:</STRONG><DD><A HREF=\"syrinor.utility.AboutSyrinor.html\">AboutSyrinor</A>"));
		String theApplet = page(theOutput, "syrinor.utility.DefaultApplet.html");
		assertTrue(theApplet.contains("<A HREF=\"syrinor.utility.DefaultApplet.html#showAlertVersion(java.lang.String, java.awt.Color, java.awt.Font)\">showAlertVersion(String, Color, Font)</A>"));
		assertTrue(theApplet.contains("<A NAME=\"showAlertVersion(java.lang.String, java.awt.Color, java.awt.Font)\">"));
		assertTrue(page(theOutput, "allNames.html").contains("<A HREF=\"syrinor.doclet.Utility.html#parseLevel(java.lang.String)\">parseLevel</A>(String) - Method in class"));
	}

	@Test
	public void levelFilterAndInheritedComment () throws IOException
	{
		// Creates src/fixture: the last folder matches the package name, and its parent becomes
		// the source path.
		File theSource = _folder.newFolder("src", "fixture");
		FileWriter theWriter = new FileWriter(new File(theSource, "Shape.java"));
		// Shape.area has a comment that Circle.area, written next, lacks, while secret is tagged
		// at level internal.
		theWriter.write("package fixture;\n/** A shape. */\npublic class Shape {\n"
			+ "    /** The area of the shape. */\n    public double area() { return 0; }\n"
			+ "    /** Kept for the developers.\n     * @level internal\n     */\n"
			+ "    public void secret() {}\n}\n");
		theWriter.close();
		theWriter = new FileWriter(new File(theSource, "Circle.java"));
		theWriter.write("package fixture;\npublic class Circle extends Shape {\n"
			+ "    public double area() { return 3; }\n}\n");
		theWriter.close();
		String thePath = theSource.getParent();
		String[] thePackage = { "fixture" };

		File theLambda = javadoc("lambda", thePath, thePackage);
		// At level lambda the internal method appears neither on the class page nor in the index.
		assertFalse(page(theLambda, "fixture.Shape.html").contains("secret"));
		assertFalse(page(theLambda, "allNames.html").contains("secret"));
		// A method without a comment takes that of the method it overrides.
		assertTrue(page(theLambda, "fixture.Circle.html").contains("<P>The area of the shape.</P>"));

		// The same sources at level internal now give secret an anchor and an index entry.
		File theInternal = javadoc("internal", thePath, thePackage);
		assertTrue(page(theInternal, "fixture.Shape.html").contains("<A NAME=\"secret()\">"));
		assertTrue(page(theInternal, "allNames.html").contains("fixture.Shape.html#secret()"));
	}
}
