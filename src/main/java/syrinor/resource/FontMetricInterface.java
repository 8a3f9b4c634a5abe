/*
 * Measurement contract for a font: the width of text given as bytes, a char, chars or a String,
 * plus ascent, descent and line height, all as ints.
 */
package syrinor.resource;

public interface FontMetricInterface  {

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/FontMetricInterface.java,v $ $revision$ $Date: 2000/01/27 13:26:27 $ Copyright 1998 Example Org.";

	public abstract int bytesWidth(byte[] aByteArray);

	public abstract int charWidth(char aChar);

	public abstract int charsWidth(char[] aCharArray);

	public abstract boolean equals(Object anObject);

	public abstract int getAscent();

	public abstract int getDescent();

	/**
	 * PortableFont's metric throws ShouldNotBeCalledError here.
	 */
	public abstract FontInterface getFont();

	public abstract int getHeight();

	public abstract int stringWidth(String aString);

}// FontMetricInterface
