package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;

/**
 * Atom of a character or a string, drawn in the font of its context. The
 * text is held by a flyweight shared by all the atoms of the same text and
 * font.
 */
class SharedAtom extends SizedAtom {

private FlyWeightAtomInterface _flyWeight;

SharedAtom(final char character) {
    this(character, 0);
}
/**
 * @param type the type of atom (see getTypeTarget).
 */
SharedAtom(final char character, final int type) {
    super(type);
    // The flyweight comes from the factory in Atom.PATCH, so the flyweight class is chosen there.
    _flyWeight = Atom.PATCH.newFlyWeightChar(character);
}
SharedAtom(final String string) {
    this(string, 0);
}
SharedAtom(final String string, final int type) {
    super(type);
    _flyWeight = Atom.PATCH.newFlyWeightString(string);
}
/**
 * A new atom of the same text and type.
 */
public Object clone() throws CloneNotSupportedException {
    // The clone is rebuilt from text and type, so it gets a fresh flyweight from the factory and
    // no size until it is formatted.
    return new SharedAtom(getText(), getType());
}
protected final void draw2DClean(ContextInterface context,
                                 Transformer transformer,
                                 Rectangle zone,
                                 Rectangle estimateZone) {
    _flyWeight.draw2DClean(this, context, transformer);
}
protected final void draw2DClean(ContextInterface context,
                                 Transformer transformer,
                                 SelectionPathInterface selectionPath,
                                 Rectangle zone,
                                 Rectangle estimateZone) {
    _flyWeight.draw2DClean(this, context, transformer, selectionPath);
}
/**
 * The flyweight in the font of the context.
 */
protected final Dimension formatFlyWeight(ContextInterface context,
                                          FontMetricInterface fontMetric,
                                          DistanceInterface distance) {
    // format2D may answer another flyweight for this font, so the field is replaced and later
    // draws use it.
    _flyWeight = _flyWeight.format2D(context, fontMetric, distance);
    return _flyWeight.getSize();
}
protected final String getText() {
    return _flyWeight.getText();
}
}
