/*
 * Supplies the model and its Jacobian for fitting p(x, y) = sum of c[iy*(degree+1)+ix] * x^ix *
 * y^iy, with ix and iy from 0 to degree, at fixed sample points. retMVF evaluates the polynomial
 * at every point for a coefficient vector. retMMF gives the matching partial derivatives, and both
 * use the same coefficient layout.
 */
package Commons.TwoDCurveFitting;

import static java.lang.Math.pow;

import fntd.display.FNTDprogress;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;

public class TwoDPolynomialFunction {

	double [] x;
	double [] y;
	int degree;
	
	public TwoDPolynomialFunction(double [] x, double [] y, int degree){
		this.x = x;
		this.y = y;
		this.degree = degree;
		if (x.length != y.length)
			FNTDprogress.error("Different array sizes for x and y --> will fail!");
	}
	
	public MultivariateVectorFunction retMVF(){
		return new MultivariateVectorFunction() {
			int getIndex(int ix, int iy){
				// Coefficients are stored in blocks by y power: with degree 2, the term x^1*y^2
				// sits at 2*3+1 = 7.
				return iy*(degree+1) + ix;				
			}
			double compute (double x, double y, double[] v){
				double value=0;
				for (int iy=0; iy<=degree; iy++)
					for (int ix=0; ix<=degree; ix++)
						value += v[getIndex(ix, iy)]*pow(x,ix)*pow(y,iy);
				return value;
			}

            @Override
            public double[] value(double[] v) throws IllegalArgumentException {
            	// One output per sample point, in the order of x and y.
            	double [] values = new double[x.length];
            	for (int i=0; i<x.length; i++){
            		values[i] = compute(x[i],y[i],v);
            	}
            	return values;
            }
	    };
	    
	}
	
	public MultivariateMatrixFunction retMMF(){
		
		return new MultivariateMatrixFunction() {
			// Inverse of getIndex: with degree 2, index 7 gives iy = 7/3 = 2 and ix = 7%3 = 1.
			int iyFromIndex (int index){
				return index / (degree+1);
			}
			int ixFromIndex (int index){
				return index % (degree+1);
			}
	        public double[][] value(double[] point) throws IllegalArgumentException {
	            return jacobian(point);
	        }
	        private double[][] jacobian(double[] v) {	        	
	            // Rows are sample points and columns are coefficients, in the same layout the
	            // value function uses.
	            double[][] jacobian = new double[x.length][(degree+1)*(degree+1)];
	            for (int i = 0; i < jacobian.length; ++i) {
	                for (int index=0; index<jacobian[0].length;index++){
	                	int ix = ixFromIndex(index);
	                	int iy = iyFromIndex(index);
	                	// The model is linear in its coefficients, so each derivative is just the
	                	// monomial x^ix*y^iy and does not depend on v.
	                	jacobian[i][index] = pow(x[i], ix)*pow(y[i],iy);
	                }
	            }
	            return jacobian;
	        }
	    };
	}
	
	
}
