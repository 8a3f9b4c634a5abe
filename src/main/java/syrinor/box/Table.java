package syrinor.box;

import syrinor.Measure;
import syrinor.UnitInterface;

/**
 * A table: its rows (TableRow) one under the other, centred.
 */
public class Table extends Vertical {

    public Table() {
        super(new Measure(0, UnitInterface.BLANK_TENTH), new Measure(0, UnitInterface.BLANK_TENTH),
              Justification.CENTER);
    }

    protected String getName() {
        return "Table";
    }

    public String getXHTMLName() {
        return "mtable";
    }
}
