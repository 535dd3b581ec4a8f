/*
 * Answer of a confirm pop-up: true when its yes button was tapped.
 */
package com.yl.shuazhanggui.dykq;

public interface Callback {
	void call(boolean succ);
}
