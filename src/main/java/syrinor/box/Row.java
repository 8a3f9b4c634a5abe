package syrinor.box;

/**
 * MathML mrow: a paragraph under its MathML name, its children from left to
 * right, on further lines when they pass the formatting width.
 */
public class Row extends Paragraph {

    public Row() {
        super();
    }

    /**
     * @param interWord the blank between two children, in blank tenths.
     * @param indent the indentation of the lines after the first, in blank tenths.
     * @param interline the space between lines, in blank tenths.
     */
    public Row(int interWord, int indent, int interline) {
        super(interWord, indent, interline);
    }

    /**
     * Inside MathML, where mrow comes from, it is written as mrow; elsewhere as the Row element.
     */
    public String getName() {
        // A root-less Row is named "Row" even when it is a MathML glyph.
        return ((getParent() != null) && isMathMlGlyph()) ? "mrow" : "Row";
    }

    public String getXHTMLName() {
        // In XHTML it is always mrow.
        return "mrow";
    }
}
