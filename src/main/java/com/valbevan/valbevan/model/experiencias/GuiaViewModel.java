/*
 * Keeps one Experiencia alive across configuration changes. GuiaViewModelFactory fills it through
 * the one-argument constructor, while the empty constructor leaves item null until setItem is
 * called.
 */
package com.valbevan.valbevan.model.experiencias;

import androidx.lifecycle.ViewModel;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;

public class GuiaViewModel extends ViewModel {

    public Experiencia item;

    public GuiaViewModel() {
    }

    public GuiaViewModel(Experiencia experiencia) {
        this.item = experiencia;
    }

    public Experiencia getItem() {
        return item;
    }

    public void setItem(Experiencia item) {
        this.item = item;
    }
}
