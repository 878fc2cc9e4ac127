package fntd.utils;

import fntd.display.FNTDprogress;

import ij.ImagePlus;
import ij.ImageStack;

/** Extracts a substack of FNTD image, i.e. a (start:end, start:end) submatrix of the matrix of images.
 * Requires that the number of frames of the input image can be written in the form N*N where N is an integer number. */

public class SubstackExtractor {

    ImagePlus img;

    public SubstackExtractor(ImagePlus orgImg) {this.img = orgImg;  }

    public ImagePlus getSubstrack(int start, int end){

        int nFrames = img.getNFrames();
        // Truncated root, e.g. 26 frames gives a 5×5 grid and the last frame is never read.
        int nFramesX = (int) Math.sqrt(nFrames);
        if (start < 1 || end < 1 || end < start || start > nFramesX || end > nFramesX)
            FNTDprogress.error("Indices for substack are not correct!");

        // The loop moves the image position, so it is restored afterwards.
        int curFrame = img.getFrame();
        int curChannel = img.getChannel();
        int curSlice = img.getSlice();

        int nSlices = img.getNSlices();

        ImageStack newIms = new ImageStack(img.getWidth(), img.getHeight());

        for (int i = 0; i < nFramesX; i++){
            for (int j = 0; j < nFramesX; j++){
                if  (i+1 >= start && i+1 <= end && j+1 >= start && j+1 <= end)
                    for (int k = 0; k < nSlices; k++){
                        // Only channel 1 is copied; grid cell (i, j) is frame i*N+j+1, e.g. N=5,
                        // i=1, j=2 gives frame 8.
                        img.setPosition(1, k+1, i*nFramesX + j +1);
                        newIms.addSlice(img.getProcessor());
                    }
            }
        }

        img.setPosition(curChannel, curSlice, curFrame);

        // e.g. start 2 and end 4 give 3×3 = 9 frames.
        int nFramesNew = (end-start+1)*(end-start+1);

        ImagePlus resImg = new ImagePlus(img.getTitle() + ", substack", newIms);
        resImg.setOpenAsHyperStack(true);
        resImg.setDimensions(1, nSlices, nFramesNew);

        return resImg;
    }
}
