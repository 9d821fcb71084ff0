package com.sun.dtv.filtering;

import br.org.dortanix.dtv.filtering.DataSectionNative;

/**
 * An MPEG section taken from the transport stream by a data section filter.
 */
public abstract class DataSection {
    // The section as the demultiplexer gave it.
    protected DataSectionNative nativeSection;
    // The section bytes with their offset and length.
    protected DataSectionDataBuffer dataBuffer;

    public int getTableId() {
        return nativeSection.getTableId();
    }

    public DataSectionDataBuffer getDataBuffer() {
        return dataBuffer;
    }
}
