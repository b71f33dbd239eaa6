/*
 * Keeps an object's JSON properties in a string map. The any-setter stores each pair while
 * reading, and the any-getter writes them back out as top-level properties; a repeated name
 * overwrites the earlier value.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import androidx.collection.ArrayMap;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartialCounts {

	ArrayMap<String, String> unknownFields = new ArrayMap<>();

	public void clear() {
		unknownFields.clear();
	}

	@JsonAnyGetter
	public Map<String, String> otherFields() {
		return unknownFields;
	}

	@JsonAnySetter
	public void setOtherField(String name, String value) {
		unknownFields.put(name, value);
	}
}
