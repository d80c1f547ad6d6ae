/*
 * Static constants shared across the game: screen size and derived world bounds, integer ids for
 * bonuses and physics user-data types, score values, and Box2D category and mask bits built into
 * four fixture definitions.
 */
package lorbeto.blogspot.com.crynaldoFree.Utils;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class GlobalOptions  
{ 

	/**
	 * Not final, but the fields derived from it below are computed once at class initialization,
	 * so a later new height leaves them at 430 and 680.
	 */
	public static int CAMERA_HEIGHT = 480;
	public static final int CAMERA_WIDTH = 320;
	
	public static final int SHADOW_PROJECTION_Y = CAMERA_HEIGHT -50;
	
	public static final int BOUNDS_MIN_X = 0;
	public static final int BOUNDS_MAX_X = CAMERA_WIDTH;
	public static final int BOUNDS_MIN_Y = -900;
	public static final int BOUNDS_MAX_Y = CAMERA_HEIGHT + 200;
	
	public static final int SHIP_MIN_Y = 200;
	public static final int SHIP_MAX_Y = -200;
	public static final int SHIP_HEIGHT = 400;
	public static final int MAX_SHIPS = 3;
	
	public static final int PLAYER_OFFSET_Y = 50;
	
	/**
	 * Bonus ids run 0 to 6, so this equals the number of ids.
	 */
	public static final int BONUS_COUNT = 7;
	public static final int BONUS_EXTRA_BALL = 0;
	public static final int BONUS_GROW_BALL = 1;
	public static final int BONUS_SHRINK_BALL = 2;
	public static final int BONUS_MORE_GRAVITY = 3;
	public static final int BONUS_LESS_GRAVITY = 4;
	public static final int BONUS_EXTRA_LIFE = 5;
	public static final int BONUS_LOSE_LIFE = 6;	
	
	public static final int MAX_LIVES = 18; 
	public static final int SCORE_COIN = 1000;
	public static final int SCORE_HEAD_HIT = 10; 
	public static final int SCORE_OBJECT = 20; 
	
	public static final int TEXT_Z_INDEX = 5;
	
	/**
	 * Evaluates to 312, eight pixels in from the right edge.
	 */
	public static final float SCORE_POSITION_X = CAMERA_WIDTH-8;
	public static final float SCORE_POSITION_Y = 4;
	
	//--------------------------- Sprites con textura -----------------------------------

	public static final int MAX_CRYNALDO_TEXTURE = 5;
	
	//--------------------------  Registros - Físicas --------------------------------------
	
	public static final int USERDATA_TYPE_BALL = 0;
	public static final int USERDATA_TYPE_ADVERSARY = 1;
	public static final int USERDATA_TYPE_CRYNALDO = 2;
	public static final int USERDATA_TYPE_INTERIOR_WALL = 3;
	public static final int USERDATA_TYPE_EXTERIOR_WALL = 4;
	
	public static final int USERDATA_SUBTYPE_NONE = 0;
	public static final int USERDATA_SUBTYPE_EXTRA_BALL = 1;
	
	
	public static final int MAX_BODIES = 60;
	
	/**
	 * Each category is its own power of two so the masks below can OR them together.
	 */
	public static final short CATEGORYBIT_PLAYER = 1;
	public static final short CATEGORYBIT_BALL = 2;
	public static final short CATEGORYBIT_INTERIOR_WALL = 4;
	public static final short CATEGORYBIT_EXTERIOR_WALL = 8;
	
	public static final short MASKBITS_PLAYER = 15; // mascara de colision para todos
	/**
	 * Box2D collides two fixtures only when each mask holds the other's category: 9 is exterior
	 * wall plus player, so balls miss each other and interior walls; 5 keeps interior walls to
	 * players; 11 adds balls for exterior walls.
	 */
	public static final short MASKBITS_BALL = 9;
	public static final short MASKBITS_INTERIOR_WALL = 5;
	public static final short MASKBITS_EXTERIOR_WALL = 11;

	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group; group 0
	 * leaves filtering to the bits.
	 */
	public static final FixtureDef EXTERIOR_WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.1f, 0.1f, false,CATEGORYBIT_EXTERIOR_WALL, MASKBITS_EXTERIOR_WALL, (short)0);
	public static final FixtureDef INTERIOR_WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.1f, 0.1f, false,CATEGORYBIT_INTERIOR_WALL, MASKBITS_INTERIOR_WALL, (short)0);
	public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.5f, 0.1f, false,CATEGORYBIT_BALL, MASKBITS_BALL, (short)0);
	public static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.1f, false,CATEGORYBIT_PLAYER, MASKBITS_PLAYER, (short)0);
	
}
