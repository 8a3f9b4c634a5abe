/*
 * Contract for shared atoms that carry a per-font size and draw themselves for a given glyph.
 * format2D maps a font metric to the instance to use, which in FlyWeightAtom may be a different
 * instance than the receiver. In that class getSize and getSizeValue return the same field.
 */
package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;

public interface FlyWeightAtomInterface
{

	public static final String VERSION_ID = "@(#) $Source: /net/repohost.example/CVSROOT/syrinor/java/box/FlyWeightAtomInterface.java,v $ $revision$ $Date: 2001/03/23 14:58:12 $ Copyright 1998 Example Research Institute.";

	public abstract int computeWidth (FontMetricInterface fm);
	
	public abstract void dispose ();
	
	public abstract void draw2DClean (GlyphInterface gy, ContextInterface aContext, Transformer t);
	
	public abstract void draw2DClean (GlyphInterface gy, ContextInterface aContext, Transformer t, SelectionPathInterface context);

	public abstract FlyWeightAtomInterface format2D (ContextInterface fc, FontMetricInterface fmi, DistanceInterface unused);

	public abstract FontMetricInterface getFontMetric ();
	
	public abstract Dimension getSize ();
	
	public abstract Dimension getSizeValue ();
	
	public abstract String getText ();
		
	public abstract void setFontMetric (FontMetricInterface aFontMetric);
	
	public abstract void setSize (Dimension theSize);
	
}
