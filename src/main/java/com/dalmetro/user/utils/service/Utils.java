/*
 * Shared constants: two integer tags, string names for three coordinate types, and a five-element
 * float array.
 */
package com.dalmetro.user.utils.service;

public class Utils {

     public static final int RECEIVE_TAG = 1;
     public static final int DIAGNOSTIC_TAG = 2;

     public static final String CoorType_GCJ02 = "gcj02";
     public static final String CoorType_BD09LL = "bd09ll";
     public static final String CoorType_BD09MC = "bd09";

     public static float[] EARTH_WEIGHT = {0.1f,0.2f,0.4f,0.6f,0.8f};



}
