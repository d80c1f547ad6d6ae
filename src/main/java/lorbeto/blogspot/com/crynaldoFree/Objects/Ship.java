package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Animated ship that crosses the sky and drops a bonus on the way.
 */
public class Ship extends AnimatedSprite {

	/**
	 * Adds nothing to AnimatedSprite; position, tile size and texture go straight to the
	 * superclass.
	 */
	public Ship(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

}
