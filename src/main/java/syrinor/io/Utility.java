package syrinor.io;

import syrinor.UnitInterface;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;

/**
 * Repository for functions used by readers and writers.
 *
 */

public final class Utility {

  /** Tracer revision numbers. */

  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT/syrinor/java/io/Utility.java,v $ $revision$ $Date: 2001/03/23 14:59:41 $ Copyright 1998 Example Lab.";

  // ========================================================================
  // CONSTRUCTORS
  // ========================================================================
  
  private Utility() {}
  
  // ========================================================================
  // IMPLEMENTATION
  // ========================================================================

  /** 
   * Writes a string as an XML value.
   *
   * <p>The following characters are replaced by entity references:
   *   <code><ul>
   *     <li>&amp;</li><li>&lt;</li><li>&gt;</li><li>&apos;</li><li>&quot;
   *   </ul></code>
   * </p>
   *
   * @param aWriter the write where the string will be written.
   * @param aString the raw string to convert.
   * @exception IOException if a problem happens.
   */

  public final static void writeStringAsXmlValue
    (Writer aWriter, String aString)
    throws IOException
  {
    // A null string makes the StringReader constructor throw NullPointerException, and an empty
    // one writes nothing. aWriter is neither flushed nor closed here.
    StringReader theReader = new StringReader(aString);
    int theCode = theReader.read();
    while (theCode != -1) {
      switch (theCode) {
      case '&':  aWriter.write("&amp;");    break;
      case '<':  aWriter.write("&lt;");     break;
      case '>':  aWriter.write("&gt;");     break;
      case '\'': aWriter.write("&apos;");   break;
      case '\"': aWriter.write("&quot;");   break;
      // Every other char is copied as is, including control and non-ASCII characters; unlike
      // writeStringAsXmlValueWithSpaces, nothing becomes a numeric reference.
      default:   aWriter.write(theCode);    break;
      }
      theCode = theReader.read();
    }
    theReader.close();
  }

  /** 
   * Writes a string as an XML value, while encoding characters not in the
   * Basic Latin block to their hexadecimal character reference.
   *
   * <p>The following characters are replaced by entity references:
   *   <code><ul>
   *     <li>&amp;<br/><code>&amp;amp;</code></li>
   *     <li>&lt;<br/><code>&amp;lt;</code></li>
   *     <li>&gt;<br/><code>&amp;gt;</code></li>
   *     <li>&apos;<br/><code>&amp;apos;</code></li>
   *     <li>&quot;<br/><code>&amp;quot;</code></li>
   *     <li>characters not in the Basic Latin block<br/>
   *         <code>&amp;#x&lt;hexacode&gt;;</code>
   *     </li>
   *   </ul></code>
   * </p>
   *
   * @param aWriter the write where the string will be written.
   * @param aString the raw string to convert.
   * @exception IOException if a problem happens.
   */

  public final static void writeStringAsXmlValueWithSpaces
    (Writer aWriter, String aString)
    throws IOException
  {
    StringReader theReader = new StringReader(aString);
    int theCode = theReader.read();
    while (theCode != -1) {
      switch (theCode) {
      case '&':  aWriter.write("&amp;");    break;
      case '<':  aWriter.write("&lt;");     break;
      case '>':  aWriter.write("&gt;");     break;
      case '\'': aWriter.write("&apos;");   break;
      case '\"': aWriter.write("&quot;");   break;
      default:
        // Only U+0000 to U+007F pass through raw; for example 'é' (0xE9) is written as &#xE9;,
        // with upper-case hex digits.
        if 
          (Character.UnicodeBlock.of((char) theCode)
           ==
           Character.UnicodeBlock.BASIC_LATIN)
        {
          aWriter.write(theCode);
        } else {
          // A surrogate pair must become one reference for the whole code point: D835 followed by
          // DC00 gives 0x1D400, written &#x1D400;.
          if (Character.isHighSurrogate((char) theCode)) {
            theReader.mark(1);
            int theLow = theReader.read();
            if (Character.isLowSurrogate((char) theLow)) {
              theCode = Character.toCodePoint((char) theCode, (char) theLow);
            } else {
              // Not a pair, so push the char back for the next loop. At end of input read() gives
              // -1, which as a char is 0xFFFF and not a low surrogate, so the lone high surrogate
              // gets its own reference.
              theReader.reset();
            }
          }
          aWriter.write(new StringBuffer("&#x")
                        .append(Integer.toHexString(theCode).toUpperCase())
                        .append(";").toString());
        }
        break;
      }
      theCode = theReader.read();
    }
    theReader.close();
  }

  /** 
   * Writes a {@link UnitInterface} value as an XML unit attribute.
   *
   * @param aWriter the writer used to write the result.
   * @param aUnit the unit to write.
   * @exception IOException if there is a write problem.
   */

  public final static void writeUnitAsXml(Writer aWriter, UnitInterface aUnit)
    throws IOException
  {
    // We do not write the tenth unit: it's working as the default.
    if (!aUnit.getName().equals(UnitInterface.BLANK_TENTH.getName())) {
      aWriter.write(' ');
      aWriter.write("Unit=\"");
      aWriter.write(aUnit.getName());
      aWriter.write('"');
    }
  }

}
