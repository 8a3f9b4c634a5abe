package syrinor.geometry;

import static org.junit.Assert.*;
import org.junit.Test;

public class GeometryTest
{
	private static void assertBounds (int x, int y, int w, int h, Rectangle r)
	{
		assertEquals(x + "," + y + "," + w + "," + h,
			r.getX() + "," + r.getY() + "," + r.getWidth() + "," + r.getHeight());
	}

	@Test
	public void unionIntersectionContains ()
	{
		Rectangle zone = new Rectangle(0, 0, 10, 10);
		// The refresh zone example of PathVisitorIncremental: 0,0,10,10 joined with 20,0,5,5.
		assertBounds(0, 0, 25, 10, zone.union(new Rectangle(20, 0, 5, 5)));
		assertTrue(zone.intersection(new Rectangle(20, 0, 5, 5)).isEmpty());
		assertFalse(zone.intersects(new Rectangle(10, 0, 5, 5)));
		assertBounds(5, 5, 5, 5, zone.intersection(new Rectangle(5, 5, 10, 10)));
		assertTrue(zone.intersects(new Rectangle(5, 5, 10, 10)));
		assertTrue(zone.contains(0, 0));
		assertTrue(zone.contains(9, 9));
		assertFalse(zone.contains(10, 5));
	}

	@Test
	public void dimensionBoxAroundItsOrigin ()
	{
		// As Glyph.computeBoundingBox: ascent 10 with origin y=100 gives a box starting at y=90.
		Dimension size = new Dimension(10, 30, 4);
		assertEquals(30, size.getExitPointX());
		assertEquals(0, size.getExitPointY());
		Rectangle box = new Rectangle();
		box.setBounds(size);
		box.translate(50, 100);
		assertBounds(50, 90, 30, 14, box);
		Transformer t = new Transformer();
		t.translate(5, 7);
		t.translate(1, 1);
		t.applyTo(box);
		assertBounds(56, 98, 30, 14, box);
		assertEquals(16, t.applyToX(10));
	}

	@Test
	public void sizeGrowsAndKeepsTheOppositeEdge ()
	{
		Size size = new Size();
		size.growToIncludeSizeAt(new Dimension(10, 30, 4), new Point(0, 0));
		size.growToIncludeSizeAt(new Dimension(5, 12, 2), new Point(30, -5));
		assertEquals(0, size.getUpperLeftX());
		assertEquals(10, size.getUpperLeftY());
		assertEquals(42, size.getBottomRightX());
		assertEquals(4, size.getBottomRightY());
		assertEquals(14, size.getHeight());
		assertEquals(0, size.getExitPointX());
		// A box placed away from the origin still leaves the origin inside.
		Size away = new Size();
		away.growToIncludeSizeAt(new Dimension(2, 3, 1), new Point(10, 20));
		assertBounds(0, 0, 13, 21, away);
		// NRoot's tick: two more on the left leave the right edge in place.
		size.setUpperLeftX(2);
		assertEquals(42, size.getBottomRightX());
		assertEquals(44, size.getWidth());
		// BracketAbstract: height 21 then 10 above and 11 below.
		Size bracket = new Size();
		bracket.setHeight(21);
		bracket.setUpperLeftY(10);
		bracket.setBottomRightY(11);
		assertEquals(21, bracket.getHeight());
		assertEquals(-10, bracket.getY());
	}
}
