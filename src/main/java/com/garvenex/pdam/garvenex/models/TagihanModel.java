/*
 * Holds a bill's id, periode and nilai for the bills list. nilai stays a String, so it is shown as
 * given, with no parsing or arithmetic here.
 */
package com.garvenex.pdam.garvenex.models;

/**
 * One bill row as the bills list shows it: its period and its value as text.
 */
public class TagihanModel {
    private Long id;
    private String periode;
    /**
     * No number format is checked or applied to this text.
     */
    private String nilai;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public String getNilai() {
        return nilai;
    }

    public void setNilai(String nilai) {
        this.nilai = nilai;
    }
}
