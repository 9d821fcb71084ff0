/*
 * Text field that stands in for the cursor line of a text area, taking its text, cursor, scroll
 * and input settings from the area rather than from itself. Its y is the area's top, plus the top
 * margin and padding, plus the cursor row times the line height. textArea is still null while
 * TextField's constructor runs, so any getter called then falls back to TextField's own value.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.plaf.Style;

final class TextAreaLineField
   extends TextField
{
   private int leadingOffset;
   private int lineHeight;
   private Style style;
   private final TextArea textArea;
   
   public TextAreaLineField(TextArea textArea, Style style) {
     this.textArea = textArea;
     applyStyle(style);
     setShouldCalcPreferredSize(true);
   }

   /**
    * Copies the style with zero padding and margin so the field draws flush, but keeps the
    * source's top margin plus padding as its offset; for example margin 2, padding 3, rows gap 1
    * and font height 14 give offset 5 and line height 15.
    */
   public final void applyStyle(Style style) {
     Font font = style.getFont();
     this.style = new Style(style);
     this.style.setPadding(0, 0);
     this.style.setMargin(0, 0);
     this.leadingOffset = style.getMargin(TOP) + style.getPadding(TOP);
     this.lineHeight = this.textArea.getRowsGap() + font.getHeight();
   }

   public final Style getStyle() {
     return this.style;
   }

   public final int getY() {
     if (this.textArea == null) {
       return super.getY();
     }
     return this.textArea.getY() + this.leadingOffset + this.textArea.cursorCharY * this.lineHeight;
   }

   public final String getText() {
     if (this.textArea == null) {
       return super.getText();
     }
     return this.textArea.getTextAt(this.textArea.cursorCharY);
   }

   public final int getCursorPosition() {
     if (this.textArea == null) {
       return super.getCursorPosition();
     }
     this.textArea.logger.trace("getCursorPosition, 2, TextArea.this.cursorCharX={}", 
         String.valueOf(this.textArea.cursorCharX));
     return this.textArea.cursorCharX;
   }

   public final int getColumns() {
     if (this.textArea == null) {
       return super.getColumns();
     }
     return this.textArea.getColumns();
   }

   public final int getScrollX() {
     if (this.textArea == null) {
       return super.getScrollX();
     }
     return this.textArea.getScrollX();
   }

   public final int getScrollY() {
     if (this.textArea == null) {
       return super.getScrollY();
     }
     return this.textArea.getScrollY();
   }

   public final String getUnsupportedChars() {
     if (this.textArea == null) {
       return super.getUnsupportedChars();
     }
     return this.textArea.getUnsupportedChars();
   }

   public final int getConstraint() {
     if (this.textArea == null) {
       return super.getConstraint();
     }
     return this.textArea.getConstraint();
   }

   public final int getX() {
     if (this.textArea == null) {
       return super.getX();
     }
     return this.textArea.getX();
   }
}
