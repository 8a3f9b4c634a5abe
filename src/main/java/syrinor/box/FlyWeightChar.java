/*
 * Shared atom for a single character. Its width comes from the font metric's charWidth, and it is
 * drawn with drawChar plus an optional underline. The registry is a context array indexed by the
 * character's code, where each slot holds a Hashtable from font key to the instance for that font.
 */
package syrinor.box;

import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

import java.util.Hashtable;

public class FlyWeightChar
	extends FlyWeightAtom
{

	public static final String VERSION_ID = "@(#) $Source: /net/repohost.example/CVSROOT/syrinor/java/box/FlyWeightChar.java,v $ $revision$ $Date: 2001/03/23 14:58:12 $ Copyright 1998 Example Research Institute.";
	
	/**
	 * The character's code is also the index into the context's registry array.
	 */
	char _char;
	
	public FlyWeightChar (char c)
	{
		this(c,null);
	}
	
	protected FlyWeightChar (char c, FontMetricInterface fmi)
	{
		super(fmi);
		_char = c;
	}
	
	public final int computeWidth (FontMetricInterface fm)
	{
		return fm.charWidth(_char);
	}
	
	public void draw2DClean (GlyphInterface gy, ContextInterface aContext, Transformer t)
	{
		int sonox = gy.getOriginX();
		int sonoy = gy.getOriginY ();
		// When the context's font is underlined, a line is drawn 2 pixels below the transformed
		// baseline, spanning from the glyph's upper-left X to its bottom-right X.
		if (aContext.getFont().isUnderlined()) {
			Dimension sonsize = gy.getSizeValue();
			int underlineY = t.applyToY(sonoy) + 2;
			aContext.drawLine(t.applyToX(sonox) + sonsize.getUpperLeftX(), underlineY,
                    t.applyToX(sonox) + sonsize.getBottomRightX(), underlineY);
		}
		aContext.drawChar(_char,t.applyToX(sonox),t.applyToY(sonoy));	
	}
	
	public final String getText ()
	{
		return new Character(_char).toString();
	}
	
	protected final void insertInRegistry (ContextInterface aContext)
	{
		Hashtable aHashTableArray[] = aContext.getFlyWeightRegistryForChar();
		Hashtable aHashTable = aHashTableArray[_char];
		if (aHashTable == null) {
			// A small table per character, created only when the first font for that character is
			// registered.
			aHashTable = new Hashtable(5,0.25f);
			aHashTableArray[_char] = aHashTable;
		}
		aHashTable.put(getFontMetric().getFont().getKey(),this);
	}	
	
	protected final void removeFromRegistry (ContextInterface aContext)
	{
		Hashtable aHashTableArray[] = aContext.getFlyWeightRegistryForChar();
		Hashtable aHashTable = aHashTableArray[_char];
		aHashTable.remove(getFontMetric().getFont().getKey());
		// An emptied table is dropped, so the array slot returns to null.
		if (aHashTable.isEmpty()) aHashTableArray[_char] = null;
	}
	
	/**
	 * There are three cases. An instance without a metric takes fmi and then gives way to the
	 * registered instance for this character and font, or to a new one built through Atom.PATCH.
	 * An instance with a different metric first releases its own reference and then performs the
	 * same lookup. An instance with the same metric just counts one more user.
	 */
	protected final FlyWeightAtomInterface updateRegistry (ContextInterface fc, FontMetricInterface fmi)
	{
		FlyWeightChar history = this;
		if (history.getFontMetric() == null) {			
			history.setFontMetric(fmi);
			char thechar = history._char;
			history  = null;
			Hashtable aHashTableArray[] = fc.getFlyWeightRegistryForChar();
			Hashtable aHashTable = aHashTableArray[thechar];
			if (aHashTable != null) 
				history = (FlyWeightChar) aHashTable.get(fmi.getFont().getKey());
			if (history == null) 
				history = Atom.PATCH.newFlyWeightChar(thechar,fmi);
			history.incrReferenceCounter(fc);
		} else if (! history.getFontMetric().equals(fmi)) {
			char thechar = history._char;
			history.decrReferenceCounter(fc);
			history = null;
			Hashtable aHashTableArray[] = fc.getFlyWeightRegistryForChar();
			Hashtable aHashTable = aHashTableArray[thechar];
			if (aHashTable != null) 
				history = (FlyWeightChar) aHashTable.get(fmi.getFont().getKey());
			if (history == null) 
					history = Atom.PATCH.newFlyWeightChar(thechar,fmi);
			history.incrReferenceCounter(fc);
		} else {
			history.incrCounter();
		}
		return history;
	}
	
}
