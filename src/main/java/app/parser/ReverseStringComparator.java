/*
 * Orders strings in reverse natural order, so "b" sorts before "a"; the shared instance keeps no
 * state.
 */
package app.parser;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator<String> {
    public static final ReverseStringComparator instance = new ReverseStringComparator();

    @Override
    public final int compare(String a, String b) {
        return b.compareTo(a);
    }
}
