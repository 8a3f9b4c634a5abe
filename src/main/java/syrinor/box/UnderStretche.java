package syrinor.box;

import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.SelectionPathInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * MathML munder with a stretchy operator: the base, under it, after the
 * interline, a horizontal bracket as long as the base is wide, and under the
 * bracket, after the interline again, the under son. The bracket is not a son:
 * it is sized, placed and drawn with the base.
 */
public class UnderStretche extends ScriptAbstract {

    /**
     * The name of the bracket, as Bracket.newBracket takes it.
     */
    private String _typeBracket;
    /**
     * Made with a length of 0 and resized to the base on every computeSize.
     */
    private BracketAbstract _bracket;
    /**
     * The space between the base and the bracket, in pixels.
     */
    private int _interline;

    public UnderStretche(String typeBracket, int interline) {
        super();
        _typeBracket = typeBracket;
        _bracket = Bracket.newBracket(typeBracket, 0);
        _interline = interline;
    }

    /**
     * Deep copy: the bracket too.
     */
    public Object clone() throws CloneNotSupportedException {
        UnderStretche theClone = (UnderStretche) super.clone();
        // The bracket is resized during formatting, so the copy gets its own. Otherwise two glyphs
        // would overwrite one size.
        theClone._bracket = Bracket.newBracket(_typeBracket, 0);
        return theClone;
    }

    protected final Dimension computeSize(ContextInterface context,
                                          StrategyImproveSizeEstimation improveSize,
                                          StrategySetOrigin setOrigin,
                                          StrategyComputeSizeTill computeSizeTill) {
        Dimension theBase = computeSizeTill.getExactOrEstimatedSize(getChild(0), 0);
        // The under son may be left out: the bracket alone stands under the base.
        Dimension theUnder = (numberOfChildren() > 1) ? computeSizeTill.getExactOrEstimatedSize(getChild(1), 1)
                                                      : new Size();
        int theWidth = Math.max(theBase.getWidth(), theUnder.getWidth());
        // The base is always centred in the wider of the two sons.
        int theX = Under.justify(Justification.CENTER, theWidth, theBase.getWidth());
        Size theSize = new Size();
        Point thePosition = context.newPoint();
        placeSon(0, theBase, theX, 0, thePosition, theSize, setOrigin, computeSizeTill);
        // The bracket stretches to the width of the base; its size comes in pixels.
        _bracket.setHeightInPixel(theBase.getWidth());
        Dimension theBracket = _bracket.computeSize(context, improveSize, setOrigin, computeSizeTill);
        // The bracket is placed below the base's bottom edge by the interline plus its own upper
        // extent.
        int theY = theBase.getBottomRightY() + _interline + theBracket.getUpperLeftY();
        // The x is corrected by the base's upperLeftX so the bracket lines up with the base's box.
        thePosition.setLocation(theX - theBase.getUpperLeftX(), theY);
        // The bracket is not a son, so placeSon does not set its origin; it is set here.
        _bracket.setOrigin(thePosition.getX(), thePosition.getY());
        // The box grows to include the bracket, as placeSon does for a son.
        theSize.growToIncludeSizeAt(theBracket, thePosition);
        // The under son comes below the bracket after the interline, as in Under; the base, the
        // bracket and the under son are centred in the wider of the two sons.
        if (numberOfChildren() > 1) {
            placeSon(1, theUnder, Under.justify(Justification.CENTER, theWidth, theUnder.getWidth()),
                     theY + theBracket.getBottomRightY() + _interline + theUnder.getUpperLeftY(),
                     thePosition, theSize, setOrigin, computeSizeTill);
        }
        theSize.setExitPointX(theWidth);
        theSize.setExitPointY(theBase.getExitPointY());
        context.disposePoint(thePosition);
        return theSize;
    }

    /**
     * Draws the base, then the bracket in the same coordinates.
     */
    public void draw2DClean(ContextInterface context, Transformer transformer, Rectangle clip, Rectangle scratch) {
        // The bracket is drawn after the base, so it is on top.
        super.draw2DClean(context, transformer, clip, scratch);
        drawBracket(context, transformer, clip);
    }

    protected void draw2DClean(ContextInterface context, Transformer transformer, SelectionPathInterface path,
                               Rectangle clip, Rectangle scratch) {
        super.draw2DClean(context, transformer, path, clip, scratch);
        drawBracket(context, transformer, clip);
    }

    private void drawBracket(ContextInterface context, Transformer transformer, Rectangle clip) {
        // The bracket's origin is relative to this glyph. The translation is undone afterwards so
        // the caller's transformer comes back unchanged.
        transformer.translate(getOriginX(), getOriginY());
        _bracket.drawBracket(context, transformer, clip);
        transformer.translate(-getOriginX(), -getOriginY());
    }

    protected String getName() {
        // This name is the same as Under's. Only the stretchy and typebracket attributes tell the
        // two apart when written.
        return "Under";
    }

    public String getXHTMLName() {
        return "munder";
    }

    protected void writeIntrinsicState(Writer writer) throws IOException {
        super.writeIntrinsicState(writer);
        // The bracket name is written as given to the constructor.
        writer.write(" stretchy=\"true\" typebracket=\"" + _typeBracket + "\" interline=\"" + _interline + "\"");
    }
}
