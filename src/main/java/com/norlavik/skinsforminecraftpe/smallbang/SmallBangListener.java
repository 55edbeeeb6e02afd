/*
 * Callback pair reporting when an animation starts and when it ends.
 */
package com.norlavik.skinsforminecraftpe.smallbang;

public interface SmallBangListener {

	void onAnimationStart();
	void onAnimationEnd();
}
