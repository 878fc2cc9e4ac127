package Commons;

import ij.IJ;
import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.io.File;

/**
 * Stand-in for the TurboReg ImageJ plugin, which no registry serves. It handles only what
 * fntd.Test.registerMrBurns passes: -align, two -file entries (path, then crop left, top, right,
 * bottom; source first, target second), -translation (source landmark x, y, target landmark x, y)
 * and -showOutput. It finds the whole-pixel translation within a few pixels of the landmark shift
 * that minimises the mean squared difference over the overlapping part of both crops.
 */
public class TurboReg_ {
	static final int SEARCH = 5;

	public void run(String arg){
		String [] a = arg.trim().split("\\s+");
		ImagePlus [] imp = new ImagePlus[2];
		int [][] crop = new int[2][4];
		double [] land = new double[4];
		boolean show = false;
		for (int i=0, n=0; i<a.length; i++){
			if (a[i].equals("-file")){
				// Made absolute so ImageJ does not split a Windows-style name at its backslashes on Linux.
				imp[n] = IJ.openImage(new File(a[++i]).getAbsolutePath());
				for (int k=0; k<4; k++)
					crop[n][k] = Integer.parseInt(a[++i]);
				n++;
			}
			else if (a[i].equals("-translation"))
				for (int k=0; k<4; k++)
					land[k] = Double.parseDouble(a[++i]);
			else if (a[i].equals("-showOutput"))
				show = true;
		}
		ImageProcessor src = imp[0].getProcessor(), tgt = imp[1].getProcessor();
		int [] s = crop[0], t = crop[1];
		// A target pixel (x, y) is matched with the source pixel (x-dx, y-dy).
		int dx0 = (int) Math.round(land[2]-land[0]), dy0 = (int) Math.round(land[3]-land[1]);
		int bestX = dx0, bestY = dy0;
		double best = Double.MAX_VALUE;
		for (int dy=dy0-SEARCH; dy<=dy0+SEARCH; dy++)
			for (int dx=dx0-SEARCH; dx<=dx0+SEARCH; dx++){
				double sum = 0;
				int count = 0;
				for (int y=Math.max(t[1], s[1]+dy); y<=Math.min(t[3], s[3]+dy); y++)
					for (int x=Math.max(t[0], s[0]+dx); x<=Math.min(t[2], s[2]+dx); x++){
						double d = src.getPixelValue(x-dx, y-dy) - tgt.getPixelValue(x, y);
						sum += d*d;
						count++;
					}
				if (count > 0 && sum/count < best){
					best = sum/count;
					bestX = dx;
					bestY = dy;
				}
			}
		IJ.log("Refined landmarks: source " + land[0] + " " + land[1] + ", target " + (land[0]+bestX)
				+ " " + (land[1]+bestY) + " (translation " + bestX + " " + bestY + ")");
		if (show){
			ImageProcessor out = src.createProcessor(tgt.getWidth(), tgt.getHeight());
			for (int y=0; y<out.getHeight(); y++)
				for (int x=0; x<out.getWidth(); x++)
					if (x-bestX >= 0 && x-bestX < src.getWidth() && y-bestY >= 0 && y-bestY < src.getHeight())
						out.putPixelValue(x, y, src.getPixelValue(x-bestX, y-bestY));
			new ImagePlus("Output", out).show();
		}
	}
}
