/*
 * Fits a two-dimensional polynomial of the given degree to values at (x, y) points by
 * Levenberg–Marquardt least squares. The constructor checks that there is one start value per pair
 * of x and y powers, then builds the problem. doFit solves that problem, and each call uses a new
 * optimizer.
 */
package Commons.TwoDCurveFitting;

import fntd.display.FNTDprogress;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;

public class TwoDPolynomial {
	private double [] x;
	private double [] y;
	private double [] data;
	private int degree;
	private double [] newStart;
	private int [] optim_param;
	
	private LeastSquaresProblem lsp;
	
	public TwoDPolynomial (double [] x, double [] y, double [] data, int degree, double [] newStart, int [] optim_param){
		this.x = x;
		this.y = y;
		this.data = data;
		this.degree= degree;
		this.newStart = newStart;
		// Degree 2 needs (2+1)*(2+1) = 9 start values, one for each coefficient in the layout of
		// TwoDPolynomialFunction; a mismatch is passed to FNTDprogress.error.
		if (newStart.length != (degree+1)*(degree+1))
			FNTDprogress.error("Start value array does not match degree!");
		this.optim_param = optim_param;
		buildlsb();
	}
	
	private void buildlsb(){
		LeastSquaresBuilder lsb = new LeastSquaresBuilder();
		
		TwoDPolynomialFunction tdpf = new TwoDPolynomialFunction(x,y,degree);
		lsb.model(tdpf.retMVF(), tdpf.retMMF());
		lsb.target(data);
		lsb.start(newStart);
		// optim_param[0] caps model evaluations and optim_param[1] caps iterations.
		lsb.maxEvaluations(optim_param[0]);
	    lsb.maxIterations(optim_param[1]);

	    lsp = lsb.build();
		
	}
	public LeastSquaresOptimizer.Optimum doFit(){
		
		// create an optimizer based on LM
		LevenbergMarquardtOptimizer lmo = new LevenbergMarquardtOptimizer();
		
		// run the optimisation
	    LeastSquaresOptimizer.Optimum lsoo = lmo.optimize(lsp);
	    
		return lsoo;
	}
}
