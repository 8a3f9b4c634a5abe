/*
 * Walks every child of the glyph it is given, uses each child's computed size and marks each child
 * clean. For a glyph with 3 children, ranks 0, 1 and 2 pass and rank 3 stops.
 */
package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.geometry.Dimension;

/**
 * Strategy to describe how to runs through all the sons.
 * <br>$Id$
 */
final class StrategyComputeSizeTillTheEnd
	extends StrategyComputeSizeTill
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyComputeSizeTill.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";


	public StrategyComputeSizeTillTheEnd() {}

	public final boolean doAlgorithm(GlyphInterface aSon, int aRank) {
		return (aRank < aSon.numberOfChildren());
	}

	public final Dimension getExactOrEstimatedSize(
		GlyphInterface aSon,
		int aRank) {
		return aSon.getSizeValue();
	}

	public final void setFormatStatus(GlyphInterface aSon, int aRank) {
		aSon.setClean();
	}

	/**
	 * This strategy has no stop rank, so setting one throws ShouldNotBeCalledError.
	 */
	public final void setRank(int aRank) {
		throw new ShouldNotBeCalledError();
	}

}
