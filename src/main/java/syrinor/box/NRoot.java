/*
 * Lays out, draws and serializes a radical: a base child at rank 0 and an optional index child at
 * rank 1. The child count comes from the two fields, and a missing index gives the square-root
 * form. format2D formats the children in order and gives the index a smaller font through
 * indexFontMetric. It then asks computeSize to put the index up and to the left, with the base to
 * its right, and stores that size through the size strategy. The draw methods render the children,
 * switching the context to the stored index font after the base, and then drawLines strokes the
 * radical sign from the base's size. sonModified records the lowest changed rank, so that a later
 * format2D can skip the children before it.
 */
package syrinor.box;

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
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.FontOwnerInterface;
import syrinor.resource.WrongResourceException;
import syrinor.selection.HighlighterInterface;

import java.io.IOException;
import java.io.Writer;

//////////////////////////////////////////////////////////////////////////////////
public class NRoot extends Combinator
    implements FontOwnerInterface {

    //////////////////////////////////////////////////////////////////////////////////
    public static final String VERSION_ID =
        "@(#) $Source: /net/devhost/CVSROOT/syrinor/java/box/NRoot.java,v $ " +
        "$revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Sample Lab.";

    //////////////////////////////////////////////////////////////////////////////////
    // the two children
    private GlyphInterface _theBaseSon;
    /**
     * Null when the glyph has only a base; numberOfChildren then reports 1.
     */
    private GlyphInterface _theIndexSon;

    // the size font to use for the son
    private FontInterface _anIndexFont;

    // default values to created NRoot
    public static int SCRIPT_LEVEL=3;
    /**
     * The index font is the parent size minus SCRIPT_LEVEL, but never below MIN_SIZE_FONT: a
     * 12-point parent gives 9, and a 10-point parent gives max(8, 7) = 8.
     */
    public static int MIN_SIZE_FONT=8;

    //////////////////////////////////////////////////////////////////////////////////
    //  computeDecalage2D
    public final int computeDecalage2D(GlyphInterface glyph,
				       DecalageInterface decalage)
    {
	// The offset is the glyph's exit X plus the decalage value, or just the decalage value when
	// the glyph's size is empty.
	Dimension dim = glyph.getSize();
	if (dim.isEmpty()) 
	    return  decalage.getValue();
	else return dim.getExitPointX() +
		 decalage.getValue();
    } 

    /////////////////////////////////////////////////////////////////////////////////
    //  computeDistance2D()
    public final int computeDistance2D(DistanceInterface distance,
				       DecalageInterface decalage) 
    {
	// The decalage is ignored, so the spacing is only the distance value.
	return distance.getValue();
    }

    /////////////////////////////////////////////////////////////////////////////////
    //  computeInitialDecalage2D
    public final int computeInitialDecalage2D(DecalageInterface decalage) {
	return  0;
    }


    //////////////////////////////////////////////////////////////////////////////////
    //  computeSize
    protected final Dimension computeSize(ContextInterface context, 
					  StrategyImproveSizeEstimation algorithm,
					  StrategySetOrigin strategyOrigin,
					  StrategyComputeSizeTill limit) {
	Point originBox = context.newPoint();
	Point decalage = context.newPoint();

	Size localSize = new Size();
	    
	// Ranks 0 and 1 passed to limit are the child positions of the base and the index.
	Dimension baseSize = limit.getExactOrEstimatedSize(_theBaseSon,0);
	Dimension indexSize =null;
	// indexSize stays null with one child, which is why only the two-child branch below
	// dereferences it.
	if (numberOfChildren()==2)
	    indexSize = limit.getExactOrEstimatedSize(_theIndexSon,1);
	    
	PositionToFather fatherPosition = context.newPositionToFather();
	PositionToBrother bro = null;
	    
	if (numberOfChildren()==2) {
	    
	    // The index is raised so that its bottom edge sits at Y 0. It moves right only when it is
	    // narrower than a quarter of the base height: with base height 40 and index width 6, X is
	    // 10 - 6 = 4, while width 12 gives 0.
	    decalage.setY(-indexSize.getBottomRightY());
	    decalage.setX(Math.max(0,baseSize.getHeight()/4-indexSize.getWidth() ));
	    
	    bro  = context.newPositionToBrother(fatherPosition);
	    
	    
	    // The index origin is set and its rank marked formatted before its extent is merged into
	    // localSize.
	    strategyOrigin.doAlgorithm(_theIndexSon,decalage.getX(),decalage.getY());
	    limit.setFormatStatus(_theIndexSon,1);
	    
	    localSize.growToIncludeSizeAt(indexSize,decalage);
	    
	    int distance = Math.max(baseSize.getHeight()/4,
				    indexSize.getWidth());
	    
	    // The base origin is placed from the index's right edge plus a quarter of the base height,
	    // and from the index's bottom, by handing decalage to bro.
	    bro.setDx(indexSize.getBottomRightX() + baseSize.getHeight()/4);
	    bro.setDy(indexSize.getBottomRightY());
	    bro.movePointToPosition(decalage);
	    
	    strategyOrigin.doAlgorithm(_theBaseSon,decalage.getX(),decalage.getY());
	    limit.setFormatStatus(_theBaseSon,0);
	    
	    localSize.growToIncludeSizeAt(baseSize,decalage);
	}
	else {
	    // With no index, the base is shifted right by half its height to leave room for the sign,
	    // so a base of height 20 starts at X 10.
	    decalage.setY(0);
	    decalage.setX(Math.max(0,(baseSize.getHeight()/2)));
	    strategyOrigin.doAlgorithm(_theBaseSon,decalage.getX(),decalage.getY());
	    limit.setFormatStatus(_theBaseSon,0);
	    localSize.growToIncludeSizeAt(baseSize,decalage);
	}
	    
	// The exit point follows the base's exit point, moved by the base's X offset only.
	localSize.setExitPointX(baseSize.getExitPointX()+decalage.getX());
	localSize.setExitPointY(baseSize.getExitPointY());
	    
	// Fixed margins are added: 6 plus the base Y offset to the top edge, and 2 to the left edge.
	localSize.setUpperLeftY(localSize.getUpperLeftY() +6+decalage.getY());
	localSize.setUpperLeftX(localSize.getUpperLeftX()+2);
	    
	// The bottom-right corner is taken from the base alone, so the index never extends the right
	// or bottom edge.
	localSize.setBottomRightX(baseSize.getBottomRightX()+decalage.getX());
	localSize.setBottomRightY(baseSize.getBottomRightY()+decalage.getY());
	    
	// Points and positions borrowed from the context are returned; bro is returned only when the
	// two-child branch created it.
	context.disposePoint(decalage);
	context.disposePoint(originBox);
	    
	context.disposePositionToFather(fatherPosition);
	if (bro != null)
	    context.disposePositionToBrother(bro);
	    
	return localSize;
    }

    //////////////////////////////////////////////////////////////////////////////////
    // draw2D
    public boolean draw2D(ContextInterface context,
	                  Transformer transform,
			  Rectangle clip,
			  Rectangle clipArea) 
    {
	// A glyph that is not clean is drawn by the superclass alone and reports false, without the
	// sign; a clean glyph returns the superclass result after the lines are added.
	if (!isClean()) {
	    super.draw2D(context, transform, clip, clipArea);
	    return false;
	}
	
	boolean r= (super.draw2D(context,transform,clip,clipArea));
	
	drawLines(context,transform,clip);
	
        return r;
    }

    /**
     * Same as the variant above, with the selection path passed through to the superclass.
     */
    public boolean draw2D(ContextInterface context,
			  Transformer transform,
			  SelectionPathInterface path, 
			  Rectangle clip, 
			  Rectangle clipArea) 
    {
	if (!isClean()) {
	    super.draw2D(context,transform, path, clip,clipArea);
	    return false;
	} 
	boolean r= (super.draw2D(context,transform, path, clip,clipArea));
	
	drawLines(context,transform,clip);
	
        return r;

    }

    public void draw2DClean(ContextInterface context,
			    Transformer transform,
			    Rectangle clip,
			    Rectangle clipArea) {
	// The clip is moved into local coordinates and the transform is shifted to the origin; both
	// are undone in reverse after the children are drawn.
	clip.translate(-getOriginX(),-getOriginY());

	GlyphInterface child;

	int nb = numberOfChildren();

	transform.translate(getOriginX(),getOriginY());
	
	child = getChild(0);
	child.draw2DClean(context,transform,clip,clipArea);
	
	// The base is already drawn in the current font; the memento captures the state from before
	// the index font was set, so that it can be restored.
	ContextMementoInterface indexMemento = 
	    context.set(_anIndexFont, context.getColor(),context.getBackground());
	
	for (int i=1;i<nb;i++) {
	    child = getChild(i);
	    
	    child.draw2DClean(context,transform,
			      clip,clipArea);		
	}
	
	transform.translate(-getOriginX(),-getOriginY());
	clip.translate(getOriginX(),getOriginY());
	
	// The state is restored after the coordinates are shifted back, and drawLines then applies the
	// transform to the origin itself.
	context.setState(indexMemento);
	
	drawLines(context,transform,clip);
	
    }

    protected void draw2DClean(ContextInterface context,
			       Transformer transform,
			       SelectionPathInterface path, 
			       Rectangle clip, 
			       Rectangle clipArea) {

	clip.translate(-getOriginX(),-getOriginY());
	
        // The highlighter may return a null memento, in which case the after-call and the restore
        // further down are skipped.
        HighlighterInterface effect = getHighlighter(path);

        ContextMementoInterface returnMemento = effect.draw2DBeforeClean(this,context,transform,path); 

 	int nb = numberOfChildren();
 	GlyphInterface child = null;	
 	SelectionPathInterface sel = null;
 	
	transform.translate(getOriginX(),getOriginY());

	
 	child = getChild(0);
 	// zoomInSelection gives the child's part of the path, or null, which selects the plain draw
 	// variant.
 	if ((sel = zoomInSelection(path,0)) !=null)
 	    child.draw2DClean(context,transform,sel,clip,clipArea);
 	else child.draw2DClean(context,transform,clip,clipArea);

	
	ContextMementoInterface indexMemento = 
	    context.set(_anIndexFont,context.getColor(),context.getBackground());
	
	for (int i=1;i<nb;i++) {
	    child = getChild(i);
	    SelectionPathInterface spi2;
 	    if ((spi2 = zoomInSelection(path,i)) !=null)
 		child.draw2DClean(context,transform,spi2,clip,clipArea);
 	    else child.draw2DClean(context,transform,clip,clipArea);
	}	

	transform.translate(-getOriginX(),-getOriginY());
	clip.translate(getOriginX(),getOriginY());
	
	// The index-font memento is undone before the highlighter's state, reversing the order
	// they were set.
	context.setState(indexMemento);	

        // The after-effect is drawn before the highlighter's saved state is restored and then
        // disposed.
        if (returnMemento!=null) {
            effect.draw2DAfter(this,context,transform,path); 
            context.setState(returnMemento);
	    context.disposeMemento(returnMemento);
	}
	
	drawLines(context,transform,clip);
	
    }

    public void drawLines(ContextInterface context,
			  Transformer transform,
			  Rectangle clip) {
	
	Dimension baseSize = _theBaseSon.getSizeValue();

        // All points are computed in device coordinates from the transformed origin.
        int currentOriginX = transform.applyToX(getOriginX());
        int currentOriginY = transform.applyToY(getOriginY());

	int indexWidth=0;

	if (numberOfChildren() ==2)
	    indexWidth = _theIndexSon.getSizeValue().getWidth();
	
	// With base height 40 and no index, l is 10 and l1x = originX + max(0, 8) - 10 + 2 = originX;
	// an index of width 12 moves l1x to originX + 4.
	int l = baseSize.getHeight()/4;
	
	int l1x= currentOriginX + 
	    Math.max(indexWidth,
		     baseSize.getHeight()/4-2)-baseSize.getHeight()/4+2;
	    
	
	int l1y = currentOriginY-
	    baseSize.getHeight()/2+baseSize.getBottomRightY();
	    
	// The sign runs from l1 down to l2 near the base's bottom, up to l3 above the base's top, and
	// along to l4 over the base's full width.
	int l2x = l1x + l;
	int l2y = currentOriginY + baseSize.getBottomRightY()-3;
	    
	int l3x = l2x + l;
	int l3y = currentOriginY- baseSize.getUpperLeftY()-3;
	    
	int l4x = l3x + baseSize.getWidth();
	int l4y = l3y;

	// These are a short tick into l1, the descending stroke drawn twice one pixel apart for
	// thickness, the rising stroke and the top bar.
	context.drawLine(l1x-2,l1y+2,l1x,l1y);
	context.drawLine(l1x,l1y,l2x,l2y);

	context.drawLine(l1x-1,l1y,l2x-1,l2y);
	context.drawLine(l2x,l2y,l3x,l3y);

	context.drawLine(l3x,l3y,l4x,l4y);    
    }

    //////////////////////////////////////////////////////////////////////////////////

    public void format2D(ContextInterface context,
			 FontMetricInterface fontMetric, 
			 AlternativeInterface alt,
			 DistanceInterface distance,
			 StrategyImproveSizeEstimation algorithm,
			 StrategySetOrigin strategyOrigin,
			 StrategySetSize strategySetSize,
			 boolean  force) 
	throws StopFormattingSonsException
    {
	// Every child is formatted when forced or when the glyph is new; otherwise the incremental
	// branches below are used.
	boolean allSonMode =  (force ||isNew());
	setCurrentContext(context);
	setCurrentImproveSizeEstimationStrategy(algorithm);
	setCurrentSetOriginStrategy(strategyOrigin); 

	preFormat2D(context,fontMetric);
	
	FontMetricInterface currentFont = fontMetric;
	// The lowered distance is raised again by upperLevel at the end of the method.
	DistanceInterface nextDistance = distance.lowerLevel(context,this);
	
	GlyphInterface child = null;
	int nb= 0;

	try {
	
	    if (allSonMode) {
		while (nb<numberOfChildren()) {
		    child = getChild(nb);           
		    nextDistance.checkBefore(alt); 

		    if (nb==0) 
			child.format2D(context,currentFont, alt,nextDistance,
				       algorithm, strategyOrigin,
				       strategySetSize,force);
		    else if (nb==1) {
			// Only rank 1, the index, receives the reduced font metric, which also updates
			// _anIndexFont for drawing.
			currentFont = indexFontMetric(context,currentFont);
			child.format2D(context,currentFont, alt,nextDistance,
				       algorithm,strategyOrigin,strategySetSize,force);
		    }
		    else if (nb==2) 
			child.format2D(context,
				       currentFont,
				       alt,
				       nextDistance,
				       algorithm,
				       strategyOrigin,
				       strategySetSize,force);
		    
		    nextDistance.newBrother(context,child);
		    
		    
		    // The nb++ inside this call is the loop's only increment, so the rank passed is the
		    // current one.
		    child.chooseAlgorithm(algorithm).
			doAlgorithm(context,this,nb++);
		}
	    }
	    else {
	    
		// A specific modified rank (not -2) lets the children before it be registered with
		// newBrother without being reformatted.
		if (getModification().isSonModified() && getModification().getSonModifiedRank()!=-2) {
		    
		    int start = getModification().getSonModifiedRank();
		    
		    while (nb < start) {
			nextDistance.newBrother(context,getChild(nb));
			nb++;
		    }


		    // The changed child is reformatted unless sonClean was set, which sonModified does for
		    // a KILL status.
		    if (!getModification().isSonClean()) {
			child = getChild(nb);           
			nextDistance.checkBefore(alt); 
			child.format2D(context,(nb==1 ? indexFontMetric(context,currentFont) : currentFont),alt,nextDistance,
				       algorithm,
				       strategyOrigin,
				       strategySetSize,force);
			nextDistance.newBrother(context,child);
			
			child.chooseAlgorithm(algorithm).
			    doAlgorithm(context,this,nb++);
		    }
		    
		    while (nb<numberOfChildren()) {
			child = getChild(nb);           
			nextDistance.checkBefore(alt); 
			// Children after the changed rank are formatted with force true, since their positions
			// may depend on earlier siblings.
			child.format2D(context,(nb==1 ? indexFontMetric(context,currentFont) : currentFont), alt,nextDistance,
				       algorithm,strategyOrigin,strategySetSize,true); 
			nextDistance.newBrother(context,child);
			
			child.chooseAlgorithm(algorithm).
			    doAlgorithm(context,this,nb++);
		    }
		}
		else while (nb<numberOfChildren()) {
		    child = getChild(nb);           
		    nextDistance.checkBefore(alt); 
		    if (!child.isClean())
			if (nb==0)
			    child.format2D(context,currentFont, alt,nextDistance,
					   algorithm,strategyOrigin,
					   strategySetSize,force);
			else if (nb==1) {
			    currentFont = indexFontMetric(context,currentFont);
			    child.format2D(context,currentFont, alt,
					   nextDistance,
					   algorithm,
					   strategyOrigin,
					   strategySetSize,force);
			}
			else if (nb==2) 
			    child.format2D(context,currentFont, alt,nextDistance,
					   algorithm,
					   strategyOrigin,
					   strategySetSize,force);
		    nextDistance.newBrother(context,child);        
		    child.chooseAlgorithm(algorithm).
			doAlgorithm(context,this,nb++);
		}
	    }

		
	}
	catch (StopFormattingSonsException sfste) {
	    // A stop aimed at this glyph ends the child loop but still computes the size; any other
	    // stop is rethrown before the size is set and before upperLevel.
	    if (sfste.getTarget()!=this)
		throw sfste;		
	}

        // The strategies stored at the top of the method feed computeSize, up to THE_END.
        strategySetSize.doAlgorithm(this,computeSize(getCurrentContext(),
						     getCurrentImproveSizeEstimationStrategy(),
						     getCurrentSetOriginStrategy(),
						     StrategyComputeSizeTill.THE_END));

	nextDistance.upperLevel(context);
	
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  indexFontMetric
    private FontMetricInterface indexFontMetric(ContextInterface context,
						FontMetricInterface parent)
    {
	// A 14-point parent gives size 11 and the resource name "index11", which the facade reuses
	// once it is defined.
	int newFontSize = Math.max(MIN_SIZE_FONT,
				   parent.getFont().getSize()-SCRIPT_LEVEL);
	FontInterface newFont = parent.getFont();
	String fontName = "index"+newFontSize;
	// On WrongResourceException, newFont stays the parent font, so the index is drawn at the
	// parent size.
	try {
	    if (!context.getFacade().isFontDefined(fontName))
		newFont = context.getFacade().doGetFont(fontName,
						       newFont.getFamily(),
						       newFont.getStyle(),
						       newFontSize,false);
	    else newFont = context.getFacade().getFont(fontName);
	} catch (WrongResourceException exc) {}
	_anIndexFont = newFont;
	return context.getFontMetric(newFont);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  getChild
    public final GlyphInterface getChild(int number)
    {
	// Only ranks 0 and 1 with a present child are returned; anything else reports
	// GlyphOutOfBoundError and yields null.
	if (number==0 && _theBaseSon !=null)
	    return _theBaseSon;
	if (number==1 && _theIndexSon !=null)
	    return _theIndexSon;
	report(new GlyphOutOfBoundError(this,number));
	return null;
    }

    protected String getName() 
    {
	// A single child gives msqrt; every other count, including 0, gives mroot.
	if (numberOfChildren()==1) return "msqrt";
	else return "mroot";
    }

    public String  getXHTMLName() 
    {
	if (numberOfChildren()==1) return "msqrt";
	else return "mroot";
    }


    //////////////////////////////////////////////////////////////////////////////////
    //  insertChild
    public final void insertChild(int index,GlyphInterface child)
    {    
	// The superclass list is updated first; the field mirrors only ranks 0 and 1, and any other
	// rank is reported.
	super.insertChild(index,child);
	if (index==0)
	    _theBaseSon=child;
	else if (index==1)
	    _theIndexSon=child;
	else report(new GlyphOutOfBoundError(this,index));
	
    }


    public final boolean isMathMlGlyph() 
    {
	return true;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  numberOfChildren
    public final int numberOfChildren()
    {
	// The count depends on the fields, so an index without a base counts as 0 children.
	if (_theBaseSon==null)
	    return 0;
	if (_theIndexSon==null)
	    return 1;
	return 2;
    }
    
    //////////////////////////////////////////////////////////////////////////////////

    protected final void preFormat2D(ContextInterface context,
			     FontMetricInterface fontMetric) {
	
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  removeChild
    public final void removeChild(int index)
    {
	super.removeChild(index);
	    
	// Removing rank 0 clears only the base field; _theIndexSon is not moved into slot 0 here.
	if (index==0 && _theBaseSon !=null)
	    _theBaseSon=null;
	    
	else
	    if (index ==1 && _theIndexSon !=null)
		_theIndexSon=null;
	    
	    else report(new GlyphOutOfBoundError(this,index));
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  replaceChild
    public final void replaceChild(int index,GlyphInterface child)
    {
	super.replaceChild(index,child);
	if (index==0)
	    _theBaseSon=child;
	else if (index==1)
	    _theIndexSon=child;
	else report(new GlyphOutOfBoundError(this,index));
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  setFont
    public final void setFont(FontInterface font)
    {
	// Overrides the index font used by the clean draw methods until the next format2D call to
	// indexFontMetric replaces it.
	_anIndexFont=font;
    }

    //////////////////////////////////////////////////////////////////////////////////
    // sonModified
    protected boolean sonModified(GlyphInterface son,
				  SonModificationStatus status,
				  ContextInterface context) {
	// Of the son statuses, only KILL sets operator to 0, and that status then marks the son as
	// clean.
	int rankSon = indexOf(son);
	int operator;
	int currentRank;
	operator=(status
		  ==SonModificationStatus.KILL ? 0: 1);
	
	ModificationInterface currentModification = getModification();
	
	if  (currentModification.isSonModified()) {
	    currentRank = currentModification.getSonModifiedRank();
	    
	    // A rank of -2 is replaced outright; otherwise the smaller rank is kept, so a stored 1 and
	    // a son at 0 give 0.
	    if (currentRank == -2)
		currentModification.setSonModifiedRank(rankSon);
	    else currentModification.
		setSonModifiedRank(Math.min(rankSon,currentRank));
	}
	else {
	    // A modification of another kind is reused as it is; a new SON modification is created
	    // only when none is pending.
	    if (!currentModification.isModified()) {
		currentModification =  context.newModification(ModificationStatus.SON);
		setModification(currentModification);
	    }
	    currentModification.setSonModifiedRank(rankSon);
	}
	
	if (operator == 0)
	    currentModification.setSonClean(true);
	
	return true;
    }
    
    //////////////////////////////////////////////////////////////////////////////////
    //  toString
    public final String toString()
    {
	StringBuffer buffer;
	// The output is the superclass text wrapped as NRoot<...>.
	buffer= new StringBuffer("NRoot<");
	buffer.append(super.toString()).append(">");
	return buffer.toString();
    }

    //////////////////////////////////////////////////////////////////////////////////
    public void writeState(Writer writer,String indent)
	throws IOException
    {
	// Outside a MathML parent, the element is wrapped in math open and close targets; a null
	// indent writes everything on one line.
	if (!getParent().isMathMlGlyph())
	    writeOpenMathTarget(writer,indent);
	if (indent!=null)
	    writer.write(indent);
	writer.write('<' + getName());
	writeIntrinsicState(writer);
	// Children are indented two spaces deeper; a false result means there is no content, so the
	// tag self-closes.
	if (writeExtrinsicState(writer,(indent==null ? null : (indent+"  "))))
        {
	    if (indent!=null)
		writer.write(indent);
	    writer.write("</" + getName() + '>');
        }else
            writer.write("/>");
	if (indent!=null)
	    writer.write("\n");
	if (!getParent().isMathMlGlyph())
	    writeCloseMathTarget(writer,indent);
    }
 
    //////////////////////////////////////////////////////////////////////////////////
    public void writeXHTMLState(Writer writer,String indent)
	throws IOException
    {
	if (!getParent().isMathMlGlyph())
	    writeOpenMathTarget(writer,indent);
	if (indent!=null)
	    writer.write(indent);
	writer.write('<' + getName());
	writeXHTMLIntrinsicState(writer);
	// Unlike writeState, the children receive the same indent unchanged.
	if (writeXHTMLExtrinsicState(writer,indent))
        {
	    if (indent!=null)
		writer.write(indent);
	    writer.write("</" + getName() + '>');
        }else
            writer.write("/>");
	if (indent!=null)
	    writer.write("\n");
	if (!getParent().isMathMlGlyph())
	    writeCloseMathTarget(writer,indent);
    }

}
