package syrinor.format;

import syrinor.error.ShouldNotBeCalledError;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.internal.ContextInterface;

/**
 *
 * NoModification
 * <br>$Id$
 */
public final class NoModification
	implements ModificationInterface
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/NoModification.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";


	/**
	 * The only instance, because the constructor is private.
	 */
	public static final NoModification INSTANCE = new NoModification();

	private NoModification() { }

	public final void dispose(ContextInterface aContext) {
		// Static Object no recycled.
	}

	public final Point getOrigin() {
		return null;
	}

	public final Dimension getSize() {
		return null;
	}

	/**
	 * Throws instead of returning a sentinel; Modification returns NO_RANK_SPECIFIED in this case.
	 */
	public final int getSonModifiedRank() {
		throw new ShouldNotBeCalledError();
	}

	public final boolean isModified() {
		return false;
	}

	public final boolean isOriginModified() {
		return false;
	}

	public final boolean isSizeModified() {
		return false;
	}

	public final boolean isSonClean() {
		throw new ShouldNotBeCalledError();
	}

	public final boolean isSonModified() {
		return false;
	}

	public final void setOrigin(int x, int y) {
		throw new ShouldNotBeCalledError();
	}

	public final void setSize(Dimension aSize) {
		throw new ShouldNotBeCalledError();
	}

	public final void setSonClean(boolean aFlag) {
		throw new ShouldNotBeCalledError();
	}

	public final void setSonModifiedRank(int aRank) {
		throw new ShouldNotBeCalledError();
	}

	public final String toString() {
		return "noModification<>";
	}

}
