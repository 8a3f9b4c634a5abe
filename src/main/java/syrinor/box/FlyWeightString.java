/*
 * Shares one text atom per pair of string and font, through a two-level registry held by the
 * context: text maps to an inner table, which maps a font key to the atom. insertInRegistry builds
 * the character array and files the atom, and removeFromRegistry drops it, discarding an inner
 * table once it is empty. updateRegistry returns the atom that matches a requested font metric,
 * reusing a registered one or creating one through Atom.PATCH, and adjusts reference counts. Width
 * and drawing read the character array, so insertInRegistry must have run before either is used.
 */
package syrinor.box;

import syrinor.geometry.Dimension;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.resource.FontMetricInterface;

import java.util.Hashtable;

class FlyWeightString extends FlyWeightAtom 
{
    public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT/syrinor/java/box/Atom.java,v $ $revision$ $Date: 2001/05/11 08:21:35 $ Copyright 1998 Example Org.";



    String _text;		/* The content. */
    /**
     * Filled only by insertInRegistry from _text; computeWidth and draw2DClean read it.
     */
    private char[] _chars; 
    /** 
     * Construct this string. A copy of the string is not created so please
     * ensure that the string will not be modified after the creation of
     * the atom. FlyWeightAtom are shared between Boxes.
     */
  
    public
   	FlyWeightString(
		String	text)
    {
	this(text, null);
    }
  

    /** 
     * Construct this string and define the FontMetric used to display the 
     * string.
     */
    public
    	FlyWeightString(
		String 			text, 
		FontMetricInterface	fontMetric)
    {
	super(fontMetric);
	_text = text;
	_chars = null;
    }

    public final int computeWidth(
	FontMetricInterface 	fontMetric)
    {
	return fontMetric.charsWidth(_chars);
    }

    public void draw2DClean(GlyphInterface boxOwner,
			    ContextInterface context,
			    Transformer transformer)
    {
	int
	    x = boxOwner.getOriginX(),
	    y = boxOwner.getOriginY();

	// The underline runs across the box's horizontal extent, two pixels below the transformed
	// baseline.
	if ( context.getFont().isUnderlined() ) {
 	    Dimension dim = boxOwner.getSizeValue();
	    int ay = transformer.applyToY(y) + 2;
	    context.drawLine(transformer.applyToX(x) + dim.getUpperLeftX(),
			     ay,
			     transformer.applyToX(x) + dim.getBottomRightX(), 
			     ay);
  	}
	context.drawChars(_chars, 
			  transformer.applyToX(x),   
			  transformer.applyToY(y));
    }

    /** 
     * Returns the the content of this string (WARNING this is not a copy 
     * of the content).
     */
    public final String getText()
    {
	return _text;
    }

    protected final void insertInRegistry(
	ContextInterface 	context)
{
	System.out.println("insertInRegistry in FlyWeightString");
	this._chars = this._text.toCharArray();
	Hashtable registry = context.getFlyWeightRegistryForString();
	
	Hashtable hFonts = (Hashtable)registry.get(_text);
	if (hFonts == null) {
	    // The threshold is 5 × 0.25 = 1, so the inner table grows when a second font is stored for
	    // the same text.
	    hFonts = new Hashtable(5, 0.25F);
	    registry.put(_text, hFonts);
	}
	hFonts.put(getFontMetric().getFont().getKey(), this);
    }

    protected final void removeFromRegistry(
	ContextInterface 	context)
{
	Hashtable registry = context.getFlyWeightRegistryForString();
	Hashtable hFonts = (Hashtable)registry.get(_text);

	hFonts.remove(getFontMetric().getFont().getKey());
	if (hFonts.isEmpty())
	    registry.remove(_text);
    }

    protected final FlyWeightAtomInterface updateRegistry(
    	ContextInterface 	context,
	FontMetricInterface 	fontMetric)
    {
	System.out.println("updteRigistry  in FlyWeightString");
	FlyWeightString result = this;
	Hashtable registry = context.getFlyWeightRegistryForString();

	// An atom with no metric yet takes the requested one, and then the registry is searched for an
	// atom already registered under that font. If none is found, a new atom is created.
	if (result.getFontMetric() == null) {
	    result.setFontMetric(fontMetric);
	    String string = result._text;

	    result = null;
	    Hashtable hFonts = (Hashtable)registry.get(string);

	    if (hFonts != null)
		result = (FlyWeightString)hFonts.get(fontMetric.getFont().getKey());



	    if (result == null) {
		result = Atom.PATCH
		    .newFlyWeightString(string, fontMetric);
	    }
	    result.incrReferenceCounter(context);
	}
	else if (! result.getFontMetric().equals(fontMetric)) {
	    // On a font change, this atom's count is released before the one for the new font is
	    // looked up or created, and that one's count is raised.
	    String string = result._text;
	    result.decrReferenceCounter(context);
	    result = null;
	    Hashtable hFonts = (Hashtable)registry.get(string);
	    if (hFonts != null) {
		result = 
		    (FlyWeightString)hFonts.get(fontMetric.getFont().getKey());
	    }
	    if (result == null) {
		result = Atom.PATCH.newFlyWeightString(string, fontMetric);
	    }

	    result.incrReferenceCounter(context);
	}
	else result.incrCounter();

	return result;
    }
}
