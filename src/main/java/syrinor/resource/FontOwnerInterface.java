/*
 * Receiver for a resolved font; FontInitializer calls setFont with each font it builds except the
 * default font.
 */
package syrinor.resource;

public interface FontOwnerInterface extends ResourceOwnerInterface {

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontOwnerInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:07 $ Copyright 1998 Example Org.";

	public abstract void setFont(FontInterface anAWTFont);

}// FontOwnerInterface
