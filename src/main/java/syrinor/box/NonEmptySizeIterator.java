/*
 * Iterates a glyph's elements through the Iterator base, accepting only elements whose computed
 * size value is non-null and non-empty.
 */
package syrinor.box;

import syrinor.geometry.Rectangle;

///////////////////////////////////////////////////////////////////////////////////
public final class NonEmptySizeIterator extends Iterator {

    ///////////////////////////////////////////////////////////////////////////////////
    public static final String VERSION_ID = 
	"@(#) $Source: /net/devhost/CVSROOT/syrinor/java/box/NonEmptySizeIterator.java,v $ " +
	"$revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Sample Lab.";

    ///////////////////////////////////////////////////////////////////////////////////
    //  Constructor
    public NonEmptySizeIterator(GlyphInterface glyph)
    {
	super(glyph);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //  isValid
    protected final boolean isValid(GlyphInterface elem)
    {
	// getSizeValue is the computed size, unlike the estimation checked by the sibling iterator;
	// null and empty are both rejected.
	Rectangle size = elem.getSizeValue();
	return size!= null && !size.isEmpty();
    }
}
