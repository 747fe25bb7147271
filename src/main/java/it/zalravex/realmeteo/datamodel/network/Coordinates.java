/*
 * Mutable latitude/longitude pair held as two public doubles, 0.0 until set.
 */
package it.zalravex.realmeteo.datamodel.network;

public class Coordinates {

    public double latitude;
    public double longitude;

}
