package syrinor.selection;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;

/**
 * The selected glyph is highlighted using a corner: a vertical
 * line at its left and an horizontal line at its bottom.
 */
public final class CornerHighlighter
  extends DefaultHighlighter
{
  // Public ---------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/CornerHighlighter.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:13 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Unique instance of this highlighter.
   */
  public final static CornerHighlighter INSTANCE = new CornerHighlighter();

  // Private --------------------------------------------------------------------
  private CornerHighlighter()
    {}

  protected final void highlightArea(GlyphInterface aGlyph, Dimension aSize,
				     Transformer aTransformer,
				     ContextInterface aContext, 
				     ContextMementoInterface aMemento)
    {
      // Top-left corner is the transformed origin minus the upper-left offset. For example, origin
      // 100 with offset 10 gives 90.
      int theX = aTransformer.applyToX(aGlyph.getOriginX())
	- aSize.getUpperLeftX(),
	theY = aTransformer.applyToY(aGlyph.getOriginY())
	- aSize.getUpperLeftY(),
	theHeight = aSize.getHeight();
      aContext.fillRectangle(theX, theY, 2, theHeight);
      // Bottom stroke, 6 wide and 2 high, flush with the bottom edge. With theY 90 and height 20
      // it starts at 108.
      aContext.fillRectangle(theX, theY + theHeight - 2, 6, 2);
    }

}
