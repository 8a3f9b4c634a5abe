package syrinor.tmp;

import static org.junit.Assert.*;

import applethost.AppletHost;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import syrinor.AWTFacadeTest;
import syrinor.box.GlyphInterface;
import syrinor.geometry.Rectangle;
import syrinor.utility.SwitchApplet;

/**
 * The MathML viewer started as a user starts it: SwitchApplet in the applet host, loading
 * SelectionMathML on the example MathML document (run under Xvfb).
 */
public class SelectionMathMLTest
{
  private SelectionMathML _viewer;

  @Before
  public void start () throws Exception
  {
    AppletHost.main(new String[] {"syrinor.utility.SwitchApplet", "CLASS_TO_LOAD=syrinor.tmp.SelectionMathML",
      "JAVA_CONFIG=SWING", "source=" + getClass().getResource("/syrinor/examples/mathml.xml")});
    // _facade is static and set when the applet loads; the viewer is the component around it.
    _viewer = (SelectionMathML) SwingUtilities.getAncestorOfClass(SelectionMathML.class,
      SelectionMathML._facade.getAwtComponent());
  }

  @After
  public void close ()
  {
    // The viewer's parent is the SwitchApplet that loaded it. Closing the window instead would
    // make AppletHost call System.exit, so the applet is stopped and destroyed and the window
    // disposed directly.
    SwitchApplet theSwitch = (SwitchApplet) _viewer.getParent();
    theSwitch.stop();
    theSwitch.destroy();
    SwingUtilities.getWindowAncestor(theSwitch).dispose();
  }

  /** The glyph at the ranks under the root glyph. */
  private static GlyphInterface glyph (int[] ranks)
  {
    GlyphInterface theGlyph = SelectionMathML._facade.getRootGlyph();
    for (int i = 0; i < ranks.length; i++)
      theGlyph = theGlyph.getChild(ranks[i]);
    return theGlyph;
  }

  /** Pixels of the "current selection" background (cyan) the formula shows inside aGlyph's box. */
  private static int highlighted (GlyphInterface aGlyph)
  {
    BufferedImage theImage = AWTFacadeTest.shot(SelectionMathML._facade);
    Rectangle r = AWTFacadeTest.box(aGlyph);
    int theCount = 0;
    // Only exact cyan is counted; the mask drops alpha. The box is taken to lie within the shot.
    for (int x = r.getX(); x < r.getX() + r.getWidth(); x++)
      for (int y = r.getY(); y < r.getY() + r.getHeight(); y++)
        if ((theImage.getRGB(x, y) & 0xffffff) == 0x00ffff)
          theCount++;
    return theCount;
  }

  /** The labels of the box tree's selected path, from the root. */
  private String selected ()
  {
    Object[] theNodes = _viewer.boxTree.getSelectionPath().getPath();
    // Each label is prefixed with "/", giving for example "/Root/H/Row/+".
    String theLabels = "";
    for (int i = 0; i < theNodes.length; i++)
      theLabels += "/" + theNodes[i];
    return theLabels;
  }

  @Test
  public void theBoxTreeListsTheGlyphsOfTheDocument ()
  {
    String theLabels = "";
    for (Enumeration e = _viewer.boxTop.preorderEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode theNode = (DefaultMutableTreeNode) e.nextElement();
      theLabels += theNode.getLevel() + theNode.toString() + " ";
    }
    // Each label is prefixed with its depth, so "4x" is the node x at level 4.
    assertEquals("0Root 1H 2Row 3msup 4x 42 3+ 3Fraction 41 4\u03b1 3= 3msqrt 4msub 5a 50 ", theLabels);
    assertTrue(AWTFacadeTest.viewer(SelectionMathML._facade).isShowing());
  }

  /** Clicks the middle of aGlyph's box in the formula. */
  private static void click (GlyphInterface aGlyph)
  {
    Component theViewer = AWTFacadeTest.viewer(SelectionMathML._facade);
    Rectangle r = AWTFacadeTest.box(aGlyph);
    // A single MOUSE_CLICKED is dispatched with no press or release first, at the box's centre
    // (integer halves).
    theViewer.dispatchEvent(new MouseEvent(theViewer, MouseEvent.MOUSE_CLICKED, 0L, 0,
      r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2, 1, false));
  }

  /** Chooses the box tree's row of the child of rank aRank in the formula's row. */
  private void choose (int aRank)
  {
    // Child 0 of the top node is H and its child 0 is Row. Counting from 0, Row's children are
    // msup, +, Fraction, = and msqrt, so choose(4) picks msqrt.
    DefaultMutableTreeNode theRow = (DefaultMutableTreeNode) _viewer.boxTop.getChildAt(0).getChildAt(0);
    _viewer.boxTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) theRow.getChildAt(aRank)).getPath()));
  }

  @Test
  public void aClickAndTheBoxTreeSelectTheSameBox ()
  {
    // The ranks follow the same tree: root glyph, then H (0), then Row (0), then Row's child.
    GlyphInterface theScript = glyph(new int[] {0, 0, 0});
    GlyphInterface thePlus = glyph(new int[] {0, 0, 1});
    GlyphInterface theRoot = glyph(new int[] {0, 0, 4});
    GlyphInterface theA = glyph(new int[] {0, 0, 4, 0, 0});
    assertEquals(0, highlighted(thePlus));
    click(thePlus);
    assertEquals("/Root/H/Row/+", selected());
    assertTrue(highlighted(thePlus) > 20);

    // Another node of the box tree takes the highlight from the clicked glyph; a highlighted
    // square root or script leaves no background in force for the next drawing.
    choose(4);
    assertEquals(0, highlighted(thePlus));
    assertTrue(highlighted(theRoot) > 20);
    choose(0);
    assertEquals(0, highlighted(theRoot));
    assertTrue(highlighted(theScript) > 20);

    // A click then takes it from the node chosen in the tree; after a second click on the same
    // box, the tree still takes it back.
    click(theA);
    click(theA);
    assertEquals("/Root/H/Row/msqrt/msub/a", selected());
    assertEquals(0, highlighted(theScript));
    assertTrue(highlighted(theA) > 20);
    choose(1);
    assertEquals(0, highlighted(theA));
    assertTrue(highlighted(thePlus) > 20);
  }
}
