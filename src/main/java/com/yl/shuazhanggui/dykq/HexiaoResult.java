/*
 * Gson fills these private fields by matching JSON keys to field names; there are no setters, so
 * the getters only read what was parsed. DykqList reuses ResultData for each element of its list
 * answer.
 */
package com.yl.shuazhanggui.dykq;

/** The merchant server's answer about one redemption. */
public class HexiaoResult {
	private String resultCode;
	private String resultMsg;
	private ResultData resultData;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public ResultData getResultData() {
		return resultData;
	}

	/** couponState: "0" initial, "1" redemption cancelled, "2" redeemed. */
	public static class ResultData {
		private String couponState;
		private String code;
		/**
		 * Passed as the verifyToken extra when a record row is tapped, so it is the key a detail
		 * screen is opened by.
		 */
		private String verifyToken;
		private String originCode;
		private String cashierNum;
		private String orderId;
		/**
		 * Shown as received; the tests send it in the form yyyy-MM-dd HH:mm:ss.
		 */
		private String couponTime;
		/** A JSON string of amounts in fen. */
		private String amount;
		private String couponCancelTime;
		private String accountId;
		private String title;

		public String getCouponState() {
			return couponState;
		}

		public String getCode() {
			return code;
		}

		public String getVerifyToken() {
			return verifyToken;
		}

		public String getOriginCode() {
			return originCode;
		}

		public String getCashierNum() {
			return cashierNum;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getCouponTime() {
			return couponTime;
		}

		public String getAmount() {
			return amount;
		}

		public String getCouponCancelTime() {
			return couponCancelTime;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getTitle() {
			return title;
		}
	}
}
