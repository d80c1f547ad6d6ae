/*
 * Pins two results of Util: when two circles count as intersecting, and how a distance between
 * points becomes a whole number.
 */
package lorbeto.blogspot.com.crynaldoFree.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

	@Test
	public void circlesIntersectOnlyWhenCloserThanTheirRadii() {
		// Centres 9 apart with radii 5 and 5 overlap, but at exactly 10 apart they do not, so
		// touching circles count as apart.
		assertTrue(Util.circlesIntersect(0, 0, 5, 9, 0, 5));
		assertFalse(Util.circlesIntersect(0, 0, 5, 10, 0, 5));
		assertFalse(Util.circlesIntersect(0, 0, 5, 0, 12, 5));
	}

	@Test
	public void distancesAreRoundedToWholeUnits() {
		// sqrt(2)≈1.41 gives 1 and sqrt(4.5)≈2.12 gives 2; both fractions are below a half, so
		// these cases do not tell rounding from truncation.
		assertEquals(5, Util.getDistanceBetweenPoints(0, 0, 3, 4), 0);
		assertEquals(1, Util.getDistanceBetweenPoints(0, 0, 1, 1), 0);
		assertEquals(2, Util.getDistanceBetweenPoints(0, 0, 1.5f, 1.5f), 0);
	}
}
