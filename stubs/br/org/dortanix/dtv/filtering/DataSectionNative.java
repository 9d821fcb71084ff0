package br.org.dortanix.dtv.filtering;

/**
 * Stand-in for the receiver's section buffer: holds the bytes of one MPEG section as the
 * demultiplexer gave them and reads its header.
 */
public class DataSectionNative {
    private final byte[] data;

    public DataSectionNative(byte[] data) {
        this.data = data;
    }

    public int getTableId() {
        return data[0] & 0xff;
    }
}
