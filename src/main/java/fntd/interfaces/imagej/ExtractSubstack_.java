package fntd.interfaces.imagej;

import fntd.utils.SubstackExtractor;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

/** Extracts a substack of FNTD image, i.e. a (start:end, start:end) submatrix of the matrix of images.
 * Requires that the number of frames of the input image can be written in the form N*N where N is an integer number. */

public class ExtractSubstack_ implements PlugIn{

    /**
     * Runs on the active image; the dialog's start and end are one-based positions along one side
     * of the N×N frame grid, not stack frame numbers.
     */
    public void run(String arg){
        ImagePlus imp = IJ.getImage();

        GenericDialog gd = new GenericDialog("Extract substack");
        gd.addMessage("Routine assumes FNTD hyperstack, i.e. N*N frames.");
        gd.addNumericField("First frame (one-based)", 1, 0);
        // Defaults to the full side, e.g. 25 frames gives 5.
        gd.addNumericField("Last frame (one-based)", (int) Math.sqrt(imp.getNFrames()), 0);

        gd.showDialog();

        if (gd.wasCanceled()) return;

        int start = (int) gd.getNextNumber();
        int end = (int) gd.getNextNumber();

        SubstackExtractor se = new SubstackExtractor(imp);
        ImagePlus resImp = se.getSubstrack(start, end);

        resImp.show();
    }
}
