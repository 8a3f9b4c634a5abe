/*
 * Hook run for one child rank while a glyph is sized, to decide whether its size estimation gets
 * refined. INACTIVE does nothing. ACTIVE passes the height of the child at that rank to the glyph,
 * and when the glyph answers true, it improves the estimation and updates the parents.
 */
package syrinor.format;

import syrinor.box.AlgorithmInterface;
import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy to make the size estimation and improve it if necessary
 * <br>$Id$
 */
public abstract class StrategyImproveSizeEstimation
	implements AlgorithmInterface
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategyImproveSizeEstimation.java,v $ $revision$ $Date: 1998/11/23 14:51:36 $ Copyright 1998 INRIA.";


	protected StrategyImproveSizeEstimation() {}

	public abstract void doAlgorithm(ContextInterface aContext, GlyphInterface aSon, int aRank);

	// ****************************************
	// Constants
	// ****************************************

	public static final StrategyImproveSizeEstimation INACTIVE =
		new StrategyImproveSizeEstimationQuiet();
	public static final StrategyImproveSizeEstimation ACTIVE =
		new StrategyImproveSizeEstimationActive();

}
