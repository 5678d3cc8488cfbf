/*
 * Handles the action button of a ringtone row. A downloaded ringtone opens a dialog listing its
 * possible uses, while one not yet downloaded is passed to the adapter's download with argument 0.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;

import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.widget.AlertDialogBuilder;

final class ButtonClickListener implements View.OnClickListener
{
	private final RingInfo ringtone;
	final RemoteRingtoneAdapter adapter;

	ButtonClickListener(RemoteRingtoneAdapter _adapter, RingInfo _ringtone)
	{
		this.adapter = _adapter;
		this.ringtone = _ringtone;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.ringtone.isDownloaded() == true)
		{
			AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.adapter.activity);
			dialogBuilder.setTitle(this.ringtone.getName());
			
			// A new ChoiceAdapter is stored on the shared adapter so that ApplyDialogListener
			// reads the checkboxes of this dialog rather than an earlier one.
			this.adapter.choiceAdapter = new ChoiceAdapter(this.adapter.activity, ringtone);
			dialogBuilder.setAdapter(this.adapter.choiceAdapter, new SetRingtoneDialogListener(this.adapter, this.ringtone));
			dialogBuilder.setPositiveButton("确定", new ApplyDialogListener(this.adapter, this.ringtone));
			dialogBuilder.setNegativeButton("取消", new RemoteDismissDialogListener(this.adapter));
			dialogBuilder.show();
		}
		else
		{
			adapter.downloadRingtone(this.ringtone, 0);
		}
	}
}
