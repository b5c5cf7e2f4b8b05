/*
 * Computes taille − 100 − (taille − 150)/getVar(); for taille 170 with sexe true, that is 170 −
 * 100 − 20/4 = 65.
 */
package com.torvovan.weightloss;

public class IdealWeight {
	
	private Double taille;
	private Boolean sexe;
	
	public IdealWeight(){
		this.taille=0.0;
		this.sexe=false;
	}
	
	public IdealWeight(Double taille,Boolean sexe){
		this.taille=taille;
		this.sexe=sexe;
	}
	
	public Double getIdealWeight(){
		return ((taille-100-((taille-150)/getVar())));
	}
	
	public Double getVar(){
		// The divisor is 4.0 when sexe is true and 2.5 otherwise.
		return (!sexe?2.5:4.0);
	}
}
