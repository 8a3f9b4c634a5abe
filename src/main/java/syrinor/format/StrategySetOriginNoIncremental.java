package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy of the SetOrigin. The origin is set without recording the old one.
 * <br>$Id$
 */
final class StrategySetOriginNoIncremental
	extends StrategySetOrigin
{

	public StrategySetOriginNoIncremental() {
		// doAlgorithm does not use the context, so it may be null.
		this(null);
	}

	public StrategySetOriginNoIncremental(ContextInterface aContext) {
		super(aContext);
	}

	/**
	 * A new instance each time, so the shared NO_INCREMENTAL keeps its own context.
	 */
	public final StrategySetOrigin clone(ContextInterface aContext) {
		return new StrategySetOriginNoIncremental(aContext);
	}

	public final void doAlgorithm(GlyphInterface aChildGlyph, int x, int y) {
		// The old origin is not recorded, so no refresh covers it.
		aChildGlyph.setOrigin(x, y);
	}

}
