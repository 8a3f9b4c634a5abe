package syrinor;

/**
 * Unit of a {@link MeasureInterface}. The three constants are the only units: pixels, tenths of a
 * text blank and tenths of a text line. The last two depend on the font the measure is bound to.
 */
public interface UnitInterface
{
    /**
     * Screen pixels; the value needs no font.
     */
    UnitInterface PIXEL = new Unit("Pixel");

    /**
     * Tenths of the width of a blank in the current font, the default unit.
     */
    UnitInterface BLANK_TENTH = new Unit("BlankTenth");

    /**
     * Tenths of the height of a line in the current font.
     */
    UnitInterface LINE_TENTH = new Unit("LineTenth");

    /**
     * The name written as the XML <CODE>Unit</CODE> attribute.
     */
    String getName();
}
