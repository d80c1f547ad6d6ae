// Stand-in for AndEngine's PhysicsConnectorManager: the connectors of a physics world, found by shape.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

	private static final long serialVersionUID = 1L;

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}

	public Body findBodyByShape(final Shape pShape) {
		final PhysicsConnector physicsConnector = this.findPhysicsConnectorByShape(pShape);
		return physicsConnector == null ? null : physicsConnector.getBody();
	}
}
