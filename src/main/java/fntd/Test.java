/*
 * Manual entry points for running FNTD code by hand. main loads a sample image and its options
 * file, runs the workflow interactively, and saves the original, background and processed images
 * as TIFF. It also saves the raw trackspot, trackspot and track tables as CSV, all named after the
 * sample ID. The other methods align two images with TurboReg_, read an options file through
 * ImportOptionsFromR, and merge files whose names contain "lsm" into TIFF stacks grouped by name
 * prefix.
 */
package fntd;

import Commons.Misc;
import Commons.TurboReg_;

import fntd.io.ImportOptionsFromR;
import fntd.io.OpenImage;
import fntd.io.SaveImage;
import fntd.options.FNTDoptions;
import fntd.tracking.TrackResults;
import fntd.tracking.TrackspotResults;
import fntd.workflow.FNTDworkflow;

import ij.ImagePlus;
import ij.ImageStack;
import ij.io.FileSaver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.xml.sax.SAXException;

public class Test {
	/**
	 * Returns a fixed confirmation text and touches no other state.
	 */
	public static String message (){		
		return "Connection to FNTD java package established.";
	}
	
	public static void main (String[] args) throws ParserConfigurationException, SAXException, IOException, InvalidFormatException, FNTDexception, TransformerException, InterruptedException{
		System.out.println("Hallo, test run!");
		String sampleID = "lu0512px100s";
		ImagePlus imp = OpenImage.open("./src/main/resources/RJavaCompatibility/lu0512px100s.tif");
		FNTDoptions options = new FNTDoptions("./src/main/resources/RJavaCompatibility/lu0512px100s.xml", sampleID);
		FNTDworkflow wf = new FNTDworkflow(imp, options);
		wf.processInteractively();
		ImagePlus resImg = wf.getResultingImage();
		ImagePlus bkgImg = wf.getBackgroundImage();
		ImagePlus orgImg = wf.getOriginalImage();
		// A new FileSaver is made for each image, because each saver writes the image given to its
		// constructor.
		FileSaver fs = new FileSaver(orgImg);
		fs.saveAsTiff(sampleID + "_Original.tiff");
		fs = new FileSaver(bkgImg);
		fs.saveAsTiff(sampleID + "_Background.tiff");
		fs = new FileSaver(resImg);
		fs.saveAsTiff(sampleID + "_Processed.tiff");
		wf.getResultingTracks();
		TrackspotResults dfTrackspotsRaw = wf.getTrackspotResultsRaw();
		dfTrackspotsRaw.saveToCSV(sampleID + "_TrackspotsRaw.csv");
		TrackspotResults dfTrackspots = wf.getTrackspotResults();
		dfTrackspots.saveToCSV(sampleID + "_Trackspots.csv");
		TrackResults dfTracks = wf.getTrackResults();
		dfTracks.saveToCSV(sampleID + "_Tracks.csv");
		System.out.println("Tschuess, test run!");
	}
	
	public static void registerMrBurns() {
		TurboReg_ tr = new TurboReg_();
		// The whole TurboReg command line, file paths included, is fixed in this string.
		tr.run("-align -file D:\\temp\\sg82020d.FLUKA.image.tif 0 0 20 17 -file D:\\temp\\sg82020d.Giraffe.image.tif 0 0 20 17 -translation 10 10 10 10 -showOutput");
	}
	
	public static void demo() throws ParserConfigurationException, SAXException, IOException, InvalidFormatException{
		// The file is found through Misc.getFileFromRessources and parsed by ImportOptionsFromR,
		// whose fntdOptions field holds the result.
		File optionsFile = Misc.getFileFromRessources("TestImages/IBCT.Options.TestImages.xml");
		ImportOptionsFromR Roptions = new ImportOptionsFromR(optionsFile);
		FNTDoptions myOptions = Roptions.fntdOptions;
		System.out.println("Option file loaded.");
	}
	
	public static void someCode() throws FNTDexception{
	}
	
	public static void FileConverter(){

        File folder = new File("D:/workspaces/LSM/LET/");
        File[] listOfFiles = folder.listFiles();
        // Sorted, so that the snapshots of a group become frames in the order of their names.
        Arrays.sort(listOfFiles);
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> fullnames = new ArrayList<String>();
        ArrayList<String> basenames = new ArrayList<String>();
        // j is the index of the last added entry, so fullnames, basenames and ids stay aligned by
        // position.
        int j=-1;
        for(int i = 0 ; i < listOfFiles.length  ; i++)
        {
            if(listOfFiles[i].isFile() && listOfFiles[i].getName().contains( "lsm"))
            {
            	fullnames.add(listOfFiles[i].getAbsolutePath());
            	j++;
            	basenames.add(FilenameUtils.getBaseName(fullnames.get(j)));
            	// The group ID is the first six characters of the base name: "sample01_t3.lsm"
            	// gives base "sample01_t3" and ID "sample". A base name shorter than six
            	// characters throws StringIndexOutOfBoundsException.
            	ids.add(basenames.get(j).substring(0, 6));
            }
        }
        // Output goes into the folder of the first matching file; if no file matched, get(0)
        // throws.
        String thePath = FilenameUtils.getFullPath(fullnames.get(0));
        // A HashSet has no set order, so groups are written in no fixed order, while files within
        // a group keep their sorted order.
        Set<String> uniqueIds = new HashSet<String>(ids);

        for (String curId : uniqueIds){
            ArrayList<Integer> indexList = new ArrayList<Integer>();
            for (int i=0; i < ids.size(); i++){
            	if (curId.equals(ids.get(i)))
            		indexList.add(i);
            }
        	// The first file of the group is opened here only to size the stack; the loop opens it
        	// again.
        	ImagePlus img = OpenImage.open(fullnames.get(indexList.get(0)));
            ImageStack is = new ImageStack(img.getWidth(), img.getHeight());
            for (int i = 0; i < indexList.size(); i++){
            	img = OpenImage.open(fullnames.get(indexList.get(i)));
                // Position 1,1,1 selects the first plane of each file, so only that plane enters
                // the stack.
                img.setPosition(1, 1, 1);
                is.addSlice(img.getProcessor());
            }
            ImagePlus resImg = new ImagePlus(curId, is);
            // With one channel, one slice and n frames, the snapshots form a time series.
            resImg.setDimensions(1, 1, indexList.size());
            // The file name carries the count: ID "sample" with 3 files gives "sample_3snaps.tif".
            SaveImage.saveTIFF(resImg, thePath + curId + "_" + indexList.size() + "snaps.tif");
        }
    
	}
	
}
