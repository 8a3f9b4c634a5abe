/*
 * Draws a left brace at the size set by layout, using the composite form for tall braces and the
 * single-piece form otherwise.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/** Left brace glyph. */
/*package*/ final class BraceLeft extends Brace {

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted Brace built-in. */
  public BraceLeft(int height) {
    // The int height becomes a measure in BLANK_TENTH units, not pixels.
    super(height);
  }
  
  //______________________________________________________________
  //
  // Display
  //______________________________________________________________

  public void drawBracket(final ContextInterface context, final Transformer parentToDevice, Rectangle clipSelectionBBData) {
    int globalDrawPositionX = parentToDevice.applyToX(this.getOriginX());
    int globalDrawPositionY = parentToDevice.applyToY(this.getOriginY());
    // Relies on layout having set a size, because the size starts null until setSize or resetSize
    // runs.
    int height    = this.getSizeValue().getHeight();
    int width     = this.getSizeValue().getWidth();
    
    // tall braces are drawn from several pieces
    if (height>116) {
      // The x passed is the right edge (origin plus width) and the y is the top (origin minus
      // upperLeftY); a height of 117 takes this branch, 116 does not.
      context.drawCompositeLeftBrace(globalDrawPositionX+width,
                                     globalDrawPositionY-this.getSizeValue().getUpperLeftY(),
                                     width, height);
    } else {
      context.drawLeftBrace(globalDrawPositionX+width,
                            globalDrawPositionY-this.getSizeValue().getUpperLeftY(),
                            width, height);
    }
  }
}
