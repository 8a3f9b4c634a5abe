package syrinor.box;

import syrinor.MeasureInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

/**
 * Generic structure to prepare an object to be shown on screen.
 */
public abstract class BracketAbstract extends Glyph {
  
  //______________________________________________________________
  //
  // Specific Methods
  //______________________________________________________________

  /** 
   * Definition of improvement algorithm option, to implement <code>StrategyImproveSizeEstimation</code> choice.
   */
  protected final StrategyImproveSizeEstimation chooseAlgorithm(StrategyImproveSizeEstimation algorithm) {
    // Brackets never refine their size estimate, whatever algorithm is requested.
    return StrategyImproveSizeEstimation.INACTIVE;
  }
  
  /**
   * Compute the cost of changing the current glyph's end-line cost.
   * Compute the cut action on this node frame: a higher cost just above the top,
   * a low cost at the bottom and a high cost inside. */
  public final void computeCuttingCosts(AlternativeInterface alternative,
                                        Rectangle clipDataBBWithRelativePosition, final Transformer coordinateToPixelTransformer) {

    // This fills the passed rectangle with the glyph's bounding box, and the cost range below is
    // read from it.
    this.computeBoundingBox(clipDataBBWithRelativePosition, coordinateToPixelTransformer);
    
    // Costs are set for three zones. The row just above the box costs 5, the last row costs 1, and
    // the interior rows cost 10, so a line break inside the glyph is the most expensive. For y 100
    // and height 20, row 100 costs 5, rows 101 to 118 cost 10, and row 119 costs 1.
    int start= clipDataBBWithRelativePosition.getY()+1;
    int end= clipDataBBWithRelativePosition.getY()+clipDataBBWithRelativePosition.getHeight()-1;

    alternative.preComputeActionCostNewLine(new ActionNewLine(start-1, 5));
    alternative.preComputeActionCostNewLine(new ActionNewLine(end, 1));
    // For heights of 2 or less the loop does not run. The two single-row costs above are still
    // added, and they may land on the same row.
    for (int i=start;i<end;i++) {
      alternative.preComputeActionCostNewLine(new ActionNewLine(i, 10));
    }
  }

  //______________________________________________________________
  //
  // Decalage / distance Management : leaf, do nothing
  //______________________________________________________________
  
  /** 
   * Compute the decalage between the current node frame and the non-located one.
   * @param subDecalage the decalage between the non-located current node frame and the return node decalage (required to be a son of the current node).
   * @param decalage the alternative decalage, used to compute physical anchor.
   * @return a decalage. */
  public final int computeDecalage2D(GlyphInterface subDecalage, DecalageInterface decalage) {
    // A leaf has no sons, so its decalage and distance are always 0.
    return 0;
  }
  
  /** Compute the initial location (relative position), to compute physical anchor correctly. */
  public final int computeInitialDecalage2D(DecalageInterface decalage) {
    return 0;
  }

  /** 
   * Compute the distance between the current node frame and its father non-located one.
   * @return a distance.  */
  public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
    return 0;
  }
  
  public final void improveSizeEstimationAndUpdateParents(final ContextInterface context,
                                                          final int availableForComposite) {
    // A leaf has no composite size to improve, so reaching this method is reported as an error.
    report(new ShouldNotBeCalledError());
  }
  
  /**
   * Compute the size of the graphical object: all members of <code>Size</code> value.
   * x, y correspond to the top-left pixel, and the initial world position.  */
  protected Dimension computeSize(final ContextInterface context,
                                  final StrategyImproveSizeEstimation strategyImproveSizeEstimation,
                                  final StrategySetOrigin strategySetOrigin,
                                  final StrategyComputeSizeTill strategyComputeSizeTill) {
    final Size size=new Size();
    
    // Both values come from the subclass. For a brace, the height must already be bound to a font
    // by preFormat2D.
    int width=getWidthInPixel();
    int height=getHeightInPixel();
    
    size.setWidth(width);
    size.setHeight(height);
    size.setExitPointX(width);
    // The exit point sits on the baseline at the right edge.
    size.setExitPointY(0);
    // The glyph is centred vertically on its baseline. A height of 21 gives 10 above and 11 below,
    // because the division truncates.
    size.setUpperLeftY(height/2);
    size.setBottomRightY(height-size.getUpperLeftY());
    size.setUpperLeftX(0);
    size.setBottomRightX(width);

    // The size is stored before it is returned, and the draw methods read the stored copy.
    setSize(size);
    
    return size;
  }

  /**
   * Should not be called on a bracket.  */
  protected final void doTranslate(Rectangle destinationRectangle) {
    // Brackets are leaves with no translated zones, so these calls are reported as errors.
    // doTranslatesZones, by contrast, is an accepted no-op.
    report(new ShouldNotBeCalledError());
  }
 
  /**
   * Leaf: there are no zones to translate. */
  public final void doTranslatesZones(Rectangle data, Rectangle zoneReferences, int modeFrame) {
  }
 
  /**
   * Should not be called on a bracket.  */
  protected final void undoTranslate(Rectangle clipDataBBWithRelativePosition) {
    report(new ShouldNotBeCalledError());
  }

  /**
   * Should not be called on a bracket.  */
  public final void undoTranslateZones(Rectangle source, Rectangle zoneReferences, int modeFrame) {
    report(new ShouldNotBeCalledError());
  }

  //______________________________________________________________
  //
  // Layout-management methods
  //______________________________________________________________

  /**
   * Draw the bracket if the glyph is clean.
   * @return <code>true</code> when drawn.  */
  protected final boolean draw2D(ContextInterface context,
                                 final Transformer transformer,
                                 final Rectangle clipSelectionBBData, final Rectangle viewportInGlobalCoordinate) {
    // A glyph that is not clean is skipped, and false tells the caller that nothing was drawn.
    if (isClean()) {
      draw2DClean(context, transformer, clipSelectionBBData, viewportInGlobalCoordinate);
      return true;
    }
     
    return false;
  }
  
  /**
   * Draw the bracket with the selection highlight if the glyph is clean.
   * @return <code>true</code> when drawn.  */
  public final boolean draw2D(ContextInterface context,
                              final Transformer transformer, final SelectionPathInterface selectionToHighlight,
                              final Rectangle clipSelectionBBData, final Rectangle viewportInGlobalCoordinate) {
    if (isClean()) {
      draw2DClean(context, transformer, selectionToHighlight, clipSelectionBBData, viewportInGlobalCoordinate);
      return true;
    }
    
    return false;
  }
  
  /**
   * Draw the bracket.
   */
  protected final void draw2DClean(ContextInterface context,
                                   final Transformer transformer, final Rectangle clipSelectionBBData, final Rectangle viewportInGlobalCoordinate) {
    
    drawBracket(context, transformer, clipSelectionBBData);
  }
  
  protected abstract void drawBracket(final ContextInterface context, final Transformer transformer, final Rectangle clipSelectionBBData);
  
  /**
   * Draw the bracket surrounded by the highlighter of the selection,
   * restoring the context state afterwards.
   */
  protected final void draw2DClean(ContextInterface context,
                                   final Transformer transformer, final SelectionPathInterface selectionToDraw,
                                   final Rectangle clipSelectionBBData, final Rectangle viewportInGlobalCoordinate) {
    HighlighterInterface feedback = getHighlighter(selectionToDraw);
    // The context state is restored only when the highlighter returns a memento. With null, the
    // bracket is drawn without the after-highlight step.
    ContextMementoInterface memento = feedback.draw2DBeforeClean(this, context, transformer, selectionToDraw);
     
    this.drawBracket(context, transformer, clipSelectionBBData);
        
    if (memento!= null) {
      // The after-highlight drawing happens before the context state is restored, and the memento
      // is disposed only after setState has used it.
      feedback.draw2DAfter(this, context, transformer, selectionToDraw);
      context.setState(memento);
      context.disposeMemento(memento);
    }
  }

  /** 
   * Compute the format for current sub-tree. */
  public final void format2D(ContextInterface context,
                             FontMetricInterface fontMetric,
                             AlternativeInterface alternative,
                             DistanceInterface distance, 
                             StrategyImproveSizeEstimation strategyImproveSizeEstimation,
                             StrategySetOrigin strategySetOrigin,
                             StrategySetSize strategySetSize,
                             boolean improvedSize)
  throws StopFormattingSonsException {

    // necessary preformatage
    preFormat2D(context, fontMetric);
      
    Dimension size= computeSize(context, strategyImproveSizeEstimation, strategySetOrigin, StrategyComputeSizeTill.THE_END);
    // The size is applied through the strategy before distance.checkAfter sees the glyph, so the
    // check uses the new size.
    strategySetSize.doAlgorithm(this, size);
    distance.checkAfter(this, alternative);
  }

  /**
   * Prepare the glyph before formatting. */
  protected abstract void preFormat2D(ContextInterface context,
                                      FontMetricInterface fontMetric);

  /**
   * This returns a path to this glyph when the point lies inside its box, and null otherwise. On a
   * hit, the point is written back relative to the box corner.
   */
  public final PairGlyphPath getDeepestContains(final int xInParent, final int yInParent,
                                                Rectangle clipDataBBWithRelativePosition,
                                                Point deepestGlyphPositionToFillUp,
                                                ContextInterface context) {
    
    computeBoundingBox(clipDataBBWithRelativePosition);
    if (clipDataBBWithRelativePosition.contains(xInParent, yInParent)) {
      deepestGlyphPositionToFillUp.setLocation(xInParent-clipDataBBWithRelativePosition.getX(), yInParent-clipDataBBWithRelativePosition.getY());
      return context.newPairGlyphPath(this);
    }
    
    return null;
  }

  /** <strong>not apply</strong>.  */
  public final void update() {
  }
  
  /** <strong>not apply</strong>.  */
  public final void updateEager() {
	}
  
  /**
   * Should not be called on a bracket.  */
  protected final boolean sonModified(GlyphInterface son, SonModificationStatus oldSonStatus, ContextInterface context) {
    // A leaf has no sons to signal changes, so this call is reported as an error. It still answers
    // true.
    report(new ShouldNotBeCalledError());
    return true;
	}

  //______________________________________________________________
  //
  // Access
  //______________________________________________________________

  public final void tryAlternative(final AlternativeInterface alternative) {
  }
 
  /** Evaluate the decalage. */
  public final void tryAlternativeForDecalage(final DecalageInterface decalage, final AlternativeInterface alternative) {
  }

  /** Evaluate the distance.  */
  public final void tryAlternativeForDistance(final DistanceInterface distance, final AlternativeInterface alternative) {
  }

  /** Evaluate the initial decalage.  */
  public final void tryAlternativeForInitial(final AlternativeInterface alternative) {
  }

  /** Get string used mainly for debugging purpose. */
  public final String toString() {
    StringBuffer stringBuffer = new StringBuffer("Bracket<");
    stringBuffer.append(super.toString());
    stringBuffer.append('>');
    
    return stringBuffer.toString(); 
  }

  //______________________________________________________________
  //
  // Accessors
  //______________________________________________________________

  protected String getName() {
    return null;
  }

  protected abstract MeasureInterface getHeight();

  protected abstract int getHeightInPixel();
  protected abstract int getWidthInPixel();
  
}
