/*
 * Shows a glyph document in Swing. It builds a scrollable component that lays out, by hand, a
 * viewer, two scrollbars and a corner square, and shifts what is painted by the viewer's scroll
 * offsets. The constructors run the superclass first and then internalInit, which creates the
 * component and the context; setFacade then copies the scrollbar and auto-scroll settings and adds
 * the child components. On each resize, updateScrollbars calls computeLayout to decide which
 * scrollbars to show and where to place them. AWT key and mouse events reach the viewer, are
 * hit-tested through the facade, are redispatched to a target glyph and are passed on to the
 * facade's listeners. While a drag is in progress, a tracker thread posts scroll steps to the
 * event thread whenever the pointer is near an edge.
 */
package syrinor;

import syrinor.box.GlyphInterface;
import syrinor.error.DefaultErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ImplementationError;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;
import syrinor.event.KeyListenerInterface;
import syrinor.event.PointingEvent;
import syrinor.event.PointingListenerInterface;
import syrinor.event.PointingMotionListenerInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.GlyphViewerInterface;
import syrinor.internal.InteractiveClientInterface;
import syrinor.internal.InteractiveContext;
import syrinor.internal.PairGlyphPath;
import syrinor.io.ParsingException;
import syrinor.path.PathInterface;
import syrinor.resource.WrongResourceException;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * SWING facade displaying the glyphs in a Swing component.
 * <p>
 * This class is also implementing a scrollable view.
 */
public final class SWINGFacade
extends InteractiveFacade
{
  public static final String VERSION_ID =
    "@(#) $Source: /net/sourcerepo/CVSROOT/syrinor/java/template/AwtSwingFacade.java,v $ "+
    "$revision$ $Date: 1999/08/11 08:45:52 $ Copyright 1998 Example Lab.";
  /**
   * Created in internalInit and handed to the version; set to null by dispose.
   */
  private InteractiveContext _context;
  /**
   * The same object is returned as the AWT component, as the interactive client and as the glyph
   * viewer.
   */
  private SWINGScrollableComponent _component;

  public SWINGFacade() {
    this(new FacadeInitializer());
  }

  /**
   * internalInit runs after the superclass constructor because setFacade, which it calls, reads
   * the scrollbar, insure-visible and auto-scroll settings from this facade.
   */
  public SWINGFacade( final FacadeInitializer initializer) {
    super(initializer);
    internalInit(initializer);
  }

  public SWINGFacade(final FacadeInitializer initializer, final FacadeInterface source)
    throws WrongResourceException, CloneNotSupportedException
    {
      super(initializer, source);
      internalInit(initializer);
    }

  /**
   * load() is called last, once the component and the context exist.
   */
  public SWINGFacade(final FacadeInitializer initializer, final InputStream stream)
    throws ParsingException, IOException
  {
    super(initializer, stream);
    internalInit(initializer);
    load();
  }

  public SWINGFacade(final FacadeInitializer initializer, final URL url)
    throws ParsingException, IOException
  {
    super(initializer, url);
    internalInit(initializer);
    load();
  }

  public SWINGFacade(final InputStream stream)
    throws ParsingException, IOException {
    this(new FacadeInitializer(), stream);
  }

  public SWINGFacade(final URL url)
    throws ParsingException, IOException {
    this(new FacadeInitializer(), url);
  }

  /**
   * The context is disposed before the references are dropped, and the superclass is disposed
   * last; after this the getters return null.
   */
  public final void dispose() {
    _context.dispose();
    _context = null;
    _component = null;
    super.dispose();
  }

  /**
   * Returns the <code>Component</code> used by the facade to implement
   * the graphical display.
   * @return A <code>java.awt.Component</code> or <code>null</code>
   */
  public final Component getAwtComponent() {
    return _component;
  }

  /**
   * Returns the interactive client of this facade, i.e. its
   * scrollable component.
   */
  public final syrinor.internal.InteractiveClientInterface getClient() {
    return _component;
  }
  private final SWINGScrollableComponent getComponent() {
    return _component;
  }
  public final syrinor.internal.ContextInterface getContext() {
    return _context;
  }
  syrinor.internal.GlyphViewerInterface getViewer() {
    return getComponent();
  }
  /**
   * The component gets this facade as its owner, and the context gets the initializer's font and
   * colors with the component as its client. setFacade then copies the settings and adds the
   * children, and init() runs only after all of this is wired.
   */
  private final void internalInit(final FacadeInitializer initializer) {
    _component =
      new SWINGScrollableComponent(this);
    _context =
      new InteractiveContext(
			     this,
			     initializer.getInitialFont(),
			     initializer.getInitialColor(),
			     initializer.getInitialBackground(),
			     _component);
    getVersion().setContext(_context);
    _component.setFacade(this);
    init();
  }

  /**
   * Fills the square where the two scrollbars meet; computeLayout gives it a non-zero size only
   * when both bars are shown.
   */
  static final class Corner
    extends Canvas {
    private final SWINGFacade swingFacade;

    public Corner(SWINGFacade swingFacade) {
      this.swingFacade = swingFacade;
    }
  }

  /**
   * Uses a null layout, so computeLayout places every child through setBounds; as a Runnable it is
   * the body of the auto-scroll tracker thread.
   */
  static final class SWINGScrollableComponent
    extends JComponent
    implements syrinor.internal.GlyphViewerInterface, syrinor.internal.InteractiveClientInterface, Runnable
  {

    private final SWINGFacade swingFacade;


    /**
     * Next error handler for report; the one-argument constructor leaves it null, so errors go to
     * DefaultErrorHandler.
     */
    private InteractiveClientInterface _owner;
    SWINGGlyphViewer _component;
    /**
     * Stays null until setFacade; the setBounds and setSize overrides skip the scrollbar update
     * while it is null.
     */
    private SWINGFacade _facade;
    /**
     * Time in milliseconds when the current drag began, or -1 when no drag is active; run compares
     * it with the auto-scroll delay.
     */
    private volatile long _dragSince;
    /**
     * The drag fields are volatile because the tracker thread reads them while the event thread
     * writes them.
     */
    private volatile boolean _dragFlag;
    private volatile boolean _autoScrollFlag;
    /**
     * A tracker thread keeps looping only while it is still the thread stored here, so each
     * beginDrag supersedes any older thread.
     */
    private volatile Thread _tracker;
    private int _autoScrollRate;
    private int _autoScrollMargin;
    private int _autoScrollDelay;
    private int _dragHorizontalIncrement;
    private int _dragVerticalIncrement;

    /**
     * When true, the next computeLayout recomputes scrollbar visibility and repositions every
     * child; it is set at construction and on each resize.
     */
    private boolean _invalidVisibleZoneFlag;
    /**
     * The same instance is returned by computeLayout and by getVisibleZone. Its size is the viewer
     * size after layout, its location is the current offsets, and it is overwritten on each call.
     */
    private Rectangle _rectangleCacheForVisibleZone;
    private Corner _corner;
    private JScrollBar _horizontalScrollbar;
    private JScrollBar _verticalScrollbar;
    /**
     * Stays at -1 until setFacade copies the facade's value.
     */
    private int _scrollbarThickness;
    private InsureVisiblePolicy _insureVisiblePolicy;
    private ScrollbarPolicy
      _horizontalScrollbarPolicy,
      _verticalScrollbarPolicy;
    private boolean _showHorizontalFlag, _showVerticalFlag;
    /**
     * For each axis: Dimension is the visible extent, Max is the content extent (both set by
     * updateScrollbars), and Unit is the pixel step of the arrow actions.
     */
    private int
      _horizontalScrollDimension,
      _horizontalScrollMax,
      _horizontalUnit,
      _verticalScrollDimension,
      _verticalScrollMax,
      _verticalUnit;

    /**
     * The scrollable container wraps a <code>GlyphViewer</code>.
     */
    public SWINGScrollableComponent(SWINGFacade facade) {
      this(facade, null);
    }

    /**
     * Both scrollbars start with value 0, extent 1 and range 0 to 1 until updateScrollbars sets
     * real values; the children are only added later, by notifyCreation.
     */
    public SWINGScrollableComponent(SWINGFacade facade, InteractiveClientInterface client) {
      swingFacade = facade;

      setBackground(Color.lightGray);
      _owner = client;
      _component = new SWINGGlyphViewer(facade);
      _facade = null;
      _dragSince = -1;
      _dragFlag = false;
      _autoScrollFlag = false;
      _autoScrollRate = 0;
      _autoScrollDelay = 0;
      _autoScrollMargin = 0;
      _dragHorizontalIncrement = 0;
      _dragVerticalIncrement = 0;

      _invalidVisibleZoneFlag = true;
      _rectangleCacheForVisibleZone = new Rectangle();
      _scrollbarThickness = -1;
      _insureVisiblePolicy = null;
      _horizontalScrollbarPolicy = null;
      _verticalScrollbarPolicy = null;
      _showHorizontalFlag = false;
      _showVerticalFlag = false;
      _horizontalScrollDimension = 0;
      _horizontalScrollMax = 0;
      _horizontalUnit = 12;
      _verticalScrollDimension = 0;
      _verticalScrollMax = 0;
      _verticalUnit = 12;
      _horizontalScrollbar =
        new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, 1);
      _horizontalScrollbar.setBlockIncrement(1);
      _horizontalScrollbar.setUnitIncrement(_verticalUnit);
      _verticalScrollbar =
        new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, 1);
      _verticalScrollbar.setBlockIncrement(1);
      _verticalScrollbar.setUnitIncrement(_horizontalUnit);
      _corner = new Corner(facade);
      _corner.setBackground(_verticalScrollbar.getBackground());
      setOpaque(true);
      setDoubleBuffered(false);
      // With no layout manager, the positions set by computeLayout are kept.
      setLayout(null);

    }

    /**
     * Moves one unit down, capped at the last full page. Example: content 500, visible 200, offset
     * 295, unit 12 gives min(300, 307) = 300.
     */
    public final void actionGoDown() {
      verticalScroll(Math.min(
                              Math.max(0, _verticalScrollMax - _verticalScrollDimension),
                              _component.getOffsetY() + _verticalUnit));
      _component.repaint(1L);
    }

    /**
     * Scrolls so that the last visible extent of the content is shown; this is 0 when the content
     * fits.
     */
    public final void actionGoEnd() {
      verticalScroll(Math.max(0, _verticalScrollMax - _verticalScrollDimension));
      _component.repaint(1L);
    }

    public final void actionGoHome() {
      verticalScroll(0);
      _component.repaint(1L);
    }

    /**
     * Moves one unit left and stops at 0.
     */
    public final void actionGoLeft() {
      horizontalScroll(Math.max(0, _component.getOffsetX() - _horizontalUnit));
      _component.repaint(1L);
    }

    /**
     * Moves one visible height down, capped at the last full page. Example: content 500, visible
     * 200, offset 50 gives min(300, 250) = 250.
     */
    public final void actionGoPageDown() {
      verticalScroll(Math.min(
                              Math.max(0, _verticalScrollMax - _verticalScrollDimension),
                              _component.getOffsetY() + _verticalScrollDimension));
      _component.repaint(1L);
    }

    /**
     * Moves one visible height up and stops at 0.
     */
    public final void actionGoPageUp() {
      verticalScroll(Math.max(0, _component.getOffsetY() - _verticalScrollDimension));
      _component.repaint(1L);
    }

    public final void actionGoRight() {
      horizontalScroll(Math.min(
                                Math.max(0, _horizontalScrollMax - _horizontalScrollDimension),
                                _component.getOffsetX() + _horizontalUnit));
      _component.repaint(1L);
    }

    public final void actionGoUp() {
      verticalScroll(Math.max(0, _component.getOffsetY() - _verticalUnit));
      _component.repaint(1L);
    }

    /**
     * Used when both policies are AS_NEEDED. A free size of zero or less means the content does
     * not fit, so that bar is shown and its thickness is taken from the other axis. Width is
     * checked again because a vertical bar can push the width below zero. Example: area 300x200,
     * bar 16, content 290x210: freeHeight is -10, so the vertical bar is shown and freeWidth
     * becomes 10-16 = -6, so the horizontal bar is shown too.
     */
    private final void decideScrollShowingWithBothConditionnal(int width, int height, int totalWidth, int totalHeight) {
      int freeWidth = totalWidth - width;
      int freeHeight = totalHeight - height;
      if (freeWidth <= 0) {

        _showHorizontalFlag = true;
        freeHeight -= _scrollbarThickness;
      }

      if (freeHeight <= 0) {
        _showVerticalFlag = true;
        freeWidth -= _scrollbarThickness;
      }

      if (freeWidth <= 0) {
        _showHorizontalFlag = true;
      }

      if (freeHeight <= 0) {
        _showVerticalFlag = true;
      }

    }

    /**
     * Starts a new tracker thread and then sets the edge increments from the pressed position;
     * actual scrolling only begins after the auto-scroll delay has passed.
     */
    public final void beginDrag(PointingEvent e) {
      _dragSince = System.currentTimeMillis();
      _dragFlag = true;
      _autoScrollFlag = false;
      _tracker = new Thread(this);
      _tracker.start();
      checkDragActive(e);
    }

    /**
     * Returning false makes report pass every error on to the owner or to the default handler.
     */
    public final boolean canHandleError() {
      return false;
    }

    /**
     * Sets a step of 15 pixels per tick toward an edge when the pointer is inside the visible zone
     * and within the margin of that edge. A coordinate outside the zone stops scrolling on that
     * axis. Example: width 400, margin 20, x 390 gives 400-390 = 10 < 20, so the step is +15.
     */
    private final void checkDragActive(PointingEvent e) {
      boolean scrollFlag = false;
      int x = e.getAwtEvent().getX();
      int y = e.getAwtEvent().getY();

      Rectangle zone = getVisibleZone();
      int visibleHeight = zone.getHeight();
      int visibleWidth = zone.getWidth();

      if (x < 0 || x > visibleWidth) {
	/* No horizontal scrolling
	 */
	_dragHorizontalIncrement = 0;
      } else {
	if (x < _autoScrollMargin) {
	  scrollFlag = true;
	  _dragHorizontalIncrement = -15;
	} else if (visibleWidth - x < _autoScrollMargin) {
	  scrollFlag = true;
	  _dragHorizontalIncrement = 15;
	} else {
	  _dragHorizontalIncrement = 0; /* No need to scroll horizontally
					*/
	}

      }

      if (y < 0 || y > visibleHeight) {
	/* No vertical scrolling
	 */
	_dragVerticalIncrement = 0;
      } else {
	if (y < _autoScrollMargin) {
	  scrollFlag = true;
	  _dragVerticalIncrement = -15;
	} else if (visibleHeight - y < _autoScrollMargin) {
	  scrollFlag = true;
	  _dragVerticalIncrement = 15;
	} else {
	  _dragVerticalIncrement = 0; /* No need to scroll vertically
				      */
	}
      }

      // Once the pointer is away from every edge, the flag is cleared; run sets it again on a
      // later tick, because the delay is measured from beginDrag.
      if (!scrollFlag) {
	_autoScrollFlag = false;
      }

    }

    /**
     * Recomputes only when the zone is invalid or when an AS_NEEDED bar may have to appear or
     * disappear, judged against the content size recorded by the last updateScrollbars. It then
     * moves the children only if the visibility of a bar changed or the zone was invalid. It
     * returns the cached rectangle sized to the viewer.
     */
    private final Rectangle computeLayout(Dimension content, int totalWidth, int totalHeight) {
      boolean size = false;
      if (_invalidVisibleZoneFlag) {
        size = true;

      } else {
        if (_horizontalScrollbarPolicy == ScrollbarPolicy.AS_NEEDED) {
          if (_showHorizontalFlag) {
            if (content.getWidth() < _horizontalScrollMax) {
              size = true;
            }
          } else {
            if (content.getWidth() > _horizontalScrollMax) {
              size = true;
            }
          }

        }
      }

      if (!size && _verticalScrollbarPolicy == ScrollbarPolicy.AS_NEEDED) {
        if (_showVerticalFlag) {
          if (content.getHeight() < _verticalScrollMax) {
            size = true;

          }
        } else {
          if (content.getHeight() > _verticalScrollMax) {
            size = true;
          }
        }

      }

      // Both flags are cleared before the decision, and the old values are kept so that a change
      // can be detected.
      if (size) {
        boolean horizontalFlag = _showHorizontalFlag;
        boolean verticalFlag = _showVerticalFlag;
        _showHorizontalFlag = false;
        _showVerticalFlag = false;
        // Under the NEVER and ALWAYS horizontal policies only the vertical bar needs a decision;
        // AS_NEEDED hands both decisions to a helper that weighs each bar against the other.
        switch (_horizontalScrollbarPolicy.getEnum()) {
          case ScrollbarPolicy.NEVER_ENUM:
            decideVerticalScrollShowing(content.getHeight(), totalHeight);
            break;

          case 1:
            decideVerticalScrollShowing(content.getHeight(), totalHeight);
            break;

          case ScrollbarPolicy.ALWAYS_ENUM:
            _showHorizontalFlag = true;
            decideVerticalScrollShowing(content.getHeight(), totalHeight);
            break;

          case ScrollbarPolicy.AS_NEEDED_ENUM:
            decideVerticalScrollShowingWithHorizontalConditionnal(content.getWidth(), content.getHeight(), totalWidth, totalHeight);
            break;

          // An unknown policy value is reported as an implementation error, and no bar flag is
          // set.
          default:
            report(new ImplementationError("Unexpected"));
            break;
        }

        if (verticalFlag != _showVerticalFlag || horizontalFlag != _showHorizontalFlag || _invalidVisibleZoneFlag) {
          // The bars take their thickness from the right and bottom edges, and a hidden bar gets
          // an empty bounds. Example: total 300x200, bar 16, horizontal bar only: the bar is at y
          // 184 with width 300, and the viewer is 300x184.
          if (_showHorizontalFlag) {
            if (_showVerticalFlag) {
              int visibleHeight = totalHeight - _scrollbarThickness;
              int visibleWidth = totalWidth - _scrollbarThickness;
              _horizontalScrollbar.setBounds(0, visibleHeight, visibleWidth, _scrollbarThickness);
              _verticalScrollbar.setBounds(visibleWidth, 0, _scrollbarThickness, visibleHeight);
              _component.setBounds(0, 0, visibleWidth, visibleHeight);
              _corner.setBounds(visibleWidth, visibleHeight, _scrollbarThickness, _scrollbarThickness);
            } else {
              int visibleHeight = totalHeight - _scrollbarThickness;
              _horizontalScrollbar.setBounds(0, visibleHeight, totalWidth, _scrollbarThickness);
              _verticalScrollbar.setBounds(0, 0, 0, 0);
              _component.setBounds(0, 0, totalWidth, visibleHeight);
              _corner.setBounds(0, 0, 0, 0);
            }
          } else if (_showVerticalFlag) {
            int visibleWidth = totalWidth - _scrollbarThickness;
            _horizontalScrollbar.setBounds(0, 0, 0, 0);
            _verticalScrollbar.setBounds(visibleWidth, 0, _scrollbarThickness, totalHeight);
            _component.setBounds(0, 0, visibleWidth, totalHeight);
            _corner.setBounds(0, 0, 0, 0);
          } else {
            _horizontalScrollbar.setBounds(0, 0, 0, 0);
            _verticalScrollbar.setBounds(0, 0, 0, 0);
            _component.setBounds(0, 0, totalWidth, totalHeight);
            _corner.setBounds(0, 0, 0, 0);
          }
          // The cache takes the viewer's actual size after setBounds, so getVisibleZone reports
          // what is really drawn.
          java.awt.Dimension dimension = _component.getSize();
          _rectangleCacheForVisibleZone.setSize(dimension.width, dimension.height);
        }
        _invalidVisibleZoneFlag = false;
      }
      return _rectangleCacheForVisibleZone;
    }

    /**
     * Clearing _dragFlag also ends the loop of any running tracker thread at its next check.
     */
    public final void dispose() {
      _owner = null;
      _component.dispose();
      _component = null;
      _facade = null;
      _dragFlag = false;
      _autoScrollFlag = false;
      _rectangleCacheForVisibleZone = null;
      _horizontalScrollbar = null;
      _verticalScrollbar = null;
      _horizontalScrollbarPolicy = null;
      _verticalScrollbarPolicy = null;
    }

    /**
     * Called for each drag move, so the edge increments follow the pointer.
     */
    public final void drag(PointingEvent e) {
      checkDragActive(e);
    }

    /**
     * Pending posted scroll tasks check _dragFlag, so none of them scrolls after this.
     */
    public final void endDrag(PointingEvent e) {
      _dragSince = -1;
      _dragFlag = false;
      _autoScrollFlag = false;
    }

    /**
     * The viewer adds its offsets, which turns view coordinates into content coordinates.
     */
    public final PairGlyphPath getDeepestContains(int x, int y,
                                                  GlyphInterface root, Rectangle node,
                                                  Point point, ContextInterface context) {
      return _component.getDeepestContains(x, y, root, node, point, context);
    }

    public final FacadeInterface getFacade() {
      return _facade;
    }

    /**
     * Both sizes come from the viewer, which reports a fixed 60x90.
     */
    public final java.awt.Dimension getMinimumSize() {
      return _component.getMinimumSize();
    }

    public final ErrorHandlerInterface getNextErrorHandler() {
      return _owner;
    }

    public final java.awt.Dimension getPreferredSize() {
      return _component.getPreferredSize();
    }

    /**
     * The location is the current scroll offset and the size is the one from the last layout.
     */
    public final Rectangle getVisibleZone() {
      _rectangleCacheForVisibleZone.setLocation(_component.getOffsetX(), _component.getOffsetY());
      return _rectangleCacheForVisibleZone;
    }

    /**
     * It is never reached through report, because canHandleError returns false.
     */
    public final void handleError(syrinor.error.Error e) {
      throw new ShouldNotBeCalledError();
    }

    public final boolean hasNextErrorHandler() {
      return _owner != null;
    }

    /**
     * Sets the scrollbar first and then the viewer offset; it does not repaint, so callers do
     * that.
     */
    private final void horizontalScroll(int offset) {
      _horizontalScrollbar.setValue(offset);
      _component.setOffsetX(offset);
    }

    /**
     * Grows the target by the policy's margins, keeps its origin at 0 or more and its size at most
     * the content size, then picks a new offset on each axis. An area already inside the view, or
     * one that covers it on both sides, keeps the current offset. Otherwise the view aligns on the
     * area's start, capped at content minus view. Example: view 0..300, content 1000, target x 350
     * width 20, margins 10: the area starts at 340 >= 300, so newX = min(340, 700) = 340.
     */
    public final void insureVisible(Rectangle target) {
      Rectangle visibleZone = getVisibleZone();
      int left = visibleZone.getX();
      int top = visibleZone.getY();
      int right = left + visibleZone.getWidth();
      int bottom = top + visibleZone.getHeight();
      int maxHeight = _verticalScrollMax;
      int maxWidth = _horizontalScrollMax;
      Rectangle area =
	new Rectangle(
		      Math.max(0, target.getX() - _insureVisiblePolicy.getSpaceToLeft()),
		      Math.max(0, target.getY() - _insureVisiblePolicy.getSpaceToTop()),
		      Math.min(
			       maxWidth,
			       target.getWidth() + _insureVisiblePolicy.getSpaceToLeft() + _insureVisiblePolicy.getSpaceToRight()),
		      Math.min(
			       maxHeight,
			       target.getHeight() + _insureVisiblePolicy.getSpaceToTop() + _insureVisiblePolicy.getSpaceToBotton()));
      int areaLeft = area.getX();
      int areaTop = area.getY();
      int areaRight = areaLeft + area.getWidth();
      int areaBottom = areaTop + area.getHeight();
      int newX;
      if (areaLeft >= right) {
        newX = Math.min(areaLeft, maxWidth - visibleZone.getWidth());
      } else if (areaLeft >= left) {
        if (areaRight <= right) {
          newX = left;
        } else {
          newX = Math.min(areaLeft, maxWidth - visibleZone.getWidth());
        }
      } else {
        if (areaRight >= right) {
          newX = left;
        } else {
          newX = Math.min(areaLeft, maxWidth - visibleZone.getWidth());
        }
      }
      int newY;
      if (areaTop >= bottom) {
        newY = Math.min(areaTop, maxHeight - visibleZone.getHeight());
      } else if (areaTop >= top) {
        if (areaBottom <= bottom) {
          newY = top;
        } else {
          newY = Math.min(areaTop, maxHeight - visibleZone.getHeight());
        }
      } else {
        if (areaBottom >= bottom) {
          newY = top;
        } else {
          newY = Math.min(areaTop, maxHeight - visibleZone.getHeight());
        }
      }
      // A repaint is requested only when an offset actually changed.
      if (scrollTo(newX, newY)) {
        _component.repaint(1L);
      }
    }

    /**
     * Decides only the vertical bar; a horizontal bar that is already shown takes its thickness
     * off the height. Example: total height 200, bar 16, horizontal bar shown, content 190 > 184,
     * so the vertical bar is shown.
     */
    private final void decideVerticalScrollShowing(int scrollDimension, int totalDimension) {
      switch (_verticalScrollbarPolicy.getEnum()) {
        case ScrollbarPolicy.NEVER_ENUM:
        case 1:
          break;

        case ScrollbarPolicy.ALWAYS_ENUM:
          _showVerticalFlag = true;
          break;

        case ScrollbarPolicy.AS_NEEDED_ENUM:
          if (_showHorizontalFlag) {
            if (scrollDimension > totalDimension - _scrollbarThickness) {
              _showVerticalFlag = true;
            }
          } else if (scrollDimension > totalDimension) {
            _showVerticalFlag = true;
          }
          break;

        default:
          report(new ImplementationError("Unexpected"));
          break;
      }
    }

    /**
     * Used when the horizontal policy is AS_NEEDED. The horizontal decision depends on the
     * vertical policy: an ALWAYS vertical bar narrows the width available to the content.
     */
    private final void decideVerticalScrollShowingWithHorizontalConditionnal(int width, int height, int totalWidth,
                                                                         int totalHeight) {
      switch (_verticalScrollbarPolicy.getEnum()) {
        case ScrollbarPolicy.NEVER_ENUM:
        case 1:
          if (width > totalWidth) {
            _showHorizontalFlag = true;
          }
          break;

        case ScrollbarPolicy.ALWAYS_ENUM:
          _showVerticalFlag = true;
          if (width > totalWidth - _scrollbarThickness) {
            _showHorizontalFlag = true;
          }
          break;

        case ScrollbarPolicy.AS_NEEDED_ENUM:
          decideScrollShowingWithBothConditionnal(width, height, totalWidth, totalHeight);
          break;

        default:
          report(new ImplementationError("Unexpected"));
          break;
      }
    }

    /**
     * Errors never reach this component directly; report forwards them instead.
     */
    public final void manageFatalError(syrinor.error.Error error) {
      throw new ShouldNotBeCalledError();
    }

    public final void manageWarning(Warning warning) {
      throw new ShouldNotBeCalledError();
    }

    /**
     * Called from setFacade. It hooks the scrollbars to the adjustment closures and adds the
     * children.
     */
    private final void notifyCreation() {
      _horizontalScrollbar.addAdjustmentListener(new SWINGFacadeHorizontalClosure(this));
      _verticalScrollbar.addAdjustmentListener(new SWINGFacadeVerticalClosure(this));
      add(_verticalScrollbar);
      add(_horizontalScrollbar);
      add(_corner);
      add(_component);
    }

    /**
     * Turns a content rectangle into viewer coordinates. Example: offset (100, 40) and a region at
     * (150, 60) give a repaint at (50, 20).
     */
    public final void refresh(int x, int y, int width, int height, long delay) {
      _component.
	repaint(
		delay,
		x - _component.getOffsetX(),
		y - _component.getOffsetY(),
		width,
		height);
    }

    public final void refresh(long delay) {
      _component.repaint(delay);
    }

    /**
     * Tries this component, then the owner chain, then DefaultErrorHandler.DEFAULT when it is set,
     * else DefaultErrorHandler.INSTANCE.
     */
    public final void report(syrinor.error.Error error) {
      if (canHandleError()) {
        handleError(error);
      } else if (hasNextErrorHandler()) {
        getNextErrorHandler().report(error);
      } else if (DefaultErrorHandler.DEFAULT != null) {
        DefaultErrorHandler.DEFAULT.report(error);
      } else {
        DefaultErrorHandler.INSTANCE.report(error);
      }
    }

    /**
     * Focus goes to the viewer, which is the component that handles key events.
     */
    public final void requestFocus() {
      _component.requestFocus();
    }

    /* Auto-scroll loop, running while a drag is in progress.
     */
    public final void run() {
      // On each tick the loop sleeps _autoScrollRate milliseconds. It starts posting scroll steps
      // once _autoScrollDelay has passed since beginDrag, and it stops when the drag ends or a
      // newer tracker replaces this thread.
      for(;_dragFlag && _tracker == Thread.currentThread();) {
        if(!_autoScrollFlag) {
          if(System.currentTimeMillis() - _dragSince > _autoScrollDelay) {
            _autoScrollFlag = true;
            scheduleAutoScroll();
          }
        } else {
          scheduleAutoScroll();
        }
        // An interrupt only shortens the sleep; the loop condition decides whether to go on.
        try {
          Thread.sleep(_autoScrollRate);
        } catch(InterruptedException _ex) {
          /* Ignore */
        }
      }
    }

    /**
     * The step runs on the event dispatch thread, so offsets and scrollbars are changed only
     * there; the drag flag is checked again because the drag may have ended before the task runs.
     */
    private final void scheduleAutoScroll() {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (_dragFlag) {
            runAutoScroll();
          }
        }
      });
    }

    /**
     * Applies each non-zero increment and clamps the offset to the range from 0 to content minus
     * view. At a bound the increment is zeroed, so that axis stays still until checkDragActive
     * sets it again. Example: max 300, offset 290, step +15 gives 305 >= 300, so the offset
     * becomes 300 and the step 0.
     */
    private final void runAutoScroll() {
      boolean scrolled = false;
      if (_dragHorizontalIncrement > 0) {
        int max = Math.max(0, _horizontalScrollMax - _horizontalScrollDimension);
        int offset = _component.getOffsetX() + _dragHorizontalIncrement;
        if (offset >= max) {
          offset = max;
          _dragHorizontalIncrement = 0;
        }
        horizontalScroll(offset);
        scrolled = true;
      } else if (_dragHorizontalIncrement < 0) {
        int offset = _component.getOffsetX() + _dragHorizontalIncrement;
        if (offset < 1) {
          offset = 0;
          _dragHorizontalIncrement = 0;
        }
        horizontalScroll(offset);
        scrolled = true;
      }
      if (_dragVerticalIncrement > 0) {
        int max = Math.max(0, _verticalScrollMax - _verticalScrollDimension);
        int offset = _component.getOffsetY() + _dragVerticalIncrement;
        if (offset >= max) {
          offset = max;
          _dragVerticalIncrement = 0;
        }
        verticalScroll(offset);
        scrolled = true;
      } else if (_dragVerticalIncrement < 0) {
        int offset = _component.getOffsetY() + _dragVerticalIncrement;
        if (offset < 1) {
          offset = 0;
          _dragVerticalIncrement = 0;
        }
        verticalScroll(offset);
        scrolled = true;
      }
      if (scrolled) {
        _component.repaint(0L);
      }
    }

    /**
     * Moves only the axes whose offset differs, and reports whether anything moved so the caller
     * can skip the repaint.
     */
    private final boolean scrollTo(int x, int y) {

      /* Testing if horizontal scroll is necessary
       */
      boolean scrolled = false;
      if (x != _component.getOffsetX()) {
        scrolled = true;
        horizontalScroll(x);
      }

      /* Testing if vertical scroll is necessary
       */
      if (y != _component.getOffsetY()) {
        scrolled = true;
        verticalScroll(y);
      }

      return scrolled;
    }

    /**
     * After the superclass resize, the zone is marked invalid and the layout is recomputed, but
     * only once setFacade has run, because updateScrollbars reads the facade.
     */
    public void setBounds(int x, int y, int width, int height) {
      super.setBounds(x, y, width, height);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public void setBounds(java.awt.Rectangle rectangle)
    {
      super.setBounds(rectangle);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public final void setCursor(Cursor cursor) {
      _component.setCursor(cursor);
    }

    /**
     * Copies the facade's policies and auto-scroll timing into fields, so these fields hold the
     * values current at this call. It then links the viewer, adds the children and lays out.
     */
    public final void setFacade(SWINGFacade facade) {
      _facade = facade;
      _scrollbarThickness = _facade.getScrollbarThickness();
      _horizontalScrollbarPolicy = _facade.getHorizontalScrollbarPolicy();
      _verticalScrollbarPolicy = _facade.getVerticalScrollbarPolicy();
      _insureVisiblePolicy = _facade.getInsureVisiblePolicy();
      _autoScrollRate = _facade.getAutoScrollRate();
      _autoScrollMargin = _facade.getAutoScrollMargin();
      _autoScrollDelay = _facade.getAutoScrollDelay();
      _component.setFacade(facade);
      notifyCreation();
      validate();
      repaint();
    }

    public void setSize(int width, int height) {
      super.setSize(width, height);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public void setSize(java.awt.Dimension dimension) {
      super.setSize(dimension);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    /**
     * Recomputes the scrollbars and repaints the whole viewer. A builder thread may call it
     * while it holds the facade, which the painting event thread waits for under the tree
     * lock: the layout is then handed to the event thread.
     */
    public final void touch() {
      // Off the event thread it posts itself again and returns, so the layout is never computed on
      // the builder thread.
      if (!SwingUtilities.isEventDispatchThread()) {
	SwingUtilities.invokeLater(new Runnable() {
	  public void run() {
	    touch();
	  }
	});
	return;
      }
      updateScrollbars();
      _component.repaint(0L);
    }

    /**
     * The viewer first updates the glyph structure and repaints what changed; the scrollbars are
     * then recomputed from the new content size.
     */
    public final void updateAndRedisplay(PathInterface path) {
      _component.updateAndRedisplay(path, getVisibleZone());
      updateScrollbars();
    }

    /**
     * Does nothing while the component has no area. It lays out first, then pulls each offset back
     * so the view does not run past the end of the content. Example: content height 500, visible
     * 200, offset 400 gives 600 > 500, so the offset becomes 300; content smaller than the view
     * gives 0.
     */
    public final void updateScrollbars() {
      Dimension contentSize =
	_facade.getRootGlyphSizeEstimation();
      java.awt.Dimension size = getSize();
      if (size.height > 0 && size.width > 0) {
	Rectangle drawingArea =
	  computeLayout(contentSize, size.width, size.height);
	int contentHeight = contentSize.getHeight();
	int visibleHeight = drawingArea.getHeight();
	int contentWidth = contentSize.getWidth();
	int visibleWidth = drawingArea.getWidth();
	if (_component.getOffsetY() + visibleHeight > contentHeight) {
	  _component.setOffsetY(Math.max(0, contentHeight - visibleHeight));
	}
	// A hidden bar is not updated, but the stored extents below are always updated, because the
	// arrow actions and auto-scroll clamp against them.
	if (_showVerticalFlag) {
	  _verticalScrollbar.
	    setValues(
		      _component.getOffsetY(),
		      visibleHeight,
		      0,
		      contentHeight);
	  // The block increment is kept equal to the visible extent, so a block step moves one page.
	  if (visibleHeight != _verticalScrollbar.getBlockIncrement()) {
	    _verticalScrollbar.setBlockIncrement(visibleHeight);
	  }
	}
	_verticalScrollDimension = visibleHeight;
	_verticalScrollMax = contentHeight;
	if (_component.getOffsetX() + visibleWidth > contentWidth) {
	  _component.setOffsetX(Math.max(0, contentWidth - visibleWidth));
	}
	if (_showHorizontalFlag) {
	  _horizontalScrollbar.
	    setValues(
		      _component.getOffsetX(),
		      visibleWidth,
		      0,
		      contentWidth);
	  if (visibleWidth != _horizontalScrollbar.getBlockIncrement()) {
	    _horizontalScrollbar.setBlockIncrement(visibleWidth);
	  }
	}
	_horizontalScrollDimension = visibleWidth;
	_horizontalScrollMax = contentWidth;
      }
    }

    /**
     * Only the selection is redisplayed; the scrollbars are left as they are.
     */
    public final void updateSelectionAndRedisplay(PathInterface path) {
      _component.updateSelectionAndRedisplay(path, getVisibleZone());
    }

    private final void verticalScroll(int offset) {
      _verticalScrollbar.setValue(offset);
      _component.setOffsetY(offset);
    }

  }

  /**
   * Lightweight component that paints the facade shifted by the scroll offsets and turns AWT key
   * and mouse events into glyph redispatch and listener calls, keeping one target glyph that
   * receives the entered and exited events.
   */
  static final class SWINGGlyphViewer
    extends Component {
    private final SWINGFacade swingFacade;
    /**
     * Content coordinate of the viewer's top-left pixel; the scrollable component sets it.
     */
    private int _offsetX;
    private int _offsetY;
    private SWINGFacade _facade;
    /**
     * Reused by getMinimumSize and getPreferredSize, so each call overwrites it.
     */
    private java.awt.Dimension _dimensionCacheForSize;
    private Dimension _lastSize;
    private Rectangle _cacheForRefreshZone;
    private Rectangle _cacheForVisibleZone;
    /**
     * Glyph that currently receives the redispatched mouse events; only setMouseTarget changes it,
     * sending EXITED to the old target and ENTERED to the new one.
     */
    private GlyphInterface _mouseEventTarget;
    /**
     * Cursor to restore when there is no target.
     */
    private Cursor _cursor;
    /**
     * Set by the first MOUSE_DRAGGED that has a target and cleared on MOUSE_RELEASED; it chooses
     * between startDragging and dragging and triggers stopDragging.
     */
    private boolean _draggingFlag;

    public SWINGGlyphViewer(SWINGFacade facade) {
      swingFacade = facade;

      _offsetX = 0;
      _offsetY = 0;
      _facade = null;
      _dimensionCacheForSize = new java.awt.Dimension();
      _lastSize = new Dimension();
      _cacheForRefreshZone = new Rectangle();
      _cacheForVisibleZone = new Rectangle();
      _mouseEventTarget = null;
      _cursor = Cursor.TEXT;
      setCursor(_cursor.getAwtCursor());
      _draggingFlag = false;
      // Enabling these masks makes AWT call the process methods below even when no AWT listener is
      // registered.
      enableEvents(AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
      setVisible(true);
    }

    public final void dispose() {
      _facade = null;
      _dimensionCacheForSize = null;
      _lastSize = null;
      _cacheForRefreshZone = null;
      _cacheForVisibleZone = null;
      _mouseEventTarget = null;
      _cursor = null;
    }

    /**
     * Adds the offsets, so x and y are taken as viewer coordinates. Example: offset (100, 40) and
     * a click at (10, 5) test content point (110, 45).
     */
    public final PairGlyphPath getDeepestContains(int x, int y,
						  GlyphInterface node,
						  Rectangle allocation,
						  Point point, ContextInterface context) {
      return node.getDeepestContains(x+_offsetX, y+_offsetY, allocation, point, context);
    }

    public final java.awt.Dimension getMinimumSize() {
      _dimensionCacheForSize.setSize(60, 90);      return _dimensionCacheForSize;
    }

    public final int getOffsetX() {
      return _offsetX;
    }
    public final int getOffsetY() {
      return _offsetY;
    }
    public final java.awt.Dimension getPreferredSize() {
      return getMinimumSize();
    }
    /**
     * Painting goes through update, so both paths apply the offset translation.
     */
    public final void paint(Graphics g) {
      update(g);
    }

    /**
     * Routes the event by its ID to the facade's key listener, and ignores other IDs. It returns
     * true in every case, so the superclass key processing never runs.
     */
    private final boolean processAndDispatchKeyEvent(KeyEvent keyEvent) {
      KeyListenerInterface keyListener = _facade.getKeyListeners();


      /* Should keyEvent.isConsumed() be test before dispatching
       * the key event?
       */
      if(keyListener != null) {
	switch (keyEvent.getID()) {
          case KeyEvent.KEY_TYPED :
            keyListener.keyTyped(keyEvent);
            break;
          case KeyEvent.KEY_PRESSED :
            keyListener.keyPressed(keyEvent);
            break;
          case KeyEvent.KEY_RELEASED :
            keyListener.keyReleased(keyEvent);
            break;
	}
      }

      /* Always consumed, in this case nobody could catch again the event.
       */
      return true;

    }

    /**
     * Hit-tests the pointer through the facade, which also fills point, and hands the pair back to
     * the context after its glyph and path are read. When a target exists, the event is
     * redispatched to that target rather than to the hit glyph, while listeners get a
     * PointingEvent built from the hit glyph and path.
     */
    private final boolean processAndDispatchMouseEvent(MouseEvent mouseEvent) {
      int id = mouseEvent.getID();
      boolean consumed = false;
      PointingListenerInterface pointingListener =
	_facade.getPointingListeners();
      PointingMotionListenerInterface motionListener =
	_facade.getPointingMotionListeners();
      Point point = new Point(0, 0);

      PairGlyphPath pairGlyphPath =
	_facade.getDeepestContains(mouseEvent.getX(), mouseEvent.getY(), point);
      GlyphInterface glyph;
      PathInterface path;
      if(pairGlyphPath != null) {
	glyph = pairGlyphPath.getGlyph();
	path = pairGlyphPath.getPath();
	pairGlyphPath.dispose(_facade.getContext());
      } else {
	glyph = null;
	path = null;
      }

      if(_mouseEventTarget != null) {
	switch (id) {
          case MouseEvent.MOUSE_CLICKED :
            consumed = retargetMouseEvent(id, mouseEvent, point);
	    if(pointingListener != null) {
	      pointingListener.
		mouseClicked(
			     new PointingEvent(
						   _facade,
						   path,
						   glyph,
						   mouseEvent));
	    }
	    break;

	  // During a drag the target is kept and the exit is treated as a drag step. Otherwise the
	  // target is cleared, which sends EXITED to it and restores the saved cursor.
	  case MouseEvent.MOUSE_EXITED :
	    if(_draggingFlag) {
              consumed = retargetMouseEvent(id, mouseEvent, point);
	      if(motionListener != null) {
		motionListener.
		  dragging(
			   new PointingEvent(
					     _facade,
					     path,
					     glyph,
					     mouseEvent));
	      }
	    } else {
	      setMouseTarget(null, mouseEvent, point);
	      if(pointingListener != null) {
		pointingListener.
		  mouseExited(
			      new PointingEvent(
						_facade,
						path,
						glyph,
						mouseEvent));
	      }
	    }
	    break;

	  case MouseEvent.MOUSE_ENTERED :
            consumed = retargetMouseEvent (id, mouseEvent, point);
	    if(pointingListener != null) {
	      pointingListener.
		mouseEntered(
			     new PointingEvent(
					       _facade,
					       path,
					       glyph,
					       mouseEvent));
	    }
	    break;

	  case MouseEvent.MOUSE_PRESSED :
            consumed = retargetMouseEvent(id, mouseEvent, point);
	    if(pointingListener != null) {
	      pointingListener.
		mousePressed(
			     new PointingEvent(
					       _facade,
					       path,
					       glyph,
					       mouseEvent));
	    }
	    break;

	  // The target was held since the press, so after release it is moved to the glyph under the
	  // pointer, or cleared over empty space; then any drag is ended.
	  case MouseEvent.MOUSE_RELEASED :
            consumed = retargetMouseEvent(id, mouseEvent, point);
            if (glyph != null) {
              if (glyph != _mouseEventTarget) {
                setMouseTarget(glyph, mouseEvent, point);
              }
            } else if (_mouseEventTarget != null) {
              setMouseTarget(null, mouseEvent, point);
            }
	    if(_draggingFlag) {
	      _draggingFlag = false;
	      if(motionListener != null) {

		/* Stopping the dragging
		 *
		 */
		motionListener.
		  stopDragging(
			       new PointingEvent(
						 _facade,
						 path,
						 glyph,
						 mouseEvent));
	      }
	    }
	    if(pointingListener != null) {
	      pointingListener.
		mouseReleased(
			      new PointingEvent(
						_facade,
						path,
						glyph,
						mouseEvent));
	    }
	    break;

          default: break;
	}
      } else /* _mouseEventTarget == null */{

	/* Trying precisely to set an _mouseEventTarget.
	 *
	 * The event itself is not redispatched for MOUSE_ENTERED.
	 */
	if (glyph != null) {
	  // The pointer is over a glyph with no current target, so that glyph becomes the target.
	  // setMouseTarget already sent it ENTERED, so an ENTERED event is not redispatched a second
	  // time.
	  setMouseTarget(glyph, mouseEvent, point);
	  if (id != MouseEvent.MOUSE_ENTERED) {
	    consumed = retargetMouseEvent(id, mouseEvent, point);

	  }
	}

        // Listeners are notified whether or not a glyph was hit.
        switch (id) {
          case MouseEvent.MOUSE_CLICKED :
	    if(pointingListener != null) {
	      pointingListener.
		mouseClicked(
			     new PointingEvent(
					       _facade,
					       path,
					       glyph,
					       mouseEvent));
	    }
	    break;

          case MouseEvent.MOUSE_ENTERED:
	    if(pointingListener != null) {
	      pointingListener.
		mouseEntered(
			     new PointingEvent(
					       _facade,
					       path,
					       glyph,
					       mouseEvent));
	    }
	    break;

          case MouseEvent.MOUSE_EXITED :
	    if(pointingListener != null) {
	      pointingListener.
		mouseExited(
			    new PointingEvent(
					      _facade,
					      path,
					      glyph,
					      mouseEvent));
	    }
	    break;

          case MouseEvent.MOUSE_PRESSED :
	    if(pointingListener != null) {
	      pointingListener.
		mousePressed(
			     new PointingEvent(
					       _facade,
					       path,
					       glyph,
					       mouseEvent));
	    }
	    break;

          case MouseEvent.MOUSE_RELEASED :
	    if(pointingListener != null) {
	      pointingListener.
		mouseReleased(
			      new PointingEvent(
						_facade,
						path,
						glyph,
						mouseEvent));
	    }
	    break;
          default: break;
	}
      }

      return consumed;

    }

    /**
     * Hit-tests the pointer the same way as for button events. With a target, a drag stays with
     * the glyph that received the press, and a move can switch the target to another glyph under
     * the pointer.
     */
    private final boolean processAndDispatchMouseMotionEvent(MouseEvent mouseEvent) {
      int id = mouseEvent.getID();
      boolean consumed = false;
      PointingMotionListenerInterface motionListener = _facade.getPointingMotionListeners();
      _facade.getPointingListeners();
      Point point = new Point(0, 0);
      PairGlyphPath pairGlyphPath = _facade.getDeepestContains(mouseEvent.getX(), mouseEvent.getY(), point);
      PathInterface path;
      GlyphInterface glyph;
      if(pairGlyphPath != null) {
	path = pairGlyphPath.getPath();
	glyph = pairGlyphPath.getGlyph();
	pairGlyphPath.dispose(_facade.getContext());
      } else {
	path = null;
	glyph = null;
      }

      if(_mouseEventTarget != null) {
	switch (id) {
	case MouseEvent.MOUSE_DRAGGED :
	  /* MOUSE_ENTER can only available when moving mouse not with
	   * mouse motion event (button down).
	   * So when dragging, we only have MOUSE_EXITED.
	   * To process dragging, opened glyph should still be the one
	   * which received MOUSE_PRESSED.
	   */
	  consumed = retargetMouseEvent(id, mouseEvent, point);
	  if(motionListener != null) {
	    if(_draggingFlag) {
	      motionListener.
		dragging(
			 new PointingEvent(
					   _facade,
					   path,
					   glyph,
					   mouseEvent));
	    } else {
	      // The first drag event after a press starts the drag.
	      _draggingFlag = true;
	      motionListener.
		startDragging(
			      new PointingEvent(
						_facade,
						path,
						glyph,
						mouseEvent));
	    }
	  } else {
	    // The flag is set even without a motion listener, so the release still ends the drag.
	    _draggingFlag = true;
	  }
	  break;

	case MouseEvent.MOUSE_MOVED :
	  /* Check for eventual entering and exiting glyphs.
	   */
	  if (glyph != null) {
	    // A move over no glyph leaves the current target unchanged.
	    if (glyph != _mouseEventTarget) {
	      setMouseTarget(glyph, mouseEvent, point);
	    }
	  }
	  if(_mouseEventTarget != null) {
	    consumed = retargetMouseEvent(id, mouseEvent, point);
	  }
	  if(motionListener != null) {
	    motionListener.
	      moving(
		     new PointingEvent(
				       _facade,
				       path,
				       glyph,
				       mouseEvent));
	  }
	  break;
        default: break;
	}
      } else {
	/* Trying precisely to set an _mouseEventTarget
	 */
        if (glyph != null) {
          setMouseTarget(glyph, mouseEvent, point);
	  consumed = retargetMouseEvent(id, mouseEvent, point);
        }
      }

      return consumed;

    }

    protected final void processKeyEvent(KeyEvent e) {
      if (!processAndDispatchKeyEvent(e)) {
	super.processKeyEvent(e);
      }
    }

    /**
     * The superclass, and so any AWT mouse listener on the viewer, sees only events that the
     * target did not consume.
     */
    protected final void processMouseEvent(MouseEvent e) {
      if (!processAndDispatchMouseEvent(e)) {
	super.processMouseEvent(e);
      }
    }

    protected final void processMouseMotionEvent(MouseEvent e) {
      if (!processAndDispatchMouseMotionEvent(e)) {
	super.processMouseMotionEvent(e);
      }
    }

    /**
     * Redispatches a mouse event to the current mouse event target
     * and updates the cursor accordingly.
     * @param   id  The identifier of the mouse event.
     * @return  whether the target consumed the event.
     */
    private final boolean retargetMouseEvent(int id, MouseEvent e, Point mouseOrigin) {
      // The target must not be null here. The cursor follows the target's cursor, falling back to
      // TEXT when the target has none, and is set only when it differs from the current one.
      boolean consumed = _mouseEventTarget.redispatchEvent(_facade, id, e, mouseOrigin);
      if(consumed || _mouseEventTarget != null) {
        Cursor cursor = _mouseEventTarget.getCursor();
	if(cursor == null) {
	  cursor = Cursor.TEXT;
	}
	java.awt.Cursor awtCursor = cursor.getAwtCursor();
	if(awtCursor != getCursor()) {
	  setCursor(awtCursor);
	}
      }
      return consumed;
    }

    public final void setCursor(Cursor cursor) {
      _cursor = cursor;
      setCursor(cursor.getAwtCursor());
    }

    public void setFacade(SWINGFacade facade) {
      _facade = facade;
    }

    /**
     * Sends EXITED to the old target. When there was none, it first saves the current AWT cursor
     * to restore later. It then sends ENTERED to the new target, or restores the saved cursor when
     * the new target is null.
     */
    private final void setMouseTarget(GlyphInterface target, MouseEvent mouseEvent, Point mouseOrigin) {
      if(_mouseEventTarget != null) {
        retargetMouseEvent(MouseEvent.MOUSE_EXITED, mouseEvent, mouseOrigin);
      } else {
	_cursor = Cursor.newCursor(getCursor());
      }
      _mouseEventTarget = target;
      if(_mouseEventTarget != null) {
        retargetMouseEvent(MouseEvent.MOUSE_ENTERED, mouseEvent, mouseOrigin);
      } else {
	java.awt.Cursor awtCursor = _cursor.getAwtCursor();
	if(awtCursor != getCursor()) {
	  setCursor(awtCursor);
	}
      }
    }
    /**
     * Setting an offset does not repaint; callers request the repaint.
     */
    public final void setOffsetX(int offsetX) {
      _offsetX = offsetX;
    }
    public final void setOffsetY(int offsetY) {
      _offsetY = offsetY;
    }

    /**
     * Translating by the negative offsets draws content point (offsetX, offsetY) at the viewer
     * origin, and translating back leaves the Graphics as it was received. Example: offset (100,
     * 50) draws content (120, 60) at (20, 10).
     */
    public final void update(Graphics g) {
      g.translate(-_offsetX, -_offsetY);
      _facade.update(g);
      g.translate(_offsetX, _offsetY);
    }

    /**
     * Updates the glyph structure for <code>path</code> and repaints
     * the refreshed zone.
     * @param path       the path to update.
     * @param zone       the current visible region.
     */
    public void updateAndRedisplay(final PathInterface path, final Rectangle zone) {
      // Builds a rectangle of the visible size at the current offsets, in content coordinates. The
      // facade returns the zone to refresh in content coordinates, and subtracting the offsets
      // turns it into viewer coordinates for the repaint. Example: offset (0, 300) and a zone at y
      // 350 repaint at y 50.
      _cacheForVisibleZone.setBounds(zone);
      _cacheForVisibleZone.setLocation(0, 0);
      final int horizontalOffset = getOffsetX();
      final int verticalOffset = getOffsetY();
      _cacheForVisibleZone.translate(horizontalOffset, verticalOffset);
      _cacheForRefreshZone.setBounds(
				     _facade.
				     interactiveUpdateGlyphStructure(path, _cacheForVisibleZone));
      repaint(
	      _cacheForRefreshZone.getX() - horizontalOffset,
	      _cacheForRefreshZone.getY() - verticalOffset,
	      _cacheForRefreshZone.getWidth(),
	      _cacheForRefreshZone.getHeight());
    }

    /**
     * Refresh where the selection is for <code>path</code>.
     */
    public final void updateSelectionAndRedisplay(final PathInterface path, final Rectangle zone) {
      // Same conversion as updateAndRedisplay, but only the selection state for the path is
      // refreshed.
      _cacheForVisibleZone.setBounds(zone);
      _cacheForVisibleZone.setLocation(0, 0);
      final int horizontalOffset = getOffsetX();
      final int verticalOffset = getOffsetY();
      _cacheForVisibleZone.translate(horizontalOffset, verticalOffset);
      _cacheForRefreshZone.setBounds(
				     _facade.
				     interactiveUpdateSelection(path, _cacheForVisibleZone));
      repaint(
	      _cacheForRefreshZone.getX() - horizontalOffset,
	      _cacheForRefreshZone.getY() - verticalOffset,
	      _cacheForRefreshZone.getWidth(),
	      _cacheForRefreshZone.getHeight());
    }
  }
 }
