/*
 * Checks the substack plugin on nine frames laid out as a 3×3 grid: the helper builds and shows
 * the input, passes macro options through the current thread, runs the plugin and returns whatever
 * image is current afterwards.
 */
package fntd.interfaces.imagej;

import static org.junit.Assert.assertEquals;

import ij.ImagePlus;
import ij.ImageStack;
import ij.Macro;
import ij.WindowManager;
import ij.process.ByteProcessor;

import org.junit.Test;

public class ExtractSubstackTest {

	/** Runs the plugin on a 3×3 grid of frames, each frame filled with its number. */
	private ImagePlus extract(String options){
		ImageStack stack = new ImageStack(4, 4);
		for (int f = 1; f <= 9; f++){
			ByteProcessor bp = new ByteProcessor(4, 4);
			bp.setValue(f);
			bp.fill();
			stack.addSlice(bp);
		}
		ImagePlus imp = new ImagePlus("grid", stack);
		// All nine planes go on the frame axis (1 channel, 1 slice, 9 frames).
		imp.setDimensions(1, 1, 9);
		imp.setOpenAsHyperStack(true);
		imp.show();
		// ImageJ hands macro options only to threads named so.
		Thread.currentThread().setName("Run$_test");
		Macro.setOptions(Thread.currentThread(), options);
		new ExtractSubstack_().run("");
		Macro.setOptions(Thread.currentThread(), null);
		ImagePlus res = WindowManager.getCurrentImage();
		imp.close();
		return res;
	}

	@Test
	public void keepsTheFramesInGridOrder(){
		ImagePlus res = extract("first=1 last=2");
		assertEquals(4, res.getNFrames());
		// Values 1, 2, 4, 5 are the top-left 2×2 block of the grid read row by row, so rows and
		// columns 1 to 2 come back in that order.
		int [] expected = {1, 2, 4, 5};
		for (int i = 0; i < 4; i++)
			assertEquals(expected[i], res.getStack().getProcessor(i+1).get(0, 0));
	}

	@Test
	public void showsTheResultAfterWrongIndices(){
		// Even with last=4, beyond the three grid columns, a four-plane result is expected.
		assertEquals(4, extract("first=2 last=4").getStackSize());
	}
}
