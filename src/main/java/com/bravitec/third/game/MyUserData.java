/*
 * Tags a game object with a type code and subtype, plus per-object state: whether it can kill the
 * player, a disabled flag, and a timer with its repeat period. Subtype values repeat across
 * groups, for example 2 is OBSTACLE_SLOPE, DOOR_YELLOW, KEY_YELLOW and POINTS10_HOLE, so a subtype
 * is only meaningful together with objectType.
 */
package com.bravitec.third.game;

public class MyUserData implements Cloneable {

	static final int OBJECT_PLAYER_ONLY = 666; 
	
	static final int OBJECT_PLAYER = 1;
	static final int OBJECT_BULLET = 2;
	static final int OBJECT_POINT = 3; 	
	static final int OBJECT_FINISH = 4;
	static final int OBJECT_ARROW = 5;
	static final int OBJECT_CANNON = 6;
	static final int OBJECT_POINTS10 = 7; 
	static final int OBJECT_BALLCHANGER = 8; 
	static final int OBJECT_ACTIVE_OBSTACLE = 10;
	static final int OBJECT_KEY = 2222;
	static final int KEY_GREEN2 = 11;
	static final int KEY_YELLOW2 = 12;
	static final int KEY_BLUE2 = 13;	
	static final int OBJECT_DOOR = 1111;
	static final int OBJECT_OBSTACLE = 100; 
	/* subtypes for obstacles */
	static final int OBSTACLE_GROUND = 1;
	static final int OBSTACLE_SLOPE = 2;
	static final int OBSTACLE_WEIRDSLOPE = 3;
	static final int OBSTACLE_CRIB = 4;	
	static final int OBSTACLE_SPIKES = 5;
	/**
	 * ACTIVE_BOX2 and ACTIVE_POLE reuse 3 and 4, the values of OBSTACLE_WEIRDSLOPE and
	 * OBSTACLE_CRIB.
	 */
	static final int ACTIVE_BOX2 = 3;
	static final int ACTIVE_POLE = 4;
	static final int ACTIVE_KILL_BOX = 2;
	/* subtypes for doors */
	static final int DOOR_GREEN = 1;
	static final int DOOR_YELLOW = 2;
	static final int DOOR_BLUE = 3;
	/* subtypes for keys */
	static final int KEY_GREEN = 1;
	static final int KEY_YELLOW = 2;
	static final int KEY_BLUE = 3;
	/* obstacle triggers */
	static final int ACTIVE_BOX = 1;
	
	/* subtypes for 10 points */
	static final int POINTS10_TRIANGLE = 1;
	static final int POINTS10_HOLE = 2;	
	static final int POINTS10_HOLE_DETECT = -1010;
	
	/* subtypes for ball changers */
	static final int BALLCHANGER_LIGHTER = 1;
	static final int BALLCHANGER_REVERSEGRAVITY = 2;
	static final int BALLCHANGER_BIGGER =11;
	static final int BALLCHANGER_SMALLER =12;	
	
			
	/**
	 * objectType takes one of the OBJECT_ codes; objectSubType defaults to 0 in the one-argument
	 * constructor.
	 */
	int objectType;
	int objectSubType;	
	boolean canKillPlayer; 
	boolean disabled = false;
	float timer = 0.f;
	float repeatTime = 0.f;
	
	public MyUserData(int objectType) {
		this.objectType = objectType;
		this.objectSubType = 0;
		this.canKillPlayer = false;
		this.timer = 0.f;
		this.repeatTime = 0.f;
		this.disabled = false;
	}
	
	public MyUserData(int objectType, int objectSubType) {
		this.objectType = objectType;
		this.objectSubType = objectSubType;
		this.canKillPlayer = false;
		this.timer = 0.f;
		this.repeatTime = 0.f;
		this.disabled = false;
	}
	
	public MyUserData(int objectType, int objectSubType, boolean canKillPlayer) {
		this.objectType = objectType;
		this.objectSubType = objectSubType;
		// timer, repeatTime and disabled keep their field initializers here, 0 and false, the same
		// values the other constructors set.
		this.canKillPlayer = canKillPlayer;		
	}
	
	/**
	 * A repeatTime of zero, the default, or below it leaves the timer off.
	 */
	public boolean timerEnabled() {
		return (this.repeatTime > 0.f);
	}
	
	public String toString() {
		return "object type:"+objectType+" subtype:"+objectSubType+" canKillPlayer:"+canKillPlayer+
				" timer:"+timer+" repeatTime:" + repeatTime + " disabled:" +disabled;
	}
	
	protected Object clone() throws CloneNotSupportedException {
		
		// Object.clone copies the fields one by one; all of them are primitives, so the copy
		// shares no state with the original.
		return super.clone();    
}	
}
