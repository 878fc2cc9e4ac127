package fntd.display;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.Timer;

/**
 * Shows the overlay of the new position once ImageJ has moved there on a scroll bar.
 */
public class FNTDadjustmentListener implements AdjustmentListener {
	FNTDdisplay display;

	public FNTDadjustmentListener(FNTDdisplay display){
		this.display = display;
	}

	/** ImageJ moves in a thread of its own, so the overlay follows a little after the event. */
	public void adjustmentValueChanged(AdjustmentEvent e){
		setOverlayLater(display);
	}

	static void setOverlayLater(FNTDdisplay display){
		Timer t = new Timer(100, a -> display.setOverlay());
		t.setRepeats(false);
		t.start();
	}
}
