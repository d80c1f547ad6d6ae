// Stand-in for AndEngine's IBitmapTextureAtlasSource: a bitmap of a known size to place on an atlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
