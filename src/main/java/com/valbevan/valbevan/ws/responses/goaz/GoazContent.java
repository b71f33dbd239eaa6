/*
 * Common view over feed items that are a guide, a postal, a place or something else. Every method
 * defaults to null or false, so an implementer overrides only its own getter and flag, and callers
 * can test a flag before reading a getter.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

public interface GoazContent {
	@Nullable
	default ExperienciaFeed getGuide() {
		return null;
	}

	@Nullable
	default Postal getPostal() {
		return null;
	}

	@Nullable
	default GoazPlace getPlace() {
		return null;
	}

	default boolean isGuide() {
		return false;
	}

	default boolean isPostal() {
		return false;
	}

	default boolean isPlace() {
		return false;
	}

	default boolean isOther() {
		return false;
	}
}
