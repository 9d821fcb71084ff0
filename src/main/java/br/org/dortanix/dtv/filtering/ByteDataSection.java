/*
 * Wraps a byte array as a data section whose buffer starts at offset zero.
 */
package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.DataSection;
import com.sun.dtv.filtering.DataSectionDataBuffer;

public final class ByteDataSection extends DataSection {

   public ByteDataSection(byte[] data, int size){
        this.nativeSection = new DataSectionNative(data);
        this.dataBuffer = new DataSectionDataBuffer();
        this.dataBuffer.setData(data);
        this.dataBuffer.setOffset(0);

        // A negative size with non-null data means the whole array: -1 over 188 bytes gives length
        // 188.
        if(size < 0 && data != null) {
            this.dataBuffer.setLength(data.length);
        } else {
            this.dataBuffer.setLength(size);
        }
    }
}
