package syrinor.format;

/**
 * The action of shrinking a glyph so that it fits in its room.
 * <br>$Id$
 */
public final class ActionShrink
{

	/**
	 * Holds no state, so one shared instance serves every offer.
	 */
	public static final ActionShrink INSTANCE = new ActionShrink();

	private ActionShrink() { }

	public final String toString() {
		return "actionShrink<>";
	}

}
