/*
 * Creates and immediately shows a dialog styled by R.style.NewDialog whose only content is a
 * default spinning ProgressBar at wrap-content size. Every shorter show overload delegates to the
 * six-argument one, filling in an empty title and message, non-cancelable, and null listeners.
 */
package com.dorviza.component;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.seltadex.buttertamago.R;

/**
 * ProgressBar Dialog
 */
public class RFProgressDialog extends Dialog
{
	public static RFProgressDialog show(Context context)
	{
		return show(context, "", "", false, null, null);
	}

	public static RFProgressDialog show(Context context, OnShowListener l)
	{
		return show(context, "", "", false, null, l);
	}

	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message)
	{
		return show(context, title, message, false, null, null);
	}

	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable)
	{
		return show(context, title, message, cancelable, null, null);
	}

	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable, OnCancelListener cancelListener)
	{
		return show(context, title, message, cancelable, cancelListener, null);
	}

	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable, OnCancelListener cancelListener, OnShowListener showListener)
	{
		RFProgressDialog dialog = new RFProgressDialog(context);
		// The show listener is attached before show() is called, so it fires for this first
		// display.
		dialog.setOnShowListener(showListener);
		dialog.setTitle(title);
		// With false, back presses and outside touches do not cancel the dialog, so the caller
		// must dismiss the returned dialog itself.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		ProgressBar progress = new ProgressBar(context);
		dialog.addContentView(progress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

		return dialog;
	}

	public RFProgressDialog(Context context)
	{
		super(context, R.style.NewDialog);
	}
}
