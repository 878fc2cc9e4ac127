/*
 * Averages each channel and frame of a hyperstack over its z-slices, making one plane per channel
 * and frame. The static getImage works on a duplicate and returns it. The instance getImage
 * instead replaces the stack and title of the wrapped image in place.
 */
package fntd.utils;

import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.ZProjector;

public class AverageIntensityImage {

    private ImagePlus img;

    public AverageIntensityImage(){}
    public AverageIntensityImage(ImagePlus img){this.img = img; }

    public static ImagePlus getImage(ImagePlus orgImg){
        // Duplicating first leaves the caller's image unchanged.
        AverageIntensityImage avi = new AverageIntensityImage(orgImg.duplicate());
        avi.getImage();
        return avi.img;
    }

    public void getImage(){
        int nFrames = img.getNFrames();
        int nChannels = img.getNChannels();
        int nSlices = img.getNSlices();
        int nImages = nFrames * nChannels;

        ImageStack oldStack = img.getStack();
        ImageStack stack = new ImageStack(img.getWidth(), img.getHeight());

        // The slices of each channel and frame become one averaged plane, channel fastest, e.g.
        // 2 channels, 3 frames and 4 slices give 6 planes, each from 4 planes.
        for (int i = 0; i < nImages; i++){
            ImageStack tmpStack = new ImageStack(img.getWidth(), img.getHeight());
            for (int j = 0; j < nSlices; j++){
                // getStackIndex turns the one-based channel, slice and frame into a stack
                // position, so each temporary stack holds one channel and frame across all slices.
                tmpStack.addSlice(oldStack.getProcessor(img.getStackIndex(i%nChannels + 1, j + 1, i/nChannels + 1)));
            }

            ZProjector zp = new ZProjector(new ImagePlus("tmp", tmpStack));
            zp.setMethod(ZProjector.AVG_METHOD);
            zp.doProjection();

            stack.addSlice(zp.getProjection().getProcessor());
        }

        img.setTitle("Avg Int of " + img.getTitle());
        img.setStack(stack, nChannels, nFrames, 1);

    }
}
