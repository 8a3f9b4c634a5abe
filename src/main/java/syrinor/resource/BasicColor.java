/*
 * A fixed set of thirteen named colors built as a type-safe enumeration. The constructor is
 * private, so only the constants declared here can ever exist. Each constant carries a display
 * name and a package-private integer that the factories switch on; for example, BasicColor.RED has
 * the integer 2.
 */
package syrinor.resource;

public final class BasicColor {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/BasicColor.java," +
    "v $ $revision$ $Date: 1998/11/23 14:52:03 $ Copyright 1998 Example Institute.";
  
  /**
   * The different kinds of base colors.
   */
  
  static final int ENUM_BLACK = 0;
  /**
   * These integers must stay distinct and match the switch cases in the factories. Two constants
   * sharing one integer would select the same AWT color.
   */
  static final int ENUM_WHITE = 1;
  static final int ENUM_RED = 2;
  static final int ENUM_GREEN = 3;
  static final int ENUM_BLUE = 4;
  static final int ENUM_GRAY = 5;
  static final int ENUM_LIGHT_GRAY = 6;
  static final int ENUM_DARK_GRAY = 7;
  static final int ENUM_CYAN = 8;
  static final int ENUM_MAGENTA = 9;
  static final int ENUM_ORANGE = 10;
  static final int ENUM_PINK = 11;
  static final int ENUM_YELLOW = 12;
  
  /**
   * The basic colors.
   */
  
  public final static BasicColor BLACK = new BasicColor("Black", ENUM_BLACK);
  public final static BasicColor WHITE = new BasicColor("White", ENUM_WHITE);
  public final static BasicColor RED = new BasicColor("Red", ENUM_RED);
  public final static BasicColor GREEN = new BasicColor("Green", ENUM_GREEN);
  public final static BasicColor BLUE = new BasicColor("Blue", ENUM_BLUE);
  public final static BasicColor GRAY = new BasicColor("Gray", ENUM_GRAY);
  public final static BasicColor LIGHT_GRAY = 
    new BasicColor("Light gray", ENUM_LIGHT_GRAY);
  public final static BasicColor DARK_GRAY = 
    new BasicColor("Dark gray", ENUM_DARK_GRAY);
  public final static BasicColor CYAN = new BasicColor("Cyan", ENUM_CYAN);
  public final static BasicColor MAGENTA = 
    new BasicColor("Magenta", ENUM_MAGENTA);
  public final static BasicColor ORANGE = new BasicColor("Orange", ENUM_ORANGE);
  public final static BasicColor PINK = new BasicColor("Pink", ENUM_PINK);
  public final static BasicColor YELLOW = new BasicColor("Yellow", ENUM_YELLOW);
  
  /**
   * Class attributes.
   */
  
  private String _name;
  /**
   * This value is the number that AWTResourceFactory.createColor switches on to pick an AWT
   * constant.
   */
  private int _enum;
  
  private BasicColor(String aName, int anEnum) {
    _name = aName;
    _enum = anEnum;
  }
  
  /* package */ final int getEnum() {
    return _enum;
  }
  
  /**
   * Printing method.
   */
  
  public final String toString() {
    // Formats the color using its display name; for example, LIGHT_GRAY prints as
    // "BasicColor<Light gray>".
    StringBuffer theResult = new StringBuffer("BasicColor<");
    theResult.append(_name).append(">");
    return theResult.toString();
  }
  
}
