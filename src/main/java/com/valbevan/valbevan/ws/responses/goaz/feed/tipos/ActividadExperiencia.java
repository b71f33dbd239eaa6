/*
 * An activity entry in the feed that wraps one experience and exposes it as its guide through
 * GoazContent. isGuide always reports true, while getGuide returns whatever experience was set,
 * which stays null until setExperience is called.
 */
package com.valbevan.valbevan.ws.responses.goaz.feed.tipos;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valbevan.valbevan.ws.responses.goaz.GoazContent;
import com.valbevan.valbevan.ws.responses.goaz.feed.Actividad;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActividadExperiencia extends Actividad implements GoazContent {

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
