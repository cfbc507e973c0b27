// Stand-in for the game-centre platform's exit callback (name spelled as the callers use it).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
