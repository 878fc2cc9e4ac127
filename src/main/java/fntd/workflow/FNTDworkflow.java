package fntd.workflow;

import fntd.options.FNTDoptions;
import fntd.tracking.FNTDtracks;
import fntd.tracking.TrackResults;
import fntd.tracking.TrackspotResults;

import ij.ImagePlus;

/** SKELETON: to be written. */
public class FNTDworkflow {
	public FNTDworkflow(ImagePlus image, FNTDoptions options){}
	public void processInteractively() throws InterruptedException { throw new UnsupportedOperationException(); }
	public ImagePlus getResultingImage(){ return null; }
	public ImagePlus getBackgroundImage(){ return null; }
	public ImagePlus getOriginalImage(){ return null; }
	public FNTDtracks getResultingTracks(){ return null; }
	public TrackspotResults getTrackspotResultsRaw(){ return null; }
	public TrackspotResults getTrackspotResults(){ return null; }
	public TrackResults getTrackResults(){ return null; }
}
