/*
 * Builds a 2-channel, 3-slice, 2-frame stack whose values encode each plane's position and checks
 * that the slices of each channel and frame are averaged into one plane.
 */
package fntd.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;

import org.junit.Test;

public class AverageIntensityImageTest {

	@Test
	public void averagesTheSlicesOfEachChannelAndFrame(){
		// plane (c, z, t) of 2 channels, 3 slices, 2 frames holds 100c+10t+z, channel fastest
		ImageStack is = new ImageStack(4, 4);
		for (int n = 0; n < 12; n++){
			is.addSlice(new ByteProcessor(4, 4));
			// For n = 7: channel 2, frame 2, slice 1, giving 221.
			is.getProcessor(n+1).set(100*(n%2+1) + 10*(n/6+1) + n/2%3+1);
		}
		ImagePlus imp = new ImagePlus("", is);
		imp.setDimensions(2, 3, 2);
		ImagePlus avg = AverageIntensityImage.getImage(imp);
		// Dimensions are width, height, channels, slices, frames, so the two frames come back on
		// the slice axis.
		assertArrayEquals(new int[]{4, 4, 2, 2, 1}, avg.getDimensions());
		for (int n = 0; n < 4; n++)
			assertEquals(100*(n%2+1) + 10*(n/2+1) + 2, avg.getStack().getProcessor(n+1).getf(1, 1), 1e-6);
	}
}
