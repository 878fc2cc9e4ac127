package fntd.options;

import fntd.io.ImportOptionsFromR;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The options of the FNTD workflow, grouped as in the options files exported from R.
 */
public class FNTDoptions {
	public String sampleID;
	public CorrectionOptions correctionOptions = new CorrectionOptions();
	public ProcessingOptions processingOptions = new ProcessingOptions();

	/** Options of the image correction. */
	public static class CorrectionOptions {
		/** Background method; "Mosaic" is the sliding-window subtractor. */
		public String correctionBackground = "Mosaic";
		/** Sliding window length of the background subtraction in pixels. */
		public int backgroundWindowSize = 30;
	}

	/** Options of spot detection and tracking. */
	public static class ProcessingOptions {
		/** Least prominence of a spot above its surroundings. */
		public double spotThreshold = 50;
		/** Largest step of a track from one slice to the next, in pixels. */
		public double maxStep = 3;
		/** Spots closer than this to another spot of their slice are marked, in pixels. */
		public double criticalDistance = 5;
		/** Least number of spots of a valid track. */
		public int minNoTrackspots = 3;
		/** Least number of slices that a valid track spans. */
		public int minNoSlices = 3;
	}

	/**
	 * Default options.
	 */
	public FNTDoptions(){}

	/**
	 * Read the options from an XML file.
	 * @param optionsFile
	 * @param sampleID
	 */
	public FNTDoptions(String optionsFile, String sampleID) throws ParserConfigurationException, SAXException, IOException{
		new ImportOptionsFromR(new File(optionsFile), this);
		this.sampleID = sampleID;
	}
}
