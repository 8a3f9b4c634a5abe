package syrinor;

import syrinor.geometry.Rectangle;
import syrinor.internal.ASCIIContext;
import syrinor.internal.AvailableVersion;
import syrinor.internal.ContextInterface;
import syrinor.path.PathInterface;

/**
 * A facade rendering its document as text: 80 columns, one character per
 * cell, formatted in one pass. Nothing is displayed while the document is
 * built; getText formats what changed and returns the rows.
 */
public final class ASCIIFacade
    extends Facade
{
  public ASCIIFacade()
  {
    this(new FacadeInitializer());
  }

  public ASCIIFacade(FacadeInitializer initializer)
  {
    super(AvailableVersion.TEXTUAL, initializer.getPortableFontBase());
    // The context takes this facade and the initial resource names, so it can only be made once
    // super has built the resources.
    _context = new ASCIIContext(this, initializer.getInitialFont(), initializer.getInitialColor(), initializer.getInitialBackground());
    getVersion().setContext(_context);
    // init comes last because it initialises the context and hands it to the visitors.
    init();
  }

  public final void dispose()
  {
    // The context goes first, since Facade.dispose expects it to be disposed already.
    _context.dispose();
    _context = null;
    super.dispose();
  }

  public final ContextInterface getContext()
  {
    return _context;
  }

  /**
   * The tree is formatted before it is changed, so the glyphs a path removes
   * or replaces have their size.
   */
  public final synchronized void buildInit(PathInterface aPath)
  {
    build(aPath);
  }

  public final synchronized void build(PathInterface aPath)
  {
    format();
    modify(aPath, _zone);
  }

  public final synchronized void buildComplete()
  {
    format();
  }

  public final synchronized void updateSelectionAndRedisplay(PathInterface aPath)
  {
    format();
    select(aPath, _zone);
  }

  /**
   * The document as rows of characters, each ended by a new line.
   */
  public final synchronized String getText()
  {
    format();
    // After the format, the zone covers the whole root, so every row is drawn, not only what
    // changed.
    _zone.setBounds(getRootGlyph().getSizeValue());
    draw(_zone);
    return _context.getText();
  }

  private ASCIIContext _context;
  /**
   * The zone of the text last drawn.
   */
  private Rectangle _zone = new Rectangle();
}
