package syrinor.box;

import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;

/**
 * This class is the right parenthese.
 */

final  class ParentheseRight  extends Parenthese {

    /** Creates a new <code>ParentheseRight</code> instance.  
     * @param height a <code>int</code> value
     */

    public ParentheseRight(int height){
	super(height);
    }

    /** Draws the bracket. */
    //====================
    //  BracketInterface
    //====================

    public void drawBracket(ContextInterface context,
			    Transformer transform,
			    Rectangle clip) {
	int x = transform.applyToX(getOriginX());
	int y = transform.applyToY(getOriginY());
	int hauteur = getSizeValue().getHeight();
	int largeur = getSizeValue().getWidth();
	// This mirrors the left parenthesis. The composite figure is anchored at the left edge x,
	// while the single figure is offset by the width.
	if (hauteur > 50){
	    context.drawCompositeRightParenthese(x, 
					 y - getSizeValue().getUpperLeftY(),
					 largeur, hauteur);    
	}else{
	    context.drawRightParenthese(x + largeur, 
					y - getSizeValue().getUpperLeftY(),
					largeur, hauteur);
	}
    }
}
