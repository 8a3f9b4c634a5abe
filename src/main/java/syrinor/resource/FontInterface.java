/*
 * Common interface for fonts, implemented both by the Font hierarchy and by the name-based
 * FontDefered proxy, so callers cannot tell whether a font has already been resolved.
 */
package syrinor.resource;

import syrinor.io.ExternalizableInterface;

public interface FontInterface extends ExternalizableInterface {

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT/syrinor/java/resource/FontInterface.java,v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Org.";

	public abstract boolean equals(Object anObject);

	public abstract java.awt.Font getAwtFont();

	public abstract FontFamily getFamily();

	public abstract String getKey();

	public abstract String getName();

	public abstract int getSize();

	public abstract FontStyle getStyle();

	public abstract boolean isUnderlined();

	/**
	 * The only mutating call; on FontDefered it is forwarded to the font resolved for that call.
	 */
	public abstract void setSize(int aSize);

}// FontInterface
