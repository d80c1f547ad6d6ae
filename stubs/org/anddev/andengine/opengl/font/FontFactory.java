// Stand-in for AndEngine's FontFactory: fonts made from a font file in the assets, under a base path.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {

	private static String sAssetBasePath = "";

	/**
	 * Any path is kept, unlike AndEngine, which throws unless the path is empty or ends in '/'.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static StrokeFont createStrokeFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		final Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		return new StrokeFont(pTexture, typeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
