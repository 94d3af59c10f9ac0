/*
 * Holds the single key string FLURRY_KEY as a public compile-time constant.
 */
package com.dradeRo.util.flurry;

public class FlurryUtils {
	
	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
}
