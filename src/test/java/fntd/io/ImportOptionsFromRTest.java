/*
 * Writes a small options XML, loads it through FNTDoptions while capturing standard output, and
 * compares the result with a default instance: given attributes must be set, the rest left at
 * their defaults, and the unknown name reported.
 */
package fntd.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fntd.options.FNTDoptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ImportOptionsFromRTest {

	@Test
	public void setsGivenFieldsKeepsDefaultsAndReportsUnknownNames() throws Exception {
		File f = File.createTempFile("options", ".xml");
		// "maxStpe" matches no field, so maxStep must keep its default and the name must appear in
		// the captured output.
		Files.write(f.toPath(), ("<FNTDoptions><correctionOptions backgroundWindowSize=\"12\"/>"
				+ "<processingOptions maxStpe=\"9\" minNoSlices=\"5\" criticalDistance=\"2.5\"/></FNTDoptions>").getBytes());
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		FNTDoptions fo;
		try {
			fo = new FNTDoptions(f.getPath(), "S1");
		} finally {
			// Done in finally so a failing constructor leaves neither System.out redirected nor
			// the temp file behind.
			System.setOut(out);
			f.delete();
		}
		FNTDoptions defaults = new FNTDoptions();
		assertEquals(12, fo.correctionOptions.backgroundWindowSize);
		assertEquals(defaults.correctionOptions.correctionBackground, fo.correctionOptions.correctionBackground);
		assertEquals(5, fo.processingOptions.minNoSlices);
		assertEquals(2.5, fo.processingOptions.criticalDistance, 0);
		assertEquals(defaults.processingOptions.maxStep, fo.processingOptions.maxStep, 0);
		assertEquals("S1", fo.sampleID);
		// The report names the element and attribute joined by a dot.
		assertTrue(log.toString().contains("processingOptions.maxStpe"));
	}
}
