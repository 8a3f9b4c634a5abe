package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.path.ExtendSelection;
import syrinor.path.InverseSelection;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPath;
import syrinor.path.SelectionPathInterface;
import syrinor.path.ShrinkSelection;
import syrinor.path.TouchSelection;

  /**
   * Path visitor for selection.
   *
   * Selection may involve glyphs and selection paths.
   * Operations are :
   *   - ExtendSelection
   *   - ShrinkSelection
   *   - InverseSelection 
   *   - TouchSelection
   *
  @see         syrinor.path.ExtendSelection
  @see         syrinor.path.ShrinkSelection
  @see         syrinor.path.InverseSelection
  @see         syrinor.path.TouchSelection
   */


public final class PathSelectionVisitor
	extends PathVisitorIncremental {
	/**
	 * The unique version identifier
	 */
	static final public String VERSION_ID = 
	  "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/PathSelectionVisitor.java,v $ $revision$ $Date: 1998/11/23 14:51:46 $ Copyright 1998 INRIA.";


	/**
	 *Create an operator visitor using the given facade.
	 */
	public PathSelectionVisitor(FacadeInterface aFacade)
	{
		super(aFacade);
	}

	/**
	 * visit glyph on a path without selection path : not expected, reports an error.
	 */
	public final void down (GlyphInterface aGlyph, PathInterface aPath)
	{
		// Selection operations always need a selection path to record into, so descent without one
		// is reported as an error.
		report(new ShouldNotBeCalledError());
	}

	/**
	 *visit glyph on a selection path : follow selection path, creating it when missing
	 */
	public final void down (GlyphInterface aGlyph, SelectionPathInterface aSelectionPath, PathInterface aPath)
	{
		int thePathRank = aPath.getRank();

		// A missing branch is created on demand, so every step of the path ends up with a matching
		// selection path node.
		SelectionPathInterface theNextSelectionPath = aSelectionPath.search(thePathRank);
		if (theNextSelectionPath == null) {
			theNextSelectionPath = new SelectionPath(thePathRank);
			aSelectionPath.addChild(theNextSelectionPath);
		}

		doTranslateZones(aGlyph, thePathRank);
		// The visitor passes itself so that callees can update the refresh zone while these zones
		// are translated.
		aPath.accept(this, aGlyph.getChild(thePathRank), theNextSelectionPath);
		undoTranslateZones(aGlyph, thePathRank);
	}

	/**
	 *visit extend selection
	 */
	public final void extendSelection (ExtendSelection anExtendOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		updateRefreshZone(aGlyph);
		aSelectionPath.addSelection(anExtendOperation.getSelection());
	}

	/**
	 *visit inverse selection
	 */
	public void inverseSelection (InverseSelection anInverseOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		updateRefreshZone(aGlyph);
		// This visitor is handed over so the selection path can report refresh zones back through
		// it.
		aSelectionPath.inverseSelection(anInverseOperation.getSelection(), this);
	}

	/**
	 *visit shrink selection
	 */
	public final void shrinkSelection (ShrinkSelection aShrinkOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		updateRefreshZone(aGlyph);
		aSelectionPath.removeSelection(aShrinkOperation.getSelection(), this);
	}

	/**
	 *visit touch selection
	 */
	public final void touchSelection (TouchSelection aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{ 
		// A touch changes no selection; it only asks for the glyph's area to be redrawn.
		updateRefreshZone(aGlyph);
	}

}
