package syrinor.box;

import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
 * Factory of flyweights for the platforms where drawing bytes or character
 * arrays fails (linux, solaris): the text of characters and strings is drawn
 * with drawString. Keywords keep the standard drawing, which applies their style.
 */
final class LinuxPatchAtom extends StandardAtom {

LinuxPatchAtom() {
    super();
}
/**
 * Only the factories of characters and strings are replaced; keywords get the inherited one.
 */
FlyWeightChar newFlyWeightChar(char character) {
    return new PatchedChar(character, null);
}
FlyWeightChar newFlyWeightChar(char character,
                               FontMetricInterface fontMetric) {
    return new PatchedChar(character, fontMetric);
}
FlyWeightString newFlyWeightString(String string) {
    return new PatchedString(string, null);
}
FlyWeightString newFlyWeightString(String string,
                                   FontMetricInterface fontMetric) {
    return new PatchedString(string, fontMetric);
}

/**
 * Draws the text of a flyweight at the origin of its glyph, underlined when the font is, as the
 * flyweights do, but with drawString.
 */
static void drawText(final String text, final GlyphInterface glyph,
                     final ContextInterface context, final Transformer transformer) {
    int x = transformer.applyToX(glyph.getOriginX());
    int y = transformer.applyToY(glyph.getOriginY());
    if (context.getFont().isUnderlined()) {
        Dimension size = glyph.getSizeValue();
        // Two pixels below the baseline, across the size's horizontal extent: an origin x of 100
        // with an extent from -1 to 30 draws from 99 to 130.
        context.drawLine(x + size.getUpperLeftX(), y + 2, x + size.getBottomRightX(), y + 2);
    }
    // drawString places the text with its baseline at y, the glyph's origin.
    context.drawString(text, x, y);
}

private static final class PatchedChar extends FlyWeightChar {
    PatchedChar(char character, FontMetricInterface fontMetric) {
        super(character, fontMetric);
    }
    /**
     * Only drawing is overridden; everything else is inherited from FlyWeightChar.
     */
    public void draw2DClean(GlyphInterface glyph, ContextInterface context, Transformer transformer) {
        drawText(getText(), glyph, context, transformer);
    }
}

private static final class PatchedString extends FlyWeightString {
    PatchedString(String string, FontMetricInterface fontMetric) {
        super(string, fontMetric);
    }
    /**
     * Only drawing is overridden; everything else is inherited from FlyWeightString.
     */
    public void draw2DClean(GlyphInterface glyph, ContextInterface context, Transformer transformer) {
        drawText(getText(), glyph, context, transformer);
    }
}
}
