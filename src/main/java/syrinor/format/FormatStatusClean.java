package syrinor.format;

/**
 * Clean: the glyph is formatted, its size and the origins of its sons are exact.
 * <br>$Id$
 */
public final class FormatStatusClean
	extends FormatStatusStateless
{

	/**
	 * Shared by every clean glyph. It holds no state.
	 */
	public static final FormatStatusClean INSTANCE = new FormatStatusClean();

	private FormatStatusClean() { }

	public final boolean isClean() {
		return true;
	}

	public final String toString() {
		return "clean<>";
	}

}
