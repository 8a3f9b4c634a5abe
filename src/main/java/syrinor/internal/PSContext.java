package syrinor.internal;

import syrinor.PSFacade;
import syrinor.box.LightweightInterface;
import syrinor.geometry.Rectangle;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.PortableFontInterface;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;

/**
 * Printing context drawing on the graphics of a print job, one page at a
 * time. The graphics of an AWT print job is a plain <tt>Graphics</tt>, so
 * curves are drawn as runs of lines and thick lines as filled polygons.
 */
public final class PSContext
  extends AwtPsContext {

  /*-----------------------------------------------------------------
   *
   * CONSTANTS
   * 
   *-----------------------------------------------------------------*/
  /**
   * Largest distance, in points, between a curve and the lines drawn for it.
   */
  private static final double FLATNESS = 0.25;

  /**
   * Length, in points, of the dashes and of the gaps of a dashed line.
   */
  private static final int DASH = 5;

  /*-----------------------------------------------------------------
   *
   * INSTANCE VARIABLES
   * 
   *-----------------------------------------------------------------*/
  /**
   * The graphics of the page being printed.
   */
  private Graphics _graphics;
  /**
   * Measures the fonts before the first page as on every page: the atoms
   * keep the sizes of their first formatting.
   */
  private Graphics2D _graphicsForFontMetrics;
  /**
   * The part of the tree on the current page, set by setRefreshZone and returned as is by
   * getRefreshZone.
   */
  private Rectangle _refreshZone;
  /**
   * Reused by getClipBounds: each call overwrites the rectangle an earlier call returned.
   */
  private Rectangle _cacheForClip;
  /**
   * One-character buffer for drawChar, so drawing a character allocates nothing.
   */
  private char[] _singleChar;

  /*-----------------------------------------------------------------
   *
   * CONSTRUCTORS
   * 
   *-----------------------------------------------------------------*/
  public PSContext(
    PSFacade psFacade,
    String fontName,
    String colorName,
    String backgroundName
  ) {
    super(psFacade, fontName, colorName, backgroundName);
    // Null until setAwtContext gives a page; only setColor and setFont check for it, the drawing
    // methods need a page first.
    _graphics = null;
    _refreshZone = new Rectangle();
    _cacheForClip = new Rectangle();
    _singleChar = new char[1];
  }

  /*-----------------------------------------------------------------
   *
   * LIGHTWEIGHT COMPONENT IMPLEMENTATION
   * 
   *-----------------------------------------------------------------*/
  /**
   * cfr lightweight interface.
   */
  public final void applyFontToLightweightComponent(
    FontInterface font,
    LightweightInterface lightweight
  ) {
    lightweight.setFont(font.getAwtFont());
  }

  /*-----------------------------------------------------------------
   *
   * DISPOSE
   * 
   *-----------------------------------------------------------------*/
  public final void dispose() {
    // The page graphics belongs to the print job, which disposes it.
    _graphics = null;
    // Created by init; dispose expects init to have run.
    _graphicsForFontMetrics.dispose();
    _graphicsForFontMetrics = null;
    _refreshZone = null;
    _cacheForClip = null;
    _singleChar = null;
    super.dispose();
  }

  /*-----------------------------------------------------------------
   *
   * DRAWING
   * 
   *-----------------------------------------------------------------*/
  public final void drawArc(int x, int y, int width, int height,
                            int startAngle, int arcAngle) {
    _graphics.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public final void drawBytes(byte[] bytes, int x, int y) {
    _graphics.drawBytes(bytes, 0, bytes.length, x, y);
  }

  public final void drawChar(char character, int x, int y) {
    _singleChar[0] = character;
    _graphics.drawChars(_singleChar, 0, 1, x, y);
  }

  public final void drawChars(char[] characters, int x, int y) {
    _graphics.drawChars(characters, 0, characters.length, x, y);
  }

  public final void drawString(String string, int x, int y) {
    _graphics.drawString(string, x, y);
  }

  public final void drawSymbol(PortableFontInterface font, String offset,
                               int x, int y) {
    font.draw(_graphics, offset, x, y);
  }

  public final void drawLine(int x0, int y0, int x1, int y1) {
    _graphics.drawLine(x0, y0, x1, y1);
  }

  /**
   * A line thicker than a point is filled as the rectangle around it.
   */
  public final void drawLine(int x0, int y0, int x1, int y1, float width) {
    // A zero length means both ends coincide; the thin line branch then avoids dividing by it.
    double theLength = Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
    if ((width <= 1.0f) || (theLength == 0)) {
      _graphics.drawLine(x0, y0, x1, y1);
      return;
    }
    // Half the width, across the line.
    int theDx = (int) Math.round((y0 - y1) * width / (2 * theLength));
    // From (0, 0) to (10, 0) at width 4: theDx = 0 and theDy = 10 * 4 / 20 = 2, so the band runs
    // from y = -2 to y = 2.
    int theDy = (int) Math.round((x1 - x0) * width / (2 * theLength));
    // The corners go along one side and back along the other, so the polygon does not cross
    // itself.
    _graphics.fillPolygon(new int[] {x0 + theDx, x1 + theDx, x1 - theDx, x0 - theDx},
                          new int[] {y0 + theDy, y1 + theDy, y1 - theDy, y0 - theDy}, 4);
  }

  public final void drawDashedLine(int x0, int y0, int x1, int y1) {
    // A zero length draws nothing: the loop below does not run, and the divisions inside it are
    // never reached.
    double theLength = Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
    // Each dash covers DASH points of the line, then a gap of DASH points.
    for (int i = 0; i < theLength; i += 2 * DASH) {
      // The last dash is cut at the end of the line: a length of 12 gives the dashes 0 to 5 and 10
      // to 12.
      double theEnd = Math.min(i + DASH, theLength);
      _graphics.drawLine((int) Math.round(x0 + (x1 - x0) * i / theLength),
                         (int) Math.round(y0 + (y1 - y0) * i / theLength),
                         (int) Math.round(x0 + (x1 - x0) * theEnd / theLength),
                         (int) Math.round(y0 + (y1 - y0) * theEnd / theLength));
    }
  }

  public final void drawRectangle(int x, int y, int width, int height,
                                  ColorInterface color) {
    // The current color is restored afterwards, so later drawing does not take the rectangle's
    // color.
    _graphics.setColor(color.getAwtColor());
    _graphics.drawRect(x, y, width, height);
    _graphics.setColor(getColor().getAwtColor());
  }

  /**
   * The rectangle is filled with the background color.
   */
  public final void fillRectangle(int x, int y, int width, int height) {
    // Restored afterwards, as in drawRectangle.
    _graphics.setColor(getBackground().getAwtColor());
    _graphics.fillRect(x, y, width, height);
    _graphics.setColor(getColor().getAwtColor());
  }

  public final void drawLightweightComponent(LightweightInterface lightweight,
                                             int x, int y) {
    lightweight.setForeground(getColor().getAwtColor());
    lightweight.setBackground(getBackground().getAwtColor());
    // The component stays at its own origin and the graphics is moved instead, then moved back, so
    // later drawing keeps the page origin.
    lightweight.setLocation(0, 0);
    _graphics.translate(x, y);
    lightweight.update(_graphics);
    _graphics.translate(-x, -y);
  }

  /*
   * The stretched symbols have the same boxes as on the screen: x is the
   * open side of the parentheses, braces and hooks that open to the right,
   * and y the base of the symbols over and under a formula.
   */

  public final void drawLeftParenthese(float x, float y, float width, float height) {
    // The curve bends width / 2 to the left; it is centred on x like on the screen.
    draw(new QuadCurve2D.Float(x + width / 4, y, x - 3 * width / 4, y + height / 2,
                               x + width / 4, y + height));
  }

  public final void drawRightParenthese(float x, float y, float width, float height) {
    // The mirror image of the left parenthesis about x.
    draw(new QuadCurve2D.Float(x - width / 4, y, x + 3 * width / 4, y + height / 2,
                               x - width / 4, y + height));
  }

  public final void drawCompositeLeftParenthese(float x, float y, float width, float height) {
    // The negative width bends the curve to the left of x.
    drawTallParenthese(x, y, -width, height);
  }

  public final void drawCompositeRightParenthese(float x, float y, float width, float height) {
    drawTallParenthese(x, y, width, height);
  }

  public final void drawOverParenthesis(float x, float y, float width, float height) {
    // Halfway the curve reaches y - height / 4 and its ends are at y + height / 4: it spans half
    // the height, centred on y.
    draw(new QuadCurve2D.Float(x, y + height / 4, x + width / 2, y - 3 * height / 4,
                               x + width, y + height / 4));
  }

  public final void drawUnderParenthesis(float x, float y, float width, float height) {
    // The lowest point, halfway, is at y + 3 * height / 4; the ends stay at y + height / 4.
    draw(new QuadCurve2D.Float(x, y + height / 4, x + width / 2, y + 5 * height / 4,
                               x + width, y + height / 4));
  }

  /**
   * Like on the screen, only the single line form is drawn.
   */
  public final void drawCompositeOverParenthesis(float x, float y, float width, float height) {
  }

  /**
   * Like on the screen, only the single line form is drawn.
   */
  public final void drawCompositeUnderParenthesis(float x, float y, float width, float height) {
  }

  public final void drawLeftBrace(float x, float y, float width, float height) {
    // The negative width puts the tip to the left of x.
    drawVerticalBrace(x, y, -width, height);
  }

  public final void drawCompositeLeftBrace(float x, float y, float width, float height) {
    drawVerticalBrace(x, y, -width, height);
  }

  public final void drawRightBrace(float x, float y, float width, float height) {
    drawVerticalBrace(x, y, width, height);
  }

  public final void drawCompositeRightBrace(float x, float y, float width, float height) {
    drawVerticalBrace(x, y, width, height);
  }

  public final void drawOverBrace(float x, float y, float width, float height) {
    // The negative height puts the tip above y.
    drawHorizontalBrace(x, y, width, -height);
  }

  public final void drawCompositeOverBrace(float x, float y, float width, float height) {
    drawHorizontalBrace(x, y, width, -height);
  }

  public final void drawUnderBrace(float x, float y, float width, float height) {
    drawHorizontalBrace(x, y, width, height);
  }

  public final void drawCompositeUnderBrace(float x, float y, float width, float height) {
    drawHorizontalBrace(x, y, width, height);
  }

  public final void drawLeftHook(float x, float y, float width, float height) {
    // Drawn from the open end at x, out to x - width and back.
    drawSides(x, y, x - width, y, x - width, y + height, x, y + height);
  }

  public final void drawRightHook(float x, float y, float width, float height) {
    drawSides(x, y, x + width, y, x + width, y + height, x, y + height);
  }

  public final void drawOverBracket(float x, float y, float width, float height) {
    // The open side is along y, the closed side height above it.
    drawSides(x, y, x, y - height, x + width, y - height, x + width, y);
  }

  public final void drawUnderBracket(float x, float y, float width, float height) {
    drawSides(x, y, x, y + height, x + width, y + height, x + width, y);
  }

  public final void drawUnderBar(float x, float y, float width, float height) {
    // One line at half the height, whatever the height.
    _graphics.drawLine(Math.round(x), Math.round(y + height / 2),
                       Math.round(x + width), Math.round(y + height / 2));
  }

  public final void drawIntegral(float x, float y, float width, float height) {
    // From the upper right to the lower left, the ends bent by a sixth of the height.
    draw(new CubicCurve2D.Float(x + width, y, x + width / 2, y - height / 6,
                                x + width / 2, y + 7 * height / 6, x, y + height));
  }

  public final void drawCompositeIntegral(float x, float y, float width, float height) {
    // Same curve as the single form.
    drawIntegral(x, y, width, height);
  }

  /**
   * Draws the shape as a run of lines.
   */
  private final void draw(Shape aShape) {
    // With a flatness the iterator turns every curve into lines; the null transform keeps the
    // coordinates as given.
    PathIterator theIterator = aShape.getPathIterator(null, FLATNESS);
    float[] theCoordinates = new float[6];
    int theX = 0;
    int theY = 0;
    while (!theIterator.isDone()) {
      int theType = theIterator.currentSegment(theCoordinates);
      int theNextX = Math.round(theCoordinates[0]);
      int theNextY = Math.round(theCoordinates[1]);
      // Only lines draw; a move just sets the pen, so a path's first point starts no line from (0,
      // 0).
      if (theType == PathIterator.SEG_LINETO) {
        _graphics.drawLine(theX, theY, theNextX, theNextY);
      }
      theX = theNextX;
      theY = theNextY;
      theIterator.next();
    }
  }

  /**
   * Draws the three sides of a bracket or a hook, from one open end to the
   * other.
   */
  private final void drawSides(float x0, float y0, float x1, float y1,
                               float x2, float y2, float x3, float y3) {
    // A polyline, not a polygon: the side between the two open ends is not drawn.
    _graphics.drawPolyline(
      new int[] {Math.round(x0), Math.round(x1), Math.round(x2), Math.round(x3)},
      new int[] {Math.round(y0), Math.round(y1), Math.round(y2), Math.round(y3)}, 4);
  }

  /**
   * A parenthesis made of two quarter curves of radius |dx| joined by a
   * straight run; dx is negative for the left one.
   */
  private final void drawTallParenthese(float x, float y, float dx, float height) {
    // Each end curve takes 2 * |dx| of the height: dx = -3 and height = 20 give a straight run
    // from y + 6 to y + 14.
    float theRadius = Math.abs(2 * dx);
    GeneralPath thePath = new GeneralPath();
    thePath.moveTo(x, y);
    thePath.quadTo(x + dx, y, x + dx, y + theRadius);
    thePath.lineTo(x + dx, y + height - theRadius);
    thePath.quadTo(x + dx, y + height, x, y + height);
    draw(thePath);
  }

  /**
   * A brace from (x, y) to (x, y + height), its tip at x + dx.
   */
  private final void drawVerticalBrace(float x, float y, float dx, float height) {
    GeneralPath thePath = new GeneralPath();
    thePath.moveTo(x, y);
    // The path goes in eighths of the height: height 16 gives straight runs from y + 2 to y + 6
    // and from y + 10 to y + 14, and the tip at y + 8.
    thePath.quadTo(x + dx / 2, y + height / 16, x + dx / 2, y + height / 8);
    thePath.lineTo(x + dx / 2, y + 3 * height / 8);
    thePath.quadTo(x + dx / 2, y + 7 * height / 16, x + dx, y + height / 2);
    thePath.quadTo(x + dx / 2, y + 9 * height / 16, x + dx / 2, y + 5 * height / 8);
    thePath.lineTo(x + dx / 2, y + 7 * height / 8);
    thePath.quadTo(x + dx / 2, y + 15 * height / 16, x, y + height);
    draw(thePath);
  }

  /**
   * A brace from (x, y) to (x + width, y), its tip at y + dy.
   */
  private final void drawHorizontalBrace(float x, float y, float width, float dy) {
    // The same path as drawVerticalBrace, with x and y swapped.
    GeneralPath thePath = new GeneralPath();
    thePath.moveTo(x, y);
    thePath.quadTo(x + width / 16, y + dy / 2, x + width / 8, y + dy / 2);
    thePath.lineTo(x + 3 * width / 8, y + dy / 2);
    thePath.quadTo(x + 7 * width / 16, y + dy / 2, x + width / 2, y + dy);
    thePath.quadTo(x + 9 * width / 16, y + dy / 2, x + 5 * width / 8, y + dy / 2);
    thePath.lineTo(x + 7 * width / 8, y + dy / 2);
    thePath.quadTo(x + 15 * width / 16, y + dy / 2, x + width, y);
    draw(thePath);
  }

  /**
   * Nothing to copy: the drawing goes straight to the page.
   */
  public final void flush() {
  }

  /*-----------------------------------------------------------------
   *
   * INQUIRING
   * 
   *-----------------------------------------------------------------*/
  /**
   * The fonts are measured in points.
   */
  protected final FontMetrics getAwtFontMetrics(Font font) {
    // Measured on the image graphics made by init, so the sizes are the same before the first page
    // as on every page.
    return _graphicsForFontMetrics.getFontMetrics(font);
  }

  public final Rectangle getClipBounds() {
    // Graphics.getClipBounds returns null when no clip is set; setRefreshZone sets one.
    java.awt.Rectangle clip = _graphics.getClipBounds();
    _cacheForClip.setBounds(clip.x, clip.y, clip.width, clip.height);
    return _cacheForClip;
  }

  public final Rectangle getRefreshZone() {
    return _refreshZone;
  }

  /*-----------------------------------------------------------------
   *
   * INITIALIZATION AND SETTING
   * 
   *-----------------------------------------------------------------*/
  /**
   * The fonts are measured on an image of a pixel a point, with their
   * fractional widths, which a page of any resolution keeps; the graphics
   * to draw on comes with the page.
   */
  public final void init() {
    // A single pixel image, only there to give a Graphics2D to measure with; nothing is drawn on
    // it.
    _graphicsForFontMetrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    _graphicsForFontMetrics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                                             RenderingHints.VALUE_FRACTIONALMETRICS_ON);
  }

  /**
   * Sets the graphics of the page being printed.
   */
  public final void setAwtContext(Graphics context) {
    _graphics = context;
  }

  public final void setColor(ColorInterface color) {
    super.setColor(color);
    // Before a page is set the color is only recorded; setRefreshZone applies it to each page.
    if (_graphics != null) {
      _graphics.setColor(color.getAwtColor());
    }
  }

  /**
   * Paper shows no cursor.
   */
  public final void setCursor(Cursor cursor) {
  }

  public final void setFont(FontInterface font) {
    super.setFont(font);
    // As in setColor: setRefreshZone applies the font to each page.
    if (_graphics != null) {
      _graphics.setFont(font.getAwtFont());
    }
  }

  /**
   * Sets the part of the tree printed on the page: its upper left corner
   * goes to the origin of the page graphics, and nothing outside is drawn.
   */
  public final void setRefreshZone(int x, int y, int width, int height) {
    _refreshZone.setBounds(x, y, width, height);
    // A page graphics comes with its own font and color, so the context's are set again on each
    // page.
    _graphics.setFont(getFont().getAwtFont());
    _graphics.setColor(getColor().getAwtColor());
    // Translate before clipping: clipRect then takes the zone in tree coordinates, which land at 0
    // to width on the page. Translations and clips add up if called twice on one graphics.
    _graphics.translate(-x, -y);
    _graphics.clipRect(x, y, width, height);
  }

  /**
   * A page once printed is not drawn again.
   */
  public final void touch() {
  }
} // End of PSContext class
