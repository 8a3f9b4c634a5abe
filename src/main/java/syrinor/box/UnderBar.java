package syrinor.box;

import syrinor.internal.ContextInterface;

/** Bar under a glyph. */
/*package*/ final class UnderBar extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public UnderBar(int length) {
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    context.drawUnderBar(left, top, width, height);
  }
}
