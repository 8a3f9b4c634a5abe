package syrinor.format;

import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.internal.ContextInterface;

/* 
 * ModificationInterface: Interface of a Modification box state
 * <br>$Id$ 
 */
public interface ModificationInterface {


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/ModificationInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:34 $ Copyright 1998 INRIA.";


	/**
	 * Hands this object back to the context.
	 */
	void dispose(ContextInterface aContext);

	/**
	 * getOrigin: 
	 * @return the new origin if the box has to be moved, null otherwise.
	 */
	Point getOrigin();

	/**
	 * getSize: 
	 * @return the new size if the box has to be resized, null otherwise.
	 */
	Dimension getSize();


	/**
	 * Modification returns NO_RANK_SPECIFIED (-2) until a rank is set. NoModification throws
	 * ShouldNotBeCalledError.
	 */
	int getSonModifiedRank();

	/**
	 * isModified: 
	 * @return true if the box is modified in any way, false otherwise.
	 */
	boolean isModified();

	/**
	 * isOriginModified: 
	 * @return true if the box has to be moved, false otherwise.
	 */
	boolean isOriginModified();

	/**
	 * isSizeModified: 
	 * @return true if the box has to be resized, false otherwise.
	 */
	boolean isSizeModified();

	/**
	 * NoModification throws here while reporting isSonModified false, so callers test
	 * isSonModified first.
	 */
	boolean isSonClean();

	/**
	 * check if a modification of the sons has to be done
	 */
	boolean isSonModified();

	/**
	 * setOrigin; set the new origin and state that the origin is modified
	 */
	void setOrigin(int x, int y);

	/**
	 * setSize; set the new size and state that the size is modified
	 */
	void setSize(Dimension aSize);

	void setSonClean(boolean aFlag);


	void setSonModifiedRank(int aRank);


}
