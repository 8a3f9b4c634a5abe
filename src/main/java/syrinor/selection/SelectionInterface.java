package syrinor.selection;

import syrinor.FacadeInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.io.ExternalizableInterface;
import syrinor.resource.BackgroundOwnerInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;

/**
 * A class to define the semantic of a selection.
 */
public interface SelectionInterface
  extends ErrorHandlerInterface,
	  ColorOwnerInterface, BackgroundOwnerInterface,
	  ExternalizableInterface
{
  // Public -------------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/SelectionInterface.java,v $ " +
    "$revision$ " +
    "$Date: 1998/11/23 14:52:14 $ " +
    "Copyright 1998 INRIA.";

  /**
   * Get the background color value of the selection.
   * @return The backgound color value.
   */
  public ColorInterface getBackground();

  /**
   * Get the color value of the selection.
   * @return The color value.
   */
  public ColorInterface getColor();

  /**
   * Get the facade to which the selection is attached.
   * @return The facade to which the selection is attached.
   */
  public FacadeInterface getFacade();

  /**
   * Selection starts with DefaultHighlighter.INSTANCE and returns whatever setHighlighter last
   * stored.
   */
  public HighlighterInterface getHighlighter();

  /**
   * Get the name of the selection.
   * @return The name of the selection.
   */
  public String getName();

  /**
   * Returns the priority of this selection. This priority is used to
   * determine the display representation if the selection is nested
   * with others.
   * @return The priority of this selection.
   */
  public int getPriority();

  /**
   * Asks if the selection has to be displayed. 
   * @return <em>true</em> if the selection has to be visible.
   */
  public boolean isVisible();

  /**
   * Selection stores the highlighter as given, with no null check and no redisplay, unlike
   * setVisible. Passing InactiveHighlighter.INSTANCE turns highlighting off.
   */
  public void setHighlighter(HighlighterInterface anHighlighter);

  /**
   * Set the visibility of the selection.
   * @param aFlag, the new visibility.
   */
  public void setVisible(boolean aFlag);
}
