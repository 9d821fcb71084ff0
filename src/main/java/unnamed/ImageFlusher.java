package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;

/**
 * Simple class that can be used to flush the images
 */
public class ImageFlusher {
    /**
     * log.
     */
    private Logger log = LoggerFactoryProxy.getLogger("zwYZyx");
    
    /**
     * images where each object is a Weakreference of com.sun.dtv.lwuit.Image
     */
    private List images = new ArrayList();

    /**
     * Put image in the list.
     * @param image image to include in flusher list
     */
    public final void addImage(final Image image) {
        // Weak references, so this list never keeps an image from being collected; collected
        // entries are skipped when flushing.
        images.add(new WeakReference(image));
    }

    /**
     * flush all images.
     */
    public final void flushAll() {
        Image image;

        log.debug("Flushing all images");

        int count = 0;
        for (Iterator it = images.iterator(); it.hasNext();) {
            Object obj = ((WeakReference) it.next()).get();
            image = (Image) obj;
            if (image != null) {
                java.awt.Image awtImage = image.getAWTImage();
                if (awtImage != null) {
                    awtImage.flush();
                    count++;
                }
                awtImage = null;
            }
            image = null;
            obj = null;
        }

        // After this images is null, so the instance cannot take or flush images again.
        images.clear();
        images = null;

        // try to really run the GC now
        System.gc();
        // System.gc is only a request to the VM, so the calls are repeated.
        System.gc();
        System.gc();
        System.runFinalization();

        log.debug("Total flushes: " + count);
    }
}
