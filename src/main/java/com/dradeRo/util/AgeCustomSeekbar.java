package com.dradeRo.util;

/**
 * A seek bar for a value of type T; RateMeActivity declares a field of this type.
 */
public class AgeCustomSeekbar<T> {
}
