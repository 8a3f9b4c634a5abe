package syrinor.resource;

import syrinor.io.ExternalizableInterface;

/**
 * A resource class representing a style.
 */
public interface StyleInterface
  extends ExternalizableInterface
{
  /**
   * Interface fields are implicitly public static final. Implementing classes declare their own
   * VERSION_ID, which hides this one.
   */
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/StyleInterface.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:11 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Get the background color value of the style.
   * @return The backgound color value.
   */
  public ColorInterface getBackground();

  /**
   * Get the color value of the style.
   * @return The color value.
   */
  public ColorInterface getColor();

  /**
   * Get the font value of the style.
   * @return The font of the style.
   */
  public FontInterface getFont();

  /**
   * Get the name of the style.
   */
  public String getName();

  /**
   * Set the background color value of the style.
   * @param aColor, the new background color of the style.
   */
  public void setBackground(ColorInterface aColor);

  /**
   * Set the color value of the style.
   * @param aColor, the new color of the style.
   */
  public void setColor(ColorInterface aColor);

  /**
   * Set the font value of the style.
   * @param aFont, the new font of the style.
   */
  public void setFont(FontInterface aFont);
}
