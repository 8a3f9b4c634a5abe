/*
 * Presents a chain of LineData as the children of a vertical box with left justification, where
 * child rank r is the component of the r-th line after the head node and the head itself is never
 * a child. setDatas installs the chain and counts its lines, while insertChild and removeChild
 * only move that count. When a son changes, sonModified records the lowest affected rank. format2D
 * then calls flatAfter to fold every later line back into one line before the superclass formats.
 * Zone translation and its undo shift by this box's origin, then forward to the component of the
 * line whose rank range holds the given rank.
 */
package syrinor.box;

import syrinor.MeasureInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Rectangle;
import syrinor.internal.ContextInterface;
import syrinor.internal.VectorGlyph;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;

/**
 * Compose vertically the lines held in a chain of line data.
 */
final
class Column
extends VerticalAbstract
{

  /**
   * The VectorGlyph is kept in _children but is not read anywhere here. The count stays 0 until
   * setDatas installs a chain, so a new Column reports no children.
   */
  Column(MeasureInterface measure1, MeasureInterface measure2,
         VectorGlyph insets)
  {
    super(measure1, measure2, Justification.LEFT);
    _children = insets;
    _size = 0;
  }

  public final Object clone() throws CloneNotSupportedException
  {
    // Cloning is reported as an error through report, and the caller receives null instead of a
    // copy.
    report(new ShouldNotBeCalledError());
    return null;
  }

  protected final
  PathInterface computePathTo(GlyphInterface leaf, PathInterface stub)
  {
    // Walks one step up: the parent receives this box as the node to reach and extends the stub
    // from there.
    GlyphInterface parentG = getParent();
    /*
     * 'this' cannot be the final target because it is not a
     * leaf. Thus, we only delegate the path computation to the
     * parent.
     */
    return parentG.computePathTo(this, stub);
  }

  public final
  void doTranslatesZones(Rectangle firstZone, Rectangle secondZone, int rank)
  {
    super.doTranslatesZones(firstZone, secondZone, rank);
    // After the superclass has moved both zones into this box's coordinates, they go on to the
    // component of the line whose [begin, end) range holds rank. That component gets -1, so it
    // does no further per-rank routing.
    LineData data = findLineForRank(rank);
    GlyphInterface child = data.getComponent();
    child.doTranslatesZones(firstZone, secondZone, -1);
  }

  /**
   * Counts nodes from the head, which stands for rank -1: rank 0 returns the line right after the
   * head, rank 2 the third line after it, and rank -1 the head itself. If the chain runs out
   * first, the loop stops on null and null is returned.
   */
  public final LineData findLine(int rank)
  {
    LineData data = _head;
    int beginRank = -1;
    while (rank > beginRank && 
           data != null) {
      beginRank++;
      data = data.getNextLine();
    }
    return data;
  }

  /**
   * Return the line following the head whose range of ranks
   * contains the given rank, or null if there is none.
   */
  private final LineData findLineForRank(int rank)
  {
    // The head is skipped before any test, so its own range is never matched. For lines [0,3) and
    // [3,5), rank 4 stops on the second line and rank 5 runs off the end and returns null.
    LineData data = _head;
    do {
      if (data.getNextLine() == null) {
        return null;
      } else {
        data = data.getNextLine();
      }
    } while (data.getBeginOfLine() > rank ||
             data.getEndOfLine() <= rank);
    return data;
  }

  /**
   * Folds every line after the line at rank (counted as in findLine) into that line. For lines
   * [0,3), [3,5) and [5,8) with rank 0, the first line becomes [0,8), _size drops by 2, and the
   * chain is cut after it.
   */
  private final void flatAfter(int rank, ContextInterface contextI)
  {
    LineData data = findLine(rank);
    if (data != null) {
      LineData lastData = data;
      // lastRank is the last rank the line covers. A line whose end is 0 covers nothing and is
      // left unchanged.
      int lastRank = lastData.getEndOfLine() - 1;
      if (lastRank >= 0) {
        GlyphInterface child = data.getComponent();
        ModificationInterface mod = child.getModification();
        // An unmodified component gets a SON modification pointing at its last position, relative
        // to its own start. In the [0,3) example that is 2 - 0 = 2, so its reformat starts at the
        // tail that will now absorb the merged lines. A component that is already modified keeps
        // its own rank.
        if (!mod.isModified()) {
          mod = contextI.newModification(ModificationStatus.SON);
          mod.setSonModifiedRank(lastRank - lastData.getBeginOfLine());
          child.setModification(mod);
        }
        // Each following line costs one removeChild call, which only decrements _size. Merging the
        // end of the last line into data keeps the combined range contiguous.
        while (lastData.getNextLine() != null) {
          lastData = lastData.getNextLine();
          removeChild(-1);
        }
        if (lastData != data) {
          data.setEndOfLine(lastData.getEndOfLine());
          data.setNextLine(null);
        }
        // Children of this box's parent from lastRank upward are moved under the merged component
        // and cut from their dependents. This walks the parent's children, not this box's lines.
        GlyphInterface parent = getParent();
        int nb = parent.numberOfChildren();
        for (int i = lastRank; i < nb; i++) {
          GlyphInterface pathnode = parent.getChild(i);
          pathnode.setParent(child);
          pathnode.removeDependent();
        }
        return;
      }
    }
  }

  public final void format2D(ContextInterface contextI,
                             FontMetricInterface metric,
                             AlternativeInterface currentAlternative,
                             DistanceInterface distance,
                             StrategyImproveSizeEstimation improveStrategy,
                             StrategySetOrigin originStrategy,
                             StrategySetSize sizeStrategy, boolean newCase)
    throws StopFormattingSonsException
  {
    ModificationInterface mod = getModification();
    // Flattening must happen before super.format2D, so that the superclass sees the merged chain
    // and the reduced count. A negative rank, such as the -2 that sonModified treats as unset,
    // skips it.
    if (mod.isSonModified()) {
      int modRank = mod.getSonModifiedRank();
      if (modRank >= 0) {
        flatAfter(modRank, contextI);
      }
    }
    super.format2D(contextI, metric, currentAlternative, distance,
                   improveStrategy, originStrategy, sizeStrategy,
                   newCase);
  }

  /**
   * Rank 0 maps to the first line after the head. The line must exist, because the returned
   * LineData is used at once.
   */
  public final
  GlyphInterface getChild(int rank)
  {
    LineData data = findLine(rank);
    GlyphInterface component = data.getComponent();
    return component;
  }

  private LineData _head = null;

  /**
   * The chain is not touched here. Only the count that numberOfChildren reports moves, and
   * removeChild mirrors this; lines themselves change only through setDatas and flatAfter.
   */
  public final void insertChild(int rank, GlyphInterface theNewChild)
  {
    _size++;
  }

  private VectorGlyph _children;

  private int _size;

  public final int numberOfChildren()
  {
    return _size;
  }

  public final void removeChild(int rank)
  {
    _size--;
  }

  public final void replaceChild(int rank, GlyphInterface theNewChild)
  {
  }

  /**
   * _size becomes the number of lines following the head, 0 when there is none; the head never
   * counts. data must not be null.
   */
  public final void setDatas(LineData data)
  {
    _head = data;
    _size = 0;
    for (LineData line = _head.getNextLine(); line != null; line = line.getNextLine()) {
      _size++;
    }
  }

  /**
   * EXPAND changes are ignored. Every other change lowers, or first sets, the son-modified rank to
   * the child's index, and the method returns true in every case.
   */
  protected final
  boolean sonModified(GlyphInterface child, SonModificationStatus status,
                      ContextInterface contextI)
  {
    if (status != SonModificationStatus.EXPAND) {
      ModificationInterface mod = getModification();
      if (mod.isSonModified()) {
        int rank = indexOf(child);
        // A child whose own change sits at its rank 0 touches its start, so the previous line, one
        // rank lower, is marked as well. For a child at index 3 with inner rank 0, the recorded
        // rank is 2.
        if (rank > 0) {
          ModificationInterface childMod = child.getModification();
          if (childMod.isSonModified() &&
              childMod.getSonModifiedRank() == 0) {
            rank--;
          }
        }
        int previousRank = mod.getSonModifiedRank();
        // -2 marks a son modification with no rank yet, so the new rank is taken as is. Otherwise
        // the smaller rank wins: a recorded 4 and a new 2 give 2.
        if (previousRank == -2) {
          mod.setSonModifiedRank(rank);
        } else {
          mod.setSonModifiedRank(Math.min(rank, previousRank));
        }
      } else {
        // Without a son modification, an existing modification is reused and a SON one is created
        // only when there is none. The rank is then set outright rather than compared.
        if (!mod.isModified()) {
          mod = contextI.newModification(ModificationStatus.SON);
          setModification(mod);
        }
        int rank = indexOf(child);
        if (rank > 0) {
          ModificationInterface childMod = child.getModification();
          if (childMod.isSonModified() &&
              childMod.getSonModifiedRank() == 0) {
            rank--;
          }
        }
        mod.setSonModifiedRank(rank);
      }
    }
    return true;
  }

  public final
  void tryAlternativeForDecalage(DecalageInterface theNewAlternative,
                                 AlternativeInterface currentAlternative)
  {
    /*
     * A decalage is useless for this kind of box
     */
  }

  /**
   * Only the inner distance is retried, because a decalage has no use in this box, unlike the
   * Combinator version, which tries the decalage first.
   */
  public final
  void tryAlternativeForDistance(DistanceInterface theNewAlternative,
                                 AlternativeInterface currentAlternative)
  {
    DistanceInterface gap = theNewAlternative.getDistance();
    gap.tryAlternative(currentAlternative);
  }

  public final
  void undoTranslateZones(Rectangle firstZone, Rectangle secondZone, int rank)
  {
    super.undoTranslateZones(firstZone, secondZone, rank);
    LineData data = findLineForRank(rank);
    GlyphInterface theComponent = data.getComponent();
    theComponent.undoTranslateZones(firstZone, secondZone, -1);
  }

  /**
   * The selection path is handed back unchanged for every rank, so each line's component draws
   * with the same selection as this box.
   */
  public final
  SelectionPathInterface zoomInSelection(SelectionPathInterface s,
                                         int rank)
  {
    return s;
  }

}
