package syrinor.format;

/**
 * Dirty: the glyph must be formatted (a new glyph, or one on a modified branch).
 * <br>$Id$
 */
public final class FormatStatusDirty
	extends FormatStatusStateless
{

	public static final FormatStatusDirty INSTANCE = new FormatStatusDirty();

	private FormatStatusDirty() { }

	/**
	 * Only this status answers true to isDirty.
	 */
	public final boolean isDirty() {
		return true;
	}

	public final String toString() {
		return "dirty<>";
	}

}
