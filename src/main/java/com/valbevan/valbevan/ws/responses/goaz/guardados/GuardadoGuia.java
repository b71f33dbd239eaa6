/*
 * A saved item that holds an experience and exposes it through getGuide. isGuide always returns
 * true, but getGuide returns null until setExperience is called.
 */
package com.valbevan.valbevan.ws.responses.goaz.guardados;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;

public class GuardadoGuia extends Guardado {

    private ExperienciaFeed experience;

    public ExperienciaFeed getExperience() {
        return experience;
    }

    public void setExperience(ExperienciaFeed experience) {
        this.experience = experience;
    }

    @Nullable
    @Override
    public ExperienciaFeed getGuide() {
        return experience;
    }

    @Override
    public boolean isGuide() {
        return true;
    }

}
