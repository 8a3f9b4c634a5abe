package syrinor.box;

import syrinor.Measure;
import syrinor.UnitInterface;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;

/**
 * A table: its rows (TableRow) one under the other, left justified, their
 * cells in columns; each column is as wide as its widest cell.
 */
public class Table extends Vertical {

    public Table() {
        // Rows have no indentation and no space between them.
        super(new Measure(0, UnitInterface.BLANK_TENTH), new Measure(0, UnitInterface.BLANK_TENTH),
              Justification.LEFT);
    }

    /**
     * The rows are sized again first: a row formatted before the cells of the rows after it
     * placed its cells in columns as wide as the cells sized then.
     */
    public Dimension computeSize(ContextInterface context, StrategyImproveSizeEstimation improveSize,
                                 StrategySetOrigin setOrigin, StrategyComputeSizeTill computeSizeTill) {
        // Each row is sized to the end, whatever computeSizeTill asks. Children that are not
        // TableRow are left as they are.
        for (int i = 0, n = numberOfChildren(); i < n; i++) {
            if (getChild(i) instanceof TableRow) {
                TableRow theRow = (TableRow) getChild(i);
                theRow.setSize(theRow.computeSize(context, improveSize, setOrigin,
                                                  StrategyComputeSizeTill.THE_END));
            }
        }
        // The rows are then stacked with the sizes just set.
        return super.computeSize(context, improveSize, setOrigin, computeSizeTill);
    }

    /**
     * The x of column aRank: the columns before it, each as wide as its widest cell sized so far,
     * with anInterWord after each.
     */
    final int getColumnX(int aRank, int anInterWord) {
        int theX = 0;
        // Example: with column 0 widths 30 and 40 and anInterWord 5, column 1 starts at 45.
        for (int j = 0; j < aRank; j++) {
            int theWidth = 0;
            for (int i = 0, n = numberOfChildren(); i < n; i++) {
                GlyphInterface theRow = getChild(i);
                // Rows shorter than the column and cells not yet sized count as width 0. A column
                // with no sized cell still adds anInterWord.
                if (j < theRow.numberOfChildren() && theRow.getChild(j).getSizeValue() != null) {
                    theWidth = Math.max(theWidth, theRow.getChild(j).getSizeValue().getWidth());
                }
            }
            theX += theWidth + anInterWord;
        }
        return theX;
    }

    protected String getName() {
        return "Table";
    }

    public String getXHTMLName() {
        return "mtable";
    }
}
