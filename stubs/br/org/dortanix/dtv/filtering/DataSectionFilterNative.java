package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.FilterEventListener;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Stand-in for the receiver's demultiplexer section filter. The broadcast is read from the
 * transport-stream file named by the system property dtv.transportstream (none named: no
 * packets, as an empty stream): the 188-byte packets
 * on the filter's PID are taken, their sections put together (pointer_field, across packets), and
 * each section with the filter's table id goes to the listeners as a ByteDataSection. When no
 * such section arrives within the time-out (0: no time-out), the listeners are told and the
 * owning filter is stopped.
 */
public class DataSectionFilterNative {
    public static final String STREAM_PROPERTY = "dtv.transportstream";
    private static final int PACKET_SIZE = 188;

    private final SectionFilterController owner;
    private final Vector listeners = new Vector();
    private boolean handle;
    private int pid;
    private int tableId;
    private long timeOut;
    private Reader reader;

    public DataSectionFilterNative(SectionFilterController owner) {
        this.owner = owner;
    }

    public static void initIDs() {
        // Nothing to bind: the filter is Java.
    }

    public synchronized void createFilter() {
        handle = true;
    }

    public synchronized void destroyFilter() {
        handle = false;
        listeners.clear();
    }

    public synchronized boolean hasNativeHandle() {
        return handle;
    }

    public synchronized void addSectionFilterListener(FilterEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void setPid(int pid) {
        this.pid = pid;
    }

    public synchronized void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public synchronized void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Starts reading the broadcast on a thread of its own. The mode is not used by this stand-in.
     */
    public synchronized void startFiltering(Object refObj, boolean mode) {
        stopFiltering();
        reader = new Reader(System.getProperty(STREAM_PROPERTY), pid, tableId, timeOut, new Vector(listeners));
        reader.start();
    }

    /**
     * Ends the reading; no section or time-out reaches the listeners afterwards.
     */
    public synchronized void stopFiltering() {
        if (reader != null) {
            reader.running = false;
            reader.interrupt();
            reader = null;
        }
    }

    private final class Reader extends Thread {
        private final String file;
        private final int pid;
        private final int tableId;
        private final long timeOut;
        private final Vector listeners;
        private volatile boolean running = true;
        // The section being put together and how many of its bytes have arrived; -1: none.
        private byte[] section;
        private int filled = -1;
        private byte[] head = new byte[3];
        private boolean delivered;

        Reader(String file, int pid, int tableId, long timeOut, Vector listeners) {
            super("section-filter-" + pid);
            setDaemon(true);
            this.file = file;
            this.pid = pid;
            this.tableId = tableId;
            this.timeOut = timeOut;
            this.listeners = listeners;
        }

        public void run() {
            long deadline = System.currentTimeMillis() + timeOut;
            try {
                InputStream in = file == null ? new ByteArrayInputStream(new byte[0]) : new FileInputStream(file);
                try {
                    byte[] packet = new byte[PACKET_SIZE];
                    while (running && readPacket(in, packet)) {
                        if ((packet[0] & 0xff) == 0x47 && (((packet[1] & 0x1f) << 8) | (packet[2] & 0xff)) == pid) {
                            takePayload(packet);
                        }
                        if (timeOut > 0 && !delivered && System.currentTimeMillis() >= deadline) {
                            break;
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
            // The stream carries nothing more for this filter; the time-out runs out unless it
            // is stopped first.
            if (timeOut > 0 && !delivered) {
                try {
                    long wait = deadline - System.currentTimeMillis();
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (owner) {
                    if (running) {
                        // Stopped first, so a listener that hears the time-out sees the filter stopped.
                        Object[] told = listeners.toArray();
                        owner.stopFiltering();
                        for (int i = 0; i < told.length; i++) {
                            ((FilterEventListener) told[i]).timedOut(owner);
                        }
                    }
                }
            }
        }

        private boolean readPacket(InputStream in, byte[] packet) throws IOException {
            int n = 0;
            while (n < PACKET_SIZE) {
                int r = in.read(packet, n, PACKET_SIZE - n);
                if (r < 0) {
                    return false;
                }
                n += r;
            }
            return true;
        }

        private void takePayload(byte[] packet) {
            boolean unitStart = (packet[1] & 0x40) != 0;
            int control = (packet[3] >> 4) & 0x3;
            int pos = 4;
            if (control == 2 || control == 3) {
                pos += 1 + (packet[4] & 0xff);
            }
            if (control == 0 || control == 2 || pos >= PACKET_SIZE) {
                return;
            }
            if (unitStart) {
                int pointer = packet[pos++] & 0xff;
                // The bytes before the pointed-to start end the section begun in earlier packets;
                // a section still unfinished there is dropped.
                if (filled >= 0) {
                    append(packet, pos, Math.min(pos + pointer, PACKET_SIZE));
                }
                filled = -1;
                section = null;
                pos += pointer;
            } else if (filled < 0) {
                return;
            }
            while (pos < PACKET_SIZE) {
                if (filled < 0) {
                    // Stuffing fills the rest of the packet.
                    if ((packet[pos] & 0xff) == 0xff) {
                        return;
                    }
                    filled = 0;
                }
                pos = append(packet, pos, PACKET_SIZE);
            }
        }

        /**
         * Adds the bytes from pos to end to the section; a section that is complete goes to the
         * listeners. Returns where the taken bytes end.
         */
        private int append(byte[] packet, int pos, int end) {
            while (pos < end && filled >= 0) {
                if (section == null) {
                    head[filled++] = packet[pos++];
                    if (filled == 3) {
                        section = new byte[3 + (((head[1] & 0x0f) << 8) | (head[2] & 0xff))];
                        System.arraycopy(head, 0, section, 0, 3);
                    }
                    continue;
                }
                int n = Math.min(end - pos, section.length - filled);
                System.arraycopy(packet, pos, section, filled, n);
                filled += n;
                pos += n;
                if (filled == section.length) {
                    deliver(section);
                    filled = -1;
                    section = null;
                }
            }
            return pos;
        }

        private void deliver(byte[] bytes) {
            if ((bytes[0] & 0xff) != tableId) {
                return;
            }
            ByteDataSection data = new ByteDataSection(bytes, -1);
            synchronized (owner) {
                if (!running) {
                    return;
                }
                delivered = true;
                for (int i = 0; i < listeners.size(); i++) {
                    ((FilterEventListener) listeners.get(i)).sectionArrived(owner, data);
                }
            }
        }
    }
}
