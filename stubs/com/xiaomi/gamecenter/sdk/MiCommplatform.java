// Stand-in for the game-centre platform entry point: answers login, pay, exit and entrance-page
// calls synchronously with results a test may set, and logs every call.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
	private static final String TAG = "MiCommplatform";
	private static final MiCommplatform INSTANCE = new MiCommplatform();
	private static long uidCounter = System.currentTimeMillis();

	private static MiAppInfo appInfo;
	private static int loginCode;
	private static MiAccountInfo loginAccount;
	private static int payCode;
	private static int exitCode;
	private static boolean entrancePage;

	static {
		reset();
	}

	private MiCommplatform() {
	}

	public static synchronized void Init(Context context, MiAppInfo info) {
		appInfo = info;
		Log.i(TAG, "Init appId=" + (info == null ? null : info.getAppId()));
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public static synchronized MiAppInfo getAppInfo() {
		return appInfo;
	}

	/** Sets the login answer; a null account means "make one up at each login". */
	public static synchronized void setLoginResult(int code, MiAccountInfo account) {
		loginCode = code;
		loginAccount = account;
	}

	public static synchronized void setPayResult(int code) {
		payCode = code;
	}

	public static synchronized void setExitResult(int code) {
		exitCode = code;
	}

	public static synchronized void setCanOpenEntrancePage(boolean can) {
		entrancePage = can;
	}

	/** Restores the defaults: login 0 with a fresh account, pay -18004, exit 10001, no entrance. */
	public static synchronized void reset() {
		appInfo = null;
		loginCode = 0;
		loginAccount = null;
		payCode = -18004;
		exitCode = 10001;
		entrancePage = false;
	}

	/**
	 * Answers at once on the calling thread with the set code and shows no login screen; the real
	 * platform shows its own login interface and answers later.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		int code;
		MiAccountInfo account;
		synchronized (MiCommplatform.class) {
			code = loginCode;
			account = loginAccount;
			if (account == null && code == 0) {
				long uid = ++uidCounter;
				account = new MiAccountInfo(uid, "session-" + uid, "player" + uid);
			}
		}
		Log.i(TAG, "miLogin activity=" + activity + " -> code=" + code + " account=" + account);
		listener.finishLoginProcess(code, account);
	}

	/**
	 * Likewise answers at once with the set code; the real platform opens its payment interface
	 * first.
	 */
	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
		int code;
		synchronized (MiCommplatform.class) {
			code = payCode;
		}
		Log.i(TAG, "miUniPay activity=" + activity + " info=" + info + " -> code=" + code);
		listener.finishPayProcess(code);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		int code;
		synchronized (MiCommplatform.class) {
			code = exitCode;
		}
		Log.i(TAG, "miAppExit activity=" + activity + " -> code=" + code);
		listener.onExit(code);
	}

	public boolean canOpenEntrancePage() {
		boolean can;
		synchronized (MiCommplatform.class) {
			can = entrancePage;
		}
		Log.i(TAG, "canOpenEntrancePage -> " + can);
		return can;
	}
}
