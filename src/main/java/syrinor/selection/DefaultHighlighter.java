package syrinor.selection;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;

/**
 * The default behaviour for a highlighter.
 * When the selection has a background color, the bounding box
 * of the selected glyph is filled using this color.
 */
public class DefaultHighlighter
  implements HighlighterInterface
{
  // Public ---------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/DefaultHighlighter.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:13 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Unique instance of this highlighter.
   */
  public final static DefaultHighlighter INSTANCE = new DefaultHighlighter();

  // Protected ------------------------------------------------------------------------------------
  protected DefaultHighlighter()
    {}

  /**
   * Empty, and not final, so subclasses may draw after the glyph. Bar and corner highlighters keep
   * it empty.
   */
  public void draw2DAfter(GlyphInterface aGlyph, ContextInterface aContext,
			  Transformer aTransformer,
			  SelectionPathInterface aSelectionPath)
    {}

  public void draw2DAfterClean(GlyphInterface aGlyph, ContextInterface aContext,
			       Transformer aTransformer,
			       SelectionPathInterface aSelectionPath)
    {}

  /**
   * Final: subclasses change only highlightArea. This version uses the estimated size;
   * draw2DBeforeClean uses getSizeValue.
   */
  public final ContextMementoInterface draw2DBefore(GlyphInterface aGlyph,
						    ContextInterface aContext,
						    Transformer aTransformer,
						    SelectionPathInterface aSelectionPath)
    {
      // computes the memento associated to the selection.
      ContextMementoInterface theMemento = computeSelectionMemento(aContext, aSelectionPath);
      // A memento already holds the context changes from set. It is returned even when nothing is
      // drawn. Null means no visible selection.
      if(theMemento != null && theMemento.getBackground() != null)
	{
	  highlightArea(aGlyph, aGlyph.getSizeEstimation(), aTransformer,
			aContext, theMemento);
	}
      return theMemento;
    }

  public final ContextMementoInterface draw2DBeforeClean(GlyphInterface aGlyph,
							 ContextInterface aContext,
							 Transformer aTransformer,
							 SelectionPathInterface aSelectionPath)
    {
      // computes the memento associated to the selection.
      ContextMementoInterface theMemento = computeSelectionMemento(aContext, aSelectionPath);
      if(theMemento != null && theMemento.getBackground() != null)
	{
	  highlightArea(aGlyph, aGlyph.getSizeValue(), aTransformer,
			aContext, theMemento);
	}
      return theMemento;
    }

  /**
   * Fills the given area using a particular way.
   * @param aGlyph, the highlighted glyph.
   * @param aSize, the size of the display bounding box of the glyph.
   * @param aTransformer, the transformer to apply to glyph coordinates depending on
   * display zoom and position in area.
   * @param aContext, the context in which the glyph is drawn.
   * @param aMemento, the memento style which has to be temporary applied to the
   * context before drawing.
   */
  protected void highlightArea(GlyphInterface aGlyph, Dimension aSize,
			       Transformer aTransformer,
			       ContextInterface aContext, 
			       ContextMementoInterface aMemento)
    {
      aContext.fillRectangle(aTransformer.applyToX(aGlyph.getOriginX())
			     - aSize.getUpperLeftX(), 
			     aTransformer.applyToY(aGlyph.getOriginY())
			     - aSize.getUpperLeftY(),
			     aSize.getWidth(),
			     aSize.getHeight());
    }

  // Private --------------------------------------------------------------------------------------
  /**
   * Computes the memento style associated with the selections.
   * The selections list contains all the selections to be
   * applied; only the visible ones are taken into account.
   */
  private final ContextMementoInterface computeSelectionMemento(ContextInterface aContext,
								SelectionPathInterface aSelectionPath)
    {
      // Stays null when the path is null, has no selections, or has no visible one.
      ContextMementoInterface theMemento = null;
      if(aSelectionPath != null)
	{
	  int theSelectionSize = aSelectionPath.numberOfSelections();
	  for(int theRank = 0; theRank < theSelectionSize; theRank++)
	    {
	      SelectionInterface theSelection = aSelectionPath.getSelection(theRank);
	      if(theSelection.isVisible())
		{
		  // The first visible selection creates the memento. Later ones are merged into that same
		  // memento.
		  if(theMemento == null)
		    theMemento = aContext.set(theSelection);
		  else
		    aContext.set(theSelection, theMemento);
		  // Stops as soon as the memento reports full. The remaining selections are not applied.
		  if(theMemento.isFull())
		    return theMemento;
		}
	    }
	}
      return theMemento;
    }
}
