/*
 * Initializer contract narrowed to fonts: initResource turns a font name into a FontInterface,
 * which is what FontDefered relies on.
 */
package syrinor.resource;

public interface FontInitializerInterface extends ResourceInitializerInterface{

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontInitializerInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:06 $ Copyright 1998 Example Org.";

	public abstract FontInterface initResource(String aFontName);

}// FontInitializerInterface
