package com.lenovo.lsf.lenovoid.ui;

/**
 * Result codes of the {@link com.lenovo.lsf.lenovoid.LenovoIDApi} account calls. A failure carries
 * the number of the server's USS- code (USS-0540 gives 540), or -20x for a failure on the device.
 */
public class ResultCodeUtil {
    /**
     * Server failures carry their USS- number and device failures -20x. CHECK_SUCCESS and
     * SMS_VERIFY_SUCCESS are "1", the text form of EXECUTE_SUCCESS.
     */
    public static final int EXECUTE_FAILURE = 0;
    public static final int EXECUTE_SUCCESS = 1;
    /** accountCheck found the account. */
    public static final String CHECK_SUCCESS = String.valueOf(EXECUTE_SUCCESS);
    /** stAuthcode accepted the code. */
    public static final String SMS_VERIFY_SUCCESS = String.valueOf(EXECUTE_SUCCESS);
    /** No code was sent for the account, or it has expired (USS-0540). */
    public static final int SN_NOT_FOUND = 540;
    /** Codes are asked for too often (USS-0550). */
    public static final int SMS_VOICE_PROTECTED_PERIOD = 550;
    /** The number can't receive messages (USS-0551). */
    public static final int SEND_MESSAGE_SIM_ERROR = 551;
    /** The number can't receive voice codes (USS-0560). */
    public static final String REQUIRE_VOICE_FAILED = "560";
}
