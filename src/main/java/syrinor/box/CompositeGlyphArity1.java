/*
 * Holds at most one child in a single field, so every child index is ignored and the child count
 * is either 0 or 1.
 */
package syrinor.box;

import syrinor.path.SelectionPathInterface;

/**
 * The abstract class from which all GlyphInterface compositions
 * (ie. with arity 1) must extend.
 *
 * Implements the GlyphInterface interface.
 *
 * @see GlyphAbstract
 */

public abstract class CompositeGlyphArity1 extends CompositeGlyph
{
    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/CompositeGlyphArity1.java,v $ "
        + "$revision$ $Date: 2001/04/11 13:21:05 $ "
        + "Copyright 1998 INRIA.";

    /** @serial */
    private GlyphInterface _child = null;

    public Object clone() throws CloneNotSupportedException
    {
        CompositeGlyphArity1 anObject =
            (CompositeGlyphArity1)super.clone();

        // The copy gets a clone of the child through addChild; when there is no child, the copy's
        // field is set to null.
        if (_child != null) {
            anObject.addChild( (GlyphInterface)_child.clone() );
        }
        else {
            anObject._child = null;
        }

        return anObject;
    }

    protected final SelectionPathInterface downInSelection
        ( SelectionPathInterface currentCompo ) {
        SelectionPathInterface sonCompo = null;

        int n = currentCompo.numberOfChildren();

        // Goes down to the last child of the selection path, or gives null when the path has no
        // children.
        if ( n > 0 ) {
            sonCompo = currentCompo.getChild( n - 1 );
        }

        return sonCompo;
    }

    public final GlyphInterface getChild(int anIndex) {
        // Any index returns the single child, or null when there is none.
        return _child;
    }

    public final void insertChild(int anIndex, GlyphInterface aGlyph)
    {
        _child = aGlyph;
        super.insertChild( anIndex, aGlyph );
    }

    public final int numberOfChildren() {

        if (_child != null) {
            return 1;
        }

        return 0;
    }

    public final void removeChild(int anIndex) {
        // The parent version runs first, while getChild still returns the old child, so that
        // child's parent link is the one cleared.
        super.removeChild(anIndex);
        _child = null;
    }

    public final void replaceChild(int anIndex, GlyphInterface newContent)
    {
        // Runs before the field changes so the parent version clears the old child's link and not
        // the new one's.
        super.replaceChild(anIndex, newContent);
        _child = newContent;
    }

} // end of CompositeGlyphArity1
