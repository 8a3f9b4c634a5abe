/*
 * A text-mode font that only carries the fields it hands to Font. It adds no rendering object of
 * its own.
 */
package syrinor.resource;

final class ASCIIFont extends Font {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ASCIIResourceFactory.java," +
    "v $ $revision$ $Date: 2000/01/27 13:25:38 $ Copyright 1998 Example Institute.";

  public ASCIIFont(String aMnemonic, 
                   String aName,
		   FontFamily aFamily,
		   FontStyle aStyle,
		   int aPointSize,
		   boolean isUnderlined) {
    super(aMnemonic, aName, aFamily, aStyle, aPointSize, isUnderlined);
  }

  /**
   * Fonts abstraction.
   */

  public final boolean equals(Object anObject) {
    
    if (this == anObject) {
      return true;
    }
    
    // Only the exact class matches, so an AWTFont with the same key is never equal to an
    // ASCIIFont. When the classes match, the keys decide, so two separate instances built for the
    // same family, style, size and underline flag compare equal.
    if (getClass() != anObject.getClass()) {
      return false;
    }
    
    return getKey().equals(((ASCIIFont)anObject).getKey());
    
  }

}
