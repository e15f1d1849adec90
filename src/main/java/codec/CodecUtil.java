package codec;

import com.lenovo.lsf.lenovoid.utility.EncodeUtils;

/**
 * Base64 解码：decode 即 EncodeUtils.decode
 */
public class CodecUtil extends EncodeUtils {
}
