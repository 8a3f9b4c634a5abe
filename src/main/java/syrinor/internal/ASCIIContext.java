package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.LightweightComponentAdapter;
import syrinor.box.LightweightInterface;
import syrinor.geometry.Rectangle;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.PortableFontInterface;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * Textual context drawing into a grid of character rows: one cell per
 * character, one row per line of text. Strings and characters go to their
 * cells, lines and brackets become the plain characters they look like,
 * colors are ignored.
 */
public final class ASCIIContext
  extends Context {

  /*-----------------------------------------------------------------
   *
   * INSTANCE VARIABLES
   * 
   *-----------------------------------------------------------------*/
  /**
   * The cells of the zone last passed to setRefreshZone, row by row.
   */
  private char[][] _cells;
  private Rectangle _refreshZone;
  /**
   * Font metrics cached by font key.
   */
  private Hashtable _registryFontMetrics;

  /*-----------------------------------------------------------------
   *
   * CONSTRUCTORS
   * 
   *-----------------------------------------------------------------*/
  public ASCIIContext(
    FacadeInterface facade, // mandatory input guaranteed to be valid
    String fontName,        // mandatory input guaranteed to be valid
    String colorName,       // mandatory input guaranteed to be valid
    String backgroundName   // mandatory input guaranteed to be valid
  ) {
    super(facade, fontName, colorName, backgroundName);
    // An empty grid until the first setRefreshZone, so getText returns an empty string before it.
    _cells = new char[0][0];
    _refreshZone = new Rectangle();
    _registryFontMetrics = new Hashtable(50, 0.25f);
  }

  /*-----------------------------------------------------------------
   *
   * LIGHTWEIGHT COMPONENT IMPLEMENTATION
   * 
   *-----------------------------------------------------------------*/
  /**
   * An AWT component cannot be put into text.
   */
  public final boolean isComplientWith(LightweightComponentAdapter adapter) {
    return false;
  }

  public final void applyFontToLightweightComponent(FontInterface font,
                                                    LightweightInterface lightweight) {
  }

  public final void drawLightweightComponent(LightweightInterface lightweight,
                                             int x,
                                             int y) {
  }

  /*-----------------------------------------------------------------
   *
   * DRAWING: text goes in at its baseline y, one row above it
   * 
   *-----------------------------------------------------------------*/
  public final void drawBytes(byte[] bytes, int x, int y) {
    // The bytes are decoded with the platform's default charset; each decoded char then takes one
    // cell.
    drawString(new String(bytes), x, y);
  }

  public final void drawChar(char character, int x, int y) {
    // y is the baseline and the ascent is 1, so a character drawn at baseline 5 lands in row 4.
    put(character, x, y - getFontMetric().getAscent());
  }

  public final void drawChars(char[] characters, int x, int y) {
    drawString(new String(characters), x, y);
  }

  public final void drawString(String string, int x, int y) {
    for (int i = 0; i < string.length(); i++) {
      // One column per character: "ab" at x 3 fills columns 3 and 4 of the same row.
      drawChar(string.charAt(i), x + i, y);
    }
  }

  /**
   * The symbol's characters stand for its picture.
   */
  public final void drawSymbol(PortableFontInterface font, String symbol, int x, int y) {
    drawString(symbol, x, y);
  }

  /**
   * Filling erases: the background is blank.
   */
  public final void fillRectangle(int x, int y, int width, int height) {
    for (int row = y; row < y + height; row++) {
      for (int column = x; column < x + width; column++) {
        // put clips each cell, so a rectangle reaching past the zone only blanks the part inside
        // it.
        put(' ', column, row);
      }
    }
  }

  /*-----------------------------------------------------------------
   *
   * DRAWING: lines run along the cells they cross, one cell at least
   * 
   *-----------------------------------------------------------------*/
  public final void drawLine(int x0, int y0, int x1, int y1) {
    // Drawn from its left end (its upper end when upright).
    if ((x1 < x0) || ((x1 == x0) && (y1 < y0))) {
      // After the swap dx is never negative, and dy is never negative when dx is 0, so steps can
      // use dx as it is.
      drawLine(x1, y1, x0, y0);
      return;
    }
    int dx = x1 - x0;
    int dy = y1 - y0;
    // The end point is not drawn: (0, 0) to (4, 0) fills columns 0 to 3. At least one step keeps a
    // zero-length line to one cell and avoids dividing by zero.
    int steps = Math.max(1, Math.max(dx, Math.abs(dy)));
    // A line rising to the right has dy < 0 and gets '/'; one falling to the right gets '\'.
    char c = (dy == 0) ? '-' : (dx == 0) ? '|' : (dy < 0) ? '/' : '\\';
    for (int i = 0; i < steps; i++) {
      // Integer division picks the cell: (0, 0) to (2, -2) takes 2 steps and puts '/' at (0, 0)
      // and (1, -1).
      put(c, x0 + dx * i / steps, y0 + dy * i / steps);
    }
  }

  public final void drawLine(int x0, int y0, int x1, int y1, float thickness) {
    drawLine(x0, y0, x1, y1);
  }

  public final void drawDashedLine(int x0, int y0, int x1, int y1) {
    drawLine(x0, y0, x1, y1);
  }

  /**
   * The outline of the cells from (x, y) to (x + width, y + height).
   */
  public final void drawRectangle(int x, int y, int width, int height, ColorInterface color) {
    // Lines leave out their end cell, so each side runs one cell further to reach the far corner:
    // with x 0 and width 3, the top side fills columns 0 to 3.
    drawLine(x, y, x, y + height + 1);
    drawLine(x + width, y, x + width, y + height + 1);
    drawLine(x, y, x + width + 1, y);
    drawLine(x, y + height, x + width + 1, y + height);
  }

  /**
   * No glyph draws arcs.
   */
  public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
  }

  /*-----------------------------------------------------------------
   *
   * DRAWING: a bracket is its character in the cell of its outer edge,
   * a row of '-' for the ones over or under; simple parentheses reach
   * from their outer edge x inwards, the other left ones from x - width
   * to x, the other right ones from x to x + width, over ones up from y,
   * under ones down from y
   * 
   *-----------------------------------------------------------------*/
  public final void drawLeftParenthese(float x, float y, float width, float height) {
    column('(', x, y, height);
  }

  public final void drawCompositeLeftParenthese(float x, float y, float width, float height) {
    column('(', x - width, y, height);
  }

  public final void drawRightParenthese(float x, float y, float width, float height) {
    // The outer edge x is the right border, so the ')' goes in the cell just left of it.
    column(')', x - 1, y, height);
  }

  public final void drawCompositeRightParenthese(float x, float y, float width, float height) {
    // Same rule as drawRightParenthese, with the outer edge at x + width.
    column(')', x + width - 1, y, height);
  }

  public final void drawLeftBrace(float x, float y, float width, float height) {
    column('{', x - width, y, height);
  }

  public final void drawCompositeLeftBrace(float x, float y, float width, float height) {
    column('{', x - width, y, height);
  }

  public final void drawRightBrace(float x, float y, float width, float height) {
    column('}', x + width - 1, y, height);
  }

  public final void drawCompositeRightBrace(float x, float y, float width, float height) {
    column('}', x + width - 1, y, height);
  }

  public final void drawLeftHook(float x, float y, float width, float height) {
    column('[', x - width, y, height);
  }

  public final void drawRightHook(float x, float y, float width, float height) {
    column(']', x + width - 1, y, height);
  }

  public final void drawIntegral(float x, float y, float width, float height) {
    column('|', x, y, height);
    // Drawn after the column so the two '/' replace its top and bottom '|'; with a height of 1
    // they fall on the same cell.
    put('/', (int) x, (int) y);
    put('/', (int) x, (int) (y + height) - 1);
  }

  public final void drawCompositeIntegral(float x, float y, float width, float height) {
    drawIntegral(x, y, width, height);
  }

  public final void drawOverParenthesis(float x, float y, float width, float height) {
    // Over ones sit height rows above y.
    row('-', x, y - height, width);
  }

  public final void drawCompositeOverParenthesis(float x, float y, float width, float height) {
    row('-', x, y - height, width);
  }

  public final void drawOverBracket(float x, float y, float width, float height) {
    row('-', x, y - height, width);
  }

  public final void drawOverBrace(float x, float y, float width, float height) {
    row('-', x, y - height, width);
  }

  public final void drawCompositeOverBrace(float x, float y, float width, float height) {
    row('-', x, y - height, width);
  }

  public final void drawUnderParenthesis(float x, float y, float width, float height) {
    // Under ones take the last row of the height below y: y 2 and height 3 give row 4.
    row('-', x, y + height - 1, width);
  }

  public final void drawCompositeUnderParenthesis(float x, float y, float width, float height) {
    row('-', x, y + height - 1, width);
  }

  public final void drawUnderBracket(float x, float y, float width, float height) {
    row('-', x, y + height - 1, width);
  }

  public final void drawUnderBar(float x, float y, float width, float height) {
    // The bar takes the middle row: y 2 and height 4 give row 4.
    row('-', x, y + height / 2, width);
  }

  public final void drawUnderBrace(float x, float y, float width, float height) {
    row('-', x, y + height - 1, width);
  }

  public final void drawCompositeUnderBrace(float x, float y, float width, float height) {
    row('-', x, y + height - 1, width);
  }

  /*-----------------------------------------------------------------
   *
   * INQUIRING
   * 
   *-----------------------------------------------------------------*/
  /**
   * Every font puts one character in one cell of a one-line row.
   */
  public final FontMetricInterface getFontMetric(FontInterface font) {
    // One metric per font key: fonts sharing a key share the cached metric.
    FontMetricInterface theFontMetric = (FontMetricInterface) _registryFontMetrics.get(font.getKey());
    if (theFontMetric == null) {
      theFontMetric = new ASCIIFontMetric(font);
      _registryFontMetrics.put(font.getKey(), theFontMetric);
    }
    return theFontMetric;
  }

  /**
   * The grid is the only clip.
   */
  public final Rectangle getClipBounds() {
    // The zone field itself is returned, so changing the result moves the clip and the zone that
    // put checks.
    return _refreshZone;
  }

  public final Rectangle getRefreshZone() {
    return _refreshZone;
  }

  /**
   * The rows of the zone last drawn, each cut after its last character
   * and ended by a new line.
   */
  public final String getText() {
    StringBuffer theText = new StringBuffer();
    for (int i = 0; i < _cells.length; i++) {
      int theEnd = _cells[i].length;
      while (theEnd > 0 && _cells[i][theEnd - 1] == ' ') {
        theEnd--;
      }
      theText.append(_cells[i], 0, theEnd).append('\n');
    }
    return theText.toString();
  }

  /*-----------------------------------------------------------------
   *
   * SETTING AND SYSTEM: text has no device, cursor nor owner to notify
   * 
   *-----------------------------------------------------------------*/
  public final void init() {
  }

  public final void setAwtContext(Graphics context) {
  }

  public final void setCursor(Cursor cursor) {
  }

  public final void flush() {
  }

  public final void touch() {
  }

  /**
   * A blank grid of width columns and height rows, its upper left cell at
   * (x, y).
   */
  public final void setRefreshZone(int x, int y, int width, int height) {
    _refreshZone.setBounds(x, y, width, height);
    // max keeps a negative width or height to an empty grid instead of a
    // NegativeArraySizeException.
    _cells = new char[Math.max(0, height)][Math.max(0, width)];
    fillRectangle(x, y, width, height);
  }

  public final void dispose() {
    _registryFontMetrics.clear();
    _registryFontMetrics = null;
    // Drawing after dispose fails on the null cells.
    _cells = null;
    super.dispose();
  }

  /*-----------------------------------------------------------------
   *
   * PRIVATE
   * 
   *-----------------------------------------------------------------*/
  /**
   * Writes one cell; cells out of the zone are clipped.
   */
  private final void put(char c, int x, int y) {
    if (_refreshZone.contains(x, y)) {
      // Zone coordinates become array indices: with the zone at (10, 5), cell (12, 7) is row 2,
      // column 2.
      _cells[y - _refreshZone.getY()][x - _refreshZone.getX()] = c;
    }
  }

  private final void column(char c, float x, float y, float height) {
    // At least one row is drawn, even for a height of 0. The casts truncate: y 2.5 and height 2
    // give rows 2 and 3.
    for (int row = (int) y; row < (int) Math.max(y + 1, y + height); row++) {
      put(c, (int) x, row);
    }
  }

  private final void row(char c, float x, float y, float width) {
    // At least one column is drawn, even for a width of 0, with the same truncation as column.
    for (int column = (int) x; column < (int) Math.max(x + 1, x + width); column++) {
      put(c, column, (int) y);
    }
  }

  /**
   * One cell per character, one row per line: ascent 1, descent 0.
   */
  private static final class ASCIIFontMetric implements FontMetricInterface {

    private FontInterface _font;

    ASCIIFontMetric(FontInterface aFont) {
      _font = aFont;
    }

    public final int bytesWidth(byte[] aByteArray) {
      return aByteArray.length;
    }

    public final int charWidth(char aChar) {
      return 1;
    }

    public final int charsWidth(char[] aCharArray) {
      return aCharArray.length;
    }

    public final int getAscent() {
      return 1;
    }

    public final int getDescent() {
      return 0;
    }

    public final FontInterface getFont() {
      return _font;
    }

    public final int getHeight() {
      return 1;
    }

    public final int stringWidth(String aString) {
      return aString.length();
    }
  }
} // End of ASCIIContext class
