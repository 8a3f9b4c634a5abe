/*
 * A text-mode color that holds only its mnemonic. Its red, green and blue all read as 0, so a
 * color with no name prints as "Color<0/0/0>" through Color.toString. Since it keeps the inherited
 * getAwtColor, asking it for an AWT color throws.
 */
package syrinor.resource;

final class ASCIIColor extends Color {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ASCIIResourceFactory.java," +
    "v $ $revision$ $Date: 2000/01/27 13:25:38 $ Copyright 1998 Example Institute.";
  
  public ASCIIColor(String aMnemonic) {
    super(aMnemonic);
  }
  
  /**
   * @return 0;
   */
  public final int getBlue() {
    return 0;
  }
  
  /**
   * @return 0;
   */
  public final int getGreen() {
    return 0;
  }
  
  /**
   * @return 0;
   */
  public final int getRed() {
    return 0;
  }
  
}
