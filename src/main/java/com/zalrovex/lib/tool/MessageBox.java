/*
 * Shows messages on Android. toast packs its text and duration into a Message sent to
 * HualeActivity.huale. show and showAlertDialog build AlertDialogs on that activity directly.
 */
package com.zalrovex.lib.tool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.R;

/**
 * 提示框：toast 经主线程显示；show/showAlertDialog 由 HualeActivity 在主线程调用
 */
public class MessageBox {
	public static void toast(String text, boolean isLong) {
		Message msg = Message.obtain();
		msg.what = HualeActivity.MSG_SHOW_TOAST;
		msg.obj = text;
		// arg1 carries the Toast duration constant chosen by isLong.
		msg.arg1 = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		HualeActivity.huale.sendMessage(msg);
	}

	/** data: "title", "message" */
	public static void show(Bundle data) {
		new AlertDialog.Builder(HualeActivity.huale).setTitle(data.getString("title"))
				.setMessage(data.getString("message")).setPositiveButton(R.string.MB_OK, null).show();
	}

	/** 退出确认 */
	public static void showAlertDialog() {
		new AlertDialog.Builder(HualeActivity.huale).setTitle(R.string.app_name)
				.setPositiveButton(R.string.MB_YES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Yes finishes the activity; No only dismisses, since its listener is
						// null.
						HualeActivity.huale.finish();
					}
				}).setNegativeButton(R.string.MB_NO, null).show();
	}
}
