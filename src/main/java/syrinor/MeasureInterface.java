package syrinor;

import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
 * A length given as a value in a unit. A measure in a font-relative unit must be bound to a font
 * metric before getValueInPixel gives a pixel value.
 */
public interface MeasureInterface
    extends Cloneable
{
    /**
     * The value in the unit of the measure.
     */
    int getValue();

    /**
     * The value in pixels for the font metric given last to setFontMetric.
     */
    int getValueInPixel();

    /**
     * One of the three UnitInterface constants, compared by identity.
     */
    UnitInterface getUnit();

    /**
     * Binds the measure to a font metric; the pixel value follows from it.
     */
    void setFontMetric(ContextInterface aContext, FontMetricInterface aFontMetric);

    /**
     * Redeclared public so a measure can be copied through the interface; Object.clone is
     * protected.
     */
    Object clone();
}
