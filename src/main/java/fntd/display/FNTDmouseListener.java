package fntd.display;

/** SKELETON: to be written. */
public class FNTDmouseListener extends java.awt.event.MouseAdapter {
	public FNTDmouseListener(ij.gui.ImageCanvas ic){}
}
