package com.tencent.qcloud.tim.uikit.restructure.repository;

/**
 * What changed in a repository's list: state 1 whole list, 2 replaced, 3 inserted, 4 deleted,
 * from firstIndex on, count entries; version grows with each notification.
 */
public class DataRefreshEvent {
    private final int version;
    private final int state;
    private final int firstIndex;
    private final int count;

    public DataRefreshEvent(int version, int state, int firstIndex, int count) {
        this.version = version;
        this.state = state;
        this.firstIndex = firstIndex;
        this.count = count;
    }

    public int getVersion() {
        return version;
    }

    public int getState() {
        return state;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getCount() {
        return count;
    }
}
