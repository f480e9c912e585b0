/*
 * Immutable header set stored as one flat array of alternating names and values, copied from a
 * builder's list. value reads the value of the n-th pair and toString prints one name: value line
 * per pair.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    public final String[] namesAndValues;
    public static final class HeadersBuilder {
        public final List<String> namesAndValues = new ArrayList<>(20);
    }

    public Headers(HeadersBuilder builder, HeadersMarker headersMarker) {
        namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public String value(int index) {
        // Pair n sits at slots 2n and 2n+1: for Host, a, Accept, b, value(1) reads slot 3 and
        // returns b; any index out of range returns null.
        int valueIndex = index * 2 + 1;
        return valueIndex >= 0 && valueIndex < namesAndValues.length ? namesAndValues[valueIndex] : null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // An odd count of entries drops the final unpaired name, because size counts whole pairs
        // only.
        for (int i = 0, size = namesAndValues.length / 2; i < size; i++) {
            int nameIndex = i * 2;
            String name = nameIndex >= 0 && nameIndex < namesAndValues.length ? namesAndValues[nameIndex] : null;
            result.append(name).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }
}
