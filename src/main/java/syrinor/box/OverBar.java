package syrinor.box;

import syrinor.internal.ContextInterface;

/** Bar over a glyph. */
/*package*/ final class OverBar extends HorizontalBracket {

  /** Prepare the greted bracket built-in. */
  public OverBar(int length) {
    // The length is passed on unchanged.
    super(length);
  }

  protected void drawHorizontal(ContextInterface context, float left, float top, float width, float height) {
    // The context has no over bar: its under bar is a line across the middle of the box, which
    // serves both sides.
    context.drawUnderBar(left, top, width, height);
  }
}
