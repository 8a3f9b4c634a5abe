/*
 * Placement that hands the new position to the child itself through resetOrigin, along with the
 * context this strategy holds.
 */
package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy of the SetOrigin.
 * <br>$Id$ 
 */
final class StrategySetOriginIncremental
	extends StrategySetOrigin
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategySetOrigin.java,v $ $revision$ $Date: 1998/11/23 14:51:36 $ Copyright 1998 INRIA.";


	public StrategySetOriginIncremental() {
		this(null);
	}

	public StrategySetOriginIncremental(ContextInterface aContext) {
		super(aContext);
	}

	public final StrategySetOrigin clone(ContextInterface aContext) {
		return new StrategySetOriginIncremental(aContext);
	}

	public final void doAlgorithm(GlyphInterface aChildGlyph, int x, int y) {
		// For the shared INCREMENTAL constant, getContext is null unless setContext was called on
		// it. A copy made with clone carries its own context.
		aChildGlyph.resetOrigin(x, y, getContext());
	}

}
