/*
 * Runs the whole workflow on a resource image with its options file, compares the track table row
 * by row with the tracks drawn in that image, then checks the sizes of the raw and saved spot
 * tables.
 */
package fntd.workflow;

import static org.junit.Assert.*;

import fntd.options.FNTDoptions;

import ij.IJ;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FNTDworkflowTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** The tracks drawn into the test image: channel, frame, track, spots, first and last slice, mean x and y. */
	static final Object[][] DRAWN = {
		{0, 0, 1, 8, 0, 7, 15.7, 16.4}, {0, 0, 2, 8, 0, 7, 33.2, 38.35}, {0, 0, 3, 8, 0, 7, 33.2, 42.75},
		{0, 0, 4, 2, 3, 4, 50.6, 51.0}, {0, 1, 1, 8, 0, 7, 20.0, 48.0}, {0, 1, 2, 8, 0, 7, 45.4, 13.8}};

	@Test
	public void findsTheDrawnTracksAndOnlyTheShortOneIsInvalid() throws Exception {
		String dir = "src/main/resources/RJavaCompatibility/";
		FNTDworkflow wf = new FNTDworkflow(IJ.openImage(dir + "lu0512px100s.tif"), new FNTDoptions(dir + "lu0512px100s.xml", "lu0512px100s"));
		wf.processInteractively();
		List<Object[]> rows = wf.getTrackResults().rows;
		assertEquals(DRAWN.length, rows.size());
		for (int i = 0; i < DRAWN.length; i++){
			Object[] r = rows.get(i);
			// The first six columns must match exactly; mean x and y are checked within half a
			// pixel.
			assertArrayEquals(Arrays.copyOf(DRAWN[i], 6), Arrays.copyOf(r, 6));
			assertEquals((Double) DRAWN[i][6], (Double) r[6], 0.5);
			assertEquals((Double) DRAWN[i][7], (Double) r[7], 0.5);
			// Column 8 is the validity flag; only the two-spot track 4 is invalid.
			assertEquals(i != 3, r[8]);
		}
		// 42 is the sum of the spot counts in DRAWN: 8+8+8+2+8+8.
		assertEquals(42, wf.getTrackspotResultsRaw().rows.size());
		File csv = tmp.newFile();
		wf.getTrackspotResults().saveToCSV(csv.getPath());
		assertEquals(41, Files.readAllLines(csv.toPath()).size());
	}
}
