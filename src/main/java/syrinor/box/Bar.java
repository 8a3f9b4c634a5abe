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
 * Glyph used to draw a simple vertical bar bracket.
 * @see CurlyBracket
 */



class Bar extends BracketAbstract {

    private MeasureInterface _height;

    /** Sizes of this bar. */
    private Dimension _size;

    /**
     * Creates a bar with a given height.
     * @param heightInTextBlank the height of this
     * <code>Bracket</code>, in tenths of text blanks.
     */
    public Bar(final int heightInTextBlank) {
        this(new Measure(heightInTextBlank, UnitInterface.BLANK_TENTH));
    }

    /**
     * Creates a Bar bracket with a given <code>MeasureInterface</code> height.
     * @param height the height expressed as measure.
     */
    public Bar(final MeasureInterface height) {

       _height = height;
       _size    = null;
    }

    public void drawBracket(final ContextInterface context,final Transformer transformer, final Rectangle clip) {
        int x_= transformer.applyToX(getOriginX());
        int y_= transformer.applyToY(getOriginY());
        // Pixel sizes come from _size, so setSize or resetSize must have run first or these calls
        // fail on null.
        int h = getSizeValue().getHeight();
        getSizeValue().getWidth();
        // The line starts at the origin raised by upperLeftY and runs down h pixels, drawn with
        // width 2.
        context.drawLine(x_,y_-getSizeValue().getUpperLeftY(),
                x_,y_-getSizeValue().getUpperLeftY()+h,2.0F);
    }

		/** this measure is not a constant since the height of a bean glyph can be modified */
	   protected  final MeasureInterface getHeight() {
	  		  return _height;
	    }

  		/**
		 * Retuns the current height (in Pixel) of this bar.
		 */
		protected final int getHeightInPixel(){
						return _height.getValueInPixel() ;
		}
		/** Retrieve the sizes of this glyph. */
		public final Dimension getSizeValue() { return _size; }

		/** Returns the with this glyph should have (width is deducted from height). */
		public final int getWidthInPixel(){
                  int h = getHeightInPixel();
                  float w;
                  // Width grows with height up to 180 pixels: h=100 gives 1+5=6, h=180 gives 10;
                  // above that it stays at 10.
                  if (h<=180) {
                     w = (float) 1. + (float) (0.05*h);
                  }
                  else {
                     w = 10;
                  }
		  // The float is truncated, so h=30 gives 2.5 and then 2.
		  return (int) w;
                }

		/** Binds the height measure to the given font metric. */
		protected final void preFormat2D(ContextInterface context,FontMetricInterface fontMetric){
		    // The measure must be bound to a font metric before getValueInPixel can give a pixel
		    // value.
		    _height.setFontMetric(context, fontMetric);
		}


    /**
     * Modifies the size of this Glyph and updates the modifications
     * of that model.
     * @param newSize new value for the size.
     * @param context used to create the modification.
     */
    public final void resetSize(final Dimension newSize,
                                final ContextInterface context) {
        // Check whether the modification should be updated.
        if ((_size != null) && ! _size.sameShape(newSize)) {
            // Modification model, lazily created.
            ModificationInterface modif = getModification();

            // If not yet created, set it.
            if (!modif.isModified()) {
                // A new modification is fetched from the context when the current one is not
                // marked modified.
                modif = context.newModification();
                setModification(modif);
            }

            // Register the previous size.
            modif.setSize(getSizeValue());
        }
        _size = newSize;
    }

    /**
     * Changes the vertical height of this <code>Bracket</code>.
     * @param newHeightInPixel the new height, in pixels.
     */
    public final void setHeightInPixel(final int newHeightInPixel) {
    	// The height is replaced by a pixel measure, so the earlier font-relative unit is lost.
    	_height = new Measure(newHeightInPixel,UnitInterface.PIXEL);
    }


    /** Set the size, only for this. */
    public final void setSize(final Dimension newSize) {
        _size = newSize;
    }





}
