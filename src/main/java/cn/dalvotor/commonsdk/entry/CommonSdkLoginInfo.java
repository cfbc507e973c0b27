package cn.dalvotor.commonsdk.entry;

/**
 * Login parameters from the game; the platforms here need none.
 */
public class CommonSdkLoginInfo {
}
