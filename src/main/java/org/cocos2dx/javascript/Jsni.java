/*
 * Passes event names from Java to the game's JavaScript.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Calls from Java into the game's JavaScript.
 */
public class Jsni {

	/** Emits the event by name to the game's JavaScript, on the engine's GL thread. */
	public static void java2JsEvent(final String event) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// The name goes inside single quotes as is, so it must hold no quote; playADFailed
				// becomes cc.game.emit('playADFailed').
				Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('" + event + "')");
			}
		});
	}
}
