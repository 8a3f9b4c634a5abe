package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.internal.VectorGlyph;

/**
 * Implementation of a particular Vertical glyph that put one above
 * the other one.
 */



public final class Above extends VerticalAbstract {
    public static final String VERSION_ID = "@(#) $Source: /net/repohost/CVSROOT/syrinor/java/box/Above.java,v $ $revision$ $Date: 2001/03/23 14:58:08 $ Copyright 1998 Example Institute.";

    /**
     *  The unique children
     */
    private VectorGlyph _children = new VectorGlyph(5, 5);

    /**
     * Creates a <code>Above</code> glyph with center justification, and
     * with 0.0 blank tenth interline and horizontal maximal space.
     */
    public Above() {
        // The default uses zero space and zero interline in blank tenths, with LAST as both entry
        // and exit policy.
        this(Justification.CENTER);
    }

    /**
     * Create a new <code>Above</code> object.
     * @param space original horizontal space, in blank tenths.
     * @param blank tenth interline between lines.
     */
    public Above(final int space, final int blank) {
            // Integer sizes are wrapped as blank-tenth measures; justification is centred and both
            // policies are LAST.
            this(new Measure(space, UnitInterface.BLANK_TENTH),
                 new Measure(blank, UnitInterface.BLANK_TENTH),
                 Justification.CENTER,EntryExitPolicy.LAST,EntryExitPolicy.LAST);
    }

    /**
     * Creates a <code>Above</code> glyph.
     * @param space class attribute defining the space in the text to
     * make each lines equals.
     * @param blank blank shift between the children of the lines.
     * @param justification between lines.
     * @param entryPolicy the entry policy of this glyph
     * @param exitPolicy the exit policy of this glyph
     */
    public Above(final int space, final int blank,
            final Justification justification, final EntryExitPolicy entryPolicy,
            final EntryExitPolicy exitPolicy) {
        super(new Measure(space, UnitInterface.BLANK_TENTH),
              new Measure(blank, UnitInterface.BLANK_TENTH), justification,
              entryPolicy, exitPolicy);
    }

    /**
     * Creates a new <code>Above</code> object where the blank between
     * line is in a given measurable <code>MeasureInterface</code> unit.
     * @param       maxWidth maximum width that will be available to make
     *      lines equal.
     * @param blank       measured blank-shift between lines.
     */
    public Above(final MeasureInterface maxWidth, final MeasureInterface blank) {
    	this(maxWidth,blank,Justification.CENTER,
    	        EntryExitPolicy.LAST,EntryExitPolicy.LAST);
    }

    /**
     * Creates an <code>Above</code> glyph.
     * @param maxWidth the <code>MeasureInterface</code> defining
     *      a max width of this <code>Above</code> to make
     *      lines equals.
     * @param blank blank shift between the children of the lines.
     * @param justification between lines.
     * @param entryPolicy the entry policy of this glyph
     * @param exitPolicy the exit policy of this glyph
     */
    public Above(final MeasureInterface maxWidth, final  MeasureInterface blank,
            final Justification justification, final EntryExitPolicy entryPolicy,
            final EntryExitPolicy exitPolicy) {
    	super(maxWidth, blank, justification, entryPolicy,exitPolicy);
    }

    /**
     * Creates a <code>Above</code> glyph with 0.0 blank tenth
     * interline and horizontal line maximum length.
     * @param justification between lines.
     */
    public Above(final Justification justification) {
        // Both measures start at 0 blank tenths, so lines touch and the horizontal space adds no
        // padding.
        this(new Measure(0, UnitInterface.BLANK_TENTH),
         new Measure(0, UnitInterface.BLANK_TENTH),
                justification, EntryExitPolicy.LAST, EntryExitPolicy.LAST);
    }

    /**
     * Deep copy. clone all its children.
     */
    public final Object clone() throws CloneNotSupportedException {
	    // super.clone() copies the field by reference; the new list below keeps the copy from
	    // editing this glyph's children.
	    Above glyph = (Above) super.clone();
        // Copy the list.
        glyph._children = new VectorGlyph(numberOfChildren(), 5);
        // The count is read from this glyph, not the copy, because the copy's fresh list is still
        // empty here.
        for (int i = 0, last = numberOfChildren(); i < last; i++) {
            // Each child is cloned before it is added, so the copy never shares a child glyph with
            // this one.
            glyph.addChild((GlyphInterface) getChild(i).clone());
        }
        return glyph;
    }

    /**
     * @return the child which number is i (from 0).
     * @param  i the number of the wanted child from 0.
     */
    public final GlyphInterface getChild(final int i) {
        // Index i counts from 0; an index outside 0 to numberOfChildren()-1 fails in the list.
        return _children.elementAt(i);
    }

    /**
     * Get the name corresponding to this glyph,
     * Used to write the tree of glyphs in XML.
     * @return name of this glyph to get a rebuilding process easy.
     */
    protected String getName() {
        // This name is written into the XML tree and must match what rebuilding expects.
        return "Above";
    }

    /**
     * Insert a _child.
     * @param  pos the position of the inserted child.
     * @param  child the inserted child.
     */
    public final void insertChild(final int pos,
            final GlyphInterface child) {
        // The parent's bookkeeping runs first and the local list second; both take the same
        // position, so they stay in step only while every change goes through these methods.
        super.insertChild(pos, child);
        _children.insertElementAt(child, pos);
    }

    /**
     * @return the number of children of this glyph.
     */
    public final int numberOfChildren() {
        return _children.size();
    }

    /**
     * Remove the child at the given position.
     * @param pos the position of the removed child.
     */
    public final void removeChild(final int pos) {
        // Removal mirrors insertion: super first, then the same index here, so both views keep one
        // order.
        super.removeChild(pos);
        _children.removeElementAt(pos);
    }

    /**
     * Replace the child at the given position.
     * @param pos   the position of the replaced child.
     * @param child the new child.
     */
    public final void replaceChild(final int pos,
            final GlyphInterface child) {
        // Replacement keeps the count unchanged; only the slot at pos is swapped in both views.
        super.replaceChild(pos, child);
        _children.setElementAt(child, pos);
    }
}
