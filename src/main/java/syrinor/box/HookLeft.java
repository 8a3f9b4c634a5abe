package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/** Left hook (square bracket) glyph; sized as a parenthese. */
/*package*/ final class HookLeft extends Parenthese {

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted Hook built-in. */
  public HookLeft(int height) {
    super(height);
  }
  
  //______________________________________________________________
  //
  // Display
  //______________________________________________________________

  public void drawBracket(final ContextInterface context, final Transformer parentToDevice, Rectangle clipSelectionBBData) {
    // The origin is in device pixels and y is the baseline. The box top is that baseline less the
    // upper left y of the size.
    int x = parentToDevice.applyToX(this.getOriginX());
    int y = parentToDevice.applyToY(this.getOriginY());
    int height = this.getSizeValue().getHeight();
    int width  = this.getSizeValue().getWidth();

    // The left hook is drawn leftward from the x given, so it gets its right edge.
    context.drawLeftHook(x+width, y-this.getSizeValue().getUpperLeftY(), width, height);
  }
}
