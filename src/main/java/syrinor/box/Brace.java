package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.format.ModificationInterface;
import syrinor.geometry.Dimension;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/** To draw brace. */
/*package*/ abstract class Brace extends BracketAbstract {
  
  //______________________________________________________________
  //
  // Members
  //______________________________________________________________

  /** The height of the brace. */
  private MeasureInterface _height; 

  private Dimension _size;

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted Brace built-in. */
  public Brace(int height) {
    // The int height is taken in tenths of the blank width, so 10 stands for one blank.
    this(new Measure(height, UnitInterface.BLANK_TENTH));
  }

  /** Prepare the greted Brace built-in. */
  public Brace(MeasureInterface height) {
    // The size stays null until resetSize or setSize is called, and the draw methods read it
    // without a null check.
    _height= height;
    _size= null;
  }
  
  //______________________________________________________________
  //
  // Accesors
  //______________________________________________________________

  /** Answer <code>_height</code>. */
  protected final MeasureInterface getHeight() {
    return _height; 
  }

  /** Answer <code>_height</code>. */
  protected final int getHeightInPixel() {
    // The pixel value depends on the font metric that preFormat2D installs, so call this only
    // after preformatting.
    return _height.getValueInPixel(); 
  }

  /** Answer <code>_size</code>. */
  public final Dimension getSizeValue() {
    return _size;
  }
  
  /** Answer the width in pixels, scaled by steps of the height. */
  public final int getWidthInPixel() {
    // The width grows in steps with the height and is never more than 10 pixels. A height of 50
    // gives ratio 0.8, so the width is 8. A height under 12 gives ratio 0.1, so the width is 1.
    float ratio=0;
    int height= getHeightInPixel();
    if (height>80) {
      ratio=1;
    } else
      if (height>=40) {
        ratio=0.8f;
      } else
        if (height>=32) {
          ratio=0.6f;
        } else
          if (height>=20) {
            ratio=0.4f;
          } else
            if (height>=16) {
              ratio=0.3f;
            } else
              if (height>=12) {
                ratio=0.2f;
              } else {
                ratio=0.1f;
              }

    // The int cast truncates, so 10 times 0.3f gives 2 rather than 3, because 0.3f is slightly
    // under 0.3.
    return (int)(10f * ratio);
  }

  //______________________________________________________________
  //
  // Layout-computing methods
  //______________________________________________________________
  
  /**
   * Compute the height in pixels of its characters.
   * @param context the graphical environment arguments.  */
  protected final void preFormat2D(final ContextInterface context,
                                   final FontMetricInterface fontMetric) {
    // This binds the height measure to the current font, so its pixel value follows the context
    // and font in use.
    this._height.setFontMetric(context, fontMetric); 
  }

  /**
   * Set the size of the glyph.
   * @param size the size value used for comparison with the current <code>_size</code> value.
   * @param context the current graphical environment context.  */
  public final void resetSize(Dimension size, final ContextInterface context) {
    // A change is recorded only when a previous size exists and its shape differs. The first size
    // and same-shape sizes are stored without marking a modification.
    if ((this._size!=null)&&(!this._size.sameShape(size))) {
      ModificationInterface modification = getModification();
      // An existing modification is reused, so several size changes before the next update share
      // one modification record.
      if (!modification.isModified()) {
        modification= context.newModification();
        setModification(modification);
      }
      // The old size is recorded here, which is why this runs before the assignment below replaces
      // it.
      modification.setSize(getSizeValue());
    }

    this._size= size;
  }

  //______________________________________________________________
  //
  // Size-modifying methods
  //______________________________________________________________
  
  /** Set the value to <code>_height</code>. */
  public final void setHeightInPixel(int height) {
    // Replacing the measure with one in pixel units drops any font-relative scaling, so later font
    // changes no longer affect the height.
    this._height= new Measure(height, UnitInterface.PIXEL); 
  }

  /** Set the value to <code>_size</code>. */
  public final void setSize(Dimension size) {
    this._size= size;
  }
}
