package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.internal.VectorGlyph;

/**
 * Implementation of a  Vertical glyph that put one below
 * the other one.
 */



public final class Below extends VerticalAbstract {
    public static final String VERSION_ID = "@(#) $Source: /net/repohost/CVSROOT/syrinor/java/box/Below.java,v $ $revision$ $Date: 2001/03/23 14:58:09 $ Copyright 1998 Example Institute.";

    /**
     * The unique children.
     */
    private VectorGlyph _children = new VectorGlyph(5, 5);

    public Below() {
        // The default is centred with zero measures and FIRST as both policies, unlike Above's
        // LAST.
        this(Justification.CENTER);
    }

    /**
     * Creates a <code>Below</code> object with a horizontal upper
     * bound and a measured blank shift in tenth of text blank between
     * children.
     *
     * @param maxWidth available horizontal space to make children of
     *      the lines equal.
     * @param horizontalBlanksBetweenLines measured blank before all the
     *      children of the next line.
     */
    public Below(final int maxWidth, final int horizontalBlanksBetweenLines) {
        // Integer sizes become blank-tenth measures; both policies are FIRST.
        this(new Measure(maxWidth, UnitInterface.BLANK_TENTH),
             new Measure(horizontalBlanksBetweenLines, UnitInterface.BLANK_TENTH),
             Justification.CENTER, EntryExitPolicy.FIRST, EntryExitPolicy.FIRST);
    }

    public Below(final int maxWidth, final int horizontalBlanksBetweenLines,
            final Justification justification,
            final EntryExitPolicy entryPolicy, final EntryExitPolicy exitPolicy) {

        super(new Measure(maxWidth, UnitInterface.BLANK_TENTH),
              new Measure(horizontalBlanksBetweenLines, UnitInterface.BLANK_TENTH), justification, entryPolicy, exitPolicy);
    }

    /**
     * Creates a <code>Below</code> object with a horizontal measured upper
     * bound and a measured blank shift between all the
     * children.
     *
     * @param maxWidth the available measured horizontal space to make
     *      children of the lines equal.
     * @param horizontalBlanksBetweenLines measured blank before all the
     *      children of the next line.
     */
    public Below(final MeasureInterface maxWidth,
            final MeasureInterface horizontalBlanksBetweenLines) {
        this(maxWidth, horizontalBlanksBetweenLines, Justification.CENTER,
             EntryExitPolicy.FIRST, EntryExitPolicy.FIRST);
    }

    /**
     * Creates a Below glyph with a given justification.
     *
     * @param maxWidth the available measured horizontal space to make
     *      children of the lines equal.
     * @param horizontalBlanksBetweenLines measured blank before all the
     *      children of the next line.
     * @param justification the justification of the lines.
     * @param entryPolicy the entry policy of this glyph.
     * @param exitPolicy the exit policy of this glyph.
     */
    public Below(final MeasureInterface maxWidth,
            final MeasureInterface horizontalBlanksBetweenLines, final Justification justification,
                final EntryExitPolicy  entryPolicy, final EntryExitPolicy exitPolicy) {

        super(maxWidth, horizontalBlanksBetweenLines,justification, entryPolicy,  exitPolicy);
    }

    /**
     * Creates a <code>Below</code> object with a justification. The
     * measures given for the free space and the blank space between
     * the children are 0.
     *
     * @param justification the justification of the lines.
     */
    public Below(final Justification justification) {
       // Both measures are 0 blank tenths.
       this(new Measure(0, UnitInterface.BLANK_TENTH),
            new Measure(0, UnitInterface.BLANK_TENTH),
               justification, EntryExitPolicy.FIRST,  EntryExitPolicy.FIRST);
    }

    /**
     * @return a clone copy of this.
     */
    public final Object clone() throws CloneNotSupportedException {
	    // super.clone() shares the list reference; a new list is assigned before children are
	    // added.
	    Below glyph = (Below) super.clone();

        // Copy the list.
        glyph._children = new VectorGlyph(numberOfChildren(), 5);

        // Clones all the children.
        for (int i = 0, last = numberOfChildren(); i < last; i++) {
            // Children are cloned one by one, so the copy and this glyph share no child.
            glyph.addChild((GlyphInterface) getChild(i).clone());
        }
        return glyph;
    }

    /**
     * @return the child which number is given.
     *
     * @param i number of wanted child (0 for the first one).
     */
    public final GlyphInterface getChild(final int i) {
        return _children.elementAt(i);
    }


    /**
     * Get the name corresponding to this glyph,
     * Used to write the tree of glyphs in XML.
     * @return name of this glyph to get a rebuilding process easy.
     */
    protected String getName() {
        // This name is written into the XML tree and used when rebuilding.
        return "Below";
    }
    /**
     * Add a child.
     *
     * @param pos position of the inserted child.
     * @param child the inserted child.
     */
    public final void insertChild(final int pos,
    final GlyphInterface child) {
        // super is updated before the local list at the same index, which keeps both orders equal.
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
     *
     * @param pos position of the removed child.
     */
    public final void removeChild(final int pos) {
        // Removal is done in the same order as insertion, against the same index.
        super.removeChild(pos);
        _children.removeElementAt(pos);
    }

    /**
     * Replace the child at the given position.
     *
     * @param pos the position of the replaced child.
     * @param child the new child.
     */
    public final void replaceChild(final int pos,final GlyphInterface child) {
        // The slot is replaced in both views at pos, so the count does not change.
        super.replaceChild(pos, child);
        _children.setElementAt(child, pos);
    }


}
