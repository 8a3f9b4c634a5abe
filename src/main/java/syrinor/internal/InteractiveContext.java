package syrinor.internal;

import syrinor.InteractiveFacade;
import syrinor.box.LightweightInterface;
import syrinor.error.Warning;
import syrinor.geometry.Rectangle;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.PortableFontInterface;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;

/**
 * Interactive context drawing into an off-screen image
 */
public final class InteractiveContext
  extends AwtPsContext {

  /*-----------------------------------------------------------------
   *
   * CONSTANTS
   * 
   *-----------------------------------------------------------------*/
  public static final String VERSION_ID = "@(#) $Source: /net/example/CVSROOT/syrinor/java/internal/InteractiveContext.java,v $ $revision$ $Date: 2001/05/10 13:51:01 $ Copyright 1998 Example Institute.";

  /*-----------------------------------------------------------------
   *
   * INSTANCE VARIABLES
   * 
   *-----------------------------------------------------------------*/
  private InteractiveClientInterface _component;
  private Graphics2D _graphics;
  private Image _offImage;
  /**
   * Every draw method, setColor and setFont need this graphics, which exists only after the first
   * setRefreshZone.
   */
  private Graphics2D _offGraphics;
  /**
   * This is the zone last passed to setRefreshZone; flush draws the image at its origin.
   */
  private Rectangle _offImageBounds;
  private char[] _singleChar;
  private Graphics2D _graphicsForFontMetrics;
  private Rectangle _cacheForClip;

  /*-----------------------------------------------------------------
   *
   * CONSTRUCTORS
   * 
   *-----------------------------------------------------------------*/
  public InteractiveContext(
    InteractiveFacade interactiveFacade, // mandatory input guaranteed to be valid
    String oid,     // mandatory input guaranteed to be valid
    String name,    // mandatory input guaranteed to be valid ...
    String version, // mandatory input guaranteed to be valid
    InteractiveClientInterface component // context's owner
  ) {
    super(interactiveFacade,
	  oid,
	  name,
	  version);
    // The owner supplies the image buffers, cursor and touch, and is removed and disposed in
    // dispose.
    _component = component;
    // Initializes instance variables
    _graphics = null;
    _offImage = null;
    _offGraphics = null;
    // This rectangle and the clip cache are allocated once and reused. The getters return these
    // very objects.
    _offImageBounds = new Rectangle();
    _singleChar = new char[1];
    _graphicsForFontMetrics = null;
    _cacheForClip = new Rectangle();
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
    FontInterface font,             // context's active font
    LightweightInterface lightweight  // lightweight component
  ) {
    // Only the lightweight component's font changes; this context's font stays as it is.
    lightweight.setFont(font.getAwtFont());
  }

  /*-----------------------------------------------------------------
   *
   * DISPOSE
   * 
   *-----------------------------------------------------------------*/
  public final void dispose() {
    // Removes itself from displayed view, if it was ever shown
    if (_component.getParent() != null)
      _component.getParent().remove((Component) _component);
    // Disposes component
    _component.dispose();
    // The context is unusable from here on, and dispose must run only once.
    _component = null;
    // Disposes transient structures
    if (_graphics != null) {
      // This disposes the AWT context handed to setAwtContext, not only graphics created here.
      _graphics.dispose();
    }
    _graphics = null;
    _offImage = null;
    if (_offGraphics != null) {
      _offGraphics.dispose();
    }
    _offGraphics = null;
    // After dispose, getRefreshZone and getClipBounds have no object to return.
    _offImageBounds = null;
    _singleChar = null;
    if (_graphicsForFontMetrics != null) {
      _graphicsForFontMetrics.dispose();
      _graphicsForFontMetrics = null;
    }
    _cacheForClip = null;
    // Free memory
    super.dispose();
  }

  /*-----------------------------------------------------------------
   *
   * DRAWING
   * 
   *-----------------------------------------------------------------*/
  /**
   * cfr inherited interface.
   */
  public final void drawArc(
    int x,            // mandatory input guaranteed to be valid
    int y,            // mandatory input guaranteed to be valid
    int width,        // mandatory input guaranteed to be valid
    int height,       // mandatory input guaranteed to be valid
    int startAngle,   // mandatory input guaranteed to be valid
    int arcAngle      // mandatory input guaranteed to be valid
  ) {
    _offGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawBytes(
    byte[] bytes,                    // mandatory input guaranteed to be non null, non empty
    int x,                           // mandatory input guaranteed to be valid
    int y                            // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // The hint is set on every call because setRefreshZone replaces the off-screen graphics, which
    // drops hints set earlier. The whole array is drawn.
    _offGraphics.drawBytes(bytes, 0, bytes.length, x, y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawChar(
    char character,                  // mandatory input guaranteed to be valid
    int x,                           // mandatory input guaranteed to be valid
    int y                            // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // The shared one-element buffer avoids an allocation per character. drawChar calls must not
    // run concurrently.
    _singleChar[0] = character;
    _offGraphics.drawChars(_singleChar, 0, 1, x, y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawChars(
    char[] characters,               // mandatory input guaranteed to be valid
    int x,                           // mandatory input guaranteed to be valid
    int y                            // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    _offGraphics.drawChars(characters, 0, characters.length, x, y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeIntegral(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // The path starts at the top right and curves into the middle line over a fixed 5 pixels. It
    // then runs straight and curves out to the bottom left. With width 8 and height 40: (x + 8,
    // y), then (x + 4, y + 5), then (x + 4, y + 35), then (x, y + 40). A height below 10 makes the
    // straight run reverse.
    path.moveTo(x + width, y);
    path.quadTo(x + width/2, y, x + width/2, y + 5);
    path.lineTo(x + width/2, y + height - 5);
    path.quadTo(x + width/2, y + height, x, y + height);
    // Adjusts stroke output
    float strokeWidth = 1.0f + 0.05f * activeFont.getSize();
    // Stroke width grows with font size. A 12 point font gives 1.0 + 0.05 * 12 = 1.6 pixels here,
    // 1.1 with the 0.5 base and 0.85 with the 0.25 base. The previous stroke is saved so that
    // later plain draws keep their width.
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeLeftBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // The curve offsets are fixed at 5 and 10 pixels and do not scale. Below a height of 40 the
    // straight runs reverse direction. With height 60, the runs cover y + 10..y + 20 and y + 40..y
    // + 50, and the tip is at (x - width, y + 30).
    path.moveTo(x, y);
    path.quadTo(x - width/2, y + 5, x - width/2, y + 10);
    path.lineTo(x - width/2, y + height/2 - 10);
    path.quadTo(x - width/2, y + height/2 - 5, x - width, y + height/2);
    path.quadTo(x - width/2, y + height/2 + 5, x - width/2, y + height/2 + 10);
    path.lineTo(x - width/2, y + height - 10);
    path.quadTo(x - width/2, y + height - 5, x , y + height);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeLeftParenthese(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // Each end curve spans 2 * width vertically, so height must be at least 4 * width. With width
    // 3 and height 30, the curve reaches y + 6, the line runs to y + 24, and the last curve ends
    // at y + 30.
    path.moveTo(x, y);
    path.quadTo(x - width, y, x - width, y + 2.0f * width);
    path.lineTo(x - width, y + height - 2.0f * width);
    path.quadTo(x - width, y + height, x, y + height);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeOverBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // The offsets are fixed pixels, so the width must be at least 40 for the straight runs to go
    // forward. The peak is at (x + width / 2, y - height), the arms rest on y, and the runs lie at
    // y - height / 2.
    path.moveTo(x, y);
    path.quadTo(x + 5, y - height/2, x + 10, y - height/2);
    path.lineTo(x + width/2 - 10, y - height/2);
    path.quadTo(x + width/2 - 5, y - height/2, x + width/2, y - height);
    path.quadTo(x + width/2 + 5, y - height/2, x + width/2 + 10, y - height/2);
    path.lineTo(x + width - 10, y - height/2);
    path.quadTo(x + width - 5, y - height/2, x + width, y);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   * Except composite on single line, a blank is produced
   */
  public final void drawCompositeOverParenthesis(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
  }

 /**
   * cfr inherited interface.
   */
  public final void drawCompositeRightBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // This mirrors the left composite brace, with its tip at (x + width, y + height / 2). It also
    // needs a height of at least 40.
    path.moveTo(x, y);
    path.quadTo(x + width/2, y + 5, x + width/2, y + 10);
    path.lineTo(x + width/2, y + height/2 - 10);
    path.quadTo(x + width/2, y + height/2 - 5, x + width, y + height/2);
    path.quadTo(x + width/2, y + height/2 + 5, x + width/2, y + height/2 + 10);
    path.lineTo(x + width/2, y + height - 10);
    path.quadTo(x + width/2, y + height - 5, x , y + height);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeRightParenthese(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // This mirrors the left composite parenthesis and has the same height rule, at least 4 *
    // width.
    path.moveTo(x, y);
    path.quadTo(x + width, y, x + width, y + 2.0f * width);
    path.lineTo(x + width, y + height - 2.0f * width);
    path.quadTo(x + width, y + height, x, y + height);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawCompositeUnderBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // This mirrors the over brace downward: the point is at (x + width / 2, y + height).
    path.moveTo(x, y);
    path.quadTo(x + 5, y + height/2, x + 10, y + height/2);
    path.lineTo(x + width/2 - 10, y + height/2);
    path.quadTo(x + width/2 - 5, y + height/2, x + width/2, y + height);
    path.quadTo(x + width/2 + 5, y + height/2, x + width/2 + 10, y + height/2);
    path.lineTo(x + width - 10, y + height/2);
    path.quadTo(x + width - 5, y + height/2, x + width, y);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   * Except composite on single line, a blank is produced
   */
  public final void drawCompositeUnderParenthesis(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
  }

  /**
   * cfr inherited interface.
   */
  public final void drawDashedLine(
    int x0,                          // mandatory input guaranteed to be valid
    int y0,                          // mandatory input guaranteed to be valid
    int x1,                          // mandatory input guaranteed to be valid
    int y1                           // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Creates custom BasicStroke
    float[] dash = { 5.0f };
    // The single dash length is used for both the on and off runs, 5 pixels each. Phase 0 starts
    // with a dash at (x0, y0). The miter limit must be at least 1, or BasicStroke throws
    // IllegalArgumentException.
    BasicStroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(dashedStroke);
    // Draws discontinued line
    _offGraphics.drawLine(x0,  y0,  x1,  y1);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawIntegral(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    float standardHeight = 60.0f;
    float standardWidth = 12.0f;

    // For antialiasing 
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Custom shape
    CubicCurve2D.Double shape = new CubicCurve2D.Double();
    // The curve runs from (12, 0) to (0, 60) in a 12 by 60 box. Its control points lie 10 above
    // and 10 below the box, so the stroke reaches slightly past its top and bottom.
    shape.setCurve(standardWidth, 0.0, standardWidth/2, -10.0, standardWidth/2, standardHeight + 10.0,  0, standardHeight);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Centers shape in boundaries
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, height/standardHeight, 0, 0);
    AffineTransform translationTransform =  new AffineTransform(1, 0, 0, 1, x, y*standardHeight/height);
    float horizontalScaleFactor = 0.8f;
    horizontalScaleFactor = width/standardWidth;
    // width and height must be non-zero. Float division by zero gives infinite or NaN scale and
    // translation, not an exception.
    shapeTransform.setToScale(horizontalScaleFactor,
			      height/standardHeight);
    translationTransform.setToTranslation(x/horizontalScaleFactor, 
					  y*standardHeight/height);
    // concatenate makes the translation apply before the scale. A shape point p maps to (sx * (px
    // + x / sx), sy * (py + y * 60 / height)), which is (sx * px + x, sy * py + y). For example,
    // width 6 and height 30 give sx = sy = 0.5, so shape (0, 0) goes to (x, y) and (12, 60) goes
    // to (x + 6, y + 30).
    shapeTransform.concatenate(translationTransform);
    Shape outlineShape = shapeTransform.createTransformedShape(shape);
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLeftBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    float standardHeight = 80;
    float standardWidth = 10;

    // For antialiasing 
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Custom shape
    GeneralPath shape = new GeneralPath();
    // The unit brace fits a 10 by 80 box. It has arms at x = 10, straight runs at x = 5, and its
    // tip at (0, 40).
    shape.moveTo(standardWidth, 0);
    shape.quadTo(standardWidth/2, 5, standardWidth/2, 10);
    shape.lineTo(standardWidth/2, 30);
    shape.quadTo(standardWidth/2, 35, 0, 40);
    shape.quadTo(standardWidth/2, 45, standardWidth/2, 50);
    shape.lineTo(standardWidth/2, 70);
    shape.quadTo(standardWidth/2, 75, standardWidth, 80);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Centers shape in boundaries
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, height/standardHeight, 0, 0);
    AffineTransform translationTransform =  new AffineTransform(1, 0, 0, 1, x-standardWidth, y*standardHeight/height);
    float horizontalScaleFactor = 0.8f;
    horizontalScaleFactor = width/standardWidth;
    shapeTransform.setToScale(horizontalScaleFactor,
			      height/standardHeight);
    translationTransform.setToTranslation(x/horizontalScaleFactor - standardWidth, 
					  y*standardHeight/height);
    // The shape's x range 0..10 maps to sx * (px - 10) + x, so the brace fills [x - width, x] with
    // its tip on the left. With width 5 (sx = 0.5), px = 10 gives x and px = 0 gives x - 5.
    shapeTransform.concatenate(translationTransform);
    Shape outlineShape = shapeTransform.createTransformedShape(shape);
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLeftHook(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    GeneralPath shape = new GeneralPath();
    // The three sides run left from x and back, leaving the hook open on its right side at x.
    shape.moveTo(x, y);
    shape.lineTo(x - width, y);
    shape.lineTo(x - width, y + height);
    shape.lineTo(x, y + height);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(shape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLeftParenthese(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    QuadCurve2D.Float quadCurve = new QuadCurve2D.Float(x, y, x - width, y + height/2, x, y + height);
    // getBounds returns an integer rectangle, so the horizontal shift is a multiple of 0.5 pixel.
    // The curve is moved right by half that width, back toward x.
    Rectangle2D bounds = quadCurve.getBounds();
    float xe = (float) (bounds.getWidth()/2);
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, 1, xe, 0);
    Shape outlineShape = shapeTransform.createTransformedShape(quadCurve);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws shape
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLightweightComponent(
    LightweightInterface lightweight,  // mandatory input guaranteed to be valid
    int x,                             // mandatory input guaranteed to be valid
    int y                              // mandatory input guaranteed to be valid
  ) {
    // Copy-over context's colors and location
    lightweight.setForeground(getColor().getAwtColor());
    lightweight.setBackground(this.getBackground().getAwtColor());
    // The location is reset so that the component's own position does not add to the translation
    // below.
    lightweight.setLocation(0, 0);
    // Lightweight component is translated
    _offGraphics.translate(x, y);
    // Draws lightweight component
    lightweight.update(_offGraphics);
    // Restores context
    _offGraphics.translate(-x, -y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLine(
    int x0,                          // mandatory input guaranteed to be valid
    int y0,                          // mandatory input guaranteed to be valid
    int x1,                          // mandatory input guaranteed to be valid
    int y1                           // mandatory input guaranteed to be valid
  ) {
    // For antialiasing 
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
     // The line is drawn with whatever stroke is current. The shape methods restore the stroke
     // after each use, so this stays the default.
     _offGraphics.drawLine(x0,  y0,  x1,  y1);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawLine(
    int x0,             // mandatory input guaranteed to be valid
    int y0,             // mandatory input guaranteed to be valid
    int x1,             // mandatory input guaranteed to be valid
    int y1,             // mandatory input guaranteed to be valid
    float width         // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // The line goes through a path so that a fractional width applies. BasicStroke(float) uses
    // square caps, so ends extend by width / 2: a width of 4 reaches 2 pixels past each endpoint.
    GeneralPath path = new GeneralPath();
    path.moveTo(x0, y0);
    path.lineTo(x1, y1);
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(width));
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawOverBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Custom shape
    GeneralPath shape = new GeneralPath();
    float standardHeight = 10;
    float standardWidth = 80;
    // The unit brace fits an 80 by 10 box and is drawn upward, toward negative y, with its peak at
    // (40, -10).
    shape.moveTo(0, 0);
    shape.quadTo(5, -standardHeight/2, 10, -standardHeight/2);
    shape.lineTo(30, -standardHeight/2);
    shape.quadTo(35, -standardHeight/2, 40, -standardHeight);
    shape.quadTo(45, -standardHeight/2, 50, -standardHeight/2);
    shape.lineTo(70, -standardHeight/2);
    shape.quadTo(75, -standardHeight/2, 80, 0);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Centers shape in boundaries
    AffineTransform shapeTransform = new AffineTransform(0, 1, width/standardWidth, 0, 0, 0);
    AffineTransform translationTransform =  new AffineTransform(0, 1, 1, 0, x*standardWidth/width, y - standardHeight);
    float verticalScaleFactor = 0.8f;
    verticalScaleFactor = height/standardHeight;
    shapeTransform.setToScale(width/standardWidth,
			      verticalScaleFactor);
    translationTransform.setToTranslation(x*standardWidth/width, 
					  y/verticalScaleFactor );
    // A point maps to (sx * px + x, sy * py + y) with sx = width / 80 and sy = height / 10. The
    // brace therefore spans [x, x + width] and rises from y to y - height. For example, width 40
    // and height 5 give sx = sy = 0.5 and a translation of (2x, 2y).
    shapeTransform.concatenate(translationTransform);
    Shape outlineShape = shapeTransform.createTransformedShape(shape);
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawOverBracket(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    GeneralPath shape = new GeneralPath();
    // The bracket rises from y to y - height and is open at the bottom.
    shape.moveTo(x, y);
    shape.lineTo(x, y - height);
    shape.lineTo(x + width, y - height);
    shape.lineTo(x + width, y);
    // Adjusts stroke output
    float strokeWidth = 1.0f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Draws discontinued composite
    _offGraphics.draw(shape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawOverParenthesis(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,   
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    QuadCurve2D.Float quadCurve = new QuadCurve2D.Float(x, y, x + width/2, y - height, x + width, y);
    // The curve rises toward y - height. It is moved down by half its integer bounds height, in
    // 0.5 pixel steps.
    Rectangle2D bounds = quadCurve.getBounds();
    float ye = (float) (bounds.getHeight()/2);
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, 1, 0, ye);
    Shape outlineShape = shapeTransform.createTransformedShape(quadCurve);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws shape
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawRectangle(
    int x, 
    int y, 
    int width, 
    int height, 
    ColorInterface color) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // drawRect outlines width + 1 by height + 1 pixels. The color is reset to the context color,
    // which setColor keeps equal to the off-screen one.
    _offGraphics.setColor(color.getAwtColor());
    _offGraphics.drawRect(x, y, width, height);
    // Restores context's color
    _offGraphics.setColor(getColor().getAwtColor());
  }

  /**
   * cfr inherited interface.
   */
  public final void drawRightBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Custom shape
    GeneralPath shape = new GeneralPath();
    float standardHeight = 80;
    float standardWidth = 10;
    // The unit brace fits a 10 by 80 box. It has arms at x = 0 and its tip at (10, 40).
    shape.moveTo(0, 0);
    shape.quadTo(standardWidth/2, 5, standardWidth/2, 10);
    shape.lineTo(standardWidth/2, 30);
    shape.quadTo(standardWidth/2, 35, standardWidth, 40);
    shape.quadTo(standardWidth/2, 45, standardWidth/2, 50);
    shape.lineTo(standardWidth/2, 70);
    shape.quadTo(standardWidth/2, 75, 0, 80);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Centers shape in boundaries
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, height/standardHeight, 0, 0);
    AffineTransform translationTransform =  new AffineTransform(1, 0, 0, 1, x, y*standardHeight/height);
    float horizontalScaleFactor = 0.8f;
    horizontalScaleFactor = width/standardWidth;
    shapeTransform.setToScale(horizontalScaleFactor,
			      height/standardHeight);
    translationTransform.setToTranslation(x/horizontalScaleFactor, 
					  y*standardHeight/height);
    // This is the same mapping as drawIntegral: shape (0, 0) goes to (x, y), so the brace fills
    // [x, x + width] with its tip at x + width.
    shapeTransform.concatenate(translationTransform);
    Shape outlineShape = shapeTransform.createTransformedShape(shape);
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawRightHook(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,   
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    GeneralPath shape = new GeneralPath();
    // This mirrors the left hook: it extends to x + width and is open on its left side at x.
    shape.moveTo(x, y);
    shape.lineTo(x + width, y);
    shape.lineTo(x + width, y + height);
    shape.lineTo(x, y + height);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws discontinued composite
    _offGraphics.draw(shape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawRightParenthese(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    QuadCurve2D.Float quadCurve = new QuadCurve2D.Float(x, y, x + width, y + height/2, x, y + height);
    // This mirrors the left parenthesis, shifting left by half the integer bounds width.
    Rectangle2D bounds = quadCurve.getBounds();
    float xe = (float) (bounds.getWidth()/2);
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, 1, -xe, 0);
    Shape outlineShape = shapeTransform.createTransformedShape(quadCurve);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws shape
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawString(
    String string,   // mandatory input guaranteed to be valid, non-null
    int x,           // mandatory input guaranteed to be valid
    int y            // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // y is the text baseline, not the top.
    _offGraphics.drawString(string, x, y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawSymbol(
    PortableFontInterface font,     // mandatory input guaranteed to be valid
    String offset,                  // mandatory input guaranteed to be valid, non-null
    int x,                          // mandatory input guaranteed to be valid
    int y                           // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // The portable font draws itself into the off-screen graphics; the offset string is passed on
    // unchanged.
    font.draw(_offGraphics, offset, x, y);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawUnderBar(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Composite path
    GeneralPath path = new GeneralPath();
    // The bar runs along the vertical middle of the box. Round caps extend it by half the stroke
    // width past x and x + width.
    path.moveTo(x, y + height/2);
    path.lineTo(x + width, y + height/2);
    // Adjusts stroke output
    float strokeWidth = 1.0f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Draws discontinued composite
    _offGraphics.draw(path);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawUnderBrace(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Custom shape
    GeneralPath shape = new GeneralPath();
    float standardHeight = 10;
    float standardWidth = 80;
    // The unit brace fits an 80 by 10 box and is drawn downward, with its point at (40, 10).
    shape.moveTo(0, 0);
    shape.quadTo(5, standardHeight/2, 10, standardHeight/2);
    shape.lineTo(30, standardHeight/2);
    shape.quadTo(35, standardHeight/2, 40, standardHeight);
    shape.quadTo(45, standardHeight/2, 50, standardHeight/2);
    shape.lineTo(70, standardHeight/2);
    shape.quadTo(75, standardHeight/2, 80, 0);
    // Adjusts stroke output
    float strokeWidth = 0.5f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Centers shape in boundaries
    AffineTransform shapeTransform = new AffineTransform(0, 1, width/standardWidth, 0, 0, 0);
    AffineTransform translationTransform =  new AffineTransform(0, 1, 1, 0, x*standardWidth/width, y - standardHeight);
    float verticalScaleFactor = 0.8f;
    verticalScaleFactor = height/standardHeight;
    shapeTransform.setToScale(width/standardWidth,
			      verticalScaleFactor);
    translationTransform.setToTranslation(x*standardWidth/width, 
					  y/verticalScaleFactor );
    // The mapping is the same as drawOverBrace, so this brace spans [x, x + width] and hangs from
    // y down to y + height.
    shapeTransform.concatenate(translationTransform);
    Shape outlineShape = shapeTransform.createTransformedShape(shape);
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawUnderBracket(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid
    float height      // mandatory input guaranteed to be valid
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    GeneralPath shape = new GeneralPath();
    // The bracket drops from y to y + height and is open at the top.
    shape.moveTo(x, y);
    shape.lineTo(x, y + height);
    shape.lineTo(x + width, y + height);
    shape.lineTo(x + width, y);
    // Adjusts stroke output
    float strokeWidth = 1.0f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // Draws discontinued composite
    _offGraphics.draw(shape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void drawUnderParenthesis(
    float x,          // mandatory input guaranteed to be valid
    float y,          // mandatory input guaranteed to be valid
    float width,      // mandatory input guaranteed to be valid, in pixel 
    float height      // mandatory input guaranteed to be valid, in pixel 
  ) {
    float smooth = 1.0f;

    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,    
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // Gets current font
    Font activeFont = _offGraphics.getFont();
    // Basic shape
    QuadCurve2D.Float quadCurve = new QuadCurve2D.Float(x, y, x + width/2, y + height, x + width, y);
    // The curve bulges down toward y + height and is also moved down by half its integer bounds
    // height.
    Rectangle2D bounds = quadCurve.getBounds();
    float ye = (float) (bounds.getHeight()/2);
    AffineTransform shapeTransform = new AffineTransform(1, 0, 0, 1, 0, ye);
    Shape outlineShape = shapeTransform.createTransformedShape(quadCurve);
    // Adjusts stroke output
    float strokeWidth = 0.25f + 0.05f * activeFont.getSize();
    Stroke previousStroke = _offGraphics.getStroke();
    _offGraphics.setStroke(new BasicStroke(strokeWidth));
    // Draws shape
    _offGraphics.draw(outlineShape);
    // Restores PREVIOUS stroke output
    _offGraphics.setStroke(previousStroke);
  }

  /**
   * cfr inherited interface.
   */
  public final void fillRectangle(
    int x, 
    int y, 
    int width, 
    int height
  ) {
    // For antialiasing
    _offGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				  			   RenderingHints.VALUE_ANTIALIAS_ON);
    // The rectangle is filled with the background color, not the drawing color, so this erases.
    _offGraphics.setColor(this.getBackground().getAwtColor());
    _offGraphics.fillRect(x, y, width, height);
    // Restores context's color
    _offGraphics.setColor(getColor().getAwtColor());
  }

  /**
   * cfr inherited interface.
   */
  public final void flush() {
    // For optimized buffering, off-screen image is drawn only on flush
    _graphics.drawImage(_offImage, 
			_offImageBounds.getX(), 
			_offImageBounds.getY(), 
			null);
  }

  /*-----------------------------------------------------------------
   *
   * INQUIRING
   * 
   *-----------------------------------------------------------------*/
  /**
   * Gets AWT font metrics for given AWT font
   *
   * @param font: given AWT font
   * @return font metrics
   */
  protected final FontMetrics getAwtFontMetrics(
    Font font) {
    // init must run first, since it is the only place this graphics is set.
    return _graphicsForFontMetrics.getFontMetrics(font);
  }

  /**
   * cfr inherited interface.
   */
  public final Rectangle getClipBounds() {
    // This needs a clip on the on-screen context, as set by setClipBounds, because getClipBounds
    // returns null when there is none.
    java.awt.Rectangle clip = _graphics.getClipBounds();
    // The clip is copied into one cached rectangle, and the same instance is returned on every
    // call. Callers must copy it if they keep it.
    _cacheForClip.setBounds(clip.x, clip.y, clip.width, clip.height);
    return _cacheForClip;
  }

  /**
   * cfr inherited interface.
   */
  public final Rectangle getRefreshZone() {
    // The live rectangle is returned, so the next setRefreshZone changes what callers hold.
    return _offImageBounds;
  }

  /*-----------------------------------------------------------------
   *
   * INITIALIZATION
   * 
   *-----------------------------------------------------------------*/
  /**
   * cfr inherited interface.
   */
  public final void init() {
    Warning warning = new Warning(".", true);
    Frame frame = null;
    if (_graphicsForFontMetrics == null) {
      frame = new Frame();
      // addNotify makes the frame displayable. A component that is not displayable returns null
      // from getGraphics.
      frame.addNotify();
      _graphicsForFontMetrics = (Graphics2D) (_component.getGraphics());
      // Retries on the frame until a graphics context is available
      while (true) {
	// There is no retry limit: the loop runs until the frame yields graphics and reports the same
	// warning on each failed try.
	_graphicsForFontMetrics = (Graphics2D) frame.getGraphics();
	if (_graphicsForFontMetrics != null) {
	  break;
	}
	report(warning);
      }
    }
    // Only a frame created in this call exists here. A second init finds the metrics graphics
    // already set and creates none.
    if (frame != null) {
      frame.dispose();
    }
  }

  /*-----------------------------------------------------------------
   *
   * SETTING
   * 
   *-----------------------------------------------------------------*/
  /**
   * cfr inherited interface.
   */
  public final void setAwtContext(
    Graphics context // mandatory input guaranteed to be valid
  ) {
    // The AWT context must be a Graphics2D, or the cast throws ClassCastException. dispose
    // releases it, so the caller must not use it afterwards.
    _graphics = (Graphics2D) context;
  }

  /**
   * Sets clip bounds.
   *  
   * @param x : the x coordinate, relative to the target component zero origin.
   * @param y : the y coordinate, relative to the target component zero origin.
   * @param width : clip during render loop width.
   * @param height : clip during render loop height.  
   */
  public final void setClipBounds(
    int x,
    int y,
    int width,
    int height) {

    // This clips the on-screen context that flush copies onto. The off-screen clip is set only by
    // setRefreshZone.
    _graphics.setClip(x, y, width, height);

  }

  /**
   * cfr inherited interface.
   */
  public final void setColor(
    ColorInterface color  // mandatory input guaranteed to be valid
  ) {
    // The superclass is updated first so that setRefreshZone can reapply the color to the next
    // off-screen graphics. This needs setRefreshZone to have run once.
    super.setColor(color);
    _offGraphics.setColor(color.getAwtColor());
  }

  /**
   * Sets cursor.
   */
  public final void setCursor(
    Cursor cursor // mandatory input guaranteed to be valid
  ) {
    _component.setCursor(cursor);
  }

  /**
   * cfr inherited interface.
   */
  public final void setFont(
    FontInterface font  // mandatory input guaranteed to be valid
  ) {
    // This is kept in the superclass for the same reason as the color, and also needs
    // setRefreshZone to have run first.
    super.setFont(font);
    _offGraphics.setFont(font.getAwtFont());
  }

  /**
   * cfr inherited interface.
   */
  public final void setRefreshZone(
    int x,        // mandatory input guaranteed to be valid
    int y,        // mandatory input guaranteed to be valid
    int width,    // mandatory input guaranteed to be valid
    int height    // mandatory input guaranteed to be valid
  ) {
    
    // Sets off-screen image bounds
    _offImageBounds.setBounds(x, y, width, height);
    
    // Creates off-screen image
    if ((_offImage == null) ||
	(_offImage.getHeight(null) < height) || 
	(_offImage.getWidth(null) < width)) {
      // The image is replaced only when it is too small in either dimension. A larger image from
      // an earlier zone is kept, so the image can exceed the zone. createImage returns null for a
      // component that is not displayable, and the getGraphics call below would then fail.
      _offImage = _component.createImage( width, height);
    }
    // Initializes graphics in order to match context's final 
    // user coordinates {(0, 0), (width -1, height -1)} 
    // NOT SCREEN COORDINATES !!!!!! 
    if (_offGraphics != null) {
      _offGraphics.dispose();
    }
    // A fresh graphics is made on every refresh zone, so the stroke, hints and translation of the
    // previous one are gone. This is why each draw method sets antialiasing again.
    _offGraphics = (Graphics2D) _offImage.getGraphics();
    // The zone starts as background on each refresh. On a reused, larger image only the width by
    // height area is cleared.
    _offGraphics.setColor(getBackground().getAwtColor());
    // The fill runs before the translation below, so it covers image pixels (0, 0) to (width - 1,
    // height - 1). After the translation every draw call works in component coordinates: with a
    // zone of (100, 50, 200, 80), a point drawn at (150, 90) lands on image pixel (50, 40). The
    // clip that follows uses the same component coordinates, so drawing stays inside that 200 by
    // 80 zone.
    _offGraphics.fillRect(0, 0, width, height);
    // The new graphics starts with AWT defaults, so font and color are copied back from the
    // superclass state. setFont and setColor update the superclass for this reason.
    _offGraphics.setFont(getFont().getAwtFont());
    _offGraphics.setColor(getColor().getAwtColor());
    // Translates user's origin in top left corner
    _offGraphics.translate(-x, -y);
    // Sets clipping bounds
    _offGraphics.setClip(x, y, width, height);
  }

  /*-----------------------------------------------------------------
   *
   * SYSTEM
   * 
   *-----------------------------------------------------------------*/
  /**
   * Forwards touch request to the owning component.
   */
  public final void touch() {
    // The request goes to the owning component, so it needs a context that has not been disposed.
    _component.touch();
  }
} // End of InteractiveContext class
