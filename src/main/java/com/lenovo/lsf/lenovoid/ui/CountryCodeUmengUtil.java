package com.lenovo.lsf.lenovoid.ui;

/**
 * The errcode texts of a code request's answer ({@link com.lenovo.lsf.lenovoid.LenovoIDApi}).
 */
public class CountryCodeUmengUtil {
    /** Codes are asked for too often. */
    public static final String SMS_VOICE_PROTECTED_PERIOD = String.valueOf(ResultCodeUtil.SMS_VOICE_PROTECTED_PERIOD);
    /** The number can't receive messages. */
    public static final String SEND_MESSAGE_SIM_ERROR = String.valueOf(ResultCodeUtil.SEND_MESSAGE_SIM_ERROR);
}
