/*
 * Shares one random UUID string, generated on the first get and reused after that.
 */
package app.device;

import java.util.UUID;

public class UuidGenerator {
    public static LazyValue<String> randomUuid = new LazyValue<String>(1) {
        @Override
        public String compute(Object... objs) {
            return UUID.randomUUID().toString();
        }
    };
}
