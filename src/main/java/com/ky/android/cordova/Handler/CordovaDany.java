/*
 * Declares an empty class with no fields or methods.
 */
package com.ky.android.cordova.Handler;

public class CordovaDany {
}
