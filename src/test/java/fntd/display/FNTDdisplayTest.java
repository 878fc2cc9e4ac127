package fntd.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fntd.FNTDimagePlus;
import fntd.options.FNTDoptions;
import fntd.tracking.FNTDtracks;

import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.Line;
import ij.gui.Roi;
import ij.process.ByteProcessor;

import org.junit.Test;

public class FNTDdisplayTest {

	/** An image whose plane n is all 20n. */
	static ImagePlus image(int nC, int nS, int nF){
		ImageStack is = new ImageStack(50, 50);
		for (int n = 1; n <= nC*nS*nF; n++){
			is.addSlice(new ByteProcessor(50, 50));
			is.getProcessor(n).set(20*n);
		}
		ImagePlus imp = new ImagePlus("", is);
		imp.setDimensions(nC, nS, nF);
		return imp;
	}

	/** Shape, colour and centre x of each spot of a slice, then the number of lines. */
	static String spots(FNTDdisplay d, int slice){
		String s = "";
		int lines = 0;
		for (Roi r : d.getOverlay(slice, 0, 0).toArray())
			if (r instanceof Line)
				lines++;
			else
				s += r.getTypeAsString() + Integer.toHexString(r.getStrokeColor().getRGB()) + " " + r.getBounds().getCenterX() + " ";
		return s + lines;
	}

	@Test
	public void overlaysShowSpotsAndTrackLines(){
		// track 1 over three slices, a spot close to its start, a lone spot, a short track 2
		FNTDtracks ft = new FNTDtracks(1, 1, 3);
		for (int s = 0; s < 3; s++)
			ft.addSpot(s, 0, 0, 10+s, 10);
		ft.addSpot(0, 0, 0, 13, 10);
		ft.addSpot(0, 0, 0, 40, 40);
		ft.addSpot(1, 0, 0, 40, 20);
		ft.addSpot(2, 0, 0, 41, 20);
		ft.link(3);
		FNTDdisplay d = new FNTDdisplay(image(1, 3, 1), ft, new FNTDoptions());
		assertEquals("Rectangleffff0000 10.0 Ovalff7f0000 13.0 Ovalff007f00 40.0 3", spots(d, 0));
		assertEquals("Rectangleff00ff00 11.0 Rectangleff007f00 40.0 3", spots(d, 1));
		Roi [] rois = d.getOverlay(2, 0, 0).toArray();
		Line l = (Line) rois[2];
		assertArrayEquals(new double[]{10, 10, 11, 10}, new double[]{l.x1d, l.y1d, l.x2d, l.y2d}, 0);
		// no red in the valid track's lines, no green in the invalid one's
		assertEquals(0, l.getStrokeColor().getRed() + rois[4].getStrokeColor().getGreen());

		d = new FNTDdisplay(image(1, 3, 1), ft, new FNTDoptions(), false);
		for (int s = 0; s < 3; s++)
			assertEquals("3", spots(d, s));
	}

	@Test
	public void flattenKeepsEachPlaneAtItsPosition() throws Exception {
		FNTDtracks ft = new FNTDtracks(2, 2, 2);
		ft.addSpot(0, 0, 1, 20, 20);
		ImagePlus flat = FNTDdisplay.flattenImage(image(2, 2, 2), ft, new FNTDoptions());
		assertArrayEquals(new int[]{50, 50, 2, 2, 2}, flat.getDimensions());
		assertNull(flat.getOverlay());
		// plane n is still 20n, and only (channel 2, slice 1, frame 1), index 2, has the circle
		for (int n = 1; n <= 8; n++)
			assertEquals(n == 2 ? 0xff007f00 : 0xff000000 | 0x010101*20*n, flat.getStack().getProcessor(n).getPixel(16, 20));
	}

	@Test
	public void addOverlayKeepsTheRoisOfEveryPlane(){
		FNTDtracks ft = new FNTDtracks(2, 1, 2);
		ft.addSpot(0, 0, 0, 10, 10);
		ft.addSpot(1, 0, 1, 30, 30);
		FNTDimagePlus fip = new FNTDimagePlus(image(2, 2, 1), ft, new FNTDoptions());
		String s = "";
		for (Roi r : new FNTDdisplay(fip).addOverlay(fip).getOverlay().toArray())
			s += r.getCPosition() + "," + r.getZPosition() + " " + r.getBounds().getCenterX() + " ";
		assertEquals("1,1 10.0 2,2 30.0 ", s);
	}
}
