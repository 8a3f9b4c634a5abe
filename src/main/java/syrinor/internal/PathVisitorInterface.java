package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.path.ExtendSelection;
import syrinor.path.InsertGlyph;
import syrinor.path.InverseSelection;
import syrinor.path.MarkGlyph;
import syrinor.path.PathInterface;
import syrinor.path.RemoveGlyph;
import syrinor.path.ReplaceGlyph;
import syrinor.path.SelectionPathInterface;
import syrinor.path.ShrinkSelection;
import syrinor.path.TouchGlyph;
import syrinor.path.TouchSelection;

/**
 * Interface of the visitors.
 *
 */
public interface PathVisitorInterface
  extends ErrorHandlerInterface
{

  /**
   * Tag.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/PathVisitorInterface.java,v $ $revision$ $Date: 1999/03/18 12:40:57 $ Copyright 1998 INRIA.";

  /**
   * Adds a leaf whose selection set must be removed.
   *
   * @param aLeaf the selection path whose selection set must be removed.
   */
  public void  addEmptyLeaf(SelectionPathInterface aLeaf);


  /**
   * Continues to visit the subpath of <i>aPath</i>.
   * @param aGlyph the glyph.
   * @param aPath the path whose subpaths must be visited.
   */
  public void  down(GlyphInterface aGlyph, PathInterface aPath);


  /**
   * Continues to visit the subpath of <i>aSelectionPath</i> that satisfies <i>aPath</i>.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   * @param aPath the partial path associated to the operation.
   */
  public void  down (GlyphInterface aGlyph,
		     SelectionPathInterface aSelectionPath,
		     PathInterface aPath);

  /**
   * Performs the expanded selection.
   * @param anExtendOperation the expanded selection.
   * @param aGlyph the glyph.
   */
  public void  extendSelection(ExtendSelection anExtendOperation, GlyphInterface aGlyph);


  /**
   * Performs the expanded selection on the glyph <i>aGlyph</i> for the current selection <i>aSelectionPath</i>.
   * @param anExtendOperation the expanded selection.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  extendSelection(ExtendSelection anExtendOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Returns the invocation context.
   * @return the context.
   */
  public ContextInterface  getContext();


  /**
   * Returns the facade to which the errors will be sent.
   * @return the facade.
   */
  public FacadeInterface  getFacade();


  /**
   * Reinitializes the visitor.
   */
  public void  init();


  /**
   * Inserts a glyph.
   * @param anInsertOperation the inserted glyph.
   * @param aGlyph the glyph.
   */
  public void  insertGlyph(InsertGlyph anInsertOperation, GlyphInterface aGlyph);


  /**
   * Inserts a glyph on the glyph <i>aGlyph</i> for the current selection <i>aSelectionPath</i>.
   * @param anInsertOperation the inserted glyph.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  insertGlyph(InsertGlyph anInsertOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Inverses the selection of the subpath reachable from <i>aGlyph</i>.
   *
   * @param anInverseOperation the inversion of selection.
   * @param aGlyph the glyph.
   */
  public void  inverseSelection(InverseSelection anInverseOperation, GlyphInterface aGlyph);


  /**
   * Inverses the selection of the subpath reachable from <i>aGlyph</i> for the current selection set <i>aSelectionPath</i>.
   * @param anInverseOperation the inversion of selection.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  inverseSelection(InverseSelection anInverseOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);

  /**
   * Marks and unmarks the subpath reachable from <i>aGlyph</i>.
   * @param aMarkOperation the mark operation.
   * @param aGlyph the glyph.
   */
  public void  markGlyph(MarkGlyph aMarkOperation, GlyphInterface aGlyph);


  /**
   * Marks and unmarks the subpath reachable from <i>aGlyph</i> for the current selection set <i>aSelectionPath</i>.
   * @param aMarkOperation the mark operation.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  markGlyph(MarkGlyph aMarkOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Removes a glyph.
   * @param aRemoveOperation the removed glyph index.
   * @param aGlyph the glyph.
   */
  public void  removeGlyph(RemoveGlyph aRemoveOperation, GlyphInterface aGlyph);


  /**
   * Removes a glyph from the glyph <i>aGlyph</i> for the current selection <i>aSelectionPath</i>.
   * @param aRemoveOperation the removed glyph index.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  removeGlyph(RemoveGlyph aRemoveOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Replaces a glyph.
   * @param aReplaceOperation the inserted glyph.
   * @param aGlyph the glyph.
   */
  public void  replaceGlyph(ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph);


  /**
   * Replaces a glyph from the glyph <i>aGlyph</i> for the current selection <i>aSelectionPath</i>.
   * @param aReplaceOperation the inserted glyph.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  replaceGlyph(ReplaceGlyph aReplaceOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Shrinks the selection.
   * @param aShrinkOperation the shrinked selection.
   * @param aGlyph the glyph.
   */
  public void  shrinkSelection(ShrinkSelection aShrinkOperation, GlyphInterface aGlyph);


  /**
   * Shrinks a selection on the glyph <i>aGlyph</i> for the current selection <i>aSelectionPath</i>.
   * @param aShrinkOperation the shrinked selection.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  shrinkSelection(ShrinkSelection aShrinkOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Updates the geometrical properties.
   * @param aTouchOperation the modified properties.
   * @param aGlyph the glyph.
   */
  public void  touchGlyph(TouchGlyph aTouchOperation, GlyphInterface aGlyph);


  /**
   * Updates the geometrical properties of a glyph for the
   * current selection <i>aSelectionPath</i>.
   * @param aTouchOperation the modified properties.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  touchGlyph(TouchGlyph aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


  /**
   * Updates the geometrical properties of the selections.
   * @param aTouchOperation the modified properties.
   * @param aGlyph the glyph.
   */
  public void  touchSelection(TouchSelection aTouchOperation, GlyphInterface aGlyph);


  /**
   * Updates the geometrical properties of the selections for the
   * current selection <i>aSelectionPath</i>.
   * @param aTouchOperation the modified properties.
   * @param aGlyph the glyph.
   * @param aSelectionPath the selection path.
   */
  public void  touchSelection(TouchSelection aTouchOperation, GlyphInterface aGlyph, SelectionPathInterface aSelectionPath);


} // PathVisitorInterface
