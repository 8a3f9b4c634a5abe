package syrinor.box;

/**
 * A row of a Table: its cells from left to right.
 */
public class TableRow extends Horizontal {

    public TableRow() {
        super();
    }

    protected String getName() {
        return "TableRow";
    }

    public String getXHTMLName() {
        return "mtr";
    }
}
