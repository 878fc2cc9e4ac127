package fntd.display;

/** SKELETON: to be written. */
public class FNTDmouseWheelListener implements java.awt.event.MouseWheelListener {
	public FNTDmouseWheelListener(FNTDdisplay display){}
	public void mouseWheelMoved(java.awt.event.MouseWheelEvent e){}
}
