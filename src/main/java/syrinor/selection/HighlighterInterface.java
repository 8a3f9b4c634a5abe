package syrinor.selection;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;

/**
 * A highlighter is able to put an highlighting "ornement" around
 * a glyph.
 * <ul>
 * <li>The draw2DBefore method should be called before drawing the glyph.
 * <li>The draw2DAfter method should be called after drawing the glyph.
 * </ul>
 * WARNING: each highlighter is bound to the structure during definition.
 * This means that caching the highlighter may work if the "true" state
 * of the highlighter depends on the selected path at the current
 * position (parent, for example) in the structure.
 * Only context-free highlighters can be cached for performance
 * optimisation reasons.
 */
public interface HighlighterInterface
{
  // Public ----------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/HighlighterInterface.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:14 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Draws the last position of the cursor in cursor selection mode.
   * Unscaled version.
   */
  public void draw2DAfter(GlyphInterface aGlyph, ContextInterface aContext,
			  Transformer aTransformer,
			  SelectionPathInterface aSelectionPath);

  /**
   * Draws the last position of the cursor in cursor selection mode.
   * Scaled version.
   */
  public void draw2DAfterClean(GlyphInterface aGlyph, ContextInterface aContext,
			       Transformer aTransformer,
			       SelectionPathInterface aSelectionPath);

  /**
   * Draws the current position of the cursor.
   * Unscaled version.
   * @return The memento used for unselection.
   */
  public ContextMementoInterface draw2DBefore(GlyphInterface aGlyph,
					      ContextInterface aContext,
					      Transformer aTransformer,
					      SelectionPathInterface aSelectionPath);

  /**
   * Draws the current position of the cursor.
   * Scaled version.
   * @return The memento used for unselection.
   */
  public ContextMementoInterface draw2DBeforeClean(GlyphInterface aGlyph,
						   ContextInterface aContext,
						   Transformer aTransformer,
						   SelectionPathInterface aSelectionPath);
}
