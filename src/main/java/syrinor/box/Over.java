package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Class <B>Over</B> vertically packs sons in the parent coordinate system:
 * the over son is placed above the base son.
 */

public class Over
    extends CombinatorScript
{
  /**
   * Value returned by CVS
   */

  public static final String VERSION_ID = "@(#) $Source: /net/cvs.example/CVSROOT/syrinor/java/box/Over.java,v $ $revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Example Lab.";

    /**
     * The first son.
     */

    private GlyphInterface _theBaseSon;

    /**
     * The second son.
     */

    private GlyphInterface _theOverSon;

    /**
     * The base son justification.
     */

    private Justification _baseJustification;

    /**
     * The over son justification.
     */

    private Justification _overJustification;

    /**
     * The interval between the bases of the two sons.
     */

    private MeasureInterface _interBaseOver;

    //**************************************************************
    // API

    /**
     * Construct the operator, default constructor using the default constructor
     * of the super-class.
     * The default justifications is Center, the default shift is 0 pixel.
     */

    public Over() {
	// A zero-pixel interval with both sons centered.
	this(0);
    }

    /**
     * Construct the operator using the default constructor
     * of the super-class.
     * The default justifications is Center.
     * The interval parameter is the interval between base sons,
     * using default pixel units.
     *
     * @param interval : interval between base sons, using default units.
     */

    public Over(final int interval) {
	// The int is taken as pixels.
	this(new Measure(interval, UnitInterface.PIXEL));
    }

    /**
     * Construct the operator using the default constructor
     * of the super-class.
     * The default justifications is Center.
     *
     * @param measure : interval between base sons.
     */

    public Over(final MeasureInterface measure) {
	// Both sons default to centered.
	this(Justification.CENTER, Justification.CENTER, measure);
    }

    /**
     * Construct the operator using the default constructor
     * of the super-class.
     *
     * @param baseJustification : justification relative to the base
     * son, as defined in the stub class.
     * @param overJustification : justification relative to the over
     * son, as defined in the stub class.
     * @param interval : interval between base sons, in pixels.
     */
    
    public Over(final Justification baseJustification,
		final Justification overJustification,
		final int interval) {
	// The int interval is taken as pixels.
	this(baseJustification, overJustification, new Measure(interval, UnitInterface.PIXEL));
    }

    /**
     * Construct the operator using the default constructor
     * of the super-class.
     *
     * @param baseJustification : justification relative to the base
     * son, as defined in the stub class.
     * @param overJustification : justification relative to the over
     * son, as defined in the stub class.
     * @param measure : interval between base sons, using units.
     */
    
    public Over(final Justification baseJustification,
		final Justification overJustification,
		final MeasureInterface measure) {
	// The measure object is kept, not copied, and preFormat2D later sets its font metric.
	super();
	_interBaseOver = measure;
	_baseJustification = baseJustification;
	_overJustification = overJustification;
    }

    //**************************************************************
    // Algorithms
    
    /**
     * A request about the son shift according to the previous son.
     * Answer the shift value.
     * The method does not modify the request.
     *
     * @param previousSibling: the previous son.
     * @param decalage : request to be filled in.
     */

    public final int computeDecalage2D(final GlyphInterface previousSibling,
				       final DecalageInterface decalage) {
	// The exit point is added only when the previous sibling has a size; an empty sibling
	// contributes just the decalage value.
	final Dimension size = previousSibling.getSize();
	if (size.isEmpty()) {
	    return decalage.getValue();
	} else {
	    // For example, exit point 12 and a decalage of 3 give 15.
	    return size.getExitPointX() + decalage.getValue();
	}
    }

    /**
     * Answer the distance value of the request.
     * The method does not modify the request.
     *
     * @param request : request to be filled in.
     * @param decalage : not used.
     */

    public final int computeDistance2D(final DistanceInterface request,
				       final DecalageInterface decalage) {
	// The decalage is ignored, and only the request value counts.
	return request.getValue();
    }

    /**
     * A request about the initial alignement margin.
     * Called by the father, on its first son only.
     * Nothing is done as the side is not considered in this glyph.
     *
     * @param decalage : request to be filled in.
     * @return : the margin = 0.
     */

    public final int computeInitialDecalage2D(final DecalageInterface decalage) {
	// Zero, so the first son gets no side margin.
	return 0;
    }

    /**
     * Compute the size.
     *
     * @param context : the context for this construction.
     * @param improveSizeStrategy : the strategy for improving sons
     * estimated size.
     * @param setOriginStrategy : the setOrigin strategy.
     * @param computeSizeTillStrategy : the son computeSize strategy.
     */
    
    protected final Dimension computeSize(final ContextInterface context,
					  final StrategyImproveSizeEstimation improveSizeStrategy,
					  final StrategySetOrigin setOriginStrategy,
					  final StrategyComputeSizeTill computeSizeTillStrategy) {
	
	// Points come from the context and are handed back with disposePoint at the end.
	final Point reference = context.newPoint();
	final Point position = context.newPoint();
	final Size baseSize=  new Size();
	final Dimension size;
	final Dimension sonSize;
	final PositionToFather positionFather;
	final int valueInPixel;
	// Base first child.
	// The first child is always represented by the index 0.
	// See children methods.
	size = computeSizeTillStrategy.getExactOrEstimatedSize(_theBaseSon, 0);
	// Over second son. 
	sonSize = computeSizeTillStrategy.getExactOrEstimatedSize(_theOverSon, 1);
	// The size of each son is read before positions are computed, with index 0 for the base son
	// and 1 for the over son.
	positionFather = context.newPositionToFather();
	// The interval in pixels depends on the font metric set in preFormat2D.
	valueInPixel = _interBaseOver.getValueInPixel();

	// First son
	computeSizeTillStrategy.setFormatStatus(_theBaseSon, 0);
	// The position starts from the reference point, moved by the father offset.
	positionFather.movePointToPosition(position, reference);
	// compute the full x size and translate the point accordingly to the justification of the second
	// son, it is at the base position.
	final int fullXSize = Math.max(size.getWidth(), sonSize.getWidth());
	// Justification code 1 centers and 2 right-aligns; any other code leaves the son on the left
	// edge.
	switch (_overJustification.getEnum()) {
	case Justification.CENTER_ENUM: // centered
	    // Centered: with a width of 40 and an over son of 20, the shift is (40-20)/2 = 10.
	    position.setX(position.getX() + (fullXSize-sonSize.getWidth()) / 2);
	    break;
	case Justification.RIGHT_ENUM: // right
	    // Right: with a width of 40 and an over son of 20, the shift is 20.
	    position.setX(position.getX() + fullXSize - sonSize.getWidth());
	    break;
	default:; // and nothing to do
	}
	// Now, after the translation, the Y translation is applied.
	position.setY(-valueInPixel - sonSize.getHeight());

	// Compute Shift
	final PositionToBrother positionToBrother =
	    context.newPositionToBrother(positionFather);
	// The over son is placed first, so the base son's offset can be given relative to it.
	setOriginStrategy.doAlgorithm(_theOverSon, position.getX(), position.getY());
		
	// Initialize the full size.
	computeSizeTillStrategy.setFormatStatus(_theOverSon, 1);
	// The box first covers only the over son.
	baseSize.growToIncludeSizeAt(sonSize, position);

	// Compute the next position
	// and applies the algorithm to the base son.
	switch (_baseJustification.getEnum()) {
	case Justification.CENTER_ENUM: // centered
	    // Subtracting the over son's x returns to the left edge before centering the base son; for
	    // example, x of 10 and widths 40 and 40 give dx = -10.
	    positionToBrother.setDx(-position.getX() + (fullXSize - size.getWidth()) / 2);
	    break;
	case Justification.RIGHT_ENUM: // right
	    positionToBrother.setDx(-position.getX() + fullXSize - size.getWidth());
	    break;
	default:
	    // This goes back to the left edge.
	    positionToBrother.setDx(-position.getX()); // move to the previous Xleft
	}
	// This dy adds the interval back, so the base son ends up below the over son.
	positionToBrother.setDy(valueInPixel);
	positionToBrother.movePointToPosition(position);
	// The base son's own top offset is added so its baseline lines up.
	position.setY(position.getY() + size.getUpperLeftY());
	// Manage ordinate in the same time as abscissa.
	setOriginStrategy.doAlgorithm(_theBaseSon, position.getX(), position.getY());
		
	// Finish the full size.
	computeSizeTillStrategy.setFormatStatus(_theBaseSon, 0);
	// The box now covers both sons.
	baseSize.growToIncludeSizeAt(size, position);

	// Set the exit point and the real size to the bounding box.
	switch (_baseJustification.getEnum()) {
	case Justification.CENTER_ENUM: // centered
	    // For centering, (40+30)/2 = 35 from x is the right edge of a 30-wide son centered in a
	    // width of 40.
	    baseSize.setExitPointX(position.getX() + (fullXSize + size.getWidth()) / 2);
	    break;
	case Justification.RIGHT_ENUM: // right
	    baseSize.setExitPointX(position.getX() + size.getWidth());
	    break;
	default:
	    baseSize.setExitPointX(position.getX() + fullXSize);
	}
	// The exit height comes from the base son, so text that follows lines up with the base.
	baseSize.setExitPointY(size.getExitPointY());
		
	// Pooled objects go back to the context; the returned baseSize was created with new, so it is
	// not one of them.
	context.disposePoint(position);
	context.disposePoint(reference);
	context.disposePositionToFather(positionFather);
	// positionToBrother is assigned once above and is not null here.
	if (positionToBrother !=null) {
	    context.disposePositionToBrother(positionToBrother);
	}
	return baseSize;
    }

    //**************************************************************
    // protected methods

    /**
     * Set the font metric used by the interval between the sons.
     *
     * @param context : the context.
     * @param fmi : the font metric.
     */

    protected final void preFormat2D(final ContextInterface context,
				     final FontMetricInterface fmi) {
	// This must run before computeSize, which reads the interval in pixels.
	_interBaseOver.setFontMetric(context, fmi);
    }

    //**************************************************************
    // protected methods

    /**
     * Return the son at the rank i.
     * An error is reported if there is no such son.
     *
     * @param i : the rank of the son.
     * @return the son, or <CODE>null</CODE>.
     */

    public final GlyphInterface getChild(final int i) {
	// The rank is valid only if that son is present; anything else reports an error and returns
	// null.
	if ((i==0) && (_theBaseSon != null)) {
	    return _theBaseSon;
	} else if ((i==1) && (_theOverSon != null)) {
	    return _theOverSon;
	} else {
	    report(new GlyphOutOfBoundError(this, i));
	    return null;
	}
    }

    /**
     * Return the name of the glyph: Over.
     */

    protected String getName() {
	return "Over";
    }

    /**
     * Insert the Son at the rank i.
     * <P>
     * Precondition: 
     * The rank is in 0..1.
     * The son is not currently in the list.
     *
     * @param i : the position of the son in the list.
     * @param son : the son at the ith position.
     */

    public final void insertChild(final int i, final GlyphInterface son) {
	// The superclass is updated first; the rank is checked only afterwards.
	super.insertChild(i, son);
	if (i==0) {
	    _theBaseSon = son;
	} else if (i==1) {
	    _theOverSon = son;
	} else {
	    report(new GlyphOutOfBoundError(this, i));
	}
    }

    /**
     * The parent's answer decides whether writeState wraps this glyph in math target tags.
     */
    public final boolean isMathMlGlyph() {
    	return true;
    }
    
    /**
     * Return the number of children, 0, 1 or 2.
     *
     * @return the number of children.
     */

    public final int numberOfChildren() {
	// Two sons need the base son to be set; an over son with no base son counts as zero.
	if (_theBaseSon == null) {
	    return 0;
	} else if (_theOverSon == null) {
	    return 1;
	} else {
	    return 2;
	}
    }

    /**
     * Remove the son of rank i.
     * An error is reported if there is no such son.
     *
     * @param i : the rank of the son to be removed.
     */

    public final void removeChild(final int i) {
	// Clearing a rank that is already empty reports an error even after super.removeChild.
	super.removeChild(i);
	if ((i==0) && (_theBaseSon != null) ){
	    _theBaseSon = null;
	} else if ((i==1) && (_theOverSon != null)) {
	    _theOverSon = null;
	} else {
	    report(new GlyphOutOfBoundError(this, i));
	}
    }
    
    /**
     * Replace the Son at the rank i.
     * <P>
     * Precondition: The rank is in 0..1.
     * The son is not currently in the list.
     *
     * @param i : the position of the son in the list.
     * @param son : the son at the ith position.
     */

    public final void replaceChild(final int i, final GlyphInterface son) {
	// As in insertChild, the superclass is updated before the rank is checked.
	super.replaceChild(i, son);
	if (i==0) {
	    _theBaseSon = son;
	} else if (i==1) {
	    _theOverSon = son;
	} else {
	    report(new GlyphOutOfBoundError(this, i));
	}
    }

    /**
     * Add information about a modification in a son to the receiver modification
     * features.
     *
     * @param son : the son of the reveiver glyph.
     * @param status : the status of the modification.
     * @param context : the context for this modification.
     * @return <CODE>true</CODE>.
     */

    protected boolean sonModified(final GlyphInterface son,
				  final SonModificationStatus status,
				  final ContextInterface context) {
	// Forces the recomputation of the box structure.
	
	final int childIndex = this.indexOf(son);
	// A KILL status means the son is gone, and it later marks the son as clean.
	final boolean isSonPresent = (status != SonModificationStatus.KILL);
	// The modification keeps the lowest modified son rank, so the recomputation starts at the
	// first son that changed.
	ModificationInterface modification = this.getModification();
	// If there is an active modification on the receiver...
	if (modification.isSonModified()) {
	    final int previousModifiedIndex = modification.getSonModifiedRank(); 
	    // -2 marks a rank not yet set
	    if (previousModifiedIndex == -2) {
		// A rank of -2 means no rank is set yet, so the current index is taken as it is.
		modification.setSonModifiedRank(childIndex);
	    } else {
		// For example, earlier rank 1 and new rank 0 give 0.
		modification.setSonModifiedRank(Math.min(childIndex, previousModifiedIndex));
	    }
	} else {
	    // it is necessary to set a son modification
	    if (!modification.isModified()) {
		// A SON modification is created only when there is no modification yet; an existing one is
		// reused.
		modification = context.newModification(ModificationStatus.SON);
		this.setModification(modification);
	    }
	    modification.setSonModifiedRank(childIndex);
	}
	if (!isSonPresent) {
	    modification.setSonClean(true);
	}
	return true;
    }

    /**
     * Return a <CODE>String</CODE> describing the glyph attributes.
     * 
     * @return the attribute <CODE>String</CODE>.
     */

    public final String toString() {
	// This wraps the superclass text, for example Over<...>.
	final StringBuffer temp = new StringBuffer("Over<");
	temp.append(super.toString()).append(">");
	return temp.toString();
    }
    
    /**
     * Write the glyph intrinsic state on the stream.
     *
     * @param writer : the stream to be used for writing.
     */

    protected final void writeIntrinsicState(final Writer writer)
	throws IOException
    {
	super.writeIntrinsicState(writer);
	// A value of -1 means no interval is set, so the attribute is not written.
	if (_interBaseOver.getValue() != -1) {
	    writer.write(" subscriptshift=\"");
	    writer.write(Integer.toString(_interBaseOver.getValue()));
	    writer.write('\"');
	}
    }

    /**
     * Write the graphic on the stream.
     *
     * @param writer : the stream to be used for writing.
     * @param spll : the prexif used for lexical note, constructed previously,
     * or <CODE>null</CODE> if the writing is done in one phase.
     */

    public void writeState(final Writer writer,
			   final String spll)
	throws IOException
    {
	// Wrapping happens only at the boundary; nested math glyphs share the outer math target.
	if (!this.getParent().isMathMlGlyph()) {
		this.writeOpenMathTarget(writer, spll);
	}
	if (spll != null) {writer.write(spll);}
	writer.write(new StringBuffer("<").append(this.getName()).toString());
	writeIntrinsicState(writer);
	final boolean toClose =
	    writeExtrinsicState(writer, spll == null ? null : spll + "  ");
	if (toClose) {
	    if (spll != null) {writer.write(spll);}
	    writer.write(new StringBuffer("</").
			 append(getName()).
			 append(">").toString());
	} else {
	    writer.write("/>");
	}
	if (spll != null) {writer.write("\n");}
	// The closing wrapper matches the opening test.
	if (!this.getParent().isMathMlGlyph()) {
		this.writeCloseMathTarget(writer, spll);
	}
    }
    
     /**
     * Return the xhtml name for element of the glyph.
     *
     * @return a <CODE>String</CODE> containing the name of the glyph.
     */

    public String getXHTMLName() {
    	// This is the MathML element name for this glyph.
    	return "mover";
    }
    
   /**
     * Write the glyph intrinsic state on the stream.
     *
     * @param writer : the stream to be used for writing.
     */
	
    public final void writeXHTMLIntrinsicState(Writer writer)
    throws IOException
	{
	super.writeXHTMLIntrinsicState(writer);
    }
    
      /**
      * Write the graphic on the stream.
      *
      * @param writer : the stream to be used for writing.
      * @param spll : the prexif used for lexical note, constructed previously,
      * or <CODE>null</CODE> if the writing is done in one phase.
      */

      public void writeXHTMLState(final Writer writer,
 			   final String spll)
 	throws IOException
      {
    	// This mirrors writeState, but uses the XHTML element name.
    	if (!this.getParent().isMathMlGlyph()) {
    		writeOpenMathTarget(writer, spll);
    	}
	  if (spll != null) {writer.write(spll);}
	  writer.write(new StringBuffer("<").append(getXHTMLName()).toString());
	  writeXHTMLIntrinsicState(writer);
	  boolean toClose =
	      writeXHTMLExtrinsicState(writer, spll);
	  if (toClose) {
	      if (spll != null) { writer.write(spll);}
	      writer.write(new StringBuffer("</").
			   append(getXHTMLName()).
			   append(">").toString());
	  } else {
	      writer.write("/>");
	  }
	  if (spll != null) {writer.write("\n");}
	if (!this.getParent().isMathMlGlyph()) {
		writeCloseMathTarget(writer, spll);
	}
      }

}
