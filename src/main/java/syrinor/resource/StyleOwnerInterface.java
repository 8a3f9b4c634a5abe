package syrinor.resource;

/**
 * An interface of owner of style resources.
 */
public interface StyleOwnerInterface
  extends ResourceOwnerInterface
{
  // Public -------------------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/StyleOwnerInterface.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:11 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Set the style of this graphical object.
   * @param aStyle, The style of this graphical object.
   */
  public void setStyle(StyleInterface aStyle);
}
