/*
 * Binds the toolkit's drawing, formatting and resource creation to the printing back end. Drawing
 * and formatting are handed to the glyph's own 2D methods together with the context returned by
 * getContext(), and fonts and other resources come from an AWTResourceFactory. Formatting always
 * runs as a single non-incremental pass, so reFormat does exactly the same work as format. A copy
 * tied to another context can only be made through clone, since the copy constructor is private.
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
import syrinor.resource.AWTResourceFactory;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.ResourceFactoryInterface;

import java.net.URL;

/**
 * This class is associated to the version of the toolkit dedicated to
 * printing.
 * <p>
 */

final class PrintingVersion extends AvailableVersion {
    
    /*
     * CLASS VARIABLES:
     */

    /**
     * Identify the different versions with <tt>SCCS</tt>.
     */
    public static final String VERSION_ID =
        "@(#) $Source: /net/repo/CVSROOT//syrinor/java/internal/AvailableVersion.java,v $ $revision$ $Date: 1999/03/18 12:40:54 $ Copyright 1998 Example Institute." ;

    /*
     * CONSTRUCTOR:
     */
    
    /**
     * Construct the version.
     */

    public PrintingVersion() {
        // The string given to the superclass identifies this version; TextualVersion passes its
        // own string the same way.
        super("Printing");
    } // PrintingVersion
    
    private PrintingVersion(final PrintingVersion aVersion,
                            final ContextInterface aContext) {
        super(aVersion, aContext);
    } // PrintingVersion

    /**
     * Returns a new PrintingVersion built from this one and the given context, so the copy keeps
     * the printing behaviour of draw, format and newResourceFactory.
     */
    public final AvailableVersion clone(final ContextInterface aContext) {
        return new PrintingVersion(this, aContext);
    } // clone
    
    /*
     * INTERFACE:
     */
    
    public final void draw(final GlyphInterface aGlyph,
                           final Transformer aTransformer,
                           final SelectionPathInterface aSelectionPath,
                           final Rectangle aRefreshZone,
                           final Rectangle aBoundingBox) {
        // Printing needs no extra step here: the glyph draws itself, receiving the transformer,
        // selection path, refresh zone and bounding box unchanged.
        aGlyph.draw2D(getContext(), aTransformer, aSelectionPath,
                      aRefreshZone, aBoundingBox);
    } // draw

    public final void format(final GlyphInterface aGlyph,
                             final FontMetricInterface aFontMetric,
                             final AlternativeInterface anAlternative,
                             final DistanceInterface aDistance) {
        // format2D declares StopFormattingSonsException, but with the non-incremental settings
        // below it is turned into an ImplementationError, so callers of format never receive it.
        try {
            // Size estimation is off and the non-incremental origin and size strategies are used,
            // so the whole glyph is laid out in this one call.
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
        // A fixed value that does not depend on the font metric or the glyph; TextualVersion
        // returns 80 instead.
        return 700;
    } // getDefaultFormattingWidth

    public final ResourceFactoryInterface newResourceFactory(
        final ErrorHandlerInterface anErrorHandler,
        final URL aPortableFontUrl) {
        // Each call builds a new factory, passing the error handler and portable font URL through
        // unchanged.
        return new AWTResourceFactory(anErrorHandler, aPortableFontUrl);
    } // newResourceFactory

    public final void reFormat(final GlyphInterface aGlyph,
                               final FontMetricInterface aFontMetric,
                               final AlternativeInterface anAlternative,
                               final DistanceInterface aDistance) {
        // Since formatting is never incremental here, reformatting simply repeats the full format
        // with the same arguments.
        format(aGlyph, aFontMetric, anAlternative, aDistance);
    } // reFormat

} // PrintingVersion
