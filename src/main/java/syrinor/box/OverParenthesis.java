package syrinor.box;

import syrinor.internal.ContextInterface;

/** Parenthesis over a glyph, bulging upward. */
/*package*/ final class OverParenthesis extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public OverParenthesis(int length) {
    super(length);
  }

  /**
   * The top is passed unchanged, unlike OverBracket, which passes the bottom of the box.
   */
  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // The curve is moved down by half its height, so from the top it stays inside the box. The
    // composite form of the context draws nothing, so the single curve is used at any length.
    context.drawOverParenthesis(left, top, width, height);
  }
}
