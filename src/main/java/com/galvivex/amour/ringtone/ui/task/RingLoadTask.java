/*
 * Loads the first page of ringtones for one list, chosen by a type code, into a
 * RemoteRingtoneAdapter. runInBackground calls fetchRings with page 1 and stores the list in the
 * rings field. onPostRun reads that field and calls back into the owning screen: AlbumActivity for
 * type 4, CateActivity for types 5 and 6, and OnlineActivity for any other type. The activity
 * passed to the constructor must therefore match the type, or the cast fails. fetchRings is public
 * and static, so other callers can request later pages.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.ad.bt;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.AlbumActivity;
import com.galvivex.amour.ringtone.ui.CateActivity;
import com.galvivex.amour.ringtone.ui.OnlineActivity;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 对各个标签的内容进行加载
 * </p>
 */
public final class RingLoadTask extends ActivityTask
{

    /**
     * Page size sent with every request; the album query names this parameter pz, while the others
     * name it size.
     */
    private static int pageSize = 20;
    private List<RingInfo> rings;
    private RemoteRingtoneAdapter adapter;
    private int type;
    /**
     * Album or category id; only types 4, 5 and 6 put it into the query.
     */
    private int categoryId;
    private Context context;

    public RingLoadTask(Activity activity, RemoteRingtoneAdapter adapter,
                        int type, int categoryId)
    {
        super(activity);
        rings = new ArrayList<RingInfo>();
        context = activity.getApplicationContext();
        this.adapter = adapter;
        this.type = type;
        this.categoryId = categoryId;
    }

    /**
     * Returns the parsed ringtones, or null for an unknown type, a null entity, an empty body, or
     * any read or JSON error. Entries that RingInfo.fromJson returns as null are skipped, so the
     * returned list may be empty.
     */
    public static ArrayList<RingInfo> fetchRings(Context context, int type,
                                                 int page, int categoryId)
    {
        final ArrayList<RingInfo> list = new ArrayList<RingInfo>();
        String url = "";
        HttpEntity entity = null;
        JSONArray jsonArray = null;

        // Each branch builds its query from the type. For example, type 5 with category 3 and page
        // 2 appends ?cateId=3&p=2&size=20&type=1. Types other than 0, 1, 4, 5 and 6 leave entity
        // null, so the method returns null.
        if(type == 0)
        {
            url = "http://media.example/json/ring/ring_info_list2.jsp";
            url += "?type=1&p=" + page + "&size=" + pageSize;
            entity = bt.a(context, url);
        }
        else if(type == 1)
        {
            url = "http://media.example/json/ring/ring_info_list2.jsp";
            url += "?type=4&p=" + page + "&size=" + pageSize;
            entity = bt.a(context, url);
        }
        else if(type == 4)
        {
            url = "http://media.example/json/ring/album2_rings.jsp";
            url += "?album2Id=" + categoryId + "&p=" + page + "&pz=" + pageSize;
            entity = bt.a(context, url);
        }
        else if(type == 5)
        {
            url = "http://media.example/json/ring/cate_ring_info_list.jsp";
            url += "?cateId=" + categoryId + "&p=" + page + "&size=" + pageSize + "&type=1";
            entity = bt.a(context, url);
        }
        else if(type == 6)
        {
            url = "http://media.example/json/ring/cate_ring_info_list.jsp";
            url += "?cateId=" + categoryId + "&p=" + page + "&size=" + pageSize + "&type=2";
            entity = bt.a(context, url);

        }
        if(entity != null)
        {
            try
            {
                String json = EntityUtils.toString(entity);
                if(!TextUtils.isEmpty(json))
                {
                    JSONObject jsonObject = null;
                    RingInfo entry;
                    // For the album request (type 4) the response is an object whose list key
                    // holds the array; for every other type the body is parsed as a bare JSON
                    // array.
                    if(type == 4)
                    {
                        jsonObject = new JSONObject(json);
                        jsonArray = jsonObject.getJSONArray("list");
                        for(int j = 0; j < jsonArray.length(); j++)
                        {
                            jsonObject = jsonArray.getJSONObject(j);
                            entry = RingInfo.fromJson(context,
                                    jsonObject);
                            if(entry != null)
                                list.add(entry);
                        }
                    }
                    else
                    {
                        jsonArray = new JSONArray(json);
                        for(int j = 0; j < jsonArray.length(); j++)
                        {
                            jsonObject = jsonArray.getJSONObject(j);
                            entry = RingInfo.fromJson(context,
                                    jsonObject);
                            if(entry != null)
                                list.add(entry);
                        }
                    }
                    return list;
                }
                else
                {
                    return null;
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
    protected final Object runInBackground(Object activity, Object... objects)
    {
        Activity act = (Activity) activity;
        if(rings.size() > 0)
            rings.clear();
        // Always requests page 1. The task itself returns null, so the outcome reaches onPostRun
        // only through the rings field.
        rings = fetchRings(act, type, 1, categoryId);
        return null;
    }

    @Override
    protected final void onPostRun(Object activity, Object result)
    {
        Activity act = (Activity) activity;
        super.onPostRun(act, (Void) result);
        if(rings != null && rings.size() > 0)
        {
            // On success the type selects the screen callback. Types other than 4, 5 and 6 go to
            // OnlineActivity.pausePage, with the type passed as the page index.
            if(type == 4)
                ((AlbumActivity) act).onLoadComplete(rings.size());
            else if(type == 6 || type == 5)
                ((CateActivity) act).onPageSuspended(type);
            else
                ((OnlineActivity) act).pausePage(type);
            for(int i = 0; i < rings.size(); i++)
                adapter.add(rings.get(i));
            adapter.notifyDataSetChanged();
        }
        else
        {
            // A null list and an empty list both take this path: each runs the screen-specific
            // fallback for its type, followed by the failure toast.
            if(type == 4)
                ((AlbumActivity) act).showLoading();
            else if(type == 6 || type == 5)
                ((CateActivity) act).onPageResumed(type);
            else
                ((OnlineActivity) act).resumePage(type);
            showToast(context, "数据加载失败，请检查您的网络...");
        }
    }

}
