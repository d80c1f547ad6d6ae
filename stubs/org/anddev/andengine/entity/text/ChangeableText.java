// Stand-in for AndEngine's ChangeableText: a text of up to a maximum length, sized by its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Shape {

	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		// Ignores pHorizontalAlign and line breaks, unlike AndEngine's layout.
		super(pX, pY, 0, pFont.getLineHeight());
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public String getText() {
		return this.mText;
	}

	/** Keeps at most the maximum number of characters; the width follows the text. */
	public void setText(final String pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
		this.mWidth = this.mFont.getStringWidth(this.mText);
	}
}
