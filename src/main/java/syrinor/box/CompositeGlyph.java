/*
 * Keeps a glyph's computed size and gives its subclasses the shared handling of children: how
 * paths are built, how children are found by index, how parent links are set, and how children are
 * written out. Subclasses hold the children and answer getChild and numberOfChildren, and the
 * methods here use only those two. The insert, remove and replace methods here change only parent
 * links, so a subclass that overrides them must also call these versions. A size change goes
 * through resetSize, which records the old size in the glyph's modification.
 */
package syrinor.box;

import syrinor.format.ModificationInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;
import syrinor.path.LinearPath;
import syrinor.path.PathInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * The abstract class from which all GlyphInterface compositions
 * (ie. with arity != 0) must extend.
 *
 * Implements the GlyphInterface interface
 *
 * @see GlyphInterface
 * @see GlyphAbstract
 */

public abstract class CompositeGlyph extends Glyph
{
    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/CompositeGlyph.java,v $ "
        + "$revision$ $Date: 2001/03/23 14:58:10 $ "
        + "Copyright 1998 INRIA.";

    /**
     * The size value of this glyph.
     * @serial
     */
    private Dimension _size;

    protected CompositeGlyph() {
        super();
        // A null size means the first call to resetSize records nothing and only stores the new
        // size.
        _size = null;
    }

    protected PathInterface computePathTo(GlyphInterface sonGlyph,
                                          PathInterface currentComposition) {
        // Builds the path one step at a time, from the leaf up to the root: each level puts its
        // own child index in front of the path built so far. If sonGlyph is not a child, indexOf
        // gives -1 and that index goes into the path.
        PathInterface sonCompo = new LinearPath( indexOf(sonGlyph) );

        if ( currentComposition != null )
            sonCompo.addChild( currentComposition );

        return getParent().computePathTo( this, sonCompo );
    }

    public final Dimension getSizeValue() {
        return _size;
    }

    public int indexOf(GlyphInterface aGlyph) {

        int anIndex = 0;

        for (;
             anIndex < numberOfChildren();
             anIndex++) {
            // Children are compared by identity, not with equals, and the first match wins.
            if (getChild(anIndex) == aGlyph) {
                return anIndex;
            }
        }

        return -1;
    }

    public void insertChild(int anIndex, GlyphInterface aGlyph)
    {
        // Only sets the parent link; the subclass stores the child and ignores or uses anIndex.
        aGlyph.setParent(this);
    }

    public void removeChild(int anIndex) {
        // Reads the child through getChild, so a subclass must call this before it drops the
        // child.
        getChild(anIndex).clearParent();
    }

    public void replaceChild(int anIndex, GlyphInterface newContent)
    {
        getChild(anIndex).clearParent();
        newContent.setParent(this);
    }

    public final void resetSize(Dimension aSize, ContextInterface gc){
        if ( _size != null ){
            // The old size is recorded only when a size already existed and the new one has a
            // different shape; the first size ever set records nothing.
            if ( ! _size.sameShape( aSize ) ){
                ModificationInterface aModification = getModification();
                if ( ! aModification.isModified() ){
                    // When the current modification is not marked as modified, a new one is
                    // created from gc and attached, and the old size is recorded there.
                    aModification = gc.newModification();
                    setModification( aModification );
                }
                aModification.setSize( getSizeValue() );
            }
        }
        _size = aSize;
    }

    public final void setSize(Dimension aSize){
        // Unlike resetSize, stores the size without recording any modification.
        _size = aSize;
    }

    public String toString() {
        StringBuffer aBuffer = new StringBuffer(super.toString());

        int n = numberOfChildren();

        // Two children give the parent text followed by {0:a,1:b}; with no children no braces are
        // added.
        if (n != 0) {
            aBuffer.append("{");
            boolean first = true;

            for (int i = 0; i < n; i++) {

                if (first) {
                    first = false;
                }
                else {
                    aBuffer.append(",");
                }

                aBuffer.append(i).append(":")
                       .append(getChild(i).toString());
            }

            aBuffer.append("}");
        }

        return aBuffer.toString();
    }

    protected boolean writeExtrinsicState(Writer aWriter,
                                          String newLine)
         throws IOException
    {
        boolean closed = super.writeExtrinsicState(aWriter, newLine);

        int n = numberOfChildren();

        if (n != 0) {
            // The parent call reports whether the start tag is already closed; if it is not, it is
            // closed here before the children are written inside it. A line feed is written
            // whenever newLine is not null, not the newLine string itself.
            if ( !closed ){
                aWriter.write(">");
                if (newLine != null) {
                    aWriter.write("\n");
                }
            }
            // The result is true whenever the glyph has at least one child; otherwise it is the
            // parent's result.
            closed = true;

            for (int i = 0; i < n; i++) {
                getChild(i).writeState(aWriter, newLine);
            }
        }

        return closed;
    }

    public boolean writeXHTMLExtrinsicState(Writer aWriter,
                                            String newLine)
         throws IOException {
        boolean closed = super.writeXHTMLExtrinsicState(aWriter, newLine);

        int n = numberOfChildren();

        if (n != 0) {
            // Same steps as writeExtrinsicState, but the children write their XHTML form.
            if( closed == false ) {
                aWriter.write(">");
                if (newLine != null) {
                    aWriter.write("\n");
                }
            }
            closed = true;
            for (int i = 0; i < n; i++) {
                getChild(i).writeXHTMLState(aWriter, newLine);
            }
        }

        return closed;
    }
} // end of the class CompositeGlyph
