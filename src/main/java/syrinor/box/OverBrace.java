package syrinor.box;

import syrinor.internal.ContextInterface;

/** Brace over a glyph, its point upward. */
/*package*/ final class OverBrace extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public OverBrace(int length) {
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // The over brace rises from the y given, so it gets the bottom of the box.
    if (width>116) {
      context.drawCompositeOverBrace(left, top+height, width, height);
    } else {
      context.drawOverBrace(left, top+height, width, height);
    }
  }
}
