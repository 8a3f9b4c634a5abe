/*
 * A composite glyph that lays out its children one after another with the strategies passed in,
 * and draws, hit-tests and serialises them. format2D keeps the context and the improve and origin
 * strategies in fields, then formats children through a child-level distance, either all of them
 * or only from the son-modified rank on. It sizes itself from the stored values, which update and
 * updateEager reuse later. All drawing and hit-testing shift the zone and the transformer into
 * this box's origin, recurse into the children and shift back. notifyEagerChange and
 * improveSizeEstimationAndUpdateParents push changes up the parent chain. The MathML writers open
 * and close a math element only at the edges of runs of sibling MathML glyphs.
 */
package syrinor.box;

import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.path.LinearPath;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Compose simply the boxes with the current strategy.
 *
 */
public abstract
class Combinator
extends CompositeGlyph
{

  /*- COMPONENT STRATEGY INTERFACE ----------------------------------------*/

  public
  Dimension boundingBoxEmpty()
  {
    // The default Size is what a box gets unless the name test below matches.
    final Size theBox = new Size();
    Dimension theDim = StrategyComputeSizeTill.THE_END.getExactOrEstimatedSize(this,0);
    int theWidth = theDim.getWidth();
    // theWidth2 is the horizontal gap between the exit point and the right edge of this box's
    // size. For a right edge at 40 and an exit point at 25, it is 15.
    int theWidth2 = theDim.getBottomRightX() - theDim.getExitPointX();
    // The == test matches getName() against the "V" literal by reference. When it matches, the
    // result is the size of the last child with its width replaced by the gap above.
    if (this.getName() == "V")
        {         
                int theRank = this.numberOfChildren()-1;
                Dimension theDim2 = StrategyComputeSizeTill.THE_END.getExactOrEstimatedSize(this.getChild(theRank),0);
                Size theBox2 = new Size(theDim2);
                theBox2.setWidth(theWidth2);
                return theBox2;
        }
    return theBox;

  } 

  /**
   * The transformer is moved to this box's origin so that each child adds its costs in its
   * parent's frame. The reverse translate afterwards leaves it as the caller passed it.
   */
  public
  void computeCuttingCosts(AlternativeInterface a, Rectangle firstZone,
                           Transformer currentContext)
  {
    currentContext.translate(this.getOriginX(), this.getOriginY());
    GlyphInterface son;
    for (int i = 0, n = numberOfChildren(); i < n; ++i) {
      son = getChild(i);
      son.computeCuttingCosts(a, firstZone, currentContext);
    }
    currentContext.translate(-this.getOriginX(), -this.getOriginY());
  }

/*- GRAPHIC STRATEGY INTERFACE ------------------------------------------*/

  protected final
  void doTranslate(Rectangle firstZone)
  {
    // Subtracting the origin moves the zone into this box's frame. For an origin at (10,5), a zone
    // at (30,20) moves to (20,15), and undoTranslate adds the origin back.
    int tx = - (this.getOriginX());
    int ty = - (this.getOriginY());
    firstZone.translate(tx, ty);
  }

  public
  void doTranslatesZones(Rectangle firstZone, Rectangle secondZone, int rank)
  {
    // The rank is not used here. Column overrides this to also forward the zones to one line's
    // component.
    int tx = - (this.getOriginX());
    int ty = - (this.getOriginY());
    firstZone.translate(tx, ty);
    secondZone.translate(tx, ty);
  }

  protected
  boolean draw2D(ContextInterface c, Transformer currentContext,
                 Rectangle firstZone, Rectangle secondZone)
  {
    // A clean box draws every child through draw2DClean and returns true, so the caller keeps
    // going with the next sibling.
    if (isClean()) {
      draw2DClean(c, currentContext, firstZone, secondZone);
      return true;
    } else if (isProceed()) {
      // A box being processed draws children only until one returns false. It then returns false
      // itself, so the caller's loop over its siblings also stops after this box.
      firstZone.translate(-(this.getOriginX()), -(this.getOriginY()));
      currentContext.translate(this.getOriginX(), this.getOriginY());
      GlyphInterface son;
      for (int i = 0, n = numberOfChildren(); i < n; ++i) {
        son = getChild(i);
        if (!son.draw2D(c, currentContext, firstZone, secondZone)) {
          break;
        }
      }
      currentContext.translate(-this.getOriginX(), -this.getOriginY());
      firstZone.translate(this.getOriginX(), this.getOriginY());
      return false;
    } else {
      // A box that is neither clean nor being processed draws nothing and stops its caller's loop.
      return false;
    }
  }

  public
  boolean draw2D(ContextInterface c, Transformer currentContext,
                 SelectionPathInterface s,
                 Rectangle firstZone, Rectangle secondZone)
  {
    // The highlighter's before-hook runs with the zone already local but the transformer not yet
    // moved. Its memento b, when not null, is how the state is put back after the children.
    firstZone.translate(-(this.getOriginX()), -(this.getOriginY()));
    HighlighterInterface theHighlighter = getHighlighter(s);
    ContextMementoInterface b = theHighlighter.draw2DBefore(this, c, currentContext, s);
    currentContext.translate(this.getOriginX(), this.getOriginY());
    SelectionPathInterface newPath;
    GlyphInterface son;
    boolean ok = true;
    for (int i = 0, n = numberOfChildren(); i < n; ++i) {
      son = getChild(i);
      // zoomInSelection gives the part of the selection that falls in child i. null means the
      // child is not selected, so it draws plainly.
      newPath = zoomInSelection(s, i);
      if (newPath != null) {
        ok = son.draw2D(c, currentContext, newPath, firstZone, secondZone);
      } else {
        ok = son.draw2D(c, currentContext, firstZone, secondZone);
      }
      if (!ok) {
        break;
      }
    }
    currentContext.translate(-this.getOriginX(), -this.getOriginY());
    firstZone.translate(this.getOriginX(), this.getOriginY());
    // The after-hook runs before the saved state is restored, and the memento is disposed only
    // after setState has used it.
    if (b != null) {
      theHighlighter.draw2DAfter(this, c, currentContext, s);
      c.setState(b);
      c.disposeMemento(b);
    }
    // The result reports whether this box is clean, not whether every child drew.
    return isClean();
  }

  protected
  void draw2DClean(ContextInterface c, Transformer currentContext,
                   Rectangle firstZone, Rectangle secondZone)
  {
    firstZone.translate(-(this.getOriginX()), -(this.getOriginY()));
    int n = numberOfChildren();
    currentContext.translate(this.getOriginX(), this.getOriginY());
    // Every child is drawn, with no early stop, because a clean subtree has no pending work to
    // wait for.
    for (int i = 0; i < n; ++i) {
      getChild(i).draw2DClean(c, currentContext, firstZone, secondZone);
    }
    currentContext.translate(-this.getOriginX(), -this.getOriginY());
    firstZone.translate(this.getOriginX(), this.getOriginY());
  }

  protected
  void draw2DClean(ContextInterface c, Transformer currentContext,
                   SelectionPathInterface s,
                   Rectangle firstZone, Rectangle secondZone)
  {
    firstZone.translate(-(this.getOriginX()), -(this.getOriginY()));
    HighlighterInterface theHighlighter = getHighlighter(s);
    // This is the same bracketing as the selected draw2D, but it uses the clean before-hook and
    // does not stop between children.
    ContextMementoInterface b = theHighlighter.draw2DBeforeClean(this, c, currentContext, s);
    int n = numberOfChildren();
    currentContext.translate(this.getOriginX(), this.getOriginY());
    for (int i = 0; i < n; ++i) {
      GlyphInterface son = getChild(i);
      SelectionPathInterface newPath = zoomInSelection(s, i);
      if (newPath != null) {
        son.draw2DClean(c, currentContext, newPath, firstZone, secondZone);
      } else {
        son.draw2DClean(c, currentContext, firstZone, secondZone);
      }
    }
    currentContext.translate(-this.getOriginX(), -this.getOriginY());
    firstZone.translate(this.getOriginX(), this.getOriginY());
    if (b != null) {
      theHighlighter.draw2DAfter(this, c, currentContext, s);
      c.setState(b);
      c.disposeMemento(b);
    }
  }

/*- FORMAT STRATEGY INTERFACE -------------------------------------------*/

  public
  void format2D(ContextInterface c, FontMetricInterface f,
                AlternativeInterface a, DistanceInterface d,
                StrategyImproveSizeEstimation s, StrategySetOrigin l,
                StrategySetSize r, boolean newCase)
    throws StopFormattingSonsException
  {
    // A new case from the caller, or a box still marked new, forces every child to be formatted
    // from scratch.
    boolean son = false;

    if (newCase || isNew()) {
        son = true;
    }

    // These fields are what computeSize below, update and updateEager read, so they must be set
    // before any child is formatted.
    setCurrentContext(c);
    setCurrentImproveSizeEstimationStrategy(s);
    setCurrentSetOriginStrategy(l);
                
    preFormat2D(c, f);
    // nd is the distance at the children's level. Each child is preceded by checkBefore and
    // followed by newBrother, which moves it past that child. upperLevel at the end returns it to
    // this box's level.
    DistanceInterface nd = d.lowerLevel(c, this);
    System.out.println(" the First theNewDistance Value :"+nd.getValue());
    StopFormattingSonsException ex = null;
    GlyphInterface theChild = null;
    int i = 0;
    try {
            // Full case: every child is formatted with newCase true, then chooseAlgorithm(s)
            // places it at rank i.
            if (son) {
              for (;i < numberOfChildren(); i++) {
                System.out.println("Cas 1111111111");
                theChild = getChild(i);
                nd.checkBefore(a);
                theChild.format2D(c, f, a, nd, s, l, r, true);
                nd.newBrother(c, theChild);
                AlgorithmInterface idx = theChild.chooseAlgorithm(s);
                idx.doAlgorithm(c, this, i);
              }
            } else {
              System.out.println("Cas 22222222222222");
              // -2 means no rank has been recorded, which falls through to the last case.
              if (getModification().isSonModified() &&
                  (getModification().getSonModifiedRank() != -2)) {
                System.out.println("Cas 2.1 2.1 ");
                int max;
                max = getModification().getSonModifiedRank();

                // Children before the modified rank are not reformatted, but newBrother still
                // advances nd past each one so that the distance is right at the rank. With rank 2
                // and five children, children 0 and 1 are only counted.
                for (;i < max; i++) {
                  nd.newBrother(c, getChild(i));
                }
                // When the son is not clean, the child at the rank is formatted with the caller's
                // newCase. Otherwise the loop below starts at that same child and forces it.
                if (!getModification().isSonClean()) {
                  theChild = getChild(i);
                  nd.checkBefore(a);
                  theChild.format2D(c, f, a, nd, s, l, r, newCase);
                  nd.newBrother(c, theChild);
                  AlgorithmInterface idx = theChild.chooseAlgorithm(s);
                  idx.doAlgorithm(c, this, i);
                  i++;
                }
                // Every child after the modified one is formatted as new, since its position may
                // have shifted.
                for (;i < numberOfChildren(); i++) {
                  theChild = getChild(i);
                  nd.checkBefore(a);
                  theChild.format2D(c, f, a, nd, s, l, r, true);
                  nd.newBrother(c, theChild);
                  AlgorithmInterface idy = theChild.chooseAlgorithm(s);
                  idy.doAlgorithm(c, this, i);
                }
              } else {
                System.out.println("Cas 2.2 2.2 ");
                // With no usable rank, clean children are not reformatted, but each child still
                // passes through checkBefore, newBrother and its placement algorithm. This case
                // also writes trace lines to standard output.
                for (;i < numberOfChildren(); i++) {
                  theChild = getChild(i);
                  nd.checkBefore(a);
                  if (theChild.isClean()) {
                  } else {
                    theChild.format2D(c, f, a, nd, s, l, r, newCase);
                  }
                  System.out.println(" witth "+theChild.getSizeValue().getWidth());
                  System.out.println(" theNewDistance aaaaaaaa:"+nd.getValue()+"   the Rank is " + i);
                  nd.newBrother(c, theChild);
                  System.out.println(" decalage "+nd.getDecalage().getValue());
                  System.out.println(" theNewDistance bbbb :"+nd.getValue()+"   the Rank is " + i);
                  AlgorithmInterface idz = theChild.chooseAlgorithm(s);
                  idz.doAlgorithm(c, this, i);
                }
              }
            }
    } catch (StopFormattingSonsException e) {
      ex = e;
      // A stop aimed at an ancestor propagates out of this method. One aimed at this box ends the
      // child loop, and sizing below still runs on the children formatted so far.
      if (ex.getTarget() != this) {
        throw e;
      }
    }
    // The size is computed to the end with the stored strategies, and r decides how it is applied
    // to this box.
    r.doAlgorithm(this,
                  computeSize(getCurrentContext(),
                              getCurrentImproveSizeEstimationStrategy(),
                              getCurrentSetOriginStrategy(),
                              StrategyComputeSizeTill.THE_END));
    System.out.println(" Final theNewDistance :"+nd.getValue());
    nd.upperLevel(c);
    System.out.println(" Final theNewDistance :"+nd.getValue());
  }

  /**
   * Return the current context.
   */
  protected final ContextInterface getCurrentContext()
  {
    return _currentContext;
  }

  /**
   * Return the current strategy to improve size estimation.
   */
  protected final StrategyImproveSizeEstimation getCurrentImproveSizeEstimationStrategy()
  {
    return _currentImproveSizeEstimationStrategy;
  }

  /**
   * Return the current strategy to locate this.
   */
  protected final StrategySetOrigin getCurrentSetOriginStrategy()
  {
    return _currentSetOriginStrategy;
  }

  public
  PairGlyphPath getDeepestContains(int x, int y,
                                   Rectangle firstZone, Point point,
                                   ContextInterface currentContext)
  {
    // computeBoundingBox fills firstZone with this box's area, and a point outside it means no hit
    // here.
    computeBoundingBox(firstZone);
    if (! firstZone.contains(x, y)) {
      return null;
    } 
    /*
     * The insets are defined WRT THIS.
     */
    int localX = x - firstZone.getX();
    int localY = y - firstZone.getY();
    /*
     * The children are defined WRT ORIGIN of this.
     */
    x -= this.getOriginX();
    y -= this.getOriginY();
    PairGlyphPath best = null;
    PairGlyphPath pGP = null;
    IteratorInterface h;
    // Each hit child's path gets the child's index placed in front. A final target is returned at
    // once. Otherwise a later hit replaces an earlier one, which is disposed, so the last child
    // hit wins.
    for (h = new NonEmptySizeIterator(this); h.hasMoreElements(); ) {
      h.advance();
      GlyphInterface son = h.currentGlyph();
      pGP = son.getDeepestContains(x, y, firstZone, point, currentContext);
      if (pGP != null) {
        PathInterface selection = new LinearPath(h.currentIndex());
        if (pGP.getPath() != null) {
          selection.addChild(pGP.getPath());
        }
        pGP.setPath(selection);
        GlyphInterface child = pGP.getGlyph();
        if (child.isFinalTarget()) {
          return pGP;
        }
        if (best != null) {
          best.dispose(currentContext);
        } 
        best = pGP;
      }
    }
    if (best != null) {
      return best;
    } else {
      // No child was hit, so the point is set to the local coordinates and a pair naming this box
      // is returned.
      point.setLocation(localX, localY);
      PairGlyphPath result = currentContext.newPairGlyphPath(this);
      return result;
    }
  }

  public final
  void improveSizeEstimationAndUpdateParents(ContextInterface contextI,
                                             int rank)
  {
    // The box is marked as being processed, so that draw2D takes its partial branch.
    if (!isProceed()) {
      setProceed();
    }
    // THE_RANK is a shared static strategy, so its rank must be set right before computeSize uses
    // it. The size is taken only up to the given child rank.
    StrategyComputeSizeTill f = StrategyComputeSizeTill.THE_RANK;
    f.setRank(rank);
    Dimension d = computeSize(contextI,
                              StrategyImproveSizeEstimation.INACTIVE,
                              StrategySetOrigin.NO_INCREMENTAL, f);
    setSizeEstimation(d);
    GlyphInterface glyph = getParent();
    // The parent is given this box's index and repeats the same step, so the estimate climbs
    // toward the root.
    glyph.improveSizeEstimationAndUpdateParents(contextI, glyph.indexOf(this));
  }

  /*- ONLINE ALTERNATIVE INTERFACE ----------------------------------------*/

  public
  Boolean isEmptyBoxHere ()
  {
          // The box counts as having an empty spot when its exit point is left of, or otherwise
          // off, its right edge. With an exit point at 25 and a right edge at 40, the result is
          // TRUE.
          Dimension theDim = StrategyComputeSizeTill.THE_END.getExactOrEstimatedSize(this,0);

          if (theDim.getExitPointX() != theDim.getBottomRightX())
          {
          return Boolean.TRUE;
          } else {
          return Boolean.FALSE;
          }
  } 


/*- EAGER ALTERNATIVE INTERFACE -----------------------------------------*/

  public final
  void notifyEagerChange()
  {
    // The parent recomputes through updateEager, which calls notifyEagerChange again, so the
    // change climbs until a glyph with no parent is reached.
    GlyphInterface parent = getParent();
    if (parent != null) {
      parent.updateEager();
    }
    super.notifyEagerChange();
  }

  /**
   * Carry out the top-down side of the formatting.
   */
  protected abstract void preFormat2D(ContextInterface contextI,
                                      FontMetricInterface fontMetric);

  /**
   * Set the current context.
   */
  protected final void setCurrentContext(ContextInterface c)
  {
    _currentContext = c;
  }

  /**
   * Set the strategy to improve size estimation.
   */
  protected final void setCurrentImproveSizeEstimationStrategy(StrategyImproveSizeEstimation c)
  {
    _currentImproveSizeEstimationStrategy = c;
  }

  /**
   * Set the strategy to locate this.
   */
  protected final void setCurrentSetOriginStrategy(StrategySetOrigin c)
  {
    _currentSetOriginStrategy = c;
  }

  /*- LAZY ALTERNATIVE INTERFACE ------------------------------------------*/

  public
  void tryAlternative(AlternativeInterface theNewAlternative)
  {
    /*
     * Always accept, no need to propagate.
     */
  }

  /**
   * A decalage is accepted as it is and nothing is forwarded.
   */
  public
  void tryAlternativeForDecalage(DecalageInterface theNewAlternative,
                                 AlternativeInterface currentAlternative)
  {
    /*
     * Move forward.
     */
  }

  public
  void tryAlternativeForDistance(DistanceInterface theNewAlternative,
                                 AlternativeInterface currentAlternative)
  {
    // The decalage is tried before the inner distance, and both use the same current alternative.
    DecalageInterface theNewDecalage = theNewAlternative.getDecalage();
    theNewDecalage.tryAlternative(currentAlternative);
    DistanceInterface gap = theNewAlternative.getDistance();
    gap.tryAlternative(currentAlternative);
  }

  public
  void tryAlternativeForInitial(AlternativeInterface theNewAlternative)
  {
    /*
     * Always accept, no need to propagate.
     */
  }

  protected final
  void undoTranslate(Rectangle firstZone)
  {
    int tx = this.getOriginX();
    int ty = this.getOriginY();

    firstZone.translate(tx, ty);
  }

  public
  void undoTranslateZones(Rectangle firstZone, Rectangle secondZone, int rank)
  {
    // This reverses doTranslatesZones by adding the origin back to both zones.
    int tx = this.getOriginX();
    int ty = this.getOriginY();

    firstZone.translate(tx, ty);
    secondZone.translate(tx, ty);
  }

/*- ONLINE UPDATE INTERFACE ---------------------------------------------*/

  public final
  void update()
  {
    // The size is only computed when none is set. It uses the context and strategies stored by the
    // last format2D, which are null before the first one.
    if (getSizeValue() == null) {
      Dimension d = computeSize(getCurrentContext(),
                                getCurrentImproveSizeEstimationStrategy (),
                                getCurrentSetOriginStrategy(),
                                StrategyComputeSizeTill.THE_END);
      setSize(d);
      notifyEagerChange();
    }
  }

  public final
  void updateEager()
  {
    // The size is always recomputed. setSize is skipped only when the new value equals the current
    // one, but parents are notified in every case.
    Dimension candidateD =
      computeSize(getCurrentContext(),
                  getCurrentImproveSizeEstimationStrategy(),
                  getCurrentSetOriginStrategy(),
                  StrategyComputeSizeTill.THE_END);
    Dimension d = getSizeValue();
    if (d == null) {
      setSize(candidateD);
    } else {
      if (! d.equals(candidateD)) {
        setSize(candidateD);
      }
    }
    notifyEagerChange();
  }

/*- MATHML STRATEGY INTERFACE -------------------------------------------*/

  /*-- MISC -----------------------------------------------------------*/

  public
  void writeCloseMathTarget(Writer output, String tab)
    throws IOException
  {
    String theCloseTag = "</math>\n";
    // This box's place among its siblings decides whether it ends a math element. The close tag
    // goes out when this box is the last child, or when the next sibling is not a MathML glyph.
    // The two-child and three-or-more branches follow that same rule.
    int theCurrentRank = this.getParent().indexOf(this);
    int totalChildren = this.getParent().numberOfChildren();
    if (totalChildren == 1) 
    {    if (tab != null) {
           output.write(tab);
          }
          output.write(theCloseTag);
    }
    else if (totalChildren == 2)
    {
           if (theCurrentRank == 0)
           {
                   // When the sibling after this one is a MathML glyph, the element stays open, so
                   // that sibling shares it.
                   if (this.getParent().getChild(theCurrentRank+1).isMathMlGlyph() == false)
                   {
                                if (tab != null) {
                                 output.write(tab);
                                }
                                  output.write(theCloseTag);
                   }
           } else {
                   if (tab != null) {
                          output.write(tab);
                   }
                     output.write(theCloseTag);
           }
    }
    else if (totalChildren >= 3)
    {
           // The last child always closes. For siblings [MathML, MathML, text], the close tag is
           // written after rank 1, because rank 2 is not a MathML glyph.
           if (theCurrentRank == totalChildren-1)
           {
                   if (tab != null) {
                          output.write(tab);
                   }
                     output.write(theCloseTag);
           } else {
                   if (this.getParent().getChild(theCurrentRank+1).isMathMlGlyph() == false)
                   {
                                if (tab != null) {
                                 output.write(tab);
                                }
                                  output.write(theCloseTag);
                   }
           }
    }
  }

  public
  void writeOpenMathTarget(Writer output, String tab)
    throws IOException
  {
    String theOpenTag = "<math xmlns=\"http://www.w3.org/1998/Math/MathML\">\n";
    // This mirrors writeCloseMathTarget: the open tag goes out when this box is the first child,
    // or when the previous sibling is not a MathML glyph. A run of MathML siblings therefore opens
    // once at its first member.
    int theCurrentRank = this.getParent().indexOf(this);
    int totalChildren = this.getParent().numberOfChildren();
    if (totalChildren == 1) 
    {    if (tab != null) {
          output.write(tab);
          }
          output.write(theOpenTag);
    }
    else if (totalChildren == 2)
    {
           if (theCurrentRank == 0)
           {
                   if (tab != null) {
                          output.write(tab);
                   }
                     output.write(theOpenTag);
           } else {
                   // When the sibling before this one is a MathML glyph, the element it opened is
                   // still in use and no new tag is written.
                   if (this.getParent().getChild(theCurrentRank-1).isMathMlGlyph() == false)
                   {
                                if (tab != null) {
                                 output.write(tab);
                                }
                                  output.write(theOpenTag);
                   }
           }
    }
    else if (totalChildren >= 3)
    {
           if (theCurrentRank == 0)
           {
                   if (tab != null) {
                          output.write(tab);
                   }
                     output.write(theOpenTag);
           } else {
                   if (this.getParent().getChild(theCurrentRank-1).isMathMlGlyph() == false)
                   {
                                if (tab != null) {
                                 output.write(tab);
                                }
                                  output.write(theOpenTag);
                   }
           }
    }
  }

  /*-- SERIOUS INPUT/OUTPUT -------------------------------------------*/

  public
  void writeState(Writer writer, String tab)
    throws IOException
  {
    // A null tab writes everything on one line without indentation. Otherwise children are
    // indented two spaces further, and a newline ends the element.
    if (tab != null) {
      writer.write(tab);
    }
    // Written as <name attributes>, which the readers take back by name; writeExtrinsicState
    // closes the start tag before the children.
    writer.write("<" + getName());
    writeIntrinsicState(writer);
    // If writeExtrinsicState returns true, it has written content, and a matching end tag follows
    // at this box's indentation. Otherwise the start tag is closed as empty with "/>".
    if (writeExtrinsicState(writer,
                            (tab == null ? null : tab + "  "))) {
      writer.write((tab == null ? "" : tab) + "</" + getName() + ">");
    } else {
      writer.write("/>");
    }
    if (tab != null) {
      writer.write("\n");
    }
  }

  public
  void writeXHTMLState(Writer output, String tab)
    throws IOException
  {
    if (tab != null) {
      output.write(tab);
    }
    // The indentation is written again only when writeXHTMLExtrinsicState returns true. The tab is
    // passed down as is, not deepened.
    if (writeXHTMLExtrinsicState(output, tab)) {
      output.write(tab == null ? "" : tab);
    }
    if (tab != null) {
      output.write("\n");
    }
  }

  /*- CLIENT INTERFACE ----------------------------------------------------*/

  protected
  Combinator()
  {
    super();
    // The context and strategies stay null until format2D stores them, so update and updateEager
    // pass nulls to computeSize if they run first.
    _currentContext = null;
    _currentImproveSizeEstimationStrategy = null;
    _currentSetOriginStrategy = null;
  }

  /**
   * The current context
   */
  private ContextInterface _currentContext;

  /**
   * The strategy to improve size estimation.
   */
  private StrategyImproveSizeEstimation _currentImproveSizeEstimationStrategy;

  /**
   * The strategy to locate this.
   */
  private StrategySetOrigin _currentSetOriginStrategy;

  /**
   * Keep up to date the version identifier.
   */
  public static final String VERSION_ID =
  "@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/Combinator.java,v $ $revision$ $Date: 2001/03/23 14:58:10 $ Copyright 1998 Example Lab.";

}
