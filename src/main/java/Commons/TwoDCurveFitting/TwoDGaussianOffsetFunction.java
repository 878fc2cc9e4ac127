/*
 * Adds a constant offset v[5] to the parent's 2D Gaussian by wrapping its value and Jacobian
 * functions. Each model value gets v[5] added, and the Jacobian gets a column of ones, since the
 * model changes one-for-one with the offset. Parameter arrays must hold six entries.
 */
package Commons.TwoDCurveFitting;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;

/**
 * The 2D Gaussian of TwoDGaussianFunction plus a constant offset v[5], i.e. parameters amplitude,
 * x0, y0, sigma x, sigma y, offset.
 */
public class TwoDGaussianOffsetFunction extends TwoDGaussianFunction {
	
	public TwoDGaussianOffsetFunction(double [] x, double [] y){
		super(x, y);
	}
	
	public MultivariateVectorFunction retMVF(){
		final MultivariateVectorFunction gauss = super.retMVF();
		return new MultivariateVectorFunction() {
			@Override
			public double[] value(double[] v) throws IllegalArgumentException {
				double [] values = gauss.value(v);
				for (int i=0; i<values.length; i++)
					values[i] += v[5];
				return values;
			}
		};
	}
	
	public MultivariateMatrixFunction retMMF(){
		final MultivariateMatrixFunction gauss = super.retMMF();
		return new MultivariateMatrixFunction() {
			public double[][] value(double[] v) throws IllegalArgumentException {
				double[][] jacobian = gauss.value(v);
				for (int i=0; i<jacobian.length; i++)
					jacobian[i][5] = 1;
				return jacobian;
			}
		};
	}
}
