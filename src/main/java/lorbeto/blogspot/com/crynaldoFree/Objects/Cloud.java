package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Animated cloud that drifts across the sky.
 */
public class Cloud extends AnimatedSprite {

	public Cloud(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	/**
	 * Drifts from where the cloud stands to finalX over duration seconds.
	 */
	public void animateMoveX(float finalX, float duration) {
		// The start x is read when the modifier is made, so the drift begins wherever the cloud
		// stands at that moment. Modifiers registered earlier stay registered.
		this.registerEntityModifier(new MoveXModifier(duration, this.getX(), finalX));
	}

}
