/*
 * Base for the step that places a child glyph at x, y, holding the context that placement uses.
 * Both shared constants are built without a context. clone returns an instance bound to a given
 * context. setContext changes the instance it is called on, and that includes a shared constant
 * seen by every user.
 */
package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Strategy for the setOrigin method: describes the algorithm
 * used to set the origin of a child glyph.
 * <br>$Id$
 */
public abstract class StrategySetOrigin
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/StrategySetOrigin.java,v $ $revision$ $Date: 1998/11/23 14:51:36 $ Copyright 1998 INRIA.";

	// ****************************************
	// Private Part
	// ****************************************


	private ContextInterface _context;

	protected StrategySetOrigin() {
		this(null);
	}

	protected StrategySetOrigin(ContextInterface aContext) {
		_context = aContext;
	}

	public abstract StrategySetOrigin clone(ContextInterface aContext);

	public abstract void doAlgorithm(GlyphInterface aChildGlyph, int x, int y);

	/**
	 * Null until the one-argument constructor or setContext supplies a context.
	 */
	protected final ContextInterface getContext() {
		return _context;
	}

	// ****************************************
	// Public Part
	// ****************************************

	public final void setContext(ContextInterface aContext) {
		_context = aContext;
	}


	// ****************************************
	// Constants
	// ****************************************

	public static final StrategySetOrigin INCREMENTAL =
		new StrategySetOriginIncremental();
	public static final StrategySetOrigin NO_INCREMENTAL =
		new StrategySetOriginNoIncremental();


}
