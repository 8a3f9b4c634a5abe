package syrinor.box;

import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/**
 * Brackets lying over or under a glyph: a bar laid down. They stretch along
 * the width, so the height of the bar, given to the constructor or to
 * setHeightInPixel, is their length, and its width their thickness.
 */
/*package*/ abstract class HorizontalBracket extends Bar {

  /** Prepare the greted bracket built-in, its length in tenths of the blank width. */
  public HorizontalBracket(int length) {
    super(length);
  }

  /**
   * The box of the bar laid down, centred vertically on the baseline, the exit point at its
   * right end. The size is stored before it is returned, as the brackets standing up do. */
  protected Dimension computeSize(final ContextInterface context,
                                  final StrategyImproveSizeEstimation strategyImproveSizeEstimation,
                                  final StrategySetOrigin strategySetOrigin,
                                  final StrategyComputeSizeTill strategyComputeSizeTill) {
    // The roles swap here: the width of the bar is the thickness of the bracket, and its height is
    // the length.
    int thickness= getWidthInPixel();
    // The two halves always sum to the thickness. For example, 5 splits into 2 and 3.
    Dimension size= new Dimension(0, thickness/2, getHeightInPixel(), thickness-thickness/2);

    // The size is stored as well as returned, since drawBracket reads it back through
    // getSizeValue.
    setSize(size);
    return size;
  }

  /** Draw the shape in the box of the glyph, given by its top left corner. */
  public final void drawBracket(final ContextInterface context, final Transformer parentToDevice, Rectangle clipSelectionBBData) {
    int left= parentToDevice.applyToX(this.getOriginX());
    // The top is the device baseline less the upper left y of the size.
    int top= parentToDevice.applyToY(this.getOriginY()) - this.getSizeValue().getUpperLeftY();

    drawHorizontal(context, left, top, this.getSizeValue().getWidth(), this.getSizeValue().getHeight());
  }

  /** Draw the shape in the box at (left, top), of the given width and height. */
  protected abstract void drawHorizontal(ContextInterface context, float left, float top, float width, float height);
}
