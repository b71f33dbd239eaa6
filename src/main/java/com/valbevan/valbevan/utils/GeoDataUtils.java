/*
 * Reads a photo's GPS position from its EXIF data as a LatLng. It first takes ExifInterface's own
 * decoded coordinates. If those are missing or have a zero component, it parses the raw latitude
 * and longitude tags with their reference letters itself. An exception on either path is printed,
 * and the method returns null, as it also does when the tags are absent.
 */
package com.valbevan.valbevan.utils;

import androidx.exifinterface.media.ExifInterface;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class GeoDataUtils {

    public static LatLng convertDegreeToLatLng(ExifInterface exif) {
        try {
            double[] latLong = exif.getLatLong();
            // A coordinate of exactly 0 on either axis counts as unusable and sends the method to
            // the raw tags.
            if(latLong != null && latLong[0] != 0 && latLong[1] != 0){
                return new LatLng(latLong[0], latLong[1]);
            }else{
                String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                if (latitude != null && latitudeRef != null && longitude != null && longitudeRef != null) {
                    float lat = 0;
                    // Only "N" and "E" give positive values. Any other reference letter, not just
                    // "S" or "W", makes the value negative.
                    if (latitudeRef.equals("N")) {
                        lat = convertToDegree(latitude);
                    } else {
                        lat = 0 - convertToDegree(latitude);
                    }
                    float lon = 0;
                    if (longitudeRef.equals("E")) {
                        lon = convertToDegree(longitude);
                    } else {
                        lon = 0 - convertToDegree(longitude);
                    }
                    return new LatLng(lat, lon);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses three comma-separated rationals for degrees, minutes and seconds. For example,
     * "40/1,30/1,36/1" gives 40 + 30/60 + 36/3600 = 40.51. A malformed string throws, and the
     * caller's catch turns that into null.
     */
    private static Float convertToDegree(String stringDMS) {
        float result = 0;
        String[] DMS = stringDMS.split(",", 3);
        String[] stringD = DMS[0].split("/", 2);
        Double D0 = new Double(stringD[0]);
        Double D1 = new Double(stringD[1]);
        Double degrees = D0 / D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = new Double(stringM[0]);
        Double M1 = new Double(stringM[1]);
        Double minutes = M0 / M1;

        String[] stringS = DMS[2].split("/", 2);
        Double S0 = new Double(stringS[0]);
        Double S1 = new Double(stringS[1]);
        Double seconds = S0 / S1;

        result = new Float(degrees + (minutes / 60) + (seconds / 3600));
        return result;
    }
}
