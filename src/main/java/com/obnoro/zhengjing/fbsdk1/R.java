package com.obnoro.zhengjing.fbsdk1;

public final class R {

	private R() {}

	public static final class string {
		private string() {}

		public static final int facebook_app_id = 0x7f1100bc;

	}

}
