/*
 * Draws a left parenthesis at the glyph's transformed origin, with its top at the origin minus the
 * size's upper-left y. Heights above 50 use the composite drawing call anchored at x plus the
 * width, and smaller heights use the simple call at x.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/**
 * This class is the left parenthese.
 */

final  class ParentheseLeft  extends Parenthese {

    public ParentheseLeft(int height){
	super(height);
    }

    /** Draws the bracket. */
    //======================
    //  "BracketInterface" 
    //======================
    
    public void drawBracket(ContextInterface context, 
			    Transformer transform,
			    Rectangle clip) {
	int x = transform.applyToX(getOriginX());
	int y = transform.applyToY(getOriginY());
	// The size is null until setSize or resetSize has run, so layout must come before drawing.
	int hauteur = getSizeValue().getHeight();
	int largeur = getSizeValue().getWidth();
	if (hauteur > 50) {
	    context.drawCompositeLeftParenthese(x + largeur, 
				   y - getSizeValue().getUpperLeftY(),
				   largeur, hauteur);    
	} else {
	    context.drawLeftParenthese(x, 
				   y - getSizeValue().getUpperLeftY(),
				   largeur, hauteur);
	}
    }
}
