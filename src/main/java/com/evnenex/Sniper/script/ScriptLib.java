/*
 * Drives the sniper game's menu and overlay forms. customComponent builds the game-specific
 * widgets named in layouts, initialize and recvParams set up a form when it opens or receives
 * values, and processClick handles each tap: it tries the shared button codes in common_click
 * first, then routes by form id to a per-form logic method. initFixData fills the static gun
 * caches once from a raw JSON file, and whether gunAnimNames is still null also marks whether that
 * first load has run. setGameState turns pausing and resuming into music and timer calls, while
 * checkReward and initBox keep a daily, time-stepped treasure-box reward current on most forms.
 */
package com.evnenex.Sniper.script;

import android.annotation.SuppressLint;
import android.text.format.Time;
import android.util.Log;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.TelvoNo.mix.ae.MixAd;
import com.TelvoNo.mix.ae.MixFacade;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnenex.Sniper.CGame;
import com.evnenex.Sniper.app.Achievement;
import com.evnenex.Sniper.app.AchievementItem;
import com.evnenex.Sniper.app.AirItem;
import com.evnenex.Sniper.app.BloodBar;
import com.evnenex.Sniper.app.CoinItem;
import com.evnenex.Sniper.app.GameMap;
import com.evnenex.Sniper.app.GunItem;
import com.evnenex.Sniper.app.GunShop;
import com.evnenex.Sniper.app.LevelItem;
import com.evnenex.Sniper.app.MedkitItem;
import com.evnenex.Sniper.app.Player;
import com.evnenex.Sniper.app.ProgressBar;
import com.evnenex.Sniper.app.RankItem;
import com.evnenex.Sniper.app.SceneItem;
import com.evnenex.Sniper.app.SelectLevel;
import com.evnenex.Sniper.app.Upgrades;
import com.evnenex.Sniper.app.UpgradesItem;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeScript;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.skill.AlphaSkill;
import com.zalrovex.lib.skill.ScaleSkill;
import com.zalrovex.lib.skill.TranslateSkill;
import com.zalrovex.lib.tool.LangManager;
import com.zalrovex.lib.tool.LocalDB;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.ui.UIManager;
import com.valvolia.utils.ITimerCallback;
import com.valvolia.utils.TimerManager;

import java.util.Calendar;
import java.util.HashMap;

/*****************************************************************************
 * <p>
 * 根据不同的 Form ID 引用不同的 Form 处理函数，便于组织分散处理  
 * <p>
 ******************************************************************************/
public class ScriptLib extends HualeScript {
    // ---------------------------------------------------------------------------------
    // 游戏每次启动时必须加载的数据
    // ---------------------------------------------------------------------------------
    // a.枪动画名称缓存
    public static HashMap<Integer, String> gunAnimNames = null;
    // b.枪图标动作缓存
    public static HashMap<Integer, Short> gunIcons = null;
    // c.枪解锁所需的金币
    public static HashMap<Integer, Integer> gunUnlockCoin = null;
    // d.枪基本属性缓存
    public static HashMap<Integer, JSONObject> gunBasicProp = null;
    // e.枪部件功能信息缓存
    public static HashMap<Integer, JSONArray> gunParts = null;
    // ---------------------------------------------------------------------------------
    public static int gunCount = 0;
    
    /**
     * Set when the in-level pause form opens. Cleared on resume, replay, leaving the level, and
     * the game-over buttons; the game-win buttons leave it untouched.
     */
    public static boolean pausePressed = false;
    /**
     * Code of the form that opened the pay-confirm dialog, parsed from the second value recvParams
     * receives. payConfirmLogic reads it to decide what a confirmed payment buys, and it keeps its
     * last value until the next pay-confirm opens.
     */
    private int payFromForm = 0;
    /**
     * True between a play tap in common_click and the help form's back button. Together with
     * Player.firstPlay it lets the help screen shown before a first game go on into the level
     * instead of back to the main menu.
     */
    private boolean startClicked = false;
    
    /**
     * Maps a layout class name to a new widget attached to parent. GameMap is the exception: it
     * returns the shared map held by CGame and ignores parent. Unknown names, and constructors
     * that throw (the exception is printed), both yield null.
     */
    @Override
    public Component customComponent(Component parent, String cls) {
        try {
            // 成就项
            if (cls.equals("AchievementItem")) {
                return new AchievementItem(parent);
            }
            // 游戏地图
            else if (cls.equals("GameMap")) {
                return CGame.getGameMap();
            } else if (cls.equals("GunItem")) {
                return new GunItem(parent);
            } else if (cls.equals("SceneItem")) {
                return new SceneItem(parent);
            } else if (cls.equals("UpgradesItem")) {
                return new UpgradesItem(parent);
            } else if (cls.equals("MedkitItem")) {
                return new MedkitItem(parent);
            } else if (cls.equals("AirItem")) {
                return new AirItem(parent);
            } else if (cls.equals("CoinItem")) {
                return new CoinItem(parent);
            } else if (cls.equals("BloodBar")) {
                return new BloodBar(parent);
            } else if (cls.equals("ProgressBar")) {
                return new ProgressBar(parent);
            } else if (cls.equals("RankItem")) {
                return new RankItem(parent);
            } else if (cls.equals("GunShop")) {
                return new GunShop(parent);
            } else if (cls.equals("SelectLevel")) {
                return new SelectLevel(parent);
            } else if (cls.equals("LevelItem")) {
                return new LevelItem(parent);
            } else if (cls.equals("Upgrades")) {
                return new Upgrades(parent);
            } else if (cls.equals("Achievement")) {
                return new Achievement(parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Runs the setup for the opened form's id; forms not listed get no setup here. Every branch
     * needs the named child components to exist in the form's layout, because findByName results
     * are used without null checks.
     */
    @Override
    public void initialize(Component form) {
        switch (form.id) {
            // 金币商店
            case Constant.FORM_COINSHOP:
                initCoinShop(form);
                break;
            // 排行榜
            case Constant.FORM_RANK:
                initRank(form);
                break;
            case Constant.FORM_EXIT:
                exitEffect(form);
                break;
            case Constant.FORM_HELP:
                // Help always starts on its first page; the first label's click in helpLogic swaps
                // to the second.
                form.findByName("helpLabel1").setValid(true);
                form.findByName("helpLabel2").setValid(false);
                break;
            case Constant.FORM_MAIN:
                initMain(form);
                break;
            // Game over and game win only refresh the reward box here; their score texts and entry
            // animations come later, from recvParams.
            case Constant.FORM_GAMEOVER:
                checkReward();
                initBox(form);
                break;
            case Constant.FORM_GAMEWIN:
                checkReward();
                initBox(form);
                break;
            case Constant.FORM_GAMEPAUSE:
                initGamePause(form);
                break;
            // 暂停: the level waits behind it until the tap (60) resumes it
            case Constant.FORM_PAUSE:
                setGameState(false);
                if (CGame.gameMap != null)
                    CGame.gameMap.updateGameState(false);
                break;
            case Constant.FORM_AIRSTRIKESHOP:
                initAirstrikeShop(form);
                break;
            case Constant.FORM_MEDKITSHOP:
                initMedkitShop(form);
                break;
        }
    }
    
    /**
     * The layout's "item" serves only as a template: its position becomes RankItem's base
     * position, it is removed from the form, and each row is a clone of it. The "global" tab is
     * set to frame 0 and removed, so only the "local" tab, on frame 1, stays on screen.
     */
    private void initRank(Component form) {
        // 名次
        ((AnimationTexture) form.findByName("local").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        
        Component global = form.findByName("global");
        ((AnimationTexture) global.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        form.rmDisplayable(global);
        
        // 所有排行项
        RankItem cloneItem = (RankItem) form.findByName("item");
        RankItem.setInitPos(cloneItem.x, cloneItem.y);
        form.rmDisplayable(cloneItem);
        
        // Exactly five rows are built whatever the ranking data holds; each RankItem gets its row
        // index 0 to 4 through init.
        int len = 5;
        RankItem item = null;
        for (int i = 0; i < len; i++) {
            item = new RankItem(form);
            item.clone(cloneItem);
            item.init(i);
            form.addDisplayable(item);
        }
    }
    
    /**
     * Shows a bottom banner, hides "buyCoin" by zero alpha and a stopped animation, and puts the
     * coin tab alone on frame 1 with the detail panel on frame 2. The "coinItem" template is
     * removed and three CoinItems are cloned from it with indices 0 to 2. Unlike the airstrike and
     * medkit shops, it does not refresh the reward box.
     */
    private void initCoinShop(Component form) {
        MixFacade.showBanner(MixAd.BannerPos.MIDDLE_BOTTOM);
        
        Component buy = form.findByName("buyCoin");
        buy.setAlpha(0.0f);
        ((AnimationTexture) buy.texture).setPlaySpeed(0.0f);
        // 医疗包
        ((AnimationTexture) form.findByName("medkit").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        // 空袭
        ((AnimationTexture) form.findByName("airstrike").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        // 金币
        ((AnimationTexture) form.findByName("coin").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        // 商品详细
        ((AnimationTexture) form.findByName("detail").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 2);
        // 已有金币
        ((TextTexture) form.findByName("coinNum").texture).setText(String.valueOf(Player.getCoinNum()));
        
        // 所有金币项
        CoinItem cloneItem = (CoinItem) form.findByName("coinItem");
        CoinItem.setInitPos(cloneItem.x, cloneItem.y);
        form.rmDisplayable(cloneItem);
        
        CoinItem item = null;
        for (int i = 0, n = 3; i < n; i++) {
            item = new CoinItem(form);
            item.clone(cloneItem);
            item.init(i);
            form.addDisplayable(item);
        }
    }
    
    /**
     * Same layout steps as the coin shop, but the airstrike tab is on frame 1 and the detail panel
     * on frame 1, with three AirItems. It ends by recomputing the reward and showing the box, so
     * the layout needs a "levelNum" component.
     */
    private void initAirstrikeShop(Component form) {
        MixFacade.showBanner(MixAd.BannerPos.MIDDLE_BOTTOM);
        
        Component buy = form.findByName("buyCoin");
        buy.setAlpha(0.0f);
        ((AnimationTexture) buy.texture).setPlaySpeed(0.0f);
        // 医疗包
        ((AnimationTexture) form.findByName("medkit").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        // 空袭
        ((AnimationTexture) form.findByName("airstrike").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        // 商品详细
        ((AnimationTexture) form.findByName("detail").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        // 已有金币
        ((TextTexture) form.findByName("coinNum").texture).setText(String.valueOf(Player.getCoinNum()));
        
        // 所有空袭项
        AirItem cloneItem = (AirItem) form.findByName("airItem");
        AirItem.setInitPos(cloneItem.x, cloneItem.y);
        form.rmDisplayable(cloneItem);
        
        AirItem item = null;
        for (int i = 0, n = 3; i < n; i++) {
            item = new AirItem(form);
            item.clone(cloneItem);
            item.init(i);
            form.addDisplayable(item);
        }
        
        checkReward();
        initBox(form);
    }
    
    /**
     * Mirrors the airstrike shop with the medkit tab on frame 1, the detail panel on frame 0 and
     * three MedkitItems cloned from "medkitItem", then refreshes the reward box.
     */
    private void initMedkitShop(Component form) {
        MixFacade.showBanner(MixAd.BannerPos.MIDDLE_BOTTOM);
        
        Component buy = form.findByName("buyCoin");
        buy.setAlpha(0.0f);
        ((AnimationTexture) buy.texture).setPlaySpeed(0.0f);
        // 医疗包
        ((AnimationTexture) form.findByName("medkit").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        // 空袭
        ((AnimationTexture) form.findByName("airstrike").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        // 商品详细
        ((AnimationTexture) form.findByName("detail").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        // 已有金币
        ((TextTexture) form.findByName("coinNum").texture).setText(String.valueOf(Player.getCoinNum()));
        
        // 所有医疗包项
        MedkitItem cloneItem = (MedkitItem) form.findByName("medkitItem");
        MedkitItem.setInitPos(cloneItem.x, cloneItem.y);
        form.rmDisplayable(cloneItem);
        
        MedkitItem item = null;
        for (int i = 0, n = 3; i < n; i++) {
            item = new MedkitItem(form);
            item.clone(cloneItem);
            item.init(i);
            form.addDisplayable(item);
        }
        
        checkReward();
        initBox(form);
    }
    
    /**
     * Main music starts only while gunAnimNames is still null, that is, before initFixData's first
     * run. Coming back to the main form later therefore does not restart the track.
     */
    private void initMain(Component form) {
        MixFacade.showInterstitial();
        MixFacade.showBanner(MixAd.BannerPos.MIDDLE_TOP);
        if (gunAnimNames == null)
            SoundManager.playMusic("main_bg.mp3", true);
        
        initMusicBtn(form);
        // mainEffect runs before initFixData because it also tests gunAnimNames for null to slow
        // the first slide-in by 10 percent. Loading the data first would drop that slower first
        // entrance.
        mainEffect(form);
        initFixData();
        checkReward();
        initBox(form);
    }
    
    /**
     * Both buttons use frame 0 for on and frame 1 for off, the same mapping common_click uses when
     * the player toggles them.
     */
    private void initMusicBtn(Component form) {
        int frame = (SoundManager.soundOn ? 0 : 1);
        // 音效设置
        ((AnimationTexture) form.findByName("sound").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) frame);
        frame = (SoundManager.musicOn ? 0 : 1);
        // 音乐设置
        ((AnimationTexture) form.findByName("music").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) frame);
    }
    
    /**
     * Pauses music, marks the pause, freezes the map, and then animates the overlay's buttons in.
     * CGame.gameMap is dereferenced without a null check here, unlike the pause form's branch in
     * initialize, so the map must exist. A one-off timer listener with delay argument 600 then
     * calls Huale.pauseGame. TimerManager is still running at that point because
     * setGameState(false) only pauses music.
     */
    private void initGamePause(Component form) {
        setGameState(false);
        pausePressed = true;
        CGame.gameMap.updateGameState(false);
        
        initMusicBtn(form);
        pauseEffect(form);
        checkReward();
        initBox(form);
        
        MixFacade.showInterstitial();
        TimerManager.addEventListener(new ITimerCallback() {
            
            @Override
            public void onTimesUp(short timerId, Object data, int dataId) {
                Huale.pauseGame();
            }
        }, 600, (byte) 1, 0, null);
    }
    
    /**
     * objs is read by position. Game over: objs[0] score, objs[1] reward, objs[2] coin. Game win
     * skips objs[0] and reads objs[1] to objs[3]. Pay-confirm shows objs[0] as the price and
     * parses objs[1] as the origin code. For example, upgradesLogic opens it with price 300 and
     * code 22, so "300" is shown and payFromForm becomes 22. A non-numeric objs[1] throws
     * NumberFormatException.
     */
    @Override
    public void recvParams(Component form, Object... objs) {
        switch (form.id) {
            case Constant.FORM_GAMEOVER:
                MixFacade.showInterstitial();
                MixFacade.showBanner(MixAd.BannerPos.MIDDLE_TOP);
                
                ((TextTexture) form.findByName("levelScore").texture).setText(String.valueOf(objs[0]));
                ((TextTexture) form.findByName("rewardCoin").texture).setText(String.valueOf(objs[1]));
                ((TextTexture) form.findByName("coin").texture).setText(String.valueOf(objs[2]));
                ((TextTexture) form.findByName("totalCoin").texture).setText(String.valueOf(Player.getCoinNum()));
                
                gameOverEffect(form);
                break;
            case Constant.FORM_PAYCONFIRM:
                ((TextTexture) form.findByName("coinNum").texture).setText(String.valueOf(objs[0]));
                payFromForm = Integer.parseInt(objs[1].toString());
                break;
            case Constant.FORM_GAMEWIN: {
                MixFacade.showInterstitial();
                MixFacade.showBanner(MixAd.BannerPos.MIDDLE_TOP);
                
                Component medal = form.findByName("medalLabel");
                Component score = form.findByName("levelScore");
                Component reward = form.findByName("rewardCoin");
                Component coin = form.findByName("coin");
                Component totalCoin = form.findByName("totalCoin");
                ((AnimationTexture) medal.texture).setPlayMode(AnimationTexture.MODE_LOOP, (short) 1);
                ((TextTexture) score.texture).setText(String.valueOf(objs[1]));
                ((TextTexture) reward.texture).setText(String.valueOf(objs[2]));
                ((TextTexture) coin.texture).setText(String.valueOf(objs[3]));
                ((TextTexture) totalCoin.texture).setText(String.valueOf(Player.getCoinNum()));
                
                // Hides the next-level button after the level at index 20 (20 + 1 == 21).
                // gameWinLogic never advances selectedIndex past 20 either.
                if (LevelItem.selectedIndex + 1 == 21)
                    form.findByName("nextLevel").setValid(false);
                
                gameWinEffect(form, medal, score, reward, coin, totalCoin);
                break;
            }
        }
    }
    
    /**
     * Loads gun.txt from raw resources once; later calls return at once because gunAnimNames is no
     * longer null. Each JSON entry's array index becomes its key in all five maps, and gunCount is
     * the number of entries. Player.init runs only on this first load, after the gun maps are
     * filled.
     */
    @SuppressLint("UseSparseArrays")
    private void initFixData() {
        if (gunAnimNames != null)
            return;
        
        gunAnimNames = new HashMap<Integer, String>();
        gunIcons = new HashMap<Integer, Short>();
        gunUnlockCoin = new HashMap<Integer, Integer>();
        gunBasicProp = new HashMap<Integer, JSONObject>();
        gunParts = new HashMap<Integer, JSONArray>();
        
        String gunContent = Tools.getTextFile("gun.txt", Tools.FILE_TYPE_RAW);
        JSONArray gunJsonArray = JSONArray.parseArray(gunContent);
        int len = gunCount = gunJsonArray.size();
        JSONObject gunObj = null;
        // 缓存到 map
        for (int i = 0; i < len; i++) {
            gunObj = gunJsonArray.getJSONObject(i);
            gunAnimNames.put(i, gunObj.get("animName").toString());
            gunIcons.put(i, (short) gunObj.getIntValue("iconAction"));
            // unlockCoin is converted through toString and parsed, so the file may hold it as a
            // JSON number or a numeric string. Anything non-numeric throws NumberFormatException.
            gunUnlockCoin.put(i, Integer.parseInt(gunObj.get("unlockCoin").toString()));
            gunBasicProp.put(i, gunObj.getJSONObject("basicProp"));
            // 保存某种枪所有部件的信息
            gunParts.put(i, gunObj.getJSONArray("parts"));
        }
        
        // 设置成就信息
        int[] gunAchieveParts = new int[len];
        // Counts, for each gun, the part options that cost coins, and hands the counts to
        // AchievementItem. Options with unlockCoin 0 or no unlockCoin (getIntValue gives 0) are
        // not counted. For example, barrel options costing 0, 200 and 400 plus scope options
        // costing 0 and 300 give 3.
        for (int i = 0; i < len; i++) {
            
            // 获取该枪所有部件信息
            JSONArray parts = gunParts.get(i);
            JSONArray partsObjArray = null;
            for (int j = parts.size() - 1; j >= 0; j--) {
                // The j-th entry of parts is read under the key Upgrades.PARTS_BTN_NAMES[j]. Each
                // gun's parts list must follow that array's order and must not be longer than it.
                partsObjArray = parts.getJSONObject(j).getJSONArray(Upgrades.PARTS_BTN_NAMES[j]);
                if (partsObjArray.size() > 0) {
                    for (int k = partsObjArray.size() - 1; k >= 0; k--) {
                        if (partsObjArray.getJSONObject(k).getIntValue("unlockCoin") > 0)
                            gunAchieveParts[i]++;
                    }
                }
            }
        }
        AchievementItem.setGunData(gunAchieveParts);
        
        // 所有归玩家所有的数据记录
        Player.init();
    }
    
    // 游戏状态
    // boolean resume 状态, true : 恢复游戏, false : 暂停游戏
    public static void setGameState(boolean resume) {
        // Resuming resumes music and calls TimerManager.stop before start on every resume. Pausing
        // only pauses music and leaves timers running, which initGamePause relies on for its
        // delayed Huale.pauseGame.
        if (resume) {
            SoundManager.resumeMusic();
            TimerManager.stop();
            TimerManager.start();
        } else {
            SoundManager.pauseMusic();
        }
    }
    
    /**
     * Plays the click sound if enabled, then lets common_click consume shared codes first. A
     * per-form case that reuses a shared code would therefore never run. The result is false only
     * when the current form id is not listed below; a listed form returns true even for codes it
     * ignores.
     */
    @Override
    protected boolean processClick(final byte id, String[] data) {
        boolean hit = true;
        if (SoundManager.soundOn)
            SoundManager.playSound("click.mp3", false);
        
        // 根据返回值决定退出或继续处理
        if (common_click(id, data))
            return hit;
        
        switch (f.id) {
        // 主面板
        case Constant.FORM_MAIN:
            mainLogic(id, data);
            break;
        case Constant.FORM_SELECTLEVEL:
            selectLevelLogic(id, data);
            break;
        case Constant.FORM_GUNSHOP:
            gunShopLogic(id, data);
            break;
        case Constant.FORM_UPGRADES:
            upgradesLogic(id, data);
            break;
        case Constant.FORM_HELP:
            helpLogic(id, data);
            break;
        case Constant.FORM_AIRSTRIKESHOP:
            airstrikeShopLogic(id, data);
            break;
        case Constant.FORM_MEDKITSHOP:
            medkitShopLogic(id, data);
            break;
        case Constant.FORM_EXIT:
            exitLogic(id, data);
            break;
        case Constant.FORM_COINSHOP:
            coinShopLogic(id, data);
            break;
        case Constant.FORM_PAUSE:
            pauseLogic(id, data);
            break;
        case Constant.FORM_RATE:
            rateLogic(id, data);
            break;
        case Constant.FORM_NOTENOUGH:
            notEnoughLogic(id, data);
            break;
        case Constant.FORM_PAYCONFIRM:
            payConfirmLogic(id, data);
            break;
        case Constant.FORM_GAMEWIN:
            gameWinLogic(id, data);
            break;
        case Constant.FORM_GAMEOVER:
            gameOverLogic(id, data);
            break;
        case Constant.FORM_ACHIEVEMENT:
            achieveLogic(id, data);
            break;
        case Constant.FORM_GAMEPAUSE:
            gamePauseLogic(id, data);
            break;
        case Constant.FORM_GAMEMAP:
            // On the game map only the pause code is handled, forwarded as a hit test at (0, 0)
            // with the last flag true. The map may already be null after leaving a level, hence
            // the check.
            if (id == Constant.CODE_GAMEMAP_PAUSE) {
                if (CGame.gameMap != null)
                    CGame.gameMap.isHitTopBtn(0, 0, true);
            }
            break;
        // 排行榜
        case Constant.FORM_RANK:
            rankLogic(id, data);
            break;
        default:
            hit = false;
            break;
        }
        
        return hit;
    }
    
    /**
     * Returns true for every recognised shared code, even when a guard makes it do nothing, so
     * processClick stops there. CODE_COMMON_FREE_COIN is consumed with no action.
     */
    private boolean common_click(final byte id, String[] data) {
        boolean handled = true;
        
        switch (id) {
        // 排行
        case Constant.CODE_COMMON_FREE_COIN:
            break;
        // 宝箱奖励
        case Constant.CODE_BOX:
            // Claiming a reward stores today and the current time as the new start, adds
            // BOX_REWARDS[rewardLevel] coins, and clears the pending flag. checkReward and initBox
            // then recompute and redraw the box. Because enterGameTime is reset to now, the next
            // level's wait counts from the claim: after claiming level 1, no new reward appears
            // until REWARD_TIME_LEVEL[2] - REWARD_TIME_LEVEL[1] minutes have passed. The
            // interstitial is shown whether or not a reward was claimed.
            c.setActive(false);
            if (Player.hasReward) {
                Calendar calendar = Calendar.getInstance();
                long startTime = calendar.getTimeInMillis();
                Time t = new Time();
                t.setToNow();
                Player.updateEnterGameDay(t.yearDay);
                Player.updateEnterGameTime(startTime);
                Player.updateCoin(Player.BOX_REWARDS[Player.rewardLevel], false);
                Player.hasReward = false;
                checkReward();
                initBox(f);
                Player.updateBoxReward(true);
            }
            MixFacade.showInterstitial();
            break;
        // 空袭
        case Constant.CODE_COMMON_AIRSTRIKE:
            if (f.id != 2)
                UIManager.openForm(null, "airstrikeshop");
            break;
        // 医疗包
        case Constant.CODE_COMMON_MEDKIT:
            if (f.id != 14)
                UIManager.openForm(null, "medkitshop");
            break;
        // 重来
        case Constant.CODE_COMMON_REPLAY: {
            // Replay closes whichever overlay is current, resumes music and timers, and reloads
            // the same level through updateData; LevelItem.selectedIndex is unchanged.
            if (f.id == Constant.FORM_GAMEPAUSE)
                UIManager.closeForm(Constant.FORM_GAMEPAUSE);
            else if (f.id == Constant.FORM_GAMEOVER)
                UIManager.closeForm(Constant.FORM_GAMEOVER);
            setGameState(true);
            CGame.gameMap.updateData();
            pausePressed = false;
            break;
        }
        // 退出关卡
        case Constant.CODE_COMMON_BACK:
            // Leaving a level clears the map and drops the static reference before any form loads.
            // GameMap.fromFormId, recorded by the play code, picks level select, gun shop or
            // upgrades as the destination; each of those hides the banner just shown. Any other
            // origin loads nothing here and keeps the left-bottom banner.
            CGame.gameMap.clear();
            CGame.gameMap = null;
            
            MixFacade.showBanner(MixAd.BannerPos.LEFT_BOTTOM);
            switch (GameMap.fromFormId) {
            // 选关界面
            case Constant.FORM_SELECTLEVEL:
                UIManager.loading("SelectLevel", "selectlevel", true);
                ((SelectLevel) UIManager.findForm(Constant.FORM_SELECTLEVEL)).updateLevel(false);
                MixFacade.hideBanner();
                break;
            case Constant.FORM_GUNSHOP:
                UIManager.loading("GunShop", "gunshop", true);
                ((GunShop) UIManager.findForm(Constant.FORM_GUNSHOP)).update();
                MixFacade.hideBanner();
                break;
            case Constant.FORM_UPGRADES:
                UIManager.loading("Upgrades", "upgrades", true);
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, true);
                MixFacade.hideBanner();
                break;
            }
            setGameState(true);
            pausePressed = false;
            break;
        // 音效设置
        case Constant.CODE_COMMON_SOUND:
            // The flag is flipped first and the button redrawn from the new value (0 on, 1 off).
            // The music case reuses the frame variable declared here, because all switch cases
            // share one scope.
            SoundManager.setSoundOn(!SoundManager.soundOn);
            int frame = (SoundManager.soundOn ? 0 : 1);
            ((AnimationTexture) f.findByName("sound").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) frame);
            break;
        // 音乐设置
        case Constant.CODE_COMMON_MUSIC:
            SoundManager.setMusicOn(!SoundManager.musicOn);
            frame = (SoundManager.musicOn ? 0 : 1);
            ((AnimationTexture) f.findByName("music").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) frame);
            break;
        case Constant.CODE_COMMON_LEVEL:
            // Each shortcut opens its form and then refreshes it through findForm, which needs
            // openForm to have registered the form before the cast. Each is skipped when the
            // current form id is 20, 10 or 22, the ids payConfirmLogic later looks up as
            // SelectLevel, GunShop and Upgrades.
            if (f.id != 20) {
                UIManager.openForm("SelectLevel", "selectlevel");
                ((SelectLevel) UIManager.findForm(Constant.FORM_SELECTLEVEL)).updateLevel(false);
            }
            break;
        case Constant.CODE_COMMON_GUN:
            if (f.id != 10) {
                UIManager.openForm("GunShop", "gunshop");
                ((GunShop) UIManager.findForm(Constant.FORM_GUNSHOP)).update();
            }
            break;
        case Constant.CODE_COMMON_UPGRADES:
            if (f.id != 22) {
                UIManager.openForm("Upgrades", "upgrades");
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, true);
            }
            break;
        case Constant.CODE_COMMON_PLAY_GAME:
            // Play starts only if the selected scene is unlocked and the level index is below that
            // scene's unlocked count; for example, a count of 3 allows indices 0 to 2. The origin
            // form is recorded for the back button, and first-time players see help first, with
            // startClicked letting helpLogic continue to the map.
            if (Player.scenesUnlocked[SceneItem.selectedIndex] && LevelItem.selectedIndex < Player.maxUnlockedLevels[SceneItem.selectedIndex]) {
                startClicked = true;
                GameMap.fromFormId = f.id;
                if (Player.firstPlay)
                    UIManager.loading(null, "help", true);
                else
                    UIManager.loading("GameMap", "gamemap", true);
            }
            break;
        default:
            handled = false;
            break;
        }
        
        return handled;
    }
    
    /**
     * A null argument falls back to the static c; a missing texture skips the effect. The
     * component is pivoted on its centre, scaled to 0.8 over 0.2, and scaled back to 1.0 in the
     * completion callback. The texture is checked again there because it can be gone by the time
     * the first tween ends.
     */
    public static void clickEffect(Component c) {
        if (c == null) {
            if (ScriptLib.c == null || ScriptLib.c.texture == null)
                return;
            c = ScriptLib.c;
        } else if (c.texture == null)
            return;
        
        final Component target = c;
        target.setCenterPoint(c.width / 2, c.height / 2);
        ScaleSkill.start(target, 0.8f, 0.8f, 0.2f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (target != null && target.texture != null)
                    ScaleSkill.start(target, 1.0f, 1.0f, 0.2f);
            }
        });
    }
    
    /**
     * Does nothing; sound and music are switched by the shared button codes in common_click.
     */
    @Override
    public void toggleAudio() {
    }
    
    // --------------------------------------------------------------------------------
    // 各种窗体处理
    // --------------------------------------------------------------------------------
    
    private void mainLogic(byte id, String[] data) {
        // Every route except more-games calls initFixData, so gun data and Player are loaded
        // before any other form needs them, even if the player never went through initMain's load.
        // Help loads its form before calling initFixData, and the shop button leads to the medkit
        // shop.
        switch (id) {
        // 冒险
        case Constant.CODE_PLAY:
            initFixData();
            
            UIManager.openForm("SelectLevel", "selectlevel");
            ((SelectLevel) UIManager.findForm(Constant.FORM_SELECTLEVEL)).updateLevel(false);
            MixFacade.hideBanner();
            break;
        // 商店
        case Constant.CODE_SHOP:
            initFixData();
            UIManager.loading(null, "medkitshop", true);
            break;
        // 成就
        case Constant.CODE_ACHIEVEMENT:
            initFixData();
            UIManager.loading("Achievement", "achievement", true);
            break;
        // 帮助
        case Constant.CODE_HELP:
            UIManager.loading(null, "help", true);
            initFixData();
            break;
        // 更多游戏
        case Constant.CODE_REAL_MORE_GAME:
            c.setActive(false);
            moreGame();
            break;
        }
    }
    
    private void helpLogic(byte id, String[] data) {
        // Back goes straight to the map only when this is the first play and help was reached
        // through the play button. Both flags are then cleared, so later visits to help return to
        // main.
        switch (id) {
        case Constant.CODE_HELPBACK:
            // 第一次玩游戏
            if (Player.firstPlay && startClicked) {
                Player.firstPlay = false;
                startClicked = false;
                UIManager.loading("GameMap", "gamemap", true);
            } else
                UIManager.loading(null, "main", true);
            break;
        case Constant.CODE_HELPLABEL1:
            f.findByName("helpLabel1").setValid(false);
            f.findByName("helpLabel2").setValid(true);
            break;
        }
    }
    
    /**
     * Unlocking does nothing when the price is 0. Otherwise it opens pay-confirm with the price
     * and origin code 22 if the player has enough coins, or the not-enough dialog if not. Part
     * tabs switch only when a different part is chosen, then refresh through update(true, false),
     * whereas opening the form uses update(true, true).
     */
    private void upgradesLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_UPGRADES_BACK:
            UIManager.loading(null, "main", true);
            break;
        // 可购买, 弹出购买框
        case Constant.CODE_UPGRADES_UNLOCK:
            if (Upgrades.unlockCoin > 0) {
                if (Player.getCoinNum() >= Upgrades.unlockCoin)
                    UIManager.openForm(null, "payconfirm", Upgrades.unlockCoin, (byte) 22);
                else
                    UIManager.openForm(null, "notenough");
            }
            break;
        case Constant.CODE_BARREL: {
            if (Upgrades.partsIndex != Upgrades.BTN_BARREL) {
                Upgrades.partsIndex = Upgrades.BTN_BARREL;
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, false);
            }
            break;
        }
        case Constant.CODE_SCOPE: {
            if (Upgrades.partsIndex != Upgrades.BTN_SCOPE) {
                Upgrades.partsIndex = Upgrades.BTN_SCOPE;
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, false);
            }
            break;
        }
        case Constant.CODE_CARTRIDGE: {
            if (Upgrades.partsIndex != Upgrades.BTN_CARTRIDGE) {
                Upgrades.partsIndex = Upgrades.BTN_CARTRIDGE;
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, false);
            }
            break;
        }
        case Constant.CODE_STOCK: {
            if (Upgrades.partsIndex != Upgrades.BTN_STOCK) {
                Upgrades.partsIndex = Upgrades.BTN_STOCK;
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, false);
            }
            break;
        }
        case Constant.CODE_OTHER: {
            if (Upgrades.partsIndex != Upgrades.BTN_OTHER) {
                Upgrades.partsIndex = Upgrades.BTN_OTHER;
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, false);
            }
            break;
        }
        
        }
    }
    
    /**
     * The airstrike, coin and medkit shops handle only their back buttons here, which return to
     * main; item clicks are not handled in this class.
     */
    private void airstrikeShopLogic(final byte id, String[] data) {
        switch (id) {
        case Constant.CODE_AIRSTRIKE_BACK:
            UIManager.loading(null, "main", true);
            break;
        }
    }
    
    private void coinShopLogic(final byte id, String[] data) {
        switch (id) {
        case Constant.CODE_COIN_BACK:
            UIManager.loading(null, "main", true);
            break;
        }
    }
    
    private void medkitShopLogic(final byte id, String[] data) {
        switch (id) {
        case Constant.CODE_MEDKIT_BACK:
            UIManager.loading(null, "main", true);
            break;
        }
    }
    
    /**
     * Both answers only close the dialog; nothing is bought here.
     */
    private void notEnoughLogic(final byte id, String[] data) {
        switch (id) {
        // 充值
        case Constant.CODE_NOTENOUGH_YES:
            UIManager.closeForm(Constant.FORM_NOTENOUGH);
            break;
        // 取消
        case Constant.CODE_NOTENOUGH_NO:
            UIManager.closeForm(Constant.FORM_NOTENOUGH);
            break;
        }
    }
    
    /**
     * Code 61 closes form 17 and then, by payFromForm, deducts the price with updateCoin(-price)
     * and grants the item. Prices are read again from the static fields, not from the dialog text.
     * For example, with 1000 coins and Upgrades.unlockCoin 300, code 22 leaves 700 and unlocks the
     * part at UpgradesItem.selectedIndex of the current part tab for Player.currentGun. Code 62
     * only closes form 17.
     */
    private void payConfirmLogic(final byte id, String[] data) {
        switch (id) {
        case 61:
            UIManager.closeForm(17);
            if (payFromForm == 20) {
                Player.updateCoin(-SelectLevel.unlockCoin, false);
                Player.updateScene(SceneItem.selectedIndex, true);
                ((SelectLevel) UIManager.findForm((byte) 20)).unlockItem();
            } else if (payFromForm == 10) {
                // A bought gun is also made the current gun before the gun shop redraws it.
                Player.updateCoin(-GunShop.unlockCoin, false);
                // 更新枪是否解锁
                Player.updateGunUnlock(GunItem.selectedIndex, false);
                Player.updateCurrentGun(GunItem.selectedIndex, true);
                
                ((GunShop) UIManager.findForm((byte) 10)).unlockItem();
            } else if (payFromForm == 14) {
                Player.updateCoin(-MedkitItem.selectedPrice, false);
                Player.updateMedkit(MedkitItem.selectedCount, true);
                TextTexture t = (TextTexture) UIManager.findForm((byte) 14).findByName("coinNum").texture;
                t.setText(String.valueOf(Player.getCoinNum()));
            } else if (payFromForm == 2) {
                Player.updateCoin(-AirItem.selectedPrice, false);
                Player.updateAir(AirItem.selectedCount, true);
                TextTexture t = (TextTexture) UIManager.findForm((byte) 2).findByName("coinNum").texture;
                t.setText(String.valueOf(Player.getCoinNum()));
            } else if (payFromForm == 22) {
                Player.updateCoin(-Upgrades.unlockCoin, false);
                Player.updateUnlockedParts(Player.currentGun, Upgrades.partsIndex, UpgradesItem.selectedIndex, true);
                ((Upgrades) UIManager.findForm((byte) 22)).unlockItem();
            }
            break;
        case 62:
            UIManager.closeForm(17);
            break;
        }
    }
    
    /**
     * Next level closes the win form, advances selectedIndex unless it is already 20, resumes, and
     * reloads the map in place. Shop clears the map if it exists, loads the medkit shop, resumes
     * music and timers, and shows the banner; pausePressed is left untouched.
     */
    private void gameWinLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_NEXTLEVEL:
            UIManager.closeForm(Constant.FORM_GAMEWIN);
            if (LevelItem.selectedIndex + 1 < 21)
                LevelItem.selectedIndex++;
            setGameState(true);
            CGame.gameMap.updateData();
            break;
        // 商店
        case Constant.CODE_GAMEOVER_SHOP:
            if (CGame.gameMap != null) {
                CGame.gameMap.clear();
                CGame.gameMap = null;
            }
            UIManager.loading(null, "medkitshop", true);
            setGameState(true);
            MixFacade.showBanner(MixAd.BannerPos.LEFT_BOTTOM);
            break;
        }
    }
    
    /**
     * Mirrors gameWinLogic, including advancing to the next level from a lost game, and also
     * clears pausePressed in both branches.
     */
    private void gameOverLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_NEXTLEVEL:
            UIManager.closeForm(Constant.FORM_GAMEOVER);
            if (LevelItem.selectedIndex + 1 < 21)
                LevelItem.selectedIndex++;
            setGameState(true);
            CGame.gameMap.updateData();
            pausePressed = false;
            break;
        // 商店
        case Constant.CODE_GAMEOVER_SHOP:
            if (CGame.gameMap != null) {
                CGame.gameMap.clear();
                CGame.gameMap = null;
            }
            UIManager.loading(null, "medkitshop", true);
            setGameState(true);
            MixFacade.showBanner(MixAd.BannerPos.LEFT_BOTTOM);
            pausePressed = false;
            break;
        }
    }
    
    /**
     * Tab 1 holds weapons and tab 0 primary achievements; changeTab runs only when the tab
     * actually changes. Accept plays the click bounce on the tapped component before
     * Achievement.btnClick handles it.
     */
    private void achieveLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_ACHIEVEMENT_WEAPON:
            if (((Achievement) f).currentType != 1)
                ((Achievement) f).changeTab(1);
            break;
        case Constant.CODE_ACHIEVEMENT_PRIMARY:
            if (((Achievement) f).currentType != 0)
                ((Achievement) f).changeTab(0);
            break;
        case Constant.CODE_ACHIEVEMENT_BACK:
            UIManager.loading(null, "main", true);
            break;
        case Constant.CODE_ITEM_ACCEPT:
            clickEffect(c);
            ((Achievement) f).btnClick(c);
            break;
        }
    }
    
    /**
     * Resume undoes initGamePause and clears pausePressed. Back closes the overlay and ends the
     * level through GameMap.gameOver(false), leaving pausePressed set.
     */
    private void gamePauseLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_GAMEPAUSE_RESUME:
            UIManager.closeForm(Constant.FORM_GAMEPAUSE);
            setGameState(true);
            if (CGame.gameMap != null)
                CGame.gameMap.updateGameState(true);
            pausePressed = false;
            break;
        case Constant.CODE_GAMEPAUSE_BACK:
            UIManager.closeForm(Constant.FORM_GAMEPAUSE);
            ((GameMap) UIManager.findForm(Constant.FORM_GAMEMAP)).gameOver(false);
            break;
        }
    }
    
    /**
     * The tap resumes play only if no game-pause, game-over or game-win overlay is open, so the
     * level cannot restart behind one of them.
     */
    private void pauseLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_PAUSE_TAP:
            UIManager.closeForm(Constant.FORM_PAUSE);
            if (UIManager.findForm(Constant.FORM_GAMEPAUSE) == null && UIManager.findForm(Constant.FORM_GAMEOVER) == null && UIManager.findForm(Constant.FORM_GAMEWIN) == null) {
                setGameState(true);
                if (CGame.gameMap != null)
                    CGame.gameMap.updateGameState(true);
            }
            break;
        }
    }
    
    /**
     * Confirm slides the button past the left edge to x = -(width + 100 / scalex); for example,
     * width 200 and scalex 2 give -250. When the slide ends, the rating is stored, the button
     * removed, and the vote URL opened, formatted with the current languages. Later closes the
     * form and notifies the map that rating is done.
     */
    private void rateLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_RATE_CONFIRM: {
            final Component btn = f.findByName("confirm");
            if (btn != null) {
                TranslateSkill.start(btn, -(btn.width + 100.0f / Huale.scalex), btn.y, 0.5f).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        Player.updateRated(true);
                        f.rmDisplayable(btn);
                        Tools.loadUrl(String.format(HualeConfig.URL_VOTE, LangManager.langs));
                    }
                });
            }
            break;
        }
        case Constant.CODE_RATE_LATER:
            UIManager.closeForm(Constant.FORM_RATE);
            CGame.gameMap.rateComplete();
            break;
        }
    }
    
    private void rankLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_RANK_BACK:
            UIManager.loading("SelectLevel", "selectlevel", true);
            ((SelectLevel) UIManager.findForm(Constant.FORM_SELECTLEVEL)).updateLevel(false);
            break;
        }
    }
    
    /**
     * Submit sends gold, silver and copper medal counts with the total score through
     * Player.updateRank and then loads the rank form. Unlike the gun and upgrade unlocks, the
     * level unlock has no check that the price is above 0.
     */
    private void selectLevelLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_SELECT_BACK:
            UIManager.loading(null, "main", true);
            break;
        case Constant.CODE_SELECT_SUBMIT:
            Player.updateRank(Player.medalGoldNum, Player.medalSilverNum, Player.medalCopperNum, Player.totalScore);
            UIManager.loading(null, "rank", true);
            break;
        case Constant.CODE_LEVEL_UP:
            ((SelectLevel) f).updateItem(true);
            break;
        case Constant.CODE_LEVEL_DOWN:
            ((SelectLevel) f).updateItem(false);
            break;
        case Constant.CODE_LEVEL_UNLOCK: {
            if (Player.getCoinNum() >= SelectLevel.unlockCoin)
                UIManager.openForm(null, "payconfirm", SelectLevel.unlockCoin, (byte) 20);
            else
                UIManager.openForm(null, "notenough");
            break;
        }
        }
    }
    
    private void gunShopLogic(byte id, String[] data) {
        switch (id) {
        case Constant.CODE_GUNSHOP_UNLOCK:
            if (GunShop.unlockCoin > 0) {
                if (Player.getCoinNum() >= GunShop.unlockCoin)
                    UIManager.openForm(null, "payconfirm", GunShop.unlockCoin, (byte) 10);
                else
                    UIManager.openForm(null, "notenough");
            }
            break;
        case Constant.CODE_GUNSHOP_UP:
            ((GunShop) f).updateItem(true);
            break;
        case Constant.CODE_GUNSHOP_DOWN:
            ((GunShop) f).updateItem(false);
            break;
        case Constant.CODE_GUNSHOP_BACK:
            UIManager.loading(null, "main", true);
            break;
        case Constant.CODE_TO_UPGRADES:
            // Upgrades open only for an unlocked gun, checked by GunItem.selectedIndex.
            if (Player.gunsUnlocked[GunItem.selectedIndex]) {
                UIManager.openForm("Upgrades", "upgrades");
                ((Upgrades) UIManager.findForm(Constant.FORM_UPGRADES)).update(true, true);
            }
            break;
        }
    }
    
    private void exitLogic(final byte id, String[] data) {
        switch (id) {
        case Constant.CODE_EXIT_NO:
            UIManager.closeForm(Constant.FORM_EXIT);
            break;
        case Constant.CODE_EXIT_YES:
            // LocalDB is serialized before System.exit(0) so saved progress is written out first.
            LocalDB.serialize();
            System.exit(0);
            break;
        }
    }
    
    // --------------------------------------------------------------------------------
    // 通用动画
    // --------------------------------------------------------------------------------
    // 游戏胜利动画效果
    private void gameWinEffect(final Component form, final Component medal, final Component score, final Component reward, final Component coin,
            final Component totalCoin) {
        // The form starts below its place by its height plus 240 and slides up over 1.5; for
        // example, y 100 and height 400 start at 740 and return to 100. The buttons and total
        // start another 240 lower. Score, reward and coin then fade in one after another over 0.8
        // each, each alpha forced to 1 when its fade ends. Last, the buttons and total rise 240
        // and the medal stops looping on the map's medal frame, or frame 0 if the map is gone.
        final Component nextLevel = form.findByName("nextLevel");
        final Component shop = form.findByName("shop");
        final Component quit = form.findByName("quit");
        
        final float disY = 240.0f;
        nextLevel.y += disY;
        shop.y += disY;
        quit.y += disY;
        totalCoin.y += disY;
        form.y += disY + form.height;
        score.setAlpha(0.0f);
        reward.setAlpha(0.0f);
        coin.setAlpha(0.0f);
        TranslateSkill.start(form, form.x, form.y - form.height - disY, 1.5f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                AlphaSkill.start(score, 1.0f, 0.8f).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        score.setAlpha(1.0f);
                        AlphaSkill.start(reward, 1.0f, 0.8f).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                reward.setAlpha(1.0f);
                                AlphaSkill.start(coin, 1.0f, 0.8f).setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        coin.setAlpha(1.0f);
                                        TranslateSkill.start(nextLevel, nextLevel.x, nextLevel.y - disY, 0.8f);
                                        TranslateSkill.start(shop, shop.x, shop.y - disY, 0.8f);
                                        TranslateSkill.start(quit, quit.x, quit.y - disY, 0.8f);
                                        TranslateSkill.start(totalCoin, totalCoin.x, totalCoin.y - disY, 0.8f);
                                        
                                        short frame = 0;
                                        if (CGame.gameMap != null)
                                            frame = (short) CGame.gameMap.getMedal();
                                        ((AnimationTexture) medal.texture).setPlayMode(AnimationTexture.MODE_FRAME, frame);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
    
    private void gameOverEffect(final Component form) {
        // disY is minus the screen height, so the form starts one screen above and slides down to
        // its place over 1.5. It then bounces up height/10, down height/10, up height/20 and down
        // height/20, ending where it started; a height of 300 gives moves of 30, 30, 15 and 15.
        // Each inner disY is a new local in its callback.
        final float disY = -HualeConfig.CONF_SCREEN_HEIGHT;
        form.y += disY;
        
        TranslateSkill.start(form, form.x, form.y - disY, 1.5f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                float disY = form.height / 10;
                TranslateSkill.start(form, form.x, form.y - disY, 0.3f).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        float disY = form.height / 10;
                        TranslateSkill.start(form, form.x, form.y + disY, 0.3f).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                float disY = form.height / 20;
                                TranslateSkill.start(form, form.x, form.y - disY, 0.3f).setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        float disY = form.height / 20;
                                        TranslateSkill.start(form, form.x, form.y + disY, 0.3f);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
    
    /**
     * Refreshes the reward box, then drops the form in from one form height above over 1.5.
     */
    private void exitEffect(Component form) {
        checkReward();
        initBox(form);
        
        int disY = form.height;
        form.y -= disY;
        
        TranslateSkill.start(form, form.x, form.y + disY, 1.5f);
    }
    
    /**
     * Each control is lifted by the screen height and falls back with durations 1.0, 1.5, 2.0, 2.5
     * and 2.5, so resume lands first and sound and music land together last.
     */
    private void pauseEffect(Component form) {
        Component resume = form.findByName("resume");
        Component replay = form.findByName("replay");
        Component quit = form.findByName("quit");
        Component sound = form.findByName("sound");
        Component music = form.findByName("music");
        
        float disY = HualeConfig.CONF_SCREEN_HEIGHT;
        resume.y -= disY;
        replay.y -= disY;
        quit.y -= disY;
        sound.y -= disY;
        music.y -= disY;
        
        TranslateSkill.start(resume, resume.x, resume.y + disY, 1.0f);
        TranslateSkill.start(replay, replay.x, replay.y + disY, 1.5f);
        TranslateSkill.start(quit, quit.x, quit.y + disY, 2.0f);
        TranslateSkill.start(sound, sound.x, sound.y + disY, 2.5f);
        TranslateSkill.start(music, music.x, music.y + disY, 2.5f);
    }
    
    /**
     * The buttons start one screen width to the left and slide back. Durations are 1.4, 1.9, 2.4,
     * 2.9 and 2.9, multiplied by 1.1 before gun data is loaded (1.54 up to 3.19). A null form
     * falls back to the open main form, and nothing happens if none is found.
     */
    private void mainEffect(Component form) {
        float scale = 1.0f;
        if (gunAnimNames == null) {
            scale = 1.1f;
        }
        if (form == null)
            form = UIManager.findForm(Constant.FORM_MAIN);
        if (form != null) {
            Component play = form.findByName("play");
            Component achievement = form.findByName("achievement");
            Component help = form.findByName("help");
            Component moreGame = form.findByName("moreGame");
            Component shop = form.findByName("shop");
            
            float disX = HualeConfig.CONF_SCREEN_WIDTH;
            play.x -= disX;
            achievement.x -= disX;
            help.x -= disX;
            moreGame.x -= disX;
            shop.x -= disX;
            
            TranslateSkill.start(play, play.x + disX, play.y, scale * 1.4f);
            TranslateSkill.start(achievement, achievement.x + disX, achievement.y, scale * 1.9f);
            TranslateSkill.start(help, help.x + disX, help.y, scale * 2.4f);
            TranslateSkill.start(moreGame, moreGame.x + disX, moreGame.y, scale * 2.9f);
            TranslateSkill.start(shop, shop.x + disX, shop.y, scale * 2.9f);
        }
    }
    
    // --------------------------------------------------------------------------------
    // 检测并初始化奖励
    // --------------------------------------------------------------------------------
    // 检测并初始化奖励
    private void checkReward() {
        // On a new day, the day and current time are stored and a level-0 reward is made pending.
        // On the same day, the elapsed minutes since enterGameTime are compared with the gap
        // between the next and current thresholds. With thresholds 0, 10 and 30, level 1 after 25
        // minutes moves to level 2 because 25 >= 30 - 10. A pending reward blocks any further
        // advance. enterGameTime is reset only on a new day or a claim, never when a level is
        // reached.
        Time t = new Time();
        t.setToNow();
        int currentDay = t.yearDay;
        // 与上次游戏时不同一天
        if (currentDay != Player.enterGameDay) {
            // 将存档天数设置成当前天数，存档上次进入游戏的时间，有奖励
            Calendar calendar = Calendar.getInstance();
            long startTime = calendar.getTimeInMillis();
            Player.updateEnterGameDay(currentDay);
            Player.updateEnterGameTime(startTime);
            Player.hasReward = true;
            Player.rewardLevel = 0;
            Player.updateBoxReward(false);
        }
        // 与上次游戏时在同一天
        else {
            // 当前时间
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            // Integer division truncates, so 119999 ms counts as 1 minute.
            long spaceMin = (currentTime - Player.enterGameTime) / 1000 / 60;
            int level = Player.rewardLevel;
            // 满级重新计算
            if (level >= Player.REWARD_TIME_LEVEL.length - 1 && !Player.hasReward) {
                level = 0;
                Player.hasReward = true;
            }
            if (!Player.hasReward) {
                // 如果满足下一个级别的间隔时间，则不重新设置enterGameTime,有奖励
                if (spaceMin >= Player.REWARD_TIME_LEVEL[level + 1] - Player.REWARD_TIME_LEVEL[level]) {
                    level = level + 1;
                    Player.hasReward = true;
                }
            }
            Player.rewardLevel = level;
            Player.updateBoxReward(false);
        }
        // Saves after every check, even when nothing changed.
        LocalDB.serialize();
    }
    
    // 初始化宝箱
    private void initBox(Component form) {
        // Every form passed here must contain a "levelNum" component. With a pending reward it is
        // shown and gets rewardLevel + 1 in user-data slot 1, so level 0 is stored as 1; otherwise
        // it is hidden. A warning is logged on each call.
        if (Player.hasReward) {
            form.findByName("levelNum").setValid(true);
            form.findByName("levelNum").setUserData((byte) 1, Player.rewardLevel + 1);
            Log.w("initBox", "hasReward, true");
        } else {
            form.findByName("levelNum").setValid(false);
            Log.w("initBox", "hasReward, false");
        }
    }
    
}
