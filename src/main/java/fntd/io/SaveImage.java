package fntd.io;

import ij.ImagePlus;
import ij.io.FileSaver;

/**
 * Saves images with ImageJ.
 */
public class SaveImage {
	/**
	 * Save an image, stack or hyperstack as TIFF.
	 * @param imp
	 * @param path
	 */
	public static void saveTIFF(ImagePlus imp, String path){
		new FileSaver(imp).saveAsTiff(path);
	}
}
