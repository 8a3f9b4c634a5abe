package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.geometry.Dimension;
import syrinor.geometry.Size;

/**
 * Base of the stateless formatting statuses (clean, dirty, new, unstable), shared by every glyph
 * through their INSTANCE. Each answers true to its own predicate only. They hold no estimation: a
 * glyph is estimated by its size, and a glyph switches to the proceed status before it improves an
 * estimation, so the estimation mutators must not be reached.
 * <br>$Id$
 */
abstract class FormatStatusStateless
	implements FormatStatusInterface
{

	/**
	 * A stateless status holds no estimation.
	 */
	public final Size getCurrentSize() {
		return null;
	}

	public final Dimension getEstimatedSize(GlyphInterface aGlyph) {
		return aGlyph.getSizeValue();
	}

	/**
	 * Reaching this means a glyph improved an estimation without first switching to proceed.
	 */
	public final boolean improveEstimatedHeightAndCheckAwake(int aHeight) {
		throw new ShouldNotBeCalledError();
	}

	/**
	 * Not final: each subclass overrides only its own predicate.
	 */
	public boolean isClean() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isNew() {
		return false;
	}

	/**
	 * Final, since only FormatStatusProceed answers true.
	 */
	public final boolean isProceed() {
		return false;
	}

	public boolean isUnstable() {
		return false;
	}

	public final void setEstimatedSize(Dimension anEstimation) {
		throw new ShouldNotBeCalledError();
	}

}
