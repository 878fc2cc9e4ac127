/*
 * Builds small spot sets by hand, links them with a maximum step of 3 and checks track numbers,
 * track validity and the per-spot closeness flag.
 */
package fntd.tracking;

import static org.junit.Assert.*;

import org.junit.Test;

public class FNTDtracksTest {

	@Test
	public void linksStepsUpToMaxStepButNoSingleSpot(){
		FNTDtracks t = new FNTDtracks(1, 1, 4);
		t.addSpot(0, 0, 0, 10, 10);
		t.addSpot(0, 0, 0, 40, 40);
		t.addSpot(1, 0, 0, 13, 10);
		t.addSpot(2, 0, 0, 13, 12);
		t.addSpot(3, 0, 0, 13, 15.5);
		// Steps are 3 from slice 0 to 1 and 2 from 1 to 2, both allowed, but 3.5 from 2 to 3 is
		// not; the lone spot at (40, 40) gets track 0.
		t.link(3);
		assertArrayEquals(new int[]{1, 0}, t.getTrackNo(0, 0, 0));
		assertArrayEquals(new int[]{1}, t.getTrackNo(2, 0, 0));
		assertArrayEquals(new int[]{0}, t.getTrackNo(3, 0, 0));
	}

	@Test
	public void filtersShortTracksAndCloseSpots(){
		FNTDtracks t = new FNTDtracks(1, 1, 3);
		for (int s = 0; s < 3; s++)
			t.addSpot(s, 0, 0, 10, 10);
		t.addSpot(0, 0, 0, 14, 10);
		t.addSpot(1, 0, 0, 14, 11);
		t.addSpot(0, 0, 0, 20, 10);
		t.link(3);
		assertArrayEquals(new boolean[]{true, false}, t.isValidTrack(0, 0, 3, 1));
		assertArrayEquals(new boolean[]{true, false}, t.isValidTrack(0, 0, 1, 3));
		// In slice 0 the spots at x 10 and 14 are 4 apart, below 5, while x 20 is at least 6 from
		// both.
		assertArrayEquals(new boolean[]{true, true, false}, t.isBelowCriticalDistance(0, 0, 0, 5));
	}
}
