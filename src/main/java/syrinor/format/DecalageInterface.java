package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * A decalage: the offset at which the next child starts inside its father. Decalages form a
 * chain, the head measuring from the last brother formatted, the tail from the father's start.
 * <br>$Id$
 */
public interface DecalageInterface
{
	/**
	 * lowerLevel registers the new level here, so a change of this offset reaches it.
	 */
	void addDependent(ComputedValueInterface aDependent);

	void dispose(ContextInterface aContext);

	/**
	 * Meaningful when hasBrother answers true.
	 */
	GlyphInterface getBrother();

	/**
	 * The next link of the chain (the decalage before the brother), or null.
	 */
	DecalageInterface getDecalage();

	int getValue();

	boolean hasBrother();

	/**
	 * Offers the father the alternatives of this decalage.
	 */
	void tryAlternative(AlternativeInterface anAlternative);
}
