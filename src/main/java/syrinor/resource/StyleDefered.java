package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.io.IOException;
import java.io.Writer;

/**
 * A resource class representing a protgen style.
 * This is a defered resource.
 */
public final class StyleDefered implements StyleInterface
{
  // Public -------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/StyleDefered.java,v $ " +
    "$revision$ " +
    "$Date: 1999/09/03 15:58:21 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Keeps only the name. Every accessor except getName asks the initializer for a real style on
   * each call.
   */
  public StyleDefered(String aName, StyleInitializer aResourceInitializer)
    {
      _name = aName;
      _resourceInitializer = aResourceInitializer;
    }

  /**
   * Get the background color value of the style.
   * @return The backgound color value.
   */
  public final ColorInterface getBackground()
    { return _resourceInitializer.initResource(_name).getBackground(); }

  /**
   * Get the color value of the style.
   * @return The color value.
   */
  public final ColorInterface getColor()
    { return _resourceInitializer.initResource(_name).getColor(); }

  /**
   * Get the font value of the style.
   * @return The font of the style.
   */
  public final FontInterface getFont()
    { return _resourceInitializer.initResource(_name).getFont(); }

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
    { _resourceInitializer.initResource(_name).setBackground(aColor); }

  /**
   * Set the color value of the style.
   * @param aColor, the new color of the style.
   */
  public final void setColor(ColorInterface aColor)
    { _resourceInitializer.initResource(_name).setColor(aColor); }

  /**
   * Set the font value of the style.
   * @param aFont, the new font of the style.
   */
  public final void setFont(FontInterface aFont)
    { _resourceInitializer.initResource(_name).setFont(aFont); }

  public final String toString()
    {
      StringBuffer theResult = new StringBuffer("StyleDefered<");
      theResult.append(_name).append('>');
      return theResult.toString();
    }

  /**
   * A deferred style is never externalized; reaching this throws ShouldNotBeCalledError.
   */
  public void writeState(Writer anOutput, String aIndent)
    throws IOException
    { throw new ShouldNotBeCalledError(); }

  // Private ----------------------------------------------------------------
  private String _name;
  /**
   * Each call to initResource gets the facade's style of that name, registering it from the
   * default style when it is missing, and gives it to the owner. So a setter called here changes
   * the facade's style, which the getters read again.
   */
  private StyleInitializer _resourceInitializer;
}
