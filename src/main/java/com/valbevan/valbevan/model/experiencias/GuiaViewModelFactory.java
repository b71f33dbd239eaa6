/*
 * Supplies ViewModelProvider with a GuiaViewModel that already holds the Experiencia given here.
 */
package com.valbevan.valbevan.model.experiencias;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;

public class GuiaViewModelFactory implements  ViewModelProvider.Factory {

    private Experiencia experiencia;

    public GuiaViewModelFactory(Experiencia experiencia) {
        this.experiencia = experiencia;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked: the result is always a GuiaViewModel, so request only that
        // class through this factory.
        return (T) new GuiaViewModel(experiencia);
    }
}
