package fntd.tracking;

/** SKELETON: to be written. */
public class TrackspotResults {
	public void saveToCSV(String file) throws java.io.IOException {}
}
