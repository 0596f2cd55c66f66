// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

/** Counts of Wi-Fi locks held, acquired and released since the last report. */
public class WifiLockUsageData {
    private final int highPerformanceActiveCount;
    private final int highPerformanceAcquireCount;
    private final int highPerformanceReleaseCount;
    private final int normalActiveCount;
    private final int normalAcquireCount;
    private final int normalReleaseCount;

    public WifiLockUsageData(int highPerformanceActiveCount, int highPerformanceAcquireCount, int highPerformanceReleaseCount,
                             int normalActiveCount, int normalAcquireCount, int normalReleaseCount) {
        this.highPerformanceActiveCount = highPerformanceActiveCount;
        this.highPerformanceAcquireCount = highPerformanceAcquireCount;
        this.highPerformanceReleaseCount = highPerformanceReleaseCount;
        this.normalActiveCount = normalActiveCount;
        this.normalAcquireCount = normalAcquireCount;
        this.normalReleaseCount = normalReleaseCount;
    }

    @Override
    public String toString() {
        return "WifiLockUsageData{highPerformance active=" + highPerformanceActiveCount + " acquired=" + highPerformanceAcquireCount
                + " released=" + highPerformanceReleaseCount + ", normal active=" + normalActiveCount + " acquired="
                + normalAcquireCount + " released=" + normalReleaseCount + "}";
    }
}
