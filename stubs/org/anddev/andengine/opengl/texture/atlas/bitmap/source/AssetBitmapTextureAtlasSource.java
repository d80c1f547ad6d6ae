// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: a PNG asset whose size is read from its header; a
// missing or unreadable asset is logged through Debug.e and has size 0.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.util.Debug;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private int mWidth;
	private int mHeight;

	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		// Sizes come out right only for PNG assets, unlike AndEngine, which decodes the bounds of
		// any bitmap format.
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			// A PNG holds its width and height in the IHDR chunk, 16 bytes in.
			in.skipBytes(16);
			this.mWidth = in.readInt();
			this.mHeight = in.readInt();
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
