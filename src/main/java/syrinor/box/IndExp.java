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
* Inductively defined Box. <br>
* Add a left inductive definition of a Box.
* It's formed by a first operand on left, a second operand 
* (superscript) to the right of the first operand, and a third
* operand (subscript) below the second one.
*
* The internal state of the IndExp Glyph corresponds to:
* <ul> 
* <li> a first son (the left inductive expression)
* <li> a second son (the superscript)
* <li> a third son (the subscript)
* </ul>
*/
public class IndExp extends Combinator {

    /**
     * Version identifier.
     */
    public static final String VERSION_ID = 
	"@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/IndExp.java,v $ $revision$ $Date: 2001/03/23 14:58:13 $ Copyright 1998 Example Lab.";

    //private
    //left inductive expression.
    private GlyphInterface _theFirstSon;
    //superscript.
    private GlyphInterface _theSecondSon;
    //subscript.
    private GlyphInterface _theThirdSon;

    /**
     * Decalage of a son: its exit point on x-axis added to the
     * decalage of the father, or the decalage of the father if the son is empty.
     * @param son a glyph of the IndExp.
     * @param decalage the decalage of father.
     * @return the value of the decalage.
     */
    public final int computeDecalage2D(GlyphInterface son, DecalageInterface decalage) {
	Dimension sonSize = son.getSize();
	// empty boxes
	if (sonSize.isEmpty()) {
	    // An empty son leaves the decalage unchanged.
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
     * <li> compute the estimated size of the three sons.
     * <li> compute the position of the first son.
     * <li> place the superscript to the right of the first son.
     * <li> place the subscript below the superscript.
     * <li> compute the size of this <code>Combinator</code>
     * </ul>
     */
    protected final Dimension computeSize(ContextInterface context, StrategyImproveSizeEstimation improveSize, StrategySetOrigin setOrigin, StrategyComputeSizeTill computeSizeTill) {

	Point sonPos = context.newPoint();
	Point sonOrig = context.newPoint();
	Size mySize = new Size();

	//size of base 
	Dimension sonSize1 = computeSizeTill.getExactOrEstimatedSize(_theFirstSon, /*glyphNo*/ 0);
	//size of superscript
	Dimension sonSize2 = computeSizeTill.getExactOrEstimatedSize(_theSecondSon, /*glyphNo*/ 1);
	//size of subscript
	Dimension sonSize3 = computeSizeTill.getExactOrEstimatedSize(_theThirdSon, /*glyphNo*/ 2);

	//compute position of base and superscript
	//relative position
	PositionToFather ptf = context.newPositionToFather();
	PositionToBrother ptb = null;
	
	// Position of first operand (the base).
	computeSizeTill.setFormatStatus(_theFirstSon, /*glyphId*/ 0);
	ptf.movePointToPosition(sonPos, sonOrig);

	ptb = context.newPositionToBrother(ptf);	 
	setOrigin.doAlgorithm(_theFirstSon, sonPos.getX(), sonPos.getY());
	mySize.growToIncludeSizeAt(sonSize1, sonPos);

	//up the superscript if possible.
	ptb.setDx(sonSize1.getBottomRightX());
	// The shift raises the superscript only when its upper left Y exceeds half the first son's
	// height; it is never negative. With a height of 20 and an upper left Y of 14, shift = max(0,
	// -10 + 14) = 4. The halving truncates toward zero, so a height of 21 also gives -10.
	int shift = Math.max(0, -sonSize1.getHeight()/2 + sonSize2.getUpperLeftY());
	// With a bottom right Y of 10 and a shift of 4, Dy is 14.
	ptb.setDy(sonSize1.getBottomRightY() + shift);
	ptb.movePointToPosition(sonPos);
	// Origin and size must be taken before line 429 moves sonPos again for the subscript.
	setOrigin.doAlgorithm(_theSecondSon, sonPos.getX(), sonPos.getY());
	computeSizeTill.setFormatStatus(_theSecondSon, /*glyphNo*/ 1);
	mySize.growToIncludeSizeAt(sonSize2, sonPos);	

	//down the subscript if possible.
	ptb.setDx(0);
	// The shift is subtracted again so the subscript does not inherit the superscript's raise. A
	// second amount, taken from the subscript's bottom right Y against half the first son's
	// height, is also subtracted. With an upper left Y of 8, a shift of 4, a subscript bottom
	// right Y of 13 and a height of 20: Dy = -8 - 4 - max(0, 3) = -15.
	ptb.setDy(-sonSize1.getUpperLeftY() - shift - Math.max(0, -sonSize1.getHeight()/2 + sonSize3.getBottomRightY()));
	ptb.movePointToPosition(sonPos);
	setOrigin.doAlgorithm(_theThirdSon, sonPos.getX(), sonPos.getY());
	computeSizeTill.setFormatStatus(_theThirdSon, /*glyphNo*/ 2);
	mySize.growToIncludeSizeAt(sonSize3, sonPos);

	// The exit X is the first son's bottom right X plus the wider of superscript and subscript. 30
	// + max(12, 9) = 42.
	mySize.setExitPointX(sonSize1.getBottomRightX() + Math.max(sonSize2.getWidth(), sonSize3.getWidth()));
	// The exit Y comes from the first son only, so following content stays on its line.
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
     * The three sons of the <code>Combinator</code> are stored.
     */
    public final GlyphInterface getChild(int pos) {

	// A null son at a valid position is reported like an invalid one, and null is returned.
	if ((pos == 0) && (_theFirstSon != null)) {
	    return _theFirstSon;
	} else if ((pos == 1) && (_theSecondSon != null)) {
	    return _theSecondSon;
	} else if ((pos == 2) && (_theThirdSon != null)) {
	    return _theThirdSon;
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
    protected String getName() { return "IndExp"; }
      
    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * The first son correspond the left inductive expression of Ind
     * <br>I.e. _theFirstSon = Ind(pos = 0)</br>, the second son 
     * correspond the superscript of Ind <br>I.e. 
     * _theSecondSon= Ind(pos = 1)</br>, and the third son correspond 
     * to the subscript of Ind <br>I.e. _theThirdSon =
     * Ind(pos = 2)</br>
     * <br/>Only Ind(pos = 0),Ind(pos = 1) and Ind(pos = 2) can be inserted.
     * Other value of pos are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void insertChild(int pos, GlyphInterface son) {

	// super runs before the position check, even for an invalid pos.
	super.insertChild(pos,son);
	if (pos == 0) { _theFirstSon = son;
	} else if (pos == 1) { _theSecondSon = son;
	} else if (pos == 2) { _theThirdSon = son;
	} else { report(new GlyphOutOfBoundError(this, pos)); }
    } 

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * Return the number of sons.
     */
    public final int numberOfChildren() {
	// This assumes sons are filled in order: a third son without a second son counts as 1.
	if (_theFirstSon == null) {
	    return 0;
	} else if (_theSecondSon == null) {
	    return 1;
	} else if (_theThirdSon == null) {
	    return 2;
	} else {
	    return 3;
	}
    }

    /**
     * Do nothing.
     */
    protected final void preFormat2D(ContextInterface context, FontMetricInterface fontMetric) { }

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * Remove a son of the <code>Combinator</code>.
     * Only son of stored number Ind(pos = 0),Ind(pos = 1) and Ind(pos = 2) 
     * can be removed.
     * others are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void removeChild(int pos) {

	super.removeChild(pos);
	// Removing an empty position is reported.
	if ((pos == 0) && (_theFirstSon != null)) {
	    _theFirstSon = null;
	} else if ((pos == 1) && (_theSecondSon != null)) {
	    _theSecondSon = null;
	} else if ((pos == 2) && (_theThirdSon != null)) {
	    _theThirdSon = null;
	} else { report(new GlyphOutOfBoundError(this, pos)); }
    }

    /**
     * Implement the method declared in <code>GlyphInterface</code>.
     * The first son correspond the left inductive expression of Ind
     * <br>I.e. _theFirstSon = Ind(pos = 0)</br>, the second son 
     * correspond the superscript of Ind <br>I.e. 
     * _theSecondSon= Ind(pos = 1)</br>, and the third son correspond 
     * to the subscript of Ind <br>I.e. _theThirdSon = Ind(pos = 2)</br>
     * <br/>Only Ind(pos = 0),Ind(pos = 1) and Ind(pos = 2) can be replaced.
     * Other value of pos are rejected.
     *
     * Ind does not have to update the "modified" field, however sonModified
     * needs to be redefined.
     */
    public final void replaceChild(int pos, GlyphInterface son) {

	super.replaceChild(pos, son);
	if (pos == 0) { _theFirstSon = son;
	} else if (pos == 1) { _theSecondSon = son;
	} else if (pos == 2) { _theThirdSon = son;
	} else { report(new GlyphOutOfBoundError(this, pos)); }
    }

    /**
     * The IndExp Glyph implement this method to fix
     * the "modified" field. The lowest modified son rank is recorded,
     * and on KILL the son is marked clean.
     * @param son Son concerned by the update.
     * @param status REPLACE or KILL. 
     */
    protected boolean sonModified(GlyphInterface son, SonModificationStatus status, 
			       ContextInterface context) {

	// The lowest modified rank is kept across calls. Ranks 2 and then 1 leave 1.
	int pos = indexOf(son);
	// Child destroyed or locally emulated
	boolean clean = (status == SonModificationStatus.KILL); 
	ModificationInterface myModification = getModification();

	if (myModification.isSonModified()) {
	    // Modification type of Son already saved.
	    int sonRank = myModification.getSonModifiedRank();
	    // -2 marks a rank that was never set and must not enter the minimum.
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
		// A new SON modification is created only when none is pending; otherwise the existing one
		// is reused.
		myModification = context.newModification(ModificationStatus.SON);
		setModification(myModification);
	    }
	    // Keep the first son modified.
	    myModification.setSonModifiedRank(pos);
	}
	// KILL sets the clean flag and REPLACE leaves it unchanged.
	if (clean) { myModification.setSonClean(true); }
	return true;
    }

    /**
     * Print the content of the IndExp object.
     */
    public final String toString() {

	StringBuffer sb = new StringBuffer("IndExp<");
	sb.append(super.toString()).append(">");
	return sb.toString();
    }
}
