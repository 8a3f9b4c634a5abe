package syrinor.format;

/**
 * Unstable: the glyph is being changed and must not be used.
 * <br>$Id$
 */
public final class FormatStatusUnstable
	extends FormatStatusStateless
{

	/**
	 * Shared by every glyph being changed. It holds no state.
	 */
	public static final FormatStatusUnstable INSTANCE = new FormatStatusUnstable();

	private FormatStatusUnstable() { }

	public final boolean isUnstable() {
		return true;
	}

	public final String toString() {
		return "unstable<>";
	}

}
