package com.sun.dtv.filtering;

/**
 * The bytes of a data section: the section occupies length bytes of data from offset on.
 */
public class DataSectionDataBuffer {
    private byte[] data;
    private int offset;
    private int length;

    public DataSectionDataBuffer() {
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
