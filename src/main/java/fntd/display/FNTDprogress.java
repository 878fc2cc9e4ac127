package fntd.display;

import ij.IJ;

/**
 * Reports progress and errors to the user.
 */
public class FNTDprogress {
	/**
	 * Writes the message to ImageJ's log (the console when no ImageJ window is open); the caller goes on.
	 * @param message
	 */
	public static void error(String message){
		IJ.log("Error: " + message);
	}
}
