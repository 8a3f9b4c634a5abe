/*
 * Highlights a selected glyph with a narrow vertical bar on the left of its box. It keeps
 * DefaultHighlighter's rule of drawing only when the selection memento has a background, and
 * changes only the filled area. One shared instance exists because the constructor is private.
 */
package syrinor.selection;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;

/**
 * The selected glyph is highlighted using a line at its left.
 */
public final class BarHighlighter
  extends DefaultHighlighter
{
  // Public ---------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/BarHighlighter.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:13 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Unique instance of this highlighter.
   */
  public final static BarHighlighter INSTANCE = new BarHighlighter();

  // Private ----------------------------------------------------------------
  private BarHighlighter()
    {}

  /**
   * The bar starts where the default fill starts: the transformed glyph origin minus the box's
   * upper-left offset, so origin x 40 with offset 5 gives x 35. Its width is not passed through
   * the transformer, so it stays the same at every zoom, while its height follows the box.
   */
  protected final void highlightArea(GlyphInterface aGlyph, Dimension aSize,
				     Transformer aTransformer,
				     ContextInterface aContext, 
				     ContextMementoInterface aMemento)
    {
      // fills a rectangle 3 points wide.
      aContext.fillRectangle(aTransformer.applyToX(aGlyph.getOriginX())
			     - aSize.getUpperLeftX(), 
			     aTransformer.applyToY(aGlyph.getOriginY())
			     - aSize.getUpperLeftY(),
			     3,
			     aSize.getHeight());
    }
}
