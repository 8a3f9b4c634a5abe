package syrinor.resource;

import java.io.IOException;
import java.io.Writer;

/* 
 * A resource class representing a protgen style.
 */
final class Style implements StyleInterface
{
  // Public ---------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/ResourceFactory.java,v $ " +
    "$revision$ " +
    "$Date: 1999/11/17 14:48:44 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Stores the given values as they are, without checks, so any of them may be null. The getters
   * then return null for that value.
   */
  public Style(String aName, FontInterface aFont, 
	       ColorInterface aColor, ColorInterface aBackground)
    {
      _name = aName;
      _font = aFont;
      _color = aColor;
      _background = aBackground;
    }

  /**
   * Get the background color value of the style.
   * @return The backgound color value.
   */
  public final ColorInterface getBackground()
    { return _background; }

  /**
   * Get the color value of the style.
   * @return The color value.
   */
  public final ColorInterface getColor()
    { return _color; }

  /**
   * Get the font value of the style.
   * @return The font of the style.
   */
  public final FontInterface getFont()
    { return _font; }

  /**
   * Get the name of this style.
   * @return The name of this style.
   */
  public final String getName()
    { return _name; }

  /**
   * Set the background color value of the style.
   * @param aColor, the new background color of the style.
   */
  public final void setBackground(ColorInterface aColor)
    { _background = aColor; }

  /**
   * Set the color value of the style.
   * @param aColor, the new color of the style.
   */
  public final void setColor(ColorInterface aColor)
    { _color = aColor; }

  /**
   * Set the font value of the style.
   * @param aFont, the new font of the style.
   */
  public final void setFont(FontInterface aFont)
    { _font = aFont; }

  /**
   * Shows only the name, for example "Style<title>". Font and colors are left out.
   */
  public final String toString()
    {
      StringBuffer theResult = new StringBuffer("Style<");
      theResult.append(_name).append('>');
      return theResult.toString();
    }

  /**
   * Writes nothing, so a style adds no state to the externalized output.
   */
  public final void writeState(Writer anOutput, String aIndent)
    throws IOException
    {
    }

  // Private ----------------------------------------------------------------
  private String _name;
  private FontInterface _font;
  private ColorInterface _color;
  private ColorInterface _background;
  private String _key;
}
