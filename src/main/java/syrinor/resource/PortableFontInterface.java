/*
 * Contract for a font that draws a string onto a Graphics at given coordinates and reports its
 * name, dpi and scale, plus a FontMetricInterface for measuring text.
 */
package syrinor.resource;

import java.awt.Graphics;

public interface PortableFontInterface {

	String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT//syrinor/java/resource/PortableFontInterface.java,v $ $revision$ $Date: 1998/11/23 14:52:09 $ Copyright 1998 Example Org.";

	public abstract void draw(Graphics aGraphics, String aString, int aX,
			int anY);

	public abstract int getDpi();

	public abstract FontMetricInterface getFontMetric();

	public abstract String getName();

	public abstract double getScale();

}// PortableFontInterface
