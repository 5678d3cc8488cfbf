/*
 * Runs when the confirm button of the ringtone-use dialog is pressed. It copies the three checkbox
 * states from the adapter's current ChoiceAdapter into the RingInfo. It then registers the local
 * mp3 file, starts a download when that file is missing, or warns that no use was chosen. It
 * relies on ButtonClickListener having stored a fresh ChoiceAdapter in adapter.choiceAdapter
 * before the dialog opened.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.File;

final class ApplyDialogListener implements DialogInterface.OnClickListener
{
	private final RingInfo ringtone;
	final RemoteRingtoneAdapter adapter;

	ApplyDialogListener(RemoteRingtoneAdapter _adapter, RingInfo _ringtone)
	{
		this.adapter = _adapter;
		this.ringtone = _ringtone;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Indices 0, 1 and 2 match the incoming-call, message and alarm rows of ChoiceAdapter.
		this.ringtone.setRingtone(((Boolean)adapter.choiceAdapter.checkedStates.get(0)).booleanValue());
		this.ringtone.setNotification(((Boolean)adapter.choiceAdapter.checkedStates.get(1)).booleanValue());
		this.ringtone.setAlarm(((Boolean)adapter.choiceAdapter.checkedStates.get(2)).booleanValue());

		if ((((Boolean)adapter.choiceAdapter.checkedStates.get(0)).booleanValue() == true) || 
				(((Boolean)adapter.choiceAdapter.checkedStates.get(1)).booleanValue() == true) ||
				(((Boolean)adapter.choiceAdapter.checkedStates.get(2)).booleanValue() == true))
		{
			File file = new File(RingtoneUtil.RINGTONE_DIR, this.ringtone.getName() + ".mp3");
			this.ringtone.setPath(file.getPath());
			if (file.exists())
			{
				RingtoneUtil.registerRingtone(this.adapter.activity, this.ringtone);
				Toast.makeText(this.adapter.activity, "已设置为" + 
				               (this.ringtone.isAlarm() ? "“闹钟”" : "") +
				               (this.ringtone.isRingtone() ? "”来电“" : "") +
				               (this.ringtone.isNotification() ? "”信息“" : "") +
				               "铃声", Toast.LENGTH_SHORT).show();
			}
			else
			{
				adapter.downloadRingtone(this.ringtone, 1);
			}
		}
		else
		{
			adapter.showToast("您没有选择该铃声的用途");
		}
		// The dialog is closed in every branch, including the no-choice warning.
		dialog.dismiss();
	}
}
