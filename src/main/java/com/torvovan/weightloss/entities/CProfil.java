/*
 * A flat copy of Profil's four fields plus Gid and email, with getters and setters only;
 * DownWrapper carries lists of it.
 */
package com.torvovan.weightloss.entities;

public class CProfil {
    private Long id;
    private String nom;
    private int taille;
    private int sex;

    /**
     * No constructor assigns this; only setGid does.
     */
    private Long Gid;
    private String email;

    public CProfil(Long id, String nom, int taille, int sex, String email) {
        this.id = id;
        this.nom = nom;
        this.taille = taille;
        this.sex = sex;
        this.email = email;
    }

    /**
     * Leaves email and Gid null, just as the no-argument constructor leaves every reference field.
     */
    public CProfil(Long id, String nom, int taille, int sex) {
        this.id = id;
        this.nom = nom;
        this.taille = taille;
        this.sex = sex;
    }

    public CProfil() {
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

    public Long getGid() {
        return Gid;
    }

    public void setGid(Long gid) {
        Gid = gid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
