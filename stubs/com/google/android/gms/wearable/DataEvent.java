// Stand-in for Play Services' com.google.android.gms.wearable.DataEvent: a data item that changed (see README).
package com.google.android.gms.wearable;

public class DataEvent {

    private final DataItem dataItem;

    DataEvent(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
