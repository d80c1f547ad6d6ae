// Stand-in for AndEngine's StrokeFont: a font whose glyphs would have an outline of a width and colour.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class StrokeFont extends Font {

	private final float mStrokeWidth;

	public StrokeFont(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokeWidth = pStrokeWidth;
	}

	@Override
	public float getStringWidth(final String pText) {
		return super.getStringWidth(pText) + 2 * this.mStrokeWidth;
	}
}
