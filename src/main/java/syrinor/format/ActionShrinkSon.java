package syrinor.format;

/**
 * The action of shrinking a son (a brother of the glyph that overflows) so that the line fits.
 * <br>$Id$
 */
public final class ActionShrinkSon
{

	/**
	 * Holds no state, so one shared instance serves every offer.
	 */
	public static final ActionShrinkSon INSTANCE = new ActionShrinkSon();

	private ActionShrinkSon() { }

	public final String toString() {
		return "actionShrinkSon<>";
	}

}
