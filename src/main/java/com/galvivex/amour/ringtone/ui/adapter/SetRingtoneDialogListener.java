/*
 * Handles taps on the two navigation rows of the ringtone-use dialog. Position 3 opens
 * PSetActivity with the ringtone and its local mp3 path, and position 4 opens CailingActivity.
 * Taps on any other position do nothing here, so the dialog stays open.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.CailingActivity;
import com.galvivex.amour.ringtone.ui.PSetActivity;

import java.io.File;

final class SetRingtoneDialogListener implements DialogInterface.OnClickListener
{
	private final RingInfo ringtone;
	final RemoteRingtoneAdapter adapter;
	
	SetRingtoneDialogListener(RemoteRingtoneAdapter _adapter, RingInfo _ringtone)
	{
		this.adapter = _adapter;
		this.ringtone = _ringtone;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == 3)
		{
			// The path is set before the RingInfo is put into the intent, so PSetActivity receives
			// it with the path.
			File path = new File(RingtoneUtil.RINGTONE_DIR, this.ringtone.getName() + ".mp3");
			this.ringtone.setPath(path.getPath());
		    Intent intent = new Intent(this.adapter.activity, PSetActivity.class);
		    intent.putExtra("ringtone", this.ringtone);
		    this.adapter.activity.startActivity(intent);
		    dialog.dismiss();
		}
		else if (which == 4)
        {
            Intent intent = new Intent(this.adapter.activity, CailingActivity.class);
            this.adapter.activity.startActivity(intent);
		    dialog.dismiss();         
        }
	}
}
