/*
 * A font that wraps a java.awt.Font built by the factory, alongside the descriptive fields kept by
 * Font. Equality goes by key only, so the wrapped AWT object plays no part in it.
 */
package syrinor.resource;

final class AWTFont extends Font {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT/syrinor/java/resource/AWTResourceFactory.java," +
    "v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Institute.";

  private java.awt.Font _font;

  public AWTFont(java.awt.Font anAwtFont,
                 String aMnemonic,
		 String aName,
		 FontFamily aFamily,
		 FontStyle aStyle,
		 int aPointSize,
		 boolean isUnderlined) {
    super(aMnemonic, aName, aFamily, aStyle, aPointSize, isUnderlined);
    _font = anAwtFont;
  }

  /**
   * Fonts abstraction.
   */

  public final boolean equals(Object anObject) {
    
    if (this == anObject) {
      return true;
    }
    
    // The exact-class test keeps an AWTFont from ever equalling an ASCIIFont, even when their keys
    // match.
    if (getClass() != anObject.getClass()) {
      return false;
    }
    
    return getKey().equals(((AWTFont)anObject).getKey());
    
  }
  
  /**
   * Returns the AWT font fixed at construction. Calling setSize does not replace it here.
   */
  public final java.awt.Font getAwtFont() {
    return _font;
  }
  
  public void setSize(int aSize) {
    super.setSize(aSize);
  }

}
