/*
 * Gives a selection a highlighter that draws nothing and never changes the drawing context. Unlike
 * DefaultHighlighter, it does not scan the selection path or set a memento. Its single instance is
 * shared, since the constructor is private.
 */
package syrinor.selection;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;

/**
 * This highlighter does nothing. It is used to remove
 * an highlighter behaviour.
 */
public final class InactiveHighlighter
  implements HighlighterInterface
{
  // Public --------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/InactiveHighlighter.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:14 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Unique instance of this highlighter.
   */
  public final static InactiveHighlighter INSTANCE = new InactiveHighlighter();

  // Private -------------------------------------------------------------
  private InactiveHighlighter()
    {}

  /**
   * There is nothing to undo here, because the before calls leave the context untouched.
   */
  public final void draw2DAfter(GlyphInterface aGlyph, ContextInterface aContext,
				Transformer aTransformer,
				SelectionPathInterface aSelectionPath)
    {}

  public final void draw2DAfterClean(GlyphInterface aGlyph, ContextInterface aContext,
				     Transformer aTransformer,
				     SelectionPathInterface aSelectionPath)
    {}

  /**
   * Returns null because no memento is ever created. DefaultHighlighter also returns null when no
   * selection on the path is visible, so callers already face this case.
   */
  public final ContextMementoInterface draw2DBefore(GlyphInterface aGlyph,
						    ContextInterface aContext,
						    Transformer aTransformer,
						    SelectionPathInterface aSelectionPath)
    { return null; }

  /**
   * The scaled variant behaves like the unscaled one: it ignores the glyph size and returns no
   * memento.
   */
  public final ContextMementoInterface draw2DBeforeClean(GlyphInterface aGlyph,
							 ContextInterface aContext,
							 Transformer aTransformer,
							 SelectionPathInterface aSelectionPath)
    { return null; }
}
