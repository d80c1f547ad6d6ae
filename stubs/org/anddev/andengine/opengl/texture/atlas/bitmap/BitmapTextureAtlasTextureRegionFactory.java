// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: texture regions sized from their asset.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * The atlas argument is ignored in this stub: the asset is not placed on it and the region
	 * holds no texture, unlike AndEngine, which adds the source to the atlas.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
	}
}
