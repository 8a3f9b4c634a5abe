/*
 * Binds the toolkit's drawing, formatting and resource creation to textual output. Glyphs draw and
 * format themselves through their 2D methods, receiving the context from getContext(), while
 * resources such as font metrics come from an ASCIIResourceFactory. Formatting is done in one
 * non-incremental pass, which reFormat simply repeats. The constructor is package-private and the
 * copy constructor private, so outside the package new instances come only from clone.
 */
package syrinor.internal;

import syrinor.box.GlyphInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ImplementationError;
import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ASCIIResourceFactory;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.ResourceFactoryInterface;

import java.net.URL;

/**
 * This class is associated to the version of the toolkit dedicated to
 * textual (ASCII) output.
 * <p>
 */
final class TextualVersion extends AvailableVersion {

    /*
     * CLASS VARIABLES:
     */

    /**
     * Identify the different versions with <tt>SCCS</tt>.
     */
    public static final String VERSION_ID =
        "@(#) $Source: /net/repo/CVSROOT//syrinor/java/internal/AvailableVersion.java,v $ $revision$ $Date: 1999/03/18 12:40:54 $ Copyright 1998 Example Institute.";


    /*
     * CONSTUCTOR:
     */

    /**
     * Construct the version.
     */
    TextualVersion() {
        // The string given to the superclass identifies this version, as "Printing" does for
        // PrintingVersion.
        super("Textual");
    } // TextualVersion
    
    private TextualVersion(final TextualVersion aVersion,
                           final ContextInterface aContext) {
        super(aVersion, aContext);
    } // TextualVersion

    /**
     * The copy is again a TextualVersion, so draw, format and newResourceFactory keep their ASCII
     * behaviour under the new context.
     */
    public final AvailableVersion clone(final ContextInterface aContext) {
        return new TextualVersion(this, aContext);
    } // clone

    /*
     * INTERFACE:
     */

    public final void draw(final GlyphInterface aGlyph,
                           final Transformer aTransformer,
                           final SelectionPathInterface aSelectionPath,
                           final Rectangle aRefreshZone,
                           final Rectangle aBoundingBox) {
        // No text-specific work happens here; all arguments go straight to the glyph along with
        // the version's context.
        aGlyph.draw2D(getContext(), aTransformer, aSelectionPath,
                      aRefreshZone, aBoundingBox);
    } // draw

    public final void format(final GlyphInterface aGlyph,
                             final FontMetricInterface aFontMetric,
                             final AlternativeInterface anAlternative,
                             final DistanceInterface aDistance) {
        // With incremental formatting disabled, a StopFormattingSonsException from format2D is
        // treated as a programming error and rethrown as ImplementationError.
        try {
            // Size estimation is inactive and the non-incremental origin and size strategies are
            // used, so the glyph is laid out completely in this call.
            aGlyph.format2D(getContext(), aFontMetric, anAlternative,
                            aDistance,
                            StrategyImproveSizeEstimation.INACTIVE,
                            getStrategySetOriginNoIncremental(),
                            getStrategySetSizeNoIncremental(), false);
        } catch (StopFormattingSonsException e) {
            // Not expected without incremental formatting:
            throw new ImplementationError("Unexpected");
        }                          
    } // format

    public final int getDefaultFormattingWidth() {
        // A constant width; PrintingVersion returns 700 for the same method.
        return 80;
    } // getDefaultFormattingWidth

    public final ResourceFactoryInterface newResourceFactory(
        final ErrorHandlerInterface anErrorHandler,
        final URL aPortableFontUrl) {
        // A new ASCII factory on every call, receiving the error handler and portable font URL
        // unchanged.
        return new ASCIIResourceFactory(anErrorHandler, aPortableFontUrl);
    } // newResourceFactory

    public final void reFormat(final GlyphInterface aGlyph,
                               final FontMetricInterface aFontMetric,
                               final AlternativeInterface anAlternative,
                               final DistanceInterface aDistance) {
        // Reformatting performs the same complete, non-incremental format as a first formatting.
        format(aGlyph, aFontMetric, anAlternative, aDistance);
    } // reFormat

} // TextualVersion
