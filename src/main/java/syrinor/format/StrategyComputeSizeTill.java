/*
 * Strategy for walking the children of a glyph while computing its size. doAlgorithm decides
 * whether to go on at a rank, getExactOrEstimatedSize picks the size to use for the child at that
 * rank, and setFormatStatus decides whether that child is marked clean.
 */
package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;

/**
 * Abstract base class for StrategyComputeSizeTill.
 * <br>$Id$ 
 */
public abstract class StrategyComputeSizeTill
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyComputeSizeTill.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";


	protected StrategyComputeSizeTill() {}

	public abstract boolean doAlgorithm(GlyphInterface aSon, int aRank);

	public abstract Dimension getExactOrEstimatedSize(
		GlyphInterface aSon,
		int aRank);

	public abstract void setFormatStatus(GlyphInterface aSon, int aRank);

	public abstract void setRank(int aRank);

	// ****************************************
	// Constants
	// ****************************************

	public static final StrategyComputeSizeTill THE_END =
		new StrategyComputeSizeTillTheEnd();
	/**
	 * THE_RANK keeps its stop rank in one shared instance, so setRank must come before each walk,
	 * and every user sees the same rank.
	 */
	public static final StrategyComputeSizeTill THE_RANK =
		new StrategyComputeSizeTillTheRank();

}
