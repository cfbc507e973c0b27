// Stand-in for the game-centre platform's login callback.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo account);
}
