/*
 * Tests the plain calculation classes without Android: BMI, ideal weight by sex, the up or down
 * trend drawable, and the flag for weights above 300 kg.
 */
package com.torvovan.weightloss;

import org.junit.Test;

import static org.junit.Assert.*;

/** Imc, IdealWeight, State and Utils need no Android host. */
public class RulesTest {

    @Test
    public void imcIsWeightOverHeightSquared() {
        // 70 / 1.75² = 70 / 3.0625 ≈ 22.857.
        assertEquals(22.857, new Imc(1.75, 70.0).getImc(), 0.001);
    }

    @Test
    public void idealWeightDividesByFourForMenAndTwoAndAHalfForWomen() {
        assertEquals(65.0, new IdealWeight(170.0, true).getIdealWeight(), 0);
        assertEquals(62.0, new IdealWeight(170.0, false).getIdealWeight(), 0);
    }

    @Test
    public void stateGoesDownOnlyWhenTheLaterWeightIsLower() {
        assertEquals(R.drawable.b_down, State.getState(80, 79.9));
        assertEquals(R.drawable.b_up, State.getState(80, 80.1));
        // An equal weight counts as up, so only a strictly lower later weight gives b_down.
        assertEquals(R.drawable.b_up, State.getState(80, 80.0));
    }

    @Test
    public void maxWeightFlagsWholeKilogramsAbove300() {
        // 300.9 is not flagged but 301.0 is, so the fraction is dropped before comparing with 300.
        assertEquals(0, Utils.maxWeight(300.9));
        assertEquals(1, Utils.maxWeight(301.0));
    }
}
