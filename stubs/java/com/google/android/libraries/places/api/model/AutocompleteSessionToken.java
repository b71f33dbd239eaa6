// Stand-in for com.google.android.libraries.places.api.model.AutocompleteSessionToken (Google
// Places SDK, not served by the Maven registry).
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
}
