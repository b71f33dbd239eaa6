/*
 * Checks DistanceUtils.formatDist: whole metres truncated below a kilometre, then one truncated
 * decimal, then whole kilometres.
 */
package com.valbevan.valbevan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistanceUtilsTest {

    @Test
    public void formatDistTruncatesMetresThenOneDecimalKmThenWholeKm() {
        assertEquals("999 m", DistanceUtils.formatDist(999.9));
        assertEquals("2.5 km", DistanceUtils.formatDist(2560));
        assertEquals("12 km", DistanceUtils.formatDist(12800));
    }
}
