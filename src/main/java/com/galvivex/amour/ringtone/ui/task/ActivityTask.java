/*
 * Base class for background tasks tied to an activity that is held only through a WeakReference.
 * Its final AsyncTask callbacks fetch the activity and hand it to the subclass hooks onPreRun,
 * runInBackground and onPostRun. If the activity has been collected, the hooks are skipped and
 * doInBackground returns null.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 加载在线数据的抽象类
 * </p>
 */
public abstract class ActivityTask extends AsyncTask
{
    protected WeakReference activityRef;

    public ActivityTask(Object activity)
    {
        super();
        // A WeakReference does not keep the activity alive, so each callback below must call get()
        // again and may receive null.
        activityRef = new WeakReference(activity);
    }

    protected static void showToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected abstract Object runInBackground(Object obj, Object... objects);

    protected void onPreRun(Object obj)
    {
    }

    protected void onPostRun(Object obj, Object result)
    {
    }

    @Override
    protected final Object doInBackground(Object... objects)
    {
        Object obj = activityRef.get();
        if(obj == null)
            return null;
        else
            return runInBackground(obj, objects);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Object obj = activityRef.get();
        if(obj == null)
            return;
        else
            onPostRun(obj, result);
    }

    @Override
    protected final void onPreExecute()
    {
        Object obj = activityRef.get();
        if(obj == null)
            return;
        else
            onPreRun(obj);
    }
}
