/*
 * Shared helpers for the app's fragments: reaching the ArthroApp flags, keeping at most one
 * blocking progress dialog, and short or long toasts.
 */
package in.braromex.arthro2018.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import in.braromex.arthro2018.ArthroApp;

/**
 * Base of the app's screens: the application object, a progress dialog and toasts.
 */
public class BaseFrag extends Fragment {

	private ProgressDialog progDialog;

	public ArthroApp getApp() {
		return (ArthroApp) getActivity().getApplication();
	}

	public void showProgDialog(Context context) {
		// Dismisses any earlier dialog first, so a second call does not leave one on screen with
		// no reference left to close it.
		closeProgDialog();
		// Indeterminate and not cancelable: back cannot dismiss it, so closeProgDialog has to
		// follow.
		progDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
	}

	public void closeProgDialog() {
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}
		progDialog = null;
	}

	public void shortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void longToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	public boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}
}
