package fntd.background;

import fntd.options.FNTDoptions;

import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.filter.BackgroundSubtracter;
import ij.process.Blitter;
import ij.process.ImageProcessor;

/**
 * Subtracts the background of an image plane by plane. The method "Mosaic" (the only one) is done
 * by ImageJ's rolling ball subtracter with the background window size as radius.
 */
public class FNTDbackgroundSubtractor {
	ImagePlus background, processed;

	/**
	 * Compute the background and the 32-bit processed image, original minus background, negative
	 * values kept.
	 * @throws InterruptedException if the thread is interrupted between planes
	 */
	public FNTDbackgroundSubtractor(ImagePlus image, FNTDoptions options) throws InterruptedException {
		ImageStack in = image.getStack();
		ImageStack bkg = new ImageStack(image.getWidth(), image.getHeight());
		ImageStack res = new ImageStack(image.getWidth(), image.getHeight());
		for (int i = 1; i <= in.getSize(); i++){
			if (Thread.interrupted())
				throw new InterruptedException();
			ImageProcessor b = in.getProcessor(i).duplicate().convertToFloat();
			ImageProcessor p = b.duplicate();
			new BackgroundSubtracter().rollingBallBackground(b, options.correctionOptions.backgroundWindowSize, true, false, false, true, true);
			p.copyBits(b, 0, 0, Blitter.SUBTRACT);
			bkg.addSlice(in.getSliceLabel(i), b);
			res.addSlice(in.getSliceLabel(i), p);
		}
		background = wrap(image, "_Background", bkg);
		processed = wrap(image, "_Processed", res);
	}

	static ImagePlus wrap(ImagePlus image, String suffix, ImageStack stack){
		ImagePlus imp = new ImagePlus(image.getShortTitle() + suffix, stack);
		imp.setDimensions(image.getNChannels(), image.getNSlices(), image.getNFrames());
		imp.setOpenAsHyperStack(image.isHyperStack());
		imp.setCalibration(image.getCalibration());
		return imp;
	}

	public ImagePlus getBackgroundImage(){ return background; }
	public ImagePlus getProcessedImage(){ return processed; }
}
