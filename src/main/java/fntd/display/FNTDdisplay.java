package fntd.display;

import fntd.FNTDexception;
import fntd.FNTDimagePlus;
import fntd.options.FNTDoptions;
import fntd.tracking.FNTDtrack;
import fntd.tracking.FNTDtracks;

import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.Line;
import ij.gui.OvalRoi;
import ij.gui.Overlay;
import ij.gui.Roi;
import ij.gui.ScrollbarWithLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import mosaic.core.detection.Particle;

import vib.segment.CustomCanvas;

/**
 * This class is the central display class. It offers various functions to display a FNTD imagePlus object.
 */
public final class FNTDdisplay {
	ImagePlus image;
	FNTDtracks ft;
	FNTDoptions fo;
	int trackOverlayRadius=8;
	public Overlay[][][] overlays;
	boolean showTrackspots=true;
	boolean avgIntensityImage=false;
	public CustomCanvas cc;
	
	/**
	 * Create display object from ImagePlus.
	 * @param image
	 */
	public FNTDdisplay(ImagePlus image){
		this(image, null);
	}
	/**
	 * Create display object from ImagePlus and FNTDtracks.
	 * @param image
	 * @param ft
	 */
	public FNTDdisplay(ImagePlus image, FNTDtracks ft){
		this(image, ft, null, true, false);
	}	
	/**
	 * Create display object from FNTDimagePlus.
	 * @param fimage
	 */
	public FNTDdisplay (FNTDimagePlus fimage){
		this(fimage.theImage, fimage.ft, fimage.fo, true, false);
	}	
	/**
	 * Create display object from ImagePlus, FNTDtracks and FNTDoptions.
	 * @param image
	 * @param ft
	 * @param fo
	 */
	public FNTDdisplay(ImagePlus image, FNTDtracks ft, FNTDoptions fo){
		this(image, ft, fo, true, false);
	}
	/**
	 * Create display object from ImagePlus, FNTDtracks, FNTDoptions and boolean indicating whether the trackspots should be displayed.
	 * @param image
	 * @param ft
	 * @param fo
	 * @param showTrackspots
	 */
	public FNTDdisplay(ImagePlus image, FNTDtracks ft, FNTDoptions fo, boolean showTrackspots){
		this(image, ft, fo, showTrackspots, false);
	}
	/**
	 * Create display object from ImagePlus, FNTDtracks, FNTDoptions, boolean whether or not to display trackspots and whether or not to use a average intensity image.
	 * @param image
	 * @param ft
	 * @param fo
	 * @param showTrackspots
	 * @param avgIntensityImage
	 */
	public FNTDdisplay (ImagePlus image, FNTDtracks ft, FNTDoptions fo, boolean showTrackspots, boolean avgIntensityImage){
		this.image = image;
		this.ft = ft;
		this.fo = fo;
		this.showTrackspots = showTrackspots;
		this.avgIntensityImage = avgIntensityImage;

		// With avgIntensityImage set, the overlay grid is [channel][1][frame]: the frame axis
		// takes the slice position, one overlay per frame.
		if (ft != null){
			if (!avgIntensityImage)
				overlays = new Overlay[ft.getNChannels()][ft.getNFrames()][ft.getNSlices()];
			else
				overlays = new Overlay[ft.getNChannels()][1][ft.getNFrames()];			
		}
		// Without options, zero thresholds are used, so nothing is filtered out by distance or
		// track length.
		if (this.fo == null){
			this.fo = new FNTDoptions();
			this.fo.processingOptions.criticalDistance = 0;
			this.fo.processingOptions.minNoTrackspots = 0;
			this.fo.processingOptions.minNoSlices = 0;
		}
		updateAndDrawOverlay();
		

	}	

	/**
	 * updates and redraws the overlays for displaying
	 */
	public void updateAndDrawOverlay(){

		if (ft == null)
			return;
		
		// This path sizes its loops from the image but indexes arrays sized from ft, so both must
		// agree in dimensions.
		if (!avgIntensityImage){
			for (int i = 0; i<image.getNChannels(); i++){
				for (int j = 0; j<image.getNFrames(); j++){
					for (int k=0; k<image.getNSlices(); k++){
						overlays[i][j][k] = new Overlay();
						if (showTrackspots)
							generateOverlayForTrackspots(k, j, i, overlays[i][j][k]);
					}
					// The whole slice row for this frame is passed, so trajectories appear on
					// every slice.
					generateOverlayForTrajectories(i,j,overlays[i][j]);
				}
			}
		}
		else {	

			for (int i=0; i<ft.getNChannels(); i++){
				for (int j=0; j<ft.getNFrames(); j++){					
					// A one-element array lets the per-slice trajectory routine fill a single
					// overlay that stands for the frame.
					Overlay [] fakeVector = new Overlay[1]; 
					fakeVector[0] = new Overlay();
					generateOverlayForTrajectories(i,j,fakeVector);
					overlays[i][0][j] = fakeVector[0];

					// All slices' trackspots for the frame are added into one overlay.
					if (showTrackspots)
						for (int k = 0; k < ft.getNSlices(); k++)
							generateOverlayForTrackspots(k,j, i, overlays[i][0][j]);
				}
			}
		}
		setOverlay();
		image.updateAndDraw();
	}

	/**
	 * Add the overlay for the trajectories to the overlay itself.
	 * @param channelNo channel number
	 * @param frameNo frame number
	 * @param curOverlays Overlay to add to
	 */
	private void generateOverlayForTrajectories(int channelNo, int frameNo, Overlay[] curOverlays){
		// Draw trajectories ==================================================================================================================================

		Vector<FNTDtrack> trajectories = ft.toTracks(channelNo,frameNo);

		boolean [] validTracks;
		if (fo != null)
			validTracks = ft.isValidTrack(channelNo, frameNo, fo.processingOptions.minNoTrackspots, fo.processingOptions.minNoSlices);
		else{
			validTracks = new boolean [trajectories.size()];
			Arrays.fill(validTracks, 0, validTracks.length, true);
		}

		if (overlays != null) {
			if (trajectories.size() > 0){

				for (int m = 0; m < trajectories.size(); m++){
					// Random shades give each track its own color: valid tracks green-blue,
					// invalid ones red-blue.
					Color validTrajColor = new Color(0f, (float)(0.75+0.25*Math.random()),(float)(0.5+0.5*Math.random()));
					Color invalidTrajColor = new Color((float)(0.25+0.75*Math.random()),0f,(float)(0.5+0.5*Math.random()));


					FNTDtrack t = trajectories.elementAt(m);

					if (t.existing_particles != null) {
						// Draws segments between consecutive particles, so a track with fewer than
						// two particles draws nothing.
						for (int n = 0; n < t.existing_particles.size() - 1; n++){
							Particle p1 = t.existing_particles.elementAt(n);
							Particle p2 = t.existing_particles.elementAt(n+1);

							Roi curRoi = new Line(p1.iX, p1.iY,p2.iX,  p2.iY);
							if (validTracks[m]){
								curRoi.setStrokeWidth(2f);
								curRoi.setStrokeColor(validTrajColor);
							} else {
								curRoi.setStrokeWidth(1.5);
								curRoi.setStrokeColor(invalidTrajColor);
							}
							// The same Roi instance is shared by every slice overlay.
							for (Overlay overlay : curOverlays)
								if (overlay != null)
									overlay.add(curRoi);
						}
					}
				}
			}
		}
	}	

	/**
	 * Add the overlay for the trackspots to the overlay itself.
	 * @param sliceNo z-stack number
	 * @param frameNo time frame number
	 * @param channelNo channel number
	 * @param curOverlay Overlay to add to
	 */
	private void generateOverlayForTrackspots(int sliceNo, int frameNo, int channelNo, Overlay curOverlay){

		double [] x = ft.getX(sliceNo, frameNo, channelNo);
		double [] y = ft.getY(sliceNo, frameNo, channelNo);
		int [] trackNoParticles= ft.getTrackNo(sliceNo, frameNo, channelNo);
		boolean [] belowCriticalDistance = ft.isBelowCriticalDistance(sliceNo, frameNo, channelNo, fo.processingOptions.criticalDistance);


		List trackNoTracks = FNTDtrack.getTrackNos(ft.toTracks(channelNo,frameNo));
		boolean [] isValidTrack = ft.isValidTrack(channelNo, frameNo, fo.processingOptions.minNoTrackspots, fo.processingOptions.minNoSlices); 
		Color darkred = new Color(127,0,0);
		Color darkgreen = new Color(0,127,0);
		if (x!=null){
			for (int j=0; j<x.length; j++){
				boolean validTrack = false;
				Roi curRoi;
				// untracked spots are drawn as circles, tracked ones as squares
				if (trackNoParticles[j] == 0)
					curRoi = new OvalRoi(x[j]-trackOverlayRadius/2,y[j]-trackOverlayRadius/2, trackOverlayRadius, trackOverlayRadius);							
				else {
					curRoi = new Roi(x[j]-trackOverlayRadius/2-1,y[j]-trackOverlayRadius/2-1, trackOverlayRadius+2, trackOverlayRadius+2);
					// Track numbers are mapped to positions in isValidTrack through the track
					// list, which is assumed to come in the same order.
					int trackIdx = trackNoTracks.indexOf(trackNoParticles[j]);
					if (trackIdx >= 0 && trackIdx < isValidTrack.length)
						validTrack = isValidTrack[trackIdx];
				}

				curRoi.setStrokeWidth(1.5);
				curRoi.setStrokeColor(Color.GREEN);
				// Color code: red means valid and close, green means valid and not close, dark red
				// means invalid and close, dark green means invalid and not close.
				if (validTrack && belowCriticalDistance[j])
					curRoi.setStrokeColor(Color.RED);
				if (!validTrack && !belowCriticalDistance[j])
					curRoi.setStrokeColor(darkgreen);
				if (!validTrack && belowCriticalDistance[j])
					curRoi.setStrokeColor(darkred);

				curOverlay.add(curRoi);
			}
		}

	}


	/**
	 * Replace the overlay map for the displayed image.
	 * @param fntdImagePlus
	 * @return the returned image with replaced overlay map
	 */
	public ImagePlus addOverlay(FNTDimagePlus fntdImagePlus){
		ImagePlus resImp = fntdImagePlus.theImage;
		// One overlay holds every plane's rois, each a copy set to its position.
		Overlay resOverlay = new Overlay();
		for (int i = 0; i<fntdImagePlus.theImage.getNChannels(); i++){
			for (int j = 0; j<fntdImagePlus.theImage.getNFrames(); j++){
				for (int k=0; k<fntdImagePlus.theImage.getNSlices(); k++){
					// ImagePlus positions are 1-based and in (channel, slice, frame) order, while
					// the loops go channel, frame, slice.
					for (Roi roi : getOverlay(k, j, i).toArray()){
						Roi posRoi = (Roi) roi.clone();
						posRoi.setPosition(i+1, k+1, j+1);
						resOverlay.add(posRoi);
					}
				}
			}
		}
		resImp.setOverlay(resOverlay);
		return resImp;
	}

	/**
	 * Show the overlay on the display window.
	 */
	public void setOverlay() {
		// The image reports 1-based positions; the overlay array is 0-based.
		int iSlice = this.image.getSlice()-1;
		int iFrame =  this.image.getFrame()-1;
		int iChannel =  this.image.getChannel()-1;
		
		if ( (overlays != null) 
			&& (overlays.length > iChannel) && (overlays.length > 0)
			&& (overlays[0].length> iFrame) && (overlays[0].length > 0)
			&& (overlays[0][0].length>iSlice) && (overlays[0][0].length > 0)){
			image.setOverlay(overlays[iChannel][iFrame][iSlice]);
		}
	}


	/**
	 * Return the Overlay of a certain slice.
	 * @param sliceNo
	 * @param frameNo
	 * @param channelNo
	 * @return
	 */
	public Overlay getOverlay(int sliceNo, int frameNo, int channelNo){
		// Only upper bounds are checked; out-of-range requests get an empty overlay instead of
		// null.
		if (overlays != null)
			if (channelNo < overlays.length)
				if (frameNo < overlays[0].length)
					if (sliceNo < overlays[0][0].length)
						return overlays[channelNo][frameNo][sliceNo];

		return new Overlay();
	}
	/**
	 * Show the image and attach the display's key, mouse and scroll bar listeners.
	 */
	public void show(){
		image.show();
		ImageWindow iw = image.getWindow();
		// Calls remove with a null listener; whatever the window already had stays attached
		// alongside the added listeners.
		iw.removeKeyListener(null);
		// create and add the Keylistener
		FNTDkeyListener kl = new FNTDkeyListener(this);
		iw.addKeyListener(kl);
		
		for (Component component: iw.getComponents()){
			if (component instanceof ImageCanvas){
				ImageCanvas ic = (ImageCanvas) component;
				ic.removeKeyListener(null);
				// add the keyListener!
				ic.addKeyListener(kl);
				ic.removeMouseListener(null);
				// add my own mouselistener
				FNTDmouseListener ml = new FNTDmouseListener(ic);
				ic.addMouseListener(ml);
				
				ic.removeMouseMotionListener(null);
				ic.removeMouseWheelListener(null);
				// add a mousewheellistener
				FNTDmouseWheelListener mwl = new FNTDmouseWheelListener(this);
				ic.addMouseWheelListener(mwl);
			}
			if (component instanceof ScrollbarWithLabel){
				ScrollbarWithLabel sl = (ScrollbarWithLabel) component;
				// add an adjustmentlistener to the scroll bar 
				FNTDadjustmentListener al = new FNTDadjustmentListener(this); 
				sl.addAdjustmentListener(al);
			}
		}
		setOverlay();
		image.updateAndDraw();
	}

	/**
	 * Hide the display.
	 */
	public void hide(){
		image.hide();
	}

	/**
	 * Close the display.
	 */
	public void close(){
		image.close();
	}

	/**
	 * Flatten the present image.
	 * @param orgImp
	 * @param orgFt
	 * @param orgFo
	 * @return
	 * @throws FNTDexception
	 */
	public static ImagePlus flattenImage(ImagePlus orgImp, FNTDtracks orgFt, FNTDoptions orgFo) throws FNTDexception{
		FNTDdisplay dis = new FNTDdisplay(orgImp, orgFt, orgFo);
		dis.flattenImage();

		return dis.image;
	}
	
	/**
	 * Flatten the present image.
	 */
	public void flattenImage(){

		ImageStack is = new ImageStack (this.image.getWidth(), this.image.getHeight());
		
		for (int j = 0; j<this.image.getNFrames(); j++){
			for (int k=0; k<this.image.getNSlices(); k++){
				for (int i = 0; i<this.image.getNChannels(); i++){
					image.setPosition(i+1, k+1, j+1);
					// Each plane is flattened on its own because flatten burns in only the overlay
					// attached to that ImagePlus.
					ImagePlus tmpImp = new ImagePlus("", image.getProcessor());
					tmpImp.setOverlay(getOverlay(k, j, i));
					tmpImp = tmpImp.flatten();
					is.addSlice(tmpImp.getProcessor());
				}
			}
		}
		image.setTitle(image.getTitle()+"_flattened");
		// Replaces the stack in place with flat RGB planes in ImageJ's order (channel fastest); the
		// overlays are burnt in, so the one of the first position is removed.
		image.setOverlay(null);
		image.setStack(is);		
	}

	/**
	 * Replace the present FNTD options map.
	 * @param fo
	 */
	public void setFo(FNTDoptions fo) {
		this.fo = fo;
	}
	
	/**
	 * Trigger a redraw of an image plus
	 * @param imp
	 */
	public static void refreshImage(ImagePlus imp){
		ImageCanvas cc = imp.getCanvas();
		if (cc != null){
			// Repaints at once through the canvas graphics; nothing happens if the image has no
			// window.
			Graphics g = cc.getGraphics();
			cc.update(g);
			g.dispose();
		}
	}

	
	
}
