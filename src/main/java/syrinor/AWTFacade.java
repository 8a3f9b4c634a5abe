/*
 * Provides an AWT front end for an interactive facade: a Panel lays out a glyph-drawing Canvas,
 * two scrollbars and a corner filler, and converts between view and document coordinates through
 * the canvas's scroll offsets. The outer facade builds the panel in internalInit, creates an
 * InteractiveContext on it, then hands itself to the panel, which copies scrollbar and auto-scroll
 * settings and passes the facade on to the canvas. The canvas turns AWT mouse and key events into
 * glyph-level dispatch: it finds the deepest glyph under the pointer, keeps a current mouse target
 * that gets synthetic enter and exit events, and forwards PointingEvents to the facade's
 * listeners. While a drag is active, the panel runs a background thread that scrolls when the
 * pointer is near an edge. Size changes only recompute layout once setFacade has run.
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
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A FigureFacade is required to access to a figure. The access is either to the
 * graphical representation of the figure or to the abstraction of a figure (the
 * figure object).
 * <p>
 * A facade is initially void, i.e. it contains nothing. To contain a figure, it
 * must be setup through some initialization methods. For details about it, see
 * FacadeInitializer.
 * 
 * @see FacadeInitializer
 */

public final
class AWTFacade
    extends InteractiveFacade
{
  /**
   * Canvas that paints the facade shifted by the scroll offsets and routes input to glyphs; the
   * offsets are the document coordinates of the top-left visible pixel.
   */
  static final class AWTGlyphViewer
      extends Canvas
  {
    private final AWTFacade outerFacade;


    /**
     * Key, mouse and motion events are enabled so the process*Event overrides receive them even
     * with no AWT listeners registered; setFacade must run before events or painting arrive, since
     * every dispatch and paint path reads _facade.
     */
    public AWTGlyphViewer(AWTFacade outerFacade)
    {
      this.outerFacade = outerFacade;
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
      enableEvents(AWTEvent.KEY_EVENT_MASK
          | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
      setVisible(true);
    }

    /**
     * After this the canvas must not be painted or sent events, because those paths read the
     * fields cleared here.
     */
    public final void dispose()
    {
      _facade = null;
      _dimensionCacheForSize = null;
      _lastSize = null;
      _cacheForRefreshZone = null;
      _cacheForVisibleZone = null;
      _mouseEventTarget = null;
      _cursor = null;
    }

    /**
     * Converts a view point to document coordinates by adding the scroll offsets before asking the
     * root glyph; for example a click at (10,5) with offsets (0,120) is looked up at (10,125).
     */
    public final PairGlyphPath getDeepestContains(int x, int y, GlyphInterface rootGlyph, Rectangle rootAllocation, Point rootAdjustement, ContextInterface ctx)
    {
      return rootGlyph.getDeepestContains(x + _offsetX, y + _offsetY, rootAllocation, rootAdjustement, ctx);
    }

    /**
     * Returns one shared Dimension fixed at 60 by 90, so every caller gets the same mutable
     * object.
     */
    public final java.awt.Dimension getMinimumSize()
    {
      _dimensionCacheForSize.setSize(60, 90);
      return _dimensionCacheForSize;
    }

    public final int getOffsetX()
    {
      return _offsetX;
    }

    public final int getOffsetY()
    {
      return _offsetY;
    }

    /**
     * Preferred size is the minimum size and the same shared instance.
     */
    public final java.awt.Dimension getPreferredSize()
    {
      return getMinimumSize();
    }

    /**
     * Routing paint through the overridden update gives a single path that applies the offset
     * translation.
     */
    public final void paint(Graphics g)
    {
      update(g);
    }

    /**
     * Maps the event id to the matching listener call and ignores other ids; returning true means
     * the Canvas superclass handling, and so any AWT KeyListener on the canvas, is never reached.
     */
    private final boolean processAndDispatchKeyEvent(KeyEvent kevent)
    {
      KeyListenerInterface listeners = _facade.getKeyListeners();
      if (listeners != null)
      {
        switch (kevent.getID())
        {
          case KeyEvent.KEY_PRESSED:
            listeners.keyPressed(kevent);
            break;
          case KeyEvent.KEY_RELEASED:
            listeners.keyReleased(kevent);
            break;
          case KeyEvent.KEY_TYPED:
            listeners.keyTyped(kevent);
            break;
        }
      }
      return true;
    }

    /**
     * Ids are the AWT MouseEvent values: 500 clicked, 501 pressed, 502 released, 503 moved, 504
     * entered, 505 exited. With a current target the event goes first to that glyph, then to the
     * facade's listeners; without one, a glyph under the pointer becomes the target before
     * listeners are told.
     */
    private final boolean processAndDispatchMouseEvent(MouseEvent mevent)
    {
      PointingListenerInterface pl;
      PairGlyphPath pog;
      int rid;
      GlyphInterface g;
      PathInterface p;
      Point pt;
      boolean processed = false;
      rid = mevent.getID();
      pl = _facade.getPointingListeners();
      PointingMotionListenerInterface pml = _facade.getPointingMotionListeners();
      g = null;
      p = null;
      // pt is filled in by the hit test and later handed to the target glyph as the local point of
      // the redispatched event.
      pt = new Point(0, 0);
      pog = _facade.getDeepestContains(mevent.getX(), mevent.getY(), pt);
      if (pog != null)
      {
        g = pog.getGlyph();
        p = pog.getPath();
        // The pair goes back to the context right after its glyph and path are copied out, so it
        // must not be touched after this call.
        pog.dispose(_facade.getContext());
      }
      if (_mouseEventTarget != null)
        switch (rid)
        {
          case 500:
            processed = retargetMouseEvent(rid, mevent, pt);
            if (pl != null)
              pl.mouseClicked(new PointingEvent(_facade, p, g, mevent));
            break;
          case 501:
            processed = retargetMouseEvent(rid, mevent, pt);
            if (pl != null)
              pl.mousePressed(new PointingEvent(_facade, p, g, mevent));
            break;
          case 502:
            processed = retargetMouseEvent(rid, mevent, pt);
            // On release the target follows the pointer: a different glyph under it becomes the
            // target (exit to the old one, enter to the new one), and empty space clears the
            // target.
            if (g != null)
            {
              if (g != _mouseEventTarget)
                setMouseTarget(g, mevent, pt);
            } else
            if (_mouseEventTarget != null)
              setMouseTarget(null, mevent, pt);
            // Release ends a drag started by the motion handler, and stopDragging fires before
            // mouseReleased.
            if (_draggingFlag)
            {
              _draggingFlag = false;
              if (pml != null)
                pml.stopDragging(new PointingEvent(_facade, p, g, mevent));
            }
            if (pl != null)
              pl.mouseReleased(new PointingEvent(_facade, p, g, mevent));
            break;
          case 503:
          default:
            break;

          case 504:
            processed = retargetMouseEvent(rid, mevent, pt);
            if (pl != null)
              pl.mouseEntered(new PointingEvent(_facade, p, g, mevent));
            break;
          case 505:
            // While dragging, an exit is still redispatched to the target and reported as
            // dragging, not mouseExited, so a drag leaving the canvas stays alive.
            if (_draggingFlag)
            {
              processed = retargetMouseEvent(rid, mevent, pt);
              if (pml != null)
                pml.dragging(new PointingEvent(_facade, p, g, mevent));
            } else
            {
              // Outside a drag, leaving clears the target, which sends it an exit and restores the
              // saved cursor.
              setMouseTarget(null, mevent, pt);
              if (pl != null)
                pl.mouseExited(new PointingEvent(_facade, p, g, mevent));
            }
            break;
        }
      else
      {
        // A glyph under the pointer becomes the target and receives an enter; the event itself is
        // then redispatched unless it is an enter, which would give the glyph a second one.
        if (g != null)
        {
          setMouseTarget(g, mevent, pt);
          if (rid != 504)
            processed = retargetMouseEvent(rid, mevent, pt);
        }
        switch (rid)
        {
          case 500:
            if (pl != null)
              pl.mouseClicked(new PointingEvent(_facade, p, g, mevent));
            break;
          case 501:
            if (pl != null)
              pl.mousePressed(new PointingEvent(_facade, p, g, mevent));
            break;
          case 502:
            if (pl != null)
              pl.mouseReleased(new PointingEvent(_facade, p, g, mevent));
            break;
          case 503:
          default:
            break;

          case 504:
            if (pl != null)
              pl.mouseEntered(new PointingEvent(_facade, p, g, mevent));
            break;
          case 505:
            if (pl != null)
              pl.mouseExited(new PointingEvent(_facade, p, g, mevent));
            break;
        }
      }
      // False lets super.processMouseEvent run, so AWT MouseListeners on the canvas only see
      // events no glyph took.
      return processed;
    }

    /**
     * Handles 503 moved and 506 dragged; the first drag event sets _draggingFlag and calls
     * startDragging, later ones call dragging, and the flag is set even without motion listeners
     * so the release path still ends the drag.
     */
    private final boolean processAndDispatchMouseMotionEvent(MouseEvent mevent)
    {
      PairGlyphPath pog;
      PointingMotionListenerInterface pml;
      int rid;
      boolean processed = false;
      rid = mevent.getID();
      pml = _facade.getPointingMotionListeners();
      _facade.getPointingListeners();
      Point pt = new Point(0, 0);
      pog = _facade.getDeepestContains(mevent.getX(), mevent.getY(), pt);
      PathInterface p = null;
      GlyphInterface g = null;
      if (pog != null)
      {
        p = pog.getPath();
        g = pog.getGlyph();
        pog.dispose(_facade.getContext());
      }
      if (_mouseEventTarget != null)
        switch (rid)
        {
          case 503:
            // Moving onto a different glyph switches the target, but moving into empty space keeps
            // the old target, unlike release.
            if (g != null && g != _mouseEventTarget)
              setMouseTarget(g, mevent, pt);
            if (_mouseEventTarget != null)
              processed = retargetMouseEvent(rid, mevent, pt);
            if (pml != null)
              pml.moving(new PointingEvent(_facade, p, g, mevent));
            break;
          case 506:
            processed = retargetMouseEvent(rid, mevent, pt);
            if (pml != null)
              if (_draggingFlag)
              {
                pml.dragging(new PointingEvent(_facade, p, g, mevent));
              } else
              {
                _draggingFlag = true;
                pml.startDragging(new PointingEvent(_facade, p, g, mevent));
              }
            else
              _draggingFlag = true;
            break;
        }
      else
      if (g != null)
      {
        setMouseTarget(g, mevent, pt);
        processed = retargetMouseEvent(rid, mevent, pt);
      }
      return processed;
    }

    /**
     * AWT's own handling runs only when dispatch reports false, which the key path never does.
     */
    protected final void processKeyEvent(KeyEvent kevent)
    {
      boolean newProcessing;
      newProcessing = processAndDispatchKeyEvent(kevent);
      if (!newProcessing)
        super.processKeyEvent(kevent);
    }

    protected final void processMouseEvent(MouseEvent mevent)
    {
      boolean newProcessing;
      newProcessing = processAndDispatchMouseEvent(mevent);
      if (!newProcessing)
        super.processMouseEvent(mevent);
    }

    protected final void processMouseMotionEvent(MouseEvent mevent)
    {
      boolean newProcessing;
      newProcessing = processAndDispatchMouseMotionEvent(mevent);
      if (!newProcessing)
        super.processMouseMotionEvent(mevent);
    }

    /**
     * Hands the event to the current target together with the facade and the local point, then
     * syncs the canvas cursor to the target's, using TEXT when the target gives none; a target
     * must be set before calling.
     */
    private final boolean retargetMouseEvent(int id, MouseEvent mevent, Point local)
    {
      boolean ok;
      ok = _mouseEventTarget.redispatchEvent(_facade, id, mevent, local);
      if (ok || _mouseEventTarget != null)
      {
        Cursor c = _mouseEventTarget.getCursor();
        if (c == null)
          c = Cursor.TEXT;
        java.awt.Cursor new_ = c.getAwtCursor();
        // Compared by reference, so setCursor is only called when a different AWT cursor object is
        // wanted.
        if (new_ != getCursor())
          setCursor(new_);
      }
      return ok;
    }

    /**
     * Also stores the library cursor, so later target changes can compare against and restore it.
     */
    public final void setCursor(Cursor c)
    {
      _cursor = c;
      setCursor(_cursor.getAwtCursor());
    }

    public void setFacade(AWTFacade fp)
    {
      _facade = fp;
    }

    /**
     * Old target gets an exit (505) and new target an enter (504). When moving from no target to a
     * glyph, the current AWT cursor is saved first so clearing the target later restores it; for
     * example entering a glyph from empty space saves TEXT, and leaving all glyphs puts TEXT back.
     */
    private final void setMouseTarget(GlyphInterface gi, MouseEvent mevent, Point local)
    {
      if (_mouseEventTarget != null)
        retargetMouseEvent(505, mevent, local);
      else
        _cursor = Cursor.newCursor(getCursor());
      _mouseEventTarget = gi;
      if (_mouseEventTarget != null)
        retargetMouseEvent(504, mevent, local);
      else
      {
        java.awt.Cursor awtc = _cursor.getAwtCursor();
        if (awtc != getCursor())
          setCursor(awtc);
      }
    }

    public final void setOffsetX(int off)
    {
      _offsetX = off;
    }

    public final void setOffsetY(int off)
    {
      _offsetY = off;
    }

    /**
     * Shifts the origin by the negative offsets so the facade draws in document coordinates, then
     * undoes the shift so the caller's Graphics is left as it was; with offsets (0,100) a glyph at
     * y=130 lands at view y=30.
     */
    public final void update(Graphics g)
    {
      g.translate(-_offsetX, -_offsetY);
      _facade.update(g);
      g.translate(_offsetX, _offsetY);
    }

    /**
     * Builds the visible zone in document coordinates in a reused rectangle (given size, origin at
     * the offsets), lets the facade update the glyph structure for the path and return a
     * document-space dirty rectangle, then repaints it in view coordinates; visible 200x100 at
     * offset (0,50) with dirty y=60 height 20 repaints from view y=10.
     */
    public void updateAndRedisplay(PathInterface localPath, Rectangle rectangle)
    {
      _cacheForVisibleZone.setBounds(rectangle);
      _cacheForVisibleZone.setLocation(0, 0);
      int offX = getOffsetX();
      int offY = getOffsetY();
      _cacheForVisibleZone.translate(offX, offY);
      _cacheForRefreshZone.setBounds(_facade.interactiveUpdateGlyphStructure(localPath, _cacheForVisibleZone));
      repaint(_cacheForRefreshZone.getX() - offX, _cacheForRefreshZone.getY() - offY, _cacheForRefreshZone.getWidth(), _cacheForRefreshZone.getHeight());
    }

    /**
     * Same coordinate conversion as updateAndRedisplay, but only the selection is updated.
     */
    public final void updateSelectionAndRedisplay(PathInterface localPath, Rectangle rectangle)
    {
      _cacheForVisibleZone.setBounds(rectangle);
      _cacheForVisibleZone.setLocation(0, 0);
      int offX = getOffsetX();
      int offY = getOffsetY();
      _cacheForVisibleZone.translate(offX, offY);
      _cacheForRefreshZone.setBounds(_facade.interactiveUpdateSelection(localPath, _cacheForVisibleZone));
      repaint(_cacheForRefreshZone.getX() - offX, _cacheForRefreshZone.getY() - offY, _cacheForRefreshZone.getWidth(), _cacheForRefreshZone.getHeight());
    }

    /**
     * Scroll offsets in document pixels, written by the panel's scroll methods and read on every
     * paint and hit test.
     */
    private int _offsetX;
    private int _offsetY;
    private AWTFacade _facade;
    private java.awt.Dimension _dimensionCacheForSize;
    private Dimension _lastSize;
    private Rectangle _cacheForRefreshZone;
    private Rectangle _cacheForVisibleZone;
    /**
     * Glyph receiving redispatched events; null while the pointer is over no glyph.
     */
    private GlyphInterface _mouseEventTarget;
    /**
     * Cursor to restore when the mouse target is cleared.
     */
    private Cursor _cursor;
    /**
     * True from the first drag motion until release.
     */
    private boolean _draggingFlag;
  }

  /**
   * Panel with a null layout that places the canvas, scrollbars and corner itself in
   * computeLayout; it is the viewer and interactive client the context works with, and its run
   * method is the auto-scroll loop.
   */
  static final class AWTScrollableComponent
      extends Panel
      implements GlyphViewerInterface, InteractiveClientInterface, Runnable
  {
    private final AWTFacade outerFacade;


    public AWTScrollableComponent(AWTFacade outerFacade)
    {
      this(outerFacade, null);
    }

    /**
     * Scrollbars start as placeholders (orientation 0 horizontal, 1 vertical, value 0, range 0..1)
     * until updateScrollbars sets real values; children are only added by setFacade, and thickness
     * stays -1 until then.
     */
    public AWTScrollableComponent(AWTFacade outerFacade, InteractiveClientInterface ici)
    {
      this.outerFacade = outerFacade;
      setBackground(Color.lightGray);
      _owner = ici;
      _component = new AWTGlyphViewer(outerFacade);
      _facade = null;
      _dragSince = -1L;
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
      _horizontalScrollbar = new Scrollbar(0, 0, 1, 0, 1);
      _horizontalScrollbar.setBlockIncrement(1);
      _horizontalScrollbar.setUnitIncrement(_verticalUnit);
      _verticalScrollbar = new Scrollbar(1, 0, 1, 0, 1);
      _verticalScrollbar.setBlockIncrement(1);
      _verticalScrollbar.setUnitIncrement(_horizontalUnit);
      _corner = new Corner(outerFacade);
      _corner.setBackground(_verticalScrollbar.getBackground());
      setLayout(null);
    }

    /**
     * Moves down one unit, clamped to the last page; with content 1000, visible 300 and offset
     * 695, the offset becomes min(700, 707) = 700. Each action then schedules a repaint after 1
     * ms.
     */
    public final void actionGoDown()
    {
      int off = Math.min(Math.max(0, _verticalScrollMax - _verticalScrollDimension), _component.getOffsetY() + _verticalUnit);
      verticalScroll(off);
      _component.repaint(1L);
    }

    /**
     * Jumps to the last page, or 0 when the content fits.
     */
    public final void actionGoEnd()
    {
      int off = Math.max(0, _verticalScrollMax - _verticalScrollDimension);
      verticalScroll(off);
      _component.repaint(1L);
    }

    public final void actionGoHome()
    {
      int off = 0;
      verticalScroll(off);
      _component.repaint(1L);
    }

    /**
     * Only needs a lower clamp at 0 since it moves toward the start.
     */
    public final void actionGoLeft()
    {
      int off = Math.max(0, _component.getOffsetX() - _horizontalUnit);
      horizontalScroll(off);
      _component.repaint(1L);
    }

    /**
     * Moves down by one visible height, clamped to the last page; with content 1000, visible 300
     * and offset 500, the offset becomes min(700, 800) = 700.
     */
    public final void actionGoPageDown()
    {
      int off = Math.min(Math.max(0, _verticalScrollMax - _verticalScrollDimension), _component.getOffsetY() + _verticalScrollDimension);
      verticalScroll(off);
      _component.repaint(1L);
    }

    public final void actionGoPageUp()
    {
      int off = Math.max(0, _component.getOffsetY() - _verticalScrollDimension);
      verticalScroll(off);
      _component.repaint(1L);
    }

    public final void actionGoRight()
    {
      int off = Math.min(Math.max(0, _horizontalScrollMax - _horizontalScrollDimension), _component.getOffsetX() + _horizontalUnit);
      horizontalScroll(off);
      _component.repaint(1L);
    }

    public final void actionGoUp()
    {
      int off = Math.max(0, _component.getOffsetY() - _verticalUnit);
      verticalScroll(off);
      _component.repaint(1L);
    }

    /**
     * Both axes AS_NEEDED. Each shown bar takes its thickness from the other axis, so the checks
     * run twice to catch a bar that only appears because the other one did. Screen 400x300,
     * content 390x320, thickness 16: width slack 10, height slack -20 shows vertical, width slack
     * drops to -6 and the second check shows horizontal. Zero slack also counts as overflow.
     */
    private final void decideScrollShowingWithBothConditionnal(int maximalWidth, int maximalHeight, int screenWidth, int screenHeight)
    {
      int equalizedWidthDuringComputation = screenWidth - maximalWidth;
      int equalizedHeightDuringComputation = screenHeight - maximalHeight;
      if (equalizedWidthDuringComputation <= 0)
      {
        _showHorizontalFlag = true;
        equalizedHeightDuringComputation -= _scrollbarThickness;
      }
      if (equalizedHeightDuringComputation <= 0)
      {
        _showVerticalFlag = true;
        equalizedWidthDuringComputation -= _scrollbarThickness;
      }
      if (equalizedWidthDuringComputation <= 0)
        _showHorizontalFlag = true;
      if (equalizedHeightDuringComputation <= 0)
        _showVerticalFlag = true;
    }

    /**
     * Each call starts a new auto-scroll thread, and an earlier one ends at its next tick.
     */
    public final void beginDrag(PointingEvent pe)
    {
      // Drag start time, measured against _autoScrollDelay by run before any scrolling.
      _dragSince = System.currentTimeMillis();
      _dragFlag = true;
      _autoScrollFlag = false;
      _tracker = new Thread(this);
      _tracker.start();
      // Sets the initial scroll steps from the point where the drag began.
      checkDragActive(pe);
    }

    /**
     * False makes report always pass errors on down the chain.
     */
    public final boolean canHandleError()
    {
      return false;
    }

    /**
     * Sets each axis's auto-scroll step from the pointer in view coordinates: within
     * _autoScrollMargin of an edge gives 15 px per tick toward that edge, while the middle or
     * outside the view gives 0. Width 400, margin 20, x=390 gives 400-390=10<20, so +15. When
     * neither axis is near an edge the auto-scroll flag is cleared and run checks the delay again
     * before scrolling.
     */
    private final void checkDragActive(PointingEvent pe)
    {
      boolean autoscroll = false;
      int x = pe.getAwtEvent().getX();
      int y = pe.getAwtEvent().getY();
      Rectangle vramp = getVisibleZone();
      int h = vramp.getHeight();
      int w = vramp.getWidth();
      if (x < 0 || x > w)
      {
        _dragHorizontalIncrement = 0;
      } else
      if (x < _autoScrollMargin)
      {
        autoscroll = true;
        _dragHorizontalIncrement = -15;
      } else
      if (w - x < _autoScrollMargin)
      {
        autoscroll = true;
        _dragHorizontalIncrement = 15;
      } else
      {
        _dragHorizontalIncrement = 0;
      }
      if (y < 0 || y > h)
      {
        _dragVerticalIncrement = 0;
      } else
      if (y < _autoScrollMargin)
      {
        autoscroll = true;
        _dragVerticalIncrement = -15;
      } else
      if (h - y < _autoScrollMargin)
      {
        autoscroll = true;
        _dragVerticalIncrement = 15;
      } else
      {
        _dragVerticalIncrement = 0;
      }
      if (!autoscroll)
        _autoScrollFlag = false;
    }

    /**
     * Recomputes bar visibility only when the zone is flagged invalid, or when an AS_NEEDED axis's
     * content crossed the last content extent in the direction that could change it (shown bar
     * with shrinking content, hidden bar with growing content). Children are re-bounded only if
     * visibility changed or the zone was invalid. Returns the shared cache whose size is the
     * canvas size.
     */
    private final Rectangle computeLayout(Dimension rootDimension, int screenWidth, int screenHeight)
    {
      boolean doUpdateFlag = false;
      if (_invalidVisibleZoneFlag)
        doUpdateFlag = true;
      else
      {
        if (_horizontalScrollbarPolicy == ScrollbarPolicy.AS_NEEDED)
          if (_showHorizontalFlag)
          {
            if (rootDimension.getWidth() < _horizontalScrollMax)
              doUpdateFlag = true;
          } else
          {
            if (rootDimension.getWidth() > _horizontalScrollMax)
              doUpdateFlag = true;
          }
        if (!doUpdateFlag && _verticalScrollbarPolicy == ScrollbarPolicy.AS_NEEDED)
          if (_showVerticalFlag)
          {
            if (rootDimension.getHeight() < _verticalScrollMax)
              doUpdateFlag = true;
          } else
          {
            if (rootDimension.getHeight() > _verticalScrollMax)
              doUpdateFlag = true;
          }
      }
      if (doUpdateFlag)
      {
        // Earlier flags are kept so children are not re-bounded when visibility stays the same.
        boolean previousBottomFlag = _showHorizontalFlag;
        boolean previousLeftFlag = _showVerticalFlag;
        _showHorizontalFlag = false;
        _showVerticalFlag = false;
        switch (_horizontalScrollbarPolicy.getEnum())
        {
          case ScrollbarPolicy.NEVER_ENUM:
            decideVerticalScrollShowing(rootDimension.getHeight(), screenHeight);
            break;

          case 1:
            decideVerticalScrollShowing(rootDimension.getHeight(), screenHeight);
            break;

          case ScrollbarPolicy.ALWAYS_ENUM:
            _showHorizontalFlag = true;
            decideVerticalScrollShowing(rootDimension.getHeight(), screenHeight);
            break;

          case ScrollbarPolicy.AS_NEEDED_ENUM:
            decideVerticalScrollShowingWithHorizontalConditionnal(rootDimension.getWidth(), rootDimension.getHeight(), screenWidth, screenHeight);
            break;

          default:
            report(new ImplementationError("Unexpected"));
            break;
        }
        if (previousLeftFlag != _showVerticalFlag || previousBottomFlag != _showHorizontalFlag || _invalidVisibleZoneFlag)
        {
          if (_showHorizontalFlag)
            if (_showVerticalFlag)
            {
              // With both bars the canvas loses the thickness on both axes and the corner fills
              // the bottom-right square; 400x300 with thickness 16 gives a 384x284 canvas and the
              // corner at (384,284).
              int horizontalY = screenHeight - _scrollbarThickness;
              int verticalX = screenWidth - _scrollbarThickness;
              _horizontalScrollbar.setBounds(0, horizontalY, verticalX, _scrollbarThickness);
              _verticalScrollbar.setBounds(verticalX, 0, _scrollbarThickness, horizontalY);
              _component.setBounds(0, 0, verticalX, horizontalY);
              _corner.setBounds(verticalX, horizontalY, _scrollbarThickness, _scrollbarThickness);
            } else
            {
              int horizontalY = screenHeight - _scrollbarThickness;
              _horizontalScrollbar.setBounds(0, horizontalY, screenWidth, _scrollbarThickness);
              // Hidden bars get zero bounds rather than being removed from the panel.
              _verticalScrollbar.setBounds(0, 0, 0, 0);
              _component.setBounds(0, 0, screenWidth, horizontalY);
              _corner.setBounds(0, 0, 0, 0);
            }
          else
          if (_showVerticalFlag)
          {
            int verticalX = screenWidth - _scrollbarThickness;
            _horizontalScrollbar.setBounds(0, 0, 0, 0);
            _verticalScrollbar.setBounds(verticalX, 0, _scrollbarThickness, screenHeight);
            _component.setBounds(0, 0, verticalX, screenHeight);
            _corner.setBounds(0, 0, 0, 0);
          } else
          {
            _horizontalScrollbar.setBounds(0, 0, 0, 0);
            _verticalScrollbar.setBounds(0, 0, 0, 0);
            _component.setBounds(0, 0, screenWidth, screenHeight);
            _corner.setBounds(0, 0, 0, 0);
          }
          // The visible zone size is read back from the canvas after layout.
          java.awt.Dimension componentSize = _component.getSize();
          _rectangleCacheForVisibleZone.setSize(componentSize.width, componentSize.height);
        }
        // Cleared whether or not anything changed, so the next call only re-checks content size.
        _invalidVisibleZoneFlag = false;
      }
      return _rectangleCacheForVisibleZone;
    }

    /**
     * Clearing _dragFlag also makes any running auto-scroll loop exit at its next check.
     */
    public final void dispose()
    {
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

    public final void drag(PointingEvent pe)
    {
      checkDragActive(pe);
    }

    public final void endDrag(PointingEvent pe)
    {
      // Clearing _dragFlag ends the auto-scroll loop at its next check.
      _dragSince = -1L;
      _dragFlag = false;
      _autoScrollFlag = false;
    }

    /**
     * Delegates to the canvas, which adds the scroll offsets.
     */
    public final PairGlyphPath getDeepestContains(int x, int y, GlyphInterface rootGlyph, Rectangle rootAllocation, Point adjustement, ContextInterface context)
    {
      return _component.getDeepestContains(x, y, rootGlyph, rootAllocation, adjustement, context);
    }

    public final FacadeInterface getFacade()
    {
      return _facade;
    }

    public final java.awt.Dimension getMinimumSize()
    {
      return _component.getMinimumSize();
    }

    public final ErrorHandlerInterface getNextErrorHandler()
    {
      return _owner;
    }

    public final java.awt.Dimension getPreferredSize()
    {
      return _component.getPreferredSize();
    }

    /**
     * Returns the shared mutable rectangle with its location set to the current offsets and its
     * size from the last computeLayout, so callers that keep it must copy it.
     */
    public final Rectangle getVisibleZone()
    {
      _rectangleCacheForVisibleZone.setLocation(_component.getOffsetX(), _component.getOffsetY());
      return _rectangleCacheForVisibleZone;
    }

    /**
     * canHandleError returns false, so report never reaches these handler methods.
     */
    public final void handleError(syrinor.error.Error e)
    {
      throw new ShouldNotBeCalledError();
    }

    public final boolean hasNextErrorHandler()
    {
      return _owner != null;
    }

    private final void horizontalScroll(int off)
    {
      _horizontalScrollbar.setValue(off);
      _component.setOffsetX(off);
    }

    /**
     * Per axis, picks an offset that brings the padded box into view. The box is padded by policy
     * margins, its start clamped at 0 and its size capped at the content size. If it starts past
     * the view or straddles its far edge, it scrolls to the box start, capped at the last page. If
     * it lies inside or covers the whole view, the offset is kept. View 0..300, content 1000, box
     * x=500 with left pad 10: b1=490>=300, so min(490,700)=490.
     */
    public final void insureVisible(Rectangle box)
    {
      Rectangle local = getVisibleZone();
      int x1 = local.getX();
      int y1 = local.getY();
      int x2 = x1 + local.getWidth();
      int y2 = y1 + local.getHeight();
      int fullHeight = _verticalScrollMax;
      int fullwidth = _horizontalScrollMax;
      Rectangle padded = new Rectangle(Math.max(0, box.getX() - _insureVisiblePolicy.getSpaceToLeft()), Math.max(0, box.getY() - _insureVisiblePolicy.getSpaceToTop()), Math.min(fullwidth, box.getWidth() + _insureVisiblePolicy.getSpaceToLeft() + _insureVisiblePolicy.getSpaceToRight()), Math.min(fullHeight, box.getHeight() + _insureVisiblePolicy.getSpaceToTop() + _insureVisiblePolicy.getSpaceToBotton()));
      int b1 = padded.getX();
      int b2 = padded.getY();
      int b3 = b1 + padded.getWidth();
      int b4 = b2 + padded.getHeight();
      int horizontalTarget = 0;
      int verticalTarget = 0;
      if (b1 >= x2)
        horizontalTarget = Math.min(b1, fullwidth - local.getWidth());
      else
      if (b1 >= x1)
      {
        if (b3 <= x2)
          horizontalTarget = x1;
        else
          horizontalTarget = Math.min(b1, fullwidth - local.getWidth());
      } else
      if (b3 >= x2)
        horizontalTarget = x1;
      else
        horizontalTarget = Math.min(b1, fullwidth - local.getWidth());
      if (b2 >= y2)
        verticalTarget = Math.min(b2, fullHeight - local.getHeight());
      else
      if (b2 >= y1)
      {
        if (b4 <= y2)
          verticalTarget = y1;
        else
          verticalTarget = Math.min(b2, fullHeight - local.getHeight());
      } else
      if (b4 >= y2)
        verticalTarget = y1;
      else
        verticalTarget = Math.min(b2, fullHeight - local.getHeight());
      // Repaints only if an offset actually changed.
      boolean updated = scrollTo(horizontalTarget, verticalTarget);
      if (updated)
        _component.repaint(1L);
    }

    /**
     * Vertical decision once horizontal is settled; under AS_NEEDED a shown horizontal bar takes
     * thickness from the height, so with screen 300, thickness 16 and content 290, 290 > 284 shows
     * the vertical bar.
     */
    private final void decideVerticalScrollShowing(int localHeight, int localScreenHeight)
    {
      switch (_verticalScrollbarPolicy.getEnum())
      {
        case ScrollbarPolicy.NEVER_ENUM:
        case 1:
          break;

        case ScrollbarPolicy.ALWAYS_ENUM:
          _showVerticalFlag = true;
          break;

        case ScrollbarPolicy.AS_NEEDED_ENUM:
          if (_showHorizontalFlag)
          {
            if (localHeight > localScreenHeight - _scrollbarThickness)
              _showVerticalFlag = true;
          } else
          if (localHeight > localScreenHeight)
            _showVerticalFlag = true;
          break;

        default:
          report(new ImplementationError("Unexpected"));
          break;
      }
    }

    /**
     * Horizontal policy is AS_NEEDED here; the vertical policy decides the path. NEVER compares
     * width against the full screen, ALWAYS shows the vertical bar and compares width against the
     * screen minus thickness, and AS_NEEDED on both goes through the two-pass check.
     */
    private final void decideVerticalScrollShowingWithHorizontalConditionnal(int localWidth, int localHeight, int localScreenWidth, int localScreenHeight)
    {
      switch (_verticalScrollbarPolicy.getEnum())
      {
        case ScrollbarPolicy.NEVER_ENUM:
        case 1:
          if (localWidth > localScreenWidth)
            _showHorizontalFlag = true;
          break;

        case ScrollbarPolicy.ALWAYS_ENUM:
          _showVerticalFlag = true;
          if (localWidth > localScreenWidth - _scrollbarThickness)
            _showHorizontalFlag = true;
          break;

        case ScrollbarPolicy.AS_NEEDED_ENUM:
          decideScrollShowingWithBothConditionnal(localWidth, localHeight, localScreenWidth, localScreenHeight);
          break;

        default:
          report(new ImplementationError("Unexpected"));
          break;
      }
    }

    public final void manageFatalError(syrinor.error.Error fatal)
    {
      throw new ShouldNotBeCalledError();
    }

    public final void manageWarning(Warning error)
    {
      throw new ShouldNotBeCalledError();
    }

    /**
     * Each call registers another pair of adjustment listeners and adds the children, so setFacade
     * is meant to run once per panel.
     */
    private final void notifyCreation()
    {
      _horizontalScrollbar.addAdjustmentListener(new AWTFacadeHorizontalClosure(this));
      _verticalScrollbar.addAdjustmentListener(new AWTFacadeVerticalClosure(this));
      add(_verticalScrollbar);
      add(_horizontalScrollbar);
      add(_corner);
      add(_component);
    }

    /**
     * Converts the document rectangle to view coordinates by subtracting the offsets.
     */
    public final void refresh(int x, int y, int width, int height, long delay)
    {
      _component.repaint(delay, x - _component.getOffsetX(), y - _component.getOffsetY(), width, height);
    }

    public final void refresh(long delay)
    {
      _component.repaint(delay);
    }

    /**
     * Error chain: this panel (never, since it cannot handle errors), then the owner client, then
     * DefaultErrorHandler.DEFAULT if set, else DefaultErrorHandler.INSTANCE.
     */
    public final void report(syrinor.error.Error e)
    {
      if (canHandleError())
        handleError(e);
      else
      if (hasNextErrorHandler())
        getNextErrorHandler().report(e);
      else
      if (DefaultErrorHandler.DEFAULT != null)
        DefaultErrorHandler.DEFAULT.report(e);
      else
        DefaultErrorHandler.INSTANCE.report(e);
    }

    /**
     * Focus goes to the canvas, which is where key events are enabled.
     */
    public final void requestFocus()
    {
      _component.requestFocus();
    }

    // auto-scroll loop, active while a drag is in progress
    public final void run()
    {
      // Exits when the drag ends or a newer beginDrag has replaced _tracker.
      while (_dragFlag && _tracker == Thread.currentThread())
      {
        // Nothing scrolls until more than _autoScrollDelay ms have passed since the drag began,
        // then every tick scrolls; with delay 300 and rate 50, scrolling starts on the first tick
        // after 300 ms and repeats about every 50 ms.
        if (!_autoScrollFlag)
        {
          long currentTime = System.currentTimeMillis();
          if (currentTime - _dragSince > (long) _autoScrollDelay)
          {
            _autoScrollFlag = true;
            runAutoScroll();
          }
        } else
        {
          runAutoScroll();
        }
        try
        {
          // Interruption is ignored and the loop simply re-checks its conditions.
          Thread.sleep(_autoScrollRate);
        } catch (InterruptedException _ex)
        {
        }
      }
    }

    /**
     * Moves each axis by its step, clamped to 0 and content minus visible size; hitting a limit
     * zeroes that step so later ticks stop on that axis until checkDragActive sets it again. Max
     * 700, offset 690, step +15 gives 705, clamped to 700 with the step set to 0.
     */
    private final void runAutoScroll()
    {
      boolean setViewFlag = false;
      if (_dragHorizontalIncrement > 0)
      {
        int maximum = Math.max(0, _horizontalScrollMax - _horizontalScrollDimension);
        int _horizontalScrollOffset = _component.getOffsetX();
        int offset = _horizontalScrollOffset + _dragHorizontalIncrement;
        if (offset >= maximum)
        {
          offset = maximum;
          _dragHorizontalIncrement = 0;
        }
        horizontalScroll(offset);
        setViewFlag = true;
      } else
      if (_dragHorizontalIncrement < 0)
      {
        int _horizontalScrollOffset = _component.getOffsetX();
        int offset = _horizontalScrollOffset + _dragHorizontalIncrement;
        // Reaching 0 also zeroes the step, ending scrolling toward the start.
        if (offset < 1)
        {
          offset = 0;
          _dragHorizontalIncrement = 0;
        }
        horizontalScroll(offset);
        setViewFlag = true;
      }
      if (_dragVerticalIncrement > 0)
      {
        int maximum = Math.max(0, _verticalScrollMax - _verticalScrollDimension);
        int _verticalScrollOffset = _component.getOffsetY();
        int offset = _verticalScrollOffset + _dragVerticalIncrement;
        if (offset >= maximum)
        {
          offset = maximum;
          _dragVerticalIncrement = 0;
        }
        verticalScroll(offset);
        setViewFlag = true;
      } else
      if (_dragVerticalIncrement < 0)
      {
        int _verticalScrollOffset = _component.getOffsetY();
        int off = _verticalScrollOffset + _dragVerticalIncrement;
        if (off < 1)
        {
          off = 0;
          _dragVerticalIncrement = 0;
        }
        verticalScroll(off);
        setViewFlag = true;
      }
      // Repaints at once only if some axis moved.
      if (setViewFlag)
        _component.repaint(0L);
    }

    /**
     * Moves only the axes whose offset differs; the result tells the caller whether a repaint is
     * needed.
     */
    private final boolean scrollTo(int horizontalOffset, int verticalOffset)
    {
      boolean scrolled = false;
      int currentHorizontalOffset = _component.getOffsetX();
      int currentVerticalOffset = _component.getOffsetY();
      if (horizontalOffset != currentHorizontalOffset)
      {
        horizontalScroll(horizontalOffset);
        scrolled = true;
      }
      if (verticalOffset != currentVerticalOffset)
      {
        verticalScroll(verticalOffset);
        scrolled = true;
      }
      return scrolled;
    }

    /**
     * Every size or bounds override invalidates the layout and recomputes the bars, but only after
     * setFacade, since content size comes from the facade.
     */
    public void setBounds(int x, int y, int width, int height)
    {
      super.setBounds(x, y, width, height);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public void setBounds(java.awt.Rectangle r)
    {
      super.setBounds(r);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public final void setCursor(Cursor c)
    {
      _component.setCursor(c);
    }

    /**
     * Policies and auto-scroll settings are copied from the facade here, and this class sets these
     * fields nowhere else.
     */
    public final void setFacade(AWTFacade fp)
    {
      _facade = fp;
      _scrollbarThickness = _facade.getScrollbarThickness();
      _horizontalScrollbarPolicy = _facade.getHorizontalScrollbarPolicy();
      _verticalScrollbarPolicy = _facade.getVerticalScrollbarPolicy();
      _insureVisiblePolicy = _facade.getInsureVisiblePolicy();
      _autoScrollRate = _facade.getAutoScrollRate();
      _autoScrollMargin = _facade.getAutoScrollMargin();
      _autoScrollDelay = _facade.getAutoScrollDelay();
      _component.setFacade(fp);
      notifyCreation();
      validate();
      repaint();
    }

    public void setSize(int width, int height)
    {
      super.setSize(width, height);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    public void setSize(java.awt.Dimension d)
    {
      super.setSize(d);
      if (_facade != null)
      {
        _invalidVisibleZoneFlag = true;
        updateScrollbars();
      }
    }

    /**
     * Recomputes scrollbars and repaints the whole canvas immediately.
     */
    public final void touch()
    {
      updateScrollbars();
      _component.repaint(0L);
    }

    public final void updateAndRedisplay(PathInterface localPath)
    {
      // Structure is updated first, then scrollbars, since the content size may have changed.
      _component.updateAndRedisplay(localPath, getVisibleZone());
      updateScrollbars();
    }

    /**
     * Gets the layout, pulls an offset back so the view never runs past the content end, then sets
     * scrollbar value, visible amount, range 0..content and a block increment of one page; it also
     * stores the extents used by the actions. Content height 500, visible 300, offset 400: 700 >
     * 500, so the offset becomes 200. A zero or negative panel size returns early and keeps the
     * old values.
     */
    public final void updateScrollbars()
    {
      Dimension rootGlyphSizeEstimation = _facade.getRootGlyphSizeEstimation();
      java.awt.Dimension size = getSize();
      if (size.height <= 0 || size.width <= 0)
        return;
      Rectangle library = computeLayout(rootGlyphSizeEstimation, size.width, size.height);
      int rootHeight = rootGlyphSizeEstimation.getHeight();
      int allocatedHeight = library.getHeight();
      int rootWidth = rootGlyphSizeEstimation.getWidth();
      int allocatedWidth = library.getWidth();
      if (_component.getOffsetY() + allocatedHeight > rootHeight)
        _component.setOffsetY(Math.max(0, rootHeight - allocatedHeight));
      if (_showVerticalFlag)
      {
        _verticalScrollbar.setValues(_component.getOffsetY(), allocatedHeight, 0, rootHeight);
        if (allocatedHeight != _verticalScrollbar.getBlockIncrement())
          _verticalScrollbar.setBlockIncrement(allocatedHeight);
      }
      _verticalScrollDimension = allocatedHeight;
      _verticalScrollMax = rootHeight;
      if (_component.getOffsetX() + allocatedWidth > rootWidth)
        _component.setOffsetX(Math.max(0, rootWidth - allocatedWidth));
      if (_showHorizontalFlag)
      {
        _horizontalScrollbar.setValues(_component.getOffsetX(), allocatedWidth, 0, rootWidth);
        if (allocatedWidth != _horizontalScrollbar.getBlockIncrement())
          _horizontalScrollbar.setBlockIncrement(allocatedWidth);
      }
      _horizontalScrollDimension = allocatedWidth;
      _horizontalScrollMax = rootWidth;
    }

    public final void updateSelectionAndRedisplay(PathInterface localPath)
    {
      _component.updateSelectionAndRedisplay(localPath, getVisibleZone());
    }

    /**
     * Scrollbar value and canvas offset are set together so they stay in step.
     */
    private final void verticalScroll(int off)
    {
      _verticalScrollbar.setValue(off);
      _component.setOffsetY(off);
    }

    private InteractiveClientInterface _owner;
    AWTGlyphViewer _component;
    private AWTFacade _facade;
    /**
     * Volatile because the event thread writes these drag fields and the auto-scroll thread reads
     * them.
     */
    private volatile long _dragSince;
    private volatile boolean _dragFlag;
    private volatile boolean _autoScrollFlag;
    /**
     * Identifies the current auto-scroll thread; replacing it retires older loops.
     */
    private volatile Thread _tracker;
    private int _autoScrollRate;
    private int _autoScrollMargin;
    private int _autoScrollDelay;
    /**
     * Pixels per auto-scroll tick on each axis; 0 means no scrolling on that axis.
     */
    private int _dragHorizontalIncrement;
    private int _dragVerticalIncrement;
    private boolean _invalidVisibleZoneFlag;
    private Rectangle _rectangleCacheForVisibleZone;
    private Corner _corner;

    private Scrollbar _horizontalScrollbar, _verticalScrollbar;

    /**
     * -1 until setFacade copies the facade's value.
     */
    private int _scrollbarThickness;
    private InsureVisiblePolicy _insureVisiblePolicy;
    private ScrollbarPolicy _horizontalScrollbarPolicy;
    private ScrollbarPolicy _verticalScrollbarPolicy;
    private boolean _showHorizontalFlag;
    private boolean _showVerticalFlag;
    /**
     * Dimension fields hold the visible extent and Max fields the content extent from the last
     * updateScrollbars; the action methods clamp with them.
     */
    private int _horizontalScrollDimension;
    private int _horizontalScrollMax;
    /**
     * Line step in pixels for the arrow actions, 12 on both axes.
     */
    private int _horizontalUnit;
    private int _verticalScrollDimension;
    private int _verticalScrollMax;
    private int _verticalUnit;
  }

  /**
   * Blank canvas filling the square where both scrollbars meet; the panel sets its background to
   * match the vertical bar.
   */
  static final class Corner
      extends Canvas
  {
    private final AWTFacade outerFacade;


    public Corner(AWTFacade outerFacade)
    {
      this.outerFacade = outerFacade;
    }
  }

  public AWTFacade()
  {
    this(new FacadeInitializer());
  }

  public AWTFacade(FacadeInitializer initializer)
  {
    super(initializer);
    internalInit(initializer);
  }

  public AWTFacade(FacadeInitializer initializer, FacadeInterface source)
      throws WrongResourceException, CloneNotSupportedException
  {
    super(initializer, source);
    internalInit(initializer);
  }

  public AWTFacade(FacadeInitializer initializer, InputStream is)
      throws ParsingException, IOException
  {
    // The stream and URL constructors call load only after internalInit, so the panel and context
    // already exist.
    super(initializer, is);
    internalInit(initializer);
    load();
  }

  public AWTFacade(FacadeInitializer initializer, URL u)
      throws ParsingException, IOException
  {
    super(initializer, u);
    internalInit(initializer);
    load();
  }

  public AWTFacade(InputStream is)
      throws ParsingException, IOException
  {
    this(new FacadeInitializer(), is);
  }

  public AWTFacade(URL u)
      throws ParsingException, IOException
  {
    this(new FacadeInitializer(), u);
  }

  /**
   * Disposes the context before clearing references and handing off to the superclass.
   */
  public final void dispose()
  {
    _context.dispose();
    _context = null;
    _component = null;
    super.dispose();
  }

  /**
   * The same panel is returned as the AWT component and, below, as the interactive client.
   */
  public final Component getAwtComponent()
  {
    return _component;
  }

  public final InteractiveClientInterface getClient()
  {
    return _component;
  }

  private final AWTScrollableComponent getComponent()
  {
    return _component;
  }

  public final ContextInterface getContext()
  {
    return _context;
  }

  GlyphViewerInterface getViewer()
  {
    return getComponent();
  }

  /**
   * Creates the panel first because the context takes it as its client, wires the context, gives
   * the panel this facade (which lays out its children), and calls init last once everything is
   * connected.
   */
  private final void internalInit(FacadeInitializer fi)
  {
    _component = new AWTScrollableComponent(this);
    _context = new InteractiveContext(this, fi.getInitialFont(), fi.getInitialColor(), fi.getInitialBackground(), _component);
    getVersion().setContext(_context);
    _component.setFacade(this);
    init();
  }

  public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/template/AwtSwingFacade.java,v $ $revision$ $Date: 1999/08/11 08:45:52 $ Copyright 1998 Example Institute.";
  private InteractiveContext _context;
  private AWTScrollableComponent _component;
}
