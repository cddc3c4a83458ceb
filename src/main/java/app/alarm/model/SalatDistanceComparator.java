package app.alarm.model;

import java.util.Comparator;
import java.util.Map;

public final class SalatDistanceComparator implements Comparator {
    public final long targetTime;

    public SalatDistanceComparator(long j) {
        this.targetTime = j;
    }

    public final int compare(Object obj, Object obj2) {
        long j = this.targetTime;
        Map.Entry entry = (Map.Entry) obj;
        Map.Entry entry2 = (Map.Entry) obj2;
        if (Math.abs(((Number) entry.getValue()).longValue() - j) < Math.abs(((Number) entry2.getValue()).longValue() - j)) {
            return -1;
        }
        return Math.abs(((Number) entry.getValue()).longValue() - j) == Math.abs(((Number) entry2.getValue()).longValue() - j) ? 0 : 1;
    }
}
