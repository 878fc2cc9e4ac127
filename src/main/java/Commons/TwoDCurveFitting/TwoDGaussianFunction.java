package Commons.TwoDCurveFitting;

import static java.lang.Math.exp;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;

/**
 * Supplies the model values and the analytic Jacobian for a 2D Gaussian
 * v[0]*exp(-((x-v[1])^2/(2*v[3]^2) + (y-v[2])^2/(2*v[4]^2))), i.e. parameters amplitude, x0, y0,
 * sigma x, sigma y.
 */
public class TwoDGaussianFunction {

	double [] x;
	double [] y;
	
	public TwoDGaussianFunction(double [] x, double [] y){
		this.x = x;
		this.y = y;
	}
	
	// The Gaussian without its amplitude, which is also the derivative by the amplitude.
	double shape(int i, double[] v){
		double dx = x[i]-v[1], dy = y[i]-v[2];
		return exp(-(dx*dx/(2*v[3]*v[3]) + dy*dy/(2*v[4]*v[4])));
	}
	
	public MultivariateVectorFunction retMVF(){
		return new MultivariateVectorFunction() {
			@Override
			public double[] value(double[] v) throws IllegalArgumentException {
				double [] values = new double[x.length];
				for (int i=0; i<x.length; i++)
					values[i] = v[0]*shape(i, v);
				return values;
			}
		};
	}
	
	public MultivariateMatrixFunction retMMF(){
		return new MultivariateMatrixFunction() {
			// One column per parameter in v, so further parameters (the offset) get a column to fill.
			public double[][] value(double[] v) throws IllegalArgumentException {
				double[][] jacobian = new double[x.length][v.length];
				for (int i=0; i<x.length; i++){
					double dx = x[i]-v[1], dy = y[i]-v[2];
					jacobian[i][0] = shape(i, v);
					double g = v[0]*jacobian[i][0];
					jacobian[i][1] = g*dx/(v[3]*v[3]);
					jacobian[i][2] = g*dy/(v[4]*v[4]);
					jacobian[i][3] = g*dx*dx/(v[3]*v[3]*v[3]);
					jacobian[i][4] = g*dy*dy/(v[4]*v[4]*v[4]);
				}
				return jacobian;
			}
		};
	}
}
