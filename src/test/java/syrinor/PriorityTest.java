package syrinor;

import static org.junit.Assert.*;
import org.junit.Test;

public class PriorityTest
{
	@Test
	public void valueOfKnownAndUnknownNames ()
	{
		assertSame(Priority.HIGH, Priority.valueOf("High"));
		assertSame(Priority.MEDIUM, Priority.valueOf(Priority.MEDIUM.getName()));
		assertNull(Priority.valueOf("urgent"));
		assertTrue(Priority.LOW.getEnum() < Priority.MEDIUM.getEnum());
		assertTrue(Priority.MEDIUM.getEnum() < Priority.HIGH.getEnum());
	}
}
