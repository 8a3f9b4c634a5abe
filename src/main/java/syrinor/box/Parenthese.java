package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.ModificationInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
 * These classes are parentheses. This class only takes care of 
 * their size, but not their form.
 *
 *  @see syrinor.box.ParentheseLeft
 *  @see syrinor.box.ParentheseRight
 *
 */

abstract class Parenthese 	extends BracketAbstract {

    // La hauteur demandee
    private MeasureInterface _height;
    
    // La taille 
    private Dimension _size;

    public Parenthese(int height){
	this(new Measure(height, UnitInterface.BLANK_TENTH)) ;
    }

    public Parenthese(MeasureInterface height){
	_height = height;
	_size = null;
    }
    
    protected final MeasureInterface getHeight() {
	return _height;
    } 

    protected final int getHeightInPixel(){
	return _height.getValueInPixel();
    } 

    //===================
    // "GlyphInterface" 
    //===================

    public final Dimension getSizeValue() {
	return _size;
    }

    /**
     * The bracket width grows with its height in pixels. At 50 or less it is 6 + 0.09h (for
     * example h = 40 gives 9). Up to 160 it is 1 + 0.05h (for example h = 100 gives 6). Above 160
     * it stays fixed at 10. The result is truncated, not rounded.
     */
    public final int getWidthInPixel() {
	int height = getHeightInPixel();
	float slope;
	
	if (height > 50) {
	    if (height <=  160) {
		slope = 1 + (float) (0.05 * height);
	    }else {
		slope=  10;
	    }
	} else {
	    slope= 6 + (float) (0.09 * height);
	}
	return (int) slope;
    }

    protected final void preFormat2D(ContextInterface context, FontMetricInterface metrics) {

	_height.setFontMetric(context, metrics);
    }
    
    /**
     * On the first size, or when the shape has not changed, no modification is recorded. Otherwise
     * a modification object is created only once and is given the previous size, which is read
     * before _size is replaced.
     */
    public final void resetSize(Dimension newSize, ContextInterface context) {
	if ((_size == null) || _size.sameShape(newSize)) {
	    // on ne signale pas de modification. la premiere fois ou rien
	    // n'a ete modifie'
	} else {
	    ModificationInterface str = getModification();
	    if (!str.isModified()) {  // on ne 'modifie' qu'une seule fois
	       str = context.newModification();
	       setModification(str);
	    }
	    str.setSize(getSizeValue());
	}
	_size = newSize;
    } 

    public final void setHeightInPixel(int value){
	_height = new Measure(value, UnitInterface.PIXEL);
    } 

    public final void setSize(Dimension newSize) {
	_size = newSize;
    }
}
