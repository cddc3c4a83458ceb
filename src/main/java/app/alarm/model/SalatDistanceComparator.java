/*
 * Orders map entries by how far each value lies from targetTime, nearest first. Keys play no part.
 */
package app.alarm.model;

import java.util.Comparator;
import java.util.Map;

public final class SalatDistanceComparator implements Comparator<Map.Entry<Integer, Long>> {
    public final long targetTime;

    public SalatDistanceComparator(long targetTime) {
        this.targetTime = targetTime;
    }

    public final int compare(Map.Entry<Integer, Long> entry, Map.Entry<Integer, Long> entry2) {
        // Example: with targetTime 1000, values 900 and 1200 are 100 and 200 away, so the first
        // sorts before the second.
        if (Math.abs(entry.getValue() - targetTime) < Math.abs(entry2.getValue() - targetTime)) {
            return -1;
        }
        return Math.abs(entry.getValue() - targetTime) == Math.abs(entry2.getValue() - targetTime) ? 0 : 1;
    }
}
