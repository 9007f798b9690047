/*
 * Holds process-wide settings as mutable static fields that start with built-in defaults, which
 * load overwrites once from a JSON document read from the asset raw/cf after decrypt undoes its
 * byte shift. Callers should invoke load with any Context before reading fields they expect to
 * come from the asset; until then, or if loading fails, the defaults stay. getSetting reads
 * per-feature digits from CONF_SETTING by SETTING_IDX position, and INTERSTITIAL_MODE maps integer
 * codes to enum constants.
 */
package com.valvolia.define;

import android.content.Context;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class PluginConfig {

    /**
     * Default of 0 stays unless the asset JSON has an appid key.
     */
    public static int CONF_APPID = 0;

    public static String CONF_PLATFORM = "android";
    public static String CONF_PUSH_URL = "http://www.sdkhost.example/mobile/push.php";
    public static int CONF_PUSH_VERSION = 1;
    public static String CONF_SETTING = "2011111111";

    public static String FETCH_GAME_ERROR_URL = "file:///android_asset/html/invalid.html";
    public static String GOOGLE_MARKET = "market://";
    public static String GOOGLE_MARKET_HTTPS = "https://play.google.com/store/apps/";
    public static String GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending";
    /**
     * 30000 here, but load replaces it with the asset's timeout, or with 60000 when that key is
     * absent, so after a successful load the 30000 never survives.
     */
    public static int LOAD_TIME_OUT = 30 * 1000;
    public static String INACTIVE = "http://sdkhost.example/mobile/inactive.php";
    public static String RANK_API_URL = "http://sdkhost.example/mobile/rankapi2.php";
    public static String RANK_URL = "http://sdkhost.example/mobile/rank.php";
    public static String CONF_MORE_URL = "http://catalog.example";
    public static final String AMAZON_PACKAGE_NAME = "com.amazon.venezia";
    public static final String AMAZON_SCHEME = "amzn://aps/android?p=";
    public static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    public static final String GOOGLE_SCHEME = "market://details?id=";

    public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
    public static boolean SHOW_MORE_IN_VEBVIEW = true;
    public static boolean HAS_RANK = false;
    public static boolean HAS_GOOGLE_SERVICE = false;
    public static boolean HAS_PAYMENT = false;
    /**
     * 86400 here and REASK_PUSH_TIME below is ten times that, 864000; load replaces them with
     * sleep and reask only when those keys are present.
     */
    public static int PUSH_SLEEP_TIME = 3600 * 24;
    public static int REASK_PUSH_TIME = 3600 * 24 * 10;
    /**
     * Parsed asset JSON, also serving as load's once-only guard; it is assigned only after parsing
     * succeeds, so a failed parse lets a later load call try again.
     */
    private static JSONObject confObj = null;

    public static void load(Context act) {
        if (confObj == null) {
            try {
                // Going through the application context's AssetManager lets any Context work here;
                // decrypt closes the stream.
                confObj = new JSONObject(decrypt(act.getApplicationContext().getAssets().open("raw/cf")));
                FETCH_GAME_ERROR_URL = confObj.optString("error_url", FETCH_GAME_ERROR_URL);
                GOOGLE_MARKET = confObj.optString("market", GOOGLE_MARKET);
                GOOGLE_MARKET_HTTPS = confObj.optString("mk_http", GOOGLE_MARKET_HTTPS);
                GOOGLE_PLAY_STORE_PACKAGE = confObj.optString("ps_pkg_name", GOOGLE_PLAY_STORE_PACKAGE);
                LOAD_TIME_OUT = confObj.optInt("timeout", 60000);
                // An absent has_gs gives false rather than keeping the current value, and only the
                // value 1 turns it on, so 2 also gives false.
                HAS_GOOGLE_SERVICE = confObj.optInt("has_gs", 0) == 1;
                CONF_PUSH_URL = confObj.optString("hp_url", CONF_PUSH_URL);
                CONF_PLATFORM = confObj.optString("platform", CONF_PLATFORM);
                CONF_APPID = confObj.optInt("appid", CONF_APPID);
                INACTIVE = confObj.optString("inactive", INACTIVE);
                HAS_RANK = confObj.optInt("has_rank", 0) == 1;
                RANK_URL = confObj.optString("rank_url", RANK_URL);
                RANK_API_URL = confObj.optString("rank_api_url", RANK_API_URL);
                CONF_MORE_URL = confObj.optString("moreurl", CONF_MORE_URL);
                // Unlike the flags above, an absent more_in gives true.
                SHOW_MORE_IN_VEBVIEW = confObj.optInt("more_in", 1) == 1;
                // getInt throws if payment is not numeric; the catch then leaves this and the
                // fields below unchanged, and since confObj is already set, later load calls will
                // not retry.
                HAS_PAYMENT = confObj.has("payment") ? confObj.getInt("payment") != 0 : HAS_PAYMENT;
                CONF_PUSH_VERSION = confObj.optInt("version", CONF_PUSH_VERSION);
                PUSH_SLEEP_TIME = confObj.optInt("sleep", PUSH_SLEEP_TIME);
                REASK_PUSH_TIME = confObj.optInt("reask", REASK_PUSH_TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void ask4AcceptNotification() {
    }

    // Stream layout: one seed byte, an int length, then the payload bytes shifted by the seed.
    public static String decrypt(InputStream indata) {
        try {
            DataInputStream in = new DataInputStream(indata);
            // On an empty stream read returns -1 and readInt then throws EOFException, so the
            // catch returns null.
            final int seed = in.read();
            // Big-endian four-byte length as DataInputStream reads it; a negative value makes the
            // array allocation throw, which also ends in null.
            final int len = in.readInt();
            byte[] data = new byte[len];
            in.read(data);
            final int n = data.length;
            int tmp;
            for (int i = 0; i < n; i++) {
                tmp = data[i];
                if (tmp + seed <= 255 || tmp < 128) {
                    tmp -= seed;
                }
                data[i] = (byte) tmp;
            }
            in.close();
            // Bytes are decoded with the platform default charset.
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null before a successful load or after a failed parse, so callers must check.
     */
    public static JSONObject getConfObject() {
        return confObj;
    }

    public static int getSetting(PluginConfig.SETTING_IDX idx) {
        byte[] data = CONF_SETTING.getBytes();
        int i = idx.getIdx();
        if (i >= data.length)
            i = 0;
        // Converts an ASCII digit to its value: with the default CONF_SETTING, PUSH (index 0)
        // reads '2', code 50, and returns 2, while BANNER (index 2) reads '1' and returns 1; an
        // index past the string's end falls back to index 0.
        return data[i] - 48;
    }

    public static enum INTERSTITIAL_MODE {
        DISABLE(0), RANDOM(0x1), HUALE(0x2), ADMOB(0x3), CHARTBOOST(0x4), PLAYHAVEN(0x5);
        private int type;

        /**
         * The code stored here is what getMode returns and what toString switches on.
         */
        INTERSTITIAL_MODE(int type) {
            this.type = type;
        }

        public int getMode() {
            return type;
        }

        @Override
        public String toString() {
            String str;
            switch (type) {
                case 0:
                    str = "DISABLE";
                    break;
                case 2:
                    str = "HUALE";
                    break;
                case 3:
                    str = "ADMOB";
                    break;
                case 4:
                    str = "CHARTBOOST";
                    break;
                case 5:
                    str = "ADMOB";
                    break;
                default:
                    str = "RANDOM";
            }
            return str;
        }

        /**
         * Codes without a case, including 1 and any negative value, fall through to RANDOM.
         */
        public static INTERSTITIAL_MODE valueOf(int type) {
            INTERSTITIAL_MODE v;
            switch (type) {
                case 0:
                    v = DISABLE;
                    break;
                case 2:
                    v = HUALE;
                    break;
                case 3:
                    v = ADMOB;
                    break;
                case 4:
                    v = CHARTBOOST;
                    break;
                case 5:
                    v = ADMOB;
                    break;
                default:
                    v = RANDOM;
            }
            return v;
        }
    }

    /**
     * Each constant's idx is a character position in CONF_SETTING read by getSetting; the ten
     * constants match the ten characters of the default string.
     */
    public static enum SETTING_IDX {
        PUSH(0), PUSH_ASK(1), BANNER(2), START_AD(3), PAUSE_AD(4), PASSLEVEL_AD(5), CUSTOM_AD(6), FREECOIN(7), AD_CLICK_EVENT(8), PUSH_CLICK_EVENT(9);

        SETTING_IDX(int idx) {
            this.idx = idx;
        }

        private int idx;

        public int getIdx() {
            return idx;
        }
    }
}
