/*
 * Asks the user once for consent to device-ID use, then lets the caller go on through a callback.
 * Agreement is saved in the private PREF_PROVISION preference, so later constructions skip the
 * dialog and call onOK at once. Refusing calls onEXIT and saves nothing, so the dialog returns on
 * the next run.
 */
package com.seltadex.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltadex.buttertamago.R;

public class RFNotice {
	private Context mContext;
	
	public RFNotice(Context context, OnRFNotice onRFNotice){
		mContext = context;
		boolean isProvision = Utils.getSharedPreferencesBooleanValue(context, Context.MODE_PRIVATE, "PREF_PROVISION", false);
		
		if (!isProvision) { 
			String title = "정보수집 약관";
			String msg = "사용자 구별을 위해 기기ID 확인정보 제공에 대한 동의가 필요합니다.\n\n"
					   + "암호화 되어 사용되며 사용자 구별 이외에는 다른 용도로 사용되지 않습니다.";
			
			String posBtn = "동의하기";
			String negaBtn = "종료";
				
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			ad.setIcon(R.drawable.icon);
			ad.setTitle(title);
			ad.setMessage(msg);
			// Not cancelable, so the dialog closes only through one of its two buttons, and
			// exactly one callback fires.
			ad.setCancelable(false);
				
			ad.setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Utils.setSharedPreferencesBooleanValue(context, Context.MODE_PRIVATE, "PREF_PROVISION", true);
					dialog.dismiss();
					if (onRFNotice!=null) onRFNotice.onOK();
				}
			});
				
			ad.setNegativeButton(negaBtn, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (onRFNotice!=null) onRFNotice.onEXIT();
				}
			});
				
			ad.create().show();
		} else {
			if (onRFNotice!=null) onRFNotice.onOK();
		}
	}
	
	/**
	 * Callers may pass null here, because every call site checks before invoking.
	 */
	public interface OnRFNotice{
		public void onOK();
		public void onEXIT();
	}
}
