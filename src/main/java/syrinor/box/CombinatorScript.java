package syrinor.box;

import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontDefered;
import syrinor.resource.FontInitializer;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.WrongResourceException;
import syrinor.selection.HighlighterInterface;

/**
 * Child 0 is drawn in the caller's context, and children from index 1 on are drawn with the script
 * font. When formatting, child 1 gets a font reduced by SCRIPT_LEVEL.
 */
public abstract class CombinatorScript extends Combinator implements ScriptInterface {

    // Fields
    private ColorInterface _aScriptColor;
    private FontInterface  _aScriptFont;

    // Font size reduction applied to the script child
    public static int SCRIPT_LEVEL   = 2;
    // Minimum size for script font
    public static int MIN_SIZE_FONT  = 8;

    // Constructors
    protected CombinatorScript(){
        // Both resources are looked up later by name, with this combinator as their owner.
        _aScriptColor = new ColorDefered("SyrinorLinkActive",
                                         new ColorInitializer(this));
        _aScriptFont = new FontDefered("SyrinorDefaultFont",
                                         new FontInitializer(this));
    }
    protected CombinatorScript(ColorInterface aColor){
        _aScriptColor = aColor;
        _aScriptFont = new FontDefered("SyrinorDefaultFont",
                                         new FontInitializer(this));
    }
    protected CombinatorScript(FontInterface aFont){
        _aScriptFont = aFont;
        _aScriptColor = new ColorDefered("SyrinorLinkActive",
                                         new ColorInitializer(this));
    }
    protected CombinatorScript(FontInterface aFont, ColorInterface aColor){
        _aScriptFont = aFont;
        _aScriptColor = aColor;
    }

    // To Render the script
    public void draw2DClean(ContextInterface gc,
                            Transformer transfo,
                            Rectangle clip,
                            Rectangle scratch) {
        // Use the clip as a local clip
        clip.translate(-getOriginX(), -getOriginY());
        // Render all children

        int childLimit = numberOfChildren();

        // Translate to the Origin of the C.S. of the current node
        transfo.translate(getOriginX(), getOriginY());

        // Render child 0 in the current baseline CS

        GlyphInterface child;

        // Child 0 is drawn before the script font is set, so it uses the caller's font and color.
        // At least one child is assumed.
        child = getChild(0);
        child.draw2DClean(gc, transfo, clip, scratch);

        // Memento used to restore the state of GraphicContext
        // Here we must restore the color to the one before painting the
        // script
        ContextMementoInterface memento =
            gc.set(_aScriptFont, _aScriptColor, gc.getBackground());

        // Render other children with the script font and color
        for (int i = 1; i < childLimit; i++){
            // Every child from index 1 on is drawn with the script font and script color held in
            // the context.
            child = getChild(i);
            child.draw2DClean(gc, transfo, clip, scratch);
        }
        // Translate to the Origin of the child in the current baseline C.S.
        transfo.translate(-getOriginX(), -getOriginY());

        // This undoes the negative translation at entry, so the caller gets its clip back
        // unchanged. The graphic state is only restored after it.
        clip.translate(getOriginX(), getOriginY());
        // Restore state of GraphicContext
        gc.setState(memento);
    } // end of draw2DClean(gc, transfo, clip, scratch)

    protected void draw2DClean(ContextInterface gc,
                               Transformer transfo,
                               SelectionPathInterface path,
                               Rectangle clip,
                               Rectangle scratch)
    {
        // Local clip has the size of the combinator.
        clip.translate(-getOriginX(), -getOriginY());

        // The highlighter may change the context before the children are drawn. The memento it
        // returns may be null.
        HighlighterInterface highlighter = getHighlighter(path);

        ContextMementoInterface aMemento1 =
            highlighter.draw2DBeforeClean(this, gc, transfo, path);

        // Tells the highlighter that it is going to render its children.

        int childLimit = numberOfChildren();

        // Translate to the Origin of the C.S. of the current node
        transfo.translate(getOriginX(), getOriginY());

        // Render the child in the current baseline CS
        SelectionPathInterface selection;

        GlyphInterface child;

        // Render child 0
        child = getChild(0);

        // A null selection means this child is not on the path, so it gets the plain draw.
        selection = zoomInSelection(path, 0);
        if (selection != null){
            child.draw2DClean(gc, transfo, selection, clip, scratch);
        }
        else{
            child.draw2DClean(gc, transfo, clip, scratch);
        }

        // Memento used to restore the state of GraphicContext
        // Here we must restore the color to the one before painting the
        // script
        ContextMementoInterface memento =
            gc.set(_aScriptFont, gc.getColor(), gc.getBackground());

        // Render other children in the smaller level CS
        for (int i = 1; i < childLimit; i++){

            // Here only the font switches to the script font. The color stays as it was after the
            // highlighter and child 0 ran, not _aScriptColor.
            child = getChild(i);
            selection = zoomInSelection(path, i);
            if (selection != null){
                child.draw2DClean(gc, transfo, selection, clip, scratch);
            }
            else{
                child.draw2DClean(gc, transfo, clip, scratch);
            }
        }

        // Translate to the Origin of the child in the current baseline C.S.
        transfo.translate(-getOriginX(), -getOriginY());
        clip.translate(getOriginX(), getOriginY());

        // Restore state of GraphicContext, before the highlighter's state, which was set first
        gc.setState(memento);

        // Tells the highlighter that it has rendered its children.
        if (aMemento1 != null) {
            // The after hook runs only when the before hook returned a memento. That memento must
            // be applied before it is disposed.
            highlighter.draw2DAfter(this, gc, transfo, path);
            gc.setState(aMemento1);
            gc.disposeMemento(aMemento1);
        }
    } // end of draw2DClean(gc, transfo, path, clip, scratch)

    // Format the script
    public void format2D(ContextInterface gc,
                         FontMetricInterface aBaseFontMetric,
                         AlternativeInterface anAlternative,
                         DistanceInterface aDistance,
                         StrategyImproveSizeEstimation anEstimationStrategy,
                         StrategySetOrigin aSetOriginStrategy,
                         StrategySetSize aSetSizeStrategy,
                         boolean ignoreDeepCollapse)
        throws StopFormattingSonsException {

        // A node that is new, or a call that ignores deep collapse, reformats every child.
        boolean all = (ignoreDeepCollapse || isNew());

        // These are stored so that computeSize at the end of this method sees the same context and
        // strategies.
        setCurrentContext(gc);
        setCurrentImproveSizeEstimationStrategy(anEstimationStrategy);
        setCurrentSetOriginStrategy(aSetOriginStrategy);

        // This starts as the base metric and is replaced after child 1. Child 2 is then formatted
        // with the script metric as well.
        FontMetricInterface aFontMetric = aBaseFontMetric;

        // Prepare the formating of the current node

        preFormat2D(gc, aFontMetric);

        // This steps the distance down one level. upperLevel at the end steps it back up, but is
        // skipped when a foreign stop exception propagates.
        DistanceInterface aDefaultDistance = aDistance.lowerLevel(gc, this);

        GlyphInterface aGlyph = null;

        // The index is shared across the loops of the partial pass, so each loop continues where
        // the previous one stopped.
        int i = 0;

        try
        {
            // Format each child

            if ( all ) {
                // Heavy formating

                for(; i < numberOfChildren(); ) {

                    aGlyph = getChild(i);

                    aDefaultDistance.checkBefore(anAlternative);

                    // Only indexes 0, 1 and 2 are formatted here. Later children are still
                    // registered with the distance and positioned.
                    if( (i==0) || (i==2) ) {
                        aGlyph.format2D(gc,
                                        aFontMetric, anAlternative,
                                        aDefaultDistance,
                                        anEstimationStrategy,
                                        aSetOriginStrategy,
                                        aSetSizeStrategy,
                                        ignoreDeepCollapse);
                    }
                    else if ( i==1 ) {
                        // Script child
                        int scriptSize =
                            Math.max(MIN_SIZE_FONT,
                                     aFontMetric.getFont().getSize() - SCRIPT_LEVEL);
                        // If no script font can be obtained, this stays the base font, because
                        // WrongResourceException is swallowed.
                        FontInterface aScriptFont = aFontMetric.getFont();
                        // Script fonts are cached by size. For example, base size 12 gives
                        // "script10". Base size 9 gives max(8, 7) = 8, which is "script8".
                        String fontTitle = new StringBuffer("script").append(scriptSize).toString();
                        if (!gc.getFacade().isFontDefined(fontTitle)) {
                            try {
                                aScriptFont = gc.getFacade()
                                    .doGetFont(fontTitle,
                                               aScriptFont.getFamily(),
                                               aScriptFont.getStyle(),
                                               scriptSize,
                                               false);
                            }
                            catch (syrinor.resource.WrongResourceException e){
                            }
                        }
                        else {
                            try {
                                aScriptFont =
                                    gc.getFacade().getFont(fontTitle);
                            } catch (syrinor.resource.WrongResourceException exc2){}
                        }
                        aFontMetric = gc.getFontMetric(aScriptFont);
                        // This is kept so that drawing uses the same font the script child was
                        // formatted with.
                        _aScriptFont = aScriptFont;

                        aGlyph.format2D(gc,
                                        aFontMetric, anAlternative,
                                        aDefaultDistance,
                                        anEstimationStrategy,
                                        aSetOriginStrategy,
                                        aSetSizeStrategy,
                                        ignoreDeepCollapse);
                    }

                    // Each child is registered with the distance after it is formatted and before
                    // it is positioned.
                    aDefaultDistance.newBrother(gc, aGlyph);

                    // The index is incremented only here. Adding an increment in the for header
                    // would skip children.
                    aGlyph.chooseAlgorithm(anEstimationStrategy).
                        doAlgorithm(gc, this, i++);

                } // end of for
            }
            else if ( getModification().isSonModified() &&
                      (getModification().getSonModifiedRank() != -2) ) {

                // Partial lighter formating

                int aRank = getModification().getSonModifiedRank();

                // Children before the modified rank are not reformatted, but the distance must
                // still account for each of them.
                for(; i < aRank; i++) {

                    aDefaultDistance.newBrother(gc, getChild(i));
                }

                // Format first modified son if any

                if ( !getModification().isSonClean() ) {
                    // This child is formatted with the metric passed in, or with the script font
                    // metric when it is the script child.
                    aGlyph = getChild(i);
                    if (i == 1) {
                        aFontMetric = gc.getFontMetric(_aScriptFont);
                    }

                    aDefaultDistance.checkBefore(anAlternative);

                    aGlyph.format2D(gc,
                                    aFontMetric, anAlternative,
                                    aDefaultDistance,
                                    anEstimationStrategy,
                                    aSetOriginStrategy,
                                    aSetSizeStrategy,
                                    ignoreDeepCollapse);

                    aDefaultDistance.newBrother(gc, aGlyph);

                    aGlyph.chooseAlgorithm(anEstimationStrategy).
                        doAlgorithm(gc, this, i++);

                } // end of if

                // Every sibling after the modified one is forced into full formatting by passing
                // true. If the modified son was clean, that includes the son itself.
                for(; i < numberOfChildren() ; ) {

                    aGlyph = getChild(i);
                    if (i == 1) {
                        aFontMetric = gc.getFontMetric(_aScriptFont);
                    }

                    aDefaultDistance.checkBefore(anAlternative);

                    aGlyph.format2D(gc,
                                    aFontMetric, anAlternative,
                                    aDefaultDistance,
                                    anEstimationStrategy,
                                    aSetOriginStrategy,
                                    aSetSizeStrategy,
                                    true);

                    aDefaultDistance.newBrother(gc, aGlyph);

                    aGlyph.chooseAlgorithm(anEstimationStrategy).
                        doAlgorithm(gc, this, i++);

                } // end of for
            }
            else {
                // Lighter formating

                for(; i < numberOfChildren(); ) {

                    aGlyph = getChild(i);

                    aDefaultDistance.checkBefore(anAlternative);

                    // Clean children skip format2D but are still registered and positioned. Child
                    // 2 gets the script metric only if child 1 was reformatted in this pass.
                    if ( aGlyph.isClean() == false ) {

                        if( (i==0) || (i==2) ) {
                            aGlyph.format2D(gc,
                                            aFontMetric, anAlternative,
                                            aDefaultDistance,
                                            anEstimationStrategy,
                                            aSetOriginStrategy,
                                            aSetSizeStrategy,
                                            ignoreDeepCollapse);
                        }
                        else if ( i==1 ) {
                            // Script child
                            int scriptSize =
                                Math.max(MIN_SIZE_FONT,
                                         aFontMetric.getFont().getSize() - SCRIPT_LEVEL);
                            FontInterface aScriptFont = aFontMetric.getFont();
                            String fontTitle = new StringBuffer("script").append(scriptSize).toString();
                            if (!gc.getFacade().isFontDefined(fontTitle)) {
                                try {
                                    aScriptFont = gc.getFacade()
                                        .doGetFont(fontTitle,
                                                   aScriptFont.getFamily(),
                                                   aScriptFont.getStyle(),
                                                   scriptSize,
                                                   false);
                                }
                                catch (syrinor.resource.WrongResourceException e){
                                }
                            }
                            else {
                                try {
                                    aScriptFont = gc.getFacade().getFont(fontTitle);
                                } catch (syrinor.resource.WrongResourceException exc2){
                                }
                            }

                            aFontMetric = gc.getFontMetric(aScriptFont);
                            _aScriptFont = aScriptFont;

                            aGlyph.format2D(gc,
                                            aFontMetric, anAlternative,
                                            aDefaultDistance,
                                            anEstimationStrategy,
                                            aSetOriginStrategy,
                                            aSetSizeStrategy,
                                            ignoreDeepCollapse);
                        }

                    } // end of if on children clean

                    aDefaultDistance.newBrother(gc, aGlyph);

                    aGlyph.chooseAlgorithm(anEstimationStrategy).
                        doAlgorithm(gc, this, i++);

                } // end of for
            } // end of else
        }
        catch (StopFormattingSonsException exc2)  {
            // A stop aimed at this node only ends the sibling loop, and the size is still
            // computed. A stop aimed at an ancestor propagates.
            if (exc2.getTarget() != this) {
                throw exc2;
            }
        }

        // Compute the size of the current node

        aSetSizeStrategy.
            doAlgorithm(this,
                        computeSize(getCurrentContext(),
                                    getCurrentImproveSizeEstimationStrategy(),
                                    getCurrentSetOriginStrategy(),
                                    StrategyComputeSizeTill.THE_END));

        // Notify the distance that the formatting is done on the current level

        aDefaultDistance.upperLevel(gc);

    } // end of format2D( )

    public final ColorInterface getScriptColor() {
        return _aScriptColor;
    }

    public final FontInterface getScriptFont() {
        return _aScriptFont;
    }

    public final void setColor(ColorInterface aColor) {
        _aScriptColor = aColor;
    }

    /**
     * Formatting child 1 overwrites this value with the computed script font.
     */
    public final void setFont(FontInterface aFont) {
        _aScriptFont = aFont;
    }

} // end of the class CombinatorScript
