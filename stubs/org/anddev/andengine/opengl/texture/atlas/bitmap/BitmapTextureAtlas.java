// Stand-in for AndEngine's BitmapTextureAtlas: a texture that bitmaps from assets are placed on.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight);
	}
}
