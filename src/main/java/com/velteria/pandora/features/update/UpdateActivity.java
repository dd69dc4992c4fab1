/*
 * Shows a dialog as soon as the activity is created and closes the activity once the dialog goes
 * away. Callers build the launching intent with createIntent; onCreate reads the mandatory flag
 * and the address back from its extras before showUpdateDialog uses them. The positive button
 * opens the address with a view intent and finishes. Cancel and dismiss both finish too, so the
 * activity never stays open after its dialog.
 */
package com.velteria.pandora.features.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.newsbox.app.R;

public class UpdateActivity extends AppCompatActivity
{
	/**
	 * Defaults used when the activity starts without extras, so a bare start behaves as a
	 * mandatory prompt.
	 */
	boolean mandatory = true;
	String updateUrl = "http://203.0.113.10/appupdate";

	public static Intent createIntent(Context context, boolean mandatory, String updateUrl)
	{
		Intent intent = new Intent(context, UpdateActivity.class);
		intent.putExtra("EXTRA_IS_MANDATORY", mandatory);
		intent.putExtra("EXTRA_UPDATE_URL", updateUrl);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			// Extras that lack a key fall back to the same defaults as the fields, so a missing
			// flag means mandatory.
			mandatory = getIntent().getExtras().getBoolean("EXTRA_IS_MANDATORY", true);
			updateUrl = getIntent().getExtras().getString("EXTRA_UPDATE_URL", "http://203.0.113.10/appupdate");
		}
		showUpdateDialog();
	}

	public void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage(R.string.update_dialog_body)
				.setPositiveButton(R.string.update_dialog_update, (dialog, which) ->
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
					// Finishing right after starting the view intent keeps this screen from
					// staying behind the opened address.
					finish();
				})
				.setCancelable(!mandatory)
				.setOnCancelListener(dialog -> finish())
				.setOnDismissListener(dialog -> finish());

		// Only optional prompts get the return button and can be cancelled, so a mandatory prompt
		// offers the update button as its only choice.
		if (!mandatory) builder.setNegativeButton(R.string.update_dialog_return,
				(dialog, which) -> finish());

		builder.create().show();
	}
}
