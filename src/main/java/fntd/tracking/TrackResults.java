package fntd.tracking;

/** SKELETON: to be written. */
public class TrackResults {
	public void saveToCSV(String file) throws java.io.IOException {}
}
