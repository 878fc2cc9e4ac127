/*
 * Sets up and runs a Levenberg–Marquardt least-squares fit of sample values at given (x, y)
 * points. The constructor stores the inputs and builds the problem once, using the model class
 * picked by haveOffset. doFit then solves that problem from the caller's start values, within the
 * caller's evaluation and iteration limits.
 */
package Commons.TwoDCurveFitting;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;

public class TwoDGaussian {
	private double [] x;
	private double [] y;
	private double [] data;
	private double [] newStart;
	/**
	 * Index 0 is the evaluation limit and index 1 the iteration limit, so at least two entries are
	 * needed.
	 */
	private int [] optim_param;
	
	private LeastSquaresProblem lsp;
	
	private boolean haveOffset;
	public TwoDGaussian (double [] x, double [] y, double [] data, double [] newStart, int [] optim_param, boolean haveOffset){
		this.x = x;
		this.y = y;
		this.data = data;
		this.newStart = newStart;
		this.optim_param = optim_param;
		this.haveOffset = haveOffset;
		
		buildlsb();
	}
	
	private void buildlsb(){
		LeastSquaresBuilder lsb = new LeastSquaresBuilder();
		if (haveOffset){
			TwoDGaussianOffsetFunction tdgf = new TwoDGaussianOffsetFunction(x,y);
			lsb.model(tdgf.retMVF(), tdgf.retMMF());
		}
		else{
			TwoDGaussianFunction tdgf = new TwoDGaussianFunction(x,y);
			lsb.model(tdgf.retMVF(), tdgf.retMMF());
		}
			
		// The optimizer compares data with the model's output vector element by element.
		lsb.target(data);
		lsb.start(newStart);
		lsb.maxEvaluations(optim_param[0]);
	    lsb.maxIterations(optim_param[1]);

	    lsp = lsb.build();
		
	}
	/**
	 * Each call makes a new optimizer for the same prebuilt problem, so repeated calls start from
	 * the same start values.
	 */
	public LeastSquaresOptimizer.Optimum doFit(){
		
		// create an optimizer based on LM
		LevenbergMarquardtOptimizer lmo = new LevenbergMarquardtOptimizer();
		
		// run the optimisation
	    LeastSquaresOptimizer.Optimum lsoo = lmo.optimize(lsp);
	    
		return lsoo;
	}
}
