/*
 * Checks that fits on exact, noise-free model data over a 21x21 grid recover the generating
 * parameters to within 1e-6, each starting away from the truth. It covers a Gaussian without and
 * with offset, and a second-order polynomial.
 */
package Commons.TwoDCurveFitting;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TwoDCurveFittingTest {
	// 21x21 grid, coordinates 0..20
	double [] x = new double[441], y = new double[441];
	{
		// Index i maps to x = i%21 and y = i/21, e.g. i = 44 gives (2, 2).
		for (int i=0; i<441; i++){ x[i] = i%21; y[i] = i/21; }
	}

	double [] fitGauss(double [] truth, double [] start, boolean haveOffset){
		double [] data = new double[x.length];
		for (int i=0; i<x.length; i++)
			data[i] = truth[0]*Math.exp(-Math.pow(x[i]-truth[1], 2)/(2*truth[3]*truth[3])
					- Math.pow(y[i]-truth[2], 2)/(2*truth[4]*truth[4])) + (haveOffset ? truth[5] : 0);
		return new TwoDGaussian(x, y, data, start, new int[]{1000, 1000}, haveOffset).doFit().getPoint().toArray();
	}

	@Test
	public void gaussian(){
		double [] truth = {100, 10.3, 9.6, 2.5, 3.2};
		assertArrayEquals(truth, fitGauss(truth, new double[]{70, 8, 12, 4, 2}, false), 1e-6);
	}

	@Test
	public void gaussianWithOffset(){
		double [] truth = {100, 10.3, 9.6, 2.5, 3.2, 7};
		assertArrayEquals(truth, fitGauss(truth, new double[]{70, 8, 12, 4, 2, 0}, true), 1e-6);
	}

	@Test
	public void polynomial(){
		double [] truth = {1, -2, 0.5, 3, 0.2, -0.1, -0.7, 0.05, 0.01};
		double [] data = new double[x.length];
		for (int i=0; i<x.length; i++)
			for (int k=0; k<9; k++)
				data[i] += truth[k]*Math.pow(x[i], k%3)*Math.pow(y[i], k/3);
		double [] fit = new TwoDPolynomial(x, y, data, 2, new double[9], new int[]{1000, 1000}).doFit().getPoint().toArray();
		assertArrayEquals(truth, fit, 1e-6);
	}
}
