/*
 * Arranges child glyphs in a grid of lines with a fixed number of columns, then draws only the
 * children that meet a clip area. computeSize first measures every column width and every line's
 * upper and lower extent from the children's exact or estimated sizes. It then walks the children
 * in index order, stepping each one from its predecessor with a reusable position helper and
 * setting its origin. The drawing methods rely on that index order: they binary-search the
 * children for one inside the area and spread outwards to its visible neighbours. The insert,
 * remove and replace overrides keep the local child vector in step with the superclass, and
 * preFormat2D hands the font metric to both spacing measures whose pixel values layout reads.
 */
package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.error.ImplementationError;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.Direction;
import syrinor.internal.VectorGlyph;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

/**
 * Matrix of glyphs, laid out in lines of a fixed number of columns.
 *
 */
public class Matrix extends Combinator {

   /**
    * Horizontal gap added between neighbouring columns; computeSize and computeDecalage2D read it
    * in pixels, and clone gives a copy its own instance.
    */
   private MeasureInterface _interColumn;
   /**
    * Vertical gap added once between each pair of consecutive lines, so n lines get n - 1 gaps.
    */
   private MeasureInterface _interline;
   /**
    * Columns per line. A value of 0 means the next computeSize parses the count from the first
    * child and stores the parsed value back here. The value is the divisor and modulus of every
    * line and column index, and drawBrackets uses it directly, so with 0 and at least one child
    * its i % nCol throws ArithmeticException.
    */
   private int _numberColumn;

   /**
    * Children in index order, the list that every getChild and numberOfChildren call here reads;
    * insertChild, removeChild and replaceChild update it right after the superclass so both stay
    * aligned.
    */
   private VectorGlyph _children;
   private int _deltaEntryPointY
      = 0;
   /**
    * Horizontal alignment of children inside their column.
    */
   private Justification _columnJustification;
   /**
    * Selects where the first child lands vertically: MIDDLE centres the grid on Y 0, LAST puts the
    * last line's baseline on Y 0, and any other value lets the father-position helper place it.
    */
   private EntryExitPolicy _entryPolicy;
   /**
    * Read only at the end of computeSize, where it decides the exit point Y together with the
    * entry policy.
    */
   private EntryExitPolicy _exitPolicy;


   /**
    * Same as Matrix(0).
    */
   public Matrix() {
      this(0);
   }
   /**
    * Same as Matrix(n, MIDDLE, MIDDLE).
    */
   public Matrix(int n) {
      // A column count of 0 defers the count to the first child at layout time.
      this(n, EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE);
   }
   /**
    * Centered matrix with the given number of columns and spacings.
    */
   public Matrix(int numberColumn, int interColumn, int interline) {
      // The delegate takes the spacings first and the column count last, so the arguments are
      // reordered here.
      this(interColumn, interline, Justification.CENTER, EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE, numberColumn );
   }

   /**
    * Spacings are given in tenths of a blank.
    */
   public Matrix(int interColumn, int interline, Justification justification, EntryExitPolicy entryPolicy, EntryExitPolicy exitPolicy, int numberColumn) {
      // Spacings are wrapped in BLANK_TENTH measures; they are turned into pixels only after
      // preFormat2D has given them a font metric.
      this(new Measure(interColumn, UnitInterface.BLANK_TENTH), new Measure(interline, UnitInterface.BLANK_TENTH), justification, entryPolicy, exitPolicy, numberColumn);
   }


   /**
    * Centered matrix with spacings of 10 tenths of a blank.
    */
   public Matrix(int numberColumn, EntryExitPolicy entryPolicy, EntryExitPolicy exitPolicy) {
      // 10 tenths makes each gap one blank wide.
      this(10, 10, Justification.CENTER, entryPolicy, exitPolicy, numberColumn);
   }

   /**
    * Matrix with spacings of 10 tenths of a blank and MIDDLE policies.
    */
   public Matrix(int numberColumn, Justification justification) {
      this(10, 10, justification, EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE, numberColumn);
   }

   /**
    * Lays columns and lines. A number of columns of 0 means it is read from the first child.
    */
   public Matrix(MeasureInterface interColumn, MeasureInterface interline, Justification justif, EntryExitPolicy entryPolicy, EntryExitPolicy exitPolicy, int numberColumn) {
      super();
      // The measures are stored as given, so a caller that keeps a reference shares them with this
      // matrix; clone is what gives a copy its own.
      _interColumn = interColumn;
      _interline = interline;
      _numberColumn = numberColumn;
      _columnJustification = justif;
      _entryPolicy = entryPolicy;
      _exitPolicy = exitPolicy;
      _children = new VectorGlyph(50, 25);
   }

   /**
    * To make a complete copy of this M.
    */
   public final Object clone() throws CloneNotSupportedException {
      Matrix ns;
      ns = (Matrix)super.clone();
      // The measures and the child vector are replaced so the copy does not share them with this
      // matrix; the justification is assigned as it is.
      ns._interColumn = (MeasureInterface)this._interColumn.clone();
      ns._interline = (MeasureInterface)this._interline.clone();
      ns._columnJustification = this._columnJustification;
      // The new vector starts empty, sized to the current child count, and each child is cloned
      // and appended through addChild in the same order.
      ns._children = new VectorGlyph(numberOfChildren(), 25);

      for (int i = 0, n = numberOfChildren(); i < n; i++) {
         ns.addChild((GlyphInterface)getChild(i).clone());
      }
      return ns;
   }

   /**
    * Horizontal offset of the next brother after son: son's exit X plus the column gap plus the
    * incoming offset, so exit 30, gap 5 and offset 2 give 37. A son with an empty size adds
    * nothing but the offset itself.
    */
   public final int computeDecalage2D(GlyphInterface son, DecalageInterface decalage) {
      Dimension sonSize = son.getSize();

      if (sonSize.isEmpty()) {
         return decalage.getValue();
      }
      return sonSize.getExitPointX() + this._interColumn.getValueInPixel()
             + decalage.getValue();
   }

   /**
    * Returns the distance value unchanged, whether or not the offset has a brother.
    */
   public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
      if (decalage.hasBrother()) {
         return distance.getValue();
      }
      return distance.getValue();
   }

   /**
    * Computes the height of each line into heightTab.
    */
   protected final void computeHeightLines(int nbColumn, StrategyComputeSizeTill strategy, int[] heightTab) {
      // Every child except the first of each multi-column line is merged with its left neighbour.
      // With a neighbour exit Y of 0, the height is the larger bottom plus the larger upper, so
      // uppers 10 and 12 with bottoms 4 and 6 give 6 + 12 = 18. With a neighbour exit Y of 3, the
      // bottom is max(6, 4 - 3) = 6 and the upper is 10 + 3 = 13, giving 19. lineMax keeps the
      // largest value met so far in the line.
      Dimension prevSize = null;
      Dimension sonSize = null;
      int first;
      int i;
      int prevFirst;
      int lineMax,  last;

      // Only the complete lines, numberOfChildren() / nbColumn of them, are cleared, and heightTab
      // must be at least that long.
      for (first = 0; first < this.numberOfChildren() / nbColumn; first++) {
         heightTab[first] = 0;
      }
      lineMax = 0;
      // Reads child 0 unconditionally, so the matrix needs at least one child.
      sonSize = strategy.getExactOrEstimatedSize(this.getChild(0), 0);

      // With one column each line is one child, so its height is taken whole here and in the else
      // branch below instead of being merged.
      if (nbColumn == 1) {
         heightTab[0] = sonSize.getHeight();
      }

      for (i = 1; i < this.numberOfChildren(); i++) {
         prevSize = sonSize;
         sonSize = strategy.getExactOrEstimatedSize(this.getChild(i), i);

         if ((i % nbColumn) != 0) {
            if (prevSize.getExitPointY() == 0) {
               prevFirst = Math.max(prevSize.getBottomRightY(), sonSize.getBottomRightY());
               last = Math.max(prevSize.getUpperLeftY(), sonSize.getUpperLeftY());
            }
            else {
               prevFirst = Math.max(sonSize.getBottomRightY(),
                                    prevSize.getBottomRightY()
                                    - prevSize.getExitPointY());
               last = prevSize.getUpperLeftY() + prevSize.getExitPointY();
            }
            heightTab[i / nbColumn] = Math.max((prevFirst + last), lineMax);
            lineMax = heightTab[i / nbColumn];
         }
         else {
            if (nbColumn == 1) {
               heightTab[i] = sonSize.getHeight();
            }
            // A new line starts, so the running maximum is reset before its next child is merged.
            lineMax = 0;
         }
      }
   }

   /**
    * Layout starts with no horizontal offset.
    */
   public final int computeInitialDecalage2D(DecalageInterface decalage) {
      return 0;
   }

   /**
    * Height of all lines less the upper part of the first line and the bottom part
    * of the last line, plus the interlines.
    */
   protected final int computeLastEntryPoint(int nbLine, int inter, int[] upperTab, int[] bottomTab) {
      // Distance from the first line's baseline to the last one's. For two lines with uppers 10
      // and 8, bottoms 4 and 6 and a gap of 5, tot is 28 and the result is 28 - 10 - 6 + 5 = 17,
      // which equals 4 + 5 + 8. nbLine must be at least 1, since indices 0 and nbLine - 1 are
      // read.
      int tot = 0;
      for (int i = 0; i < nbLine; i++) {
         tot += upperTab[i] + bottomTab[i];
      }
      return (tot - upperTab[0] - bottomTab[nbLine - 1]) + inter * (nbLine - 1);
   }

   /**
    * Size of matrix / 2 less the upper part of the first line.
    */
   protected final int computeMiddleEntryPoint(int nbLine, int inter, int[] upperTab, int[] bottomTab) {
      // With the same numbers, half of 28 + 5 is 16 after integer division, and minus 10 gives 6.
      // computeSize puts the first line at Y -6, so the grid spans from -16 to 17, roughly centred
      // on Y 0.
      int tot = 0;
      for (int i = 0; i < nbLine; i++) {
         tot += upperTab[i] + bottomTab[i];
      }
      return ((tot + inter * (nbLine - 1)) / 2) + - upperTab[0];
   }

   /**
    * Lays out the children line by line and returns the resulting size.
    * When the number of columns is 0, it is read from the first child, which is then removed.
    */
   protected final Dimension computeSize(ContextInterface context, StrategyImproveSizeEstimation strategyEstimate, StrategySetOrigin strategyOrigin, StrategyComputeSizeTill strategySize) {
      final IteratorInterface iterator;
      // The iterator starts before its first child, so advance must be called before currentIndex
      // or currentGlyph are read.
      iterator = new NonEmptySizeIterator(this);

      if (! iterator.hasMoreElements()) {
         // When there is nothing to lay out, the result is an empty size and the column count is
         // left untouched.
         return new Size();
      }
      iterator.advance();
      // entryPoint and currentPoint are borrowed from the context and handed back at the end;
      // currentPoint holds the origin of the child being placed.
      Point entryPoint = context.newPoint();
      Point currentPoint = context.newPoint();
      Point linePoint = context.newPoint();

      Dimension glyphSize = null;
      Size res = new Size();
      Dimension prevGlyphSize = null;
      PositionToBrother pi2 = null;
      int currentPos;

      int tmpInt;
      int interLine, interColumn;
      int i;
      int numberOfLine;

      int[] tabBottomY;
      int[] tabWidthColumn;
      int[] tabUpperY;
      int nCol = _numberColumn;

      if (nCol == 0) {
         // With no column count set, the first child's atom value is parsed as the count, and
         // Integer.parseInt throws NumberFormatException if it is not a plain integer. That child
         // is then removed, so it is never laid out, and the count is kept in _numberColumn.
         nCol = java.lang.Integer.parseInt(getChild(0).getAtomValue());
         _numberColumn = nCol;

         // Removing it shifts every remaining child down one index before widths and lines are
         // counted.
         removeChild(0);
      }
      boolean first = true;
      // Used only to place the first child under an entry policy other than MIDDLE or LAST; pi2 is
      // then built from it for all later steps.
      PositionToFather pi = context.newPositionToFather();
      currentPos = iterator.currentIndex();
      // The pixel values read here come from measures that preFormat2D gives a font metric.
      interColumn = this._interColumn.getValueInPixel();
      interLine = _interline.getValueInPixel();
      tabWidthColumn = new int[nCol];
      computeWidthColumns(nCol, strategySize, tabWidthColumn);
      // Lines are the child count divided by the column count, rounded up: 7 children in 3 columns
      // give 2, plus 1 for the leftover child, so 3 lines.
      numberOfLine = numberOfChildren() / nCol;

      if ((numberOfChildren() % nCol) != 0) {
         numberOfLine++;
      }
      tabBottomY = new int[numberOfLine];
      tabUpperY = new int[numberOfLine];
      // Fills the per-line upper and bottom extents used to stack lines and to compute the entry
      // point; with more than one column it also sets each child's format status.
      computeUpperYBottomYLines(nCol,
                                numberOfLine,
                                strategySize,
                                tabUpperY,
                                tabBottomY);
      // The size strategy decides whether layout goes on at currentPos, so the loop may stop
      // before the last child; the other exit is the iterator running out.
      while (strategySize.doAlgorithm(this, currentPos)) {

         GlyphInterface son = iterator.currentGlyph();
         glyphSize = strategySize.getExactOrEstimatedSize(son, currentPos);
         if (first) {

            // The entry point depends on the entry policy.
            switch (this._entryPolicy.getEnum()) {
            case EntryExitPolicy.MIDDLE_ENUM:
                  // Shifting the first line up by the middle entry distance leaves the whole grid
                  // centred vertically on Y 0.
                  currentPoint.setY( -computeMiddleEntryPoint(numberOfLine, interLine, tabUpperY, tabBottomY));
                  currentPoint.setX(0);
               break;
            case EntryExitPolicy.LAST_ENUM:
                   // Shifting up by the distance between the first and last baselines leaves the
                   // last line's baseline on Y 0.
                   currentPoint.setY( -computeLastEntryPoint(numberOfLine, interLine, tabUpperY, tabBottomY));
                  currentPoint.setX(0);
               break;
            default:
               pi.movePointToPosition(currentPoint, entryPoint);
               break;
            }

            // The first child is moved inside its column by the spare width: in a 40-wide column,
            // a 30-wide glyph moves 5 right when centred and 10 when right-aligned. Other
            // justifications keep it at the column's left edge.
            switch (this._columnJustification.getEnum()) {
            default:
               break;
            case Justification.CENTER_ENUM:
              {
                  currentPoint.setX(currentPoint.getX() +
                                    (tabWidthColumn[currentPos % nCol] -
                                     glyphSize.getWidth()) / 2);

               }
               break;
            case Justification.RIGHT_ENUM:
               currentPoint.setX(currentPoint.getX() + tabWidthColumn[currentPos % nCol] -
                                 glyphSize.getWidth());
               break;
            }
            first = false;
            // linePoint keeps the point of the current line's first child, the reference for the
            // next line's Y.
            linePoint.setLocation(currentPoint);
            pi2 = context.newPositionToBrother(pi);

         }
         else {
            // For a child that starts a new line, dx undoes the current X so the point returns to
            // the grid's left edge, then adds the same justification slack as for the first child.
            if ((currentPos % nCol) == 0) {
               switch (this._columnJustification.getEnum()) {

               default:
                  pi2.setDx( -currentPoint.getX());
                  break;
               case Justification.CENTER_ENUM:
                  pi2.setDx( -currentPoint.getX() + (tabWidthColumn[currentPos % nCol] -
                     glyphSize.getWidth()) / 2);
                  break;
               case Justification.RIGHT_ENUM:
                  pi2.setDx( -currentPoint.getX() + tabWidthColumn[currentPos % nCol] -
                     glyphSize.getWidth());
                  break;
               }
               pi2.movePointToPosition(currentPoint);
                  // The helper's Y is discarded. The line's Y is the previous line's Y plus the
                  // gap, the previous line's bottom and this line's upper, so -6 + 5 + 4 + 8 = 11.
                  currentPoint.setY(linePoint.getY() + interLine +
                                    tabBottomY[currentPos / nCol - 1] +
                                    tabUpperY[currentPos / nCol]);
               linePoint.setLocation(currentPoint);

            }
            else {
               // Within a line, dx is the step from the previous child's left edge to this one's.
               // Left: the previous column width plus the gap. Centred: (previous width + this
               // width + previous glyph - this glyph) / 2 + gap, so columns 40 and 20, glyphs 30
               // and 10 and gap 5 give 45. Right: previous glyph width + this column width - this
               // glyph width + gap.
               switch (this._columnJustification.getEnum()) {
               default:
                  pi2.setDx(tabWidthColumn[currentPos % nCol - 1] + interColumn);
                  break;
               case Justification.CENTER_ENUM:
                  pi2.setDx((tabWidthColumn[currentPos % nCol - 1] +
                             tabWidthColumn[currentPos % nCol] +
                             prevGlyphSize.getWidth() -
                             glyphSize.getWidth()) / 2 +
                            interColumn);
                  break;
               case Justification.RIGHT_ENUM:
                  pi2.setDx(prevGlyphSize.getWidth() +
                            tabWidthColumn[currentPos % nCol] -
                            glyphSize.getWidth() +
                            interColumn);
                  break;

               }
               // Moving down by the previous child's exit Y keeps each child on its predecessor's
               // exit baseline.
               pi2.setDy(prevGlyphSize.getExitPointY());
               pi2.movePointToPosition(currentPoint);

            }

         }

         // The child's origin is set first, then its format status is recorded and its size is
         // merged into the result at that origin.
         strategyOrigin.doAlgorithm(son, currentPoint.getX(), currentPoint.getY());

         strategySize.setFormatStatus(son, currentPos);
         res.growToIncludeSizeAt(glyphSize, currentPoint);

         prevGlyphSize = glyphSize;
         if (!iterator.hasMoreElements()) {
            break;
         }
         iterator.advance();
         currentPos = iterator.currentIndex();
      }
      /* The exit point depends on the entry and exit policies. */
    if (prevGlyphSize != null && this._entryPolicy.getEnum() == EntryExitPolicy.FIRST_ENUM &&
        this._exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM) {
       res.setExitPointY(currentPoint.getY() +
                         prevGlyphSize.getExitPointY());
    } else if (prevGlyphSize != null && this._entryPolicy.getEnum() == EntryExitPolicy.LAST_ENUM &&
               this._exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM) {
       res.setExitPointY(prevGlyphSize.getExitPointY());
    }
    else {
       res.setExitPointY(0);
    }
    // The exit X is the right edge of the last placed child's column. Left justification adds the
    // full width to the column start, centring adds (width + glyph) / 2 to the glyph's left edge,
    // and right justification adds the glyph width to it. With column start 50, width 40 and glyph
    // 30, every case gives 90.
    if (prevGlyphSize != null) {
       switch (this._columnJustification.getEnum()) {
       default:
            res.setExitPointX(currentPoint.getX() +
                              (tabWidthColumn[currentPos % nCol]));
          break;
       case Justification.CENTER_ENUM:
            res.setExitPointX(currentPoint.getX() +
                              (tabWidthColumn[currentPos % nCol] +
                             prevGlyphSize.getWidth()) / 2);

          break;
       case Justification.RIGHT_ENUM:
            res.setExitPointX(currentPoint.getX() +
                              (prevGlyphSize.getWidth()));

          break;

       }
       // A short last line still reports the full grid width, because each empty column adds its
       // width and one gap: 7 children in 3 columns add the widths of columns 1 and 2 and two
       // gaps.
       if ((numberOfChildren() % nCol) != 0) {
          tmpInt = 0;

          for (i = numberOfChildren() % nCol; i < nCol; i++) {
             tmpInt += tabWidthColumn[i];
          }
          tmpInt += (nCol - (numberOfChildren() % nCol)) * interColumn;
          res.setExitPointX(res.getExitPointX() + tmpInt);
       }

       }
      context.disposePoint(currentPoint);
      context.disposePoint(entryPoint);
      context.disposePositionToFather(pi);

      // pi2 exists only when at least one child was placed.
      if (pi2 != null) {
         context.disposePositionToBrother(pi2);
      }

      // The right edge is taken from the exit X, so a short last line does not narrow the result.
      res.setBottomRightX(res.getExitPointX());

      return res;
   }
   /**
    * For each line, places its children side by side from a local origin, each stepped by its
    * predecessor's exit point, and records the upper and bottom extents of their union. Both
    * arrays must hold nbLine entries, and there must be a child for every slot of the complete
    * lines plus the leftovers of the last one.
    */
   protected final void computeUpperYBottomYLines(int nbColumn, int nbLine, StrategyComputeSizeTill strategy, int[] upperYTab, int[] bottomYTab) {
      int i,  ix;
      Dimension prevGlyph = null;
      Size glyphSize;
      boolean firstGlyph;
      Dimension sonSize = null;

      PositionToBrother pp = null;

      for (i = 0; i < nbLine; i++) {
         bottomYTab[i] = 0;
         upperYTab[i] = 0;
      }
      Point p = new Point(0, 0);

      glyphSize = new Size();
      firstGlyph = true;
      // A single column with several lines needs no stepping: each line's extents are simply those
      // of its one child, and no format status is set on this path.
      if (nbColumn == 1 && nbLine != 1) {
         for (i = 0; i < nbLine; i++) {
            GlyphInterface son = getChild(i);
            sonSize = strategy.getExactOrEstimatedSize(son, i);

            upperYTab[i] = sonSize.getUpperLeftY();
            bottomYTab[i] = sonSize.getBottomRightY();
         }
         return;
      }
      for (i = 0; i < nbLine; i++) {
         // A short last line holds only numberOfChildren() % nbColumn children, for example 1 of 3
         // when there are 7 children.
         if (i == (nbLine - 1) && (numberOfChildren() % nbColumn) != 0) {

            for (ix = (i * nbColumn);
                 ix < (i * nbColumn + numberOfChildren() % nbColumn); ix++) {

               GlyphInterface son = getChild(ix);
               sonSize = strategy.getExactOrEstimatedSize(son, ix);

               if (firstGlyph) {
                  // This is the first glyph of the incomplete last line.
                  pp = new PositionToBrother(0, 0);
                  firstGlyph = false;
               }
               else {
                  // The helper moves p from the previous child's origin by that child's exit
                  // point, so p becomes this child's origin within the line.
                  pp.setDx(prevGlyph.getExitPointX());
                  pp.setDy(prevGlyph.getExitPointY());
                  pp.movePointToPosition(p);
               }

               strategy.setFormatStatus(son, ix);
               glyphSize.growToIncludeSizeAt(sonSize, p);
               prevGlyph = sonSize;

            }
         }
         else {
            for (ix = (i * nbColumn); ix < ((i + 1) * nbColumn); ix++) {

               GlyphInterface son = getChild(ix);
               sonSize = strategy.getExactOrEstimatedSize(son, ix);

               if (firstGlyph) {

                  pp = new PositionToBrother(0, 0);

                  firstGlyph = false;
               }
               else {
                  pp.setDx(prevGlyph.getExitPointX());
                  pp.setDy(prevGlyph.getExitPointY());
                  pp.movePointToPosition(p);

               }
               strategy.setFormatStatus(son, ix);
               glyphSize.growToIncludeSizeAt(sonSize, p);
               prevGlyph = sonSize;

            }

         }
         if (prevGlyph != null) {
            glyphSize.setExitPointX(p.getX() + prevGlyph.getExitPointX());
            glyphSize.setExitPointY(p.getY() + prevGlyph.getExitPointY());
         }
         bottomYTab[i] = glyphSize.getBottomRightY();
         upperYTab[i] = glyphSize.getUpperLeftY();
         // The size, the point and the first-glyph flag are reset so that each line is measured
         // from its own origin.
         glyphSize = new Size();
         p = new Point(0, 0);

         firstGlyph = true;
      }
   }
   /**
    * Width of each column: the largest exit point of its children.
    */
   protected final void computeWidthColumns(int nbColumn, StrategyComputeSizeTill strategy, int[] tabWidthColumn) {
      for (int i = 0; i < nbColumn; i++) {
         tabWidthColumn[i] = 0;
      }
      // Child i sits in column i % nbColumn, so with 5 children in 2 columns, column 0 takes
      // children 0, 2 and 4. The width kept is the largest exit X, not the full width.
      for (int i = 0; i < numberOfChildren(); i++) {
         tabWidthColumn[i %nbColumn] =
            Math.max(tabWidthColumn[i % nbColumn],
                     strategy.getExactOrEstimatedSize(getChild(i), i).getExitPointX());

      }
   }

   /**
    * Returns true only when this matrix is clean and drawn in full; a matrix still in progress is
    * drawn partially and returns false, and one in neither state draws nothing.
    */
   protected boolean draw2D(ContextInterface context, Transformer t,
                                            Rectangle areaToRefresh, Rectangle areaBase) {
      if (isClean()) {
         draw2DClean(context, t, areaToRefresh, areaBase);
         return true;
      }
      if (isProceed()) {
         draw2DProceed(context, t, areaToRefresh, areaBase);
      }
      return false;
   }

   /**
    * Same as above, with a selection path handed down to the children.
    */
   public boolean draw2D(ContextInterface context, Transformer t,
                                            SelectionPathInterface hi,
                                            Rectangle areaToRefresh, Rectangle areaBase) {
      if (isClean()) {
         draw2DClean(context, t, hi, areaToRefresh, areaBase);
         return true;
      }
      if (isProceed()) {
         draw2DProceed(context, t, hi, areaToRefresh, areaBase);
      }
      return false;
   }

   protected void draw2DClean(ContextInterface context,
                                              Transformer t,
                                              Rectangle clipArea, Rectangle estimationZone) {

      GlyphInterface son;
      final IteratorInterface myIterator;
      // The iterator yields a subset of the children; firstable and lastable are the indices of
      // the first and last ones it yields.
      myIterator = new NonEmptySizeIterator(this);

      if (!myIterator.hasMoreElements()) {
         return;
      }
      myIterator.advance();
      int firstable = myIterator.currentIndex();
      myIterator.atEnd();
      myIterator.retreat();
      int lastable = myIterator.currentIndex();
      int middle;

      Direction refz;

      // The clip area is moved into this matrix's frame and the transformer by the origin; both
      // moves are undone in reverse after the search, so callers get them back unchanged.
      clipArea.translate( -getOriginX(), -getOriginY());
      t.translate(getOriginX(), getOriginY());
      // Binary search for a child inside the clip area, then draw its visible neighbours.
      while (true) {
         myIterator.between(firstable, lastable);
         middle = myIterator.currentIndex();

         son = myIterator.currentGlyph();

         // CENTER or EAST_WEST means the child meets the area. NORTH sends the search to the
         // indices after middle, SOUTH to those before, and any other direction raises
         // ImplementationError.
         refz = son.checkRefreshZone( clipArea, estimationZone);
         if ((refz == Direction.CENTER) || (refz == Direction.EAST_WEST)) {
            son.draw2DClean(context, t, clipArea, estimationZone);
            myIterator.resetIndex(middle);
            // Spreading forward stops at the first child that is not in the area, so children past
            // such a gap are not drawn; the backward pass below starts again from middle.
            while (true) {
               if (!(myIterator.currentIndex() < lastable)) {
                  break;
               }
               myIterator.advance();
               son = getChild(myIterator.currentIndex());

               refz = son.checkRefreshZone( clipArea, estimationZone);
               if ( (refz == Direction.CENTER) ||
                   (refz == Direction.EAST_WEST)) {
                  son.draw2DClean(context, t, clipArea,
                                     estimationZone);

               }
               else {
                  break;
               }
            }
            myIterator.resetIndex(middle);
            while (true) {
               if (!(myIterator.currentIndex() > firstable)) {
                  break;
               }
               myIterator.retreat();
               son = getChild(myIterator.currentIndex());

               refz = son.checkRefreshZone( clipArea, estimationZone);
               if ( (refz == Direction.CENTER) ||
                   (refz == Direction.EAST_WEST)) {
                  son.draw2DClean(context, t, clipArea,
                                     estimationZone);

               }
               else {
                  break;
               }
            }
            break;
         }
         if (refz == Direction.NORTH) {
            // search the part after middle.
            if (firstable != middle) {
               firstable = middle;
               continue;
            }
            if (firstable != lastable) {
               firstable = lastable;
               continue;
            }
         }
         else {
            if (refz != Direction.SOUTH) {
               throw new ImplementationError("Unexpected");
            }
            // search the part before middle.
            if (lastable != middle) {
               lastable = middle;
               continue;
            }
            if (lastable != firstable) {
               lastable = firstable;
               continue;
            }
         }
         break;
      }
      t.translate(-getOriginX(), -getOriginY());
      clipArea.translate( getOriginX(), getOriginY());
   }

   protected void draw2DClean(ContextInterface context,
                              Transformer t, SelectionPathInterface hi,
                              Rectangle clipArea, Rectangle estimationZone) {

      GlyphInterface son;
      final IteratorInterface myIterator;
      myIterator = new NonEmptySizeIterator(this);

      if (!myIterator.hasMoreElements()) {
         return;
      }
      myIterator.advance();
      int firstable = myIterator.currentIndex();
      myIterator.atEnd();
      myIterator.retreat();
      int lastable = myIterator.currentIndex();
      int middle;

      Direction refz;

      clipArea.translate( -getOriginX(), -getOriginY());

      // The highlighter is prepared before the transformer is moved, and its saved state is
      // restored only after that move is undone, so it sees the same transform at both ends.
      HighlighterInterface pp = getHighlighter(hi);
      ContextMementoInterface saveState = pp.draw2DBeforeClean(this, context, t, hi);

      /* Les coordonnees de selectionPath doivent etre relatives au container */
      t.translate(getOriginX(), getOriginY());

      // Binary search for a child inside the clip area, then draw its visible neighbours.
      while (true) {
         myIterator.between(firstable, lastable);
         middle = myIterator.currentIndex();
         son = myIterator.currentGlyph();

         refz = son.checkRefreshZone( clipArea, estimationZone);
         if ((refz == Direction.CENTER) || (refz == Direction.EAST_WEST)) {
            // Each drawn child gets the part of the selection path for its own index; a null part
            // means it is drawn without selection.
            SelectionPathInterface childSelectionPath = zoomInSelection(hi, middle);

            if (childSelectionPath == null) {
               son.draw2DClean(context, t, clipArea, estimationZone);
            } else {
               son.draw2DClean(context, t, childSelectionPath, clipArea, estimationZone);
            }
            myIterator.resetIndex(middle);
            // Unlike the plain version, this one draws the neighbours before middle first, then
            // those after.
            while (true) {

               if (! (myIterator.currentIndex() > firstable)) {
                  break;
               }
               myIterator.retreat();
               son = getChild(myIterator.currentIndex());

               refz = son.checkRefreshZone( clipArea, estimationZone);
               if ( (refz == Direction.CENTER) ||
                   (refz == Direction.EAST_WEST)) {
                  childSelectionPath = zoomInSelection(hi, myIterator.currentIndex());
                  if (childSelectionPath == null) {
                     son.draw2DClean(context, t, clipArea,
                                   estimationZone);
                  } else {
                     son.draw2DClean(context, t, childSelectionPath, clipArea, estimationZone);
                  }

               }
               else {
                  break;
               }
            }
            myIterator.resetIndex(middle);
            while (true) {
               if (!(myIterator.currentIndex() < lastable)) {
                  break;
               }
               myIterator.advance();
               son = getChild(myIterator.currentIndex());

               refz = son.checkRefreshZone( clipArea, estimationZone);
               if ( (refz == Direction.CENTER) ||
                   (refz == Direction.EAST_WEST)) {
                  childSelectionPath = zoomInSelection(hi, myIterator.currentIndex());
                  if (childSelectionPath == null) {
                     son.draw2DClean(context, t, clipArea,
                                     estimationZone);

                  } else {
                     son.draw2DClean(context, t, childSelectionPath, clipArea, estimationZone);
                  }


               }
               else {
                  break;
               }
            }
            break;
         }
         if (refz == Direction.NORTH) {
            // search the part after middle.
            if (firstable != middle) {
               firstable = middle;
               continue;
            }
            if (firstable != lastable) {
               firstable = lastable;
               continue;
            }
         }
         else {
            if (refz != Direction.SOUTH) {
               throw new ImplementationError("Unexpected");
            }
            // search the part before middle.
            if (lastable != middle) {
               lastable = middle;
               continue;
            }
            if (lastable != firstable) {
               lastable = firstable;
               continue;
            }
         }
         break;
      }
      t.translate(-getOriginX(), -getOriginY());
        clipArea.translate( getOriginX(), getOriginY());
       // With no saved state, both the highlighter's after-step and the context restore are
       // skipped.
       if (saveState != null) {
          pp.draw2DAfter(this, context, t, hi);
          context.setState(saveState);
          context.disposeMemento(saveState);
       }
   }

   /**
    * Partial redraw while the matrix is still in progress: children that are neither clean nor in
    * progress are skipped, or they end the search.
    */
   private void draw2DProceed(ContextInterface context, Transformer t, Rectangle areaToRefresh, Rectangle areaBase) {

      Direction z;
      GlyphInterface son;
      int low,  high,  i;
      boolean firstable;
      high = this.numberOfChildren() - 1;
      low = 0;
      if (high == -1) {
         return;
      }

      areaToRefresh.translate( -getOriginX(), -getOriginY());

      t.translate(getOriginX(), getOriginY());

      // Binary search for a drawable child inside the area, then draw its visible neighbours.
      while (true) {
         // The bounds here are plain child indices, not the positions of a non-empty iterator.
         i = (high + low) / 2;

         son = getChild(i);
         // Walks back from the midpoint to the nearest child that is clean or in progress, and
         // records in firstable which of the two it is. If no such child exists down to low, the
         // translations are undone and nothing is drawn.
         while (true) {
            if (son.isClean()) {
               firstable = true;
               break;
            }

            if (son.isProceed()) {
               firstable = false;
               break;
            }
            if (i == low) {
               t.translate( -getOriginX(), -getOriginY());
               areaToRefresh.translate( getOriginX(), getOriginY());
               return;
            }
            i--;
            son = getChild(i);
         }

         // Tested against the estimation zone, unlike the backward neighbours below, which use
         // checkRefreshZone.
         z = son.checkRefreshZoneAgainstEstimation( areaToRefresh, areaBase);
         if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
          // A clean child is drawn in full; a child still in progress is drawn through draw2D.
          if (firstable) {
             son.draw2DClean(context, t, areaToRefresh, areaBase);
          } else {
             son.draw2D(context, t, areaToRefresh, areaBase);
          }
            // Children before i are drawn clean for as long as they meet the area.
            for (int j = i - 1; j >= 0; j--) {
                     son = getChild(j);
                     z = son.checkRefreshZone( areaToRefresh, areaBase);
                     if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
                  son.draw2DClean(context, t, areaToRefresh, areaBase);
                     }
                     else {
                        break;
                     }
                  }
                  // Children after i are drawn through draw2D while each one is clean or in
                  // progress and meets the area; the first child in neither state ends the pass.
                  for (int j = i + 1; j < numberOfChildren(); j++) {
                     son = getChild(j);
                     if (!son.isClean() && !son.isProceed()) {
                        break;
                     }
                     z = son.checkRefreshZoneAgainstEstimation( areaToRefresh, areaBase);
                     if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
                        son.draw2D(context, t, areaToRefresh, areaBase);
                     }
                     else {
                        break;
                     }
                  }
                  break;
         }
         // NORTH moves low up, first to i and then to high.
         if (z == Direction.NORTH) {
               // search the part after i.
               if (low != i) {
                  low = i;
                  continue;
               }
               if (low != high) {
                  low = high;
                  continue;
               }
         }
         else {
               if (z != Direction.SOUTH) {
                  throw new ImplementationError("Unexpected");
               }
               // search the part before i.
               if (firstable) {
                  if (high != i) {
                     high = i;
                     continue;
                  }
                  if (high != low) {
                     high = low;
                     continue;
                  }
               }
         }
         break;
      }
      t.translate( -getOriginX(), -getOriginY());
      areaToRefresh.translate( getOriginX(), getOriginY());

   }


   /**
    * Same partial redraw, with the highlighter wrapped around it and the selection path split per
    * child.
    */
   private void draw2DProceed(ContextInterface context, Transformer t,
                                              SelectionPathInterface hi,
                                              Rectangle areaToRefresh, Rectangle areaBase) {

      Direction z;
      GlyphInterface son;
      int low,  high,  i;
      boolean firstable;
      high = this.numberOfChildren() - 1;
      low = 0;
      if (high == -1) {
         return;
      }

      areaToRefresh.translate( -getOriginX(), -getOriginY());
      HighlighterInterface pp = getHighlighter(hi);
      // The highlighter runs before the transformer is moved.
      ContextMementoInterface saveState = pp.draw2DBefore(this, context, t, hi);
      t.translate(getOriginX(), getOriginY());

      // Binary search for a drawable child inside the area, then draw its visible neighbours.
      search:
      while (true) {
         i = (high + low) / 2;

         son = getChild(i);
         while (true) {
            if (son.isClean()) {
               firstable = true;
               break;
            }

            if (son.isProceed()) {
               firstable = false;
               break;
            }
            if (i == low) {
               // Leaving through the label rather than returning reaches the shared exit, so the
               // translations are undone and the highlighter state is restored even when no
               // drawable child is found.
               break search;
            }
            i--;
            son = getChild(i);
         }

         z = son.checkRefreshZoneAgainstEstimation( areaToRefresh, areaBase);
         if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
               // A non-null selection part for the child's index selects the selection-aware draw.
               SelectionPathInterface childSelectionPath = zoomInSelection(hi, i);

               if (childSelectionPath == null) {
                  if (firstable) {
                     son.draw2DClean(context, t, areaToRefresh, areaBase);
                  } else {
                     son.draw2D(context, t, areaToRefresh, areaBase);
                  }
               } else {
                  if (firstable) {
                     son.draw2DClean(context, t, childSelectionPath, areaToRefresh, areaBase);
                  } else {
                     son.draw2D(context, t, childSelectionPath, areaToRefresh, areaBase);
                  }
               }
            for (int j = i - 1; j >= 0; j--) {
                     son = getChild(j);
                     z = son.checkRefreshZone( areaToRefresh, areaBase);
                     if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
                        childSelectionPath = zoomInSelection(hi, j);
                        if (childSelectionPath == null) {
                           son.draw2DClean(context, t, areaToRefresh, areaBase);
                        } else {
                           son.draw2DClean(context, t, childSelectionPath, areaToRefresh, areaBase);

                  }
               }
                     else {
                        break;
                     }
                  }
                  for (int j = i + 1; j < numberOfChildren(); j++) {
                     son = getChild(j);
                     if (!son.isClean() && !son.isProceed()) {
                         break;
                     }
                     z = son.checkRefreshZoneAgainstEstimation( areaToRefresh, areaBase);
                     if ((z == Direction.CENTER) || (z == Direction.EAST_WEST)) {
                        childSelectionPath = zoomInSelection(hi, j);
                        if (childSelectionPath == null) {
                           son.draw2D(context, t, areaToRefresh, areaBase);
                        } else {
                           son.draw2D(context, t, childSelectionPath, areaToRefresh, areaBase);

                        }
                  }
                     else {
                        break;
                     }
               }

                  break;
         }
         if (z == Direction.NORTH) {
               // search the part after i.
               if (low != i) {
                  low = i;
                  continue;
               }
               if (low != high) {
                  low = high;
                  continue;
               }
         }
         else {
               if (z != Direction.SOUTH) {
                  throw new ImplementationError("Unexpected");
               }
               // search the part before i.
               if (firstable) {
                  if (high != i) {
                     high = i;
                     continue;
                  }
                  if (high != low) {
                     high = low;
                     continue;
                  }
               }
         }
         break;
      }
      t.translate( -getOriginX(), -getOriginY());
      areaToRefresh.translate( getOriginX(), getOriginY());
      // As in the clean variant, the after-step and the restore happen only when a state was
      // saved.
      if (saveState != null) {
          pp.draw2DAfter(this, context, t, hi);
       context.setState(saveState);
       context.disposeMemento(saveState);
    }

    }

   /**
    * Draws the frame of the matrix.
    */
   public void drawBrackets(ContextInterface actusurf, Transformer at, Rectangle ua) {

      int upperLeftX,  upperLeftY,  bottomRightY;
      int bracketSize;

      // Corners are in device space: the origin goes through the transformer, and the top is the
      // transformed origin Y minus the size's upper Y, so 100 - 20 gives 80.
      upperLeftX = at.applyToX(getOriginX());
      int originY = at.applyToY(getOriginY());
      upperLeftY = originY - getSizeValue().getUpperLeftY();
      bottomRightY = originY + upperLeftY + getSizeValue().getBottomRightY();

      bracketSize = 40;

      int nCol = this._numberColumn;
      int tabWidthColumn[] = new int[nCol];
      for (int i = 0; i < nCol; i++) {
         tabWidthColumn[i] = 0;
      }
      for (int i = 0; i < numberOfChildren(); i++) {
         GlyphInterface son = getChild(i);
         tabWidthColumn[i % nCol] = Math.max(tabWidthColumn[i %
            nCol], son.getSizeValue().getExitPointX());
      }

      int tmpInt = 0;
      for (int k = 0; k < nCol; k++) {
            tmpInt += tabWidthColumn[k];
      }

      // The frame is a single rectangle of the matrix's width and height from that corner, drawn
      // in the context's current colour.
      actusurf.drawRectangle(upperLeftX, upperLeftY, getSizeValue().getWidth(), getSizeValue().getHeight(),
                           actusurf.getColor());

   }

   /**
    * Reads the local vector, so it reflects the last insert, remove or replace made through this
    * class.
    */
   public final GlyphInterface getChild(int i) {
      return this._children.elementAt(i);
   }

   public final Justification getColumnJustification() {
      return this._columnJustification;
   }

   public final MeasureInterface getInterColumn() {
      return this._interColumn;
   }

   public final MeasureInterface getInterline() {
      return this._interline;
   }

   protected String getName() {
      return "M";
   }

   public final int getNumberColumn() {
      return this._numberColumn;
   }

   /**
    * To put a new module at Position i in the M.
    */
   public final void insertChild(int pos, GlyphInterface pInput) {
      // The superclass is updated first, then the local vector at the same position, so indices in
      // both lists match.
      super.insertChild(pos, pInput);
      this._children.insertElementAt(pInput, pos);
   }

   protected boolean isFinalTarget() {
      return false;
   }

   /**
    * Every layout and drawing loop here takes its bound from this count.
    */
   public final int numberOfChildren() {
      return this._children.size();
   }

   protected final void preFormat2D(ContextInterface actusurf, FontMetricInterface fm) {
      // Both spacing measures get the metric here, before layout reads their pixel values.
      this._interColumn.setFontMetric(actusurf, fm);
      this._interline.setFontMetric(actusurf, fm);
   }

   /**
    * To remove module i from M.
    */
   public final void removeChild(int pos) {
      // Same order as insertChild; computeSize itself calls this to drop the child that gave the
      // column count.
      super.removeChild(pos);
      this._children.removeElementAt(pos);
   }

   /**
    * To replace module i of M.
    */
   public final void replaceChild(int pos, GlyphInterface pInput) {
      super.replaceChild(pos, pInput);
      this._children.setElementAt(pInput, pos);
   }

   public final void setColumnJustification(Justification justif) {
      this._columnJustification = justif;
   }

   /**
    * To change the horizontal distance between two columns.
    * @param inter Distance (in tenth) between each column.
    */
   public final void setInterColumn(int inter) {
      // Wraps the tenths in a new measure, which gets a font metric only at the next preFormat2D.
      setInterColumn(new Measure(inter, UnitInterface.BLANK_TENTH));

   }

   public final void setInterColumn(MeasureInterface inter) {
         this._interColumn = inter;
   }

   /**
    * To change the vertical distance between two lines.
    * @param inter Distance (in tenth) between each line.
    */
   public final void setInterline(int inter) {
      setInterline(new Measure(inter, UnitInterface.BLANK_TENTH));
   }

   public final void setInterline(MeasureInterface inter) {
         this._interline = inter;
   }

   /**
    * A value of 0 makes the next computeSize parse the count from the first child and remove that
    * child.
    */
   public final void setNumberColumn(int nb) {
      this._numberColumn = nb;
   }

   /**
    * A child glyph has been modified.
    * @param son modified child.
    * @param status type of the modification.
    * @param context current context.
    */
   protected boolean sonModified(GlyphInterface son, SonModificationStatus status, ContextInterface context) {
      // Reports true for every child modification, whatever its status.
      return true;
   }

   public final String toString() {
      return "Matrix";
   }

}
