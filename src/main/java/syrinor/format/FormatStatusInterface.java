package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Size;

/**
 * The formatting status of a glyph (state pattern): clean, dirty, new, proceed or unstable.
 * Only the proceed status holds a size estimation; the others estimate a glyph by its size.
 * <br>$Id$
 */
public interface FormatStatusInterface
{
	/**
	 * The estimation held by the proceed status. It is null for the stateless statuses and before
	 * an estimation is set.
	 */
	Size getCurrentSize();

	/**
	 * Falls back to the glyph's size when no estimation is held.
	 */
	Dimension getEstimatedSize(GlyphInterface aGlyph);

	/**
	 * Takes the height of one more formatted son into the estimation; true when the estimation
	 * grew and must be passed to the parents.
	 */
	boolean improveEstimatedHeightAndCheckAwake(int aHeight);

	boolean isClean();

	boolean isDirty();

	boolean isNew();

	boolean isProceed();

	boolean isUnstable();

	void setEstimatedSize(Dimension anEstimation);
}
