/*
 * Base class for shared atom data tied to one font metric: a size, the metric, and a reference
 * count that drives a registry kept in the context. format2D returns this instance when the metric
 * is unchanged. Otherwise it asks the subclass's updateRegistry for the instance shared under the
 * new metric, then computes that instance's size once from the ascent, the width and the descent.
 * Subclasses define the registry lookup and insertion, as well as width and drawing.
 */
package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

public abstract class FlyWeightAtom
	implements FlyWeightAtomInterface
{	
	public static final String VERSION_ID = "@(#) $Source: /net/repohost.example/CVSROOT/syrinor/java/box/FlyWeightAtom.java,v $ $revision$ $Date: 2001/03/23 14:58:12 $ Copyright 1998 Example Research Institute.";
	
	/**
	* Size of the flyweight (ascent, width, descent).
	*/
	private Dimension _size = null;
	/**
	 * Number of users of this shared instance. When it rises from 0 to 1 the instance is
	 * registered, and when it falls back to 0 it is removed from the registry.
	 */
	private int _counter = 0;
	private FontMetricInterface _fontMetric;
	
	protected FlyWeightAtom ()
	{
		_fontMetric = null;
	}
	
	protected FlyWeightAtom (FontMetricInterface fm)
	{
		_fontMetric = fm;
	}

	public abstract int computeWidth (FontMetricInterface fm);
	
	protected final void decrReferenceCounter (ContextInterface aContext)
	{
		_counter--;
		if (_counter == 0) removeFromRegistry(aContext); 
	}
	
	public final void dispose () {}
	
	public abstract void draw2DClean (GlyphInterface gy, ContextInterface aContext, Transformer t);
	
	/**
	 * The highlighter may change the context before drawing. Only when it returns a memento is its
	 * after-hook run and the earlier state restored and the memento disposed.
	 */
	public final void draw2DClean (GlyphInterface gy, ContextInterface aContext, Transformer t, SelectionPathInterface context)
	{
		HighlighterInterface strategy = gy.getHighlighter(context);
		ContextMementoInterface previous = strategy.draw2DBeforeClean(gy,aContext,t,context);
		draw2DClean(gy,aContext,t);
		if (previous != null) {
			strategy.draw2DAfterClean(gy,aContext,t,context);
			aContext.setState(previous);
			aContext.disposeMemento(previous);
		}
	}
	
	public final FlyWeightAtomInterface format2D (ContextInterface fc, FontMetricInterface fmi, DistanceInterface unused)
	{
		// A non-null fmi is required here, since equals is called on it.
		if ((_fontMetric != null) && (fmi.equals(_fontMetric))) return this;
		FlyWeightAtomInterface current = updateRegistry(fc,fmi);
		current.setFontMetric(fmi);
		FontMetricInterface fm = current.getFontMetric();
		// The size is computed only for an instance that has none yet, so a shared instance keeps
		// its first computed size.
		if (current.getSize() == null) {
			current.setSize(new Dimension(fm.getAscent(),current.computeWidth(fm),fm.getDescent()));
		}
		return current;
	}
	
	public final FontMetricInterface getFontMetric ()
	{
		return _fontMetric;
	}
	
	public final Dimension getSize ()
	{
		return _size;
	}
	
	public final Dimension getSizeValue ()
	{
		return _size;
	}
		
	public abstract String getText ();
	
	/**
	 * Raises the count without touching the registry, for a user that stays on an already
	 * registered instance.
	 */
	protected final void incrCounter ()
	{
		_counter++;
	}
	
	protected final void incrReferenceCounter (ContextInterface aContext)
	{
		_counter++;
		if (_counter == 1) insertInRegistry(aContext);
	}
	
	protected abstract void insertInRegistry (ContextInterface aContext);
	
	protected abstract void removeFromRegistry (ContextInterface aContext);
		
	public final void setFontMetric (FontMetricInterface aFontMetric)
	{
		_fontMetric = aFontMetric;		
	}
	
	public final void setSize (Dimension d)
	{
		_size = d;
	}
	
	protected abstract FlyWeightAtomInterface updateRegistry (ContextInterface fc, FontMetricInterface fm);

}
