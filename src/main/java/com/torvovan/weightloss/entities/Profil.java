/*
 * Profile model read from the profil table, with id, nom, taille and sex. equals and hashCode are
 * computed over all four fields.
 */
package com.torvovan.weightloss.entities;

public class Profil {

    private Long id;
    private String nom;
    private int taille;
    private int sex;


    public Profil(Long id, String nom, int taille, int sex) {
        this.id = id;
        this.nom = nom;
        this.taille = taille;
        this.sex = sex;
    }



    /**
     * Leaves nom null and taille and sex at 0, so this object does not equal a fully loaded Profil
     * with the same id.
     */
    public Profil(Long id) {
        this.id = id;
    }

    public Profil() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getTaille() {
        return taille;
    }

    public void setTaille(int taille) {
        this.taille = taille;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, unlike Data.equals, so a subclass instance can compare equal to a
        // Profil.
        if (!(o instanceof Profil)) return false;

        Profil profil = (Profil) o;

        if (sex != profil.sex) return false;
        if (taille != profil.taille) return false;
        if (id != null ? !id.equals(profil.id) : profil.id != null) return false;
        if (nom != null ? !nom.equals(profil.nom) : profil.nom != null) return false;

        return true;
    }

    /**
     * Example: id 1, nom null, sex 0 and taille 170 give 1, then 31, then 961, then 31*961+170 =
     * 29961.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nom != null ? nom.hashCode() : 0);
        result = 31 * result + sex;
        result = 31 * result + taille;
        return result;
    }

    @Override
    public String toString() {
        return "Profil{" +
                "id=" + id +
                ", nom='" + nom + '\'' +
                ", sex=" + sex +
                ", taille=" + taille +
                '}';
    }
}
