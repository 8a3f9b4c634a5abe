/*
 * Drives an AWTFacade shown in a real Frame and checks what it does after each change. Each test
 * builds a glyph tree through paths of operations, then compares layout geometry, painted pixels,
 * damaged zones, selection paths, pointing events, scroll offsets, copies and error reports
 * against expectations. Each test gets a new frame and facade from show, and hide disposes them
 * and resets the default error handler. The static helpers are shared with other tests: path nests
 * Path steps, build inserts a root child, box turns a glyph box into content coordinates, shot
 * paints the viewer into an image, count scans it for a colour, and settle lets pending AWT events
 * run.
 */
package syrinor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import syrinor.box.Atom;
import syrinor.box.ChangeGraphicalContextAnonymous;
import syrinor.box.Fraction;
import syrinor.box.GlyphInterface;
import syrinor.box.GlyphNotCompositeError;
import syrinor.box.Horizontal;
import syrinor.box.Vertical;
import syrinor.error.DefaultErrorHandler;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.event.PointingEvent;
import syrinor.event.PointingListenerInterface;
import syrinor.geometry.Rectangle;
import syrinor.path.ExtendSelection;
import syrinor.path.InsertGlyph;
import syrinor.path.InverseSelection;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.path.PathOperationInterface;
import syrinor.path.RemoveGlyph;
import syrinor.path.ReplaceGlyph;
import syrinor.path.ShrinkSelection;
import syrinor.path.TouchGlyph;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontFamily;
import syrinor.resource.FontStyle;
import syrinor.selection.SelectionInterface;
import syrinor.selection.WrongSelectionException;

/**
 * The jobs of an AWTFacade in a Frame (run under Xvfb): build, edit, style, select, point,
 * scroll, copy, report errors.
 */
public class AWTFacadeTest
{
  /**
   * Recreated before every test and disposed after it, so no layout, resource or selection carries
   * from one test to the next.
   */
  private Frame _frame;
  private AWTFacade _facade;

  @Before
  public void show () throws java.lang.Exception
  {
    _frame = new Frame("AWTFacadeTest");
    // One row with any number of columns, so the copy test can add a second facade beside the
    // first and each gets half the width.
    _frame.setLayout(new GridLayout(1, 0));
    _facade = new AWTFacade();
    _frame.add(_facade.getAwtComponent());
    _frame.setSize(300, 200);
    _frame.setVisible(true);
    // The viewer must be laid out with a real size before a test takes a shot, because a
    // BufferedImage of zero width or height cannot be created.
    settle();
  }

  @After
  public void hide ()
  {
    // Cleared so a handler installed by the error test does not catch errors of later tests.
    DefaultErrorHandler.DEFAULT = null;
    _facade.dispose();
    _frame.dispose();
  }

  static void settle () throws java.lang.Exception
  {
    for (int i = 0; i < 3; i++)
    {
      // invokeAndWait with an empty task returns only once every event queued before it has run.
      // Three rounds with a pause also let the layout and repaint events those events queue run.
      EventQueue.invokeAndWait(new Runnable() { public void run () {} });
      Thread.sleep(100);
    }
  }

  /** The component the facade draws in. */
  public static Component viewer (InteractiveFacade aFacade)
  {
    // The viewer is taken by position, as the fourth child of the facade's container. The scroll
    // test takes the container's first child as its scrollbar.
    return ((Container) aFacade.getAwtComponent()).getComponent(3);
  }

  /** What the viewer paints, drawn through the facade into an image. */
  public static BufferedImage shot (InteractiveFacade aFacade)
  {
    Component theViewer = viewer(aFacade);
    BufferedImage theImage = new BufferedImage(theViewer.getWidth(), theViewer.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painting straight into an image gives the pixels the viewer would draw, whatever the screen
    // shows.
    theViewer.paint(theImage.createGraphics());
    return theImage;
  }

  /** Pixels in r (all pixels but r when outside) of colour rgb, within 60 on each component. */
  static int count (BufferedImage anImage, Rectangle r, boolean outside, int rgb)
  {
    // Scans every pixel, so the cost grows with the viewer area.
    int theCount = 0;
    for (int x = 0; x < anImage.getWidth(); x++)
      for (int y = 0; y < anImage.getHeight(); y++)
      {
        int p = anImage.getRGB(x, y);
        boolean near = true;
        for (int shift = 0; shift < 24; shift += 8)
          near &= Math.abs(((p >> shift) & 255) - ((rgb >> shift) & 255)) < 60;
        // With outside false this counts pixels inside r; with outside true it counts those
        // outside r.
        if (near && r.contains(x, y) != outside)
          theCount++;
      }
    return theCount;
  }

  /** The box of a glyph in content coordinates. */
  public static Rectangle box (GlyphInterface aGlyph)
  {
    Rectangle r = new Rectangle();
    aGlyph.computeBoundingBox(r);
    // Each ancestor's origin is added in turn, from the parent up to the root.
    for (GlyphInterface p = aGlyph.getParent(); p != null; p = p.getParent())
      r.translate(p.getOriginX(), p.getOriginY());
    return r;
  }

  private static Horizontal line (String[] words)
  {
    // The 10 is the interword gap that the first test measures as ten tenths of a blank.
    Horizontal h = new Horizontal(10);
    for (int i = 0; i < words.length; i++)
      h.addChild(Atom.newAtom(words[i]));
    return h;
  }

  /** A root path whose steps follow ranks and whose last step carries anOperation. */
  public static PathInterface path (int[] ranks, PathOperationInterface anOperation)
  {
    Path theRoot = new Path();
    Path theStep = theRoot;
    for (int i = 0; i < ranks.length; i++)
    {
      // Example: ranks {0, 1} give root, then the step of rank 0, then the step of rank 1, which
      // carries the operation. Empty ranks put the operation on the root itself.
      Path theNext = new Path(ranks[i]);
      theStep.addChild(theNext);
      theStep = theNext;
    }
    theStep.addOperation(anOperation);
    return theRoot;
  }

  /** The last click a pointing listener was given. */
  static class LastClick implements PointingListenerInterface
  {
    /**
     * Holds only the latest click, overwritten by each one. The other pointing events are ignored.
     */
    PointingEvent _event;
    public void mouseClicked (PointingEvent e) { _event = e; }
    public void mouseEntered (PointingEvent e) {}
    public void mouseExited (PointingEvent e) {}
    public void mousePressed (PointingEvent e) {}
    public void mouseReleased (PointingEvent e) {}
  }

  /** Builds aFacade with aGlyph as the only child of the root. */
  public static void build (FacadeInterface aFacade, GlyphInterface aGlyph)
  {
    aFacade.buildInit(path(new int[0], new InsertGlyph(aGlyph, 0)));
    // Completing the build lays the tree out, so boxes and shots are valid afterwards.
    aFacade.buildComplete();
  }

  @Test
  public void buildShowsTheTreeWhereItsLayoutPutsIt () throws java.lang.Exception
  {
    // Before anything is built the estimated root size has zero width.
    assertEquals(0, _facade.getRootGlyphSizeEstimation().getWidth());
    Horizontal h = line(new String[] {"Hello"});
    _facade.buildInit(path(new int[0], new InsertGlyph(h, 0)));
    GlyphInterface world = Atom.newAtom("World");
    // Path {0} points at the line under the root, and rank 1 puts the new word after "Hello".
    _facade.build(path(new int[] {0}, new InsertGlyph(world, 1)));
    _facade.buildComplete();
    GlyphInterface hello = h.getChild(0);
    assertSame(world, _facade.getRootGlyph().getChild(0).getChild(1));
    // The second word starts an interword (ten tenths of a blank) after the first one's exit.
    Measure theInterword = new Measure(10, UnitInterface.BLANK_TENTH);
    // The facade's font metric converts blank tenths into pixels.
    theInterword.setFontMetric(_facade.getContext(), _facade.getContext().getFontMetric());
    assertEquals(hello.getOriginX() + hello.getSizeValue().getExitPointX() + theInterword.getValueInPixel(), world.getOriginX());
    assertEquals(0, box(h).getX());
    assertEquals(0, box(h).getY());
    assertEquals(box(h).getHeight(), _facade.getRootGlyphSizeEstimation().getHeight());
    BufferedImage theImage = shot(_facade);
    assertTrue(count(theImage, box(world), false, 0x000000) > 10);
    // No black pixel lies outside the line's box, so nothing is drawn beyond the tree.
    assertEquals(0, count(theImage, box(h), true, 0x000000));
  }

  @Test
  public void aFractionOverARowIsLaidOutAndDrawn () throws java.lang.Exception
  {
    // The numerator, a composite, is formatted before the denominator has a size.
    Fraction f = new Fraction();
    Horizontal theNumerator = line(new String[] {"a", "+", "b"});
    GlyphInterface theDenominator = Atom.newAtom("c");
    f.addChild(theNumerator);
    f.addChild(theDenominator);
    build(_facade, f);
    // The whole fraction was formatted, even though its denominator was sized after its numerator.
    assertTrue(f.isClean());
    // The numerator's bottom does not pass below the denominator's top.
    assertTrue(box(theNumerator).getY() + box(theNumerator).getHeight() <= box(theDenominator).getY());
    BufferedImage theImage = shot(_facade);
    assertTrue(count(theImage, box(theNumerator.getChild(2)), false, 0x000000) > 5);
    assertTrue(count(theImage, box(theDenominator), false, 0x000000) > 5);
  }

  @Test
  public void editsDamageOnlyTheZoneTheyChange () throws java.lang.Exception
  {
    // The middle line is the widest and the last one gives the exit point, so editing the first
    // line leaves the size of the column as it was.
    Vertical v = new Vertical(0, 0);
    Horizontal first = line(new String[] {"aa", "bb"});
    Horizontal widest = line(new String[] {"cccc", "dddd", "eeee"});
    Horizontal last = line(new String[] {"ff"});
    v.addChild(first);
    v.addChild(widest);
    v.addChild(last);
    build(_facade, v);
    Rectangle theVisible = new Rectangle(0, 0, 300, 200);
    GlyphInterface xx = Atom.newAtom("xx");
    // Path {0, 0, 0} goes root, column, first line, "aa". The column keeps its size, so the
    // damaged zone stays off the widest line.
    Rectangle theZone = _facade.interactiveUpdateGlyphStructure(path(new int[] {0, 0, 0}, new ReplaceGlyph(xx)), theVisible);
    assertTrue(theZone.intersects(box(xx)));
    assertFalse(theZone.intersects(box(widest)));
    // Taken before the removal, since the removed glyph's box is then needed to check that it was
    // erased.
    Rectangle theOld = box(first.getChild(1));
    theZone = _facade.interactiveUpdateGlyphStructure(path(new int[] {0, 0}, new RemoveGlyph(1)), theVisible);
    assertEquals(1, first.numberOfChildren());
    assertTrue(theZone.intersects(theOld));
    assertFalse(theZone.intersects(box(widest)));
    theZone = _facade.interactiveUpdateGlyphStructure(path(new int[] {0, 2}, TouchGlyph.INSTANCE), theVisible);
    // Touching a glyph that does not change damages exactly its own box.
    assertEquals(box(last).toString(), theZone.toString());
    BufferedImage theImage = shot(_facade);
    assertTrue(count(theImage, box(xx), false, 0x000000) > 5);
    // No black remains where "bb" was drawn.
    assertEquals(0, count(theImage, theOld, false, 0x000000));
  }

  @Test
  public void namedFontsColoursAndStylesChangeWhatIsDrawn () throws java.lang.Exception
  {
    ColorInterface red = _facade.doGetColor("rouge", 255, 0, 0);
    // The style sets a 30-point bold font and red text, and leaves the background unset.
    _facade.doGetStyle("grand", _facade.doGetFont("big", FontFamily.HELVETICA, FontStyle.BOLD, 30, false), red, null);
    Horizontal h = new Horizontal(10);
    GlyphInterface plain = Atom.newAtom("A");
    GlyphInterface styled = Atom.newAtom("A", "grand");
    h.addChild(plain);
    h.addChild(styled);
    build(_facade, h);
    // The styled atom is more than twice as tall as one drawn in the default style.
    assertTrue(styled.getSizeValue().getHeight() > 2 * plain.getSizeValue().getHeight());
    BufferedImage theImage = shot(_facade);
    assertTrue(count(theImage, box(styled), false, 0xff0000) > 20);
    assertEquals(0, count(theImage, box(plain), false, 0xff0000));
  }

  @Test
  public void theHigherPrioritySelectionIsDrawnOnTop () throws java.lang.Exception
  {
    ColorInterface yellow = _facade.doGetColor("jaune", 255, 255, 0);
    ColorInterface blue = _facade.doGetColor("bleu", 0, 0, 255);
    SelectionInterface low = _facade.doGetSelection("low", Priority.MEDIUM, (ColorInterface) null, yellow);
    SelectionInterface high = _facade.doGetSelection("high", Priority.HIGH, (ColorInterface) null, blue);
    assertSame(low, _facade.getSelection("low"));
    // Defining a name again fails even with other arguments.
    try { _facade.doGetSelection("low", Priority.LOW, "jaune", null); fail(); } catch (WrongSelectionException e) {}
    try { _facade.getSelection("none"); fail(); } catch (WrongSelectionException e) {}
    Horizontal h = line(new String[] {"MMM", "WWW"});
    build(_facade, h);
    // The low selection covers the whole line, and the high one covers only the second word.
    _facade.updateSelectionAndRedisplay(path(new int[] {0}, new ExtendSelection(low)));
    _facade.updateSelectionAndRedisplay(path(new int[] {0, 1}, new ExtendSelection(high)));
    BufferedImage theImage = shot(_facade);
    assertTrue(count(theImage, box(h.getChild(0)), false, 0xffff00) > 20);
    assertTrue(count(theImage, box(h.getChild(1)), false, 0x0000ff) > 20);
    // Where both selections apply only blue shows, so the higher priority is drawn over the lower.
    assertEquals(0, count(theImage, box(h.getChild(1)), false, 0xffff00));
    // Inversing takes the high selection off the second word (its empty branch is cut) and puts it
    // on the whole line, where it wins over the low one.
    _facade.updateSelectionAndRedisplay(path(new int[] {0, 1}, new InverseSelection(high)));
    // The selection path's step for the line keeps no child once its last selection below is gone.
    assertEquals(0, _facade.getSelectionPath().getChild(0).numberOfChildren());
    _facade.updateSelectionAndRedisplay(path(new int[] {0}, new InverseSelection(high)));
    theImage = shot(_facade);
    assertEquals(0, count(theImage, box(h), false, 0xffff00));
    assertTrue(count(theImage, box(h.getChild(0)), false, 0x0000ff) > 20);
    Path theShrink = (Path) path(new int[] {0}, new ShrinkSelection(high));
    // Both shrinks sit on the same step, the line of rank 0, so one update removes both
    // selections.
    theShrink.getChild(0).addOperation(new ShrinkSelection(low));
    _facade.updateSelectionAndRedisplay(theShrink);
    // With no selection left, the selection path has no steps.
    assertEquals(0, _facade.getSelectionPath().numberOfChildren());
    assertEquals(0, count(shot(_facade), box(h), false, 0x0000ff));
  }

  @Test
  public void aClickGivesTheGlyphUnderItAndItsPath () throws java.lang.Exception
  {
    Horizontal h = line(new String[] {"MMM", "WWW"});
    build(_facade, h);
    LastClick theClicked = new LastClick();
    _facade.addPointingListener(theClicked);
    Component theViewer = viewer(_facade);
    Rectangle theBox = box(h.getChild(1));
    // The click lands two pixels inside the box of the second word, with a click count of one.
    theViewer.dispatchEvent(new MouseEvent(theViewer, MouseEvent.MOUSE_CLICKED, 0L, 0, theBox.getX() + 2, theBox.getY() + 2, 1, false));
    assertSame(h.getChild(1), theClicked._event.getGlyph());
    // The path follows the same ranks that path() would take to reach that word: the line at 0,
    // then the word at 1.
    assertEquals(0, theClicked._event.getPath().getRank());
    assertEquals(1, theClicked._event.getPath().getChild(0).getRank());
    // Below the content there is no glyph and no path.
    theViewer.dispatchEvent(new MouseEvent(theViewer, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 150, 1, false));
    assertNull(theClicked._event.getGlyph());
    assertNull(theClicked._event.getPath());
  }

  @Test
  public void theScrollbarsFollowTheContentAndTheArrowKeysScroll () throws java.lang.Exception
  {
    Vertical v = new Vertical(0, 0);
    // Thirty lines are taller than the 200-pixel frame, so the scrollbar appears.
    for (int i = 0; i < 30; i++)
      v.addChild(line(new String[] {"line", Integer.toString(i)}));
    build(_facade, v);
    settle();
    Scrollbar theBar = (Scrollbar) ((Container) _facade.getAwtComponent()).getComponent(0);
    int theHeight = _facade.getRootGlyphSizeEstimation().getHeight();
    assertTrue(theHeight > 200);
    // The scrollbar is 16 pixels wide while shown and zero once the content fits again.
    assertEquals(16, theBar.getWidth());
    assertEquals(theHeight, theBar.getMaximum());
    Component theViewer = viewer(_facade);
    theViewer.dispatchEvent(new KeyEvent(theViewer, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    // One down arrow scrolls 12 pixels, and the scrollbar value follows the viewer offset.
    assertEquals(12, ((AWTFacade.AWTGlyphViewer) theViewer).getOffsetY());
    assertEquals(12, theBar.getValue());
    theViewer.dispatchEvent(new KeyEvent(theViewer, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
    // End scrolls so the bottom of the content meets the bottom of the viewer.
    assertEquals(theHeight - theViewer.getHeight(), ((AWTFacade.AWTGlyphViewer) theViewer).getOffsetY());
    // Removing the last line keeps the view at the end of the shorter content.
    _facade.build(path(new int[] {0}, new RemoveGlyph(29)));
    settle();
    theHeight = _facade.getRootGlyphSizeEstimation().getHeight();
    assertEquals(theHeight - theViewer.getHeight(), ((AWTFacade.AWTGlyphViewer) theViewer).getOffsetY());
    assertEquals(theHeight - theViewer.getHeight(), theBar.getValue());
    // With the content shortened to two lines, the bar goes and the offset comes back to 0.
    for (int i = 28; i >= 2; i--)
      _facade.build(path(new int[] {0}, new RemoveGlyph(i)));
    settle();
    assertEquals(0, theBar.getWidth());
    assertEquals(0, ((AWTFacade.AWTGlyphViewer) theViewer).getOffsetY());
  }

  @Test
  public void aFacadeMadeFromAnotherShowsTheSameTree () throws java.lang.Exception
  {
    _facade.doGetColor("rouge", 255, 0, 0);
    _facade.doGetSelection("sel", Priority.LOW, "rouge", null);
    Vertical v = new Vertical(0, 0);
    v.addChild(line(new String[] {"x", "+"}));
    // An anonymous context that colours its child "rouge", so the copy must carry the named colour
    // too.
    GlyphInterface theRed = new ChangeGraphicalContextAnonymous(null, "rouge", null);
    theRed.addChild(Atom.newAtom("y"));
    v.addChild(theRed);
    build(_facade, v);
    // The copy is made from the built facade and has its own tree, as the assertions below check.
    AWTFacade theCopy = new AWTFacade(new FacadeInitializer(), _facade);
    try
    {
      _frame.add(theCopy.getAwtComponent());
      _frame.validate();
      // The copy is completed after it is in the frame, so it is laid out before its shot.
      theCopy.buildComplete();
      settle();
      assertNotSame(v, theCopy.getRootGlyph().getChild(0));
      assertTrue(theCopy.isSelectionDefined("sel"));
      assertEquals(_facade.getRootGlyph().toString(), theCopy.getRootGlyph().toString());
      BufferedImage theOriginal = shot(_facade);
      BufferedImage theCopied = shot(theCopy);
      // Only the top-left 100 by 40 pixels are compared, where the small tree is drawn in both
      // halves of the frame.
      for (int x = 0; x < 100; x++)
        for (int y = 0; y < 40; y++)
          assertEquals(theOriginal.getRGB(x, y), theCopied.getRGB(x, y));
    } finally
    {
      // Disposed even when an assertion fails, so the copy does not stay alive after the test.
      theCopy.dispose();
    }
    // A facade never shown is disposed as well.
    new AWTFacade(new FacadeInitializer(), _facade).dispose();
  }

  @Test
  public void anErrorOfAGlyphReachesTheApplicationHandler () throws java.lang.Exception
  {
    final syrinor.error.Error[] theReported = new syrinor.error.Error[1];
    // This handler accepts every error, has no next handler and records the fatal error it is
    // given.
    DefaultErrorHandler.DEFAULT = new ErrorHandler() {
      public boolean canHandleError () { return true; }
      public boolean hasNextErrorHandler () { return false; }
      public ErrorHandlerInterface getNextErrorHandler () { return null; }
      public void manageFatalError (syrinor.error.Error e) { theReported[0] = e; }
    };
    GlyphInterface theAtom = Atom.newAtom("a");
    build(_facade, theAtom);
    // An atom has no children, so this removal is reported as a GlyphNotCompositeError through the
    // installed default handler, and the call returns normally.
    theAtom.removeChild(0);
    assertTrue(theReported[0] instanceof GlyphNotCompositeError);
  }
}
