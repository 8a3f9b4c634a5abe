package syrinor.box;

/**
 * A row of a Table: its cells from left to right, each at the x of its column.
 */
public class TableRow extends Horizontal {

    public TableRow() {
        super();
    }

    /**
     * In a table, cell j starts at the x of column j.
     */
    final int getSonX(int aRank, int anX, int anInterWord) {
        // Outside a Table the x given by the caller is kept.
        if (getParent() instanceof Table) {
            // anX is ignored, so cells line up in columns whatever the width of the cells before
            // them.
            return ((Table) getParent()).getColumnX(aRank, anInterWord);
        }
        return anX;
    }

    protected String getName() {
        return "TableRow";
    }

    public String getXHTMLName() {
        return "mtr";
    }
}
