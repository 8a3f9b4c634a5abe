package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * ConstantDistance: the root of the distance chain, the formatting width handed to the root
 * glyph. It has no decalage and no level above it.
 * <br>$Id$
 */
public final class ConstantDistance
	extends Distance
{

	private int _value;

	public ConstantDistance(int aWidth) {
		// No decalage: nothing stands before the root level.
		super(null);
		_value=aWidth;
	}

	/**
	 * Null marks the root, where a walk up the levels stops.
	 */
	public final DistanceInterface getDistance() {
		return null;
	}

	public final int getValue() {
		return _value;
	}

	/**
	 * The root has no brothers.
	 */
	public final void newBrother(ContextInterface aContext,GlyphInterface aBrother) {
	}

	/**
	 * Changes the width; the level below is told eagerly.
	 */
	public final void setValue(int aWidth) {
		_value=aWidth;
		notifyEagerChange();
	}

	public final String toString() {
		return new StringBuffer("ConstantDistance<").append(_value).append(">").toString();
	}

	/**
	 * The climb of the alternatives ends here.
	 */
	public final void tryAlternative(AlternativeInterface anAlternative) {
	}

	/**
	 * There is no level above the root to return to.
	 */
	public final void upperLevel(ContextInterface aContext) {
	}

}
