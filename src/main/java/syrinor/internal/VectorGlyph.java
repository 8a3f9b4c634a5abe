/*
 * Wraps a java.util.Vector and passes each call to the Vector method of the same name, so indexes,
 * bounds errors and growth follow Vector. Every add, insert and set takes a GlyphInterface, so the
 * cast in elementAt holds.
 */
package syrinor.internal;

import syrinor.box.GlyphInterface;

import java.util.Vector;

/**
 * A growable array of glyphs: the java.util.Vector operations the glyph containers use, typed by
 * GlyphInterface.
 */
public final class VectorGlyph
{
    private Vector _elements;

    public VectorGlyph()
    {
	_elements = new Vector();
    }

    /**
     * When full, the Vector grows by aCapacityIncrement slots; an increment of zero or less
     * doubles its capacity instead.
     */
    public VectorGlyph(int anInitialCapacity, int aCapacityIncrement)
    {
	_elements = new Vector(anInitialCapacity, aCapacityIncrement);
    }

    public final void addElement(GlyphInterface aGlyph)
    {
	_elements.addElement(aGlyph);
    }

    public final GlyphInterface elementAt(int anIndex)
    {
	return (GlyphInterface) _elements.elementAt(anIndex);
    }

    public final int indexOf(GlyphInterface aGlyph)
    {
	// Compares with equals and gives -1 when the glyph is absent.
	return _elements.indexOf(aGlyph);
    }

    public final void insertElementAt(GlyphInterface aGlyph, int anIndex)
    {
	_elements.insertElementAt(aGlyph, anIndex);
    }

    public final void removeElementAt(int anIndex)
    {
	_elements.removeElementAt(anIndex);
    }

    public final void setElementAt(GlyphInterface aGlyph, int anIndex)
    {
	_elements.setElementAt(aGlyph, anIndex);
    }

    public final int size()
    {
	return _elements.size();
    }

    public final String toString()
    {
	return _elements.toString();
    }
}
