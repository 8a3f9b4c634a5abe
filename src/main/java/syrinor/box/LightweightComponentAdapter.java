package syrinor.box;

import syrinor.InteractiveFacade;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.Cursor;
import syrinor.internal.PairGlyphPath;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

/**
 * Leaf glyph hosting a lightweight AWT component: the glyph has the
 * preferred size of the component, which stands on the baseline as its
 * vertical alignment says, takes the font of its context, and receives the
 * mouse events of the facade.
 */
public class LightweightComponentAdapter extends Glyph {

  /**
   * Its preferred size and vertical alignment give the size of the glyph at each format.
   */
  private LightweightInterface _component;

  private Dimension _size;

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  public LightweightComponentAdapter(LightweightInterface component) {
    _component= component;
    // No size until the first format; resetSize records no modification while it is null, and
    // drawing needs it set.
    _size= null;
  }

  //______________________________________________________________
  //
  // Formatting
  //______________________________________________________________

  /** A leaf: no size estimation to improve below it. */
  protected final StrategyImproveSizeEstimation chooseAlgorithm(StrategyImproveSizeEstimation algorithm) {
    // INACTIVE: a leaf has no estimation to improve.
    return StrategyImproveSizeEstimation.INACTIVE;
  }

  /** Costs of a line break, as for an atom: 5 just above the box, 1 on its last row, 10 inside. */
  public final void computeCuttingCosts(AlternativeInterface alternative, Rectangle box, Transformer transformer) {
    computeBoundingBox(box, transformer);
    int first= box.getY()+1;
    // With a height of 1 or 2 the loop is empty and only the two end costs are offered.
    int last= box.getY()+box.getHeight()-1;
    alternative.preComputeActionCostNewLine(new ActionNewLine(first-1, 5));
    alternative.preComputeActionCostNewLine(new ActionNewLine(last, 1));
    for (int line= first; line<last; line++) {
      alternative.preComputeActionCostNewLine(new ActionNewLine(line, 10));
    }
  }

  /** A leaf: no sons to place. */
  public final int computeDecalage2D(GlyphInterface previous, DecalageInterface decalage) {
    return 0;
  }

  public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
    return 0;
  }

  public final int computeInitialDecalage2D(DecalageInterface decalage) {
    return 0;
  }

  /**
   * The preferred size of the component, the part above the baseline given by its vertical
   * alignment. The component is sized to it.
   */
  protected Dimension computeSize(ContextInterface context,
                                  StrategyImproveSizeEstimation improveSizeStrategy,
                                  StrategySetOrigin setOriginStrategy,
                                  StrategyComputeSizeTill computeSizeTillStrategy) {
    java.awt.Dimension preferred= _component.getPreferredSize();
    // Worked example: an alignment of 0.75 on a height of 20 gives 15 above the baseline and 5
    // below.
    int ascent= Math.round(_component.getAlignmentY()*preferred.height);

    // The component gets its preferred size here, so what it draws fills the box of the glyph.
    _component.setSize(preferred.width, preferred.height);
    return new Dimension(0, ascent, preferred.width, preferred.height-ascent);
  }

  /** The component takes the font of the context, then the glyph its size. */
  public final void format2D(ContextInterface context,
                             FontMetricInterface fontMetric,
                             AlternativeInterface alternative,
                             DistanceInterface distance,
                             StrategyImproveSizeEstimation improveSizeStrategy,
                             StrategySetOrigin setOriginStrategy,
                             StrategySetSize setSizeStrategy,
                             boolean flag)
  throws StopFormattingSonsException {
    // Font first: the preferred size read in computeSize can depend on it.
    context.applyFontToLightweightComponent(fontMetric.getFont(), _component);
    // Sized in full at once, since a leaf has no sons to stop at.
    setSizeStrategy.doAlgorithm(this, computeSize(context, improveSizeStrategy, setOriginStrategy, StrategyComputeSizeTill.THE_END));
    // Checked only after the size is set, which the distance check reads.
    distance.checkAfter(this, alternative);
  }

  public final void improveSizeEstimationAndUpdateParents(ContextInterface context, int available) {
    // chooseAlgorithm makes a leaf inactive, so a call here is reported as an error.
    report(new ShouldNotBeCalledError());
  }

  /** A leaf is never told of a son's change. */
  protected final boolean sonModified(GlyphInterface son, SonModificationStatus status, ContextInterface context) {
    report(new ShouldNotBeCalledError());
    // Reported as an error, since a leaf has no sons to tell of a change.
    return true;
  }

  /** <strong>not apply</strong>. */
  public final void update() {
  }

  /** <strong>not apply</strong>. */
  public final void updateEager() {
  }

  public final void tryAlternative(AlternativeInterface alternative) {
  }

  public final void tryAlternativeForDecalage(DecalageInterface decalage, AlternativeInterface alternative) {
  }

  public final void tryAlternativeForDistance(DistanceInterface distance, AlternativeInterface alternative) {
  }

  public final void tryAlternativeForInitial(AlternativeInterface alternative) {
  }

  //______________________________________________________________
  //
  // Size
  //______________________________________________________________

  public final Dimension getSizeValue() {
    return _size;
  }

  /** Sets the size, recording the old one in a modification when its shape changes. */
  public final void resetSize(Dimension size, ContextInterface context) {
    // Nothing is recorded on the first sizing, nor when the new size has the same shape.
    if ((_size!=null)&&(!_size.sameShape(size))) {
      ModificationInterface modification= getModification();
      // Reuses the modification already in progress; otherwise one is made by the context and
      // attached.
      if (!modification.isModified()) {
        modification= context.newModification();
        setModification(modification);
      }
      // getSizeValue still gives the old size here, since _size is replaced only below.
      modification.setSize(getSizeValue());
    }
    _size= size;
  }

  /**
   * Sets the size without recording any modification.
   */
  public final void setSize(Dimension size) {
    _size= size;
  }

  //______________________________________________________________
  //
  // Zones: a leaf has none to translate
  //______________________________________________________________

  protected final void doTranslate(Rectangle zone) {
    report(new ShouldNotBeCalledError());
  }

  public final void doTranslatesZones(Rectangle zone, Rectangle visible, int rank) {
  }

  protected final void undoTranslate(Rectangle zone) {
    report(new ShouldNotBeCalledError());
  }

  public final void undoTranslateZones(Rectangle zone, Rectangle visible, int rank) {
  }

  //______________________________________________________________
  //
  // Display
  //______________________________________________________________

  /** @return true when drawn, that is when clean. */
  protected final boolean draw2D(ContextInterface context, Transformer transformer, Rectangle zone, Rectangle estimateZone) {
    // A glyph that is not clean is not drawn; false tells the caller.
    if (isClean()) {
      draw2DClean(context, transformer, zone, estimateZone);
      return true;
    }
    return false;
  }

  /** @return true when drawn, that is when clean. */
  public final boolean draw2D(ContextInterface context, Transformer transformer, SelectionPathInterface selectionPath,
                              Rectangle zone, Rectangle estimateZone) {
    if (isClean()) {
      draw2DClean(context, transformer, selectionPath, zone, estimateZone);
      return true;
    }
    return false;
  }

  /** Draws the component at the top left corner of the box, when the context can. */
  protected final void draw2DClean(ContextInterface context, Transformer transformer, Rectangle zone, Rectangle estimateZone) {
    // Contexts that cannot draw a component leave the glyph blank.
    if (context.isComplientWith(this)) {
      // The baseline origin less the upper-left offset of the size gives the top left corner of
      // the component.
      context.drawLightweightComponent(_component,
                                       transformer.applyToX(getOriginX())-_size.getUpperLeftX(),
                                       transformer.applyToY(getOriginY())-_size.getUpperLeftY());
    }
  }

  /** Draws the component inside the highlighter of the selection. */
  protected final void draw2DClean(ContextInterface context, Transformer transformer, SelectionPathInterface selectionPath,
                                   Rectangle zone, Rectangle estimateZone) {
    HighlighterInterface highlighter= getHighlighter(selectionPath);
    // Without a memento, draw2DAfter is skipped as well as the restore.
    ContextMementoInterface memento= highlighter.draw2DBeforeClean(this, context, transformer, selectionPath);
    draw2DClean(context, transformer, zone, estimateZone);
    if (memento!=null) {
      highlighter.draw2DAfter(this, context, transformer, selectionPath);
      // The state is restored before the memento is disposed, and the memento is not used after.
      context.setState(memento);
      context.disposeMemento(memento);
    }
  }

  //______________________________________________________________
  //
  // Interaction
  //______________________________________________________________

  /** The glyph itself when the point lies in its box, the point then relative to the box. */
  public final PairGlyphPath getDeepestContains(int x, int y, Rectangle box, Point pointInBox, ContextInterface context) {
    // Sets box to the glyph's bounds; the point made relative to it is what redispatchEvent hands
    // the component.
    computeBoundingBox(box);
    if (box.contains(x, y)) {
      pointInBox.setLocation(x-box.getX(), y-box.getY());
      return context.newPairGlyphPath(this);
    }
    return null;
  }

  public Cursor getCursor() {
    return Cursor.HAND;
  }

  /**
   * Hands the mouse event to the component, at the point inside its box.
   * @return true, the component took it.
   */
  public boolean redispatchEvent(InteractiveFacade facade, int id, MouseEvent event, Point pointInBox) {
    // Same source, time, modifiers, clicks and popup flag, but the id given and the point inside
    // the box, since the component has its own origin.
    _component.dispatchEvent(new MouseEvent(event.getComponent(), id, event.getWhen(), event.getModifiers(),
                                            pointInBox.getX(), pointInBox.getY(),
                                            event.getClickCount(), event.isPopupTrigger()));
    return true;
  }

  /**
   * The Object element, which builds the component again from its class.
   */
  protected String getName() {
    return "Object";
  }

  protected void writeIntrinsicState(Writer output) throws IOException {
    // Only the class name is written; the component's state is not, so reading builds a fresh one.
    output.write(" Class=\"" + _component.getClass().getName() + "\"");
  }
}
