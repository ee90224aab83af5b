// Stand-in for the MM purchase SDK, a billing service that this build does not reach: it always
// answers that the order was not paid.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey, int skinType) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(PurchaseCode.INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.d("Purchase", "order " + paycode);
		listener.onBillingFinish(PurchaseCode.NOT_PAID, new HashMap());
	}

	public static String getReason(int code) {
		switch (code) {
		case PurchaseCode.INIT_OK:
			return "初始化成功";
		case PurchaseCode.ORDER_OK:
			return "订购成功";
		case PurchaseCode.AUTH_OK:
			return "鉴权成功";
		case PurchaseCode.NOT_PAID:
			return "未付费：本版本不接入计费";
		}
		return "未知结果 " + code;
	}
}
