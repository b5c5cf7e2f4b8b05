/*
 * Computes poids divided by the square of taille; for example, taille 1.75 with poids 70 gives
 * about 22.86.
 */
package com.torvovan.weightloss;

public class Imc {
	private Double taille;
	private Double poids;
	
	public Imc(){
		this.taille=0.0;
		this.poids=0.0;
	}
	
	public Imc(Double taille,Double poids){
		this.taille=taille;
		this.poids=poids;
	}
	
	public Double getImc(){
		return (poids/(taille*taille));
	}
}
