/*
 * The contract that ColorDefered relies on: it turns a color name into a concrete ColorInterface
 * each time it is called.
 */
package syrinor.resource;

public interface ColorInitializerInterface
extends ResourceInitializerInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ColorInitializerInterface.java," +
    "v $ $revision$ $Date: 1998/11/23 14:52:04 $ Copyright 1998 Example Institute.";
  
  public ColorInterface initResource(String aName);

}
