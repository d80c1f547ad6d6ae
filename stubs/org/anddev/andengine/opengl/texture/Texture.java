// Stand-in for AndEngine's Texture: an atlas of a given size; nothing is uploaded.
package org.anddev.andengine.opengl.texture;

public abstract class Texture {

	private final int mWidth;
	private final int mHeight;

	public Texture(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
