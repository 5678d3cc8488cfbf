/*
 * Runs a keyword search for ringtones and appends the first page of matches to a
 * RemoteRingtoneAdapter. runInBackground calls searchRings with page 1 and keeps the list in the
 * results field. onPostRun then either hides the loading view and adds every result, or calls
 * showLoading and shows a no-results toast when the list is null or empty. The activity passed in
 * must be a SearchActivity, because onPostRun casts to it.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.ad.bt;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.SearchActivity;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTask extends ActivityTask
{
    private static int pageSize = 20;
    private List<RingInfo> results;
    private RemoteRingtoneAdapter adapter;
    private String keyword;
    private Context context;

    public SearchTask(Activity activity, RemoteRingtoneAdapter adapter,
            String keyword)
    {
        super(activity);
        results = new ArrayList<RingInfo>();
        context = activity.getApplicationContext();
        this.adapter = adapter;
        this.keyword = keyword;
    }

    /**
     * Returns the matches, or null when no entity comes back, the body is empty, or any encoding,
     * read or JSON exception is thrown. Entries for which RingInfo.fromJson returns null are
     * dropped, so the list may be empty.
     */
    public static ArrayList<RingInfo> searchRings(Context context, int page,
            String keyword)
    {
        ArrayList<RingInfo> rings = new ArrayList<RingInfo>();
        String url = "http://search.example/json/ring/searchs.jsp";
        try
        {
            // The keyword is URL-encoded as UTF-8; for example, keyword "a b" with page 1 appends
            // ?p1=a+b&p=1&size=20. The keyword must not be null: URLEncoder.encode then throws
            // NullPointerException, and none of the catch blocks below handle it.
            url += "?p1=" + URLEncoder.encode(keyword, "UTF-8") + "&p=" + page
                    + "&size=" + pageSize;
            HttpEntity entity = bt.a(context, url);
            if(entity != null)
            {
                String json = EntityUtils.toString(entity);
                if(!TextUtils.isEmpty(json))
                {
                    JSONArray jsonArray = new JSONArray(json);
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RingInfo entry = RingInfo.fromJson(context,
                                jsonObject);
                        if(entry != null)
                            rings.add(entry);
                    }
                    return rings;
                }
                else
                    return null;
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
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
        return null;
    }

    @Override
    protected final Object runInBackground(Object activity, Object... objects)
    {
        Activity act = (Activity) activity;
        if(results.size() > 0)
            results.clear();
        // Only page 1 is fetched. The null task result is ignored, and onPostRun reads results
        // instead.
        results = searchRings(act, 1, keyword);
        return null;
    }

    @Override
    protected final void onPostRun(Object activity, Object result)
    {
        Activity act = (Activity) activity;
        super.onPostRun(act, (Void) result);
        if(results != null && results.size() > 0)
        {
            ((SearchActivity) act).hideLoading();
            for(int i = 0; i < results.size(); i++)
                adapter.add(results.get(i));
            adapter.notifyDataSetChanged();
        }
        else
        {
            ((SearchActivity) act).showLoading();
            showToast(context, "搜索不到数据，请重新输入关键字...");
        }
    }
}
