package fntd.background;

import fntd.options.FNTDoptions;

import ij.ImagePlus;

/** SKELETON: to be written. */
public class FNTDbackgroundSubtractor {
	public FNTDbackgroundSubtractor(ImagePlus image, FNTDoptions options) throws InterruptedException {}
	public ImagePlus getBackgroundImage(){ return null; }
	public ImagePlus getProcessedImage(){ return null; }
}
