/*
 * Keeps a running score as a long and shows it in a text that stays right-aligned at the
 * constructor's X. Every change goes through update, which rewrites the text and shifts it left by
 * its new width. Adding the score to a scene also resets it to zero.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.util.HorizontalAlign;

import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

public class Score {

	private long mScore = 0;
	
	// Score Text
	private ChangeableText mScoreText;
	private float mRightX;
	
	public Score(float pX, float pY, StrokeFont font) {
		
		// Score text on the right top
		String text = "1234567890";
		// The ten-character sample only sets the text's capacity to 10 characters; update in this
		// constructor replaces it at once.
		mScoreText = new ChangeableText(pX, pY, font, text, HorizontalAlign.RIGHT, text.length());
		mScoreText.setZIndex(GlobalOptions.TEXT_Z_INDEX);
		mScoreText.setCullingEnabled(true);
		
		mRightX = pX;
		
		update();
		
	}
	
	public void addToScene(Entity scene) {
		
		scene.attachChild(mScoreText);
		
		init();
		
	}
	
	private void init() {
		
		mScore = 0;
		update();
		
	}
	
	public void add(long score) {
		
		mScore += score;
		update();
		
	}
	
	public void sub(long score) {
		
		mScore -= score;
		update();
		
	}
	
	private void update() {
		
		mScoreText.setText(mScore + "");
		
		final float width = mScoreText.getWidth();
		// Example: with mRightX 300 and a text width of 40, the text starts at X 260, so its right
		// edge stays at 300.
		mScoreText.setPosition(mRightX - width, mScoreText.getY());
		
	}
	
	public long getScore() {
		
		return mScore;
		
	}
	
	public void reset() {
		
		init();
		
	}
	
}
