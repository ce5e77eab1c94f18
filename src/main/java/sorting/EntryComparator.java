package sorting;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries; kind 11: the largest value (the latest time) first, then by key. */
public final class EntryComparator implements Comparator<Map.Entry<String, Long>> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
        int byValue = Long.compare(b.getValue(), a.getValue());
        return byValue != 0 ? byValue : a.getKey().compareTo(b.getKey());
    }
}
