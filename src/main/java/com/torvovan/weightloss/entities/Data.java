/*
 * Weight-entry model that DataDao builds from each data row: an id, its Profil, a date, poids, a
 * note, icm and an int type. equals and hashCode cover all seven fields, so two entries read from
 * the same row compare equal only if their Profil objects are also equal.
 */
package com.torvovan.weightloss.entities;

import java.util.Date;

public class Data {

    /**
     * Stays null for an entry made with the no-argument constructor until setId is called.
     */
    private Long id = null;
    private Profil profil;
    private Date date;
    private Double poids;
    private String note;
    private Double icm;
    private int type;

    public Data() {
    }

    public Data(Long id, Profil profil, Date date, Double poids, String note, Double icm, int type) {
        this.id = id;
        this.profil = profil;
        this.date = date;
        this.poids = poids;
        this.note = note;
        this.icm = icm;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Profil getProfil() {
        return profil;
    }

    public void setProfil(Profil profil) {
        this.profil = profil;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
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


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // Data.
        if (o == null || getClass() != o.getClass()) return false;

        Data data = (Data) o;

        if (poids != null ? !poids.equals(data.poids) : data.poids != null) return false;
        if (type != data.type) return false;
        if (date != null ? !date.equals(data.date) : data.date != null) return false;
        if (icm != null ? !icm.equals(data.icm) : data.icm != null) return false;
        if (id != null ? !id.equals(data.id) : data.id != null) return false;
        if (note != null ? !note.equals(data.note) : data.note != null) return false;
        // Compares the whole Profil through Profil.equals, not just its id.
        if (profil != null ? !profil.equals(data.profil) : data.profil != null) return false;

        return true;
    }

    /**
     * Uses the same seven fields as equals, so equal entries hash alike. With every reference
     * field null and type 2, each step multiplies 0 by 31, and the result is 2.
     */
    @Override
    public int hashCode() {
        int result;
        result = id != null ? id.hashCode() : 0;
        result = 31 * result + (profil != null ? profil.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (poids != null ? poids.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (icm != null ? icm.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "Data{" +
                "id=" + id +
                ", profil=" + profil +
                ", date=" + date +
                ", poids=" + poids +
                ", note='" + note + '\'' +
                ", icm=" + icm +
                ", type=" + type +
                '}';
    }
}
