package syrinor.selection;

import syrinor.FacadeInterface;
import syrinor.Priority;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.error.Warning;
import syrinor.io.Utility;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.path.TouchSelection;
import syrinor.resource.BackgroundInitializer;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;

import java.io.IOException;
import java.io.Writer;

/*
 * A class to define the semantic of a selection.
 */
public final class Selection
  extends ErrorHandler
  implements SelectionInterface
{
  // Public -------------------------------------------------------------------------
  public static final String VERSION_ID =
    "@(#) " +
    "$Source: /net/croap/CVSROOT//syrinor/java/selection/Selection.java,v $ " +
    "$revision$ " +
    "$Date: 1999/09/03 16:05:11 $ " +
    "Copyright 1998 INRIA.";

  /**
   * aPriority must be non-null, because its enum is read here and cached for getPriority. Every
   * selection starts visible with DefaultHighlighter.INSTANCE.
   */
  public Selection(String aName, Priority aPriority, 
		   ColorInterface aColor, ColorInterface aBackground,
		   FacadeInterface aFacade)
    {
      _name = aName;
      _hidden = false;
      _priority = aPriority;
      _priorityEnum = aPriority.getEnum();
      _background = aBackground;
      _color = aColor;
      _highlighter = DefaultHighlighter.INSTANCE;
      _facade = aFacade;
    }

  /**
   * This constructor delays the resource binding, only a resource name
   * is provided. 
   */
  public Selection(String aName, Priority aPriority, String aColorName,
		   String aBackgroundName, FacadeInterface aFacade)
    {
      _name = aName;
      _hidden = false;
      _priority = aPriority;
      _priorityEnum = aPriority.getEnum();
      // A null name leaves the color unset rather than deferred, and writeState then omits its
      // attribute. The initializer receives this selection as owner.
      if(aColorName != null)
	_color = new ColorDefered(aColorName, new ColorInitializer(this));
      else
	_color = null;
      if(aBackgroundName != null)
	_background = new ColorDefered(aBackgroundName, new BackgroundInitializer(this));
      else
	_background = null;
      _highlighter = DefaultHighlighter.INSTANCE;
      _facade = aFacade;
    }

  /**
   * Returns false, so this selection never handles errors itself. manageFatalError and
   * manageWarning throw ShouldNotBeCalledError.
   */
  public final boolean canHandleError()
    { return false; }

  /**
   * Get the background color value of the selection.
   * @return The backgound color value.
   */
  public final ColorInterface getBackground()
    { return _background; }

  /**
   * Get the color value of the selection.
   * @return The color value.
   */
  public final ColorInterface getColor()
    { return _color; }

  /**
   * Get the facade to which the selection is attached.
   * @return The facade to which the selection is attached.
   */
  public final FacadeInterface getFacade()
    { return _facade; }

  public final HighlighterInterface getHighlighter()
    { return _highlighter; }

  /**
   * Get the name of the selection.
   * @return The name of the selection.
   */
  public final String getName()
    { return _name; }

  /**
   * Errors pass on to the facade. With a null facade, hasNextErrorHandler reports no next handler.
   */
  public final ErrorHandlerInterface getNextErrorHandler()
    { return getFacade(); }

  /**
   * Returns the priority of this selection. This priority is used to
   * determine the display representation if the selection is nested
   * with others.
   * @return The priority of this selection.
   */
  public final int getPriority()
    { return _priorityEnum; }

  public final boolean hasNextErrorHandler()
    { return getFacade() != null; }

  /**
   * Asks if the selection has to be displayed. 
   * @return <em>true</em> if the selection has to be visible.
   */
  public final boolean isVisible()
    { return ! _hidden; }

  public final void manageFatalError(syrinor.error.Error anError)
    { throw new ShouldNotBeCalledError(); }

  public final void manageWarning(Warning aWarning)
    { throw new ShouldNotBeCalledError(); }

  /**
   * Set the background color value of the selection.
   * @param aColor, the new background color of the selection.
   */
  public final void setBackground(ColorInterface aColor)
    { _background = aColor; }

  /**
   * Set the color value of the selection.
   * @param aColor, the new color of the selection.
   */
  public final void setColor(ColorInterface aColor)
    { _color = aColor; }

  public final void setHighlighter(HighlighterInterface anHighlighter)
    {
      _highlighter = anHighlighter;
    }

  /**
   * Set the visibility of the selection.
   * @param aFlag, the new visibility.
   */
  public final void setVisible(boolean aFlag)
    {
      // The flag changes first so the redisplay sees the new visibility. _facade must be non-null
      // here.
      _hidden = ! aFlag;
      // Redisplays only when the current selection path contains this selection somewhere.
      // Otherwise the result is null and nothing happens.
      PathInterface thePath = computeTouchSelectionPath(_facade.getSelectionPath());
      if(thePath != null)
	_facade.updateSelectionAndRedisplay(thePath);
    }

  public final String toString()
    {
      StringBuffer theResult = new StringBuffer("Selection<");
      theResult.append(_name).append('/').append(_priority).append('>');
      return theResult.toString();
    }

  public void writeState(Writer anOutput, String aIndent)
    throws IOException
    {
      // Produces, for example, <Selection Name="n" Visible="true" Priority="p" Background="b"
      // Foreground="c"/>. Priority, background and foreground are written by name. The color field
      // is written as Foreground.
      anOutput.write(aIndent + "<Selection Name=\"");
      Utility.writeStringAsXmlValue(anOutput, _name);
      anOutput.write("\" Visible=\"");
      if(_hidden)
	anOutput.write("false");
      else
	anOutput.write("true");
      anOutput.write("\" Priority=\"");
      Utility.writeStringAsXmlValue(anOutput, _priority.getName());
      anOutput.write("\"");
      if(_background != null)
	{
	  anOutput.write(" Background=\"");
	  Utility.writeStringAsXmlValue(anOutput, _background.getName());
	  anOutput.write("\"");
	}
      if(_color != null)
	{
	  anOutput.write(" Foreground=\"");
	  Utility.writeStringAsXmlValue(anOutput, _color.getName());
	  anOutput.write("\"");
	}
      anOutput.write("/>\n");
    }

  // Private ------------------------------------------------------------------------
  private String _name;
  private boolean _hidden;
  private Priority _priority;
  private int _priorityEnum;
  private ColorInterface _background;
  private ColorInterface _color;
  private HighlighterInterface _highlighter;
  private FacadeInterface _facade;

  /**
   * Builds the path touching every part of the selection path that
   * contains this selection, or null when none does.
   */
  private final PathInterface computeTouchSelectionPath(SelectionPathInterface 
							aSelectionPath)
    {
      // The new node copies the rank of the visited node, so the result follows the shape of the
      // selection path.
      PathInterface thePath = new Path(aSelectionPath.getRank());
      boolean theFindFlag = false;
      if(aSelectionPath.contains(this))
	{
	  theFindFlag = true;
	  thePath.addOperation(TouchSelection.INSTANCE);
	}
      // Only children whose subtree contains this selection are added, so the result is pruned. A
      // root without it and one child with it gives a root with one touched child.
      int theSize = aSelectionPath.numberOfChildren();
      PathInterface theCurrentResult = null;
      for(int theRank = 0; theRank < theSize; theRank++)
	{
	  theCurrentResult = computeTouchSelectionPath(aSelectionPath.getChild(theRank));
	  if(theCurrentResult != null)
	    {
	      theFindFlag = true;
	      thePath.addChild(theCurrentResult);
	    }
	}
      // Returns null rather than an empty path, so setVisible can skip the redisplay.
      if(theFindFlag)
	return thePath;
      else
	return null;
    }
}
