package syrinor.format;

/**
 * Status set by the glyphs to state in which cases the AWT have to do
 * something.
 * <br>$Id$ 
 */
public final class SonModificationStatus
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/SonModificationStatus.java,v $ $revision$ $Date: 1998/11/23 14:51:35 $ Copyright 1998 INRIA.";

	// ****************************************
	// Private Part
	// ****************************************


	private String _name;

	/**
	 * Private, so KILL, SHRINK and EXPAND are the only values and can be compared by identity.
	 */
	private SonModificationStatus(String aName) {
		_name = aName;
	}

	// ****************************************
	// Public Part
	// ****************************************


	public final String toString() {
		// Produces, for example, "SonModif<Shrink>".
		StringBuffer theResult = new StringBuffer("SonModif<");
		theResult.append(_name).append(">");
		return theResult.toString();
	}


	// ****************************************
	// Constants
	// ****************************************

	public static final SonModificationStatus KILL =
		new SonModificationStatus("Kill");
	public static final SonModificationStatus SHRINK =
		new SonModificationStatus("Shrink");
	public static final SonModificationStatus EXPAND =
		new SonModificationStatus("Expand");


}
