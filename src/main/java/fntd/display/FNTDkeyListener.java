package fntd.display;

/** SKELETON: to be written. */
public class FNTDkeyListener extends java.awt.event.KeyAdapter {
	public FNTDkeyListener(FNTDdisplay display){}
}
