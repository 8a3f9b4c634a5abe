package syrinor.box;

import syrinor.format.ActionShrink;
import syrinor.format.ActionShrinkSon;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ColorDefered;
import syrinor.resource.ColorInitializer;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;
import syrinor.resource.FontDefered;
import syrinor.resource.FontInitializer;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.FontOwnerInterface;
import syrinor.resource.WrongResourceException;
import syrinor.selection.HighlighterInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * An <code>Integral</code> represents an integral with subscript
 * and superscript children. The body of the integral represents the
 * integrand, the superscript the upper limit, and the subscript the
 * lower limit.
 * <pre>
 * Indices 0, 1, and 2 are respectively reserved for the lower limit,
 * the upper limit, and the integrand. 
 * </pre>
 */

public final class Integral
  extends Combinator
  implements FontOwnerInterface, ColorOwnerInterface{
  
  public final static String VERSION_ID = 
    "@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/Integral.java,v $ $revision$ $Date: 2001/03/23 14:58:14 $ Copyright 1998 Example Lab.";

  /**
   * Each slot field mirrors the child at a fixed index: _theSubSon 0, _theSupSon 1, _theBaseSon 2.
   * insertChild, removeChild and replaceChild keep them in step with the superclass.
   */
  private GlyphInterface _theBaseSon;
  private GlyphInterface _theSubSon;
  private GlyphInterface _theSupSon;
  private int _interBaseSub;
  private int _interBaseSup;
  /**
   * Drawn beside the children but never one of them. computeSize resets its height from the
   * children each time.
   */
  private GlyphInterface _theSymbolIntegral;
  private ColorInterface _aSubSupColor = 
    new ColorDefered("SyrinorLinkActive", new ColorInitializer(this));
  /**
   * format2D replaces this with the shrunk font when it reformats a dirty lower limit, so a font
   * given through setFont may not last.
   */
  private FontInterface _aSubSupFont = 
    new FontDefered("SyrinorDefaultFont", new FontInitializer(this));
  
  /**
   * Default Constructor.
   */
  public Integral(){
    // computeSize replaces this height with a pixel height before the symbol is measured.
    _theSymbolIntegral = BigOperator.newBigOperator("int", 10);
  }
    
  /**
   * Defines how to copy each instance of subclass of GlyphInterface.
   * Used to clone deeply an integral.
   * @return The cloned glyph.
   * @see GlyphInterface#clone()
   */
  public Object clone()
    throws CloneNotSupportedException{
    Integral clone = (Integral)super.clone();
    // Well, copy the children...
    int end = 3;
    // Assumes all three slots are filled. getChild returns null for an empty slot, and clone() on
    // it would fail.
    for(int index = 0; index < end; index = index + 1)
      clone.addChild((GlyphInterface)getChild(index).clone());
    return clone;
  }

  /**
   * Returns the position reached at the exit point of the glyph.
   * Compute the position of the glyph in the composite as if there were
   * no preceding sibling.
   * Used for a brother glyph to determine its dy.
   * @param child The glyph considered. This actual glyph is not causal in the
   * computation (it just plays the role of an argument).
   * @param brother The decalage. In general it is the decalage of the
   * preceding glyph.       
   * @return The position reached at the exit point of the glyph.
   * @see syrinor.geometry.PositionToBrother#setDy(int)
   * @see DecalageInterface#getValue()  
   * @see syrinor.geometry.Dimension#getExitPointX()
   */
  public final int computeDecalage2D(GlyphInterface child,
				     DecalageInterface brother){
    // An empty child adds no advance, so only the brother's offset passes through. Example: exit
    // point x 30 and brother 5 give 35.
    Dimension childsize = child.getSize();
    if (childsize.isEmpty())
      return brother.getValue();
    else
      return childsize.getExitPointX() + brother.getValue();
  }

  /**
   * Determine the position of a glyph child's knowing its position and 
   * the current translation dx of its algorithm.
   * @param previous The previous position received.  
   * @param brother The current translation dx of the glyph and its brothers.
   * @return The correct position of the glyph among its siblings.
   * @see syrinor.geometry.PositionToBrother#setDx(int)
   * @see DecalageInterface#getValue()
   */
  public final int computeDistance2D(DistanceInterface previous,
				     DecalageInterface brother){
    // Example: previous 40 and brother 35 give a distance of 5.
    return previous.getValue() - brother.getValue();
  }


  /**
   * Returns the beginning position of the first glyph in the composite.
   * Used to initialize argument position.
   * @param brother The decalage.
   * @return 0.
   * @see DecalageInterface#getValue()
   */
  public final int computeInitialDecalage2D(DecalageInterface brother){
    return 0;
  }
  
  /**
   * Places the children and computes the size of the integral.
   * @param ctx The current context.
   * @param aDo The strategy to improve estimated size.
   * @param asl The strategy of origin assignment for sons.
   * @param csi The strategy giving the sizes of the sons.
   * @return The size of the integral.
   */
  protected final Dimension computeSize(ContextInterface ctx, 
					StrategyImproveSizeEstimation aDo,
					StrategySetOrigin asl,
					StrategyComputeSizeTill csi){
    int i;
    // With no non-empty child the integral gets an empty size and nothing is placed. Past this
    // point all three slots are read, so they must all be filled.
    if (!(new NonEmptySizeIterator(this).hasMoreElements()))
      return new Size();
    
    Point tmpPos = ctx.newPoint();
    Point null_glyph_pos = ctx.newPoint();
    Size size = new Size();
    Dimension subSize = null;
    Dimension supSize = null;
    Dimension intSize = null;
    PositionToFather position = ctx.newPositionToFather();
    PositionToBrother position_s = null;
    i = 0;
    GlyphInterface null_glyph = getChild(i);
    Dimension null_glyph_size = csi.getExactOrEstimatedSize(null_glyph,i);
    i++;
    GlyphInterface null_glyph_s = getChild(i);
    Dimension null_glyph_size_s = 
      csi.getExactOrEstimatedSize(null_glyph_s, i);
    i++;
    GlyphInterface null_glyph_ss = getChild(i);
    Dimension null_glyph_size_ss = 
      csi.getExactOrEstimatedSize(null_glyph_ss, i);
    // The symbol spans the stacked heights of all three sons: heights 10, 12 and 20 give a 42
    // pixel symbol. This must be set before _theSymbolIntegral.computeSize so its width follows
    // the new height.
    int intHeight = 
      null_glyph_size_ss.getHeight()+
      null_glyph_size_s.getHeight()+
      null_glyph_size.getHeight();
    _theSymbolIntegral.setHeightInPixel(intHeight);
    Dimension intSizeInit = 
      _theSymbolIntegral.computeSize(ctx, aDo, asl, csi);
    position.movePointToPosition(null_glyph_pos, tmpPos);
    position_s = ctx.newPositionToBrother(position);
    // Example: a symbol upper-left y of 20 and an upper limit of height 12 with bottom-right y 4
    // give 20 - 6 + 4 = 18.
    int deltaS = intSizeInit.getUpperLeftY() - 
      null_glyph_size_s.getHeight()/2 +
      null_glyph_size_s.getBottomRightY();
    int deltaI = intSizeInit.getBottomRightY()- 
      null_glyph_size.getHeight()/2+
      null_glyph_size.getUpperLeftY();
    _interBaseSup = deltaS;
    // Place the lower limit.
    position_s.setDx(intSizeInit.getExitPointX());
    position_s.setDy(deltaI);
    position_s.movePointToPosition(null_glyph_pos);
    asl.doAlgorithm(null_glyph, 
		    null_glyph_pos.getX(), null_glyph_pos.getY());
    csi.setFormatStatus(null_glyph, 0);
    size.growToIncludeSizeAt(null_glyph_size,null_glyph_pos); 
    
    // Place the upper limit.
    position_s.setDx(0);
    // dx 0 keeps the upper limit at the lower limit's x. -deltaI cancels the lower drop and
    // -deltaS lifts it.
    position_s.setDy(-deltaS-deltaI);
    position_s.movePointToPosition(null_glyph_pos);
    asl.doAlgorithm(null_glyph_s, 
		    null_glyph_pos.getX(), 
		    null_glyph_pos.getY());
    csi.setFormatStatus(null_glyph_s, 1);
    size.growToIncludeSizeAt(null_glyph_size_s,null_glyph_pos);
    
    // Place the integrand.
    position_s.setDx(Math.max(null_glyph_size.getWidth(), 
			      null_glyph_size_s.getWidth()));
    position_s.setDy(deltaS);
    position_s.movePointToPosition(null_glyph_pos);
    asl.doAlgorithm(null_glyph_ss, 
		    null_glyph_pos.getX(), 
		    null_glyph_pos.getY());
		      
    csi.setFormatStatus(null_glyph_ss, 2);
    size.growToIncludeSizeAt(null_glyph_size_ss,null_glyph_pos);
    
    // Overrides the right edge grown above with symbol width plus wider limit plus integrand
    // width, e.g. 9 + 15 + 40 = 64. The exit point sits at that edge, on the integrand's exit y.
    size.setBottomRightX(intSizeInit.getWidth()+
			 Math.max(null_glyph_size.getWidth(), 
				  null_glyph_size_s.getWidth())+
			 null_glyph_size_ss.getWidth());
    size.setExitPointY(null_glyph_size_ss.getExitPointY());
    size.setExitPointX(size.getBottomRightX());
    
    // Points and positions come from the context and must go back to it here, so keep any early
    // return above their allocation.
    ctx.disposePoint(null_glyph_pos);
    ctx.disposePoint(tmpPos);
    ctx.disposePositionToFather(position);
    if (position_s != null)
      ctx.disposePositionToBrother(position_s);
    
    return size;
  }

  /**
   * Refreshes the glyph.
   * @param cic Current context.
   * @param cto Transformer over context.
   * @param clip The clip zone.
   * @param oldClip The previous clip zone.
   * @return true if the glyph has been refreshed.
   */
  public boolean draw2D(ContextInterface cic, 
			Transformer cto, 
			Rectangle clip,
			Rectangle oldClip){
    // A dirty integral always reports false, even after super has drawn it.
    if (!isClean())
      {
      super.draw2D(cic, cto, clip, oldClip);
      return false;
      }
    else 
      return super.draw2D(cic, cto, clip, oldClip);
  }
  
  /**
   * Refreshes the glyph with its selection state.
   * @param cic Current context.
   * @param cto The current transformer.
   * @param asp The current selection path.
   * @param clip The clip zone.
   * @param oldClip The previous clip zone.
   * @return true if the glyph has been refreshed. 
   */
  public boolean draw2D(ContextInterface cic, 
			Transformer cto, 
			SelectionPathInterface asp, 
			Rectangle clip,
			Rectangle oldClip){
    if (!isClean())
      {
      super.draw2D(cic, cto, asp, clip, oldClip);
      return false;
      }
    else 
      return super.draw2D(cic, cto, asp, clip, oldClip);
  }
  
  /**
   * Refreshes a clean glyph
   * @param cic Current context.
   * @param cto The current transformer.
   * @param clip The clip zone.
   * @param oldClip The previous clip zone.
   */
  public void draw2DClean(ContextInterface cic, 
			  Transformer cto, 
			  Rectangle clip,
			  Rectangle oldClip){
    // The clip moves into local coordinates and the transformer onto the origin. Both are undone
    // before drawIntegral, which applies the transformer to getOriginX itself and would otherwise
    // add the origin twice.
    clip.translate(-getOriginX(), -getOriginY());
    
    int numberOfSons = numberOfChildren();
    
    cto.translate(getOriginX(), getOriginY());
    // The integrand is drawn with the caller's font, and the limits after it with the limit font
    // and color.
    getChild(2)
      .draw2DClean(cic, cto, clip, oldClip);// base
    ContextMementoInterface memento = cic.set(_aSubSupFont,
					      _aSubSupColor, 
					      cic.getBackground());
    // numberOfSons-1 stops before index 2, which was already drawn above. This relies on all three
    // slots being filled.
    for(int i = 0; i < numberOfSons-1; i++){
      getChild(i).draw2DClean(cic, cto, clip, oldClip);
    }
    cto.translate(-getOriginX(), -getOriginY());
    clip.translate(getOriginX(), getOriginY());
    // Restored before the symbol so that it is drawn in the caller's color.
    cic.setState(memento);
    
    drawIntegral(cic, cto, clip);// int
  }

  /**
   * Refreshes the clean parts of the pattern a glyph with its
   * selection state.
   * @param cic The current context.
   * @param cto The current transformer.
   * @param asp The current selection path.
   * @param clip The clip zone.
   * @param oldClip The previous clip zone.
   */
  public void draw2DClean(ContextInterface cic, 
			  Transformer cto, 
			  SelectionPathInterface asp, 
			  Rectangle clip,
			  Rectangle oldClip){
    clip.translate(-getOriginX(), -getOriginY());
    HighlighterInterface aHighlight = getHighlighter(asp);
    // A null memento means there is no highlight state to undo after drawing.
    ContextMementoInterface istatus = 
      aHighlight.draw2DBeforeClean(this,cic,cto,asp); //before
    
    int numberOfSons = numberOfChildren();
    GlyphInterface null_glyph = null;
    SelectionPathInterface aPath;
    
    cto.translate(getOriginX(), getOriginY());
    getChild(2)
      .draw2DClean(cic, cto, clip, oldClip);// base	
    ContextMementoInterface memento = 
      cic.set(_aSubSupFont,_aSubSupColor, cic.getBackground());
    for(int i = 0; i < numberOfSons-1; i++){
      GlyphInterface son = getChild(i); 	
      // A limit not on the selection path is drawn without selection.
      aPath = zoomInSelection(asp, i);
      if (aPath != null)
	son.draw2DClean(cic, cto, aPath, clip, oldClip);
      else
	son.draw2DClean(cic, cto, clip, oldClip);
    }
    
    cto.translate(-getOriginX(), -getOriginY());
    clip.translate(getOriginX(), getOriginY());
    cic.setState(memento);
    if (istatus != null)
      {
      aHighlight.draw2DAfter(this,cic,cto,asp); //after
      
      cic.setState(istatus);
      cic.disposeMemento(istatus);
      }
    drawIntegral(cic, cto, clip);// int
  }

  /**
   * Draws the integral symbol, a composite one when it is higher
   * than 160.
   * @param cic The current context.
   * @param x The x-coordinate of the right side of the symbol.
   * @param y The y-coordinate of the top of the symbol.
   * @param x_w The width of the symbol.
   * @param y_w The height of the symbol.
   */
  public void drawIntegral(ContextInterface cic,
			   int x, int y, 
			   float x_w, float y_w){
    // Above a height of 160 the symbol is drawn as a composite. IntegralOperator.drawBigOperator
    // uses the same limit.
    if (y_w>160)
      cic.drawCompositeIntegral(x-x_w, y, x_w, y_w);
    else
      cic.drawIntegral(x-x_w, y, x_w, y_w);
  }

  /**
   * Outlines the integral with the current color and draws the
   * integral symbol.
   * @param cic The current context.
   * @param cto The current transformer.
   * @param clip The current clip.
   */
  public void drawIntegral(ContextInterface cic, 
			   Transformer cto, 
			   Rectangle clip){
    int xt = cto.applyToX(getOriginX()); 
    int yt = cto.applyToY(getOriginY());
    // The outline covers the whole integral box, in the current color.
    cic.drawRectangle(xt, yt-getSizeValue().getUpperLeftY(), 
		      getSizeValue().getWidth(), 
		      getSizeValue().getHeight(),
		      cic.getColor());
    
    // interWidth holds the symbol's height and interLength its width. Passing xt+interLength as
    // the right side puts the symbol's left side at the integral's origin.
    int interWidth  = _theSymbolIntegral.getSizeValue().getHeight(); 
    int interLength = _theSymbolIntegral.getSizeValue().getWidth();
    // Draw an integral, fat one for high items.
    drawIntegral(cic, xt+interLength, 
		 yt - 
		 _theSymbolIntegral.getSizeValue().getUpperLeftY(), 
		 interLength, interWidth);
  }

  /**
   * Formats the sons of the integral, assigns their algorithms and
   * computes the size of the integral.
   * The limits are formatted with the subscript and superscript font
   * and color.
   * @param cic Current Context.
   * @param cfm Current Font Metric.
   * @param aa An alternative initialized by the current distributor 
   * tryAlternative.
   * @param c A distance initialized by the current distributor tryAlternative.
   * @param aDo A Strategy to improve estimated size.
   * @param asl A strategy of origin assignment for sons.
   * @param asc A strategy to compute size.
   * @param aForce A boolean to force the composite reformatting;
   * @see syrinor.format.StrategySetSize
   */
  public void format2D(ContextInterface cic, 
		       FontMetricInterface cfm, 
		       AlternativeInterface aa,
		       DistanceInterface c,
		       StrategyImproveSizeEstimation aDo,
		       StrategySetOrigin asl,
		       StrategySetSize asc,
		       boolean aForce)
    throws StopFormattingSonsException
    
  {
    int i;
    // A forced or new integral formats every son with force set. Otherwise only what the recorded
    // modification requires is formatted.
    boolean formatGlyph = 
      (aForce || isNew());
    
    setCurrentContext(cic);
    setCurrentImproveSizeEstimationStrategy(aDo);
    setCurrentSetOriginStrategy(asl);
    preFormat2D(cic, cfm);
    
    // 1 _ Format glyph attached immediately after the formatter glyph.
    DistanceInterface ci = c.lowerLevel(cic, this);
    DecalageInterface brother = null;
    i = 0;
    try{
      if (formatGlyph){
	for(; i < numberOfChildren() ; i++){
	  GlyphInterface la_glyph = getChild(i);
	  ci.checkBefore(aa);
	  la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
			    true);
	  ci.newBrother(cic, la_glyph);
	  la_glyph.chooseAlgorithm(aDo).doAlgorithm(cic, this, i);
	}
      }
      else{
	// A rank of -2 names no particular son, so it falls to the partial path below.
	if (getModification()
	    .isSonModified()&&
	    getModification().getSonModifiedRank() != -2){
	  int rank = 
	    getModification().getSonModifiedRank();
	  // Fast forward for the modified son.
	  for(i = 0; i < rank; i++)
	    ci.newBrother(cic, getChild(i));
	  if (!getModification().isSonClean()){
	    GlyphInterface la_glyph = getChild(i);
	    ci.checkBefore(aa);
	    la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
			      aForce);
	    ci.newBrother(cic, la_glyph);
	    // i++ moves past the modified son. Every later son is forced, since its position follows
	    // from it.
	    la_glyph.chooseAlgorithm(aDo).doAlgorithm(cic, this, i++);
	  }
	  for(; i < numberOfChildren(); i++){
	    GlyphInterface la_glyph = getChild(i);
	    ci.checkBefore(aa);
	    la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
			      true);
	    ci.newBrother(cic, la_glyph);
	    la_glyph.chooseAlgorithm(aDo).doAlgorithm(cic, this, i);
	  }
	}
	else{
	  // The integrand is handled first, with the caller's font, before the limit font is set up.
	  GlyphInterface integrand = getChild(2);
	  ci.checkBefore(aa);
	  if (!integrand.isClean())
	    integrand.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
			       aForce);
	  ci.newBrother(cic, integrand);
	  // Stops before index 2, so only the limits are visited here.
	  for(; i < numberOfChildren()-1; i++){
	    GlyphInterface la_glyph = getChild(i);
	    ci.checkBefore(aa);
	    if (!la_glyph.isClean())
	      {
	      if (i == 2)
		// base
		la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
				  aForce);
	      else if (i == 0)
		// lower limit			
		{   
		final int MIN_FONT_SIZE = 8;
		final int SHRINK_FACTOR = 10;
		// The limit font is 10 points smaller but never under 8: 24 gives 14, and 15 gives 8.
		int shrinkedSize =  Math.max(MIN_FONT_SIZE, 
					     cfm.getFont().getSize()-SHRINK_FACTOR);
		// Refresh the whole clip zone.
		Rectangle r = cic.getClipBounds();
		// The smaller font changes the limit's extent, so the whole clip is marked for refresh.
		cic.setRefreshZone(r.getX(), r.getY(), 
				   r.getWidth(), r.getHeight());
		FontInterface font = cfm.getFont();
		ContextMementoInterface memento = 
		  cic.set(_aSubSupFont, 
			  _aSubSupColor, 
			  cic.getBackground());
		// Shrunk fonts are shared through the facade by name and created only on first use. If
		// lookup or creation throws WrongResourceException, the caller's font is kept.
		String fontName = "scipt"+shrinkedSize;
		if(!getFacade().isFontDefined(fontName))
		  try{
		    font = 
		      getFacade().doGetFont(fontName,
					    font.getFamily(),
					    font.getStyle(),
					    shrinkedSize,
					    false );
		  }
		  catch(WrongResourceException e) {}
		else try{font = 
		      getFacade().getFont(fontName);					
		  }
		catch(WrongResourceException e) {}
		cfm = cic.getFontMetric(font); 
		// This becomes the limit font for the upper limit formatted next and for drawing.
		_aSubSupFont = font;
		la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
				  aForce);
		cic.setState(memento);
		}
	      else if (i == 1) 
		// upper limit
		{   
		ContextMementoInterface memento = 
		  cic.set(_aSubSupFont, 
			  _aSubSupColor, 
			  cic.getBackground());
		la_glyph.format2D(cic, cfm, aa, ci, aDo, asl, asc, 
				  aForce);
		cic.setState(memento);
		}
	      }
	    ci.newBrother(cic, la_glyph);
	    la_glyph.chooseAlgorithm(aDo).doAlgorithm(cic, this, i);
	  }
	}
      }
    }
    catch(StopFormattingSonsException e){
      // Only a stop aimed at this integral ends here. Any other goes on up to its target.
      if (e.getTarget() != this)
	throw e;
    }
    
    // 2 _ The size is computed at the end.
    asc.doAlgorithm(this, computeSize(getCurrentContext(), 
				      getCurrentImproveSizeEstimationStrategy(),
				      getCurrentSetOriginStrategy(),
				      StrategyComputeSizeTill.THE_END));
    // Pairs with the lowerLevel call at the start.
    ci.upperLevel(cic);
  }
  
  /**
   * Returns the son at position p.
   * @param p An integer saying which son we select. The integer
   * <i>p</i> is such that 0 <= <i>p</i> < numberOfChildren().
   * @return The son found or <i>null</i> if not found.
   * @see #numberOfChildren()
   * @see #insertChild(int, GlyphInterface)
   */
  public final GlyphInterface getChild(int p){
    // An empty slot or an index outside 0..2 reports GlyphOutOfBoundError and returns null.
    if (p == 0)
      {
      if (_theSubSon != null)
	return _theSubSon;
      }
    else if (p == 1)
      {
      if (_theSupSon != null)
	return _theSupSon;	
      }
    else if (p == 2)
      {
      if (_theBaseSon != null)
	return _theBaseSon;
      }
    report(new GlyphOutOfBoundError(this, p));
    return null;
  }
  
  protected String getName(){
    return "Integral";
  }
  
  /**
   * Inserts a son at position p.
   * @param p An integer saying which son we insert. The integer
   * p is such that 0 <= p <= numberOfChildren().
   * @param son The child to insert.
   * @see #numberOfChildren()
   * @see #removeChild(int)
   */
  public final void insertChild(int p, GlyphInterface son){
    // The superclass is updated before the index is checked, so an out-of-range p is reported only
    // after super.insertChild has run.
    super.insertChild(p, son);
    if (p == 0)
      _theSubSon = son;
    else if (p == 1)
      _theSupSon = son;
    else if (p == 2)
      _theBaseSon = son;
    else 
      report(new GlyphOutOfBoundError(this, p));
  }
  
  /**
   * Returns the number of sons.
   * @return A positive integer or zero.
   * @see #insertChild(int, GlyphInterface)
   */
  public final int numberOfChildren(){
    // Counts filled slots from 0 and stops at the first empty one, so a filled slot after an empty
    // one is not counted.
    if (_theSubSon == null)
      return 0;
    else if (_theSupSon == null)
      return 1;
    else if (_theBaseSon == null)
      return 2;
    else
      return 3;
  }
  
  /**
   * Does nothing.
   */
  protected final void preFormat2D(ContextInterface cic, 
				   FontMetricInterface cfm){
  }  

  /**
   * Removes a son at position p.
   * @param p An integer saying which son we remove. The integer
   * p is such that 0 <= p < numberOfChildren().
   * @see #insertChild(int, GlyphInterface)
   */
  public final void removeChild(int p){
    super.removeChild(p);
    // Also reports an error when the slot is already empty.
    if (p == 0 && _theSubSon != null)
      _theSubSon = null;
    else if (p == 1 && _theSupSon != null)
      _theSupSon = null;
    else if (p == 2 && _theBaseSon != null)
      _theBaseSon = null;
    else
      report(new GlyphOutOfBoundError(this, p));
  }
  
  /**
   * Replaces a son at position p by another.
   * @param p An integer saying which son we replace. The integer
   * p is such that 0 <= p < numberOfChildren().
   * @param aGlyph The new son.
   * @see #insertChild(int, GlyphInterface)
   */
  public final void replaceChild(int p, GlyphInterface aGlyph){
    super.replaceChild(p, aGlyph);
    if (p == 0)
      _theSubSon = aGlyph;
    else if (p == 1)
      _theSupSon = aGlyph;
    else if (p == 2)
      _theBaseSon = aGlyph;
    else 
      report(new GlyphOutOfBoundError(this, p));
  }
  
  /**
   * Lets the caller set the color to use (subscripts and superscripts).
   * @param aColor The color to use.
   */
  public final void setColor(ColorInterface aColor){
    _aSubSupColor = aColor;
  }
  
  /**
   * Lets the caller set the font to use.
   * @param aFont The font to use.
   */
  public final void setFont(FontInterface aFont){
    _aSubSupFont = aFont;
  }
  
  /**
   * Records the modification of a son.
   * @param son The modified son.
   * @param status The status of the son modification.
   * @param ctx The current context.
   * @return true.
   * @see SonModificationStatus
   */
  protected boolean sonModified(GlyphInterface son, 
				SonModificationStatus status,
				ContextInterface ctx){
    
    // Keeps the smallest modified index, since format2D reformats every son from that rank onward.
    // A rank of -2 is replaced outright.
    int index = this.indexOf(son);
    boolean clean = (status==SonModificationStatus.KILL) ? false : true;	
    ModificationInterface modification = getModification();
    if (modification.isSonModified()){
      int MOD_rank = modification.getSonModifiedRank();	
      if (MOD_rank == -2)
	modification.setSonModifiedRank(index);
      else
	modification.setSonModifiedRank(Math.min(index, MOD_rank));
    }
    else if (modification.isModified())
      modification.setSonModifiedRank(index);
    else{
      // With no modification active, a new SON modification is created for this son.
      modification = ctx.newModification(ModificationStatus.SON);
      setModification(modification);
      modification.setSonModifiedRank(index);
    }
    // Only a KILL status sets the son-clean flag.
    if (!clean) modification.setSonClean(true);
    return true;
  }

  /**
   * Prints the content of the fields.
   * @return The description of the fields.
   */
  public final String toString(){
    StringBuffer message = new StringBuffer("Inetgral<");
    message.append(";children:").append(numberOfChildren())
      .append(super.toString()).append(">");
    return message.toString();
  }

  /**
   * This method sends all shrunken attributes to the distributor using a
   * tryAlternative.
   * @param ci The decalage at the beginning of the series of sons.
   * @param aAlternative A visitor object gathering and distributing
   * all shrunken attributes.
   */
  public void tryAlternativeForDecalage(DecalageInterface ci,
					AlternativeInterface aAlternative){
    // Offers a shrink of the integral itself, then of each son along the brother chain until a
    // decalage has no brother.
    aAlternative.tryBetter(ActionShrink.INSTANCE,
			   this, ci);
    DecalageInterface previousBrotherDecalage = ci;
    while (previousBrotherDecalage.hasBrother()){
      aAlternative.tryBetter(ActionShrinkSon.INSTANCE,
			     previousBrotherDecalage.getBrother(), 
			     previousBrotherDecalage);
      previousBrotherDecalage = previousBrotherDecalage.getDecalage();
    }
  }
  
  protected final void writeIntrinsicState(Writer w)
    throws IOException
  {
    super.writeIntrinsicState(w);
  }


  public void writeState(Writer aWriter, String aTabulation)
    throws IOException{
    
    aWriter.write(aTabulation + "<");
    aWriter.write(getName());
    writeIntrinsicState(aWriter);
    String anotherTabulation = aTabulation + "  ";
    // The result decides between writing a closing tag and self-closing the element.
    if (writeExtrinsicState(aWriter, anotherTabulation))
      {	
      aWriter.write(aTabulation + "</");
      aWriter.write(getName());
      aWriter.write(">\n");
      }
    else
      aWriter.write("/>\n");
  }
}
