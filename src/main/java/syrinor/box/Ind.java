package syrinor.box;

import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.ModificationStatus;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Size;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

/**
* Inductively defined box. <br>
* Add a left inductive definition of a Box.
* It's formed by a first operand on left and a second operand 
* placed to the right of the first operand.
*
* The Ind object has the following attributes:
* <ul> 
* <li> a first son (the left inductive expression)
* <li> a second son (the superscript)
* </ul>
*/
public class Ind extends Combinator {

    /**
     * Version identifier.
     */
    public static final String VERSION_ID = 
	"@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/Ind.java,v $ $revision$ $Date: 2001/03/23 14:58:13 $ Copyright 1998 Example Lab.";

    //private
    //left inductive expression.
    private GlyphInterface _theFirstSon;

    //superscript.
    private GlyphInterface _theSecondSon;

    /**
     * Decalage of a son: its exit point on x-axis added to the
     * decalage of the father, or the decalage of the father if the son is empty.
     * @param son a glyph of the Ind.
     * @param decalage the decalage of father.
     * @return the value of the decalage.
     */
    public final int computeDecalage2D(GlyphInterface son, DecalageInterface decalage) {

	Dimension sonSize = son.getSize();
	// empty boxes
	if (sonSize.isEmpty()) {
	    // An empty son adds no horizontal shift.
	    return decalage.getValue();
	} else {
	    // An exit X of 20 with a father decalage of 5 gives 25.
	    return sonSize.getExitPointX() + decalage.getValue(); 
	}
    }

    /**
     * The distance is returned unchanged.
     * @param distance a distance.
     * @param decalage the decalage of father box.
     * @return a decalage.
     */
    public final int computeDistance2D(DistanceInterface distance, DecalageInterface decalage) {
	return distance.getValue();
    }

    /**
     * Initial position on y-axis.
     */
    public final int computeInitialDecalage2D(DecalageInterface decalage) {
	// Sons start at 0 whatever the father's decalage.
	return 0;
    }

    /**
     * Implementation of a primitive operation in the pattern template 
     * <code>Format</code>. <BR>
     * The procedure followed by this method is:
     * <ul>
     * <li> compute the estimated size of the first and the second son.
     * <li> compute the position of the first son.
     * <li> place the second son at the bottom right corner of the first son.
     * <li> compute the size of this <code>Combinator</code>
     * </ul>
     */
    protected final Dimension computeSize(ContextInterface context, StrategyImproveSizeEstimation improveSize, StrategySetOrigin setOrigin, StrategyComputeSizeTill computeSizeTill) {

	Point sonPos = context.newPoint();
	Point sonOrig = context.newPoint();
	Size mySize = new Size();

	//size of base 
	Dimension sonSize1 = computeSizeTill.getExactOrEstimatedSize(_theFirstSon, 0);
	//size of superscript
	Dimension sonSize2 = computeSizeTill.getExactOrEstimatedSize(_theSecondSon, 1);

	//compute position of base and superscript
	//relative position
	PositionToFather ptf = context.newPositionToFather();
	// ptb is created on line 113, which is reached on every call.
	PositionToBrother ptb = null;
	
	// Position of first operand (the base).
	computeSizeTill.setFormatStatus(_theFirstSon, /*glyphId*/ 0);
	ptf.movePointToPosition(sonPos, sonOrig);

	// The brother position is built from ptf after sonPos holds the first son's place, and both
	// later moves are offsets from there.
	ptb = context.newPositionToBrother(ptf);	 
	// Origin and size use sonPos before line 119 moves it, because the same point is reused for
	// the second son.
	setOrigin.doAlgorithm(_theFirstSon, sonPos.getX(), sonPos.getY());
	mySize.growToIncludeSizeAt(sonSize1, sonPos);

	// The second son is placed at the bottom right corner of the first son. With a first son whose
	// bottom right corner is (30, 10), the second son's origin lies 30 and 10 away from the first
	// son's origin.
	ptb.setDx(sonSize1.getBottomRightX());
	ptb.setDy(sonSize1.getBottomRightY());
	ptb.movePointToPosition(sonPos);
	setOrigin.doAlgorithm(_theSecondSon, sonPos.getX(), sonPos.getY());
	computeSizeTill.setFormatStatus(_theSecondSon, /*glyphNo*/ 1);
	mySize.growToIncludeSizeAt(sonSize2, sonPos);	

	// The exit point is the first son's bottom right X plus the second son's full width, not its
	// exit point. A bottom right X of 30 and a width of 12 give 42.
	mySize.setExitPointX(sonSize2.getWidth() + sonSize1.getBottomRightX());
	// The exit Y is taken from the first son only, so whatever follows this box lines up with the
	// first son and not with the second.
	mySize.setExitPointY(sonSize1.getExitPointY());
	
	// Dispose unnecessary objects.
	context.disposePoint(sonPos);
	context.disposePoint(sonOrig);
	context.disposePositionToFather(ptf);
	if (ptb != null) { context.disposePositionToBrother(ptb); }

	return mySize;	
    }

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * The two sons of the <code>Combinator</code> are stored.
     */
    public final GlyphInterface getChild(int pos) {

	// A null son at position 0 or 1 is reported exactly like an invalid position, and null is
	// returned after the report.
	if ((pos == 0) && (_theFirstSon != null)) {
	    return _theFirstSon;
	} else if ((pos == 1) && (_theSecondSon != null)) {
	    return _theSecondSon;
	} else {
	    report(new GlyphOutOfBoundError(this, pos));
	    return null;
	}
    }

    /**
     * Returns the name of this Glyph.
     * that is it label, and subclass will override this method.
     *
     * <BR>le nom de cette classe.
     */
    protected String getName() { return "Ind"; }
      
    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * The first son correspond the left inductive expression of Ind
     * <br>I.e. _theFirstSon = Ind(pos = 0), the second son 
     * correspond the superscript of Ind <br>I.e. 
     * _theSecondSon= Ind(pos = 1)
     * <br/>Only Ind(pos = 0) and Ind(pos = 1) can be inserted.
     * Other value of pos are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void insertChild(int pos, GlyphInterface son) {
	// super runs first for every pos, so an invalid pos reaches the superclass before it is
	// reported here.
	super.insertChild(pos,son);
	if (pos == 0) {
	    _theFirstSon = son;
	} else if (pos == 1) {
	    _theSecondSon = son;
	} else report(new GlyphOutOfBoundError(this, pos));
    }   

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * Return the number of sons.
     */
    public final int numberOfChildren() {

	// The count assumes sons are filled in order: a second son without a first son gives 0.
	if (_theFirstSon == null) {
	    return 0;
	} else if (_theSecondSon == null) {
	    return 1;
	} else {
	    return 2;
	}
    }

    /**
     * Do nothing.
     */
    protected final void preFormat2D(ContextInterface context, FontMetricInterface fontMetric) { }

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * Remove a son of the <code>Combinator</code>.
     * Only son of stored number Ind(pos = 0) 
     * or Ind(pos = 1) can be removed.
     * others are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void removeChild(int pos) {

	super.removeChild(pos);
	// Removing a position that is already empty is reported as out of bound.
	if ((pos == 0) && (_theFirstSon != null)) {
	    _theFirstSon = null;
	} else if ((pos == 1) && (_theSecondSon != null)) {
	    _theSecondSon = null;
	} else { 
	    report(new GlyphOutOfBoundError(this, pos)); 
	}
    }

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * The first son correspond the left inductive expression of Ind
     * <br> I.e. _theFirstSon = Ind(pos = 0)</br>, the second son 
     * correspond the superscript of Ind <br>I.e. 
     * _theSecondSon= Ind(pos = 1)</br> 
     * <br/>Only Ind(pos = 0) and Ind(pos = 1) can be replaced.
     * Other value of pos are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void replaceChild(int pos, GlyphInterface son) {

	super.replaceChild(pos, son);
	if (pos == 0) {
	    _theFirstSon = son;
	} else if (pos == 1) { 
	    _theSecondSon = son;
	} else { 
	    report(new GlyphOutOfBoundError(this, pos)); 
	}
    }
    
    /**
     * The Ind Glyph implement this method to fix
     * the "modified" field. The lowest modified son rank is recorded,
     * and on KILL the son is marked clean.
     * @param son Son concerned by the update.
     * @param status REPLACE or KILL. 
     */
    protected boolean sonModified(GlyphInterface son, SonModificationStatus status, 
			       ContextInterface context) {

	// Repeated calls keep the lowest modified rank. Son 1 and then son 0 modified leaves rank 0.
	int pos = indexOf(son);
	// Child destroyed or locally emulated
	boolean clean = (status == SonModificationStatus.KILL); 
	ModificationInterface myModification = getModification();

	if (myModification.isSonModified()) {
	    // Modification type of Son already saved.
	    int sonRank = myModification.getSonModifiedRank();
	    // -2 marks a rank that was never set, so it must not take part in the minimum.
	    if (sonRank == -2) {
		// Not yet instancied
		myModification.setSonModifiedRank(pos);
	    } else {
		// Record the first son modified.
		myModification.setSonModifiedRank(Math.min(pos, sonRank));
	    }
	} else {
	    // A modification is needed. Protect the modification
	    // against duplication.
	    if (!myModification.isModified()) {
		// A new SON modification is made only when none is pending; an existing one is reused and
		// gets its rank overwritten.
		myModification = context.newModification(ModificationStatus.SON);
		setModification(myModification);
	    }
	    // Keep the first son modified.
	    myModification.setSonModifiedRank(pos);
	}
	// KILL sets the clean flag; REPLACE never clears it.
	if (clean) { myModification.setSonClean(true); }
	return true;
    }

    /**
     * Print the content of the IND object.
     */
    public final String toString() {
	
	StringBuffer sb = new StringBuffer("Ind<");
	sb.append(super.toString()).append(">");
	return sb.toString();
    }
}
