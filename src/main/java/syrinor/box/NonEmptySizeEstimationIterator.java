/*
 * Iterates a glyph's elements through the Iterator base, whose isValid is overridden here so that
 * only elements with a non-null, non-empty size estimation are accepted.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;

///////////////////////////////////////////////////////////////////////////////////

public final class NonEmptySizeEstimationIterator  extends Iterator 
{
    ///////////////////////////////////////////////////////////////////////////////////
    public static final String VERSION_ID = 
	"@(#) $Source: /net/devhost/CVSROOT/syrinor/java/box/NonEmptySizeEstimationIterator.java,v $ " +
	"$revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Sample Lab.";

    ///////////////////////////////////////////////////////////////////////////////////
    //  Constructor
    public NonEmptySizeEstimationIterator(GlyphInterface glyph)
    {
	super(glyph);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    //  isValid
    protected final boolean isValid(GlyphInterface elem)
    {
	// The estimation is checked for null before isEmpty is called, so an element with no
	// estimation is rejected rather than dereferenced.
	Rectangle size = elem.getSizeEstimation();
	return size!= null && !size.isEmpty();
    }
}
