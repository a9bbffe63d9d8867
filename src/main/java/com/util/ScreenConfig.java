package com.util;

/** Screen scale and the client's settings, shared by every screen. */
public class ScreenConfig {
	/**
	 * Static floats start at 0, so anything scaled before these are set gets size 0.
	 */
	public static float scaleX;
	public static float scaleY;
	public static int screenLevel;
	public static boolean loginOptionFirst;
	public static boolean loginOptionSecond;
	public static int messageIndex;

	/** The game server; by default this machine, where the stand-in listens. */
	public static String serverHost = System.getProperty("game.server.host", "127.0.0.1");
	/**
	 * Integer.getInteger falls back to 8040 when the property is missing or not a number.
	 */
	public static int serverPort = Integer.getInteger("game.server.port", 8040);

	/** The first two characters of every phone code that the code service issues. */
	public static String checkCodePrefix = System.getProperty("checkcode.prefix", "52");

	public static String channelId = System.getProperty("shop.channel", "1001");
	public static String appId = System.getProperty("shop.appid", "300008");
	public static String appKey = System.getProperty("shop.appkey", "majiong");
}
