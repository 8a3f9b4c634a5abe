package syrinor.box;

import syrinor.internal.ContextInterface;

/** Parenthesis under a glyph, bulging downward. */
/*package*/ final class UnderParenthesis extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public UnderParenthesis(int length) {
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // The composite form of the context draws nothing, so the single curve is used at any length.
    context.drawUnderParenthesis(left, top, width, height);
  }
}
