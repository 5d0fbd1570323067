package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

import java.util.List;

/**
 * What the recorder's disk settings may take: the overwrite choices, and eSATA recording when it
 * has one.
 */
public class DiskRangeBean {
    private OverWriteBean overWrite;
    private Object esataRecord;

    public OverWriteBean getOverWrite() {
        return overWrite;
    }

    public Object getEsataRecord() {
        return esataRecord;
    }

    public static class OverWriteBean {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
