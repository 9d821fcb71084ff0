/*
 * Shares one font source across the program: fonts are loaded through an installed provider, and
 * lookups ask that provider first, falling back to a plain AWT font.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

public final class FontManager {
	private static FontManager instance;

	private FontProvider provider;
	
	private FontManager() {
		/* No instantiating */
	}
	
	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		
		return instance;
	}
	
	public final void setProvider(FontProvider provider) {
		this.provider = provider;
	}
	
	public final void loadFont(File font) {
		provider.loadFont(font);
	}
	
	public final Font getFont(String name, int style, int size) {
		// With no provider set, or one that returns null for this request, the AWT font below is
		// built instead.
		if (provider != null) {
			Font f = provider.getFont(name, style, size);
			
			if (f != null) {
				return f;
			}
		}
		
		return new Font(name, style, size); // j2se Font
	}
}
