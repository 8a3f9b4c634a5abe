/*
 * Wraps one glyph and, after each of its draw methods, outlines the clip area in a highlight
 * color. Rendering and path building are passed to the wrapped glyph and the parent, so the
 * wrapper changes neither. The color is looked up by name through a deferred color owned by this
 * glyph, and setColor can replace it. When saved, only the wrapped glyph's state is written.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;

import java.io.IOException;
import java.io.Writer;

public final class DebugRefreshZone
    extends DecoratedGlyph
    implements ColorOwnerInterface
{
    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/DebugRefreshZone.java,v $ "
        + "$revision$ $Date: 2001/03/23 14:58:11 $ "
        + "Copyright 1998 INRIA.";

    /** @serial */
    private ColorInterface _highlightColor;

    public DebugRefreshZone(GlyphInterface aGlyph
                            , String colorName) {
        super(aGlyph);
        _highlightColor = new ColorDefered(colorName,
                                           new ColorInitializer(this));
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugRefreshZone anObject =
            (DebugRefreshZone)super.clone();

        // Builds a new deferred color with the same name whose owner is the copy, instead of
        // keeping a color tied to the original.
        anObject._highlightColor = new ColorDefered(_highlightColor.getName(),
                                              new ColorInitializer(anObject));

        return anObject;
    }

    public final PathInterface computePathTo
        ( GlyphInterface sonGlyph
          , PathInterface currentComposition
            ) {
        // Passes currentComposition up unchanged, so this wrapper adds no step to selection paths,
        // unlike CompositeGlyph which adds a child index.
        return getParent().computePathTo( this, currentComposition );
    }

    public final boolean draw2D(ContextInterface gc,
                                Transformer transfo,
                                Rectangle clip,
                                Rectangle scratch) {
        // Render the glyph
        boolean anUpdate = super.draw2D(gc, transfo, clip, scratch);

        // Display additional stuff
        highlightZone(gc, transfo, clip, scratch);

        // The outline is drawn after the wrapped glyph, so it sits on top; the update flag from
        // the wrapped glyph's drawing is returned unchanged.
        return anUpdate;
    }

    public final boolean draw2D(ContextInterface gc,
                                Transformer transfo,
                                SelectionPathInterface compo,
                                Rectangle clip,
                                Rectangle scratch) {
        // Render the glyph
        boolean anUpdate = super.draw2D(gc, transfo, compo, clip, scratch);

        // Display additional stuff
        highlightZone(gc, transfo, clip, scratch);

        return anUpdate;
    } // end of draw2D

    public final void draw2DClean(ContextInterface gc,
                                  Transformer transfo,
                                  Rectangle clip,
                                  Rectangle scratch) {
        // Render the glyph
        super.draw2DClean(gc, transfo, clip, scratch);

        // Display additional stuff
        highlightZone(gc, transfo, clip, scratch);
    }

    /**
     * Same as the other draw methods: the wrapped glyph is drawn first with its selection, then
     * the outline is drawn.
     */
    public final void draw2DClean(ContextInterface gc,
                                  Transformer transfo,
                                  SelectionPathInterface compo,
                                  Rectangle clip,
                                  Rectangle scratch) {
        // Render the glyph
        super.draw2DClean(gc, transfo, compo, clip, scratch);

        // Display additional stuff
        highlightZone(gc, transfo, clip, scratch);
    } // end of draw2DClean

    public String getName() {
        // Returns no name.
        return null;
    }

    private final void highlightZone(ContextInterface gc,
                               Transformer transfo,
                               Rectangle clip,
                               Rectangle scratch) {
        // Display the surrounding box
        scratch.setBounds(clip);
        // Copies the clip into scratch and maps it through the transformer, so clip itself is left
        // unchanged and scratch is overwritten.
        transfo.applyTo(scratch);
        // Width and height are reduced by one so the outline fits inside the zone: a zone 10 wide
        // starting at x passes width 9.
        gc.drawRectangle(scratch.getX(), scratch.getY(),
                         scratch.getWidth()-1, scratch.getHeight()-1,
                         _highlightColor);
    } // end of highlightZone

    public final void setColor(ColorInterface aColor) {
        _highlightColor = aColor;
    }

    public final String toString() {
        StringBuffer aBuff = new StringBuffer();

        aBuff.append( "DebugRefreshZone<" );

        aBuff.append( super.toString() );

        aBuff.append( '>' );

        return aBuff.toString();
    }

    public final void writeState(Writer aWriter, String newLine)
         throws IOException {
        // Save as Glyph under
        if( getComponent() != null ) {
            // Writes only the wrapped glyph's state, so the debug wrapper leaves no trace in the
            // saved output. Nothing is written when there is no wrapped glyph.
            getComponent().writeState(aWriter, newLine);
        }
    } // end of writeState
} // end of the class DebugRefreshZone
