// Stand-in for AndEngine's TextureRegion: a part of a texture, with its position and size.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

	protected final int mTexturePositionX;
	protected final int mTexturePositionY;
	protected int mWidth;
	protected int mHeight;

	public TextureRegion(final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setHeight(final int pHeight) {
		this.mHeight = pHeight;
	}
}
