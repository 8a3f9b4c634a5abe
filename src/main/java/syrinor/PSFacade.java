package syrinor;

import syrinor.error.Warning;
import syrinor.event.EventMulticaster;
import syrinor.event.PrintEvent;
import syrinor.event.PrintListenerInterface;
import syrinor.geometry.Rectangle;
import syrinor.internal.AvailableVersion;
import syrinor.internal.ContextInterface;
import syrinor.internal.PSContext;
import syrinor.io.ParsingException;
import syrinor.path.PathInterface;
import syrinor.resource.WrongResourceException;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A facade printing its document in PostScript. The document is built
 * without being shown; print formats it in one pass, no wider than the
 * page, and prints it page after page, telling its print listeners how far
 * it is.
 */
public final class PSFacade
    extends Facade
{
  public PSFacade()
  {
    this(new FacadeInitializer());
  }

  public PSFacade(FacadeInitializer initializer)
  {
    super(AvailableVersion.PRINTING, initializer.getPortableFontBase());
    _context = new PSContext(this, initializer.getInitialFont(), initializer.getInitialColor(), initializer.getInitialBackground());
    // The version gets the context only once the context exists, and init runs last, with both in
    // place.
    getVersion().setContext(_context);
    init();
  }

  public PSFacade(FacadeInitializer initializer, FacadeInterface source)
      throws WrongResourceException, CloneNotSupportedException
  {
    this(initializer);
    copy(source);
  }

  public PSFacade(FacadeInitializer initializer, InputStream is)
      throws ParsingException, IOException
  {
    this(initializer);
    // The document is loaded into a facade that is already fully initialised.
    initializer.getLoader().load(is, this);
  }

  public PSFacade(FacadeInitializer initializer, URL u)
      throws ParsingException, IOException
  {
    this(initializer);
    initializer.getLoader().load(u, this);
  }

  public PSFacade(InputStream is)
      throws ParsingException, IOException
  {
    this(new FacadeInitializer(), is);
  }

  public PSFacade(URL u)
      throws ParsingException, IOException
  {
    this(new FacadeInitializer(), u);
  }

  public final void dispose()
  {
    // The context is disposed before the facade. getContext then returns null, so print must not
    // be called after dispose.
    _context.dispose();
    _context = null;
    super.dispose();
  }

  public final ContextInterface getContext()
  {
    return _context;
  }

  public final synchronized void addPrintListener(PrintListenerInterface aListener)
  {
    // The multicaster returns a new chain. The lock keeps a concurrent add and remove from losing
    // a listener, and print holds the same lock while it reads the chain.
    _printListeners = EventMulticaster.addPrintListener(_printListeners, aListener);
  }

  public final synchronized void removePrintListener(PrintListenerInterface aListener)
  {
    _printListeners = EventMulticaster.removePrintListener(_printListeners, aListener);
  }

  /*
   * Nothing is shown while the document is built: the tree is formatted
   * before it is changed, so the glyphs a path removes or replaces have
   * their size, and formatted again at the page's width when printed.
   */

  public final synchronized void buildInit(PathInterface aPath)
  {
    // Same as build: each path is applied to a tree that has just been formatted.
    build(aPath);
  }

  public final synchronized void build(PathInterface aPath)
  {
    format();
    modify(aPath, _zone);
  }

  /**
   * Nothing to finish, since nothing is shown while the document is built.
   */
  public final synchronized void buildComplete()
  {
  }

  public final synchronized void updateSelectionAndRedisplay(PathInterface aPath)
  {
    // Selection is also applied to a formatted tree, as in build.
    format();
    select(aPath, _zone);
  }

  /**
   * Prints the document in PostScript into the file aFileName, without a
   * dialog. The document is formatted no wider than the printable area of
   * a page, and cut into slices of its height, one a page.
   */
  public final synchronized void print(String aFileName)
  {
    JobAttributes theAttributes = new JobAttributes();
    theAttributes.setDialog(JobAttributes.DialogType.NONE);
    theAttributes.setDestination(JobAttributes.DestinationType.FILE);
    theAttributes.setFileName(aFileName);
    // The toolkit wants a frame, even for a job without dialog.
    Frame theFrame = new Frame();
    // Default page attributes. aFileName is both the job title and the output file.
    PrintJob theJob = Toolkit.getDefaultToolkit().getPrintJob(theFrame, aFileName, theAttributes, new PageAttributes());
    if (theJob == null)
    {
      // Without any printer, the toolkit gives no job, even to print into a file.
      theFrame.dispose();
      report(new Warning("No printer: " + aFileName + " is not printed"));
      return;
    }
    Graphics theGraphics = theJob.getGraphics();
    // The clip of the first page's graphics gives the printable area used for every page.
    java.awt.Rectangle theArea = theGraphics.getClipBounds();
    // This only ever narrows the width. It is not restored afterwards, so the facade keeps the
    // page width.
    if (getFormattingWidth() > theArea.width)
      setFormattingWidth(theArea.width);
    // Formatting comes after the width change, so the size below is the size at page width.
    format();
    Rectangle theSize = getRootGlyph().getSizeValue();
    // Ceiling division, with at least one page. A height of 2500 on pages 1000 high gives (2500 +
    // 999) / 1000 = 3 pages; a document of height 0 still gives 1.
    int thePages = Math.max(1, (theSize.getHeight() + theArea.height - 1) / theArea.height);
    // Listeners first get page 0 at 0 percent.
    if (_printListeners != null)
      _printListeners.printInitiate(new PrintEvent(this, 0, 0));
    for (int thePage = 0; thePage < thePages; thePage++)
    {
      // The first page draws into the graphics used to measure the area. Each later page needs a
      // new graphics from the job, which draws to the next page.
      if (thePage > 0)
        theGraphics = theJob.getGraphics();
      _context.setAwtContext(theGraphics);
      // The printable area starts at the upper left corner of the clip.
      theGraphics.translate(theArea.x, theArea.y);
      // The zone moves down one page height per page, in document coordinates. With pages 1000
      // high, the second page starts at getY() + 1000.
      _zone.setBounds(theSize.getX(), theSize.getY() + thePage * theArea.height, theArea.width, theArea.height);
      draw(_zone);
      // Disposing the graphics ends the page.
      theGraphics.dispose();
      // Percentage after each page; with 3 pages this gives 33, 66, then 100.
      if (_printListeners != null)
        _printListeners.printAdvance(new PrintEvent(this, thePage + 1, (thePage + 1) * 100 / thePages));
    }
    // The context must not keep the graphics that have just been disposed.
    _context.setAwtContext(null);
    theJob.end();
    theFrame.dispose();
    // The final event reports the page count and 100 percent. When no job is created, no event is
    // sent at all.
    if (_printListeners != null)
      _printListeners.printDone(new PrintEvent(this, thePages, 100));
  }

  private PSContext _context;
  private PrintListenerInterface _printListeners;
  /**
   * The part of the document on the page being printed.
   */
  private Rectangle _zone = new Rectangle();
}
