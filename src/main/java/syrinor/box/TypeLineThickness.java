package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;

/**
 * The kind of thickness of a fraction bar, with the thickness itself. Unlike the other
 * enumerations it is mutable: valueOf returns a new instance, owned by one fraction, which sets
 * its value as it formats. Compare kinds by getEnum.
 */
public final class TypeLineThickness
{
	private int _enum;
	private String _name;
	private MeasureInterface _valueThickness;
	
	private TypeLineThickness (int anEnum, String aName)
	{
		_enum = anEnum;
		_name = aName;
		// Null until the owning fraction sets a value.
		_valueThickness = null;
	}
	/** An explicit thickness, given by its value. */
	static final int NUMBER_ENUM = 0;
	/** Derived from the size of the font. */
	static final int AUTOMATIC_ENUM = 1;
	/** The MathML names, 1, 2 and 3 pixels. */
	static final int THIN_ENUM = 2;
	static final int MEDIUM_ENUM = 3;
	static final int THICK_ENUM = 4;
	
	public final int getEnum ()
	{
		return _enum;
	}
	
	/**
	 * The MathML linethickness value: the name, or for an explicit thickness its pixels, which
	 * the readers take back as a number.
	 */
	public String getNameXML ()
	{
		// An explicit thickness needs a value set first. With none, this throws
		// NullPointerException. Example: a 2-pixel value writes "2".
		if (_enum == NUMBER_ENUM)
			return Integer.toString(_valueThickness.getValueInPixel());
		return _name;
	}
	
	/**
	 * Null until set by the owner.
	 */
	public MeasureInterface getValueThickness ()
	{
		return _valueThickness;
	}
	
	public void setValueThickness (MeasureInterface aThickness)
	{
		_valueThickness = aThickness;
	}
	
	public void setValueThicknessInPixel (int aThickness)
	{
		// This replaces any earlier measure.
		_valueThickness = new Measure(aThickness, UnitInterface.PIXEL);
	}
	
	public final String toString ()
	{
		StringBuffer theResult = new StringBuffer("typelinethickness<");
		theResult.append(_name).append('>');
		return theResult.toString();	
	}
	
	/**
	 * A new instance for the name, matched case-insensitively: Number, Automatic, thin, medium or
	 * thick. Any other string returns null, and a null argument throws NullPointerException.
	 */
	public final static TypeLineThickness valueOf (String aName)
	{
		// Every call makes a new instance, so two fractions never share a value. Comparing two
		// instances with == is always false.
		if (aName.equalsIgnoreCase("Number")) return new TypeLineThickness(NUMBER_ENUM, "Number");
		if (aName.equalsIgnoreCase("Automatic")) return new TypeLineThickness(AUTOMATIC_ENUM, "Automatic");
		if (aName.equalsIgnoreCase("thin")) return new TypeLineThickness(THIN_ENUM, "thin");
		if (aName.equalsIgnoreCase("medium")) return new TypeLineThickness(MEDIUM_ENUM, "medium");
		if (aName.equalsIgnoreCase("thick")) return new TypeLineThickness(THICK_ENUM, "thick");
		return null;
	}
}
