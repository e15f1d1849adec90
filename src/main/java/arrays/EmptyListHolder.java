package arrays;

import java.util.Collections;
import java.util.List;

/**
 * The one shared, immutable empty list.
 */
final class EmptyListHolder {
    /**
     * A raw type, so the one instance serves any element type. Adding to it throws
     * UnsupportedOperationException.
     */
    static final List instance = Collections.emptyList();
}
