package org.beltavio.wanmenuni.utilities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.beltavio.wanmenuni.models.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older version's download list: DownloadInfo records by title (the file path), in the order
 * they were added, kept in JsonCacheUtils under "downloadInfos".
 */
public class DataSet {

    private static final String KEY = "downloadInfos";
    private static final Map<String, DownloadInfo> infos = new LinkedHashMap<String, DownloadInfo>();
    private static JsonCacheUtils cache;

    public static synchronized void init(Context context) {
        cache = new JsonCacheUtils(context);
        infos.clear();
        List<DownloadInfo> saved = new Gson().fromJson(cache.get(KEY), new TypeToken<List<DownloadInfo>>() {
        }.getType());
        if (saved != null) {
            for (DownloadInfo info : saved) {
                infos.put(info.getTitle(), info);
            }
        }
    }

    public static synchronized DownloadInfo getDownloadInfo(String title) {
        return infos.get(title);
    }

    public static synchronized List<DownloadInfo> getDownloadInfos() {
        return new ArrayList<DownloadInfo>(infos.values());
    }

    /** Adds the record, or replaces the one with the same title. */
    public static synchronized void updateDownloadInfo(DownloadInfo info) {
        infos.put(info.getTitle(), info);
    }

    public static synchronized void removeDownloadInfo(String title) {
        infos.remove(title);
    }

    public static synchronized void saveData() {
        if (cache != null) {
            cache.save(new ArrayList<DownloadInfo>(infos.values()), KEY);
        }
    }
}
