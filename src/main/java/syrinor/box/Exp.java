/*
 * Lays out a glyph with two sons. The first son is placed at the origin, and the second son is
 * shifted to the first son's exit-point X and offset vertically by minus half of the first son's
 * upper-left Y. Each son is kept in its own field, which insertChild, replaceChild and removeChild
 * update alongside the child list held by the superclass. sonModified records in this glyph's
 * modification status the lowest rank among modified sons.
 */
package syrinor.box;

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
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

public class Exp extends Combinator
{	
	
	public static final String VERSION_ID = "@(#) $Source: /net/repohost.example/CVSROOT/syrinor/java/box/Exp.java,v $ $revision$ $Date: 2001/05/11 08:21:35 $ Copyright 1998 Example Research Institute.";

	private GlyphInterface _theFirstSon;
	private GlyphInterface _theSecondSon;
	
	/**
	 * Adds the son's exit-point X to the incoming offset, e.g. exit X 12 and offset 3 give 15. An
	 * empty son adds nothing, so the offset passes through unchanged.
	 */
	public final int computeDecalage2D (GlyphInterface son, DecalageInterface unused) {
		Dimension sonSize = son.getSize();
		if (sonSize.isEmpty()) return unused.getValue();
		return sonSize.getExitPointX() + unused.getValue();
	}
	
	public final int computeDistance2D (DistanceInterface distance, DecalageInterface unused) {
		return distance.getValue();
	}
	
	/**
	 * Offsets always start from 0 for this combinator.
	 */
	public final int computeInitialDecalage2D (DecalageInterface unused) {
		return 0;
	}
	
	/** 
	* Compute the size of the Exp g1^g2Exp glyph
	* by translating g1 on the Exit point of g0
	*/
	protected final Dimension computeSize (ContextInterface aContext, StrategyImproveSizeEstimation improveSizeEstimationStrategy, StrategySetOrigin setOriginStrategy, StrategyComputeSizeTill computeSizeTillStrategy) {		
		// Points and positions are borrowed from the context and are all handed back before
		// returning; p is never moved and serves only as the reference for pos2father.
		Point p = aContext.newPoint();
		Point tmp = aContext.newPoint();
		Size size = new Size();
		// Ranks 0 and 1 tell the strategy which son's exact or estimated size is wanted.
		Dimension sizeG0 = computeSizeTillStrategy.getExactOrEstimatedSize(_theFirstSon,0);
		Dimension sizeG1 = computeSizeTillStrategy.getExactOrEstimatedSize(_theSecondSon,1);
		PositionToFather pos2father = aContext.newPositionToFather();
		PositionToBrother pos2brother = null;
		computeSizeTillStrategy.setFormatStatus(_theFirstSon,0);
		pos2father.movePointToPosition(tmp, p);
		pos2brother = aContext.newPositionToBrother(pos2father);
		setOriginStrategy.doAlgorithm(_theFirstSon, tmp.getX(),tmp.getY());
		size.growToIncludeSizeAt(sizeG0,tmp);
		// For a first son with exit X 20 and upper-left Y -7, dx is 20 and dy is 7/2 = 3 after
		// integer division.
		pos2brother.setDx(sizeG0.getExitPointX());
		pos2brother.setDy( -sizeG0.getUpperLeftY() / 2);
		pos2brother.movePointToPosition(tmp);
		setOriginStrategy.doAlgorithm(_theSecondSon,tmp.getX(),tmp.getY());
		computeSizeTillStrategy.setFormatStatus(_theSecondSon,1);
		size.growToIncludeSizeAt(sizeG1,tmp);
		computeSizeTillStrategy.setFormatStatus(_theSecondSon,1);
		size.growToIncludeSizeAt(sizeG1,tmp);		
		
		// A second son of zero width puts the exit point at the first son's right edge. Otherwise
		// the exit is the second son's width added to the first son's exit X, e.g. 8 + 20 = 28.
		if (sizeG1.getWidth() == 0) {
			size.setExitPointX(sizeG0.getBottomRightX());
		}
		else {
			size.setExitPointX(sizeG1.getWidth() + sizeG0.getExitPointX());
		}
		
		
		// The exit Y comes from the first son alone, so the second son's vertical offset does not
		// move the baseline.
		size.setExitPointY(sizeG0.getExitPointY());	
		aContext.disposePoint(tmp);
		aContext.disposePoint(p);
		aContext.disposePositionToFather(pos2father);
		if (pos2brother != null) aContext.disposePositionToBrother(pos2brother);
		return size;								
	}
	
	/**
	 * An index of 0 or 1 whose son is unset falls through to the same error report as an
	 * out-of-range index, and null is returned.
	 */
	public final GlyphInterface getChild (int index) {
		switch (index) {
			case 0 : if (_theFirstSon != null) return _theFirstSon; else break;
			case 1 : if (_theSecondSon != null) return _theSecondSon; else break;
		}
		report(new GlyphOutOfBoundError(this,index));
		return null;
	}
	
	protected String getName () {return "Exp";}
	
	/**
	 * The superclass list is updated first, so an index above 1 has already reached super when it
	 * is reported.
	 */
	public final void insertChild (int index, GlyphInterface newSon) {
		super.insertChild(index,newSon);
		switch (index) {
			case 0 : _theFirstSon = newSon; return;
			case 1 : _theSecondSon = newSon; return;
			default : report(new GlyphOutOfBoundError(this,index));
		}	
	}
	
	/**
	 * The count is based on the first son: when it is null the result is 0 even if a second son is
	 * set.
	 */
	public final int numberOfChildren () {
		if (_theFirstSon == null) return 0;
		if (_theSecondSon == null) return 1;
		return 2;
	}
	
	protected final void preFormat2D (ContextInterface aContext, FontMetricInterface fm) {}
	
	/**
	 * Removing from a slot that is already empty, or from any index above 1, reports
	 * GlyphOutOfBoundError.
	 */
	public final void removeChild (int index) {
		super.removeChild(index);
		switch (index) {
			case 0 : if (_theFirstSon != null) {_theFirstSon = null; return;} else break;
			case 1 : if (_theSecondSon != null) {_theSecondSon = null; return;} else break;
		}
		report(new GlyphOutOfBoundError(this,index));
	}
	
	public final void replaceChild (int index, GlyphInterface newSon) {
		super.replaceChild(index, newSon);
		switch (index) {
			case 0 : _theFirstSon = newSon; return;
			case 1 : _theSecondSon = newSon; return;
			default : report(new GlyphOutOfBoundError(this,index));
		}	
	}
	
	/**
	 * An existing son modification keeps the lower of the stored rank and this son's rank, e.g.
	 * stored 3 with a son at rank 1 gives 1. A stored -2 is replaced outright. A plain
	 * modification simply takes the rank, and with no status at all a new SON modification is
	 * created from the context and attached. A KILL marks the status son-clean. The method always
	 * returns true.
	 */
	protected boolean sonModified (GlyphInterface theSon, SonModificationStatus type, ContextInterface aContext) {
		int rank = indexOf(theSon);
		boolean becomingSonDirty = true;
		if (type == SonModificationStatus.KILL) becomingSonDirty = false;
		ModificationInterface status = getModification();
		if (status.isSonModified()) {
			int rankmod = status.getSonModifiedRank();
			if (rankmod == -2) status.setSonModifiedRank(rank); else
			status.setSonModifiedRank(Math.min(rank,rankmod));
		} else if (status.isModified()) {
			status.setSonModifiedRank(rank);
		} else {
			status = aContext.newModification(ModificationStatus.SON);
			setModification(status);
			status.setSonModifiedRank(rank);
		}
		if (! becomingSonDirty) status.setSonClean(true);
		return true;
	}
	
	public final String toString () {
		StringBuffer theResult = new StringBuffer("Exp<");
		theResult.append(super.toString());
		theResult.append(">");
		return theResult.toString();		
	}
	
}
