package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;

/**
 * Strategy for the setSize method: describes the algorithm
 * used to store the size a glyph computed.
 * <br>$Id$
 * @see StrategySetOrigin
 */
public abstract class StrategySetSize
{

	// ****************************************
	// Private Part
	// ****************************************

	private ContextInterface _context;

	/**
	 * The shared constants start with null here until setContext or clone gives them a context.
	 */
	protected StrategySetSize(ContextInterface aContext) {
		_context = aContext;
	}

	/**
	 * Returns a new strategy bound to aContext and leaves this one untouched.
	 */
	public abstract StrategySetSize clone(ContextInterface aContext);

	/**
	 * Whether the old size is recorded for the refresh depends on the subclass.
	 */
	public abstract void doAlgorithm(GlyphInterface aGlyph, Dimension aSize);

	protected final ContextInterface getContext() {
		return _context;
	}

	// ****************************************
	// Public Part
	// ****************************************

	public final void setContext(ContextInterface aContext) {
		// As for StrategySetOrigin, this changes the shared constant for all users; clone avoids
		// that.
		_context = aContext;
	}

	// ****************************************
	// Constants
	// ****************************************

	public static final StrategySetSize INCREMENTAL =
		new StrategySetSizeIncremental();

	/**
	 * Shared by all users. clone(aContext) binds a context without touching this instance.
	 */
	public static final StrategySetSize NO_INCREMENTAL =
		new StrategySetSizeNoIncremental();

}
