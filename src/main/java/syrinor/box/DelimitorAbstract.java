package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.ActionShrink;
import syrinor.format.ActionShrinkSon;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * A Glyph which is a dimensionalbox with both extensible end glyphs.
 * A dimensionalbox the size as the father glyph which can be horizontally extended between two brackets.
 *
 */
public abstract class DelimitorAbstract extends Combinator {
    
    // CLASS VARIABLES
    
    public static final String VERSION_ID =
        "@(#) $Source: /net/exampleteam/CVSROOT/syrinor/java/box/DelimitorAbstract.java,v $ $revision$ $Date: 2001/03/23 14:58:11 $ Copyright 1998 Example Institute.";
    
    // FIELDS
    /**
     * The interword for this Delimitor.
     */
    private MeasureInterface _interWord;
    
    // CONSTRUCTORS
    /**
     * Constructor for a Delimitor with bracket type.
     * @param interWord     the blank between the bracket and the content.
     */
    protected DelimitorAbstract(final MeasureInterface interWord) {
        // The interword is the blank between each bracket and the child. It is kept as a mutable
        // Measure so the font metric can be set on it later.
        super();
        _interWord = interWord;
    }
    
    // PUBLIC METHODS
    /**
     * Performs the cloning.
     * @return the new Glyph.
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        DelimitorAbstract myDelimitor =  (DelimitorAbstract) super.clone();
        
        // The interword is cloned because preFormat2D calls setFontMetric on it. A shared Measure
        // would let one copy's formatting change the other's spacing.
        myDelimitor._interWord = (MeasureInterface) _interWord.clone();
        return myDelimitor;
    }
    
    /**
     * Returns the horizontal decalage of an element in the horizontal composition.
     * @param glyph the child which decalage is computed.
     * @param decalage the current decalage.
     * @return the horizontal decalage of an element in the horizontal composition.
     */
    public final int computeDecalage2D(final GlyphInterface glyph, final DecalageInterface decalage) {
        // Compute the horizontal decalage
        Dimension mySize = glyph.getSize();
        //Error CHecking
        if (mySize.isEmpty()) {
            // An empty child adds neither its width nor the interword, so the decalage passes
            // through unchanged.
            return decalage.getValue();
        }
        // For example, an exit point at x 40, an interword of 3 px and a current decalage of 10
        // give 53.
        return mySize.getExitPointX() + _interWord.getValueInPixel() + decalage.getValue();
    }
    
    /**
     * Returns the horizontal distance of an element in the horizontal composition.
     * @param distance the distance to reach.
     * @param decalage the current decalage.
     * @return the horizontal distance of an element in the horizontal composition.
     */
    public final int computeDistance2D(final DistanceInterface distance, DecalageInterface decalage) {
        // Compute the horizontal decalage
        return distance.getValue() - decalage.getValue();
    }
    
    /**
     * Returns the initial decalage, always 0.
     * @return the initial decalage.
     */
    public final int computeInitialDecalage2D(final DecalageInterface decalage) {
        // A delimitor always starts its horizontal composition at 0, whatever decalage it is
        // given.
        return 0;
    }
    
    /**
     * Computes the size of the glyph.
     * Can be used to force its height by setting it in the strategy before a call.
     * @param context the context.
     * @param algorithm the size estimation strategy.
     * @param setOrigin the strategy setting the origin of the child.
     * @param strategy the strategy giving the size of the child.
     */
    protected final Dimension computeSize(
    final ContextInterface context,
    final StrategyImproveSizeEstimation algorithm,
    final StrategySetOrigin setOrigin,
    final StrategyComputeSizeTill strategy) {
        
        // This bracket is built only to measure the bracket width, after its height is set to the
        // child's height. Its width is then used for both ends, even when the second bracket type
        // differs.
        GlyphInterface bracketL = Bracket.newBracket(getFirstTypeBracket(), 10);
        // With no non-empty child, nothing is placed and an empty Size is returned.
        if (new NonEmptySizeIterator(this).hasMoreElements()) {
            Point toper       = context.newPoint();
            Point ttransform  = context.newPoint();
            Size myIntrinsicSize = new Size();
            PositionToBrother posToBro = null;
            PositionToFather posToFather = context.newPositionToFather();
            // Compute the positioner
            int theInterword  = _interWord.getValueInPixel();
            // Only rank 0 is laid out, since a delimitor holds at most one child.
            int index = 0;
            GlyphInterface glyph = getChild(index);
            
            Dimension mySubGlyphSize = strategy.getExactOrEstimatedSize(glyph, index);
            bracketL.setHeightInPixel(mySubGlyphSize.getHeight());
            Rectangle myBracketSize = bracketL.computeSize(context, algorithm, setOrigin, strategy);
            posToFather.movePointToPosition(ttransform, toper);
            // Find the positioner of the glyph to father
            posToBro = context.newPositionToBrother(posToFather);
            // Type 1 (right) puts the child at x 0. The other types shift it right by the bracket
            // width plus the interword, for example 8 + 2 = 10.
            switch (getTypeDelimitor().getEnum()) {
                // For right-delimition, the left part is empty, departing from 0
                case TypeDelimitor.RIGHT_ENUM : break;
                default:
                    posToBro.setDx(myBracketSize.getWidth() + theInterword);
                    break;
            }

            posToBro.movePointToPosition(ttransform);
            setOrigin.doAlgorithm(glyph, ttransform.getX(), ttransform.getY());
            strategy.setFormatStatus(glyph, index);
            myIntrinsicSize.growToIncludeSizeAt(mySubGlyphSize, ttransform);
            // Type 0 ends the box with the child. The other types advance past the child and the
            // interword and add room for the closing bracket. For example, with a bracket of 8, an
            // interword of 2 and a child of 30, type 2 puts the child at 10 and the bracket at 42,
            // and ends at 50. Type 1 puts the child at 0 and the bracket at 32, and ends at 40.
            switch (getTypeDelimitor().getEnum()) {
                // Left delimitor: the box ends with the child.
                case TypeDelimitor.LEFT_ENUM  :
                    myIntrinsicSize.setBottomRightX(ttransform.getX()+mySubGlyphSize.getWidth());
                    break;
                default:
                    posToBro.setDx(mySubGlyphSize.getWidth() + theInterword);
                    posToBro.movePointToPosition(ttransform);
                    myIntrinsicSize.setBottomRightX(ttransform.getX()+myBracketSize.getWidth());
                    break;
            }
            switch (getTypeDelimitor().getEnum()) {
                case TypeDelimitor.LEFT_ENUM       :
                    // The exit point is placed at the same right edge as the box, so a following
                    // brother starts right after the last bracket or the child.
                    myIntrinsicSize.setExitPointX(ttransform.getX() + mySubGlyphSize.getWidth());
                    break;
                default:
                    myIntrinsicSize.setExitPointX(ttransform.getX() + myBracketSize.getWidth());
                    break;
            }
            // The vertical exit point follows the child, so the delimited content keeps the
            // child's baseline.
            myIntrinsicSize.setExitPointY(mySubGlyphSize.getExitPointY());
            // Points and positioners come from the context and go back to it here. They must not
            // be used after this.
            context.disposePoint(ttransform);
            context.disposePoint(toper);
            context.disposePositionToFather(posToFather);
            if (posToBro != null) {
                context.disposePositionToBrother(posToBro);
            }
            return myIntrinsicSize;
        }
        // An empty Size is returned when there is no child to delimit.
        return new Size();
    }
    
    /**
     * Draws the dimensionalbox and its brackets.
     * @param context the Graphic context where to draw.
     * @param transformer the linear transformations to be applied.
     * @param dirtyRectangle the area to be repainted.
     * @param placeHolder a bounding Rectangle of the drawing.
     * @return false if the instance is not clean, the result of the superclass drawing otherwise.
     */
    public boolean draw2D(
    final ContextInterface context,
    final Transformer transformer,
    final Rectangle dirtyRectangle,
    final Rectangle placeHolder) {
        // When the instance is not clean, only the superclass part is drawn, with no brackets, and
        // false is returned.
        if (!isClean()) {
            super.draw2D(context, transformer, dirtyRectangle, placeHolder);
            return false;
        }
        // The instance is Clean
        boolean myToStay = super.draw2D(context, transformer, dirtyRectangle, placeHolder);
        // 0: left, 1: right, otherwise both
        switch (getTypeDelimitor().getEnum()) {
            case TypeDelimitor.LEFT_ENUM       :
                drawLeftDelimitor(context, transformer, dirtyRectangle);
                break;

            case TypeDelimitor.RIGHT_ENUM      :
                drawRightDelimitor(context, transformer, dirtyRectangle);
                break;
            default:
                drawLeftRightDelimitor(context, transformer, dirtyRectangle);
                break;
        }
        return myToStay;
    }
    
    /**
     * Draws the dimensionalbox and its brackets.
     * @param context the Graphic context where to draw.
     * @param transformer the linear transformations to be applied.
     * @param path the selection path.
     * @param dirtyRectangle the area to be repainted.
     * @param placeHolder a bounding Rectangle of the drawing.
     * @return false if the instance is not clean, the result of the superclass drawing otherwise.
     */
    public boolean draw2D(
    final ContextInterface context,
    final Transformer transformer,
    final SelectionPathInterface path,
    final Rectangle dirtyRectangle,
    final Rectangle placeHolder) {
        
        if (!isClean()) {
            super.draw2D(context, transformer, path, dirtyRectangle, placeHolder);
            return false;
        }
        // The instance is Clean
        boolean myToStay = super.draw2D(context, transformer, path, dirtyRectangle, placeHolder);
        // Same dispatch as the other draw2D: 0 left, 1 right, any other value both.
        switch (getTypeDelimitor().getEnum()) {
            case TypeDelimitor.LEFT_ENUM       :
                drawLeftDelimitor(context, transformer, dirtyRectangle);
                break;

            case TypeDelimitor.RIGHT_ENUM      :
                drawRightDelimitor(context, transformer, dirtyRectangle);
                break;
            default:
                drawLeftRightDelimitor(context, transformer, dirtyRectangle);
                break;
        }
        return myToStay;
    }
    
    /**
     * Draws the clean box and its brackets.
     * @param context the Graphic context where to draw.
     * @param transformer the linear transformations to be applied.
     * @param dirtyRectangle the area to be repainted.
     * @param placeHolder a bounding Rectangle of the drawing.
     */
    public void draw2DClean(
    final ContextInterface context,
    final Transformer transformer,
    final Rectangle dirtyRectangle,
    final Rectangle placeHolder) {
        
        super.draw2DClean(context, transformer, dirtyRectangle, placeHolder);
        // Same dispatch as draw2D: 0 left, 1 right, any other value both.
        switch (getTypeDelimitor().getEnum()) {
            case TypeDelimitor.LEFT_ENUM       :
                drawLeftDelimitor(context, transformer, dirtyRectangle);
                break;

            case TypeDelimitor.RIGHT_ENUM      :
                drawRightDelimitor(context, transformer, dirtyRectangle);
                break;
            default:
                drawLeftRightDelimitor(context, transformer, dirtyRectangle);
                break;
        }
    }
    
    /**
     * Draws the clean box and its brackets.
     * @param context the Graphic context where to draw.
     * @param transformer the linear transformations to be applied.
     * @param path the selection path.
     * @param dirtyRectangle the area to be repainted.
     * @param placeHolder a bounding Rectangle of the drawing.
     */
    public void draw2DClean(
    final ContextInterface context,
    final Transformer transformer,
    final SelectionPathInterface path,
    final Rectangle dirtyRectangle,
    final Rectangle placeHolder) {
        
        super.draw2DClean(context, transformer, path, dirtyRectangle, placeHolder);
        switch (getTypeDelimitor().getEnum()) {
            case TypeDelimitor.LEFT_ENUM       :
                drawLeftDelimitor(context, transformer, dirtyRectangle);
                break;

            case TypeDelimitor.RIGHT_ENUM      :
                drawRightDelimitor(context, transformer, dirtyRectangle);
                break;
            default:
                drawLeftRightDelimitor(context, transformer, dirtyRectangle);
                break;
        }
    }
    
    /**
     * Draws the bar specified by the parameters.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the vertical line.
     * @param y      the top of the vertical line.
     * @param width  the width of the bracket.
     * @param height the heigth of the line.
     */
    public void drawBar(final ContextInterface context, final int x, final int y, final float width, final float height) {
        // A bar is a single vertical line of thickness 2. Only the height is used, and the width
        // is ignored.
        context.drawLine(x, y, x, y+(int)height, 2);
    }
    
    /**
     * Draws a left brace.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the brace.
     * @param y      the top of the brace.
     * @param width  the width of the brace.
     * @param height the heigth of the brace.
     */
    public void drawLeftBrace(final ContextInterface context, final int x, final int y, final float width, final float height) {
        // Composite BraceRepresentation
        if (height > 116) {
            // A brace taller than 116 pixels is drawn as a composite brace. Smaller ones use the
            // single-piece form.
            context.drawCompositeLeftBrace(x, y, width, height);
        } else {
            context.drawLeftBrace(x, y, width, height);
        }
    }
    
    /**
     * Draws the bracket of a left delimitor.
     * @param context the Graphic context where to draw.
     */
    public void drawLeftDelimitor(final ContextInterface context, final Transformer transformer, final Rectangle placeHolder) {
        // Compute the local Point
        int xValue        = transformer.applyToX(getOriginX());
        int yValue        = transformer.applyToY(getOriginY());
        // Compute the height
        int height        = (getChild(0).getSizeValue()).getHeight();
        int gap           = _interWord.getValueInPixel();
        // The bracket width is whatever the box holds beyond the child and the gap. For example,
        // 40 - 30 - 2 = 8.
        int theBracketWidth = (getSizeValue()).getWidth() - (getChild(0).getSizeValue()).getWidth() - gap;

        // Left-facing brackets get their right edge (x + width) and right-facing ones get their
        // left edge. Each draw method is expected to offset from that edge.
        switch (getFirstTypeBracket().getEnum()) {

            case TypeBracket.BRACE_LEFT_ENUM : // left brace
                // The top of the bracket is the origin minus the box's upper-left y, so the
                // bracket spans the child's height starting from the box top.
                drawLeftBrace(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;

            case TypeBracket.BRACE_RIGHT_ENUM : // right brace
                drawRightBrace(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.BAR_ENUM : // bar
                drawBar(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_LEFT_ENUM : // left hook
                drawLeftHook(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_RIGHT_ENUM : // right hook
                drawRightHook(context, xValue, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_LEFT_ENUM : // left parenthese
                drawLeftParenthese(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_RIGHT_ENUM : // right parenthese
                drawRightParenthese(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
        }
    }
    
    /**
     * Draws the hook.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the hook.
     * @param y      the top of the hook.
     * @param width  the width of the hook.
     * @param height the heigth of the hook.
     */
    public void drawLeftHook(final ContextInterface context, final int x, final int y, final float width, final float height) {
        context.drawLeftHook(x, y, width, height);
    }
    
    /**
     * Draws a left parenthese.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the parenthese.
     * @param y      the top of the parenthese.
     * @param width  the width of the parenthese.
     * @param height the heigth of the parenthese.
     */
    public void drawLeftParenthese(final ContextInterface context, final int x, final int y, final float width, final float height) {
        // Composite InfixRepresentation
        if (height > 50) {
            // A parenthesis taller than 50 pixels is composite and drawn at x. The simple form is
            // drawn at x - width, because callers pass the right edge of a left parenthesis.
            context.drawCompositeLeftParenthese(x, y, width, height);
        } else {
            context.drawLeftParenthese(x-width, y, width, height);
        }
    }
    
    /**
     * Draws both brackets of a left-right delimitor.
     * @param context the Graphic context where to draw.
     */
    public void drawLeftRightDelimitor(final ContextInterface context, final Transformer transformer, final Rectangle placeHolder) {
        // Compute the local Point
        int xValue        = transformer.applyToX(getOriginX());
        int yValue        = transformer.applyToY(getOriginY());
        // Compute the height
        GlyphInterface myBracket = Bracket.newBracket(TypeBracket.BRACE_LEFT,10);
        int height        = (getChild(0).getSizeValue()).getHeight();
        myBracket.setHeightInPixel(height);
        int gap           = _interWord.getValueInPixel();
        // Two brackets and two gaps share the extra width. Integer division drops an odd pixel,
        // for example (50 - 30 - 2*2) / 2 = 8.
        int theBracketWidth = ((getSizeValue()).getWidth() - (getChild(0).getSizeValue()).getWidth() - 2*gap)/2;

        // The second bracket is drawn after the child
        switch (getSecondTypeBracket().getEnum()) {

            case TypeBracket.BRACE_LEFT_ENUM : // left brace
                // The second bracket starts after the first bracket, the child and both gaps. For
                // example, 30 + 4 + 16 = 50 is the right edge of a left-facing bracket, and 30 + 4
                // + 8 = 42 is the left edge of a right-facing one. Its top uses the child's
                // upper-left y, while the first bracket below uses the box's.
                drawLeftBrace(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + 2*theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;

            case TypeBracket.BRACE_RIGHT_ENUM : // right brace
                drawRightBrace(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.BAR_ENUM : // bar
                drawBar(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + 2*theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_LEFT_ENUM : // left hook
                drawLeftHook(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + 2*theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_RIGHT_ENUM : // right hook
                drawRightHook(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_LEFT_ENUM : // left parenthese
                drawLeftParenthese(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + 2*theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_RIGHT_ENUM : // right parenthese
                drawRightParenthese(context, xValue + (getChild(0).getSizeValue()).getWidth() + 2*gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
        }
        // Draw the first bracket
        switch (getFirstTypeBracket().getEnum()) {

            case TypeBracket.BRACE_LEFT_ENUM : // left brace
                drawLeftBrace(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;

            case TypeBracket.BRACE_RIGHT_ENUM : // right brace
                drawRightBrace(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.BAR_ENUM : // bar
                drawBar(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_LEFT_ENUM : // left hook
                drawLeftHook(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_RIGHT_ENUM : // right hook
                drawRightHook(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_LEFT_ENUM : // left parenthese
                drawLeftParenthese(context, xValue + theBracketWidth, yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_RIGHT_ENUM : // right parenthese
                drawRightParenthese(context, xValue , yValue - (getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
        }
    }
    
    /**
     * Draws a right brace.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the brace.
     * @param y      the top of the brace.
     * @param width  the width of the brace.
     * @param height the heigth of the brace.
     */
    public void drawRightBrace(final ContextInterface context, final int x, final int y, final float width, final float height) {
        // Composite BraceRepresentation
        if (height > 116) {
            // A brace taller than 116 pixels is drawn as a composite brace, the same threshold as
            // drawLeftBrace.
            context.drawCompositeRightBrace(x, y, width, height);
        } else {
            context.drawRightBrace(x, y, width, height);
        }
    }
    
    /**
     * Draws the bracket of a right delimitor.
     * @param context the Graphic context where to draw.
     */
    public void drawRightDelimitor(final ContextInterface context, final Transformer transformer, final Rectangle placeHolder) {
        // Compute the local Point
        int xValue        = transformer.applyToX(getOriginX());
        int yValue        = transformer.applyToY(getOriginY());
        // Compute the height
        GlyphInterface myBracket = Bracket.newBracket(TypeBracket.BRACE_LEFT,10);
        int height        = (getChild(0).getSizeValue()).getHeight();
        myBracket.setHeightInPixel(height);
        int gap           = _interWord.getValueInPixel();
        // As in drawLeftDelimitor, the bracket width is the box width minus the child width and
        // one gap.
        int theBracketWidth = (getSizeValue()).getWidth() - (getChild(0).getSizeValue()).getWidth() - gap;

        switch (getFirstTypeBracket().getEnum()) {

            case TypeBracket.BRACE_LEFT_ENUM : // left brace
                // The bracket follows the child and the gap. Left-facing kinds get their right
                // edge, which is one bracket width further on.
                drawLeftBrace(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;

            case TypeBracket.BRACE_RIGHT_ENUM : // right brace
                drawRightBrace(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.BAR_ENUM : // bar
                drawBar(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_LEFT_ENUM : // left hook
                drawLeftHook(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.HOOK_RIGHT_ENUM : // right hook
                drawRightHook(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_LEFT_ENUM : // left parenthese
                drawLeftParenthese(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap + theBracketWidth, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
            case TypeBracket.PARENTHESE_RIGHT_ENUM : // right parenthese
                drawRightParenthese(context, xValue + (getChild(0).getSizeValue()).getWidth() + gap, yValue - (getChild(0).getSizeValue()).getUpperLeftY(), theBracketWidth, height);
                break;
        }
    }
    
    /**
     * Draws the hook.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the hook.
     * @param y      the top of the hook.
     * @param width  the width of the hook.
     * @param height the heigth of the hook.
     */
    public void drawRightHook(final ContextInterface context, final int x, final int y, final float width, final float height) {
        context.drawRightHook(x, y, width, height);
    }
    
    /**
     * Draws a right parenthese.
     * @param context the Graphic context where to draw.
     * @param x      the abscissa of the parenthese.
     * @param y      the top of the parenthese.
     * @param width  the width of the parenthese.
     * @param height the heigth of the parenthese.
     */
    public void drawRightParenthese(final ContextInterface context, final int x, final int y, final float width, final float height) {
        // Composite InfixRepresentation
        if (height > 50) {
            context.drawCompositeRightParenthese(x, y, width, height);
        } else {
            // The simple right parenthesis is drawn at x + width, mirroring drawLeftParenthese.
            // The composite form is drawn at x.
            context.drawRightParenthese(x+width, y, width, height);
        }
    }
    
    /**
     * Returns the first bracket type.
     * @return the first bracket type.
     */
    public abstract TypeBracket getFirstTypeBracket();
    
    /**
     * Returns the internal decalage between the brace and the content of it.
     * @return the internal decalage between the brace and the content of it.
     */
    public final MeasureInterface getInterWord() {
        return _interWord;
    }
    
    /**
     * Returns the name by which the class is to be referred as in XML.
     *  @return the name by which the class is to be referred as in XML.
     */
    protected String getName() {
        // This name is the element tag written by writeState.
        return "Delimitor";
    } //-- getName
    
    /**
     * Returns the second bracket type.
     * @return the second bracket type.
     */
    public abstract TypeBracket getSecondTypeBracket();
    
    /**
     * Returns the type of the Delimitor.
     * @return the type of the Delimitor.
     */
    public abstract TypeDelimitor getTypeDelimitor();
    
    /**
     * Returns the XHTML name for term name in XML.
     *  @return the XHTML name for term name in XML.
     */
    public String getXHTMLName() {
        return  "mrow";
    }
    
    /**
     * Pre-formats the interword with the given font metric.
     */
    protected final void preFormat2D(final ContextInterface context, final FontMetricInterface fontMetric) {
        // The interword may be in font-relative units such as tenths of a blank. Its pixel value
        // depends on the metric set here, and layout and drawing read that value.
        _interWord.setFontMetric(context, fontMetric);
    }
    
    /**
     * Sets the internal decalage between the brace and the content of it.
     * @param interWord the new internal decalage between the brace and the content of it.
     */
    public final void setInterWord(final int interWord) {
        // The integer is read as tenths of a blank, as in the Delimitor constructor.
        setInterWord(new Measure(interWord, UnitInterface.BLANK_TENTH));
    }
    
    /**
     * Sets the internal decalage between the brace and the content of it.
     * @param interWord the new internal decalage between the brace and the content of it.
     */
    public final void setInterWord(final MeasureInterface interWord) {
        // The given Measure is stored, not copied, so later setFontMetric calls also change the
        // caller's Measure.
        _interWord = interWord;
    }
    
    /**
     * Notifies the instance of a local modification of the son.
     * Records the lowest modified rank in the modification of this glyph.
     * @return always true.
     * @param son the modified subGlyph.
     * @param status the modification of the glyph.
     * @param context the Graphic context.
     */
    protected boolean sonModified(final GlyphInterface son, final SonModificationStatus status, final ContextInterface context) {
        // The lowest modified rank is kept, so formatting restarts from the first changed child.
        // Rank 3 then rank 1 leaves 1, and -2 means no rank has been recorded yet.
        int rank       = indexOf(son);
        // Any status other than KILL counts as an added or changed child. A removal also marks the
        // son part as clean.
        boolean isChildAdded = ((status == SonModificationStatus.KILL) ? false : true);
        ModificationInterface modification = getModification();
        if (modification.isSonModified()) {
            // get the value
            int value = modification.getSonModifiedRank();
            // -2 means no rank was set yet
            if (value == -2) {
                // Set the first rank
                modification.setSonModifiedRank(rank);
            } else {
                // Set the first rank
                modification.setSonModifiedRank(Math.min(rank, value));
            }
        } else {
            // If first time modified
            if (!modification.isModified()) {
                // A new SON modification is created only when none exists. An existing
                // modification of another kind is reused and just given the rank.
                modification
                    = context.newModification(ModificationStatus.SON);
                setModification(modification);
            }
            // Set the first rank
            modification.setSonModifiedRank(rank);
        }
        if (!isChildAdded) {
            modification.setSonClean(true);
        }
        return true;
    }
    
    /**
     * Returns a String representation for the dimensional box.
     * @return a String representation for the dimensional box.
     */
    public final String toString() {
        StringBuffer myBuffer  = new StringBuffer("Delimitor<");
        myBuffer.append("interword:").append(_interWord).append(';');
        myBuffer.append("children:").append(numberOfChildren()).append(super.toString()).append('>');
        return myBuffer.toString();
    }
    
    /**
     * Tries shrinking this glyph, then shrinking each brother along the decalage chain.
     * @param decalage the starting decalage.
     * @param anAlternative the alternative to improve.
     */
    public void tryAlternativeForDecalage(
    final DecalageInterface decalage,
    final AlternativeInterface anAlternative) {
        DecalageInterface modifyDecalage = decalage;
        // This glyph is shrunk first, then each brother along the decalage chain, until a decalage
        // has no brother.
        anAlternative.tryBetter(ActionShrink.INSTANCE, this, modifyDecalage);
        while (modifyDecalage.hasBrother()) {
            anAlternative.tryBetter(ActionShrinkSon.INSTANCE,
                              modifyDecalage.getBrother(), modifyDecalage);
            modifyDecalage = modifyDecalage.getDecalage();
        }
    }
    
    /**
     * Writes the type and the brackets the Delimitor element is read with
     * (a one-sided delimitor gives its one bracket to both); inside MathML the
     * element names its own namespace, as an atom does.
     *
     * @param buffer where to write.
     */
    protected final void writeIntrinsicState(Writer buffer) throws IOException {
        super.writeIntrinsicState(buffer);
        if ((getParent() != null) && getParent().isMathMlGlyph()) {
            buffer.write(" xmlns=\"http://www-sop.inria.fr/lemme/syrinor\"");
        }
        int theType = getTypeDelimitor().getEnum();
        buffer.write(" type=\"" + (new String[] {"LEFT", "RIGHT", "LEFT_RIGHT"})[theType]
                     + "\" leftbracket=\"");
        TypeBracket.writeStringAsXml(buffer, getFirstTypeBracket().getName());
        buffer.write("\" rightbracket=\"");
        TypeBracket.writeStringAsXml(buffer, (theType == TypeDelimitor.LEFT_RIGHT_ENUM ? getSecondTypeBracket() : getFirstTypeBracket()).getName());
        buffer.write('\"');
    } //-- writeIntrinsicState
    
    /**
     * Write for debug purpose.
     *
     * @param buffer where to write.
     */
    public void writeState(Writer buffer, String cr) throws IOException {
        buffer.write(cr+'<');
        buffer.write(getName());
        writeIntrinsicState(buffer);
        if (writeExtrinsicState(buffer, cr+"  ")) {
            buffer.write(cr+"</");
            buffer.write(getName());
            buffer.write(">\n");
        } else {
            buffer.write("/>\n");
        }
    } //-- writeState
    
    
    public boolean writeXHTMLExtrinsicState(Writer buffer, String cr) throws IOException {
        // A side left null writes no <mo>. Type 2 uses both bracket types, types 0 and 1 use only
        // the first, and any other type writes none.
        String leftBracket = null;
        String rightBracket = null;
        // 0: left delimitor
        if (getTypeDelimitor().getEnum() == TypeDelimitor.LEFT_ENUM) {
            leftBracket = getFirstTypeBracket().getName();
        }
        // 1: right delimitor
        if (getTypeDelimitor().getEnum() == TypeDelimitor.RIGHT_ENUM) {
            rightBracket = getFirstTypeBracket().getName();
        }
        // 2: left and right delimitor
        if (getTypeDelimitor().getEnum() == TypeDelimitor.LEFT_RIGHT_ENUM) {
            leftBracket = getFirstTypeBracket().getName();
            rightBracket = getSecondTypeBracket().getName();
        }
        // This always returns true, so the caller always writes a closing tag, even when there is
        // no child and only the <mrow> wrapper is written.
        boolean toBeWoken = true;
        String line = (cr == null) ? "" : cr;
        String end = (cr == null) ? "" : "\n";
        if (numberOfChildren()!=0) {
            toBeWoken = true;
            // Write the left delimitor
            if (leftBracket != null) {
                buffer.write(line+"<mo>");
                TypeBracket.writeStringAsXml(buffer, leftBracket);
                buffer.write(line+"</mo>"+end);
            }
            // Write the child
            // Should be clean
            getChild(0).writeXHTMLState(buffer, cr);
            // Write the right delimitor
            if (rightBracket != null) {
                buffer.write(line+"<mo>");
                TypeBracket.writeStringAsXml(buffer, rightBracket);
                buffer.write(line+"</mo>"+end);
            }
        }
        return toBeWoken;
    }
    
    public final void writeXHTMLIntrinsicState(Writer buffer) throws IOException {
        super.writeXHTMLIntrinsicState(buffer);
    }
    
    public void writeXHTMLState(Writer buffer, String cr) throws IOException {
        // The OpenMath target wraps this element only when the parent is not a MathML glyph, so
        // nested MathML is not wrapped again. The close at the end uses the same test so the tags
        // stay paired.
        if (!getParent().isMathMlGlyph()) {
            writeOpenMathTarget(buffer, cr);
        }
        // A null cr writes everything on one line, with no leading breaks or trailing newline.
        if (cr != null) {
            buffer.write(cr);
        }
        buffer.write("<"+getXHTMLName()+">");
        writeXHTMLIntrinsicState(buffer);
        if (writeXHTMLExtrinsicState(buffer, cr)) {
            if (cr != null) {
                buffer.write(cr);
            }
            buffer.write("</"+getXHTMLName()+">");
        } else {
            buffer.write("/>");
        }
        if (cr != null) {
            buffer.write("\n");
        }
        if (!getParent().isMathMlGlyph()) {
            writeCloseMathTarget(buffer, cr);
        }
    } //-- writeXHTMLState
}
