package syrinor.box;

/**
 * A cursor over the sons of one glyph. It holds the index of the currently pointed son, which
 * advance, retreat, between and resetIndex move.
 */
public interface IteratorInterface {
	public final static String VERSION_ID = 
    "@(#) $Source: /net/vcs/CVSROOT/syrinor/java/box/IteratorInterface.java,v $ $revision$ $Date: 2001/03/23 14:58:14 $ Copyright 1998 Example Lab.";
  
/**
 * Advances to the next currently pointed son.
 * The default behavior is: the next pointed son.
 * @see #retreat()
 */
    public void advance();
/**
 * Reset to the beginning.
 * @see #atEnd()
 */
  	public void atBegin();
/**
 * Reset to the end.
 * @see #atBegin()
 */
  	public void atEnd();		
/** 
 * Get the next currently pointed son of the father
 * between position p1 and p2.
 */
	public void between(int p1, int p2);
/**
 * Returns the currently pointed son.
 */
	public GlyphInterface currentGlyph();
/**
 * Returns the current index of the currently pointed son.
 */
    public int currentIndex();
/**
 * Checks if some son have to be visited.
 */
  	public boolean hasMoreElements();
/**
 * Sets the index of the currently pointed son.
 * @see #currentIndex()
 */
   	public void resetIndex(int index);
/**
 * Retreats of a currently pointed son.
 * @see #advance()
 */
	public void retreat();
}
