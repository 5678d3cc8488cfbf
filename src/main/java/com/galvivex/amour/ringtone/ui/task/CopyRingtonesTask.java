/*
 * Calls RingtoneUtil.copyFiles from the music/ringtones folder under external storage into the
 * directory given by RingtoneUtil.getRingtoneDirPath, then deletes that source folder.
 * onPreExecute shows the supplied progress dialog before the work starts. onPostExecute dismisses
 * it and shows a toast, centred on screen, telling the user to set the phone ringtone again.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;

/**
 * <p>
 * 本地铃声优化的异步线程，
 * </p>
 */
public final class CopyRingtonesTask extends AsyncTask
{

    private ProgressDialog dialog;
    private Context context;

    public CopyRingtonesTask(ProgressDialog pr, Context context)
    {
        this.dialog = pr;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... objects)
    {
        // The copy must finish before the delete below; reversing them would remove the source
        // folder before its files reach the target directory.
        RingtoneUtil.copyFiles(
                Environment.getExternalStorageDirectory().getPath() + "/music/ringtones/",
                RingtoneUtil.getRingtoneDirPath());
        RingtoneUtil.deleteRecursively(
                Environment.getExternalStorageDirectory().getPath() + "/music/ringtones/");
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((Void) result);
        this.dialog.dismiss();
        Toast msg = Toast.makeText(this.context, "优化完毕,请重新设置您的手机铃声!",
                Toast.LENGTH_SHORT);
        msg.setGravity(Gravity.CENTER, 0, 0);
        msg.show();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.dialog.show();
    }

}
