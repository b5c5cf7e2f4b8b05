/*
 * A flat form of a weight entry: like Data, but the profile is held as a Long id and the date as a
 * String, plus two extra fields, Gid and email. It is a plain holder with getters and setters and
 * no equality or validation logic.
 */
package com.torvovan.weightloss.entities;

public class CData {

    private Long id;
    private Long profil;
    private String date;
    private Double poids;
    private String note;
    private Double icm;
    private int type;

    /**
     * No constructor assigns this, so it stays null until setGid is called.
     */
    private Long Gid;
    private String email;

    /**
     * Sets every field except Gid.
     */
    public CData(Long id, Long profil, String date, Double poids, String note, Double icm, int type, String email) {
        this.id = id;
        this.profil = profil;
        this.date = date;
        this.poids = poids;
        this.note = note;
        this.icm = icm;
        this.type = type;
        this.email = email;
    }

    /**
     * Leaves email and Gid null.
     */
    public CData(Long id, Long profil, String date, Double poids, String note, Double icm, int type) {
        this.id = id;
        this.profil = profil;
        this.date = date;
        this.poids = poids;
        this.note = note;
        this.icm = icm;
        this.type = type;
    }

    /**
     * Leaves every reference field null and type at 0.
     */
    public CData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProfil() {
        return profil;
    }

    public void setProfil(Long profil) {
        this.profil = profil;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getPoids() {
        return poids;
    }

    public void setPoids(Double poids) {
        this.poids = poids;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Double getIcm() {
        return icm;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setIcm(Double icm) {
        this.icm = icm;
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
