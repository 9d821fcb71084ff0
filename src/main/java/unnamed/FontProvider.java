/*
 * Loads font files and looks fonts up by name, style and size.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

public interface FontProvider {
	void loadFont(File font);
	
	Font getFont(String name, int style, int size);
}
