package fntd.display;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Shows the overlay of the new position once ImageJ has moved there on a key.
 */
public class FNTDkeyListener extends KeyAdapter {
	FNTDdisplay display;

	public FNTDkeyListener(FNTDdisplay display){
		this.display = display;
	}

	/** ImageJ moves in a thread of its own, so the overlay follows a little after the key. */
	public void keyReleased(KeyEvent e){
		FNTDadjustmentListener.setOverlayLater(display);
	}
}
