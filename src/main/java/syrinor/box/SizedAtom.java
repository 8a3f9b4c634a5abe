package syrinor.box;

import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;

/**
 * An atom that keeps its own size, given by formatFlyWeight when formatted,
 * and the type of atom it was read as.
 */
abstract class SizedAtom extends AtomAbstract {

/**
 * Null until the first format or setSize.
 */
private Dimension _size = null;
/** 0 none, 1 an Atom element, 2 a MathML mi, 3 a MathML mn or mo. */
private int _type;

SizedAtom(final int type) {
    super();
    _type = type;
}
/**
 * Draws the atom if it is clean.
 * @return true when drawn.
 */
protected final boolean draw2D(ContextInterface context,
                               Transformer transformer,
                               Rectangle zone,
                               Rectangle estimateZone) {
    // An atom that is not clean draws nothing and answers false.
    if (isClean()) {
        draw2DClean(context, transformer, zone, estimateZone);
        return true;
    }
    return false;
}
/**
 * Draws the atom with the highlighter of the selection if it is clean.
 * @return true when drawn.
 */
public final boolean draw2D(ContextInterface context,
                            Transformer transformer,
                            SelectionPathInterface selectionPath,
                            Rectangle zone,
                            Rectangle estimateZone) {
    if (isClean()) {
        draw2DClean(context, transformer, selectionPath, zone, estimateZone);
        return true;
    }
    return false;
}
/**
 * Takes the flyweight for the font, and its size.
 */
public final void format2D(ContextInterface context,
                           FontMetricInterface fontMetric,
                           AlternativeInterface alternative,
                           DistanceInterface distance,
                           StrategyImproveSizeEstimation improveSizeStrategy,
                           StrategySetOrigin setOriginStrategy,
                           StrategySetSize setSizeStrategy,
                           boolean flag)
        throws StopFormattingSonsException {
    // The size goes through the strategy before checkAfter, which reads the formatted atom.
    setSizeStrategy.doAlgorithm(this, formatFlyWeight(context, fontMetric, distance));
    distance.checkAfter(this, alternative);
}
/**
 * Answers the size of the text in the font, which may be another one; an atom drawn through a
 * flyweight keeps the flyweight for that font.
 */
protected abstract Dimension formatFlyWeight(ContextInterface context,
                                             FontMetricInterface fontMetric,
                                             DistanceInterface distance);
public final Dimension getSizeValue() {
    return _size;
}
/**
 * @return the type of atom.
 */
final int getType() {
    return _type;
}
/**
 * @return the type of atom, as a String.
 */
public final String getTypeTarget() {
    // The type as a decimal String: 2 gives "2".
    return Integer.toString(_type);
}
/**
 * Sets the size, recording the old one in a modification when its shape changes.
 */
public final void resetSize(final Dimension size, final ContextInterface context) {
    // The first size, or one of the same shape, records no modification.
    if ((_size != null) && !_size.sameShape(size)) {
        ModificationInterface modification = getModification();
        if (!modification.isModified()) {
            modification = context.newModification();
            setModification(modification);
        }
        // The old size is recorded before the field is overwritten below. The other order would
        // record the new one.
        modification.setSize(getSizeValue());
    }
    _size = size;
}
public final void setSize(final Dimension size) {
    _size = size;
}
}
