package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * A distance: the room left for the child being formatted. There is one level per father being
 * formatted: lowerLevel opens the level of a father's children, newBrother moves it past a child,
 * upperLevel closes it.
 * <br>$Id$
 */
public interface DistanceInterface
{
	/**
	 * Called after a leaf is sized: when the leaf does not fit in the room, the alternative
	 * executes its best action (which may throw StopFormattingSonsException).
	 */
	void checkAfter(GlyphInterface aGlyph, AlternativeInterface anAlternative)
		throws StopFormattingSonsException;

	/**
	 * Called before a child is formatted: binds the alternative to this level.
	 */
	void checkBefore(AlternativeInterface anAlternative);

	/**
	 * The head of this level's decalage chain.
	 */
	DecalageInterface getDecalage();

	/**
	 * The level above, or null for the root distance.
	 */
	DistanceInterface getDistance();

	/**
	 * The room left, which checkAfter compares with a glyph's right edge.
	 */
	int getValue();

	DistanceInterface lowerLevel(ContextInterface aContext, GlyphInterface aFather);

	void newBrother(ContextInterface aContext, GlyphInterface aBrother);

	/**
	 * Forgets the single dependent of this distance.
	 */
	void removeDependent();

	/**
	 * Gathers the offers of this level and of the levels above it. The root ends the climb.
	 */
	void tryAlternative(AlternativeInterface anAlternative);

	/**
	 * Closes the level opened by lowerLevel.
	 */
	void upperLevel(ContextInterface aContext);
}
