// Stand-in for AndEngine's PhysicsWorld: a JBox2D world stepped on each update, then its connectors.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

public class PhysicsWorld implements IUpdateHandler {

	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pAllowSleep);
	}

	/** Steps the world by the elapsed seconds, then moves each connected shape onto its body. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (final PhysicsConnector physicsConnector : new ArrayList<PhysicsConnector>(this.mPhysicsConnectorManager)) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	/** JBox2D's callbacks reach pContactListener with the game's Contact, Fixture and Body wrappers. */
	public void setContactListener(final ContactListener pContactListener) {
		// preSolve and postSolve get these two empty objects and ignore pOldManifold and pImpulse,
		// unlike libgdx, which passes the contact's real manifold and impulse.
		final com.badlogic.gdx.physics.box2d.Manifold manifold = new com.badlogic.gdx.physics.box2d.Manifold();
		final com.badlogic.gdx.physics.box2d.ContactImpulse impulse = new com.badlogic.gdx.physics.box2d.ContactImpulse();
		this.mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final Manifold pOldManifold) {
				pContactListener.preSolve(new Contact(pContact), manifold);
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final ContactImpulse pImpulse) {
				pContactListener.postSolve(new Contact(pContact), impulse);
			}
		});
	}

	public Vector2 getGravity() {
		final Vec2 gravity = this.mWorld.getGravity();
		return new Vector2(gravity.x, gravity.y);
	}

	/** Wakes every body that moves, so sleeping ones feel the new gravity. */
	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(new Vec2(pGravity.x, pGravity.y));
		// Box2D's own setGravity leaves sleeping bodies asleep; this stub wakes every dynamic one.
		for (org.jbox2d.dynamics.Body body = this.mWorld.getBodyList(); body != null; body = body.getNext()) {
			if (body.getType() == BodyType.DYNAMIC) {
				body.setAwake(true);
			}
		}
	}

	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		// Only type, position and angle are copied; velocities, damping, fixedRotation, bullet and
		// the other BodyDef fields are dropped, unlike AndEngine, which passes them all on.
		switch (pBodyDef.type) {
		case DynamicBody:
			bodyDef.type = BodyType.DYNAMIC;
			break;
		case KinematicBody:
			bodyDef.type = BodyType.KINEMATIC;
			break;
		default:
			bodyDef.type = BodyType.STATIC;
			break;
		}
		bodyDef.position.set(pBodyDef.position.x, pBodyDef.position.y);
		bodyDef.angle = pBodyDef.angle;
		return new Body(this.mWorld.createBody(bodyDef));
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody.getJBox2DBody());
	}

	/** Only mouse joints are made: a MouseJointDef gives a MouseJoint. */
	public Joint createJoint(final JointDef pJointDef) {
		// Any other joint definition throws here, unlike AndEngine, which builds every Box2D joint
		// type.
		if (!(pJointDef instanceof MouseJointDef)) {
			throw new UnsupportedOperationException("Only mouse joints are supported: " + pJointDef);
		}
		final MouseJointDef mouseJointDef = (MouseJointDef) pJointDef;
		final org.jbox2d.dynamics.joints.MouseJointDef jointDef = new org.jbox2d.dynamics.joints.MouseJointDef();
		jointDef.bodyA = mouseJointDef.bodyA.getJBox2DBody();
		jointDef.bodyB = mouseJointDef.bodyB.getJBox2DBody();
		jointDef.collideConnected = mouseJointDef.collideConnected;
		jointDef.dampingRatio = mouseJointDef.dampingRatio;
		jointDef.frequencyHz = mouseJointDef.frequencyHz;
		jointDef.maxForce = mouseJointDef.maxForce;
		jointDef.target.set(mouseJointDef.target.x, mouseJointDef.target.y);
		return new MouseJoint((org.jbox2d.dynamics.joints.MouseJoint) this.mWorld.createJoint(jointDef));
	}

	public void destroyJoint(final Joint pJoint) {
		this.mWorld.destroyJoint(pJoint.getJBox2DJoint());
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}
}
