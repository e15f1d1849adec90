/*
 * Immutable two-value holder whose equality and hash compare both components by value, with a null
 * component equal only to another null.
 */
package app.device;

/**
 * @param <A> first
 * @param <B> second
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class comparison; since the class is final this matches any other Pair.
        if (Pair.class != o.getClass()) return false;
        final Pair other = (Pair) o;
        if (first == null) {
            if (other.first != null) return false;
        } else if (!first.equals(other.first)) return false;
        if (second == null) {
            if (other.second != null) return false;
        } else if (!second.equals(other.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: first null and second hashing to 5 gives 31*(31*1+0)+5 = 966.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

}
