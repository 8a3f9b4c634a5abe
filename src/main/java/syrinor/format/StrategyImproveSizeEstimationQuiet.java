/*
 * No-op estimation strategy behind INACTIVE: the estimate stays as it is for any glyph and rank.
 */
package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy that leaves the size estimation unchanged.
 * <br>$Id$
 */
final class StrategyImproveSizeEstimationQuiet
extends StrategyImproveSizeEstimation
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyImproveSizeEstimation.java,v $ $revision$ $Date: 1998/11/23 14:51:36 $ Copyright 1998 INRIA.";


	/**
	 * No argument is read, so null values pass without error.
	 */
	public final void doAlgorithm(ContextInterface aContext, GlyphInterface aSon, int aRank) {
	}

}
