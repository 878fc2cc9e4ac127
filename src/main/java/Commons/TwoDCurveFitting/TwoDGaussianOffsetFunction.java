package Commons.TwoDCurveFitting;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;

/** SKELETON: to be written. */
public class TwoDGaussianOffsetFunction {
	public TwoDGaussianOffsetFunction(double [] x, double [] y){}
	public MultivariateVectorFunction retMVF(){ return null; }
	public MultivariateMatrixFunction retMMF(){ return null; }
}
