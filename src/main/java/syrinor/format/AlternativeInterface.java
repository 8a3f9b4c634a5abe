package syrinor.format;

import syrinor.box.GlyphInterface;

/**
 * An alternative layout: the fathers along the distance chain offer actions (a new line after a
 * brother, shrinking a glyph or a son) through tryBetter; the alternative keeps the best one and
 * executes it when a glyph does not fit in its room.
 * <br>$Id$
 */
public interface AlternativeInterface
{
	/**
	 * Executes the best action offered since the last execution, if any, and forgets the offers.
	 */
	void execute() throws StopFormattingSonsException;

	/**
	 * Records the cost of cutting at a row of a bounding box.
	 */
	void preComputeActionCostNewLine(ActionNewLine anAction);

	/**
	 * Offers a new line after aGlyph.
	 */
	void tryBetter(ActionNewLine anAction,GlyphInterface aGlyph,DecalageInterface aDecalage);

	/**
	 * Offers shrinking aGlyph.
	 */
	void tryBetter(ActionShrink anAction,GlyphInterface aGlyph,DecalageInterface aDecalage);

	/**
	 * Offers shrinking the son aGlyph.
	 */
	void tryBetter(ActionShrinkSon anAction,GlyphInterface aGlyph,DecalageInterface aDecalage);
}
