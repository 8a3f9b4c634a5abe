package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.io.Utility;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.StyleDefered;
import syrinor.resource.StyleInitializer;
import syrinor.resource.StyleInterface;
import syrinor.resource.StyleOwnerInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * Atom of a word drawn in a named style: its font, color and background.
 * The word is held by a flyweight shared by all the keywords of the same
 * text and font.
 */
class KeyWord extends SizedAtom implements StyleOwnerInterface {

private FlyWeightKeyWord _flyWeight;
/** Deferred until first used, then the style of the facade (see setStyle). */
private StyleInterface _style;

KeyWord(final String text, final String styleName) {
    this(text, styleName, 0);
}
/**
 * @param type the type of atom (see getTypeTarget).
 */
KeyWord(final String text, final String styleName, final int type) {
    super(type);
    // The factory in Atom.PATCH picks the flyweight class for the platform; LinuxPatchAtom leaves
    // keywords to the inherited factory.
    _flyWeight = Atom.PATCH.newFlyWeightKeyWord(text);
    // Only the name is used now; the style is looked up on first use, and its initializer then
    // replaces this deferred style through setStyle.
    _style = new StyleDefered(styleName, new StyleInitializer(this));
}
/**
 * A new keyword of the same text, style and type.
 */
public Object clone() throws CloneNotSupportedException {
    // Only the style name is carried over, so the copy looks up its own style and asks the factory
    // for its own flyweight.
    return new KeyWord(getText(), _style.getName(), getType());
}
protected final void draw2DClean(ContextInterface context,
                                 Transformer transformer,
                                 Rectangle zone,
                                 Rectangle estimateZone) {
    // The flyweight is shared, so this keyword is passed for the place to draw at.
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
 * The flyweight in the font of the style, whatever the font of the context; in the font in
 * force when the style has none.
 */
protected final Dimension formatFlyWeight(ContextInterface context,
                                          FontMetricInterface fontMetric,
                                          DistanceInterface distance) {
    // format2D may hand back another flyweight, so the field takes its result before the size is
    // read from it.
    _flyWeight = _flyWeight.format2D(context, (_style.getFont() == null) ? fontMetric
                                     : context.getFontMetric(_style.getFont()), distance);
    return _flyWeight.getSize();
}
StyleInterface getStyle() {
    return _style;
}
protected final String getText() {
    return _flyWeight.getText();
}
/**
 * Called by the initializer of the deferred style with the style it found.
 */
public final void setStyle(StyleInterface style) {
    _style = style;
}
/**
 * The name of the style, which the Atom element reads back.
 */
protected void writeIntrinsicState(Writer writer) throws IOException {
    super.writeIntrinsicState(writer);
    writer.write(" Style=\"");
    Utility.writeStringAsXmlValue(writer, _style.getName());
    writer.write('"');
}
}
