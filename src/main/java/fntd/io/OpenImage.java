package fntd.io;

import ij.IJ;
import ij.ImagePlus;
import ij.io.Opener;

import java.io.File;

/**
 * Opens images with ImageJ.
 */
public class OpenImage {
	/**
	 * Open an image; Zeiss .lsm files, a TIFF variant, are read with ImageJ's TIFF reader.
	 * @param path
	 * @return the image, or null if it cannot be opened
	 */
	public static ImagePlus open(String path){
		if (path.toLowerCase().endsWith(".lsm")){
			File f = new File(path);
			return new Opener().openTiff(f.getAbsoluteFile().getParent() + File.separator, f.getName());
		}
		return IJ.openImage(path);
	}
}
