package fntd.display;

/** SKELETON: to be written. */
public class FNTDadjustmentListener implements java.awt.event.AdjustmentListener {
	public FNTDadjustmentListener(FNTDdisplay display){}
	public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e){}
}
