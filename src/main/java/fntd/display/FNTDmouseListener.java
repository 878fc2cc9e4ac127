package fntd.display;

import ij.IJ;
import ij.gui.ImageCanvas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Writes the image coordinates of a clicked pixel to the log.
 */
public class FNTDmouseListener extends MouseAdapter {
	ImageCanvas ic;

	public FNTDmouseListener(ImageCanvas ic){
		this.ic = ic;
	}

	public void mouseClicked(MouseEvent e){
		IJ.log("x = " + ic.offScreenX(e.getX()) + ", y = " + ic.offScreenY(e.getY()));
	}
}
