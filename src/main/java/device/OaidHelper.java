package device;

import android.text.TextUtils;

/**
 * Judges the OAID that the MSA SDK hands back.
 */
public class OaidHelper {

    /**
     * An OAID is invalid when it is empty or made only of zeros and dashes, which is what the
     * SDK returns when the user has limited ad tracking.
     */
    public boolean isInvalidOaid(String oaid) {
        // Any character left after removing every "0" and "-" makes the OAID valid.
        return TextUtils.isEmpty(oaid) || oaid.replace("0", "").replace("-", "").isEmpty();
    }
}
