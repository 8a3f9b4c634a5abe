/*
 * Owner that accepts a starting font through setInitialFont; FontInitializer calls only setFont,
 * so nothing shown here calls it.
 */
package syrinor.resource;

public interface InitialFontOwnerInterface extends ResourceOwnerInterface {

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/InitialFontOwnerInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:08 $ Copyright 1998 Example Org.";

	public abstract void setInitialFont(FontInterface aFont);

}// InitialFontOwnerInterface
