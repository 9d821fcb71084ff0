package com.sun.dtv.lwuit;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;
import br.org.dortanix.dtv.xlet.AppContextHelper;

import com.sun.dtv.lwuit.geom.Dimension;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;

import org.slf4j.Logger;

import unnamed.ImageFlusher;
import unnamed.ImageUtil;

/**
 * Wraps an AWT image and caches its Graphics wrapper, its scaled copies and its opacity result.
 * Images made by the static factories are also registered with the application's image flusher.
 */
public class Image  {

  private static Logger logger = LoggerFactoryProxy.getLogger(Image.class.getName());
  
  private java.awt.Image awtImage;

  /**
   * Maps a requested size to a weak reference, so a cached scaled copy can be collected once
   * nothing else holds it.
   */
  private Hashtable scaledCache = new Hashtable();

  private Graphics cachedGraphics = null;
  /**
   * opaque is meaningful only while opaqueChecked is true; isOpaque and modifyAlpha always set the
   * two together.
   */
  private boolean opaque = false;
  private boolean opaqueChecked = false;

  public String imageName = "";
  
  public Image(java.awt.Image img) {
    awtImage = img;
  }
  
  public java.awt.Image getAWTImage() {
    return awtImage;
  }
  
  static public Image createImage(byte[] imageData, int offset, int length) {
    logger.debug("createImage (byte[]) {} {}", String.valueOf(imageData), String.valueOf(offset));
    logger.debug("...{}", String.valueOf(length));	  
    // The decoded image goes through ImageUtil.loadImage before it is wrapped and registered, as
    // every other decoding path here does.
    java.awt.Image img = Toolkit.getDefaultToolkit().createImage(imageData, offset, length);
    ImageUtil.loadImage(img);
    Image image = new Image(img);
    registerInAppCache(image);
    return image;
  }

  static public Image createImage(java.awt.Image img) {
    logger.debug("createImage {}", img);	  
    Image image = new Image(img);
    registerInAppCache(image);
    return image;
  }

  /**
   * Reads the whole stream into memory in 1024-byte chunks, then decodes it. A null stream gives
   * an empty byte array. The stream is not closed here.
   */
  static public Image createImage(InputStream is) {
	
    logger.debug("createImage (inputStream) {}", is);	  
    byte[] bytes = new byte[1024];
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    int sz = 0;
    
    try {
      if (is != null) {
        while ((sz = is.read(bytes)) != -1) {
          bos.write(bytes, 0, sz);
        }
      }
      bos.flush();
      bos.close();
    } catch (IOException ex) { 
      // The IOException reaches the caller unchecked, without a throws clause.
      throw sneakyThrow(ex);
    }    	
    return createImage(bos.toByteArray(), 0, bos.toByteArray().length);
  }
  
  /**
   * rgb holds width*height ARGB ints, row by row; for example, a 2x3 image needs 6 ints. Returns
   * null when no image can be allocated.
   */
  static public Image createImage(int[] rgb, int width, int height) {
	logger.debug("createImage (int[]) {} {}", String.valueOf(rgb), String.valueOf(width));
    logger.debug("...{}", String.valueOf(height));	  
    // Must be a BufferedImage, because the pixels are written with setRGB.
    BufferedImage bImg = (BufferedImage)createCompatibleAwtImage(width, height, true);

    if (bImg != null) {
      bImg.setRGB(0/*x*/, 0/*y*/, width, height, rgb, 0/*offset*/, width/*scansize*/);
      return createImage(bImg);
    }
    // couldn't create image
    return null;
  }
  
  static public Image createImage(int width, int height) {
	logger.debug("createImage (width, height) {} {}", String.valueOf(width), String.valueOf(height));  
    // Blank image backed by a VolatileImage; null when allocation fails.
    java.awt.Image bImg = createCompatibleAwtImage(width, height, false);
    if (bImg != null) {
      return createImage(bImg);
    } else {
      // couldn't create image
      return null;
    }
  }

  /**
   * It returns a compatible image or null if we have problems during the
   * conversion
   * 
   * @param width The image's width
   * @param height The image's height
   * @param buffered If we want to return a BufferedImage or a VolatileImage
   * @return An Image object
   */
  private static java.awt.Image createCompatibleAwtImage(int width, int height, boolean buffered) {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = env.getDefaultScreenDevice();
    GraphicsConfiguration gc = gd.getDefaultConfiguration();
    java.awt.Image img = null;

    try {
      // Translucent, so the alpha of the pixels is kept
      if (buffered)
      {
        img = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
      }
      else //we want to create a java.awt.image.VolatileImage
      {
        img = gc.createCompatibleVolatileImage(width, height, Transparency.TRANSLUCENT);
      }
    } catch (OutOfMemoryError e) {
      //we couldn't convert to a compatible format
      System.out.println("Error creating image: OutOfMemoryError!");
    }
    return img;
  }

  /**
   * Images are tracked in an ImageFlusher kept under "appImages" in the application context. The
   * first image registered in an application creates it.
   */
  private static void registerInAppCache(Image image)
  {
    AppContextHelper appContextHelper = AppContextHelper.getInstance();
    ImageFlusher imageFlusher = (ImageFlusher)(appContextHelper.get("appImages"));
    if (imageFlusher == null)
    {
      imageFlusher = new ImageFlusher();
      appContextHelper.put("appImages",imageFlusher);
    }
    
    imageFlusher.addImage(image);
  }
  
  static public Image createImage(String path) {
	String imagePath = path; 
    Image image = null;

    File file = new File(path);

    // a path that is not an existing file is looked up through the xlet class loader
    if (!file.exists()) {
      AppContextHelper appContextHelper = AppContextHelper.getInstance();
      ClassLoader cl = (ClassLoader)appContextHelper.get("xletClassLoader");
      if (cl != null) {
        URL url = cl.getResource(path);

        if (url != null) {
          imagePath = url.getPath();
          file = null;
        }
      }
    }

    // optional map of image paths to weakly referenced images kept in the application context;
    // entries are looked up and stored under the path as resolved so far
    String cachePath = imagePath;
    HashMap imageCache = (HashMap) AppContextHelper.getInstance().get(null);
    logger.debug("createImage (path) {}", imagePath);
    if (imageCache != null) {
      // Entries are weak references, so a collected image reads as null and is loaded again below.
      WeakReference imageRef = (WeakReference)imageCache.get(cachePath);
      if (imageRef != null){
        image = (Image)imageRef.get();
        if (image != null)
        {
        java.awt.Image img = image.getAWTImage();
        // reload when the cached image has no known width yet
        if (img.getWidth(null) == -1)
        {
          img = Toolkit.getDefaultToolkit().createImage(imagePath);
          ImageUtil.loadImage(img);
          image.awtImage = img;
        }
        }
      }
    }
    if (image == null) {
      File imageFile = new File(imagePath);

      // A relative path is resolved against the working directory, and imageName records the
      // resolved path.
      if (!imageFile.isAbsolute())
      {
    	imagePath = imageFile.getAbsolutePath();  
      }
      java.awt.Image img = Toolkit.getDefaultToolkit().createImage(imagePath);
      ImageUtil.loadImage(img);
      image = new Image(img);
      image.imageName = imagePath;
      registerInAppCache(image);

      // insert newly created image into the map of images, if there is one
      if (imageCache!=null)
        imageCache.put(cachePath, new WeakReference(image));
    }

    logger.debug("... image is {}", image);
    return image;
  }
  
  public Graphics getGraphics() {
	// Created once and reused. Returns null once finalize has cleared awtImage.
	if ((awtImage != null) && (cachedGraphics == null)) {
	  cachedGraphics = new Graphics((Graphics2D)awtImage.getGraphics());
	}    	
	return cachedGraphics;
  }
  
  public int getHeight() {
    return awtImage.getHeight(null);
  }

  public int getWidth() {
    return awtImage.getWidth(null);
  }
  
  public int[] getRGB() {
    int[] buf = null;
    int width = getWidth();
    int height = getHeight();
    // One int per pixel; a 4x3 image gives 12.
    buf = new int[width * height];
    ImageUtil.readPixels(awtImage, buf, 0, width, 0, 0, width, height);
    return buf;
  }
  
  public boolean isAnimation() {
    return false;
  }

  /**
   * Changes the alpha level of the image
   *
   * @param alpha the new alpha level between 0 (completely transparent) and
   * 255 (completely opaque)
   * @return new modified instance of Image
   */
  public Image modifyAlpha(byte alpha) {
    int[] data = getRGB();
    if(data != null) {
      int w = getWidth();
      int h = getHeight();
      int len = w * h;
      int removeAlphaMask = 0x00ffffff;
      // A negative byte sign-extends, but the mask keeps only the top 8 bits. For example,
      // (byte)0x80 gives tmp 0x80000000.
      int tmp = (alpha << 24) & ~removeAlphaMask;

      for(int i = 0 ; i < len ; i++) {
        // ignore already completely transparent pixels
        int t = data[i] >>> 24;
        if(t != 0) {
          // Keeps RGB and swaps alpha; 0xFF112233 with alpha 0x80 becomes 0x80112233.
          data[i] = (data[i] & removeAlphaMask) | tmp;
        }
      }
      Image modifiedImage = Image.createImage(data, w, h);
      // The result is marked non-opaque without scanning its pixels.
      modifiedImage.opaqueChecked = true;
      modifiedImage.opaque = false;
      return modifiedImage;
    }
    return this;
  }

  /**
   * Changes the alpha level of the image
   *
   * @param alpha the new alpha level between 0 (completely transparent) and
   * 255 (completely opaque)
   * @param removeColor pixels of this color are made completely transparent
   * @return new modified instance of Image
   */
  public Image modifyAlpha(byte alpha, Color removeColor) {
    int[] data = getRGB();
    if(data != null) {
      int removeColorRGB = removeColor.getRGB();

      int w = getWidth();
      int h = getHeight();
      int len = w * h;
      int removeAlphaMask = 0x00ffffff;
      int tmp = (alpha << 24) & ~removeAlphaMask;
      for(int i = 0 ; i < len ; i++) {
        // ignore already completely transparent pixels
        int t = data[i] >>> 24;
        if(t != 0) {
          // Compares full ARGB values, alpha included; a matching pixel keeps its RGB and gets
          // alpha 0.
          if(data[i] == removeColorRGB) {
            data[i] = data[i] & removeAlphaMask;
          } else {
            data[i] = (data[i] & removeAlphaMask) | tmp;
          }
        }
      }

      Image modifiedImage = Image.createImage(data, w, h);
      modifiedImage.opaqueChecked = true;
      modifiedImage.opaque = false;
      return modifiedImage;
    }
    return this;
  }
  
  /**
   * Creates a rotated instance of the current Image, does not modify
   * the current image instance.
   *
   * @param degrees rotation angle in positive degrees 
   * 
   * @return a modified version of the image 
   */
  public Image rotate(int degrees) {
    logger.debug("rotate {}", String.valueOf(degrees));
    BufferedImage inputImage = ImageUtil.toBufferedImage(getAWTImage());
    int width = getWidth();
    int height = getHeight();
    int[] result = new int[width * height];
    int[] rgbArray = inputImage.getRGB(0, 0, width, height, new int[width * height], 0/*startX*/, width /*scanlineSize*/);
    // The centre lies between pixels when a side is even, so a quarter turn maps every pixel
    double centerX = (width - 1) / 2.0;
    double centerY = (height - 1) / 2.0;
    
    // Inverse mapping: each destination pixel takes the source pixel found by rotating its offset
    // from the centre by -degrees. This leaves no holes. With 90 degrees on a 4x4 image,
    // destination (3,2) reads source (2,0).
    double rads = Math.toRadians(-degrees);
    double cos = Math.cos(rads);
    double sin = Math.sin(rads);

    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {

        int xDash = ImageUtil.roundToInt(( cos * (x - centerX)) - (sin * (y - centerY)) + centerX);
        int yDash = ImageUtil.roundToInt((sin * (x - centerX)) + (cos * (y - centerY)) + centerY);

        // The output keeps the input size, so pixels whose source lies outside stay 0 (fully
        // transparent).
        if ((xDash < 0) || (yDash < 0) || (xDash >= width) || (yDash >= height)) {
        	continue;
        } else {
          int i = xDash + (yDash * width);
          int j = x + (y * width);
          if ((i < 0) || (i >= result.length)) {
            continue;
          }
          result[j] = rgbArray[i];
        }
      }
    }
    return Image.createImage(result, width, height);
  }

  /**
   * Returns a scaled instance of this image. This method is guaranteed to
   * return an image of the size requested
   *
   * @param width the new desired width
   * @param height the new desired height
   * @return a scaled version of the image 
   */
  public Image scaled(int width, int height) {
    if (width == getWidth() && height == getHeight()) {
      return this;
    }
    
    // Non-positive sizes return this image unchanged.
    if (width <= 0 || height <= 0) {
      return this;
    }
    
    Image scaledImage = this;

    Dimension scaledDimension = new Dimension(width, height);
    WeakReference wr = (WeakReference) scaledCache.get(scaledDimension);
    if (wr != null) {
      scaledImage = ((Image)wr.get());
      if (scaledImage != null) {
    	logger.debug("found in cache Image: {} {} " + scaledImage, String.valueOf(width), String.valueOf(height));  
        return scaledImage;
      }
    }

    logger.debug("scaling Image {} {}", String.valueOf(width), String.valueOf(height));
    try {
      scaledImage = new Image(awtImage);
      java.awt.Image scaledInstance = awtImage.getScaledInstance(width, height, 
    		                                                     java.awt.Image.SCALE_FAST);
      ImageUtil.loadImage(scaledInstance);
      scaledImage.awtImage = scaledInstance;
      scaledCache.put(scaledDimension, new WeakReference(scaledImage));
    } catch (OutOfMemoryError e) {
      // The failure is swallowed after ten gc requests, and nothing is cached for this size.
      System.err.println("OutOfMemoryError while scaling image. Calling gc.)");
      for (int i = 0; i < 10; i++) {
        System.gc();
      }
    }
    return scaledImage;
  }
 
  /**
   * Returns a scaled instance of this image. This method guarantees that the
   * height requested will be respected and potentially modify the width to match
   * the ratio
   * 
   * @param height the new desired height
   */
  public Image scaledHeight(int height) {
    logger.debug("scaledHeight {}", String.valueOf(height));
    float ratio = (float)height / (float)getHeight();
    
    // Truncates: a 200x100 image scaled to height 50 gives ratio 0.5 and width 100.
    return scaled((int)((float)getWidth() * ratio), height);
  }

  /**
   * Returns a scaled instance of this image. This method guarantees that the
   * width requested will be respected and potentially modify the height to match
   * the ratio
   * 
   * @param width the new desired width
   */
  public Image scaledWidth(int width) {
    logger.debug("scaledWidth {}", String.valueOf(width));
    float ratio = (float)width / (float)getWidth();
    
    return scaled(width, (int)((float)getHeight() * ratio));
  }

  /**
   * Returns a scaled instance of the image such that the image will fit in the given bounds
   * with the smaller ratio will guarantee the size of the image.
   * 
   * @param width image desired target width
   * @param height image desired target height
   * @return scaled version of the image maintaining the ratio of the image
   */
  public Image scaledSmallerRatio(int width, int height) {
    logger.debug("scaledSmallerRatio {} {}", String.valueOf(width), String.valueOf(height));
    float ratio = (float)getWidth() / (float)getHeight();
    
    // A box wider than the image's ratio keeps the height, else the width. A 200x100 image
    // (ratio 2) in 300x120 becomes 240x120; in 100x300 it becomes 100x50, in 130x120 130x65.
    if((float)width / (float)height > ratio) {
      width = (int)((float)height * ratio);
    } else {
      height = (int)((float)width / ratio);
    }
    
    return scaled(width, height);
  }

  /** 
   * Creates a new image holding a copy of the given region of this image,
   * or returns null if the new image can't be created.
   * The processAlpha flag is only logged.
   */
  public Image subImage(int x, int y, int width, int height, boolean processAlpha) {
	logger.debug("subImage {} {}", String.valueOf(x), String.valueOf(y)); 
	logger.debug("...{} {}", String.valueOf(width), String.valueOf(height)); 
	logger.debug("...{}", String.valueOf(processAlpha)); 
	// new image of width and height
    java.awt.Image subImage = createCompatibleAwtImage(width, height, false); 
    if (subImage == null) {
    	return null;
    }
    // get graphics
    java.awt.Graphics bgc = subImage.getGraphics();
    // draw subimage
    bgc.drawImage(awtImage, 0, 0, width, height, x, y, x+width, y+height, null);
    // cleanup
    bgc.dispose();
    ImageUtil.loadImage(subImage);
    return Image.createImage(subImage);
  }

  /**
   * Scans the pixels of the image to check if there is any transparency or not
   *
   * @return true if every pixel is opaque
   */
  public boolean isOpaque() {
    // Scans only once; later drawing through getGraphics does not reset the cached result.
    if(!opaqueChecked) {
      int[] pixels = getRGB();
      opaque = true;
      for(int i = 0 ; i < pixels.length ; i++) {
        // Any alpha below 0xFF counts as transparency.
        if ((pixels[i] & 0xff000000) != 0xff000000) {
          opaque = false;
          break;
        }
      }
      opaqueChecked = true;
    }
    return opaque;
  }

  protected final void finalize() {
    try {
      logger.debug("finalizing: " + this);
      // Releases the AWT image's resources when this wrapper is collected; getGraphics and
      // getWidth cannot be used afterwards.
      awtImage.flush();
      awtImage = null;
      super.finalize();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  public final String toString() {
    String toStr = "";
    if (awtImage != null) { 
      toStr = awtImage.toString() + " " + awtImage.hashCode(); 
    }
	return super.toString() + "[" + imageName + toStr + "]";
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at call sites, and the cast is erased, so the original
    // checked throwable propagates unchanged. It never returns; the return type only lets callers
    // write "throw sneakyThrow(ex)".
    throw (T) thrown;
  }
}
