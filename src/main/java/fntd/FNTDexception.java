package fntd;

/**
 * Checked exception of the FNTD package.
 */
public class FNTDexception extends Exception {
	public FNTDexception(String message){
		super(message);
	}
}
