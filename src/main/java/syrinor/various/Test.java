package syrinor.various;

import syrinor.ASCIIFacade;
import syrinor.AWTFacade;
import syrinor.FacadeInitializer;
import syrinor.FacadeInterface;
import syrinor.PSFacade;
import syrinor.SWINGFacade;
import syrinor.box.GlyphInterface;
import syrinor.io.xml.DefaultLoader;
import syrinor.resource.FontFamily;
import syrinor.resource.FontStyle;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import javax.swing.JFrame;

/**
 * The test program: builds one of the trees of TestThread on a facade, shows it, and tells how
 * long the build took.
 * <pre>
 * java syrinor.various.Test [-awt | -swing | -ascii | -ps FILE]
 *                           [-alphabet | -mini | -xml DOCUMENT] [-iterations N] [-fonts URL]
 * </pre>
 * The type is AWT unless told; without -alphabet or -mini the insertion test runs. -xml loads a
 * document and shows it in place of the gallery of -mini. -fonts gives the base URL of the
 * portable fonts, by default the fonts/ folder of the current directory.
 */
public final class Test {

/*----------------------------------------------------------------------
 PUBLIC INTERFACE PART
 ----------------------------------------------------------------------*/

  /**
   * Runs the test the arguments ask for, and returns once the tree is built.
   */
  public static void main(String[] args) throws java.lang.Exception {
    String thePsFile = null;
    String theDocument = null;
    // The default font base is resolved against the current directory when the program starts.
    URL theFonts = new File("fonts").getAbsoluteFile().toURL();
    // The last of -awt, -swing, -ascii and -ps given wins.
    TestThread.TYPE_TEST = TestThread.AWT;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("-awt")) {
        TestThread.TYPE_TEST = TestThread.AWT;
      } else if (args[i].equals("-swing")) {
        TestThread.TYPE_TEST = TestThread.SWING;
      } else if (args[i].equals("-ascii")) {
        TestThread.TYPE_TEST = TestThread.ASCII;
      } else if (args[i].equals("-ps") && i + 1 < args.length) {
        TestThread.TYPE_TEST = TestThread.PS;
        thePsFile = args[++i];
      } else if (args[i].equals("-alphabet")) {
        TestThread.ALPHABET_TEST_FLAG = true;
      } else if (args[i].equals("-mini")) {
        TestThread.MINI_TEST_FLAG = true;
      } else if (args[i].equals("-xml") && i + 1 < args.length) {
        // The document takes the place of the gallery.
        TestThread.XML_TEST_FLAG = true;
        TestThread.MINI_TEST_FLAG = true;
        theDocument = args[++i];
      } else if (args[i].equals("-iterations") && i + 1 < args.length) {
        // A value that is not a number throws NumberFormatException out of main.
        TestThread.ITERATIONS = Integer.parseInt(args[++i]);
      } else if (args[i].equals("-fonts") && i + 1 < args.length) {
        theFonts = new URL(args[++i]);
      } else {
        System.err.println("Usage: java syrinor.various.Test [-awt | -swing | -ascii | -ps FILE]"
                           + " [-alphabet | -mini | -xml DOCUMENT] [-iterations N] [-fonts URL]");
        return;
      }
    }

    FacadeInitializer theInitializer = new FacadeInitializer();
    // The font base is set before any facade is made, since each facade takes the initializer when
    // it is constructed.
    theInitializer.setPortableFontBase(theFonts);
    final FacadeInterface theFacade;
    switch (TestThread.TYPE_TEST) {
      case TestThread.SWING :
        theFacade = new SWINGFacade(theInitializer);
        break;
      case TestThread.ASCII :
        theFacade = new ASCIIFacade(theInitializer);
        break;
      case TestThread.PS :
        theFacade = new PSFacade(theInitializer);
        break;
      default :
        theFacade = new AWTFacade(theInitializer);
    }
    // Resources come before loading and building, because the trees and documents refer to them by
    // name.
    defineResources(theFacade);

    if (TestThread.XML_TEST_FLAG) {
      // The loader hangs the document under the root; the test inserts it again itself.
      new DefaultLoader().load(new File(theDocument).getAbsoluteFile().toURL(), theFacade);
      GlyphInterface theRoot = theFacade.getRootGlyph();
      // After loading, the root must have at least one child.
      ROOT_GLYPH = theRoot.getChild(0);
      // The document is detached, so it has no parent when the test inserts it.
      theRoot.removeChild(0);
    }

    // ASCII and PostScript output get no window; the cast to each facade class matches the type
    // chosen above.
    if (TestThread.TYPE_TEST == TestThread.AWT) {
      show(new Frame("Syrinor test"), ((AWTFacade) theFacade).getAwtComponent());
    } else if (TestThread.TYPE_TEST == TestThread.SWING) {
      JFrame theFrame = new JFrame("Syrinor test");
      theFrame.getContentPane().add(((SWINGFacade) theFacade).getAwtComponent());
      // Null because the component is already in the content pane; adding it to the frame directly
      // is not how a JFrame takes content.
      show(theFrame, null);
    }

    // The clock starts after the window is shown, so the time covers the build alone.
    final long theStart = System.currentTimeMillis();
    // A final copy, because the anonymous class below can only read final locals and thePsFile is
    // reassigned during parsing.
    final String theOutput = thePsFile;
    TestThread theTest = new TestThread() {
        public FacadeInterface getFacade() {
          return theFacade;
        }
        public void endOfTest() {
          System.err.println("Built in " + (System.currentTimeMillis() - theStart) + " ms");
          if (TestThread.TYPE_TEST == TestThread.ASCII) {
            System.out.print(((ASCIIFacade) theFacade).getText());
          } else if (TestThread.TYPE_TEST == TestThread.PS) {
            ((PSFacade) theFacade).print(theOutput);
            // The portable font's hidden frame would keep AWT, and the program, running.
            theFacade.dispose();
          }
        }
      };
    theTest.start();
    // main waits for the build; an open window keeps the program running after main returns.
    theTest.join();
  }

/*----------------------------------------------------------------------
 PRIVATE INTERFACE PART
 ----------------------------------------------------------------------*/

  /**
   * Defines the fonts, colours and styles the trees of TestThread name, and the default style.
   */
  private static void defineResources(FacadeInterface aFacade) throws java.lang.Exception {
    aFacade.doGetFont("gros italique", FontFamily.TIMES_ROMAN, FontStyle.ITALIC, 24, false);
    aFacade.doGetFont("petit italique", FontFamily.TIMES_ROMAN, FontStyle.ITALIC, 10, false);
    aFacade.doGetFont("moyen", FontFamily.HELVETICA, FontStyle.PLAIN, 14, false);
    aFacade.doGetFont("tres gros gras", FontFamily.HELVETICA, FontStyle.BOLD, 36, false);
    aFacade.doGetColor("noir", 0, 0, 0);
    aFacade.doGetColor("jaune", 255, 255, 0);
    aFacade.doGetColor("bleu", 0, 0, 255);
    aFacade.doGetColor("rose", 255, 175, 175);
    aFacade.doGetColor("rouge", 255, 0, 0);
    aFacade.doGetColor("blanc", 255, 255, 255);
    aFacade.doGetColor("gris leger", 192, 192, 192);
    aFacade.doGetColor("cyan", 0, 255, 255);
    aFacade.doGetStyle("sheetos", aFacade.getFont("moyen"), aFacade.getColor("bleu"), null);
    // A font with a null name, used only by this style.
    aFacade.doGetStyle("grec",
                       aFacade.doGetFont(null, FontFamily.SYMBOL, FontStyle.PLAIN, 14, false),
                       null, null);
    aFacade.doGetStyle("foo", aFacade.getFont("gros italique"), aFacade.getColor("rouge"), null);
    aFacade.doGetStyle("bar", null, aFacade.getColor("bleu"), aFacade.getColor("jaune"));
    aFacade.doGetStyle("gee", aFacade.getFont("moyen"), null, aFacade.getColor("cyan"));
    // Negative: white on black.
    aFacade.doGetStyle("nega", null, aFacade.getColor("blanc"), aFacade.getColor("noir"));
    // The style of the text no context changes.
    aFacade.doGetStyle("SyrinorDefaultStyle", aFacade.getFont("moyen"), aFacade.getColor("noir"),
                       aFacade.getColor("blanc"));
  }

  /**
   * Shows aComponent, or the frame's own content when null, in aFrame; closing it ends the
   * program.
   */
  private static void show(Frame aFrame, Component aComponent) {
    // Null means the frame's content is already in place.
    if (aComponent != null) {
      aFrame.add(aComponent);
    }
    aFrame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // exit ends the program even when other windows or threads are still alive.
          System.exit(0);
        }
      });
    aFrame.setSize(750, 600);
    aFrame.setVisible(true);
  }

  /**
   * A glyph the gallery of TestThread shows in its place: the document of -xml.
   */
  static GlyphInterface ROOT_GLYPH = null;

}
