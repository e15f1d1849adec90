/*
 * Builds string ids as an optional tag and a dot, then the seed, then a counter shared across the
 * process.
 */
package idgen;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);
    public static String createId(String counterTag,String seedIden) {
        StringBuilder sb = new StringBuilder(16);
        if (counterTag != null) {
            sb.append(counterTag);
            sb.append('.');
        }
        sb.append(seedIden);
        // The mask clears the sign bit so the number stays non-negative after the counter wraps;
        // for example, tag "a" and seed "x" give "a.x1" on the first call.
        sb.append(counter.incrementAndGet() & 0x7FFFFFFF);
        return sb.toString();
    }
}
