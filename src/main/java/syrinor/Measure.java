package syrinor;

import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
 * A value in a unit. Pixels are used as given; tenths of a blank and tenths of a line are turned
 * into pixels, rounded to the nearest, from the font metric the measure is bound to. Until it is
 * bound, a font-relative measure is worth 0 pixels.
 */
public class Measure
    implements MeasureInterface
{
    /**
     * The value in its own unit; it never changes after construction.
     */
    private int _value;
    private UnitInterface _unit;
    /**
     * Cached pixel value, read by getValueInPixel. It is set here for PIXEL and by setFontMetric
     * for the other units.
     */
    private int _valueInPixel;

    public Measure(int aValue, UnitInterface aUnit)
    {
	_value = aValue;
	_unit = aUnit;
	// A pixel measure is final from the start. A font-relative one reads 0 until setFontMetric
	// binds it.
	_valueInPixel = (aUnit == UnitInterface.PIXEL) ? aValue : 0;
    }

    public Object clone()
    {
	try {
	    // The copy keeps the cached pixel value and shares the unit. A clone therefore stays bound
	    // to the same metric until it is bound again.
	    return super.clone();
	}
	catch (CloneNotSupportedException e) {
	    // Cannot happen: the class is Cloneable.
	    return null;
	}
    }

    public final UnitInterface getUnit()
    {
	return _unit;
    }

    public final int getValue()
    {
	return _value;
    }

    public final int getValueInPixel()
    {
	return _valueInPixel;
    }

    /**
     * A blank tenth is a tenth of the width of ' ', a line tenth a tenth of the font height: 10
     * blank tenths with a 4 pixel blank give 4 pixels, 15 give 6.
     */
    public final void setFontMetric(ContextInterface aContext, FontMetricInterface aFontMetric)
    {
	int theUnitInPixel;
	// Pixels ignore the font; the metric and the context are not used.
	if (_unit == UnitInterface.PIXEL) {
	    return;
	}
	// Every unit other than LINE_TENTH, that is BLANK_TENTH, takes the width of a blank.
	if (_unit == UnitInterface.LINE_TENTH)
	    theUnitInPixel = aFontMetric.getHeight();
	else
	    theUnitInPixel = aFontMetric.charWidth(' ');
	// Adding 5 before dividing by 10 rounds to the nearest for non-negative values. For example, 7
	// line tenths with a 13 pixel line: (91 + 5) / 10 = 9.
	_valueInPixel = (_value * theUnitInPixel + 5) / 10;
    }

    public String toString()
    {
	return new StringBuffer("measure<").append(_value).append(' ')
	    .append(_unit.getName()).append('>').toString();
    }
}
