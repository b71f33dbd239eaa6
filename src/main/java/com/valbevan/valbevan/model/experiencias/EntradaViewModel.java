/*
 * Shares one Entrada through LiveData with whatever observes this ViewModel.
 */
package com.valbevan.valbevan.model.experiencias;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;

public class EntradaViewModel extends ViewModel {

    private MutableLiveData<Entrada> mutableLiveData = new MutableLiveData<>();

    public void setEntrada(Entrada entrada){
        // postValue delivers on the main thread, so this may be called from any thread, and
        // observers see the value a little later.
        mutableLiveData.postValue(entrada);
    }

    public MutableLiveData<Entrada> getMutableLiveData() {
        return mutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
