package syrinor.format;

/**
 * Status set by the glyphs to state in which cases the AWT have to do
 * something.
 * <br>$Id$
 */
public final class ModificationStatus
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/ModificationStatus.java,v $ $revision$ $Date: 1998/11/23 14:51:34 $ Copyright 1998 INRIA.";


	// ****************************************
	// Private Part
	// ****************************************


	private boolean _originModified;
	private boolean _sizeModified;
	private boolean _sonModified;
	private String _name;

	// State reached from this one according to the kind of modification
	private ModificationStatus _nextStateWhenOriginModified;
	private ModificationStatus _nextStateWhenSizeModified;

	private ModificationStatus(
		String aName,
		boolean anOriginFlag,
		boolean aSizeFlag,
		boolean aSonFlag) {
		_name = aName;
		_originModified = anOriginFlag;
		_sizeModified = aSizeFlag;
		_sonModified = aSonFlag;
		_nextStateWhenOriginModified = null;
		_nextStateWhenSizeModified = null;
	}

	// ****************************************
	// Public Part
	// ****************************************

	public final boolean isModified() {
		// SON counts as modified even though neither origin nor size changes.
		return isOriginModified() || isSizeModified() || isSonModified();
	}

	/**
	 * isOriginModified: 
	 * @return true if the box has to be moved, false otherwise.
	 */
	public final boolean isOriginModified() {
		return _originModified;
	}

	public final boolean isSizeModified() {
		return _sizeModified;
	}

	/**
	 * check if a modification of the sons has to be done
	 */
	public final boolean isSonModified() {
		return _sonModified;
	}

	/**
	 * @return the state reached from this one when the origin is modified.
	 */
	public final ModificationStatus originModified() {
		return _nextStateWhenOriginModified;
	}

	/**
	 * @return the state reached from this one when the size is modified.
	 */
	public final ModificationStatus sizeModified() {
		return _nextStateWhenSizeModified;
	}

	public final String toString() {
		return _name;
	}


	// ****************************************
	// Constants
	// ****************************************

	public static final ModificationStatus NONE =
		new ModificationStatus("none", false, false, false);
	public static final ModificationStatus ORIGIN =
		new ModificationStatus("origin", true, false, false);
	public static final ModificationStatus SIZE =
		new ModificationStatus("size", false, true, false);
	public static final ModificationStatus ORIGIN_AND_SIZE =
		new ModificationStatus("origin&size", true, true, false);
	public static final ModificationStatus SON =
		new ModificationStatus("son", false, false, true);


	// ****************************************
	// Static Initializer
	// ****************************************

	static {
		// Must run after every constant exists, since each one names others; textual order
		// guarantees that. Example: NONE, then origin gives ORIGIN, then size gives
		// ORIGIN_AND_SIZE, which absorbs any further change.
		NONE._nextStateWhenOriginModified = ORIGIN;
		NONE._nextStateWhenSizeModified = SIZE;
		ORIGIN._nextStateWhenOriginModified = ORIGIN;
		ORIGIN._nextStateWhenSizeModified = ORIGIN_AND_SIZE;
		SIZE._nextStateWhenOriginModified = ORIGIN_AND_SIZE;
		SIZE._nextStateWhenSizeModified = SIZE;
		ORIGIN_AND_SIZE._nextStateWhenOriginModified = ORIGIN_AND_SIZE;
		ORIGIN_AND_SIZE._nextStateWhenSizeModified = ORIGIN_AND_SIZE;

		// No transition leads into SON, so it is only reached by passing it directly. Any origin
		// or size change leaves it and drops the son flag.
		SON._nextStateWhenOriginModified = ORIGIN;
		SON._nextStateWhenSizeModified = SIZE;
	}

}
