/*
 * Loads the album list for one tab of OnlineActivity. On the worker thread, runInBackground stores
 * the result of fetchAlbums in the albums field. onPostRun then runs on the UI thread and reads
 * that field, not the task result. If the list has entries, it calls pausePage and appends every
 * album to the adapter; otherwise it calls resumePage and shows a load-failure toast.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.ad.bt;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galvivex.amour.ringtone.model.AlbumInfo;
import com.galvivex.amour.ringtone.ui.OnlineActivity;
import com.galvivex.amour.ringtone.ui.adapter.ImageListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumLoadTask extends ActivityTask
{

    private static int pageSize = 20;
    private List<AlbumInfo> albums;
    private ImageListAdapter adapter;
    private int tabIndex;
    private Context context;

    public AlbumLoadTask(Activity activity, ImageListAdapter adapter,
            int tabIndex)
    {
        super(activity);
        albums = new ArrayList<AlbumInfo>();
        context = activity.getApplicationContext();
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    /**
     * Returns the parsed albums, or null when the entity from bt.a is null, the body is empty, or
     * reading or parsing throws. Entries for which AlbumInfo.fromJson returns null are dropped, so
     * the returned list can be empty.
     */
    private static ArrayList<AlbumInfo> fetchAlbums(Context context)
    {
        final ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
        String url = "http://media.example/json/ring/album2_list.jsp";
        HttpEntity entity = bt.a(context, url);
        if(entity != null)
        {
            try
            {
                String json = EntityUtils.toString(entity);
                if(!TextUtils.isEmpty(json))
                {
                    JSONArray jsonArray = new JSONArray(json);
                    // Walks the array from last to first, so a response holding a, b, c in that
                    // order yields the list c, b, a.
                    for(int j = jsonArray.length() - 1; j >= 0; j--)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        AlbumInfo entry = AlbumInfo
                                .fromJson(jsonObject);
                        if(entry != null)
                            list.add(entry);
                    }
                    return list;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object runInBackground(Object activity,
            Object... objects)
    {
        Activity act = (Activity) activity;
        if(albums.size() > 0)
            albums.clear();
        // Replaces the field with the fetched list, which may be null. The task's own return value
        // is always null, so onPostRun depends on this field alone.
        albums = fetchAlbums(act);
        return null;
    }

    @Override
    protected final void onPostRun(Object activity, Object result)
    {
        Activity act = (Activity) activity;
        super.onPostRun(act, (Void) result);
        // A null list and an empty list are both treated as a failed load and take the else
        // branch.
        if(albums != null && albums.size() > 0)
        {
            ((OnlineActivity) act).pausePage(tabIndex);
            for(int i = 0; i < albums.size(); i++)
                adapter.add(albums.get(i));
            adapter.notifyDataSetChanged();
        }
        else
        {
            ((OnlineActivity) act).resumePage(tabIndex);
            showToast(context, "数据加载失败，请检查您的网络...");
        }
    }

}
