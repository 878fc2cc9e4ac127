/*
 * Tests the message and demo entry points, the reading of the test options file, and the
 * conversion of .lsm snapshots into TIFF time series.
 */
package fntd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fntd.io.ImportOptionsFromR;
import fntd.options.FNTDoptions;

import Commons.Misc;

import ij.IJ;
import ij.ImagePlus;
import ij.io.FileSaver;
import ij.process.ShortProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class TestTest {

	@Test
	public void messageAndDemoLoadTheOptions() throws Exception {
		assertEquals("Connection to FNTD java package established.", fntd.Test.message());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output so the demo's printed text can be checked; the finally block
		// restores it even if the demo throws.
		System.setOut(new PrintStream(printed));
		try {
			fntd.Test.demo();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Option file loaded."));
		FNTDoptions fo = new ImportOptionsFromR(Misc.getFileFromRessources("TestImages/IBCT.Options.TestImages.xml")).fntdOptions;
		// Both values differ from the defaults of 30 and 3, so they show that the file was read.
		assertEquals(20, fo.correctionOptions.backgroundWindowSize);
		assertEquals(2.5, fo.processingOptions.maxStep, 0);
	}

	@Test
	public void fileConverterJoinsSnapshotsIntoTimeSeries() throws Exception {
		File folder = new File("D:/workspaces/LSM/LET/");
		folder.mkdirs();
		try {
			String [] names = {"ABC123_1", "ABC123_2", "XYZ789_1"};
			for (int i = 0; i < names.length; i++){
				ShortProcessor sp = new ShortProcessor(8, 6);
				// Each snapshot is filled with its index plus one, so a frame's value shows which
				// file it came from.
				sp.set(i + 1);
				new FileSaver(new ImagePlus(names[i], sp)).saveAsTiff(new File(folder, names[i] + ".lsm").getPath());
			}
			fntd.Test.FileConverter();
			ImagePlus abc = IJ.openImage(new File(folder, "ABC123_2snaps.tif").getPath());
			assertEquals(1, abc.getNChannels());
			assertEquals(1, abc.getNSlices());
			// The two snapshots sharing the prefix before the underscore are expected as two
			// frames, the second holding value 2.
			assertEquals(2, abc.getNFrames());
			abc.setT(2);
			assertEquals(2, abc.getProcessor().get(0, 0));
			assertEquals(1, IJ.openImage(new File(folder, "XYZ789_1snaps.tif").getPath()).getStackSize());
		} finally {
			FileUtils.deleteDirectory(new File("D:"));
		}
	}
}
