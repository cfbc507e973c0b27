// Stand-in for the outside payment channel: it answers unpaid unless a test calls setPaid(true).
package billing;

import android.app.Activity;

import java.util.HashMap;

public class PayChannel {

	public interface Listener {
		void onResult(int code, String msg);
	}

	private static boolean paid;

	private static HashMap lastParams;

	public static void setPaid(boolean p) {
		paid = p;
	}

	public static HashMap lastParams() {
		return lastParams;
	}

	public static void pay(Activity activity, HashMap params, Listener listener) {
		lastParams = params;
		if (paid) {
			listener.onResult(0, "paid");
		} else {
			listener.onResult(-1, "unpaid");
		}
	}
}
