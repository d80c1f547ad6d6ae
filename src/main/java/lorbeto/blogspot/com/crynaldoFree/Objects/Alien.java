package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Animated alien that floats in space above the field.
 */
public class Alien extends AnimatedSprite {

	/**
	 * Position, tile size and texture go straight to AnimatedSprite; this class adds no state of
	 * its own.
	 */
	public Alien(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

}
