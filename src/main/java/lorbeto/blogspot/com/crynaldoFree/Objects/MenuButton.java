package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Menu sprite that knows which button it is, so one click handler can serve every button.
 */
public class MenuButton extends Sprite {

	/**
	 * Fixed at construction; one click handler tells the buttons apart by this index, not by the
	 * sprite object.
	 */
	private int mButtonIndex;

	public MenuButton(int index, float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.mButtonIndex = index;
	}

	public int getButtonIndex() {
		return this.mButtonIndex;
	}

}
