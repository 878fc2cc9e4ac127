package fntd.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mosaic.core.detection.Particle;

/**
 * One track: spots in consecutive slices of one channel and frame.
 */
public class FNTDtrack {
	public int trackNo;
	/** The spots of the track in slice order. */
	public Vector<Particle> existing_particles = new Vector<Particle>();

	public FNTDtrack(int trackNo){
		this.trackNo = trackNo;
	}

	/**
	 * Return the numbers of the tracks, in the same order.
	 * @param tracks
	 * @return
	 */
	public static List<Integer> getTrackNos(Vector<FNTDtrack> tracks){
		List<Integer> trackNos = new ArrayList<Integer>();
		for (FNTDtrack t : tracks)
			trackNos.add(t.trackNo);
		return trackNos;
	}
}
