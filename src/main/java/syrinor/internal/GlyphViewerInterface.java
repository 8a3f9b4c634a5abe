package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.event.PointingEvent;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.path.PathInterface;

/**
 * This interface roles is to offer to an interactive facade what it asks of
 * its scrollable view.
 */
public interface GlyphViewerInterface {

    public FacadeInterface getFacade();

    /**
     * x and y are viewer coordinates: the scroll offset is added before the root is searched.
     */
    public PairGlyphPath getDeepestContains(int x, int y, GlyphInterface rootGlyph, Rectangle rootAllocation, Point adjustement, ContextInterface context);

    public void updateAndRedisplay(PathInterface path);

    public void updateSelectionAndRedisplay(PathInterface path);

    /**
     * The zone shown, in content coordinates.
     */
    public Rectangle getVisibleZone();

    public void touch();

    public void requestFocus();

    /**
     * The action methods move the view without any pointing event.
     */
    public void actionGoUp();

    public void actionGoDown();

    public void actionGoLeft();

    public void actionGoRight();

    public void actionGoPageUp();

    public void actionGoPageDown();

    public void actionGoHome();

    public void actionGoEnd();

    /**
     * beginDrag, drag and endDrag each take the pointing event of a drag.
     */
    public void beginDrag(PointingEvent event);

    public void drag(PointingEvent event);

    public void endDrag(PointingEvent event);
}
