/*
 * Fills a CategoryAdapter for one OnlineActivity tab from a fixed list of nine categories built in
 * code, with no fetch. runInBackground builds the list into the categories field. onPostRun
 * appends each entry to the adapter and calls pausePage; the other branch calls resumePage and
 * shows a failure toast.
 */
package com.galvivex.amour.ringtone.ui.task;

import android.app.Activity;
import android.content.Context;

import com.galvivex.amour.ringtone.model.ItemInfo;
import com.galvivex.amour.ringtone.ui.OnlineActivity;
import com.galvivex.amour.ringtone.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CategoryLoadTask extends ActivityTask
{

    private List<ItemInfo> categories;
    private com.galvivex.amour.ringtone.ui.adapter.CategoryAdapter adapter;
    private int tabIndex;
    private Context context;

    public CategoryLoadTask(Activity activity,
            CategoryAdapter adapter, int tabIndex)
    {
        super(activity);
        categories = new ArrayList<ItemInfo>();
        context = activity.getApplicationContext();
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    @Override
    protected final Object runInBackground(Object ctx, Object... objects)
    {
        if(categories.size() > 0)
            categories.clear();
        ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        ItemInfo entry;
        // 分类初始化
        int[] arrId = { 1, 2, 5, 3, 13, 12, 10, 14, 6 };
        String[] arrText = { "DJ舞曲", "流行曲铃", "搞笑可爱", "影视经典", "短信铃声", "闹钟铃声", "游戏动漫", "3D音效",
                "个性其他" };
        for(int i = 0; i < arrId.length; i++)
        {
            entry = new ItemInfo();
            entry.setValue(arrId[i]);
            entry.setName(arrText[i]);
            list.add(entry);
        }
        categories = list;
        return null;
    }

    @Override
    protected final void onPostRun(Object activity, Object result)
    {
        Activity act = (Activity) activity;
        super.onPostRun(act, (Void) result);
        // runInBackground always builds nine entries, so with the code shown here the else branch
        // is not reached.
        if(categories != null && categories.size() > 0)
        {
            ((OnlineActivity) act).pausePage(tabIndex);
            for(int i = 0; i < categories.size(); i++)
                adapter.add(categories.get(i));
            adapter.notifyDataSetChanged();
        }
        else
        {
            ((OnlineActivity) act).resumePage(tabIndex);
            showToast(context, "数据加载失败，请检查您的网络...");
        }
    }

}
