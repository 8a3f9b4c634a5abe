package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Size;

/**
 * Proceed: the glyph is partially formatted. One instance per glyph holds its size estimation
 * (until one is set, the glyph's size) and the summed heights of the sons formatted so far.
 * <br>$Id$
 */
public final class FormatStatusProceed
	implements FormatStatusInterface
{

	private Size _estimation = null;
	/**
	 * The sum of the heights passed to improveEstimatedHeightAndCheckAwake. setEstimatedSize
	 * leaves it as it is.
	 */
	private int _height = 0;

	public FormatStatusProceed() { }

	public final Size getCurrentSize() {
		// May be null. Otherwise it is the copy made by setEstimatedSize.
		return _estimation;
	}

	public final Dimension getEstimatedSize(GlyphInterface aGlyph) {
		if (_estimation == null) {
			return aGlyph.getSizeValue();
		}
		return _estimation;
	}

	/**
	 * True when the sons formatted so far are higher than the estimation, or when there is no
	 * estimation yet.
	 */
	public final boolean improveEstimatedHeightAndCheckAwake(int aHeight) {
		_height += aHeight;
		// Example: with an estimation height of 40, sons of 25 and then 15 sum to 40, giving
		// false. Another 5 makes 45, giving true.
		return (_estimation == null) || (_height > _estimation.getHeight());
	}

	public final boolean isClean() {
		return false;
	}

	public final boolean isDirty() {
		return false;
	}

	public final boolean isNew() {
		return false;
	}

	public final boolean isProceed() {
		return true;
	}

	public final boolean isUnstable() {
		return false;
	}

	public final void setEstimatedSize(Dimension anEstimation) {
		// A copy, so later changes to the caller's dimension do not reach the estimation. Null
		// clears it.
		_estimation = (anEstimation == null) ? null : new Size(anEstimation);
	}

	public final String toString() {
		return new StringBuffer("proceed<").append(_estimation).append(">").toString();
	}

}
