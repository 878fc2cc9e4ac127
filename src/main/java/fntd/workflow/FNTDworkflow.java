package fntd.workflow;

import fntd.background.FNTDbackgroundSubtractor;
import fntd.options.FNTDoptions;
import fntd.tracking.FNTDtracks;
import fntd.tracking.TrackResults;
import fntd.tracking.TrackspotResults;

import ij.ImagePlus;
import ij.plugin.filter.MaximumFinder;

import java.awt.Polygon;

/**
 * The analysis of one image: background subtraction, spot detection in every plane and tracking.
 * Opens no window.
 */
public class FNTDworkflow {
	FNTDoptions options;
	ImagePlus original, background, processed;
	FNTDtracks tracks;
	boolean linked;

	public FNTDworkflow(ImagePlus image, FNTDoptions options){
		this.original = image;
		this.options = options;
	}

	/**
	 * Subtract the background, then find the spots of every channel, frame and slice: the local
	 * maxima of the processed plane with at least the spot threshold as prominence.
	 */
	public void processInteractively() throws InterruptedException {
		FNTDbackgroundSubtractor bs = new FNTDbackgroundSubtractor(original, options);
		background = bs.getBackgroundImage();
		processed = bs.getProcessedImage();
		tracks = new FNTDtracks(processed.getNChannels(), processed.getNFrames(), processed.getNSlices());
		linked = false;
		for (int c = 0; c < tracks.getNChannels(); c++)
			for (int f = 0; f < tracks.getNFrames(); f++)
				for (int s = 0; s < tracks.getNSlices(); s++){
					Polygon p = new MaximumFinder().getMaxima(processed.getStack().getProcessor(processed.getStackIndex(c + 1, s + 1, f + 1)), options.processingOptions.spotThreshold, true, false);
					for (int i = 0; i < p.npoints; i++)
						tracks.addSpot(s, f, c, p.xpoints[i], p.ypoints[i]);
				}
	}

	public ImagePlus getResultingImage(){ return processed; }
	public ImagePlus getBackgroundImage(){ return background; }
	public ImagePlus getOriginalImage(){ return original; }

	/**
	 * Return the spots, linked into tracks with the largest step of the options on the first call.
	 */
	public FNTDtracks getResultingTracks(){
		if (!linked)
			tracks.link(options.processingOptions.maxStep);
		linked = true;
		return tracks;
	}

	/** Every spot. */
	public TrackspotResults getTrackspotResultsRaw(){
		return new TrackspotResults(getResultingTracks());
	}

	/** The spots of the valid tracks. */
	public TrackspotResults getTrackspotResults(){
		return new TrackspotResults(getResultingTracks(), options.processingOptions.minNoTrackspots, options.processingOptions.minNoSlices);
	}

	public TrackResults getTrackResults(){
		return new TrackResults(getResultingTracks(), options.processingOptions.minNoTrackspots, options.processingOptions.minNoSlices);
	}
}
