/*
 * Measures text for fixed-cell text output. Every character is one cell wide, so each width is
 * simply a length; for example, stringWidth("abc") and charsWidth of a three-element array both
 * give 3.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

final class ASCIIPortableFontMetric
implements FontMetricInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ASCIIResourceFactory.java," +
    "v $ $revision$ $Date: 2000/01/27 13:25:38 $ Copyright 1998 Example Institute.";
  
  public ASCIIPortableFontMetric() {
    super();
  }
  
  public final int bytesWidth(byte[] aByteArray) {
    return aByteArray.length;
  }
  
  public final int charWidth(char aChar) {
    return 1;
  }
  
  public final int charsWidth(char[] aCharArray) {
    return aCharArray.length;
  }
  
  public final boolean equals(Object anObject) {
    
    if (this == anObject) {
      return true;
    }
    
    if (getClass() != anObject.getClass()) {
      return false;
    }
    
    return getFont().equals(((ASCIIPortableFontMetric)anObject).getFont());
    
  }
  
  /**
   * Ascent 1 plus descent 0 matches the height of 1, so each line of text takes exactly one row.
   */
  public final int getAscent() {
    return 1;
  }
  
  public final int getDescent() {
    return 0;
  }
  
  /**
   * The metric keeps no link back to its font, so this always throws ShouldNotBeCalledError.
   */
  public final FontInterface getFont() {
    throw new ShouldNotBeCalledError();
  }
  
  public final int getHeight() {
    return 1;
  }
  
  public final int stringWidth(String aString) {
    return aString.length();
  }
  
}
