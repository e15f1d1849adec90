package com.lenovo.lsf.lenovoid.ui;

/**
 * Separators of the account screens' messages.
 */
public class StringUtil {
    /**
     * A bare comma, with no space after it.
     */
    public static final String COMMA = ",";
}
