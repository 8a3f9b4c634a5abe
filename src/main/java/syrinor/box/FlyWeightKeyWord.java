/*
 * Shared, reference-counted rendering data for a keyword string under one font metric, working
 * much like FlyWeightAtom but standalone and drawing for a KeyWord. In the context registry, a
 * Hashtable maps each text to an inner Hashtable, which maps a font key to the instance. Drawing
 * applies the keyword style's font, colour and background to the context, fills the background,
 * underlines, draws the characters, and then restores the previous state.
 */
package syrinor.box;

import syrinor.format.DistanceInterface;
import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.StyleInterface;
import syrinor.selection.HighlighterInterface;

import java.util.Hashtable;

class FlyWeightKeyWord {
		
		public static final String VERSION_ID = "@(#) $Source: /net/repohost.example/CVSROOT/syrinor/java/box/Atom.java,v $ $revision$ $Date: 2001/05/11 08:21:35 $ Copyright 1998 Example Research Institute.";

		String _text;
		/**
		 * Stays null until the instance is inserted in the registry, so width and drawing rely on
		 * the instance having been registered first.
		 */
		private char[] _chars;
		private Dimension _size;
		private int _counter;
		private FontMetricInterface _fontMetric;
		
		public FlyWeightKeyWord (String s) {
			this(s,null);
		}
		
		public FlyWeightKeyWord (String s, FontMetricInterface fmi) {
			_text = s;
			_chars = null;
			_size = null;
			_counter = 0;
			_fontMetric = fmi;
		}
		
		/**
		 * Called by format2D only on the instance that updateRegistry returns, which by then holds
		 * a reference and therefore has its characters filled in.
		 */
		public final int computeWidth (FontMetricInterface fm) {
			return fm.charsWidth(_chars);
		}
		
		protected final void decrReferenceCounter (ContextInterface aContext) {
			_counter--;
			if (_counter == 0) removeFromRegistry(aContext); 
		}
		
		public final void dispose () {}				
	
		public void draw2DClean (KeyWord kw, ContextInterface aContext, Transformer t) {
		   StyleInterface style = kw.getStyle();
		   
		   
		   ColorInterface background = style.getBackground();
		   
		   
		   // The memento saves the context state from before the style was applied, so it can be
		   // restored at the end.
		   ContextMementoInterface previous = aContext.set(style.getFont(),style.getColor(),background);
		   
		   int x = kw.getOriginX();
           int y = kw.getOriginY();
           
           // The filled rectangle is the keyword's size box, positioned by subtracting its
           // upper-left corner from the transformed origin.
           if (background != null){
        	   final Dimension size = this.getSizeValue();
        	   aContext.fillRectangle(t.applyToX(x) - size.getUpperLeftX(), 
        	           t.applyToY(y)- size.getUpperLeftY(),
        	   			size.getWidth(), size.getHeight());	   
           }
           
           // The underline is drawn after the background fill so it is not painted over, and
           // before the characters.
           underline(kw,aContext,t); 
           
           aContext.drawChars(_chars,t.applyToX(x),t.applyToY(y));
		   		    
		   aContext.setState(previous);
		   aContext.disposeMemento(previous);
	   	}
	   
	   /**
	    * Same steps as the plain draw, with the highlighter's hooks placed between the background
	    * fill and the text.
	    */
	   public void draw2DClean (KeyWord kw, ContextInterface aContext, Transformer t, SelectionPathInterface sp) {
		   StyleInterface style = kw.getStyle();
	   		   ContextMementoInterface previous = aContext.set(style.getFont(),style.getColor(),style.getBackground());
		   
		   int x = kw.getOriginX();
		   int y = kw.getOriginY();
		   
		   if (style.getBackground() != null){ 
        	   final Dimension size = this.getSizeValue();
        	   aContext.fillRectangle(t.applyToX(x) - size.getUpperLeftX(), t.applyToY(y) - size.getUpperLeftY(),
        								size.getWidth(), size.getHeight());	   
           }
		   
		   HighlighterInterface strategy = kw.getHighlighter(sp);
		   ContextMementoInterface previous2 = strategy.draw2DBeforeClean(kw,aContext,t,sp);		
		   
		   underline(kw,aContext,t);
		   
		   aContext.drawChars(_chars,t.applyToX(x),t.applyToY(y));		   
		   // The highlighter's state is restored before the style's, undoing the changes in
		   // reverse order so the context ends up as it was before the call.
		   if (previous2 != null) {
			   strategy.draw2DAfterClean(kw,aContext,t,sp);
			   aContext.setState(previous2);
			   aContext.disposeMemento(previous2);
		   }		   
		   aContext.setState(previous);
		   aContext.disposeMemento(previous);
		} 
	   
	   /**
	    * Returns this when the metric matches. Otherwise it uses the instance shared under fmi and
	    * computes that instance's size only if it has none.
	    */
	   public final FlyWeightKeyWord format2D (ContextInterface fc, FontMetricInterface fmi, DistanceInterface unused) {
		if ((_fontMetric == null) || (! (fmi.equals(_fontMetric)))) {
		FlyWeightKeyWord current = updateRegistry(fc,fmi);
   		FontMetricInterface fm = current.getFontMetric();
   		if (current.getSize() == null) {
	   		current.setSize(new Dimension(fm.getAscent(),current.computeWidth(fm),fm.getDescent()));
   		}
		return current;
		}
		return this;
	}

		public final FontMetricInterface getFontMetric () {
		return _fontMetric;
	}

		public final Dimension getSize () {
		return _size;
	}

		public final Dimension getSizeValue () {
		return _size;
	}

		public final String getText () {return _text;}

		protected final void incrCounter () {
		_counter++;
	}

		protected final void incrReferenceCounter (ContextInterface aContext) {
		_counter++;
		if (_counter == 1) insertInRegistry(aContext);
	}

		protected final void insertInRegistry (ContextInterface aContext) {
		// The character array is built from the text when the instance is first registered.
		_chars = _text.toCharArray();
		Hashtable aHashTable = aContext.getFlyWeightRegistryForKeyWord();
		Hashtable aHashTable2 = (Hashtable) aHashTable.get(_text);
		if (aHashTable2 == null) {
			aHashTable2 = new Hashtable(5,0.25f);
			aHashTable.put(_text,aHashTable2);
		}
		aHashTable2.put(getFontMetric().getFont().getKey(),this);
	}

		protected final void removeFromRegistry (ContextInterface aContext) {
		Hashtable aHashTable = aContext.getFlyWeightRegistryForKeyWord();
		Hashtable aHashTable2 = (Hashtable) aHashTable.get(_text);
		// The inner table for this text is expected to exist, since the instance was added to it
		// on registration. An emptied inner table is removed from the outer one.
		aHashTable2.remove(getFontMetric().getFont().getKey());
		if (aHashTable2.isEmpty()) aHashTable.remove(_text);
	}

		public final void setFontMetric 	(FontMetricInterface aFontMetric) {_fontMetric = aFontMetric;}

		public final void setSize (Dimension d) {
		_size = d;
	}
		
		/**
		 * Reads the context's current font, which draw2DClean has just set from the style. The
		 * line lies 2 pixels below the transformed baseline.
		 */
		protected final void underline (KeyWord kw, ContextInterface aContext, Transformer t) {
			if (aContext.getFont().isUnderlined()){
				final Dimension size =kw.getSizeValue();
				final int x = kw.getOriginX();
				int y = kw.getOriginY();
				final int yunder = t.applyToY(y) + 2;   
	            aContext.drawLine(t.applyToX(x) + size.getUpperLeftX(), yunder,
	                    t.applyToX(x) + size.getBottomRightX() , yunder);				
			}
		}

		/**
		 * Same three cases as for characters: adopt fmi and look up the registered instance,
		 * release this instance and look up again, or simply count one more user. New instances
		 * are created through Atom.PATCH with fmi already set.
		 */
		private final FlyWeightKeyWord updateRegistry (ContextInterface fc, FontMetricInterface fmi) {
		FlyWeightKeyWord history = this;
		Hashtable aHashTable = fc.getFlyWeightRegistryForKeyWord();
		if (history.getFontMetric() == null) {			
			history.setFontMetric(fmi);
			String thekey = history._text;
			history  = null;
			Hashtable aHashTable2 = (Hashtable) aHashTable.get(thekey);
			if (aHashTable2 != null) 
				history = (FlyWeightKeyWord) aHashTable2.get(fmi.getFont().getKey());
			if (history == null) 
				history = Atom.PATCH.newFlyWeightKeyWord(thekey,fmi);
			history.incrReferenceCounter(fc);
		} else if (! history.getFontMetric().equals(fmi)) {
			String thekey = history._text;
			history.decrReferenceCounter(fc);
			history = null;
			Hashtable aHashTable2 = (Hashtable) aHashTable.get(thekey);
			if (aHashTable2 != null) 
				history = (FlyWeightKeyWord) aHashTable2.get(fmi.getFont().getKey());
			if (history == null) 
					history = Atom.PATCH.newFlyWeightKeyWord(thekey,fmi);
			history.incrReferenceCounter(fc);
		} else {
			history.incrCounter();
		}
		return history;
	}

	
}
