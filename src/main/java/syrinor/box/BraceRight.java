/*
 * Draws a right brace at its laid-out size, in the composite form above 116 pixels tall and the
 * single-piece form otherwise.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/** Right brace glyph. */
/*package*/ final class BraceRight extends Brace {

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted Brace built-in. */
  public BraceRight(int height) {
    super(height);
  }
  
  //______________________________________________________________
  //
  // Display
  //______________________________________________________________

  public void drawBracket(final ContextInterface context, final Transformer parentToDevice, Rectangle clipSelectionBBData) {
    // Unlike the left brace, x is the left edge, with no width offset.
    int xleft     = parentToDevice.applyToX(this.getOriginX());
    int ytop      = parentToDevice.applyToY(this.getOriginY());
    int height    = this.getSizeValue().getHeight();
    int width     = this.getSizeValue().getWidth();

    if (height>116) {
      // Subtracting upperLeftY moves from the origin to the top edge; with computeSize's
      // upperLeftY of height/2, a 50-pixel brace whose origin maps to y 100 starts at y 75.
      context.drawCompositeRightBrace(xleft, ytop-getSizeValue().getUpperLeftY(), width, height);
    } else {
      context.drawRightBrace(xleft, ytop-getSizeValue().getUpperLeftY(), width, height);
    }
  }
}
