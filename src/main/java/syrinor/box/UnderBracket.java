package syrinor.box;

import syrinor.internal.ContextInterface;

/** Square bracket under a glyph, open at the top. */
/*package*/ final class UnderBracket extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public UnderBracket(int length) {
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    context.drawUnderBracket(left, top, width, height);
  }
}
