/*
 * Holds one name/value pair to attach to a tracking event. The fields are set only in the
 * constructor, and the factories fix the name to "From" or "Region" so callers supply just the
 * value.
 */
package com.valbevan.valbevan.utils.track;

public class Extra {

    private String nombre;
    private String valor;

    public Extra(String nombre, String valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    public static Extra from(String valor){
        return new Extra("From", valor);
    }

    public static Extra region(String valor){
        return new Extra("Region", valor);
    }

    public String getNombre() {
        return nombre;
    }

    public String getValor() {
        return valor;
    }

    @Override
    public String toString() {
        return "Extra{" +
                "nombre='" + nombre + '\'' +
                ", valor='" + valor + '\'' +
                '}';
    }
}
