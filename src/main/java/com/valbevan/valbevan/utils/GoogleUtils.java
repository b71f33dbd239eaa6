/*
 * Wraps a Places API fetchPlace call that looks up a place by id and returns it through listeners
 * the caller supplies. The two public methods differ only in the fields they request. The region
 * lookup asks for id, location, address, viewport and name, and the place lookup adds the place
 * types. Both pass the caller's autocomplete session token into the request. A failure reaches
 * only the first failure listener passed, if any.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

public class GoogleUtils {
    /**
     * Fetches the details of a region
     *
     * @param context
     * @param token
     * @param id
     * @param onPlaceDetailsSuccess
     * @param onPlaceDetailsError
     */
    public static void getRegionDetail(Context context, AutocompleteSessionToken token, String id,
                                       OnSuccessListener<Place> onPlaceDetailsSuccess, OnFailureListener... onPlaceDetailsError) {
        doRequest(context, token, id, Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.VIEWPORT, Place.Field.NAME), onPlaceDetailsSuccess, onPlaceDetailsError);
    }

    /**
     * Fetches the details of a place
     *
     * @param context
     * @param token
     * @param id
     * @param onPlaceDetailsSuccess
     * @param onPlaceDetailsError
     */
    public static void getPlaceDetail(Context context, AutocompleteSessionToken token, String id,
                                      OnSuccessListener<Place> onPlaceDetailsSuccess, OnFailureListener... onPlaceDetailsError) {
        // The same field list as getRegionDetail, plus Place.Field.TYPES.
        doRequest(context, token, id, Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.VIEWPORT, Place.Field.TYPES,
                Place.Field.NAME), onPlaceDetailsSuccess, onPlaceDetailsError);
    }

    /**
     * Do 'fetchPlace' request to Google
     *
     * @param context
     * @param sessionToken
     * @param id
     * @param placeFields
     * @param onSuccessListener
     * @param onFailureListener
     */
    private static void doRequest(Context context, AutocompleteSessionToken sessionToken,
                                  String id, List<Place.Field> placeFields,
                                  OnSuccessListener<Place> onSuccessListener, OnFailureListener... onFailureListener) {
        try {
            FetchPlaceRequest fetchPlaceRequest = FetchPlaceRequest
                    .builder(id, placeFields)
                    .setSessionToken(sessionToken)
                    .build();

            // A new PlacesClient is created for every request. Places.createClient throws if the
            // Places SDK has not been initialized, and that exception lands in the catch below.
            PlacesClient placesClient = Places.createClient(context);

            placesClient.fetchPlace(fetchPlaceRequest).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                @Override
                public void onSuccess(FetchPlaceResponse response) {
                    // Only the Place is passed on; the rest of the response is not used.
                    onSuccessListener.onSuccess(response.getPlace());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The varargs listener is optional. Only its first element is called, and an
                    // empty array means the failure is ignored.
                    if(onFailureListener != null && onFailureListener.length > 0)
                        onFailureListener[0].onFailure(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building the request or creating the client reach the same first
            // failure listener, after the stack trace is printed.
            if(onFailureListener != null && onFailureListener.length > 0)
                onFailureListener[0].onFailure(e);
        }
    }
}
