package syrinor.box;

import syrinor.internal.ContextInterface;

/** Brace under a glyph, its point downward. */
/*package*/ final class UnderBrace extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public UnderBrace(int length) {
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // Long braces keep fixed curls and only stretch their straight runs, as the vertical braces past 116 pixels.
    if (width>116) {
      context.drawCompositeUnderBrace(left, top, width, height);
    } else {
      context.drawUnderBrace(left, top, width, height);
    }
  }
}
