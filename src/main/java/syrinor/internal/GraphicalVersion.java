package syrinor.internal;

import syrinor.box.GlyphInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.AWTResourceFactory;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.ResourceFactoryInterface;

import java.net.URL;

/**
 * This class is associated to the version of the toolkit dedicated to
 * interactive display: formatting is incremental, and a glyph is sized once
 * all its children are formatted, as for printing and text.
 * <p>
 */

final class GraphicalVersion extends AvailableVersion {
    
    /*
     * CONSTRUCTOR:
     */
    
    /**
     * Construct the version.
     */

    public GraphicalVersion() {
        // The name given to the superclass identifies this version among the available ones.
        super("Graphical");
    } // GraphicalVersion
    
    /**
     * Used only by clone, so every copy is made for one given context.
     */
    private GraphicalVersion(final GraphicalVersion aVersion,
                             final ContextInterface aContext) {
        super(aVersion, aContext);
    } // GraphicalVersion

    /**
     * Each facade gets its own copy, bound to its context by setContext.
     */
    public final AvailableVersion clone(final ContextInterface aContext) {
        return new GraphicalVersion(this, aContext);
    } // clone
    
    /*
     * INTERFACE:
     */
    
    public final void draw(final GlyphInterface aGlyph,
                           final Transformer aTransformer,
                           final SelectionPathInterface aSelectionPath,
                           final Rectangle aRefreshZone,
                           final Rectangle aBoundingBox) {
        // The glyph draws itself with the context this copy was bound to by clone.
        aGlyph.draw2D(getContext(), aTransformer, aSelectionPath,
                      aRefreshZone, aBoundingBox);
    } // draw

    /**
     * A stop thrown while formatting is caught here, so callers never see
     * StopFormattingSonsException from format.
     */
    public final void format(final GlyphInterface aGlyph,
                             final FontMetricInterface aFontMetric,
                             final AlternativeInterface anAlternative,
                             final DistanceInterface aDistance) {
        try {
            // The incremental strategies record the old origins and sizes, from which the facade
            // computes the damaged zone. The size estimation stays inactive: improving it sizes the
            // parent till the rank of the son just formatted, while a fraction, a script or an under
            // script reads the size of every son, the later ones not formatted yet.
            aGlyph.format2D(getContext(), aFontMetric, anAlternative,
                            aDistance,
                            StrategyImproveSizeEstimation.INACTIVE,
                            getStrategySetOriginIncremental(),
                            getStrategySetSizeIncremental(), false);
        } catch (StopFormattingSonsException e) {
            // Expected with incremental formatting: a stop that no glyph caught ends the pass,
            // and what is formatted so far keeps its layout.
        }                          
    } // format

    /**
     * Width in the units of the AWT font metrics, as for printing.
     */
    public final int getDefaultFormattingWidth() {
        return 700;
    } // getDefaultFormattingWidth

    public final ResourceFactoryInterface newResourceFactory(
        final ErrorHandlerInterface anErrorHandler,
        final URL aPortableFontUrl) {
        // A new factory on each call; the error handler and the portable font URL are passed on as
        // given.
        return new AWTResourceFactory(anErrorHandler, aPortableFontUrl);
    } // newResourceFactory

    /**
     * Runs the same pass as format; which branches are formatted depends on the dirty marks the
     * glyphs carry.
     */
    public final void reFormat(final GlyphInterface aGlyph,
                               final FontMetricInterface aFontMetric,
                               final AlternativeInterface anAlternative,
                               final DistanceInterface aDistance) {
        // Only the dirty branches are formatted again; clean children are skipped by their parent.
        format(aGlyph, aFontMetric, anAlternative, aDistance);
    } // reFormat

} // GraphicalVersion
