package syrinor.format;

import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.internal.ContextInterface;

/**
 * Modification: Interface of a Modification box state
 * <br>$Id$
 */
public final class Modification
	implements ModificationInterface
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/Modification.java,v $ $revision$ $Date: 1998/11/23 14:51:34 $ Copyright 1998 INRIA.";

        /**
         * Null until the first setOrigin or setSize; later calls reuse the same object. init sets
         * them back to null.
         */
        private Point _origin = null;
        private Dimension _size = null;

	/**
	 * Always one of the ModificationStatus constants. setOrigin and setSize move it along that
	 * class's transitions.
	 */
	private ModificationStatus _status;
	/**
	 * Stays NO_RANK_SPECIFIED until setSonModifiedRank is called. toString prints the rank and the
	 * clean flag only when a rank is set.
	 */
	private int _sonRank;
	private boolean _sonCleanFlag;

	/**
	 * NO_RANK_SPECIFIED should be the minimum value which can be used to 
	 * define a rank.
	 */
	public static final int NO_RANK_SPECIFIED = -2;


	public Modification(ModificationStatus aStatus) {
		_status = aStatus;
		_sonRank = NO_RANK_SPECIFIED;
		_sonCleanFlag = false;
	}

	/**
	 * Hands this object back to the context.
	 */
	public final void dispose(ContextInterface aContext) {
		aContext.disposeModification(this);
	}

	/**
	 * getOrigin: 
	 * @return the new origin if the box has to be moved, null otherwise.
	 */
	public final Point getOrigin() {
		return _origin;
	}

	/**
	 * getSize: 
	 * @return the new size if the box has to be resized, null otherwise.
	 */
	public final Dimension getSize() {
		return _size;
	}

	public final int getSonModifiedRank() {
		return _sonRank;
	}

	/**
	 * Initialize a Modification
	 */
	public final void init(ModificationStatus aStatus) {
		// Resets every field, so an instance reused from the context behaves like a new one.
		_origin = null;
		_size = null;
		_status = aStatus;
		_sonRank = NO_RANK_SPECIFIED;
		_sonCleanFlag = false;
	}

	/**
	 * isModified: 
	 * @return true if the box is modified in any way, false otherwise.
	 */
	public final boolean isModified() {
		return _status.isModified();
	}

	/**
	 * isOriginModified: 
	 * @return true if the box has to be moved, false otherwise.
	 */
	public final boolean isOriginModified() {
		return _status.isOriginModified();
	}

	/**
	 * isSizeModified: 
	 * @return true if the box has to be resized, false otherwise.
	 */
	public final boolean isSizeModified() {
		return _status.isSizeModified();
	}

	public final boolean isSonClean() {
		return _sonCleanFlag;
	}

	/**
	 * check if a modification of the sons has to be done
	 */
	public final boolean isSonModified() {
		return _status.isSonModified();
	}

	/**
	 * setOrigin; set the new origin and state that the origin is modified
	 */
	public final void setOrigin(int x, int y) {
                // getOrigin returns this same Point, so a caller still holding it sees the new
                // location.
                if (_origin == null) {
                  _origin = new Point(x, y);
                } else {
                  _origin.setLocation(x, y);
                }
		// From SON this yields ORIGIN, so the son flag is no longer reported after the move.
		_status = _status.originModified();
	}

	/**
	 * setSize; set the new size and state that the box is resized
	 */
	public final void setSize(Dimension aDimension) {
                // The first size allocates a Dimension; later sizes are written into it with
                // setBounds.
                if (_size == null) {
                  _size = new Dimension(aDimension);
                } else {
                  _size.setBounds(aDimension);
                }
		_status = _status.sizeModified();
	}

	public final void setSonClean( boolean aFlag ) {
		_sonCleanFlag = aFlag;
	}


	public final void setSonModifiedRank( int aRank ) {
		_sonRank = aRank;
	}

	public final String toString() {
		StringBuffer theResult
		= new StringBuffer("Modification<");
		// Set once a part has been printed, so ", " goes only between parts. For example
		// "Modification<p, d, son 3 not clean>".
		boolean theFlag = false;
		if (isOriginModified()) {
			theResult.append(_origin);
			theFlag = true;
		}
		if (isSizeModified()) {
			if (theFlag) {
				theResult.append(", ");
			} else {
				theFlag = true;
			}
			theResult.append(_size);
		}
		if (isSonModified()) {
			if (theFlag) {
				theResult.append(", "); 
			}
			theResult.append("son");
			if (getSonModifiedRank() != NO_RANK_SPECIFIED) {
				theResult.append(" ").append(getSonModifiedRank());
				if (!isSonClean()) {
					theResult.append(" not clean");
				}
			}
		}
		theResult.append(">");
		return theResult.toString();
	}

}
