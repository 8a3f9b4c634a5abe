package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy that improves the size estimation from the height of the child
 * at the given rank.
 * <br>$Id$
 */
final class StrategyImproveSizeEstimationActive
	extends StrategyImproveSizeEstimation
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyImproveSizeEstimation.java,v $ $revision$ $Date: 1998/11/23 14:51:36 $ Copyright 1998 INRIA.";


	public final void doAlgorithm(ContextInterface aContext, GlyphInterface aSon, int aRank) {
		// The parents are updated only when improving the height reports true; otherwise nothing
		// else happens.
		if (aSon.improveEstimatedHeightAndCheckAwake(
				(aSon.getChild(aRank).getSizeValue()).getHeight())) {
			aSon.improveSizeEstimationAndUpdateParents(aContext, aRank);
		}
	}

}
