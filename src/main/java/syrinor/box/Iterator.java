package syrinor.box;

/**
 * A cursor over a glyph's sons. Subclasses narrow which sons are visited by overriding isValid.
 */
public
    class Iterator implements IteratorInterface {
  
  public final static String VERSION_ID = 
    "@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/Iterator.java,v $ $revision$ $Date: 2001/03/23 14:58:14 $ Copyright 1998 Example Lab.";
  
    /** The iterated glyph. */
	private GlyphInterface _glyph;
    /** Son index in glyph.  */
	private int _index;

	public Iterator(GlyphInterface aNode) {
		super();
		_glyph = aNode;
		atBegin();
	}

/**
	 * Advances to the next pointed son.
	 * @see #retreat()
	 */
  		public final void advance() 
  {
  // postcondition: currentIndex() > index
  while (!isValid(_glyph.getChild(++_index)));
}
/**
	 * Reset to the beginning.
	 * @see #atEnd()
	 */
  		public final void atBegin() 
  {
	// -1 sits before the first son, so advance lands on the first valid son. Neither advance nor
	// retreat checks bounds, so call hasMoreElements first.
	_index = -1;
}
/**
	 * Reset to the end.
	 * @see #atBegin()
	 */
  		public final void atEnd()		
  {
  // One past the last son, so retreat lands on the last valid one.
  _index = _glyph.numberOfChildren();
}
	/** 
	 * Gets a valid son of the father between position p1 and p2,
	 * looking first at the middle and then at its neighbours.
	*/
	public final void between(int p1, int p2) 
	{
// preconditions: p1 < p2
if (p1 >= p2) 
{
// With p1 >= p2 the index is simply set to p1, valid or not.
_index = p1; 
return;
}
// Look at the middle index!
int middle = p1 + (p2 - p1) / 2;
// The middle is tried first: p1 2 and p2 7 give 4.
if (isValid(_glyph.getChild(middle))) 
{
_index = middle; 
return; 
}
int previous = middle - 1;
// Look at neighbours!
while ((previous > p1) && !isValid(_glyph.getChild(previous)))
previous--;
int next = middle + 1;
while ((next < p2) && !isValid(_glyph.getChild(next))) next++; 
if (previous != p1) 
{ 
_index = previous; 
return;
} 
if (next != p2) 
{ 
_index = next; 
return;
}
// Else
_index = p1;
} 
/**
	 * Returns the currently pointed son.
	 */
public final GlyphInterface currentGlyph() 
{
return _glyph.getChild(_index); 
}
/**
	 * Returns the current index of the currently pointed son.
    	 */
	public final int currentIndex() {
		return _index;
	}
	/**
	 * Checks if some sons have yet to be visited.
	 */
  	public final boolean hasMoreElements() {
    // postcondition: true if there are currently pointed sons
  		
  		int indice = _index + 1;
  		// Looks ahead without moving the index.
  		while (indice < _glyph.numberOfChildren()) {
    		if (isValid(_glyph.getChild(indice))) return true;
    		indice++;
  		}
  		return false;
	}
  		/**
  		* Returns true if aGlyph is to be visited.
  		* The default method returns true.
      *@see #between(int, int)
  	*/
  	protected boolean isValid(GlyphInterface aGlyph) 
  {
  // Every son is visited unless a subclass overrides this.
  return true;
  }
  /**
  * Resets the son index to a new int.
  *@see #currentIndex()
  */
  public final void resetIndex(int newIndex) 
  {
  // The new index is not checked against the glyph's sons.
  _index = newIndex; 
  }
  /**
  * Move to the previous pointed son.
  *@see #advance()
  */
  public final void retreat() 
  {
  // postcondition: currentIndex() < index
  while (!isValid(_glyph.getChild(--_index)));
}
}
