package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * Distance: the room left for the child being formatted, with the chain of decalages of its
 * level. A level depends on the level above it: a change of the room above reaches it.
 * <br>$Id$
 * @see LazyDistance
 */
public abstract class Distance
	extends Value
	implements DistanceInterface
{

	private DecalageInterface _decalage;

	protected Distance(DecalageInterface aDecalage) {
		_decalage=aDecalage;
	}

	/**
	 * When aGlyph passes the room left (its right edge beyond the value), the fathers along the
	 * chain offer their alternatives and the best one is executed.
	 */
	public void checkAfter(GlyphInterface aGlyph,AlternativeInterface anAlternative)
		throws StopFormattingSonsException
	{
		// Only the right edge is checked, so a glyph that is too tall never starts the
		// alternatives. Example: with room 100, a right edge of 101 overflows and 100 fits.
		if (aGlyph.getSizeValue().getBottomRightX() > getValue()) {
			// Offers are gathered first and then executed. execute may throw and stop the
			// formatting of the sons.
			tryAlternative(anAlternative);
			anAlternative.execute();
		}
	}

	/**
	 * The offers are gathered along the chain when checkAfter finds an overflow, so nothing has to
	 * be kept in step before a child is formatted.
	 */
	public void checkBefore(AlternativeInterface anAlternative) {
	}

	public final DecalageInterface getDecalage() {
		return _decalage;
	}

	public void init(DecalageInterface aDecalage) {
		// Drops the old dependent before this recycled distance is used again.
		super.init();
		_decalage=aDecalage;
	}

	/**
	 * Opens the level of aFather's children: its first decalage is aFather's initial decalage,
	 * and both this level and that decalage notify the new level.
	 */
	public DistanceInterface lowerLevel(ContextInterface aContext,GlyphInterface aFather) {
		LazyDecalage theDecalage = aContext.newLazyDecalage(aFather);
		LazyDistance theLevel = aContext.newLazyDistance(aFather,this,theDecalage);
		theDecalage.addDependent(theLevel);
		// Value keeps a single dependent, so this replaces any level registered here before.
		addDependent(theLevel);
		return theLevel;
	}

	public final void setDecalage(DecalageInterface aDecalage) {
		_decalage=aDecalage;
	}

}
