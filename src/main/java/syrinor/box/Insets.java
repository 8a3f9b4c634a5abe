package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.error.ImplementationError;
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
import syrinor.io.Utility;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Space before, after and margins.
 * The Insets has the following attributes:
 * <ul> 
 * <li> a space before
 * <li> a space after
 * <li> a left margin
 * <li> a right margin
 * <li> a Child (a glyph surrounded by the spaces and margins)
 * </ul>
 */
public class Insets extends Combinator {

    /**
     * Version identifier.
     */
    public static final String VERSION_ID = 
	"@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/Insets.java,v $ $revision$ $Date: 2001/03/23 14:58:13 $ Copyright 1998 Example Lab.";

    private MeasureInterface _spaceBefore;
    private MeasureInterface _spaceAfter;
    private MeasureInterface _leftMargin;
    private MeasureInterface _rightMargin;

    private GlyphInterface _child;
	
    /**
     * Initialize all the members of the Insets object.
     */
    public Insets() {
	this(0, 0, 0, 0);
    }

    /**
     * Create an Insets with the spaces and margins given in arguments.
     * @param vBefore a value of the vertical space. (in tenths of a blank)
     * @param vAfter a value of the vertical space. (in tenths of a blank)
     * @param hLeft a value of the horizontal space. (in tenths of a blank)
     * @param hRight a value of the horizontal space. (in tenths of a blank)
     */
    public Insets(int vBefore, int vAfter, int hLeft, int hRight) {
	// Integers are tenths of a blank, so 10 is one blank.
	this(new Measure(vBefore, UnitInterface.BLANK_TENTH), 
	     new Measure(vAfter, UnitInterface.BLANK_TENTH), 
	     new Measure(hLeft, UnitInterface.BLANK_TENTH), 
	     new Measure(hRight, UnitInterface.BLANK_TENTH));
    }
   
    /**
     * Create an Insets with the spaces and margins given in arguments.
     * @param vBefore the vertical space before.
     * @param vAfter the vertical space after.
     * @param hLeft the left margin.
     * @param hRight the right margin.
     */
    public Insets(MeasureInterface vBefore, MeasureInterface vAfter, 
	       MeasureInterface hLeft, MeasureInterface hRight) {
	// Measures are stored by reference, so a measure shared with the caller stays shared. Each
	// must be non-null, because the format and XML methods call into them.
	_spaceBefore = vBefore;
	_spaceAfter = vAfter;
	_leftMargin = hLeft;
	_rightMargin = hRight;
	_child = null;
    }
   
    public Object clone() throws CloneNotSupportedException {

	Insets theClone = (Insets) super.clone();
	// Measures are cloned so the copy never shares them with this Insets.
	theClone._spaceBefore = (MeasureInterface) _spaceBefore.clone();
	theClone._spaceAfter = (MeasureInterface) _spaceAfter.clone();
	theClone._leftMargin = (MeasureInterface) _leftMargin.clone();
	theClone._rightMargin = (MeasureInterface) _rightMargin.clone();

	if (_child != null) {
	    // The child is cloned and attached through addChild rather than by copying the field.
	    GlyphInterface son = (GlyphInterface) _child.clone();
	    theClone.addChild(son);
	} else {
	    theClone._child = null;
	}
	return theClone;
    }
    /**
     * Decalage of the child: its exit point on x-axis plus the right margin
     * added to the decalage of the father.
     * @param glyph a glyph of the Insets.
     * @param decalage the decalage of father.
     * @return the value of the decalage.
     */
    public final int computeDecalage2D(GlyphInterface glyph, DecalageInterface decalage) {
	// If the child is empty, the decalage remains unchanged.
	Dimension sonSize = glyph.getSize();
	
	if (sonSize.isEmpty()) {
	    return decalage.getValue();
	} else {
	    // The right margin follows the child's exit point. An exit X of 40, a right margin of 6
	    // and a father decalage of 5 give 51.
	    return  sonSize.getExitPointX() 
		+ _rightMargin.getValueInPixel() 
		+ decalage.getValue(); 
	}
    }
    /**
     * Compute the distance, reduced by the left margin.
     * @param distance a distance.
     * @param decalage a decalage.
     * @return a distance.
     */
    public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
	// The left margin is subtracted without a clamp. 100 - 8 gives 92, and a margin wider than the
	// distance gives a negative value.
	return (distance.getValue() - _leftMargin.getValueInPixel());
    }
    /**
     * Compute the initial distance on Y-axis.
     * @param decalage a decalage.
     * @return a distance.
     */

    public final int computeInitialDecalage2D(DecalageInterface decalage) {
	return 0;
    }

    /**
     * Implementation of a primitive operation in the pattern template 
     * <code>Format</code>. <BR>
     * The procedure followed by this method is:
     * <ul>
     * <li> compute the size of the child
     * <li> compute the initial decalage of the child.
     * <li> increase the size of the <code>Insets</code> with the size
     * of the child and insets
     * </ul>
     * If the child is empty decalage remains unchanged.
     * @param context the context valid for this Glyph.
     * @param improveSize represent the current size estimation.
     * @param setOrigin represent the strategy to set the origin of each glyph.
     * @param computeSizeTill represent the strategy to compute the size.
     * @return the current computed size of this Glyph.
     * @see ContextInterface
     */
    protected final Dimension computeSize(ContextInterface context,
					  StrategyImproveSizeEstimation improveSize, 
					  StrategySetOrigin setOrigin, 
					  StrategyComputeSizeTill computeSizeTill) {

	// Only a non-empty child is visited. With no child, or an empty one, an empty Dimension is
	// returned and the margins and spaces add nothing.
	IteratorInterface sonIter = new NonEmptySizeIterator(this);
	if (sonIter.hasMoreElements()) {  // There is a son.
	    sonIter.advance();	
	    Point sonPos = context.newPoint();
	    Point sonOrig = context.newPoint();

	    Size mySize = new Size();
	    GlyphInterface son = null;
	    Dimension previousSonSize = null;
	    Dimension sonSize = null;
  
	    // relative position of a son
	    boolean firstSon = true;
	    PositionToFather ptf = context.newPositionToFather();
	    PositionToBrother ptb = null;
	    int decalage = 0;

	    // Calculer la position du contenu.
	    // i iterates over the left margin, the child and the right margin.
	    int leftMargin  = _leftMargin.getValueInPixel();
	    int rightMargin = _rightMargin.getValueInPixel();
	    int spaceBefore = _spaceBefore.getValueInPixel();
	    int spaceAfter  = _spaceAfter.getValueInPixel();

	    // The three passes lay out pieces side by side: an empty Dimension for the left margin,
	    // the child, and a filler Dimension that carries the right side and both vertical spaces.
	    // All three grow mySize.
	    for (int i = 0; i < 3; i++) {
		switch (i) {
		case 0:
		    sonSize = new Dimension();	    
		    // decalage is not reset in case 1, so the left margin set here becomes the child's Dx
		    // offset at line 828.
		    decalage = leftMargin;
		    break;
		case 1:
		    son = sonIter.currentGlyph();
		    //size of child
		    sonSize = computeSizeTill.getExactOrEstimatedSize(son, sonIter.currentIndex());
		    break;
		case 2:
		    decalage = rightMargin;
		    // This must be read before sonSize is replaced, because it uses the child's size. With
		    // an upper left Y of 12, an exit Y of 3, a space before of 2, a space after of 4, a
		    // width of 50, an exit X of 40 and a height of 30, the filler is Dimension(0, 17, 10,
		    // 19).
		    int spaceVertical = sonSize.getUpperLeftY() + sonSize.getExitPointY();
		    sonSize = new Dimension(0, spaceBefore + spaceVertical,
					       sonSize.getWidth() - sonSize.getExitPointX(),
					       sonSize.getHeight() - spaceVertical + spaceAfter);
		    break;
		default:
		    // This is reached only if the loop bound grows past the three cases.
		    report(new ImplementationError("Unexpected"));
		}
	
		// ptf -- position relative to its father.
		if (firstSon) {
		    // The first piece is placed against the father, and the brother position built from it
		    // makes the later pieces offsets from that place.
		    ptf.movePointToPosition(sonPos, sonOrig);
		    ptb = context.newPositionToBrother(ptf);	 
		    firstSon = false;
		} else {
		    // Dx is the previous piece's exit X plus decalage. Pass 1 gives 0 + left margin 8 = 8.
		    // Pass 2 gives child exit 40 + right margin 6 = 46.
		    ptb.setDx(previousSonSize.getExitPointX() + decalage);
		    // Each piece starts at the exit Y of the previous one.
		    ptb.setDy(previousSonSize.getExitPointY());
		    ptb.movePointToPosition(sonPos);
		} 	
		// Only the child gets an origin and a format status, and its glyph number is 0 because it
		// is the only son. The margin pieces are sizes only.
		if (i == 1) {  
		    setOrigin.doAlgorithm(son, sonPos.getX(), sonPos.getY());
		    computeSizeTill.setFormatStatus(son, /*glyphNo*/ 0);
		}	
		mySize.growToIncludeSizeAt(sonSize, sonPos);
		previousSonSize = sonSize;
	    }
	    if (previousSonSize != null) {
		// The box's exit point is the filler's position plus its exit point, so following content
		// starts after the right margin.
		mySize.setExitPointX(sonPos.getX() + previousSonSize.getExitPointX());
		mySize.setExitPointY(sonPos.getY() + previousSonSize.getExitPointY());
	    }	
	    // Dispose unnecessary objects.
	    context.disposePoint(sonPos);
	    context.disposePoint(sonOrig);
	    context.disposePositionToFather(ptf);
	    if (ptb != null) { context.disposePositionToBrother(ptb); }
	    return mySize;
	} else { 

	    // Create a Dimension expressing an empty Glyph.
	    return new Dimension();
	}
    }
    /**
     * Return the child of the <code>Insets</code>.
     * @param pos index (ignored).
     * @return the child.
     */
    public final GlyphInterface getChild(int pos) {
	// pos is ignored, and null is returned without a report when there is no child.
	return _child;
    }
    /**
     * Return the left margin of the Insets, i.e the horizontal distance
     * between the left side of the Insets and its child.
     * @return the left margin.
     */
    public final MeasureInterface getLeftMargin() {
	return _leftMargin;
    }
    /**
     * Returns the name of this Glyph.
     * that is it label, and subclass will override this method.
     */
    protected String getName() {	return "Insets";  }
    /**
     * Return the right margin of the Insets, i.e the horizontal distance
     * between its child and the right side of the Insets.
     * @return the right margin.
     */
    public final MeasureInterface getRightMargin() {
	return _rightMargin;
    }
    /**
     *  After the Insets space.
     *  @return the after space.
     */
    public final MeasureInterface getSpaceAfter() {
	return _spaceAfter;
    }
    /**
     *  Before the Insets space
     *  @return the before space.
     */
    public final MeasureInterface getSpaceBefore() {
	return _spaceBefore;
    }
    /**
     * Insert the glyph son.
     * @param pos : position of the child [0..n]
     * @param son : child.
     */
    public final void insertChild(int pos, GlyphInterface son) {
	super.insertChild(pos,son);
	// Any pos replaces the single child, and a previous child is overwritten.
	_child = son;
    } 
    /**
     * Return the number of child.
     */
    public final int numberOfChildren() {
	if (_child != null) { return 1; }
	else {return 0;}
    }
    /**
     * Give the font metric to the spaces and margins of the Insets.
     * @param context the context valid for this Glyph.
     * @param fontMetric the font metric.
     */
    protected final void preFormat2D(ContextInterface context, FontMetricInterface fontMetric) {

	// This gives each measure the font metric it converts with; computeSize and the decalage
	// methods read pixel values afterwards.
	_spaceBefore.setFontMetric(context, fontMetric);
	_spaceAfter.setFontMetric(context, fontMetric);
	_leftMargin.setFontMetric(context, fontMetric);
	_rightMargin.setFontMetric(context, fontMetric);
    }
    /**
     * Delete the child of the insets.
     * @param pos Index (ignored).
     */

    public final void removeChild(int pos) {

	super.removeChild(pos);
	// pos is ignored, and the only child is dropped.
	_child = null;
    }
    /**
     * Replace the child of the Insets.
     * @param pos Index (ignored).
     * @param son The new glyph.
     */

    public final void replaceChild(int pos, GlyphInterface son) {

	super.replaceChild(pos, son);
	_child = son;
    }
    /**
     * Set the left Space between the Insets and its content.
     * @param value The margin value.
     */

    public final void setLeftMargin(int value) {
	setLeftMargin(new Measure(value, UnitInterface.BLANK_TENTH));
    }

    public final void setLeftMargin(MeasureInterface width) {
	// The measure is stored as given; nothing here triggers a new layout.
	_leftMargin = width;
    }
    /**
     * Set the right Space between the Insets and its content.
     * @param value The margin value.
     */
    public final void setRightMargin(int value) {
	setRightMargin(new Measure(value, UnitInterface.BLANK_TENTH));
    }

    public final void setRightMargin(MeasureInterface width) {
	_rightMargin = width;
    }
    /**
     * Set the after Space of the insets.
     * @param value The Height value.
     */
    public final void setSpaceAfter(int value) {
	setSpaceAfter(new Measure(value, UnitInterface.BLANK_TENTH));
    }
    public final void setSpaceAfter(MeasureInterface height) {
	_spaceAfter = height;
    }
    /**
     * Set the before Space of the insets.
     * @param value The Height value.
     */

    public final void setSpaceBefore(int value) {
	setSpaceBefore(new Measure(value, UnitInterface.BLANK_TENTH));
    }
    public final void setSpaceBefore(MeasureInterface height) {
	_spaceBefore = height;
    }
    /**
     * Merely sets the modified flag but does not traverse the
     * context to update other flags.
     * @param glyph Glyph modified.
     * @param status It can be KILL or REPLACE.
     */

    protected boolean sonModified(GlyphInterface glyph, SonModificationStatus status, ContextInterface context) {

	// Search for the son in the label.
	int pos = indexOf(glyph);
	// Child destroyed or locally emulated
	boolean clean = (status == SonModificationStatus.KILL); 
	ModificationInterface myModification = getModification();

	if (myModification.isSonModified()) {
	    // Modification type of Son already saved.
	    int sonRank = myModification.getSonModifiedRank();
	    // -2 marks a rank that was never set and stays out of the minimum.
	    if (sonRank == -2) {
		// Not yet instancied
		myModification.setSonModifiedRank(pos);
	    } else {
		// Record the first son modified.
		myModification.setSonModifiedRank(Math.min(pos, sonRank));
	    }
	} else {
	    // A modification is needed. Protect the modification
	    // against duplication.
	    if (!myModification.isModified()) {
		// A new SON modification is created only when none is pending.
		myModification = context.newModification(ModificationStatus.SON);
		setModification(myModification);
	    }
	    // Keep the first son modified.
	    myModification.setSonModifiedRank(pos);
	}
	// KILL sets the clean flag and REPLACE leaves it unchanged.
	if (clean) { myModification.setSonClean(true); }
	return true;
    }
    /**
     * Print the content of the Insets Box
     */
    public final String toString() {
	
	StringBuffer sb = new StringBuffer("Insets<");
	sb.append("before:").append(_spaceBefore).append(";")
	    .append("after:").append(_spaceAfter).append(";")
	    .append("left:").append(_leftMargin).append(";")
	    .append("right: ").append(_rightMargin);	
	sb.append(super.toString()).append(">");
	return sb.toString();
    }
    /**
     * Write the spaces and margins as xml attributes.
     * @param output an output stream where the object
     *          indicates its attributes when converted to xml.
     */
    protected final void writeIntrinsicState(Writer output) throws IOException {

	super.writeIntrinsicState(output);
	// *******************************************
	// PENSEZ A EN FAIRE UNE CLASSE AU LIEU D'UNE METHODE
	// *******************************************
	output.write(" SpaceBefore=\"");
	// The raw values are written, not the pixel values, with one Unit that the reader applies to
	// all four. Sides set in different units are written in pixels, as they are laid out.
	UnitInterface theUnit = _spaceBefore.getUnit();
	boolean inPixels = (_spaceAfter.getUnit() != theUnit) || (_leftMargin.getUnit() != theUnit)
	    || (_rightMargin.getUnit() != theUnit);
	output.write(Integer.toString(inPixels ? _spaceBefore.getValueInPixel() : _spaceBefore.getValue()));
	output.write('"');
	Utility.writeUnitAsXml(output, inPixels ? UnitInterface.PIXEL : theUnit);
	output.write(" SpaceAfter=\"");
	output.write(Integer.toString(inPixels ? _spaceAfter.getValueInPixel() : _spaceAfter.getValue()));
	output.write('"');
	output.write(" SpaceToLeft=\"");
	output.write(Integer.toString(inPixels ? _leftMargin.getValueInPixel() : _leftMargin.getValue()));
	output.write('"');
	output.write(" SpaceToRight=\"");
	output.write(Integer.toString(inPixels ? _rightMargin.getValueInPixel() : _rightMargin.getValue()));
	output.write('"');
    }
}
