package br.org.dortanix.dtv.filtering;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes small MPEG transport streams for the section filters: PSI sections, their 188-byte
 * packets and a file of them. Run as a program it writes a stream with a PAT (PID 0, program 1 on
 * PID 0x100) and that program's PMT to the file given.
 */
public final class FilteringStreamMaker {
    public static final int PMT_PID = 0x100;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final int[] counters = new int[0x2000];

    /**
     * A section with the long header: table id, table id extension, version 0, section 0 of 0,
     * the body, and the CRC_32.
     */
    public static byte[] section(int tableId, int extension, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[3 + length];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xb0 | (length >> 8));
        s[2] = (byte) length;
        s[3] = (byte) (extension >> 8);
        s[4] = (byte) extension;
        s[5] = (byte) 0xc1;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = 0xffffffff;
        for (int i = 0; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xff) << 24;
            for (int b = 0; b < 8; b++) {
                crc = (crc << 1) ^ (crc < 0 ? 0x04c11db7 : 0);
            }
        }
        for (int i = 0; i < 4; i++) {
            s[s.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        }
        return s;
    }

    /**
     * The PAT: program 1 on PMT_PID.
     */
    public static byte[] pat() {
        return section(0, 1, new byte[]{0, 1, (byte) (0xe0 | (PMT_PID >> 8)), (byte) PMT_PID});
    }

    /**
     * The PMT of program 1 with the PCR on PID 0x101 and the given count of video streams from
     * PID 0x101 on; 40 streams make it longer than one packet.
     */
    public static byte[] pmt(int streams) {
        byte[] body = new byte[4 + 5 * streams];
        body[0] = (byte) 0xe1;
        body[1] = 0x01;
        body[2] = (byte) 0xf0;
        for (int i = 0; i < streams; i++) {
            int pid = 0x101 + i;
            body[4 + 5 * i] = 0x02;
            body[5 + 5 * i] = (byte) (0xe0 | (pid >> 8));
            body[6 + 5 * i] = (byte) pid;
            body[7 + 5 * i] = (byte) 0xf0;
        }
        return section(2, 1, body);
    }

    /**
     * Adds the sections back to back in packets of the PID: a packet in which a section starts
     * has payload_unit_start_indicator set and a pointer_field to that start; the last packet is
     * filled with stuffing bytes.
     */
    public FilteringStreamMaker add(int pid, byte[][] sections) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        int[] starts = new int[sections.length];
        for (int i = 0; i < sections.length; i++) {
            starts[i] = all.size();
            all.write(sections[i], 0, sections[i].length);
        }
        byte[] data = all.toByteArray();
        int pos = 0;
        int next = 0;
        while (pos < data.length) {
            while (next < starts.length && starts[next] < pos) {
                next++;
            }
            boolean unitStart = next < starts.length && starts[next] < pos + 183;
            byte[] packet = new byte[188];
            java.util.Arrays.fill(packet, (byte) 0xff);
            packet[0] = 0x47;
            packet[1] = (byte) ((unitStart ? 0x40 : 0) | (pid >> 8));
            packet[2] = (byte) pid;
            packet[3] = (byte) (0x10 | counters[pid]);
            counters[pid] = (counters[pid] + 1) & 0xf;
            int at = 4;
            int n;
            if (unitStart) {
                packet[at++] = (byte) (starts[next] - pos);
                n = 183;
            } else {
                // A section may only start in a packet that points to it.
                n = next < starts.length ? Math.min(184, starts[next] - pos) : 184;
            }
            n = Math.min(n, data.length - pos);
            System.arraycopy(data, pos, packet, at, n);
            pos += n;
            out.write(packet, 0, 188);
        }
        return this;
    }

    /**
     * Adds a null packet (PID 0x1fff).
     */
    public FilteringStreamMaker addNull() {
        return add(0x1fff, new byte[][]{new byte[]{(byte) 0xff}});
    }

    public File write(File file) throws IOException {
        FileOutputStream f = new FileOutputStream(file);
        try {
            out.writeTo(f);
        } finally {
            f.close();
        }
        return file;
    }

    /**
     * The PAT and PMT stream the jobs read: PAT, a null packet, PMT (two packets), PAT again.
     */
    public static File patAndPmt(File file) throws IOException {
        return new FilteringStreamMaker().add(0, new byte[][]{pat()}).addNull()
            .add(PMT_PID, new byte[][]{pmt(40)}).add(0, new byte[][]{pat()}).write(file);
    }

    public static void main(String[] args) throws IOException {
        patAndPmt(new File(args[0]));
    }
}
