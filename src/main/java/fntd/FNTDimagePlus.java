package fntd;

import fntd.options.FNTDoptions;
import fntd.tracking.FNTDtracks;

import ij.ImagePlus;

/**
 * An FNTD image together with its tracks and the options they were found with.
 */
public class FNTDimagePlus {
	public ImagePlus theImage;
	public FNTDtracks ft;
	public FNTDoptions fo;

	public FNTDimagePlus(ImagePlus theImage, FNTDtracks ft, FNTDoptions fo){
		this.theImage = theImage;
		this.ft = ft;
		this.fo = fo;
	}
}
