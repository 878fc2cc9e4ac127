package fntd.tracking;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of trackspots, one row a spot: channel, frame, slice, x, y, track number (0: in no
 * track). Indices are 0-based.
 */
public class TrackspotResults {
	static final String HEADER = "channel,frame,slice,x,y,trackNo";
	public final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * Every spot.
	 */
	public TrackspotResults(FNTDtracks tracks){
		this(tracks, false, 0, 0);
	}

	/**
	 * The spots of the valid tracks (see FNTDtracks.isValidTrack).
	 */
	public TrackspotResults(FNTDtracks tracks, int minNoTrackspots, int minNoSlices){
		this(tracks, true, minNoTrackspots, minNoSlices);
	}

	TrackspotResults(FNTDtracks tracks, boolean validOnly, int minNoTrackspots, int minNoSlices){
		for (int c = 0; c < tracks.getNChannels(); c++)
			for (int f = 0; f < tracks.getNFrames(); f++){
				boolean [] valid = tracks.isValidTrack(c, f, minNoTrackspots, minNoSlices);
				for (int s = 0; s < tracks.getNSlices(); s++){
					double [] x = tracks.getX(s, f, c), y = tracks.getY(s, f, c);
					int [] no = tracks.getTrackNo(s, f, c);
					for (int j = 0; j < no.length; j++)
						if (!validOnly || no[j] > 0 && valid[no[j] - 1])
							rows.add(new Object[]{c, f, s, x[j], y[j], no[j]});
				}
			}
	}

	public void saveToCSV(String file) throws IOException {
		write(file, HEADER, rows);
	}

	/**
	 * Write a header line and the rows, comma-separated.
	 */
	static void write(String file, String header, List<Object[]> rows) throws IOException {
		PrintWriter w = new PrintWriter(file, "UTF-8");
		w.println(header);
		for (Object[] row : rows){
			StringBuilder line = new StringBuilder();
			for (Object v : row)
				line.append(line.length() > 0 ? "," : "").append(v);
			w.println(line);
		}
		w.close();
	}
}
