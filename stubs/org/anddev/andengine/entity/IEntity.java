// Stand-in for AndEngine's IEntity: what modifiers and listeners see of an entity.
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getScaleX();

	void setScale(float pScale);

	float getRotation();

	void setRotation(float pRotation);

	boolean isVisible();

	void setVisible(boolean pVisible);
}
