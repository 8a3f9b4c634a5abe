package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;

/**
 * Strategy of the SetSize. The old size is recorded, so the refresh zone covers it.
 * <br>$Id$
 */
final class StrategySetSizeIncremental
	extends StrategySetSize
{

	/**
	 * The constant is built with no context, so resetSize receives null until a context is set.
	 */
	public StrategySetSizeIncremental() {
		this(null);
	}

	public StrategySetSizeIncremental(ContextInterface aContext) {
		super(aContext);
	}

	/**
	 * A new instance each time, so the shared constant keeps its own context.
	 */
	public final StrategySetSize clone(ContextInterface aContext) {
		// The returned strategy is bound to aContext. This instance keeps its own context.
		return new StrategySetSizeIncremental(aContext);
	}

	public final void doAlgorithm(GlyphInterface aGlyph, Dimension aSize) {
		// The old size is recorded in a modification, so the refresh covers it.
		aGlyph.resetSize(aSize, getContext());
	}

}
