package syrinor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import org.junit.Test;
import syrinor.box.Atom;
import syrinor.box.GlyphInterface;
import syrinor.box.Horizontal;
import syrinor.box.Vertical;
import syrinor.geometry.Rectangle;
import syrinor.path.ExtendSelection;
import syrinor.resource.ColorInterface;
import syrinor.selection.SelectionInterface;

/**
 * A SWINGFacade in a JFrame (run under Xvfb): it shows a tree, scrolls with its scrollbars,
 * highlights a selection and hands a click to a pointing listener.
 */
public class SWINGFacadeTest
{
  /** The box of a glyph in the viewer, the content moved up by anOffset. */
  private static Rectangle box (GlyphInterface aGlyph, int anOffset)
  {
    // The glyph's box in content coordinates; scrolling down by anOffset shows it that much
    // higher.
    Rectangle r = AWTFacadeTest.box(aGlyph);
    r.translate(0, -anOffset);
    return r;
  }

  @Test
  public void showsScrollsSelectsAndPoints () throws java.lang.Exception
  {
    JFrame theFrame = new JFrame("SWINGFacadeTest");
    SWINGFacade theFacade = new SWINGFacade();
    try
    {
      theFrame.getContentPane().add(theFacade.getAwtComponent());
      theFrame.setSize(300, 200);
      theFrame.setVisible(true);
      Vertical v = new Vertical(0, 0);
      for (int i = 0; i < 30; i++)
      {
        Horizontal h = new Horizontal(10);
        h.addChild(Atom.newAtom("line"));
        h.addChild(Atom.newAtom(Integer.toString(i)));
        v.addChild(h);
      }
      AWTFacadeTest.build(theFacade, v);
      AWTFacadeTest.settle();
      Container theScrollable = (Container) theFacade.getAwtComponent();
      Component theViewer = AWTFacadeTest.viewer(theFacade);
      GlyphInterface theFirst = v.getChild(0);
      GlyphInterface theTwentieth = v.getChild(20);
      // More than ten black pixels in a box means its text is drawn there.
      assertTrue(AWTFacadeTest.count(AWTFacadeTest.shot(theFacade), box(theFirst, 0), false, 0x000000) > 10);
      assertEquals(0, AWTFacadeTest.count(AWTFacadeTest.shot(theFacade), box(theTwentieth, 0), false, 0x000000));

      // The vertical bar covers the content; moving it moves the viewer, at most to the content
      // height less the viewer's.
      JScrollBar theBar = (JScrollBar) theScrollable.getComponent(0);
      // The bar's maximum is the estimated height of the whole tree.
      assertEquals(theFacade.getRootGlyphSizeEstimation().getHeight(), theBar.getMaximum());
      int theTop = AWTFacadeTest.box(theTwentieth).getY();
      theBar.setValue(theTop);
      AWTFacadeTest.settle();
      int theOffset = theBar.getValue();
      // The bar stops at its maximum less the viewer's height, so the offset can stay below the
      // row's top.
      assertEquals(Math.min(theTop, theBar.getMaximum() - theViewer.getHeight()), theOffset);
      assertEquals(theOffset, ((SWINGFacade.SWINGGlyphViewer) theViewer).getOffsetY());
      BufferedImage theImage = AWTFacadeTest.shot(theFacade);
      assertTrue(AWTFacadeTest.count(theImage, box(theTwentieth, theOffset), false, 0x000000) > 10);
      assertEquals(0, AWTFacadeTest.count(theImage, box(theFirst, theOffset), false, 0x000000));

      // A selection made through updateSelectionAndRedisplay is highlighted.
      ColorInterface theBlue = theFacade.doGetColor("bleu", 0, 0, 255);
      SelectionInterface theSelection = theFacade.doGetSelection("sel", Priority.HIGH, (ColorInterface) null, theBlue);
      // Root child 0 is the column, and its child 20 is the row to select.
      theFacade.updateSelectionAndRedisplay(AWTFacadeTest.path(new int[] {0, 20}, new ExtendSelection(theSelection)));
      assertTrue(AWTFacadeTest.count(AWTFacadeTest.shot(theFacade), box(theTwentieth, theOffset), false, 0x0000ff) > 20);

      // A click reaches a pointing listener with the glyph under it and its path.
      AWTFacadeTest.LastClick theClicked = new AWTFacadeTest.LastClick();
      theFacade.addPointingListener(theClicked);
      Rectangle theWord = box(((Horizontal) theTwentieth).getChild(1), theOffset);
      // Two pixels inside the word's corner, in viewer coordinates because box already subtracts
      // the offset.
      theViewer.dispatchEvent(new MouseEvent(theViewer, MouseEvent.MOUSE_CLICKED, 0L, 0,
          theWord.getX() + 2, theWord.getY() + 2, 1, false));
      assertSame(((Horizontal) theTwentieth).getChild(1), theClicked._event.getGlyph());
      // The path's ranks lead to row 20 and then to its word at rank 1.
      assertEquals(20, theClicked._event.getPath().getChild(0).getRank());
      assertEquals(1, theClicked._event.getPath().getChild(0).getChild(0).getRank());
    } finally
    {
      // Runs even when an assertion fails, so no window is left open.
      theFacade.dispose();
      theFrame.dispose();
    }
  }
}
