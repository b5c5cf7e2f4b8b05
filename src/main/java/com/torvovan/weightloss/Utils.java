/*
 * Returns 1 when a weight's whole part exceeds 300, else 0.
 */
package com.torvovan.weightloss;

public class Utils {

    public static int maxWeight(Double weight) {
        return weight.intValue() > 300 ? 1 : 0;
    }

}
