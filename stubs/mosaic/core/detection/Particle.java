package mosaic.core.detection;

/**
 * Stand-in for the particle of the MOSAIC ToolSuite, which no registry serves: a spot at
 * (iX, iY) in one slice.
 */
public class Particle {
	public double iX;
	public double iY;
	public int slice;

	public Particle(double iX, double iY, int slice){
		this.iX = iX;
		this.iY = iY;
		this.slice = slice;
	}
}
