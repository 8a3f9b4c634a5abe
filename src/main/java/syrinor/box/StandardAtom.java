/*
 * Builds the character, keyword and string flyweights by calling their constructors directly.
 * Every call returns a new object, and the font metric, when given, goes to the constructor along
 * with the text.
 */
package syrinor.box;

import syrinor.resource.FontMetricInterface;

/**
 * Factory of the flyweights as they are: they draw their text with the
 * character primitives of the context.
 */
class StandardAtom extends Atom {

StandardAtom() {
    super();
}
/**
 * Each kind of flyweight has two factories: one takes only the text, the other also takes a font
 * metric.
 */
FlyWeightChar newFlyWeightChar(char character) {
    return new FlyWeightChar(character);
}
FlyWeightChar newFlyWeightChar(char character,
                               FontMetricInterface fontMetric) {
    return new FlyWeightChar(character, fontMetric);
}
FlyWeightKeyWord newFlyWeightKeyWord(String string) {
    return new FlyWeightKeyWord(string);
}
FlyWeightKeyWord newFlyWeightKeyWord(String string,
                                     FontMetricInterface fontMetric) {
    return new FlyWeightKeyWord(string, fontMetric);
}
FlyWeightString newFlyWeightString(String string) {
    return new FlyWeightString(string);
}
FlyWeightString newFlyWeightString(String string,
                                   FontMetricInterface fontMetric) {
    return new FlyWeightString(string, fontMetric);
}
}
