// Stand-in for the QR scanning library's result holder (the library, over the camera, can't be had here).
package com.duoyi.provider.qrscan.activity;

public class ScanResult {
	/** The screen the next scan is handed to. */
	public static ScanResultInterface act;
}
