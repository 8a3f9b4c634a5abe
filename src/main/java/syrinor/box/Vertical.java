package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.internal.VectorGlyph;

/**
 * Vertical list: its children one under the other, left justified unless
 * told otherwise; it enters by its first child and exits by its last one.
 */
public class Vertical extends VerticalAbstract {

    /**
     *  The children
     */
    private VectorGlyph _children = new VectorGlyph(5, 5);

    /**
     * Creates a <code>Vertical</code> glyph with no indentation and no interline.
     */
    public Vertical() {
        // No indentation and no interline; left justified.
        this(0, 0);
    }

    /**
     * Creates a <code>Vertical</code> glyph.
     * @param indent the indentation of the lines after the first, in blank tenths.
     * @param interline the space between lines, in blank tenths.
     */
    public Vertical(final int indent, final int interline) {
        // Plain ints are taken as blank tenths.
        this(new Measure(indent, UnitInterface.BLANK_TENTH),
             new Measure(interline, UnitInterface.BLANK_TENTH));
    }

    /**
     * Creates a left justified <code>Vertical</code> glyph.
     * @param indent the indentation of the lines after the first.
     * @param interline the space between lines.
     */
    public Vertical(final MeasureInterface indent, final MeasureInterface interline) {
        this(indent, interline, Justification.LEFT);
    }

    /**
     * Creates a <code>Vertical</code> glyph.
     * @param indent the indentation of the lines after the first.
     * @param interline the space between lines.
     * @param justification of the lines.
     */
    public Vertical(final MeasureInterface indent, final MeasureInterface interline,
                    final Justification justification) {
        super(indent, interline, justification);
    }

    /**
     * Deep copy. clone all its children.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone shares the children list, so it is replaced before any child is added.
        // Otherwise the copies would go into the original's list.
        Vertical glyph = (Vertical) super.clone();
        // The copy gets its own list, filled with copies of the children.
        glyph._children = new VectorGlyph(numberOfChildren(), 5);
        for (int i = 0, last = numberOfChildren(); i < last; i++) {
            // Each child is cloned, so the copy and the original share no glyph.
            glyph.addChild((GlyphInterface) getChild(i).clone());
        }
        return glyph;
    }

    public final GlyphInterface getChild(final int i) {
        return _children.elementAt(i);
    }

    public final void insertChild(final int pos, final GlyphInterface child) {
        // The superclass and the list are updated at the same position; they must stay in step in
        // every mutator.
        super.insertChild(pos, child);
        _children.insertElementAt(child, pos);
    }

    public final int numberOfChildren() {
        return _children.size();
    }

    public final void removeChild(final int pos) {
        super.removeChild(pos);
        _children.removeElementAt(pos);
    }

    public final void replaceChild(final int pos, final GlyphInterface child) {
        super.replaceChild(pos, child);
        _children.setElementAt(child, pos);
    }
}
