package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;

/**
 * Strategy to describe how to run through the sons up to a given rank.
 * <br>$Id$
 */
final class StrategyComputeSizeTillTheRank
	extends StrategyComputeSizeTill
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyComputeSizeTill.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";

	/**
	 * -1 until setRank: doAlgorithm then rejects every rank from 0 up.
	 */
	private int _rank = -1;

	public StrategyComputeSizeTillTheRank() {}

	public final boolean doAlgorithm(GlyphInterface aSon, int aRank) {
		// Inclusive: with rank 2, sons 0, 1 and 2 are processed.
		return (aRank <= _rank);
	}

	public final Dimension getExactOrEstimatedSize(
		GlyphInterface aSon,
		int aRank) {
		// The son at the stop rank gives only an estimation, matching setFormatStatus, which
		// leaves it unclean.
		return (
			(aRank == _rank)
				? aSon.getSizeEstimation()
				: aSon.getSizeValue());
	}

	public final void setFormatStatus(GlyphInterface aSon, int aRank) {
		// The glyph at the stop rank is left unclean
		if (aRank != _rank) {
			aSon.setClean();
		}
	}

	public final void setRank(int aRank) {
		_rank = aRank;
	}
}
