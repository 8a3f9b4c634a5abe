/*
 * Wraps a face loaded by PKFace.open from a base URL, a font name, a pixel size and a scale, and
 * draws and measures text through the syrinor.jape.Font that the face yields. Construction either
 * ends with a font in place or throws WrongResourceException, so drawing and metrics can assume
 * the font is present. Metrics come from an inner class that reads the same wrapped font and is
 * created on first request.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;
import syrinor.jape.PKFace;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

/**
 * default implementation uses syrinor.jape JAPE fonts
 */

public final class PortableFont implements PortableFontInterface {

	public static final String VERSION_ID = "@(#) $Source: /net/repo/CVSROOT/syrinor/java/resource/PortableFont.java,v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Org.";

	public final void draw(Graphics aGraphics, String aString, int aX, int anY) {
		_font.draw(aGraphics, aString, aX, anY);
	}

	public final int getDpi() {
		return _dpi;
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public final FontMetricInterface getFontMetric() {
		if (_metric == null) {
			_metric = new PortableFontMetric();
		}
		return _metric;
	}

	public final String getName() {
		return _name;
	}

	public final double getScale() {
		return _scale;
	}

	final class PortableFontMetric implements FontMetricInterface {

		/**
		 * Bytes are decoded with the platform default charset before measuring, so the width
		 * depends on that charset.
		 */
		public final int bytesWidth(byte[] aByteArray) {
			return stringWidth(new String(aByteArray));
		}

		/**
		 * A single char is measured as a one-character string, so its width comes through the same
		 * getWidth path as strings.
		 */
		public final int charWidth(char aChar) {
			return stringWidth(new Character(aChar).toString());
		}

		public final int charsWidth(char[] aCharArray) {
			return stringWidth(new String(aCharArray));
		}

		public final boolean equals(Object anObject) {
			if (this == anObject) {
				return true;
			}
			if (this.getClass() != anObject.getClass()) {
				return false;
			}
			PortableFontMetric theMetric = (PortableFontMetric) anObject;
			return this.getFont().equals(theMetric.getFont());
		}

		public final int getAscent() {
			return _font.getAscent();
		}

		public final int getDescent() {
			return _font.getDescent();
		}

		public final FontInterface getFont() {
			throw new ShouldNotBeCalledError();
		}

		public final int getHeight() {
			return _font.getHeight();
		}

		public final int stringWidth(String aString) {
			return _font.getWidth(aString);
		}

		public PortableFontMetric() {
		}

	}// PortableFontMetric

	private String _name;

	private int _dpi;

	private double _scale;

	private syrinor.jape.Font _font;

	private FontMetricInterface _metric;

	public PortableFont(Component anOwner, URL aBaseUrl, String aFontName,
			int aPixelSize, double aScale) throws WrongResourceException {
		_name = aFontName;
		// The pixel size is stored as the value that getDpi returns.
		_dpi = aPixelSize;
		_scale = aScale;
		PKFace theFace = PKFace.open(anOwner, aBaseUrl, aFontName,
				aPixelSize, aScale);
		if (theFace == null) {
			_font = null;
			// Values are joined with no separators, e.g. name "Body" at 300 and scale 1.0 gives
			// "Can't allocate portable font: Body3001.0".
			throw new WrongResourceException(new StringBuffer("Can't allocate portable font: ")
					.append(aFontName).append(String.valueOf(aPixelSize))
					.append(String.valueOf(aScale)).toString());
		}
		_font = theFace.getFont();
	}
}// PortableFont
