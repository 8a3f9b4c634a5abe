package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/** Right hook (square bracket) glyph; sized as a parenthese. */
/*package*/ final class HookRight extends Parenthese {

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted Hook built-in. */
  public HookRight(int height) {
    super(height);
  }
  
  //______________________________________________________________
  //
  // Display
  //______________________________________________________________

  public void drawBracket(final ContextInterface context, final Transformer parentToDevice, Rectangle clipSelectionBBData) {
    // Unlike the left hook, x is passed unchanged, since the right hook is drawn from its left
    // edge. The top is the baseline less the upper left y of the size.
    int x = parentToDevice.applyToX(this.getOriginX());
    int y = parentToDevice.applyToY(this.getOriginY());

    // The right hook is drawn rightward from its left edge.
    context.drawRightHook(x, y-this.getSizeValue().getUpperLeftY(),
                          this.getSizeValue().getWidth(), this.getSizeValue().getHeight());
  }
}
