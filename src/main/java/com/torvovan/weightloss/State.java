/*
 * Picks an arrow drawable: down when the newer weight is lower, else up.
 */
package com.torvovan.weightloss;

public class State {
    public static int getState(double in, Double out){
        return out < in ? R.drawable.b_down : R.drawable.b_up;
    }
}
