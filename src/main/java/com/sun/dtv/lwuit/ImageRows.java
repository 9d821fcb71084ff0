/*
 * Holds an image's width and byte data together with a sparse set of byte rows, each tagged with a
 * row index. The stored indices are searched linearly, and their min and max are kept. A scaling
 * constructor builds a new set from another instance by nearest-neighbour sampling with 16.16
 * fixed-point steps.
 */
package com.sun.dtv.lwuit;

import java.util.Vector;

final class ImageRows {
  private int width;
  private byte[] data;
  private byte[][] rows;
  private int[] rowIndices;
  private int minIndex;
  private int maxIndex;
  private boolean tiled;

  public ImageRows(int width, byte[] data, Vector rowIndices, Vector rows, boolean tiled) {
    this.width = width;
    this.data = data;
    this.tiled = tiled;
    initRows(rowIndices, rows);
  }

  /**
   * Copies the two parallel vectors into arrays. Both vectors must be non-empty, because min and
   * max start from the first index.
   */
  private void initRows(Vector rowIndices, Vector rows) {
    this.rowIndices = new int[rowIndices.size()];
    this.rows = new byte[this.rowIndices.length][];
    for (int i = 0; i < this.rowIndices.length; i++) {
      this.rowIndices[i] = ((Integer)rowIndices.elementAt(i)).intValue();
      this.rows[i] = (byte[])rows.elementAt(i);
    }

    this.minIndex = this.rowIndices[0];
    this.maxIndex = this.rowIndices[0];
    for (int i = 1; i < this.rowIndices.length; i++) {
      this.minIndex = Math.min(this.minIndex, this.rowIndices[i]);
      this.maxIndex = Math.max(this.maxIndex, this.rowIndices[i]);
    }
  }

  /**
   * Has no stored rows, so getRow returns null for every index.
   */
  public ImageRows(int width, byte[] data) {
    this.width = width;
    this.data = data;
    this.rowIndices = new int[0];
  }

  // dx and dy are 16.16 fixed-point source steps per target pixel
  public ImageRows(int width, byte[] data, ImageRows rowSource, int dx, int dy, int w, int h) {
    this.width = width;
    this.data = data;

    if (rowSource.rowIndices.length == 0) {
      this.rowIndices = rowSource.rowIndices;

      return;
    }
    Vector rows = new Vector();
    Vector indices = new Vector();
    // Sampling starts half a step in, so each target pixel takes the source pixel under its
    // centre; for example dx = 0x20000 gives sx = 0x10000 and reads source columns 1, 3, 5 and so
    // on.
    int sx = dx / 2;
    int sy = dy / 2;
    for (int y = 0; y < h; y++) {
      int row = sy >> 16;
      int sourceIndex = -1;
      for (int i = 0; i < rowSource.rowIndices.length; i++) {
        if (rowSource.rowIndices[i] == row) {
          sourceIndex = i;

          break;
        }
      }
      // A target row whose source row is not stored is skipped, but sy still advances and sx
      // resets so later rows stay aligned.
      if (sourceIndex == -1) {
        sy += dy; sx = dx / 2; continue;
      }
      byte[] newRow = new byte[w];
      for (int x = 0; x < w; x++) {
        newRow[x] = rowSource.rows[sourceIndex][sx >> 16];
        sx += dx;
      }
      indices.addElement(new Integer(y));
      rows.addElement(newRow);
      sy += dy;
      sx = dx / 2;
    }
    // When no sampled row is stored, the result has no rows either, as for a source with none.
    if (indices.isEmpty()) {
      this.rowIndices = new int[0];

      return;
    }
    initRows(indices, rows);
  }

  public final int getWidth() {
    return this.width;
  }

  static int getWidth(ImageRows imageRows) {
    return imageRows.width;
  }

  static byte[] getData(ImageRows imageRows) {
    return imageRows.data;
  }

  static byte[] getRow(ImageRows imageRows, int rowIndex) {
    for (int i = 0; i < imageRows.rowIndices.length; i++) {
      if (imageRows.rowIndices[i] == rowIndex) {
        return imageRows.rows[i];
      }
    }
    return null;
  }
}
