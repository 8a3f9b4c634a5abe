package syrinor;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.ResourceFactoryInterface;
import syrinor.selection.SelectionInterface;
import syrinor.selection.WrongSelectionException;

import java.util.Enumeration;

/**
 * What every part sees of a facade: the owner of one glyph tree, of its
 * resources (the resource methods are delegated to the facade's resource
 * factory), of its named selections and selection path, of its context, and
 * the end of the error chain of its glyphs.
 */
public interface FacadeInterface
    extends ResourceFactoryInterface
{
  /**
   * Creates a selection and registers it under its name.
   *
   * @exception WrongSelectionException if the name is already used
   */
  public SelectionInterface doGetSelection(String aName, Priority aPriority, ColorInterface aColor, ColorInterface aBackground)
      throws WrongSelectionException;

  /**
   * Same, with the names of the colours, resolved when first used; a null name
   * leaves that colour unchanged by the selection.
   */
  public SelectionInterface doGetSelection(String aName, Priority aPriority, String aColorName, String aBackgroundName)
      throws WrongSelectionException;

  /**
   * @exception WrongSelectionException if no selection has this name
   */
  public SelectionInterface getSelection(String aName)
      throws WrongSelectionException;

  /**
   * Unlike getSelection, this never throws for an unknown name.
   */
  public boolean isSelectionDefined(String aName);

  public Enumeration selections();

  /**
   * The root of the tree; a path for it starts with new Path().
   */
  public GlyphInterface getRootGlyph();

  public SelectionPathInterface getSelectionPath();

  public ContextInterface getContext();

  /**
   * In Facade, the new width takes effect on the next format, which lays out the whole tree again.
   */
  public void setFormattingWidth(int aWidth);

  /**
   * Starts building: applies the operations of the path (null for none) and
   * shows what is formatted.
   */
  public void buildInit(PathInterface aPath);

  /**
   * One step of building: applies the operations of the path and shows the damage.
   */
  public void build(PathInterface aPath);

  /**
   * Ends building: formats to the end and shows everything.
   */
  public void buildComplete();

  /**
   * Applies a path of selection operations and shows the damage.
   */
  public void updateSelectionAndRedisplay(PathInterface aPath);
}
