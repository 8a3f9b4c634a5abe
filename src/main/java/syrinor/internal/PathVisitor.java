package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.error.ErrorHandler;
import syrinor.error.ErrorHandlerInterface;
import syrinor.path.ExtendSelection;
import syrinor.path.InsertGlyph;
import syrinor.path.InverseSelection;
import syrinor.path.MarkGlyph;
import syrinor.path.NotSupportedOperationError;
import syrinor.path.PathInterface;
import syrinor.path.RemoveGlyph;
import syrinor.path.ReplaceGlyph;
import syrinor.path.SelectionPathInterface;
import syrinor.path.ShrinkSelection;
import syrinor.path.TouchGlyph;
import syrinor.path.TouchSelection;

/**
 * The ancestor of all path visitors.
 * Sub classes must define method <code>down()</code> to
 * continue the propagation.
 */
public abstract class PathVisitor
  extends ErrorHandler
  implements PathVisitorInterface
{

  /**
   * Tag.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/PathVisitor.java,v $ $revision$ $Date: 1999/03/18 12:40:57 $ Copyright 1998 INRIA.";

  /**
   * The facade.
   */
  private FacadeInterface _facade;

  /**
   * The leaves whose selection set are to be removed.
   */
  private StackInterface _emptyLeaves;

  /**
   * The context of execution.
   */
  private ContextInterface _context;





  /**
   * Creates a path visitor.
   * @param aFacade the facade to which errors will be sent.
   */
  protected  PathVisitor(FacadeInterface aFacade)
  {

    // Errors are sent to this facade. A null facade leaves hasNextErrorHandler() false.
    _facade = aFacade;

    // The stack starts empty and only grows through addEmptyLeaf() until a caller drains it
    // through getEmptyLeaves().
    _emptyLeaves = new StackAsync(5,
				  5);

    // The context is not set.
    _context = null;

  } // PathVisitor(FacadeInterface)





  /**
   * Adds a leaf whose selection set must be removed.
   * @param aLeaf the emptied leaf.
   */
  public final  void addEmptyLeaf(SelectionPathInterface aLeaf)
  {

    // No duplicate check is made, so the same leaf can be pushed twice. This throws
    // NullPointerException after dispose().
    _emptyLeaves.push(aLeaf);


  } // addEmptyLeaf(SelectionPathInterface)





  /**
   * Cannot handle an error.
   */
  public final boolean  canHandleError()
  {


    // Always false, so no error is handled here and each one is passed on to
    // getNextErrorHandler().
    return false;


  } // canHandleError()






  /**
   * The visitor is disposed of.
   */
  public void  dispose()
  {

    // After this, getFacade(), getEmptyLeaves() and getContext() return null, and addEmptyLeaf()
    // and init() throw NullPointerException.
    _facade = null;
    _emptyLeaves = null;
    _context = null;

  } // dispose()





  /**
   * Continues to visit the subpath of <i>aPath</i>.
   * @param aGlyph the glyph.
   * @param aPath the path whose subpaths must be visited.
   */
  public abstract void  down(GlyphInterface aGlyph, PathInterface aPath);





  /**
   * Continues to visit the subpath of <i>aPath</i>.
   * @param aGlyph the glyph.
   * @param aSelectionPath the original selection path.
   * @param aPath the path whose subpaths must be visited.
   */
  public abstract void  down (GlyphInterface aGlyph,
			      SelectionPathInterface aSelectionPath,
			      PathInterface aPath);





  /**
   * Reports the operation as not supported.
   * @param anExtendOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  extendSelection(ExtendSelection anExtendOperation, GlyphInterface aGlyph)
  {

    // This is the default for every operation: it reports a NotSupportedOperationError carrying
    // the operation and ignores the glyph. A subclass overrides only the operations it handles.
    report(new NotSupportedOperationError(anExtendOperation));


  } // extendSelection(ExtendSelection, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param anExtendOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void extendSelection(ExtendSelection anExtendOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    // This overload is separate from the two-argument one. A subclass that supports an operation
    // both with and without a selection path must override both.
    report(new NotSupportedOperationError(anExtendOperation));


  } // extendSelection(ExtendSelection, GlyphInterface, SelectionPathInterface)





  /**
   * Returns the context of execution.
   * @return the context.
   */
  public final ContextInterface  getContext()
  {


    // This is null before init() and after dispose().
    return _context;


  } // getContext()






  /**
   * Returns the leaves whose selection set must be removed.
   */
  public final StackInterface  getEmptyLeaves()
  {

    // This returns the live stack, not a copy. Popping it changes what this visitor holds, and
    // init() does not empty it.
    return _emptyLeaves;

  } // getEmptyLeaves()





  /**
   * Returns the facade for which this path visitor works.
   * @return the facade associated to this path visitor.
   */
  public final FacadeInterface  getFacade()
  {
    return _facade;
  } // getFacade()






  /**
   * Returns the error handler to which the error will be sent.
   * @return the error handler to which the error will be sent.
   */
  public final ErrorHandlerInterface  getNextErrorHandler()
  {


    // The facade is the next error handler, so errors raised by report() in this class go to it.
    // Once dispose() has run, this returns null and hasNextErrorHandler() is false.
    return _facade;


  } // getNextErrorHandler()





  /**
   * Returns whether there is a next error handler,
   * that is whether the facade is set.
   */
  public final boolean  hasNextErrorHandler()
  {


    // This is false only if the visitor was built with a null facade or has been disposed.
    return _facade != null;


  } // hasNextErrorHandler()





  /**
   * Initializes the visitor with the context of the facade.
   */
  public final void  init()
  {

    // The context is copied from the facade only here. getContext() stays null until this runs.
    // This throws NullPointerException after dispose() or if the facade was null.
    _context = getFacade().getContext();

  } // init()







  /**
   * Reports the operation as not supported.
   * @param anInsertOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  insertGlyph(InsertGlyph anInsertOperation, GlyphInterface aGlyph)
  {

    // As for every operation in this class, subclasses replace this report with the real
    // insertion.
    report(new NotSupportedOperationError(anInsertOperation));


  } // insertGlyph(InsertGlyph, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param anInsertOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void insertGlyph(InsertGlyph anInsertOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(anInsertOperation));


  } // insertGlyph(InsertGlyph, GlyphInterface, SelectionPathInterface)





  /**
   * Reports the operation as not supported.
   * @param anInverseOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  inverseSelection(InverseSelection anInverseOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(anInverseOperation));

  } // inverseSelection(InverseSelection, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param anInverseOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
  */
  public void  inverseSelection(InverseSelection anInverseOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(anInverseOperation));


  } // inverseSelection(InverseSelection, GlyphInterface, SelectionPathInterface)





  /**
   * Not supported method.
   * @param aMarkOperation the expected operation.
   * @param aGlyph the glyph.
  */
  public void  markGlyph(MarkGlyph aMarkOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aMarkOperation));

  } // markGlyph(MarkGlyph, GlyphInterface)





  /**
   * Not supported method.
   * @param aMarkOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
  */
  public void  markGlyph(MarkGlyph aMarkOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aMarkOperation));

  } // markGlyph(MarkGlyph, GlyphInterface, SelectionPathInterface)




  /**
   * Reports the operation as not supported.
   * @param aRemoveOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  removeGlyph(RemoveGlyph aRemoveOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aRemoveOperation));


  } // removeGlyph(RemoveGlyph, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param aRemoveOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void removeGlyph(RemoveGlyph aRemoveOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aRemoveOperation));


  } // removeGlyph(RemoveGlyph, GlyphInterface, SelectionPathInterface)


  /**
   * Removes all existing selections of the selection path.
   * <p>
   * Here for convenience.
   *
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  protected final void removeSelections(GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    // aGlyph is not used. This visitor itself is handed to the selection path.
    aSelectionPath.removeAllSelections(this);

  } // removeSelections(GlyphInterface, SelectionPathInterface)





  /**
   * Reports the operation as not supported.
   * @param aReplaceOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  replaceGlyph(ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aReplaceOperation));


  } // replaceGlyph(ReplaceGlyph, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param aReplaceOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void replaceGlyph(ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aReplaceOperation));


  } // replaceGlyph(ReplaceGlyph, GlyphInterface, SelectionPathInterface)





  /**
   * Reports the operation as not supported.
   * @param aShrinkOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  shrinkSelection(ShrinkSelection aShrinkOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aShrinkOperation));


  } // shrinkSelection(ShrinkSelection, GlyphInterface)




  /**
   * Reports the operation as not supported.
   * @param aShrinkOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void shrinkSelection(ShrinkSelection aShrinkOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aShrinkOperation));


  } // shrinkSelection(ShrinkSelection, GlyphInterface, SelectionPathInterface)





  /**
   * Reports the operation as not supported.
   * @param aTouchOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void touchGlyph(TouchGlyph aTouchOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aTouchOperation));


  } // touchGlyph(TouchGlyph, GlyphInterface)







  /**
   * Reports the operation as not supported.
   * @param aTouchOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void touchGlyph(TouchGlyph aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aTouchOperation));


  } // touchGlyph(TouchGlyph, GlyphInterface, SelectionPathInterface)





  /**
   * Reports the operation as not supported.
   * @param aTouchOperation the expected operation.
   * @param aGlyph the glyph.
   */
  public void  touchSelection(TouchSelection aTouchOperation, GlyphInterface aGlyph)
  {

    report(new NotSupportedOperationError(aTouchOperation));


  } // touchSelection(TouchSelection, GlyphInterface)





  /**
   * Reports the operation as not supported.
   * @param aTouchOperation the expected operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void touchSelection(TouchSelection aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath)
  {

    report(new NotSupportedOperationError(aTouchOperation));


  } // touchSelection(TouchSelection, GlyphInterface, SelectionPathInterface)


} // PathVisitor
