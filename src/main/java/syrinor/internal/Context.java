package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.box.LightweightComponentAdapter;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.LazyDecalage;
import syrinor.format.LazyDecalageToBrother;
import syrinor.format.LazyDistance;
import syrinor.format.Modification;
import syrinor.format.ModificationStatus;
import syrinor.geometry.Point;
import syrinor.geometry.Position;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.resource.BackgroundInitializer;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontDefered;
import syrinor.resource.FontInitializer;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.SelectionInterface;

import java.util.Hashtable;

/**
 * This class holds the part of a context that does not depend on the
 * device: the facade, the current font and colors with their priorities,
 * the mementos, the pools of recycled objects, the fly-weight registries
 * and the error chain. The drawing itself is left to the sub-classes.
 * <p>
 * Each color carries a priority. A selection's color is applied when its
 * priority is at least the current one; the colors of explicit styles
 * carry the lowest priority, so a selection keeps its colors over the
 * styled glyphs it contains.
 */

public abstract class Context extends ErrorHandler implements ContextInterface {

    /*
     * CLASS VARIABLES:
     */

    /**
     * Identify the different versions with <tt>SCCS</tt>.
     */
    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/internal/Context.java,v $ $revision$ $Date: 2001/03/23 14:59:13 $ Copyright 1998 Example Research.";

    /**
     * Priority of the initial colors and of the colors of explicit styles,
     * below that of every selection.
     */
    private static final int NO_PRIORITY = -1;


    /*
     * INSTANCE VARIABLES:
     */

    private FacadeInterface _facade;

    private FontInterface _font;
    private ColorInterface _color;
    private ColorInterface _background;
    private int _colorPriority;
    private int _backgroundPriority;

    /**
     * One table per char value, from font key to fly-weight.
     */
    private Hashtable _flyWeightRegistryForChar[];
    private Hashtable _flyWeightRegistryForString;
    private Hashtable _flyWeightRegistryForKeyWord;

    /**
     * The pools of recycled objects, one per type.
     */
    private StackInterface _mementos;
    private StackInterface _points;
    private StackInterface _positionsToFather;
    private StackInterface _positionsToBrother;
    private StackInterface _lazyDecalages;
    private StackInterface _lazyDecalagesToBrother;
    private StackInterface _lazyDistances;
    private StackInterface _pairGlyphPaths;
    private StackInterface _modifications;


    /*
     * CONSTRUCTOR:
     */

    /**
     * Construct the context. The initial resources are looked up by name
     * through the facade when they are first used.
     */

    protected Context(final FacadeInterface aFacade,
                      final String aFontName,
                      final String aColorName,
                      final String aBackgroundName) {
        _facade = aFacade;
        // The initializers get this context, so the named resources are resolved through it on
        // first use.
        _font = new FontDefered(aFontName, new FontInitializer(this));
        _color = new ColorDefered(aColorName, new ColorInitializer(this));
        _background = new ColorDefered(aBackgroundName,
                                       new BackgroundInitializer(this));
        // Starting at NO_PRIORITY lets any selection whose priority is at least -1 take over the
        // initial colors.
        _colorPriority = NO_PRIORITY;
        _backgroundPriority = NO_PRIORITY;
        // FlyWeightChar indexes the array by char value.
        _flyWeightRegistryForChar = new Hashtable[Character.MAX_VALUE + 1];
        _flyWeightRegistryForString = new Hashtable();
        _flyWeightRegistryForKeyWord = new Hashtable();
        _mementos = new StackAsync(10, 10);
        _points = new StackAsync(10, 10);
        _positionsToFather = new StackAsync(10, 10);
        _positionsToBrother = new StackAsync(10, 10);
        _lazyDecalages = new StackAsync(10, 10);
        _lazyDecalagesToBrother = new StackAsync(10, 10);
        _lazyDistances = new StackAsync(10, 10);
        _pairGlyphPaths = new StackAsync(10, 10);
        _modifications = new StackAsync(10, 10);
    } // Context


    /*
     * RESOURCES:
     */

    public final FacadeInterface getFacade() {
        return _facade;
    } // getFacade

    public final FontInterface getFont() {
        return _font;
    } // getFont

    /**
     * Sub-classes override it to pass the font on to the device.
     */
    public void setFont(final FontInterface aFont) {
        // Unlike setInitialFont, this can be overridden to reach the device.
        _font = aFont;
    } // setFont

    /**
     * Sets the font without reaching the device, which takes it from
     * <tt>getFont</tt> when its drawing zone is set.
     */
    public final void setInitialFont(final FontInterface aFont) {
        _font = aFont;
    } // setInitialFont

    public final ColorInterface getColor() {
        return _color;
    } // getColor

    /**
     * Sub-classes override it to pass the color on to the device. The
     * priority of the color is left as it is.
     */
    public void setColor(final ColorInterface aColor) {
        _color = aColor;
    } // setColor

    public final ColorInterface getBackground() {
        return _background;
    } // getBackground

    public void setBackground(final ColorInterface aBackground) {
        _background = aBackground;
    } // setBackground

    public final FontMetricInterface getFontMetric() {
        // The metric comes from the device-specific getFontMetric(FontInterface).
        return getFontMetric(getFont());
    } // getFontMetric

    /**
     * Lightweight components are drawn by the AWT.
     */
    public boolean isComplientWith(final LightweightComponentAdapter anAdapter) {
        // ASCIIContext overrides this to return false.
        return true;
    } // isComplientWith


    /*
     * MEMENTOS:
     */

    /**
     * A null argument leaves its part unchanged. The colors apply only
     * when no selection holds them. The memento records the whole
     * previous state.
     */
    public final ContextMementoInterface set(final FontInterface aFont,
                                             final ColorInterface aColor,
                                             final ColorInterface aBackground) {
        // Saved before any change, so the memento holds the previous font, colors and priorities.
        final ContextMementoInterface theMemento = saveState();

        if (aFont != null) {
            setFont(aFont);
        }
        // A style color never changes the priority, so it applies only while no selection has set
        // one.
        if (aColor != null && _colorPriority == NO_PRIORITY) {
            setColor(aColor);
        }
        if (aBackground != null && _backgroundPriority == NO_PRIORITY) {
            setBackground(aBackground);
        }
        return theMemento;
    } // set

    /**
     * The memento records the previous font only.
     */
    public final ContextMementoInterface apply(final FontInterface aFont) {
        // Color and background stay null, so setState restores the font only and never reads these
        // priorities.
        final ContextMementoInterface theMemento =
            newMemento(_font, null, null, NO_PRIORITY, NO_PRIORITY);

        setFont(aFont);
        return theMemento;
    } // apply

    public final ContextMementoInterface set(final SelectionInterface aSelection) {
        final ContextMementoInterface theMemento =
            newMemento(null, null, null, NO_PRIORITY, NO_PRIORITY);

        set(aSelection, theMemento);
        return theMemento;
    } // set

    /**
     * Applies the colors of the selection that the memento has not yet
     * recorded, when the selection's priority is at least the current
     * one. The memento records the previous value of what is applied
     * only, so it is full when nothing is left for the selections of
     * lower priority, and it has a background only when the selection
     * changed it.
     */
    public final void set(final SelectionInterface aSelection,
                          final ContextMementoInterface aMemento) {
        final int thePriority = aSelection.getPriority();

        // When one memento is shared by several selections, the first color applied is the one
        // recorded, so setState goes back to the color before all of them. Equal priorities apply:
        // a current priority of 2 yields to a selection of 2 but not to one of 1.
        if (aMemento.getColor() == null && aSelection.getColor() != null
            && thePriority >= _colorPriority) {
            // Recorded before setColor overwrites it.
            aMemento.setColor(_color);
            aMemento.setColorPriority(_colorPriority);
            setColor(aSelection.getColor());
            // setColor leaves the priority alone, so it is raised here.
            _colorPriority = thePriority;
        }
        if (aMemento.getBackground() == null
            && aSelection.getBackground() != null
            && thePriority >= _backgroundPriority) {
            aMemento.setBackground(_background);
            aMemento.setBackgroundPriority(_backgroundPriority);
            setBackground(aSelection.getBackground());
            _backgroundPriority = thePriority;
        }
    } // set

    /**
     * Restores the parts the memento recorded, with their priorities.
     */
    public final void setState(final ContextMementoInterface aMemento) {
        // Null parts are skipped, so a memento from apply or a selection restores only what it
        // recorded.
        if (aMemento.getFont() != null) {
            setFont(aMemento.getFont());
        }
        if (aMemento.getColor() != null) {
            setColor(aMemento.getColor());
            // The priority goes back with the color, so later selections compare against the
            // earlier level.
            _colorPriority = aMemento.getColorPriority();
        }
        if (aMemento.getBackground() != null) {
            setBackground(aMemento.getBackground());
            _backgroundPriority = aMemento.getBackgroundPriority();
        }
    } // setState

    /**
     * Undoes the change that returned the memento.
     */
    public final void unapplyState(final ContextMementoInterface aMemento) {
        setState(aMemento);
    } // unapplyState

    public final ContextMementoInterface saveState() {
        return newMemento(_font, _color, _background,
                          _colorPriority, _backgroundPriority);
    } // saveState

    public final void disposeMemento(final ContextMementoInterface aMemento) {
        // The memento goes back to the pool and its fields are overwritten when newMemento next
        // reuses it, so the caller must drop it.
        _mementos.push(aMemento);
    } // disposeMemento

    private final ContextMementoInterface newMemento(final FontInterface aFont,
                                                     final ColorInterface aColor,
                                                     final ColorInterface aBackground,
                                                     final int aColorPriority,
                                                     final int aBackgroundPriority) {
        // Reuse keeps drawing from allocating a memento per glyph.
        if (_mementos.isEmpty()) {
            return new ContextMemento(aFont, aColor, aBackground,
                                      aColorPriority, aBackgroundPriority);
        }
        final ContextMementoInterface theMemento =
            (ContextMementoInterface) _mementos.pop();

        theMemento.set(aFont, aColor, aBackground,
                       aColorPriority, aBackgroundPriority);
        return theMemento;
    } // newMemento


    /*
     * FLY-WEIGHT REGISTRIES:
     */

    public final Hashtable[] getFlyWeightRegistryForChar() {
        return _flyWeightRegistryForChar;
    } // getFlyWeightRegistryForChar

    public final Hashtable getFlyWeightRegistryForString() {
        return _flyWeightRegistryForString;
    } // getFlyWeightRegistryForString

    public final Hashtable getFlyWeightRegistryForKeyWord() {
        return _flyWeightRegistryForKeyWord;
    } // getFlyWeightRegistryForKeyWord


    /*
     * POOLS: a recycled object is given new values before it is returned.
     */

    public final Point newPoint() {
        if (_points.isEmpty()) {
            return new Point();
        }
        final Point thePoint = (Point) _points.pop();

        // Reset so a recycled point matches a new Point().
        thePoint.setLocation(0, 0);
        return thePoint;
    } // newPoint

    public final void disposePoint(final Point aPoint) {
        _points.push(aPoint);
    } // disposePoint

    public final PositionToFather newPositionToFather() {
        if (_positionsToFather.isEmpty()) {
            return new PositionToFather();
        }
        return (PositionToFather) _positionsToFather.pop();
    } // newPositionToFather

    public final void disposePositionToFather(final PositionToFather aPosition) {
        _positionsToFather.push(aPosition);
    } // disposePositionToFather

    /**
     * The callers give the shift from the previous position through
     * <tt>setDx</tt> and <tt>setDy</tt>.
     */
    public final PositionToBrother newPositionToBrother(final Position aPosition) {
        if (_positionsToBrother.isEmpty()) {
            return new PositionToBrother(0, 0);
        }
        final PositionToBrother thePosition =
            (PositionToBrother) _positionsToBrother.pop();

        // Reset to 0 to match new PositionToBrother(0, 0).
        thePosition.setDx(0);
        thePosition.setDy(0);
        return thePosition;
    } // newPositionToBrother

    public final void disposePositionToBrother(final PositionToBrother aPosition) {
        _positionsToBrother.push(aPosition);
    } // disposePositionToBrother

    public final LazyDecalage newLazyDecalage(final GlyphInterface aFather) {
        // No decalage is given, so it is passed as null.
        return newLazyDecalage(aFather, null);
    } // newLazyDecalage

    public final LazyDecalage newLazyDecalage(final GlyphInterface aFather,
                                              final DecalageInterface aDecalage) {
        if (_lazyDecalages.isEmpty()) {
            return new LazyDecalage(aFather, aDecalage);
        }
        final LazyDecalage theDecalage = (LazyDecalage) _lazyDecalages.pop();

        theDecalage.init(aFather, aDecalage);
        return theDecalage;
    } // newLazyDecalage

    public final void disposeLazyDecalage(final LazyDecalage aDecalage) {
        _lazyDecalages.push(aDecalage);
    } // disposeLazyDecalage

    public final LazyDecalageToBrother newLazyDecalageToBrother(
        final GlyphInterface aFather,
        final GlyphInterface aBrother,
        final DecalageInterface aDecalage) {
        if (_lazyDecalagesToBrother.isEmpty()) {
            return new LazyDecalageToBrother(aFather, aBrother, aDecalage);
        }
        final LazyDecalageToBrother theDecalage =
            (LazyDecalageToBrother) _lazyDecalagesToBrother.pop();

        theDecalage.init(aFather, aBrother, aDecalage);
        return theDecalage;
    } // newLazyDecalageToBrother

    public final void disposeLazyDecalageToBrother(final LazyDecalageToBrother aDecalage) {
        _lazyDecalagesToBrother.push(aDecalage);
    } // disposeLazyDecalageToBrother

    public final LazyDistance newLazyDistance(final GlyphInterface aGlyph,
                                              final DistanceInterface aDistance,
                                              final DecalageInterface aDecalage) {
        if (_lazyDistances.isEmpty()) {
            return new LazyDistance(aGlyph, aDistance, aDecalage);
        }
        final LazyDistance theDistance = (LazyDistance) _lazyDistances.pop();

        theDistance.init(aGlyph, aDistance, aDecalage);
        return theDistance;
    } // newLazyDistance

    public final void disposeLazyDistance(final LazyDistance aDistance) {
        _lazyDistances.push(aDistance);
    } // disposeLazyDistance

    /**
     * The pair has no path: the glyph itself is the target.
     */
    public final PairGlyphPath newPairGlyphPath(final GlyphInterface aGlyph) {
        if (_pairGlyphPaths.isEmpty()) {
            return new PairGlyphPath(aGlyph);
        }
        final PairGlyphPath thePair = (PairGlyphPath) _pairGlyphPaths.pop();

        thePair.setGlyph(aGlyph);
        // The path is cleared so a recycled pair matches a new pair of the glyph alone.
        thePair.setPath(null);
        return thePair;
    } // newPairGlyphPath

    public final void disposePairGlyphPath(final PairGlyphPath aPair) {
        _pairGlyphPaths.push(aPair);
    } // disposePairGlyphPath

    public final Modification newModification() {
        return newModification(ModificationStatus.NONE);
    } // newModification

    public final Modification newModification(final ModificationStatus aStatus) {
        if (_modifications.isEmpty()) {
            return new Modification(aStatus);
        }
        final Modification theModification = (Modification) _modifications.pop();

        theModification.init(aStatus);
        return theModification;
    } // newModification

    public final void disposeModification(final Modification aModification) {
        _modifications.push(aModification);
    } // disposeModification


    /*
     * ERROR CHAIN: errors go on to the facade.
     */

    public final boolean canHandleError() {
        // The context handles no error, so every error goes on to the next handler.
        return false;
    } // canHandleError

    public final boolean hasNextErrorHandler() {
        // After dispose the facade is null and the chain ends here.
        return _facade != null;
    } // hasNextErrorHandler

    public final ErrorHandlerInterface getNextErrorHandler() {
        return _facade;
    } // getNextErrorHandler


    /*
     * DISPOSE:
     */

    /**
     * Drops the pools, the registries and the facade: the context is
     * unusable afterwards.
     */
    public void dispose() {
        // Any later new or dispose call fails on a null pool; the font and colors are kept.
        // ASCIIContext calls this after clearing its own fields.
        _mementos = null;
        _points = null;
        _positionsToFather = null;
        _positionsToBrother = null;
        _lazyDecalages = null;
        _lazyDecalagesToBrother = null;
        _lazyDistances = null;
        _pairGlyphPaths = null;
        _modifications = null;
        _flyWeightRegistryForChar = null;
        _flyWeightRegistryForString = null;
        _flyWeightRegistryForKeyWord = null;
        _facade = null;
    } // dispose

} // Context
