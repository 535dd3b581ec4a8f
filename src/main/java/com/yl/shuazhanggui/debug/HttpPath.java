package com.yl.shuazhanggui.debug;

public class HttpPath {
	public static boolean isDebug = false;

	/** The merchant server's base address, ending in "/": the system property httpPath7, else this machine. */
	public static String httpPath7() {
		return System.getProperty("httpPath7", "http://localhost:8089/");
	}
}
