package fntd.display;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Shows the overlay of the new position once ImageJ has moved there on the mouse wheel.
 */
public class FNTDmouseWheelListener implements MouseWheelListener {
	FNTDdisplay display;

	public FNTDmouseWheelListener(FNTDdisplay display){
		this.display = display;
	}

	/** A wheel listener on the canvas keeps the event from the window, so it is handed on. */
	public void mouseWheelMoved(MouseWheelEvent e){
		display.image.getWindow().mouseWheelMoved(e);
		display.setOverlay();
	}
}
