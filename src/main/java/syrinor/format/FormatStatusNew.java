package syrinor.format;

/**
 * New: all the sons of the glyph must be formatted again.
 * <br>$Id$
 */
public final class FormatStatusNew
	extends FormatStatusStateless
{

	/**
	 * Shared by every glyph whose sons must all be formatted again.
	 */
	public static final FormatStatusNew INSTANCE = new FormatStatusNew();

	private FormatStatusNew() { }

	public final boolean isNew() {
		return true;
	}

	public final String toString() {
		return "new<>";
	}

}
