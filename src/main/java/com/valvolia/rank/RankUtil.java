/*
 * Serves rank data through static methods without any network use: the two list getters build
 * twenty generated entries and hand them to the listener on the calling thread, the setters and
 * getMyselfRank do nothing, and getWeeklyRankLeftTime returns a fixed 100000. Tag lookups go
 * through the static tags map, which initialize, via getTags(Context), leaves unchanged.
 */
package com.valvolia.rank;

import android.content.Context;

import java.util.HashMap;

public class RankUtil {

    public static void initialize(Context ctx) {
        getTags(ctx);
    }

    public static void setCommonRank(String activityName, String rankTag, int value) {

    }

    // Returns placeholder rank entries with random values.
    public static void getCommonRank(String activityName, int limitStart, int limitEnd, boolean isMaxRank, IRankResultListener listener) {
            // Ignores the range, order and activity arguments and always yields twenty entries;
            // names and country codes cycle by i % 5, so entries 0, 5, 10 and 15 share the first
            // pair, and value is Math.random() scaled to [0, 100) written as a decimal string.
            HashMap[] resultMap = new HashMap[20];
            String[] names = new String[]{"张三","lisi","錢五","송 华林","노래 린"};
            String[] countrys = new String[]{"CN","US","TW","JP","KR"};
            for (int i = 0; i < resultMap.length; i++) {
                HashMap<String, String> map = new HashMap<>(3);
                map.put("country", countrys[i % 5]);
                map.put("name", names[i % 5]);
                map.put("value", String.valueOf(Math.random() * 100.0f));
                resultMap[i] = map;
            }
            // The array becomes the varargs parameter, and the callback runs before this method
            // returns.
            listener.onResult(resultMap);
        }

    public static void getMyselfRank(String activityName, String rankTag, boolean isMaxRank, IRankResultListener listener) {

    }


    public static void setLevelRank(String activityName, String rankTag, int value, int level) {

    }

    // Returns placeholder rank entries with random values.
    public static void getLevelRank(String activityName, int limitStart, int limitEnd, int level, boolean isMaxRank, IRankResultListener listener) {
        // Same generation as getCommonRank; level and range arguments do not affect the result.
        HashMap[] resultMap = new HashMap[20];
        String[] names = new String[]{"张三","lisi","錢五","송 华林","노래 린"};
        String[] countrys = new String[]{"CN","US","TW","JP","KR"};
        for (int i = 0; i < resultMap.length; i++) {
            HashMap<String, String> map = new HashMap<>(3);
            map.put("country", countrys[i % 5]);
            map.put("name", names[i % 5]);
            map.put("value", String.valueOf(Math.random() * 100.0f));
            resultMap[i] = map;
        }
        listener.onResult(resultMap);
    }

    /**
     * Constant regardless of activityName.
     */
    public static long getWeeklyRankLeftTime(String activityName) {
        return 100000;
    }

    public static HashMap<String, String> getTags() {
        return tags;
    }

    public static void getTags(Context context) {
    }

    public static String getTag(String tag) {
        // Returns "unknown" for an absent key, while a key present with a null value yields null.
        return tags.containsKey(tag) ? tags.get(tag) : "unknown";
    }

    public static interface IRankResultListener {
        void onResult(HashMap<String, String>... results);
    }
    static HashMap<String, Long> leftTimes = new HashMap<String, Long>(1);
    static HashMap<String, String> tags = new HashMap<String, String>(1);

    static String getV(String url) {
        return "haha";
    }
}
