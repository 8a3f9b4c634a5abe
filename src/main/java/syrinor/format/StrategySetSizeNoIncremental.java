package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;

/**
 * Strategy of the SetSize. The size is stored without recording the old one.
 * <br>$Id$
 */
final class StrategySetSizeNoIncremental
	extends StrategySetSize
{

	public StrategySetSizeNoIncremental() {
		// doAlgorithm does not read the context, so it may be null.
		this(null);
	}

	public StrategySetSizeNoIncremental(ContextInterface aContext) {
		super(aContext);
	}

	/**
	 * A new instance each time, so the shared constant keeps its own context.
	 */
	public final StrategySetSize clone(ContextInterface aContext) {
		return new StrategySetSizeNoIncremental(aContext);
	}

	public final void doAlgorithm(GlyphInterface aGlyph, Dimension aSize) {
		// The old size is not recorded, so the refresh zone does not cover it.
		aGlyph.setSize(aSize);
	}

}
