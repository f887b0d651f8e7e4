/*
 * Sets up the engine's activity first, then builds the ad manager around it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It creates the one TopOn for itself on start and keeps it.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Package-private so tests in this package can reach it.
	 */
	TopOn topOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topOn = new TopOn(this);
	}
}
