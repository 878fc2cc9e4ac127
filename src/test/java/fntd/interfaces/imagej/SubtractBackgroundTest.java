/*
 * Runs the background subtraction plugin twice on a resource stack with macro options, checking
 * the processed and background windows after the first run and the stored window length after a
 * second run that omits it; the finally block restores the thread name, clears the options and
 * closes all windows.
 */
package fntd.interfaces.imagej;

import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.Macro;
import ij.Prefs;
import ij.WindowManager;
import ij.process.StackStatistics;

import org.junit.Test;

public class SubtractBackgroundTest {

	@Test
	public void showsTheProcessedStackAndOffersTheLastValues(){
		ImagePlus imp = IJ.openImage("src/main/resources/RJavaCompatibility/lu0512px100s.tif");
		// Makes the image current for this thread without showing a window.
		WindowManager.setTempCurrentImage(imp);
		Thread t = Thread.currentThread();
		String name = t.getName();
		// ImageJ reads macro options only on threads named so
		t.setName("Run$_test");
		try {
			Macro.setOptions(t, "sliding=5 show");
			new SubtractBackground_().run("");
			ImagePlus res = WindowManager.getImage("lu0512px100s_Processed");
			assertEquals(32, res.getBitDepth());
			// A negative minimum shows the 32-bit result keeps values below zero.
			assertTrue(new StackStatistics(res).min < 0);
			assertNotNull(WindowManager.getImage("lu0512px100s_Background"));
			// without a value for the window, the next run takes the last one
			Macro.setOptions(t, "show");
			new SubtractBackground_().run("");
			assertEquals(5, Prefs.getInt(".FNTD.SubtractBackground.slidingWindowLength", 0));
		} finally {
			Macro.setOptions(t, null);
			t.setName(name);
			WindowManager.setTempCurrentImage(null);
			WindowManager.closeAllWindows();
		}
	}
}
