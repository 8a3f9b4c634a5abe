package syrinor.box;

import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.io.Utility;

import java.io.IOException;
import java.io.Writer;

/**
 * This class implements a leaf glyph, which can only contain a string
 * of characters.
 */



public abstract class AtomAbstract extends Glyph {
    public static final String VERSION_ID = "@(#) $Source: /net/repohost/CVSROOT/syrinor/java/box/AtomAbstract.java,v $ $revision$ $Date: 2001/03/23 14:58:09 $ Copyright 1998 Example Institute.";

protected AtomAbstract() {
    super();
}

/**
 * This method selects the size estimation algorithm to use
 * for the children of this glyph.
 *      @return INACTIVE because there is no lower
 *      level, leading to another computeSize method.
 *      @param currentStrategy the algorithm regarding the parent.
 */
protected final StrategyImproveSizeEstimation chooseAlgorithm(StrategyImproveSizeEstimation currentStrategy) {
    // There is no lower level, leading to another computeSize method,
    // so inactive.
    return StrategyImproveSizeEstimation.INACTIVE;
}
/**
 * Return a clone of this glyph.
 * The Pattern "Flyweight" avoid cloning the character, who are
 * shared,here just the pointers pointing to unique character(s)
 * exemplar, are duplicated.
 */
public Object clone() throws CloneNotSupportedException {
    // The clone is built again from the text alone, so any font or style on this atom is not
    // carried over.
    return Atom.newAtom(getText());
}

/**
 * Calculates all the cost relative to an alternative (creates an
 * alternative for starting a new line at every inner line of the
 * bounding box, and compute the corresponding costs)
 * @param alternative Should be the associated alternative
 * @param boudingBox Should be the associated bounding box
 * @param matrix The Transformer to apply
 */
public final void computeCuttingCosts(final AlternativeInterface alternative,
                                      final Rectangle boudingBox,
                                      final Transformer matrix) {
    // Computation of the bounding box
    computeBoundingBox(boudingBox, matrix);
    // Computing cuttings of lines inside the bounding box.
    int first = boudingBox.getY()+1;
    // For a box of height h starting at y, first is y+1 and last is y+h-1; with y=10 and h=4 the
    // lines 11 and 12 get cost 10, line 10 gets 5 and line 13 gets 1.
    int last  = boudingBox.getY()+boudingBox.getHeight()-1;
    // Breaking at the top of the box is registered with cost 5.
    alternative.preComputeActionCostNewLine(new ActionNewLine(first-1,
												   5));//return cost
    // Breaking at the last inner line costs 1, the cheapest choice.
    alternative.preComputeActionCostNewLine(new ActionNewLine(last, 1));//cuttingCost

    // One possibility for each line.
    for (int line = first; line < last; line++) {
			// Every line strictly between first and last costs 10; with a height of 2 or less the
			// loop does nothing.
			alternative.preComputeActionCostNewLine(new ActionNewLine(line, 10));
	}
}
/**
 * @see Glyph#computeDecalage2D(Glyph, DecalageInterface)
 */
public final int computeDecalage2D(GlyphInterface prev,
                                   DecalageInterface decalage) {
	return 0;
}
/**
 *@see Glyph#computeDistance2D(DistanceInterface, DecalageInterface)
 * @param resultToolDistance TabulationMemorizer in the algorithm
 * @param decalage Decalage
 */
public final int computeDistance2D(DistanceInterface resultToolDistance,
                         DecalageInterface decalage) {
	return 0;
}
/**
 * Not used with this glyph.
 * @return 0 always because nothing to do.
 */
public final int computeInitialDecalage2D(DecalageInterface decalage) {
	return 0;
}
/**
 * @see Glyph#computeSize.
 * This method is useless there because this glyph cannot have
 * any children.
 */
protected Dimension computeSize(ContextInterface context,
        StrategyImproveSizeEstimation strategy,
        StrategySetOrigin action,
        StrategyComputeSizeTill till) {
    // An atom has no children, so this path only reports an error and returns null.
    report(new ShouldNotBeCalledError());
    return null;
}
/**
 * No implemented; The translation is performed directly on the Rectangle.
 */
protected final void doTranslate(Rectangle translation) {
    report(new ShouldNotBeCalledError());
}
/** No Implemented */
public final void doTranslatesZones(Rectangle translation, Rectangle zone,
                              int doneCount) { }
/**
 * @return the text of this atom.
 */
public String getAtomValue(){
	return getText();
}

/**
 * Compute the deepest glyph that contains given Point (x,y).
 */
public final PairGlyphPath getDeepestContains(final int x, final int y,
                                        final Rectangle bbox,
                                        final Point newOrigin,
                                        final ContextInterface context) {
    // The box is recomputed here, so bbox need not hold a valid value on entry.
    computeBoundingBox(bbox);
    if (bbox.contains(x, y)) {
        // If matches, the origin will certainly match.
        newOrigin.setLocation(x - bbox.getX(), y - bbox.getY());
        return context.newPairGlyphPath(this);
    } else {
        // Null means the point lies outside this atom.
        return null;
    }
}
/**
 * @return null, an atom has no glyph name.
 */
protected  String getName() {
	return null;
}
/** The string built for this atom. */
protected abstract String getText();
public abstract String getTypeTarget() ;

/**
 * Gets the name of the glyph in the XHTML vocbulary
 * @return the XHTML vocbulary name
 */
public String getXHTMLName(){
    return null;
}


/**
 * @see Glyph#improveSizeEstimationAndUpdateParents
 * Should not be used - ShouldNotBeCalledError is reported if it
 * is used.
 */
public final void improveSizeEstimationAndUpdateParents(ContextInterface cntxt,int parentWidth) {
    report(new ShouldNotBeCalledError());
}
/** This method should never be called. ShouldNotBeCalledError is reported.*/
protected final boolean sonModified(GlyphInterface old,
                              SonModificationStatus sonModificationMemento,
                              ContextInterface context) {
    // True is returned after the report, so a caller still gets a value.
    report(new ShouldNotBeCalledError());
    return true;
}
/**
 * @return a textual representation of this atom and its text.
 */
public final String toString() {
    // The result looks like Atom<`text':...>, with the inherited description inside.
    StringBuffer sb = new StringBuffer("Atom"+"<");
    sb.append("`").append(getText()).append("':");
    sb.append(super.toString());
    sb.append('>');
    return sb.toString();
}
/**
 * @see Glyph#tryAlternative
 * This method has no need to propagate the call
 * because this glyph cannot have any children (and thus
 * has the return the result instantly).
 */
public final void tryAlternative(AlternativeInterface alt) {
}

/**
 * Not used with this glyph.
 */
public final void tryAlternativeForDecalage(DecalageInterface decalage,
                                     AlternativeInterface alternative) {
}
/**
 * @see Glyph#tryAlternativeForDistance
 * This method has no need to propagate the call
 * because this glyph cannot have any children(and thus
 * has the return the result instantly).
 */
public final void tryAlternativeForDistance(DistanceInterface distanceTool,
		AlternativeInterface alt) {
		}

/**
 * Not used with this glyph.
 */
public final void tryAlternativeForInitial(AlternativeInterface alternative) {
}

/**
 * Not implemented, see Glyph#translates.
 */
protected final void undoTranslate(Rectangle translation) {
    report(new ShouldNotBeCalledError());
}
/** No Implemented */
public final void undoTranslateZones(Rectangle translation, Rectangle zone,
                               int doneCount) {
    report(new ShouldNotBeCalledError());
}
/**
 * Does nothing.
 * See also Glyph#update
 */
public final void update() {
}
/**
 * Does nothing.
 * See also Glyph#updateEager
 */
public final void updateEager() {
}

public void writeState(final Writer writerTo, final String prefix)
        throws IOException {
        if (prefix != null) {
            writerTo.write(prefix);
        }
        // The type codes are matched as strings: "2" writes mi, "3" writes mn, "1" writes an Atom
        // element, and "0" depends on the parent.
        // Outside MathML, mi and mn name their namespace, so they are read back as MathML.
        String theNamespace = getParent().isMathMlGlyph() ? ""
            : " xmlns=\"http://www.w3.org/1998/Math/MathML\"";
        if (getTypeTarget().equalsIgnoreCase("2")) { // MI
            writerTo.write("<mi" + theNamespace + ">");
            Utility.writeStringAsXmlValueWithSpaces(writerTo, getText());
            writerTo.write("</mi>");
        }

        else if (getTypeTarget().equalsIgnoreCase("3")) { // MN
            writerTo.write("<mn" + theNamespace + ">");
            Utility.writeStringAsXmlValueWithSpaces(writerTo, getText());
            writerTo.write("</mn>");
        }
        else {
            if (getTypeTarget().equalsIgnoreCase("1")) { // Atom
                writerTo.write("<Atom Value=\"");
                Utility.writeStringAsXmlValueWithSpaces(writerTo, getText());
                writerTo.write("\"");
                if (getParent().isMathMlGlyph()) {
                    // Inside MathML the atom names its own namespace, so it is read back as an Atom.
                    writerTo.write(" xmlns=\"http://www-sop.inria.fr/lemme/syrinor\"");
                }
                writeIntrinsicState(writerTo); // a KeyWord adds its Style
                writerTo.write("/>");
            } else {
                if (getTypeTarget().equalsIgnoreCase("0")) {
                    // Under a MathML parent, or a Context whose own parent is MathML, type "0"
                    // becomes mi; otherwise it is written as an Atom.
                    if (getParent().isMathMlGlyph()) {
                        writerTo.write("<mi>");
                        Utility.writeStringAsXmlValueWithSpaces(writerTo,
                            getText());
                        writerTo.write("</mi>");
                    } else if (getParent().getParent() != null &&
                               getParent().getName().
                               equalsIgnoreCase("Context") &&
                               (getParent().getParent()).isMathMlGlyph()) {
                        writerTo.write("<mi>");
                        Utility.writeStringAsXmlValueWithSpaces(writerTo,
                            getText());
                        writerTo.write("</mi>");
                    } else {
                        writerTo.write("<Atom Value=\"");
                        Utility.writeStringAsXmlValueWithSpaces(writerTo,
                            getText());
                        writerTo.write("\"");
                        writeIntrinsicState(writerTo);
                        writerTo.write("/>");
                    }
                }
            }

        }

        // The newline follows only when a prefix was given, so output with a null prefix stays on
        // one line.
        if (prefix != null) {
            writerTo.write("\n");
        }
    }
/**
	 * Writes the state of the atom into XHTML
	 * @param writerTo, the writer
	 * @param prefix, written before the atom, followed by a new line if not null
	 */

public void writeXHTMLState(final Writer writerTo, final String prefix)
    throws IOException {
    if (prefix != null) {
        writerTo.write(prefix);
    }
    // The same parent test as writeState chooses mo here; otherwise the text is written bare, with
    // no element around it.
    if (getParent().isMathMlGlyph()) {
        writerTo.write("<mo>");
        Utility.writeStringAsXmlValueWithSpaces(writerTo,
            getText());
        writerTo.write("</mo>");
    } else if (getParent().getParent() != null &&
               getParent().getName().
               equalsIgnoreCase("Context") &&
               (getParent().getParent()).isMathMlGlyph()) {
        writerTo.write("<mo>");
        Utility.writeStringAsXmlValueWithSpaces(writerTo,
            getText());
        writerTo.write("</mo>");
    } else {

        Utility.writeStringAsXmlValueWithSpaces(writerTo,
            getText());
    }
    if (prefix != null) {
        writerTo.write("\n");
    }
}











}
