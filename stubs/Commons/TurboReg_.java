package Commons;

/** SKELETON: to be written. */
public class TurboReg_ {
	public void run(String arg){}
}
