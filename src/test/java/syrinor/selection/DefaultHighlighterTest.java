/*
 * Checks how DefaultHighlighter stacks two selections on one atom: draw2DBefore runs for an outer
 * HIGH selection, then for an inner LOW one, and the returned mementos are restored innermost
 * first. The facade is shown in a visible frame and built before its context is used. The checks
 * run on the event thread through invokeAndWait, whose wrapped failure is unwrapped so an
 * assertion error surfaces as itself.
 */
package syrinor.selection;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import org.junit.Test;
import syrinor.AWTFacade;
import syrinor.AWTFacadeTest;
import syrinor.Priority;
import syrinor.box.Atom;
import syrinor.box.GlyphInterface;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPath;
import syrinor.resource.ColorInterface;

/**
 * The highlighter over nested selections, with the context of an AWTFacade (run under Xvfb).
 */
public class DefaultHighlighterTest
{
  @Test
  public void aLowerSelectionInsideAHigherOneChangesOnlyWhatTheHigherLeaves () throws Throwable
  {
    Frame theFrame = new Frame();
    final AWTFacade theFacade = new AWTFacade();
    theFrame.add(theFacade.getAwtComponent());
    theFrame.setSize(200, 100);
    theFrame.setVisible(true);
    final GlyphInterface theAtom = Atom.newAtom("W");
    AWTFacadeTest.build(theFacade, theAtom);
    final ColorInterface theBlue = theFacade.doGetColor("bleu", 0, 0, 255);
    final ColorInterface theRed = theFacade.doGetColor("rouge", 255, 0, 0);
    final SelectionPath theOuter = new SelectionPath(0);
    // The high selection sets no foreground, only a blue background.
    theOuter.addSelection(theFacade.doGetSelection("high", Priority.HIGH, (ColorInterface) null, theBlue));
    final SelectionPath theInner = new SelectionPath(0);
    // The low selection sets both a red foreground and a yellow background.
    theInner.addSelection(theFacade.doGetSelection("low", Priority.LOW, theRed, theFacade.doGetColor("jaune", 255, 255, 0)));
    try
    {
      EventQueue.invokeAndWait(new Runnable() {
        public void run ()
        {
          ContextInterface theContext = theFacade.getContext();
          theContext.setRefreshZone(0, 0, 50, 50);
          // The colours in force before any highlighting, to compare once both mementos are
          // restored.
          ColorInterface theColor = theContext.getColor();
          ColorInterface theBackground = theContext.getBackground();
          Transformer theTransformer = new Transformer();
          ContextMementoInterface theFirst = DefaultHighlighter.INSTANCE.draw2DBefore(theAtom, theContext, theTransformer, theOuter);
          ContextMementoInterface theSecond = DefaultHighlighter.INSTANCE.draw2DBefore(theAtom, theContext, theTransformer, theInner);
          // The low selection keeps off the high one's background (so nothing is filled for it)
          // but gives the colour the high one does not set.
          assertSame(theBlue, theContext.getBackground());
          assertNull(theSecond.getBackground());
          assertSame(theRed, theContext.getColor());
          // Mementos are undone in reverse order of drawing; restoring the first brings back both
          // starting colours.
          theContext.setState(theSecond);
          theContext.setState(theFirst);
          assertSame(theColor, theContext.getColor());
          assertSame(theBackground, theContext.getBackground());
        }
      });
    } catch (InvocationTargetException e)
    {
      // Rethrows what run threw, such as an assertion error, instead of the wrapper.
      throw e.getCause();
    } finally
    {
      // Runs even on failure, so no frame stays open for the following tests.
      theFacade.dispose();
      theFrame.dispose();
    }
  }
}
