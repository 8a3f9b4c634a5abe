/*
 * Builds the style for a given name through the inherited newStyle and stores it on the owner
 * fixed at construction, so every lookup also sets that owner's style again.
 */
package syrinor.resource;

/**
 * Initializes the style object which is linked to the owner.
 */
public final class StyleInitializer extends ResourceInitializer
{
  // Public --------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/resource/StyleInitializer.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:11 $ " +
    "Copyright 1998 INRIA.";

  public StyleInitializer(StyleOwnerInterface anOwner)
    { _owner = anOwner; }

  public final String getName()
    { return "Style"; }

  public final ResourceOwnerInterface getOwner()
    { return _owner; }

  public final StyleInterface initResource(String aName)
    {
      StyleInterface theStyle = newStyle(_owner, aName);
      // The owner is updated before the style is returned, so it holds the style even when a
      // caller only reads one property.
      _owner.setStyle(theStyle);
      return theStyle;
    }

  // Private -------------------------------------------------------------------
  private StyleOwnerInterface _owner;
}
