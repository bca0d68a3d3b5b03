/*
 * Turns a payment result string, delivered as a Message on this handler's thread, into a toast and
 * a callback. Status 9000 reports success and 8000 only shows a pending toast. Every other status,
 * including a missing one, reports failure.
 */
package net.lanrolia.mall.common.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import net.lanrolia.mall.app.MyApplication;

public class AlipayHandler extends Handler {

	PayResultCallback mCallback;

	public AlipayHandler(PayResultCallback callback) {
		mCallback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be the raw result String, because any other object type throws
		// ClassCastException on this cast.
		PayResult payResult = new PayResult((String) msg.obj);

		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为9000则代表支付成功
		payResult.getResult();
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(MyApplication.getAppContext(),"支付成功", Toast.LENGTH_SHORT).show();
			mCallback.onSuccess();
		} else {
			// 判断resultStatus 为非"9000"则代表可能支付失败
			// "8000"代表支付结果还在等待确认
			if (TextUtils.equals(resultStatus, "8000")) {
				// No callback fires for a pending result, so the caller hears nothing until a
				// later result arrives.
				Toast.makeText(MyApplication.getAppContext(),"支付结果确认中", Toast.LENGTH_SHORT).show();

			} else {
				// 其他值判断为支付失败
				Toast.makeText(MyApplication.getAppContext(),"支付失败", Toast.LENGTH_SHORT).show();
				mCallback.onFail();
			}
		}
	}
}
