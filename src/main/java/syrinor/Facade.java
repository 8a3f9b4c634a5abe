package syrinor;

import syrinor.box.GlyphInterface;
import syrinor.box.RootGlyph;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.Alternative;
import syrinor.format.ConstantDistance;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.AvailableVersion;
import syrinor.internal.ContextInterface;
import syrinor.internal.PathModificationVisitor;
import syrinor.internal.PathSelectionVisitor;
import syrinor.internal.PathVisitor;
import syrinor.internal.StackInterface;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPath;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.BasicColor;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontFamily;
import syrinor.resource.FontInterface;
import syrinor.resource.FontStyle;
import syrinor.resource.PortableFontInterface;
import syrinor.resource.ResourceFactoryInterface;
import syrinor.resource.StyleInterface;
import syrinor.resource.WrongResourceException;
import syrinor.selection.Selection;
import syrinor.selection.SelectionInterface;
import syrinor.selection.WrongSelectionException;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The document model of a facade: the root glyph, the resources, the named
 * selections and the root selection path, the version and the formatting
 * width. The interactive, printing and textual facades differ only in how
 * they show it.
 * <p>
 * A facade handles no error itself: errors of its glyphs, selections and
 * resources end at DefaultErrorHandler.DEFAULT, or INSTANCE when it is null.
 */
public abstract class Facade
    extends ErrorHandler
    implements FacadeInterface
{
  /**
   * aVersion is one of the AvailableVersion prototypes; the facade works on its
   * own copy, which the subclass binds to its context.
   */
  protected Facade(AvailableVersion aVersion, URL aPortableFontBase)
  {
    // The cloned version is needed first, because the resource factory, the tree and the default
    // width all come from it.
    _version = aVersion.clone(null);
    _resources = _version.newResourceFactory(this, aPortableFontBase);
    _rootGlyph = new RootGlyph(this);
    _selectionPath = new SelectionPath(0);
    _selections = new Hashtable();
    _alternative = new Alternative();
    _distance = new ConstantDistance(_version.getDefaultFormattingWidth());
    _modificationVisitor = new PathModificationVisitor(this);
    _selectionVisitor = new PathSelectionVisitor(this);
  }

  /**
   * Called by the subclass once its context exists and the version is bound
   * to it: the visitors take the context only here.
   */
  protected void init()
  {
    // The context is initialised before the visitors, which take it in their own init.
    getContext().init();
    _modificationVisitor.init();
    _selectionVisitor.init();
  }

  /**
   * Copies into this empty facade the named fonts, colours and styles, the
   * selections, the formatting width and a deep clone of the tree of aSource.
   * The default style is not copied: it is made again from the copied defaults.
   */
  protected final void copy(FacadeInterface aSource)
      throws WrongResourceException, CloneNotSupportedException
  {
    Enumeration theIterator;
    // Fonts and colours are made before the styles and selections that use them.
    for (theIterator = aSource.fonts(); theIterator.hasMoreElements();)
    {
      FontInterface theFont = (FontInterface) theIterator.nextElement();
      doGetFont(theFont.getName(), theFont.getFamily(), theFont.getStyle(), theFont.getSize(), theFont.isUnderlined());
    }
    for (theIterator = aSource.colors(); theIterator.hasMoreElements();)
    {
      ColorInterface theColor = (ColorInterface) theIterator.nextElement();
      doGetColor(theColor.getName(), theColor.getRed(), theColor.getGreen(), theColor.getBlue());
    }
    for (theIterator = aSource.styles(); theIterator.hasMoreElements();)
    {
      StyleInterface theStyle = (StyleInterface) theIterator.nextElement();
      // With the literal first, a style with a null name is copied instead of throwing.
      if (!"SyrinorDefaultStyle".equals(theStyle.getName()))
        doGetStyle(theStyle.getName(), theStyle.getFont(), theStyle.getColor(), theStyle.getBackground());
    }
    for (theIterator = aSource.selections(); theIterator.hasMoreElements();)
    {
      SelectionInterface theSelection = (SelectionInterface) theIterator.nextElement();
      int thePriority = theSelection.getPriority();
      // Any priority that is neither HIGH nor MEDIUM becomes LOW.
      Priority theCopyPriority = (thePriority == Priority.HIGH.getEnum()) ? Priority.HIGH : (thePriority == Priority.MEDIUM.getEnum()) ? Priority.MEDIUM : Priority.LOW;
      try
      {
        SelectionInterface theCopy = doGetSelection(theSelection.getName(), theCopyPriority, theSelection.getColor(), theSelection.getBackground());
        // The highlighter and visibility are not taken by doGetSelection, so they are set on the
        // copy afterwards.
        theCopy.setHighlighter(theSelection.getHighlighter());
        theCopy.setVisible(theSelection.isVisible());
      } catch (WrongSelectionException e)
      {
        // This facade is empty, so no name is taken yet.
      }
    }
    // Only a Facade exposes its width; copying from any other source keeps this facade's default
    // width.
    if (aSource instanceof Facade)
      setFormattingWidth(((Facade) aSource)._distance.getValue());
    GlyphInterface theSourceRoot = aSource.getRootGlyph();
    // Only the children are cloned, so the root stays bound to this facade. If a clone throws, the
    // resources, selections and earlier children already copied remain.
    for (int i = 0; i < theSourceRoot.numberOfChildren(); i++)
      _rootGlyph.addChild((GlyphInterface) theSourceRoot.getChild(i).clone());
  }

  /**
   * Formats what is not clean yet, with the facade's alternative and width.
   */
  protected final void format()
  {
    // A clean root skips the format entirely; setFormattingWidth marks the root new to force one.
    if (!_rootGlyph.isClean())
      _version.reFormat(_rootGlyph, getContext().getFontMetric(), _alternative, _distance);
  }

  /**
   * Applies the glyph operations of aPath, if not null, to the tree and returns
   * the zone they touched within aVisibleZone; nothing is formatted.
   */
  protected final Rectangle modify(PathInterface aPath, Rectangle aVisibleZone)
  {
    // The zone is set and empty leaves are cut even when aPath is null.
    _modificationVisitor.setVisibleZone(aVisibleZone);
    if (aPath != null)
      aPath.accept(_modificationVisitor, _rootGlyph, _selectionPath);
    cutEmptyLeaves(_modificationVisitor);
    return _modificationVisitor.getRefreshZone();
  }

  /**
   * Applies the selection operations of aPath to the selection path and returns
   * the zone they touched within aVisibleZone.
   */
  protected final Rectangle select(PathInterface aPath, Rectangle aVisibleZone)
  {
    _selectionVisitor.setVisibleZone(aVisibleZone);
    // aPath must not be null here, unlike in modify.
    aPath.accept(_selectionVisitor, _rootGlyph, _selectionPath);
    cutEmptyLeaves(_selectionVisitor);
    return _selectionVisitor.getRefreshZone();
  }

  /**
   * Draws the part of the tree within aZone through the context, then
   * flushes the context.
   */
  protected final void draw(Rectangle aZone)
  {
    ContextInterface theContext = getContext();
    // The context gets the zone before the tree is drawn. It is flushed only after the whole zone
    // has been drawn.
    theContext.setRefreshZone(aZone.getX(), aZone.getY(), aZone.getWidth(), aZone.getHeight());
    _version.draw(_rootGlyph, _transformer, _selectionPath, aZone, _scratch);
    theContext.flush();
  }

  /**
   * The nodes of the selection path left without selection are cut off.
   */
  private final void cutEmptyLeaves(PathVisitor aVisitor)
  {
    StackInterface theLeaves = aVisitor.getEmptyLeaves();
    // The stack is emptied completely, so no leaf carries over to the next path.
    while (!theLeaves.isEmpty())
      ((SelectionPathInterface) theLeaves.pop()).cutEmptyLeaf();
  }

  /**
   * The context is already disposed by the subclass.
   */
  public void dispose()
  {
    // Once disposed, the facade cannot be used again: its getters return null and most methods
    // throw NullPointerException.
    _modificationVisitor.dispose();
    _selectionVisitor.dispose();
    _resources.dispose();
    _resources = null;
    _selections.clear();
    _selections = null;
    _selectionPath = null;
    _rootGlyph = null;
    _version = null;
  }

  public final AvailableVersion getVersion()
  {
    return _version;
  }

  public final GlyphInterface getRootGlyph()
  {
    return _rootGlyph;
  }

  public final SelectionPathInterface getSelectionPath()
  {
    return _selectionPath;
  }

  protected final int getFormattingWidth()
  {
    return _distance.getValue();
  }

  /**
   * The whole tree is formatted again on the next format.
   */
  public final void setFormattingWidth(int aWidth)
  {
    _distance.setValue(aWidth);
    // Every glyph is marked, so the next format lays out the whole tree with the new width.
    _rootGlyph.setNew();
  }

  // Selections ---------------------------------------------------------------

  public final SelectionInterface doGetSelection(String aName, Priority aPriority, ColorInterface aColor, ColorInterface aBackground)
      throws WrongSelectionException
  {
    // The Selection is built before the name is checked; a duplicate is built and then dropped.
    return registerSelection(new Selection(aName, aPriority, aColor, aBackground, this));
  }

  public final SelectionInterface doGetSelection(String aName, Priority aPriority, String aColorName, String aBackgroundName)
      throws WrongSelectionException
  {
    return registerSelection(new Selection(aName, aPriority, aColorName, aBackgroundName, this));
  }

  public final SelectionInterface getSelection(String aName)
      throws WrongSelectionException
  {
    // A null name makes Hashtable throw NullPointerException rather than WrongSelectionException.
    SelectionInterface theSelection = (SelectionInterface) _selections.get(aName);
    if (theSelection == null)
      throw new WrongSelectionException("Unknown selection : " + aName);
    return theSelection;
  }

  public final boolean isSelectionDefined(String aName)
  {
    return _selections.containsKey(aName);
  }

  public final Enumeration selections()
  {
    // Hashtable gives no defined order, so copy and writeState may list the selections in any
    // order.
    return _selections.elements();
  }

  private final SelectionInterface registerSelection(SelectionInterface aSelection)
      throws WrongSelectionException
  {
    // On a duplicate, the selection registered first is kept.
    if (_selections.containsKey(aSelection.getName()))
      throw new WrongSelectionException("Selection already defined : " + aSelection.getName());
    _selections.put(aSelection.getName(), aSelection);
    return aSelection;
  }

  // Errors -------------------------------------------------------------------

  public final boolean canHandleError()
  {
    // These three make the facade the end of the error chain: it handles nothing and has nothing
    // after it.
    return false;
  }

  public final ErrorHandlerInterface getNextErrorHandler()
  {
    return null;
  }

  public final boolean hasNextErrorHandler()
  {
    return false;
  }

  // Resources, delegated to the resource factory -----------------------------

  public final Enumeration colors()
  {
    return _resources.colors();
  }

  public final ColorInterface createColor(String aMnemonic, int red, int green, int blue)
      throws WrongResourceException
  {
    return _resources.createColor(aMnemonic, red, green, blue);
  }

  public final ColorInterface createColor(String aMnemonic, BasicColor aColor)
      throws WrongResourceException
  {
    return _resources.createColor(aMnemonic, aColor);
  }

  public final FontInterface createFont(String aMnemonic, FontFamily aFamily, FontStyle aStyle, int aPointSize, boolean anUnderlinedFlag)
      throws WrongResourceException
  {
    return _resources.createFont(aMnemonic, aFamily, aStyle, aPointSize, anUnderlinedFlag);
  }

  public final PortableFontInterface createPortableFont(String aMnemonic, String aName, int aDpi, double aScale)
      throws WrongResourceException
  {
    return _resources.createPortableFont(aMnemonic, aName, aDpi, aScale);
  }

  public final ColorInterface doGetColor(String aMnemonic, int red, int green, int blue)
      throws WrongResourceException
  {
    return _resources.doGetColor(aMnemonic, red, green, blue);
  }

  public final ColorInterface doGetColor(String aMnemonic, BasicColor aColor)
      throws WrongResourceException
  {
    return _resources.doGetColor(aMnemonic, aColor);
  }

  public final ColorInterface doGetDefaultBackground()
  {
    return _resources.doGetDefaultBackground();
  }

  public final ColorInterface doGetDefaultColor()
  {
    return _resources.doGetDefaultColor();
  }

  public final FontInterface doGetDefaultFont()
  {
    return _resources.doGetDefaultFont();
  }

  public final StyleInterface doGetDefaultStyle()
  {
    return _resources.doGetDefaultStyle();
  }

  public final FontInterface doGetFont(String aMnemonic, FontFamily aFamily, FontStyle aStyle, int aPointSize, boolean anUnderlinedFlag)
      throws WrongResourceException
  {
    return _resources.doGetFont(aMnemonic, aFamily, aStyle, aPointSize, anUnderlinedFlag);
  }

  public final PortableFontInterface doGetPortableFont(String aMnemonic, String aName, int aDpi, double aScale)
      throws WrongResourceException
  {
    return _resources.doGetPortableFont(aMnemonic, aName, aDpi, aScale);
  }

  public final StyleInterface doGetStyle(String aMnemonic, FontInterface aFont, ColorInterface aColor, ColorInterface aBackground)
      throws WrongResourceException
  {
    return _resources.doGetStyle(aMnemonic, aFont, aColor, aBackground);
  }

  public final Enumeration fonts()
  {
    return _resources.fonts();
  }

  public final ColorInterface getColor(String aMnemonic)
      throws WrongResourceException
  {
    return _resources.getColor(aMnemonic);
  }

  public final FontInterface getFont(String aMnemonic)
      throws WrongResourceException
  {
    return _resources.getFont(aMnemonic);
  }

  public final PortableFontInterface getPortableFont(String aMnemonic)
      throws WrongResourceException
  {
    return _resources.getPortableFont(aMnemonic);
  }

  public final StyleInterface getStyle(String aMnemonic)
      throws WrongResourceException
  {
    return _resources.getStyle(aMnemonic);
  }

  public final boolean isColorDefined(String aMnemonic)
  {
    return _resources.isColorDefined(aMnemonic);
  }

  public final boolean isFontDefined(String aMnemonic)
  {
    return _resources.isFontDefined(aMnemonic);
  }

  public final boolean isPortableFontDefined(String aMnemonic)
  {
    return _resources.isPortableFontDefined(aMnemonic);
  }

  public final boolean isStyleDefined(String aMnemonic)
  {
    return _resources.isStyleDefined(aMnemonic);
  }

  public final Enumeration portableFonts()
  {
    return _resources.portableFonts();
  }

  public final void removeAllStyles()
  {
    _resources.removeAllStyles();
  }

  public final void removeStyle(String aMnemonic)
  {
    _resources.removeStyle(aMnemonic);
  }

  public final Enumeration styles()
  {
    return _resources.styles();
  }

  /**
   * Writes the document as the XML loader reads it: a Facade element holding
   * the resources, the selections and the root.
   */
  public final void writeState(Writer anOutput, String anIndent)
      throws IOException
  {
    String theInnerIndent = anIndent + "  ";
    // Width holds the formatting width; each nested level adds two spaces to the indent.
    anOutput.write(anIndent + "<Facade Width=\"" + _distance.getValue() + "\">\n");
    _resources.writeState(anOutput, theInnerIndent);
    for (Enumeration e = selections(); e.hasMoreElements();)
      ((SelectionInterface) e.nextElement()).writeState(anOutput, theInnerIndent);
    anOutput.write(theInnerIndent + "<Root>\n");
    for (int i = 0; i < _rootGlyph.numberOfChildren(); i++)
      _rootGlyph.getChild(i).writeState(anOutput, theInnerIndent + "  ");
    anOutput.write(theInnerIndent + "</Root>\n");
    anOutput.write(anIndent + "</Facade>\n");
  }

  private AvailableVersion _version;
  private ResourceFactoryInterface _resources;
  private RootGlyph _rootGlyph;
  private SelectionPath _selectionPath;
  private Hashtable _selections;
  private Alternative _alternative;
  private ConstantDistance _distance;
  private PathModificationVisitor _modificationVisitor;
  private PathSelectionVisitor _selectionVisitor;
  /**
   * Both are reused by every draw. Their callers, getText and update, hold the facade lock.
   */
  private Transformer _transformer = new Transformer();
  private Rectangle _scratch = new Rectangle();
}
