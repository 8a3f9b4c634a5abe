package syrinor;

import syrinor.io.XMLLoaderInterface;
import syrinor.io.xml.DefaultLoader;

import java.net.URL;

/**
 * The parameters of a facade, read once by its constructor: the names of the
 * initial font, colour and background, the scrollbars, the insure-visible
 * margins, the auto-scroll while dragging, the base of the portable fonts and
 * the XML loader.
 * <p>
 * new FacadeInitializer() gives the defaults: the reserved SyrinorDefault
 * resource names, 16 pixel scrollbars shown as needed, 20 pixel margins, an
 * auto-scroll every 50 ms after 300 ms within 20 pixels of an edge.
 */
public class FacadeInitializer
{
  /**
   * Only the scrollbar policies and the portable font base have setters; every other value stays
   * at the default set here.
   */
  public FacadeInitializer()
  {
    _initialFont = "SyrinorDefaultFont";
    _initialColor = "SyrinorDefaultColor";
    _initialBackground = "SyrinorDefaultBackground";
    _scrollbarThickness = 16;
    _horizontalScrollbarPolicy = ScrollbarPolicy.AS_NEEDED;
    _verticalScrollbarPolicy = ScrollbarPolicy.AS_NEEDED;
    // The margins are given left, right, top, bottom.
    _insureVisiblePolicy = new InsureVisiblePolicy(20, 20, 20, 20);
    _autoScrollRate = 50;
    _autoScrollDelay = 300;
    _autoScrollMargin = 20;
    _portableFontBase = null;
    // Each initializer gets its own loader.
    _loader = new DefaultLoader();
  }

  /**
   * These are names looked up in the facade's resources, not the resources themselves.
   */
  public String getInitialFont()
  {
    return _initialFont;
  }

  public String getInitialColor()
  {
    return _initialColor;
  }

  public String getInitialBackground()
  {
    return _initialBackground;
  }

  /**
   * In pixels.
   */
  public int getScrollbarThickness()
  {
    return _scrollbarThickness;
  }

  public ScrollbarPolicy getHorizontalScrollbarPolicy()
  {
    return _horizontalScrollbarPolicy;
  }

  /**
   * An InteractiveFacade keeps this initializer and reads the policy on every call, so a change
   * made later is still seen.
   */
  public void setHorizontalScrollbarPolicy(ScrollbarPolicy aPolicy)
  {
    _horizontalScrollbarPolicy = aPolicy;
  }

  public ScrollbarPolicy getVerticalScrollbarPolicy()
  {
    return _verticalScrollbarPolicy;
  }

  public void setVerticalScrollbarPolicy(ScrollbarPolicy aPolicy)
  {
    _verticalScrollbarPolicy = aPolicy;
  }

  public InsureVisiblePolicy getInsureVisiblePolicy()
  {
    return _insureVisiblePolicy;
  }

  /**
   * Milliseconds between two auto-scroll steps.
   */
  public int getAutoScrollRate()
  {
    return _autoScrollRate;
  }

  /**
   * Milliseconds of dragging before auto-scroll starts.
   */
  public int getAutoScrollDelay()
  {
    return _autoScrollDelay;
  }

  /**
   * Distance to an edge, in pixels, within which dragging scrolls.
   */
  public int getAutoScrollMargin()
  {
    return _autoScrollMargin;
  }

  /**
   * Where the portable (PK) font files are read from.
   */
  public URL getPortableFontBase()
  {
    return _portableFontBase;
  }

  /**
   * Read only by the facade constructor, so setting it later changes no facade already built.
   */
  public void setPortableFontBase(URL aBase)
  {
    _portableFontBase = aBase;
  }

  /**
   * The loader of the facades made from an XML stream or URL, a
   * DefaultLoader.
   */
  public XMLLoaderInterface getLoader()
  {
    return _loader;
  }

  private String _initialFont;
  private String _initialColor;
  private String _initialBackground;
  private int _scrollbarThickness;
  private ScrollbarPolicy _horizontalScrollbarPolicy;
  private ScrollbarPolicy _verticalScrollbarPolicy;
  private InsureVisiblePolicy _insureVisiblePolicy;
  private int _autoScrollRate;
  private int _autoScrollDelay;
  private int _autoScrollMargin;
  private URL _portableFontBase;
  private XMLLoaderInterface _loader;
}
