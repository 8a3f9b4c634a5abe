/*
 * Applies a structural edit to a glyph tree at the end of a path: insert, remove or replace a
 * child, or touch a glyph so it is redrawn. The down methods walk the tree one rank at a time.
 * Each step is wrapped in doTranslateZones and undoTranslateZones with the same rank, so the zone
 * state is restored once the step returns. When a selection path is supplied, it is followed
 * alongside the glyph path wherever it has a matching child. Every edit records a refresh zone and
 * marks the affected branch dirty with a status of EXPAND, KILL or SHRINK.
 */
package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.format.SonModificationStatus;
import syrinor.path.InsertGlyph;
import syrinor.path.PathInterface;
import syrinor.path.RemoveGlyph;
import syrinor.path.ReplaceGlyph;
import syrinor.path.SelectionPathInterface;
import syrinor.path.TouchGlyph;

  /**
   * Path visitor for path modification.
   *
   * Modification may involve glyphs and selection paths.
   * Operations are :
   *   - InsertGlyph
   *   - RemoveGlyph
   *   - ReplaceGlyph
   *   - TouchGlyph
   *
  @see         syrinor.path.InsertGlyph
  @see         syrinor.path.RemoveGlyph
  @see         syrinor.path.ReplaceGlyph
  @see         syrinor.path.TouchGlyph
   */


public final class PathModificationVisitor
	extends PathVisitorIncremental {
	/**
	 * The unique version identifier
	 */
	static final public String VERSION_ID = 
	  "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/PathModificationVisitor.java,v $ $revision$ $Date: 1998/11/23 14:51:46 $ Copyright 1998 INRIA.";


	/**
	 *Create an operator visitor using the given facade.
	 */
	public PathModificationVisitor(FacadeInterface aFacade)
	{
		super(aFacade);
	}

	/**
	 *visit glyph on a path : follow path
	 */
	public final void down (GlyphInterface aGlyph, PathInterface aPath)
	{
		int thePathRank = aPath.getRank();
		doTranslateZones(aGlyph, thePathRank);
		aPath.accept(this, aGlyph.getChild(thePathRank));
		undoTranslateZones(aGlyph, thePathRank);
	}

	/**
	 *visit glyph on a selection path : follow selection path
	 */
	public final void down (GlyphInterface aGlyph, SelectionPathInterface aSelectionPath, PathInterface aPath)
	{
		int thePathRank = aPath.getRank();

		doTranslateZones(aGlyph, thePathRank);

		// indexOf gives -1 when the selection path holds no child for this rank; the descent then
		// carries on without selection information.
		int theRank = aSelectionPath.indexOf(thePathRank);
		if (theRank == -1) {
			aPath.accept(this, aGlyph.getChild(thePathRank));
		} else {
			aPath.accept(this, aGlyph.getChild(thePathRank), aSelectionPath.getChild(theRank));
		}

		undoTranslateZones(aGlyph, thePathRank);
	}

	/**
	 *visit insert glyph
	 */
	public final void insertGlyph (InsertGlyph anInsertOperation, GlyphInterface aGlyph)
	{
		GlyphInterface theSon = anInsertOperation.getGlyph();
		// The new glyph is put into the tree first, so its branch can be marked dirty with EXPAND
		// in its final position.
		aGlyph.insertChild(anInsertOperation.getRank(), theSon);
		theSon.markAllBranchDirty(SonModificationStatus.EXPAND, getContext());
	}

	/**
	 *visit insert glyph
	 */
	public final void insertGlyph (InsertGlyph anInsertOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		GlyphInterface theSon = anInsertOperation.getGlyph();
		aGlyph.insertChild(anInsertOperation.getRank(), theSon);
		theSon.markAllBranchDirty(SonModificationStatus.EXPAND, getContext());
	}

	/**
	 *visit remove glyph
	 */
	public final void removeGlyph (RemoveGlyph aRemoveOperation, GlyphInterface aGlyph)
	{
		int theRank = aRemoveOperation.getRank();

		doTranslateZones(aGlyph, theRank);
		// The refresh zone is taken while zones are translated to the child, and before the child
		// is removed, because the removed glyph's area has to be repainted.
		updateRefreshZone(aGlyph.getChild(theRank));
		undoTranslateZones(aGlyph, theRank);

		// The branch is marked KILL before removeChild runs; afterwards getChild(theRank) would
		// return the next sibling, or fail if the child was the last one.
		aGlyph.getChild(theRank).markAllBranchDirty(SonModificationStatus.KILL, getContext());
		aGlyph.removeChild(theRank);
	}

	/**
	 *visit remove glyph
	 */
	public final void removeGlyph (RemoveGlyph aRemoveOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		int theRank = aRemoveOperation.getRank();

		doTranslateZones(aGlyph, theRank);
		updateRefreshZone(aGlyph.getChild(theRank));
		undoTranslateZones(aGlyph, theRank);

		// Selections are dropped while the child is still in the tree, before any glyph is marked
		// or removed.
		removeSelections(aGlyph, aSelectionPath);

		aGlyph.getChild(theRank).markAllBranchDirty(SonModificationStatus.KILL, getContext());
		aGlyph.removeChild(theRank);
	}

	/**
	 *visit replace glyph
	 */
	public final void replaceGlyph (ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph)
	{
		// Replacement acts on the target glyph itself, so the old glyph's area is recorded before
		// it leaves the tree.
		updateRefreshZone(aGlyph);
		GlyphInterface aFather = aGlyph.getParent();
		// The glyph must have a parent; for a root, aFather is null and this call throws a
		// NullPointerException.
		int theRank = aFather.indexOf(aGlyph);
		GlyphInterface theSon = aReplaceOperation.getGlyph();
		aFather.replaceChild(theRank, theSon);
		theSon.markAllBranchDirty(SonModificationStatus.SHRINK, getContext());
	}

	/**
	 *visit replace glyph
	 */
	public final void replaceGlyph (ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		updateRefreshZone(aGlyph);
		removeSelections(aGlyph, aSelectionPath);
		
		GlyphInterface aFather = aGlyph.getParent();
		GlyphInterface theSon = aReplaceOperation.getGlyph();
		aFather.replaceChild(aFather.indexOf(aGlyph), theSon);

		theSon.markAllBranchDirty(SonModificationStatus.SHRINK, getContext());
	}

	/**
	 *visit touch glyph
	 */
	public final void touchGlyph (TouchGlyph aTouchOperation, GlyphInterface aGlyph)
	{
		// A touch changes no structure; it only repaints the glyph and marks its branch dirty with
		// SHRINK.
		updateRefreshZone(aGlyph);

		aGlyph.markAllBranchDirty(SonModificationStatus.SHRINK, getContext());
	}

	/**
	 *visit touch glyph
	 */
	public final void touchGlyph (TouchGlyph aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
	{
		// The selection path is ignored here, so this behaves exactly like the touch without a
		// selection path.
		updateRefreshZone(aGlyph);

		aGlyph.markAllBranchDirty(SonModificationStatus.SHRINK, getContext());
	}
}
