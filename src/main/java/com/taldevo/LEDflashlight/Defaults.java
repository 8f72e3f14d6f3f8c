/*
 * Declares an empty final class with no fields or methods.
 */
package com.taldevo.LEDflashlight;

public final class Defaults {
}
