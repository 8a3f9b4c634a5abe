package syrinor.box;

import syrinor.internal.ContextInterface;

/** Square bracket over a glyph, open at the bottom. */
/*package*/ final class OverBracket extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public OverBracket(int length) {
    super(length);
  }

  /**
   * The bottom of the box is passed, not its top: with top 10 and height 4 the bracket rises from
   * y 14.
   */
  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // The over bracket rises from the y given, so it gets the bottom of the box.
    context.drawOverBracket(left, top+height, width, height);
  }
}
