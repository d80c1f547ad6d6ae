// Stand-in for AndEngine's TextureManager: keeps the textures it is given.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {

	private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	/**
	 * A texture already held is added again and true is returned, unlike AndEngine, which returns
	 * false then.
	 */
	public boolean loadTexture(final Texture pTexture) {
		return this.mTextures.add(pTexture);
	}
}
