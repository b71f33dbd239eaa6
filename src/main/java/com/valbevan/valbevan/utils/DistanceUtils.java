/*
 * Formats a distance in meters: whole meters below 1000, kilometers with one decimal below 10000,
 * and whole kilometers above that. Values are truncated, not rounded, so 2345 gives "2.3 km".
 */
package com.valbevan.valbevan.utils;

public class DistanceUtils {
    public static String formatDist(double dist){
        if(dist < 1000){
            return (int) dist + " m";
        }else if(dist < 10000){
            return formatDec(dist / 1_000, 1) + " km";
        }
        return (int) (dist / 1_000) + " km";
    }

    private static String formatDec(double val, int dec) {
        int factor = (int) Math.pow(10, dec);

        int front = (int) (val);
        int back = (int) Math.abs(val * (factor)) % factor;

        return front + "." + back;
    }
}
