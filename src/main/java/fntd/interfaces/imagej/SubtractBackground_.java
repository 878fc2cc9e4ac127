/*
 * Subtracts the background from each stack of the current ImageJ image and shows the result, and
 * optionally the background image too. The last used sliding window length and checkbox state fill
 * in a dialog. The chosen values set up an options object with the Mosaic method, which the
 * subtractor uses to build both images. Cancelling the dialog returns before the preferences are
 * saved.
 */
package fntd.interfaces.imagej;

import fntd.background.FNTDbackgroundSubtractor;
import fntd.display.FNTDprogress;
import fntd.options.FNTDoptions;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

public class SubtractBackground_ implements PlugIn {

    int slidingWindowLength = 30;
    boolean showBackgroundImage = false;

    public void run(String arg) {

        ImagePlus imp = IJ.getImage();

        slidingWindowLength = Prefs.getInt(".FNTD.SubtractBackground.slidingWindowLength", slidingWindowLength);
        showBackgroundImage = Prefs.getBoolean(".FNTD.SubtractBackground.showBackgroundImage", showBackgroundImage);

        GenericDialog gd = new GenericDialog("Background subtraction");
        gd.addMessage("Applies MOSAIC background subtractor stackwise (but allows negative values).");
        gd.addNumericField("Sliding window legth", slidingWindowLength, 0);
        gd.addCheckbox("Show background image", showBackgroundImage);

        gd.showDialog();

        if (gd.wasCanceled()) return;

        // The cast drops any fraction, so an entry of 30.7 gives a window of 30.
        slidingWindowLength = (int) gd.getNextNumber();
        showBackgroundImage = gd.getNextBoolean();

        FNTDoptions fo = new FNTDoptions();
        fo.correctionOptions.correctionBackground = "Mosaic";
        fo.correctionOptions.backgroundWindowSize = slidingWindowLength;

        try{
            FNTDbackgroundSubtractor backgroundSubtractor = new FNTDbackgroundSubtractor(imp, fo);
            ImagePlus bimg = backgroundSubtractor.getBackgroundImage();
            ImagePlus nimg = backgroundSubtractor.getProcessedImage();
            nimg.show();
            if (showBackgroundImage) bimg.show();
        }
        catch (InterruptedException ex){
            FNTDprogress.error("Error in background subtraction."); }

        // ImageJ's Prefs.set stores keys with a leading period, so these match the keys read
        // above. They are saved even after an interrupted subtraction.
        Prefs.set("FNTD.SubtractBackground.slidingWindowLength", slidingWindowLength);
        Prefs.set("FNTD.SubtractBackground.showBackgroundImage", showBackgroundImage);
    }
}
