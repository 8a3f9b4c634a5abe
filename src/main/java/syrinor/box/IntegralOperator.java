package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.ModificationInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
 * A large integral symbol whose fatness depends on its height.
 * <code>IntegralOperator</code> is the pattern that paints the integral symbol
 * @see Integral 
 */
final class IntegralOperator extends BigOperatorAbstract
{
  /**
   * The height of the big operator symbol.
   */
  private MeasureInterface _height;
  /**
  * The size of the big operator symbol.
  */
  private Dimension _size; 
 
  /**
   * Constructor with height in tenths of blank.
   */
  public IntegralOperator(int aSize)
  {
    // The height is in tenths of a blank until setHeightInPixel replaces it.
    this(new Measure(aSize, UnitInterface.BLANK_TENTH));
  }
  
  /**
   * Constructor with the given height.
   */
  public IntegralOperator(MeasureInterface aHeight)
  {
    _height = aHeight;
    _size = null;
  }

 /**
   * Computes the width of an integral symbol function of its height.
   * @return Integer
   */
 public final int computeWidth()
  {
    // Width is an hard coded function on the height of the integral.
    int h = getHeightInPixel(); 
    // This initial 0.8 is always overwritten below.
    float scale = 0.8f;
    float scale1 = 1.0f;
    float scale2 = 0.8f;
    float scale3 = 0.6f;
    float scale4 = 0.4f;
    float scale5 = 0.3f;
    float scale6 = 0.2f;
    float scale7 = 0.1f;
    // Widths come from a base of 12, truncated: above 60 gives 12, 40..60 gives 9, 32..39 gives 7,
    // 20..31 gives 4, 16..19 gives 3, 12..15 gives 2, and below 12 gives 1.
    if (h>60) 
      scale = scale1;
    else if (h>=40)
      scale = scale2;
    else if (h>=32)
      scale = scale3;
    else if (h>=20)
      scale = scale4;
    else if (h>=16)
      scale = scale5;
    else if (h>=12)
      scale = scale6;
    else 
      scale = scale7;
    
    final int init_width = 12; 
    return  (int)(init_width * scale);
  }
  
 /**
   * Draws an integral. For high values of the integral the glyph is fatter.
   */
  public void drawBigOperator(ContextInterface cic, 
			      Transformer cto, 
			      Rectangle clip)
  {
    int xt = cto.applyToX(getOriginX()); 
    int yt = cto.applyToY(getOriginY()); 
    // interWidth is the height and interLength the width. Unlike Integral.drawIntegral, xt here is
    // the left side.
    int interWidth = getSizeValue().getHeight(); int interLength = getSizeValue().getWidth();
    
    cic.drawRectangle(xt, 
    		      yt-getSizeValue().getUpperLeftY(), 
    		      interLength, interWidth,
    		      cic.getColor());
    if (interWidth > 160)
      cic.drawCompositeIntegral(xt, 
				yt - getSizeValue().getUpperLeftY(), 
				interLength, interWidth);

    else      
      cic.drawIntegral(xt, 
		       yt - getSizeValue().getUpperLeftY(), 
		       interLength, interWidth);
  }

  /**
   * Returns the height of the big operator.
   * @return a <code>Measure</code> 
   */ 
  protected final MeasureInterface getHeight()
  {
    return _height;
  }

  /**
   * Returns the height of the big operator symbol in pixel.
   * @return int
   */ 
  protected final int getHeightInPixel()
  {
    return _height.getValueInPixel();
  }

  /**
   * Returns the size of the big operator.
   * @return <code>Dimension</code>
   */
  public final Dimension getSizeValue()
  {
    // Null until setSize or resetSize has run.
    return _size;
  }
  
  /**
   * Sets the font metric of the height.
   */  
  protected final void preFormat2D(ContextInterface cic, 
				   FontMetricInterface cfm)
  {
    _height.setFontMetric(cic, cfm);
  }
  
  public final void resetSize(Dimension aSize, ContextInterface cic){
    // A first size records nothing. A changed shape records the old size in a modification, which
    // is created if none is active.
    if (_size != null){
	if (!_size.sameShape(aSize)){
	  ModificationInterface memento = getModification();
	  if (!memento.isModified()){
	    memento = cic.newModification();
	    setModification(memento);
	  }
	  memento.setSize(getSizeValue());
	}
    }
    _size = aSize;
  }
  
  /**
   * Sets the height in pixel of the integral.
   * @param h The height in pixels.
   */
  public final void setHeightInPixel(int h)
  {
    // Replaces the measure and drops the blank-tenth unit. preFormat2D then sets a font metric on
    // this one.
    _height = new Measure(h, UnitInterface.PIXEL);
  }
  
  /**
   * Sets the size of the big operator.
   * @param aSize The new size.
   */
  public final void setSize(Dimension aSize)
  {
    _size = aSize;
  }
}
