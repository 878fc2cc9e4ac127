package fntd.tracking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mosaic.core.detection.Particle;

/**
 * The table of tracks, one row a track: channel, frame, track number, number of spots, first and
 * last slice, mean x and y, valid. Indices are 0-based.
 */
public class TrackResults {
	static final String HEADER = "channel,frame,trackNo,noTrackspots,firstSlice,lastSlice,meanX,meanY,valid";
	public final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * The tracks, valid as FNTDtracks.isValidTrack says.
	 */
	public TrackResults(FNTDtracks tracks, int minNoTrackspots, int minNoSlices){
		for (int c = 0; c < tracks.getNChannels(); c++)
			for (int f = 0; f < tracks.getNFrames(); f++){
				Vector<FNTDtrack> ts = tracks.toTracks(c, f);
				boolean [] valid = tracks.isValidTrack(c, f, minNoTrackspots, minNoSlices);
				for (int i = 0; i < valid.length; i++){
					Vector<Particle> ps = ts.get(i).existing_particles;
					double x = 0, y = 0;
					for (Particle p : ps){
						x += p.iX / ps.size();
						y += p.iY / ps.size();
					}
					rows.add(new Object[]{c, f, ts.get(i).trackNo, ps.size(), ps.firstElement().slice, ps.lastElement().slice, x, y, valid[i]});
				}
			}
	}

	public void saveToCSV(String file) throws IOException {
		TrackspotResults.write(file, HEADER, rows);
	}
}
