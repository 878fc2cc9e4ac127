package fntd.tracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import mosaic.core.detection.Particle;

/**
 * The spots of one image and their tracks. Indices are 0-based; track numbers start at 1 in each
 * channel and frame, and 0 marks a spot in no track.
 */
public class FNTDtracks {
	int nChannels, nFrames, nSlices;
	/** Spots by channel, frame and slice. */
	List<Particle> [][][] spots;
	/** Track numbers of the spots, in the same layout. */
	int [][][][] trackNos;

	@SuppressWarnings("unchecked")
	public FNTDtracks(int nChannels, int nFrames, int nSlices){
		this.nChannels = nChannels;
		this.nFrames = nFrames;
		this.nSlices = nSlices;
		spots = new List[nChannels][nFrames][nSlices];
		trackNos = new int[nChannels][nFrames][nSlices][0];
	}

	public int getNChannels(){ return nChannels; }
	public int getNFrames(){ return nFrames; }
	public int getNSlices(){ return nSlices; }

	/**
	 * Add a spot; it is in no track until link is called.
	 */
	public void addSpot(int slice, int frame, int channel, double x, double y){
		getSpots(slice, frame, channel).add(new Particle(x, y, slice));
		trackNos[channel][frame][slice] = new int[getSpots(slice, frame, channel).size()];
	}

	List<Particle> getSpots(int slice, int frame, int channel){
		if (spots[channel][frame][slice] == null)
			spots[channel][frame][slice] = new ArrayList<Particle>();
		return spots[channel][frame][slice];
	}

	/**
	 * Link the spots of each channel and frame into tracks: a spot continues the track of the
	 * nearest free spot of the slice before it, closest pairs first, if it is at most maxStep away.
	 * Chains of a single spot are no tracks.
	 * @param maxStep
	 */
	public void link(double maxStep){
		for (int c = 0; c < nChannels; c++)
			for (int f = 0; f < nFrames; f++){
				int [][] chain = new int[nSlices][];
				List<Integer> chainSize = new ArrayList<Integer>();
				for (int s = 0; s < nSlices; s++){
					final List<Particle> cur = getSpots(s, f, c);
					chain[s] = new int[cur.size()];
					Arrays.fill(chain[s], -1);
					if (s > 0){
						final List<Particle> prev = getSpots(s-1, f, c);
						List<int[]> pairs = new ArrayList<int[]>();
						for (int i = 0; i < prev.size(); i++)
							for (int j = 0; j < cur.size(); j++)
								if (distance(prev.get(i), cur.get(j)) <= maxStep)
									pairs.add(new int[]{i, j});
						Collections.sort(pairs, new Comparator<int[]>(){
							public int compare(int[] a, int[] b){
								return Double.compare(distance(prev.get(a[0]), cur.get(a[1])), distance(prev.get(b[0]), cur.get(b[1])));
							}
						});
						boolean [] taken = new boolean[prev.size()];
						for (int[] p : pairs)
							if (!taken[p[0]] && chain[s][p[1]] < 0){
								taken[p[0]] = true;
								chain[s][p[1]] = chain[s-1][p[0]];
								chainSize.set(chain[s][p[1]], chainSize.get(chain[s][p[1]]) + 1);
							}
					}
					for (int j = 0; j < cur.size(); j++)
						if (chain[s][j] < 0){
							chain[s][j] = chainSize.size();
							chainSize.add(1);
						}
				}
				// number the chains of more than one spot in the order they start
				int [] trackNo = new int[chainSize.size()];
				int n = 0;
				for (int i = 0; i < trackNo.length; i++)
					if (chainSize.get(i) > 1)
						trackNo[i] = ++n;
				for (int s = 0; s < nSlices; s++)
					for (int j = 0; j < chain[s].length; j++)
						trackNos[c][f][s][j] = trackNo[chain[s][j]];
			}
	}

	static double distance(Particle a, Particle b){
		return Math.hypot(a.iX - b.iX, a.iY - b.iY);
	}

	public double [] getX(int slice, int frame, int channel){
		List<Particle> ps = getSpots(slice, frame, channel);
		double [] x = new double[ps.size()];
		for (int i = 0; i < x.length; i++)
			x[i] = ps.get(i).iX;
		return x;
	}

	public double [] getY(int slice, int frame, int channel){
		List<Particle> ps = getSpots(slice, frame, channel);
		double [] y = new double[ps.size()];
		for (int i = 0; i < y.length; i++)
			y[i] = ps.get(i).iY;
		return y;
	}

	public int [] getTrackNo(int slice, int frame, int channel){
		return trackNos[channel][frame][slice];
	}

	/**
	 * For each spot of a slice, whether another spot of that slice is closer than the distance.
	 */
	public boolean [] isBelowCriticalDistance(int slice, int frame, int channel, double distance){
		List<Particle> ps = getSpots(slice, frame, channel);
		boolean [] below = new boolean[ps.size()];
		for (int i = 0; i < below.length; i++)
			for (int j = 0; j < below.length; j++)
				if (i != j && distance(ps.get(i), ps.get(j)) < distance)
					below[i] = true;
		return below;
	}

	/**
	 * Return the tracks of a channel and frame, ordered by track number.
	 */
	public Vector<FNTDtrack> toTracks(int channel, int frame){
		Vector<FNTDtrack> tracks = new Vector<FNTDtrack>();
		for (int s = 0; s < nSlices; s++){
			int [] nos = trackNos[channel][frame][s];
			for (int j = 0; j < nos.length; j++){
				if (nos[j] == 0)
					continue;
				if (nos[j] > tracks.size())
					tracks.add(new FNTDtrack(nos[j]));
				tracks.get(nos[j] - 1).existing_particles.add(getSpots(s, frame, channel).get(j));
			}
		}
		return tracks;
	}

	/**
	 * For each track of toTracks, whether it has at least minNoTrackspots spots over at least
	 * minNoSlices slices.
	 */
	public boolean [] isValidTrack(int channel, int frame, int minNoTrackspots, int minNoSlices){
		Vector<FNTDtrack> tracks = toTracks(channel, frame);
		boolean [] valid = new boolean[tracks.size()];
		for (int i = 0; i < valid.length; i++){
			Vector<Particle> ps = tracks.get(i).existing_particles;
			valid[i] = ps.size() >= minNoTrackspots && ps.lastElement().slice - ps.firstElement().slice + 1 >= minNoSlices;
		}
		return valid;
	}
}
