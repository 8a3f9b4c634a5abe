package syrinor;

import syrinor.box.GlyphInterface;
import syrinor.event.EventMulticaster;
import syrinor.event.HyperlinkListenerInterface;
import syrinor.event.KeyListenerInterface;
import syrinor.event.PointingEvent;
import syrinor.event.PointingListenerInterface;
import syrinor.event.PointingMotionListenerInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.internal.AvailableVersion;
import syrinor.internal.BooleanWrapper;
import syrinor.internal.ContextInterface;
import syrinor.internal.GlyphViewerInterface;
import syrinor.internal.InteractiveClientInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.io.ParsingException;
import syrinor.path.PathInterface;
import syrinor.resource.WrongResourceException;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A facade shown on screen: the document is formatted incrementally (the
 * GRAPHICAL version), drawn in a scrollable viewer, and edited or selected
 * through paths whose damage alone is repainted. The subclass makes the
 * context and the viewer, then calls init.
 * <p>
 * Its own listeners, first in the chains, scroll with the arrow, page, home
 * and end keys, auto-scroll while dragging near an edge and take the focus on
 * a press.
 */
public abstract class InteractiveFacade
    extends Facade
{
  protected InteractiveFacade(FacadeInitializer anInitializer)
  {
    // The tree is formatted by the GRAPHICAL version. A single Scrolling object starts all three
    // listener chains, while hyperlink listeners start with none.
    super(AvailableVersion.GRAPHICAL, anInitializer.getPortableFontBase());
    _initializer = anInitializer;
    Scrolling theScrolling = new Scrolling();
    _pendingStream = null;
    _pendingUrl = null;
    _keyListeners = theScrolling;
    _pointingListeners = theScrolling;
    _pointingMotionListeners = theScrolling;
    _hyperlinkListeners = null;
    // These rectangles are reused across calls, so results that return one are overwritten by the
    // next call.
    _cacheForDeepestContains = new Rectangle();
    _cacheForZone = new Rectangle();
    _cacheForDamage = new Rectangle();
    _cacheForScratch = new Rectangle();
  }

  /**
   * A copy of the resources, selections and tree of aSource.
   */
  protected InteractiveFacade(FacadeInitializer anInitializer, FacadeInterface aSource)
      throws WrongResourceException, CloneNotSupportedException
  {
    this(anInitializer);
    copy(aSource);
  }

  protected InteractiveFacade(FacadeInitializer anInitializer, InputStream aStream)
      throws ParsingException, IOException
  {
    this(anInitializer);
    // The stream is only kept here and is read later by load, once the subclass has made its
    // context.
    _pendingStream = aStream;
  }

  protected InteractiveFacade(FacadeInitializer anInitializer, URL anUrl)
      throws ParsingException, IOException
  {
    this(anInitializer);
    _pendingUrl = anUrl;
  }

  /**
   * Loads the stream or URL given to the constructor, once the subclass has
   * made the context (the loader may need its fonts).
   */
  protected final void load()
      throws ParsingException, IOException
  {
    // A stream takes precedence over a URL. If the loader throws, the pending value stays set; on
    // success both are cleared, so a second load does nothing.
    if (_pendingStream != null)
      _initializer.getLoader().load(_pendingStream, this);
    else
    if (_pendingUrl != null)
      _initializer.getLoader().load(_pendingUrl, this);
    _pendingStream = null;
    _pendingUrl = null;
  }

  public abstract Component getAwtComponent();

  public abstract InteractiveClientInterface getClient();

  public abstract ContextInterface getContext();

  abstract GlyphViewerInterface getViewer();

  public void dispose()
  {
    // Listeners are dropped before Facade.dispose clears the model.
    _keyListeners = null;
    _pointingListeners = null;
    _pointingMotionListeners = null;
    _hyperlinkListeners = null;
    super.dispose();
  }

  // Building and updating ----------------------------------------------------

  public final void buildInit(PathInterface aPath)
  {
    // buildInit and build do the same here: both pass the path to the viewer.
    getViewer().updateAndRedisplay(aPath);
  }

  public final void build(PathInterface aPath)
  {
    getViewer().updateAndRedisplay(aPath);
  }

  public final void buildComplete()
  {
    // A null path applies no operation, so only pending formatting and damage are shown before the
    // touch.
    getViewer().updateAndRedisplay(null);
    getViewer().touch();
  }

  public final void updateSelectionAndRedisplay(PathInterface aPath)
  {
    getViewer().updateSelectionAndRedisplay(aPath);
  }

  /**
   * Applies the operations of aPath (none when null), formats again what they
   * changed and returns the zone to repaint, in content coordinates: the zones
   * the visitor recorded and the old and new boxes of the glyphs that moved or
   * changed size, within aVisibleZone.
   */
  public final synchronized Rectangle interactiveUpdateGlyphStructure(PathInterface aPath, Rectangle aVisibleZone)
  {
    // The path is applied before the format, so the glyphs it adds or resizes are formatted in
    // this same call.
    Rectangle theRefreshZone = modify(aPath, aVisibleZone);
    format();
    _cacheForZone.setBounds(aVisibleZone);
    BooleanWrapper theNotAssigned = new BooleanWrapper(true);
    getRootGlyph().cleanModificationAndUpdateRefreshZone(_cacheForZone, _cacheForDamage, theNotAssigned, _cacheForScratch, getContext());
    // The wrapper stays true when no glyph reported damage, and then only the visitor's zone is
    // used. An empty visitor zone is kept out of the union.
    if (theNotAssigned.isTrue())
      _cacheForDamage.setBounds(theRefreshZone);
    else
    if (!theRefreshZone.isEmpty())
      _cacheForDamage.setBounds(_cacheForDamage.union(theRefreshZone));
    // This is the shared cache; it stays valid only until the next call, so a caller that keeps it
    // must copy it.
    return _cacheForDamage;
  }

  /**
   * Applies the selection operations of aPath and returns the zone to repaint,
   * in content coordinates.
   */
  public final synchronized Rectangle interactiveUpdateSelection(PathInterface aPath, Rectangle aVisibleZone)
  {
    return select(aPath, aVisibleZone);
  }

  /**
   * Paints: g is translated by the scroll offset, so its clip is in content
   * coordinates. What is not formatted yet is formatted first.
   */
  public final synchronized void update(Graphics g)
  {
    // The context takes g even when nothing is drawn.
    getContext().setAwtContext(g);
    java.awt.Rectangle theClip = g.getClipBounds();
    // A null clip stands for the whole visible zone.
    if (theClip != null)
      _cacheForZone.setBounds(theClip.x, theClip.y, theClip.width, theClip.height);
    else
      _cacheForZone.setBounds(getViewer().getVisibleZone());
    // An empty zone returns before formatting, so nothing is formatted on such a paint.
    if (_cacheForZone.isEmpty())
      return;
    format();
    draw(_cacheForZone);
  }

  /**
   * The glyph under the viewer point (x, y), the scroll offset counting; null
   * when there is none.
   */
  public final synchronized PairGlyphPath getDeepestContains(int x, int y, Point aLocalPoint)
  {
    // The rectangle cache is shared, so the call holds the facade lock.
    return getViewer().getDeepestContains(x, y, getRootGlyph(), _cacheForDeepestContains, aLocalPoint, getContext());
  }

  /**
   * The size of the content: exact once formatted, else the current estimation,
   * empty before the first format.
   */
  public final Dimension getRootGlyphSizeEstimation()
  {
    GlyphInterface theRoot = getRootGlyph();
    Dimension theSize = theRoot.isClean() ? theRoot.getSizeValue() : theRoot.getSizeEstimation();
    // A null estimation before the first format falls back to the size value, and then to a new
    // Dimension.
    if (theSize == null)
      theSize = theRoot.getSizeValue();
    return (theSize == null) ? new Dimension() : theSize;
  }

  // Settings, as the initializer gives them ----------------------------------

  public final int getScrollbarThickness()
  {
    // These settings are read from the initializer on every call, so later changes to it are seen.
    return _initializer.getScrollbarThickness();
  }

  public final ScrollbarPolicy getHorizontalScrollbarPolicy()
  {
    return _initializer.getHorizontalScrollbarPolicy();
  }

  public final ScrollbarPolicy getVerticalScrollbarPolicy()
  {
    return _initializer.getVerticalScrollbarPolicy();
  }

  public final InsureVisiblePolicy getInsureVisiblePolicy()
  {
    return _initializer.getInsureVisiblePolicy();
  }

  public final int getAutoScrollRate()
  {
    return _initializer.getAutoScrollRate();
  }

  public final int getAutoScrollDelay()
  {
    return _initializer.getAutoScrollDelay();
  }

  public final int getAutoScrollMargin()
  {
    return _initializer.getAutoScrollMargin();
  }

  // Listeners ----------------------------------------------------------------

  public final KeyListenerInterface getKeyListeners()
  {
    return _keyListeners;
  }

  public final void addKeyListener(KeyListenerInterface aListener)
  {
    // The multicaster returns the new head of the chain, which replaces the field.
    _keyListeners = EventMulticaster.addKeyListener(_keyListeners, aListener);
  }

  public final void removeKeyListener(KeyListenerInterface aListener)
  {
    _keyListeners = EventMulticaster.removeKeyListener(_keyListeners, aListener);
  }

  public final PointingListenerInterface getPointingListeners()
  {
    return _pointingListeners;
  }

  public final void addPointingListener(PointingListenerInterface aListener)
  {
    _pointingListeners = EventMulticaster.addPointingListener(_pointingListeners, aListener);
  }

  public final void removePointingListener(PointingListenerInterface aListener)
  {
    _pointingListeners = EventMulticaster.removePointingListener(_pointingListeners, aListener);
  }

  public final PointingMotionListenerInterface getPointingMotionListeners()
  {
    return _pointingMotionListeners;
  }

  public final void addPointingMotionListener(PointingMotionListenerInterface aListener)
  {
    _pointingMotionListeners = EventMulticaster.addPointingMotionListener(_pointingMotionListeners, aListener);
  }

  public final void removePointingMotionListener(PointingMotionListenerInterface aListener)
  {
    _pointingMotionListeners = EventMulticaster.removePointingMotionListener(_pointingMotionListeners, aListener);
  }

  /**
   * The listeners the Hyperlink glyphs of this facade notify.
   */
  public final HyperlinkListenerInterface getHyperlinkListeners()
  {
    return _hyperlinkListeners;
  }

  public final void addHyperlinkListener(HyperlinkListenerInterface aListener)
  {
    _hyperlinkListeners = EventMulticaster.addHyperlinkListener(_hyperlinkListeners, aListener);
  }

  public final void removeHyperlinkListener(HyperlinkListenerInterface aListener)
  {
    _hyperlinkListeners = EventMulticaster.removeHyperlinkListener(_hyperlinkListeners, aListener);
  }

  /**
   * The facade's own handling of keys and of the pointer: scrolling and focus.
   */
  private final class Scrolling
      implements KeyListenerInterface, PointingListenerInterface, PointingMotionListenerInterface
  {
    public final void keyPressed(KeyEvent anEvent)
    {
      GlyphViewerInterface theViewer = getViewer();
      // Any other key is ignored by this listener.
      switch (anEvent.getKeyCode())
      {
        case KeyEvent.VK_UP:
          theViewer.actionGoUp();
          break;
        case KeyEvent.VK_DOWN:
          theViewer.actionGoDown();
          break;
        case KeyEvent.VK_LEFT:
          theViewer.actionGoLeft();
          break;
        case KeyEvent.VK_RIGHT:
          theViewer.actionGoRight();
          break;
        case KeyEvent.VK_PAGE_UP:
          theViewer.actionGoPageUp();
          break;
        case KeyEvent.VK_PAGE_DOWN:
          theViewer.actionGoPageDown();
          break;
        case KeyEvent.VK_HOME:
          theViewer.actionGoHome();
          break;
        case KeyEvent.VK_END:
          theViewer.actionGoEnd();
          break;
      }
    }

    public final void keyReleased(KeyEvent anEvent)
    {
    }

    public final void keyTyped(KeyEvent anEvent)
    {
    }

    public final void mousePressed(PointingEvent anEvent)
    {
      // Taking the focus on a press lets the later arrow, page, home and end keys reach
      // keyPressed.
      getViewer().requestFocus();
    }

    public final void mouseClicked(PointingEvent anEvent)
    {
    }

    public final void mouseEntered(PointingEvent anEvent)
    {
    }

    public final void mouseExited(PointingEvent anEvent)
    {
    }

    public final void mouseReleased(PointingEvent anEvent)
    {
    }

    public final void moving(PointingEvent anEvent)
    {
    }

    public final void startDragging(PointingEvent anEvent)
    {
      // The drag methods go to the viewer, which handles the auto-scroll near an edge.
      getViewer().beginDrag(anEvent);
    }

    public final void dragging(PointingEvent anEvent)
    {
      getViewer().drag(anEvent);
    }

    public final void stopDragging(PointingEvent anEvent)
    {
      getViewer().endDrag(anEvent);
    }
  }

  private FacadeInitializer _initializer;
  private KeyListenerInterface _keyListeners;
  private PointingListenerInterface _pointingListeners;
  private PointingMotionListenerInterface _pointingMotionListeners;
  private HyperlinkListenerInterface _hyperlinkListeners;
  private Rectangle _cacheForDeepestContains;
  private Rectangle _cacheForZone;
  private Rectangle _cacheForDamage;
  private Rectangle _cacheForScratch;
  private InputStream _pendingStream;
  private URL _pendingUrl;
}
