// Stand-in for the QR scanning library's interface (the library, over the camera, can't be had here).
package com.duoyi.provider.qrscan.activity;

import android.content.Intent;

public interface ScanResultInterface {
	void onScanResult(Intent data);
}
