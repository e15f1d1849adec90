/*
 * Declares an empty class with no fields or methods.
 */
package com.lenovo.lsf.account.capture;

public class PlaceholderHolder {
}
