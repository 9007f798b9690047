/*
 * Keeps the player's saved progress and the current gun's combat stats in static fields, mirroring
 * each one under a key in LocalDB. init must run first: for each key it loads the saved value or
 * writes a default, some of them built from the gun and part tables in ScriptLib. It then derives
 * hit-head rate, attack and shoot delay from the current gun's base and upgrade properties and
 * flushes with LocalDB.serialize. The update methods change a field and write its key back, and
 * most take a serialize flag so a caller can chain several updates and flush once. Part changes go
 * through updateCurrentParts into updateUpgradeProps, which rebuilds a gun's upgrade totals,
 * actions and magazine capacity and refreshes the current gun's stats.
 */
package com.evnenex.Sniper.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnenex.Sniper.CGame;
import com.evnenex.Sniper.SniperActivity;
import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.tool.LocalDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * All state is static, so every screen reads and writes the same player record; the array and map
 * fields stay null until init has run.
 */
public class Player
{

	/**玩家当前使用枪的射击延迟*/
	public static int shootDelay = 0;
	/**
	 * Base shoot delay before fire-speed levels, 2400 in total; a gun whose base plus upgrade fire
	 * speed is 3 gets 2400 - 600 = 1800.
	 */
	private static final int INIT_SHOOT_DELAY = 1000 + 300 + 300 + 300 + 500;
	/**
	 * Damage of the current gun, recomputed as (base + upgrade damage level) * STAR_ATTACK
	 * whenever the gun or its parts change; a summed level of 2 gives 100.
	 */
	public static int atack = 50;
	/**血量*/
	public static int blood = 100;

	/**
	 * Extra magazine rounds per level of the property at RELOAD_SPEED_INDEX; capacity is the gun's
	 * GUNS_BULLET_INIT_CAPACITY entry plus that level times 5.
	 */
	public static final int STAR_BULLET_CAPACITY = 5;
	/**
	 * Added once per fire-speed level to INIT_SHOOT_DELAY, so higher levels shorten the delay.
	 */
	private static final int STAR_SHOOT_DELAY = -200;
	private static final int STAR_ATTACK = 50;
	private static final float STAR_HIT_HEAD = 0.08f; //每级提供8%暴头率
	//金币数以加盐的形式存储
	public static final int salt = -492507;
	/**
	 * Salted coin value; change it through updateCoin so the saved key stays in step, and read it
	 * through getCoinNum.
	 */
	private static int _coinNum = -492407;
	/**药包和氧气罐数量*/
	public static int medkitNum = 0, airNum = 0;
	/**排行榜数据*/
	public static int[] rankScore = null, rankGoldMedal = null, rankSilverMedal = null, rankCopperMedal = null;
	/**暴头率*/	
	public static float hitHeadRate = 0.0f;
	/**游戏方式*/
	public static boolean multi = true;
	/**各枪基础属性和配件提供的升级属性*/
	public static ArrayList<int[]> gunsBasicProp = null, gunsUpgradeProps = null;
	/**各枪开镜和换弹动作*/
	public static short[] gunsAimMirror = null, gunsReload = null;

	/**
	 * Positions within each gun's property arrays, which are filled in GunShop.PROP_NAMES order;
	 * the stat formulas read only these four positions.
	 */
	private static final int ACCUR_INDEX = 0, DMG_INDEX = 1, FIRE_SPEED_INDEX = 2, RELOAD_SPEED_INDEX = 3;
	/**各枪子弹数*/
	public static int[] gunsBulletCount = null, gunsBulletStock = null;
	/**各枪弹匣容量*/
	public static int[] gunsBulletCapacity = null;
	/**各枪初始弹匣容量*/
	private static final int[] GUNS_BULLET_INIT_CAPACITY = new int[]{10, 40, 50, 20};
	/**
	 * One flag per gun and per scene; only index 0 of each starts unlocked on a new save.
	 */
	public static boolean[] gunsUnlocked = null, scenesUnlocked = null;
	/**关卡解锁情况*/
	public static int[] maxUnlockedLevels = null;
	/**各关卡分数数据*/
	public static HashMap<Integer, int[]> scores = null;
	/**各关卡星级*/
	public static HashMap<Integer, short[]> medals = null;
	/**总分数及各奖牌数*/
	public static int totalScore = 0, medalGoldNum = 0, medalSilverNum = 0, medalCopperNum = 0;
	/*** 当前主枪*/
	public static int currentGun = 0;
	/**各枪配件解锁及当前使用情况*/
	public static ArrayList<HashMap<Integer, boolean[]>> partsUnlocked = null;
	/**
	 * Per gun, maps a slot index to the equipped level within that slot's part list, or to -1 when
	 * nothing is equipped there.
	 */
	public static ArrayList<HashMap<Integer, Integer>> currentParts = null;
	/**玩家是否第一次玩*/
	public static boolean firstPlay = true;
	/**击杀敌人数、暴头数、死亡数*/
	public static int killEnemyCount = 0, hitHeadCount = 0, deadCount = 0;
	/**总体和枪成就是否已完成*/
	public static boolean[] achievePrimaryAccepted = null, achieveGunAccepted = null;
	/**枪解锁了的配件数*/
	public static int[] gunPartsUnlockedCounts = null;
	/**各枪购买子弹数*/
	public static int[] gunsBuyBulletCount = null;
	/**是否已给好评*/
	public static boolean rated = false;
	/**是否有宝箱奖励*/
	public static boolean hasReward = false;
	/**宝箱等级*/
	public static int rewardLevel = 0;
	public static final int[] BOX_REWARDS = {100, 200, 300, 400};
	/**
	 * -1 means no day recorded; init keeps it on a new save until updateEnterGameDay stores a day
	 * number.
	 */
	public static int enterGameDay = -1;
	/**
	 * Milliseconds from Calendar; on a new save init stores the time of that first run.
	 */
	public static long enterGameTime = -1;
	/**达到每级宝箱所需时间*/
	public static final int[] REWARD_TIME_LEVEL = {0, 60, 120, 240};

	/**
	 * initPlayer
	 */
	@SuppressWarnings("unchecked")
	public static void init()
	{
		//更新总分
		if (LocalDB.isExistInt("totalScore."))
		{
			// Every block in init follows the same pattern: read the key when it exists, otherwise
			// persist the field's default so the next start takes the first branch.
			Player.totalScore = LocalDB.getInt("totalScore.");
		}
		else
		{
			LocalDB.setInt("totalScore.", Player.totalScore);
		}

		if (LocalDB.isExistInt("coin."))
		{
			// The coin key holds the salted value, not the coin count.
			Player._coinNum = LocalDB.getInt("coin.");
		}
		else
		{
			LocalDB.setInt("coin.", Player._coinNum);
		}

		//更新药包和氧气数
		if (LocalDB.isExistInt("medkit."))
		{
			Player.medkitNum = LocalDB.getInt("medkit.");
		}
		else
		{
			LocalDB.setInt("medkit.", Player.medkitNum);
		}

		if (LocalDB.isExistInt("air."))
		{
			Player.airNum = LocalDB.getInt("air.");
		}
		else
		{
			LocalDB.setInt("air.", Player.airNum);
		}
		
		//奖牌数
		if (LocalDB.isExistInt("1medal."))
		{
			Player.medalGoldNum = LocalDB.getInt("1medal.");
		}
		else
		{
			LocalDB.setInt("1medal.", Player.medalGoldNum);
		}
		
		if (LocalDB.isExistInt("2medal."))
		{
			Player.medalSilverNum = LocalDB.getInt("2medal.");
		}
		else
		{
			LocalDB.setInt("2medal.", Player.medalSilverNum);
		}
		
		if (LocalDB.isExistInt("3medal."))
		{
			Player.medalCopperNum = LocalDB.getInt("3medal.");
		}
		else
		{
			LocalDB.setInt("3medal.", Player.medalCopperNum);
		}

		//更新排行榜
		if (LocalDB.isExist("score_rank."))
		{
			// The leaderboard arrays hold five entries in descending score order, aligned by index
			// across score and the three medal arrays; a new save starts them at zeros.
			Player.rankScore = (int[])LocalDB.get("score_rank.");
		}
		else
		{
			Player.rankScore = new int[5];
			LocalDB.set("score_rank.", Player.rankScore);
		}
		
		if (LocalDB.isExist("1medal_rank."))
		{
			Player.rankGoldMedal = (int[])LocalDB.get("1medal_rank.");
		}
		else
		{
			Player.rankGoldMedal = new int[5];
			LocalDB.set("1medal_rank.", Player.rankGoldMedal);
		}
		
		if (LocalDB.isExist("2medal_rank."))
		{
			Player.rankSilverMedal = (int[])LocalDB.get("2medal_rank.");
		}
		else
		{
			Player.rankSilverMedal = new int[5];
			LocalDB.set("2medal_rank.", Player.rankSilverMedal);
		}
		
		if (LocalDB.isExist("3medal_rank."))
		{
			Player.rankCopperMedal = (int[])LocalDB.get("3medal_rank.");
		}
		else
		{
			Player.rankCopperMedal = new int[5];
			LocalDB.set("3medal_rank.", Player.rankCopperMedal);
		}

		//更新游戏方式，单双机
		if (LocalDB.isExistBoolean("multi."))
		{
			Player.multi = LocalDB.getBoolean("multi.");
		}
		else
		{
			LocalDB.setBoolean("multi.", Player.multi);
		}

		//更新已有子弹
		if (LocalDB.isExist("bullets."))
		{
			Player.gunsBulletCount = (int[])LocalDB.get("bullets.");
		}
		else
		{
			// A new save gives bullets only to the starting gun; other guns receive theirs through
			// updateGunUnlock.
			Player.gunsBulletCount = new int[4];
			//初始枪有20发子弹
			Player.gunsBulletCount[0] = 20;
			LocalDB.set("bullets.", Player.gunsBulletCount);
		}

		//更新枪解锁状况
		if (LocalDB.isExist("guns."))
		{
			Player.gunsUnlocked = (boolean[])LocalDB.get("guns.");
		}
		else
		{
			Player.gunsUnlocked = new boolean[4];
			//只有初始枪为true
			Player.gunsUnlocked[0] = true;
			LocalDB.set("guns.", Player.gunsUnlocked);
		}

		//更新场景解锁
		if (LocalDB.isExist("scenes."))
		{
			Player.scenesUnlocked = (boolean[])LocalDB.get("scenes.");
		}
		else
		{
			Player.scenesUnlocked = new boolean[4];
			//只有初始场景为true
			Player.scenesUnlocked[0] = true;
			LocalDB.set("scenes.", Player.scenesUnlocked);
		}

		//枪的基本属性对象加载并解析
		if (LocalDB.isExist("basic_props."))
		{
			// Only basic_props is checked, but the else branch always writes these four keys
			// together, so they are loaded together.
			Player.gunsBasicProp = (ArrayList<int[]>)LocalDB.get("basic_props.");
			Player.gunsUpgradeProps = (ArrayList<int[]>)LocalDB.get("upgrade_props.");
			Player.gunsAimMirror = (short[])LocalDB.get("aimMirror.");
			Player.gunsReload = (short[])LocalDB.get("reload.");
		}
		else
		{
			// First run builds each gun's properties from ScriptLib.gunBasicProp: base values read
			// by the PROP_NAMES keys, plus an upgrade array of the same length left at zero until
			// updateUpgradeProps fills it.
			Player.gunsBasicProp = new ArrayList<int[]>(ScriptLib.gunCount);
			Player.gunsUpgradeProps = new ArrayList<int[]>(ScriptLib.gunCount);
			Player.gunsAimMirror = new short[ScriptLib.gunCount];
			Player.gunsReload = new short[ScriptLib.gunCount];
			int i = 0, j = 0;
			JSONObject obj = null;
			int len = GunShop.PROP_NAMES.length;
			for (; i < ScriptLib.gunCount; i++)
			{
				j = 0;
				obj = ScriptLib.gunBasicProp.get(i);
				// Default aim and reload actions come from the gun itself; equipped parts may
				// override them later.
				Player.gunsAimMirror[i] = (short)obj.getIntValue("aimMirrorAction");
				Player.gunsReload[i] = (short)obj.getIntValue("reloadAction");
				int[] aProp = new int[len];
				int[] aUpgrade = new int[len];
				for (; j < len; j++)
				{
					aProp[j] = obj.getIntValue(GunShop.PROP_NAMES[j]);
				}
				Player.gunsBasicProp.add(aProp);
				Player.gunsUpgradeProps.add(aUpgrade);
			}

			LocalDB.set("basic_props.", Player.gunsBasicProp);
			LocalDB.set("upgrade_props.", Player.gunsUpgradeProps);
			LocalDB.set("aimMirror.", Player.gunsAimMirror);
			LocalDB.set("reload.", Player.gunsReload);
		}

		//关卡解锁情况
		if (LocalDB.isExist("sceneMaxLevel."))
		{
			Player.maxUnlockedLevels = (int[])LocalDB.get("sceneMaxLevel.");
		}
		else
		{
			// Three scenes with a level counter each; only scene 0 starts at level 1, the others
			// stay 0 until updateScene opens them.
			Player.maxUnlockedLevels = new int[3];
			//只有初始为第一关
			Player.maxUnlockedLevels[0] = 1;
			LocalDB.set("sceneMaxLevel.", Player.maxUnlockedLevels);
		}

		//更新关卡分数
		if (!LocalDB.isExist("scores."))
		{
			// Scores map keys 0 to 2 to a 21-slot array, one slot per level, all zero at first;
			// updateScore indexes it by the selected scene and level.
			int i = 2;
			Player.scores = new HashMap<Integer, int[]>(i + 1);
			int[] a = null;
			for (; i >= 0; i--)
			{
				a = new int[21];
				Player.scores.put(Integer.valueOf(i), a);
			}

			LocalDB.set("scores.", Player.scores);
		}
		else
		{
			Player.scores = (HashMap<Integer, int[]>)LocalDB.get("scores.");
		}

		//关卡星级
		if (!LocalDB.isExist("medals."))
		{
			int i = 2;
			Player.medals = new HashMap<Integer, short[]>(i + 1);
			short[] a = null;
			for (; i >= 0; i--)
			{
				// Medal codes are 0 gold, 1 silver and 2 copper, as addMedalNum counts them; 3
				// ranks below all of them, so the first medal earned on a level replaces it in
				// updateMedal.
				a = new short[21];
				for (int j = a.length - 1; j >= 0; j--)
				{
					a[j] = 3;
				}

				Player.medals.put(Integer.valueOf(i), a);
			}

			LocalDB.set("medals.", Player.medals);
		}
		else
		{
			Player.medals = (HashMap<Integer, short[]>)LocalDB.get("medals.");
		}

		//当前主枪
		if (LocalDB.isExistInt("currentGun."))
		{
			Player.currentGun = LocalDB.getInt("currentGun.");
		}
		else
		{
			LocalDB.setInt("currentGun.", Player.currentGun);
		}

		//枪配件解锁及当前使用情况
		if (!LocalDB.isExist("partsUnlocked."))
		{
			Player.partsUnlocked = new ArrayList<HashMap<Integer, boolean[]>>(ScriptLib.gunCount);
			Player.currentParts = new ArrayList<HashMap<Integer, Integer>>(ScriptLib.gunCount);
			//配件槽位数
			int len = Upgrades.PARTS_BTN_NAMES.length;
			//循环每把枪
			for (int i = 0; i < ScriptLib.gunCount;i++)
			{
				HashMap<Integer, boolean[]> gunPartsUnlocked = new HashMap<Integer, boolean[]>(len);
				JSONArray aParts = ScriptLib.gunParts.get(i);
				int j = 0;
				JSONArray slotParts = null;
				boolean[] partsUnlock = null;
				HashMap<Integer, Integer> gunCurrentParts = new HashMap<Integer, Integer>(len);
				//每个槽位
				for (; j < len; j++)
				{
					slotParts = aParts.getJSONObject(j).getJSONArray(Upgrades.PARTS_BTN_NAMES[j]);
					//每个槽位有3个等级的配件
					partsUnlock = new boolean[3];
					// Level 0 of a slot is free when its unlockCoin is zero or less; it is then
					// unlocked and equipped at once. An empty slot or a paid first level leaves
					// the slot at -1.
					if (slotParts.size() > 0 && slotParts.getJSONObject(0).getIntValue("unlockCoin") <= 0)
					{
						//解析配置时就是不需要金币的，解锁并设置为当前配件
						partsUnlock[0] =  true;
						gunCurrentParts.put(Integer.valueOf(j), Integer.valueOf(0));
					}
					else
					{
						//需要金币解锁或没有配件，当前配件设为-1
						gunCurrentParts.put(Integer.valueOf(j), Integer.valueOf(-1));
					}

					gunPartsUnlocked.put(Integer.valueOf(j), partsUnlock);
				}

				Player.currentParts.add(gunCurrentParts);
				Player.partsUnlocked.add(gunPartsUnlocked);
			}

			LocalDB.set("partsUnlocked.", Player.partsUnlocked);
			LocalDB.set("currentParts.", Player.currentParts);
		}
		else
		{
			Player.partsUnlocked = (ArrayList<HashMap<Integer, boolean[]>>)LocalDB.get("partsUnlocked.");
			Player.currentParts = (ArrayList<HashMap<Integer, Integer>>)LocalDB.get("currentParts.");
		}
		
		//没弹夹容量记录直接更新
		if (!LocalDB.isExist("bulletCapacity."))
		{
			// This must come after the upgrade arrays are loaded, since it reads each gun's level
			// at RELOAD_SPEED_INDEX; with no upgrades, gun 1 gets 40 + 0 * 5 = 40.
			Player.gunsBulletCapacity = new int[ScriptLib.gunCount];
			int i = ScriptLib.gunCount - 1;
			for (; i >= 0; i--)
			{
				Player.gunsBulletCapacity[i] = Player.GUNS_BULLET_INIT_CAPACITY[i] + Player.gunsUpgradeProps.get(i)[Player.RELOAD_SPEED_INDEX] * Player.STAR_BULLET_CAPACITY;
			}

			LocalDB.set("bulletCapacity.", Player.gunsBulletCapacity);
		}
		else
		{
			Player.gunsBulletCapacity = (int[])LocalDB.get("bulletCapacity.");
		}

		//各枪当前仓库内的子弹
		if (LocalDB.isExist("stockBullet."))
		{
			Player.gunsBulletStock = (int[])LocalDB.get("stockBullet.");
		}
		else
		{
			// Reads gunsBulletCapacity, so this block must follow the capacity block; the starting
			// gun's stock equals its capacity.
			Player.gunsBulletStock = new int[ScriptLib.gunCount];
			//只有初始枪有初始子弹数
			Player.gunsBulletStock[0] = Player.gunsBulletCapacity[0];
			LocalDB.set("stockBullet.", Player.gunsBulletStock);
		}
		
		//玩家是否第一次玩
		if (LocalDB.isExistBoolean("firstPlay."))
		{
			Player.firstPlay = LocalDB.getBoolean("firstPlay.");
		}
		else
		{
			Player.firstPlay = true;
			LocalDB.setBoolean("firstPlay.", Player.firstPlay);
		}
		//击杀敌人数、暴头数、死亡数
		if (LocalDB.isExistInt("killEnemy."))
		{
			Player.killEnemyCount = LocalDB.getInt("killEnemy.");
		}
		else
		{
			Player.killEnemyCount = 0;
			LocalDB.setInt("killEnemy.", Player.killEnemyCount);
		}
		
		if (LocalDB.isExistInt("hitHead."))
		{
			Player.hitHeadCount = LocalDB.getInt("hitHead.");
		}
		else
		{
			Player.hitHeadCount = 0;
			LocalDB.setInt("hitHead.", Player.hitHeadCount);
		}

		if (LocalDB.isExistInt("dead."))
		{
			Player.deadCount = LocalDB.getInt("dead.");
		}
		else
		{
			Player.deadCount = 0;
			LocalDB.setInt("dead.", Player.deadCount);
		}

		//总体和枪成就是否已完成
		if (LocalDB.isExist("primaryAchieve."))
		{
			Player.achievePrimaryAccepted = (boolean[])LocalDB.get("primaryAchieve.");
		}
		else
		{
			// Eleven overall achievement flags plus one per gun, all false on a new save.
			Player.achievePrimaryAccepted = new boolean[11];
			LocalDB.set("primaryAchieve.", Player.achievePrimaryAccepted);
		}

		if (LocalDB.isExist("gunAchieve."))
		{
			Player.achieveGunAccepted = (boolean[])LocalDB.get("gunAchieve.");
		}
		else
		{
			Player.achieveGunAccepted = new boolean[ScriptLib.gunCount];
			LocalDB.set("gunAchieve.", Player.achieveGunAccepted);
		}

		//枪解锁了的配件数
		if (LocalDB.isExist("gunPartsCount."))
		{
			Player.gunPartsUnlockedCounts = (int[])LocalDB.get("gunPartsCount.");
		}
		else
		{
			Player.gunPartsUnlockedCounts = new int[ScriptLib.gunCount];
			LocalDB.set("gunPartsCount.", Player.gunPartsUnlockedCounts);
		}
		
		//是否已为游戏评分
		if (LocalDB.isExistBoolean("rated."))
		{
			Player.rated = LocalDB.getBoolean("rated.");
		}
		else
		{
			Player.rated = false;
			LocalDB.setBoolean("rated.", Player.rated);
		}

		//各枪购买子弹数
		if (!LocalDB.isExist("buyBulletCount."))
		{
			// Per gun, the bulletCount value from the gun table, taken at first run and read back
			// from the key afterwards.
			Player.gunsBuyBulletCount = new int[ScriptLib.gunCount];
			int i = ScriptLib.gunCount - 1;
			for (; i >= 0; i--)
			{
				Player.gunsBuyBulletCount[i] =  ScriptLib.gunBasicProp.get(i).getIntValue("bulletCount");
			}
			LocalDB.set("buyBulletCount.", Player.gunsBuyBulletCount);
		}
		else
		{
			Player.gunsBuyBulletCount = (int[])LocalDB.get("buyBulletCount.");
		}

		// Derived stats for the current gun. Accuracy levels 1 + 2 give hitHeadRate 0.08 * 3 =
		// 0.24; damage levels 2 + 0 give atack 100; fire speed 1 + 1 gives shootDelay 2400 - 400 =
		// 2000.
		int[] baseProp = Player.gunsBasicProp.get(Player.currentGun);
		int[] upgradeProp = Player.gunsUpgradeProps.get(Player.currentGun);
		Player.hitHeadRate = STAR_HIT_HEAD * (baseProp[Player.ACCUR_INDEX] + upgradeProp[Player.ACCUR_INDEX]);
		Player.atack = (baseProp[Player.DMG_INDEX] + upgradeProp[Player.DMG_INDEX]) * STAR_ATTACK;
		//每级减少200的射击延迟
		Player.shootDelay = INIT_SHOOT_DELAY + STAR_SHOOT_DELAY * (baseProp[Player.FIRE_SPEED_INDEX] + upgradeProp[Player.FIRE_SPEED_INDEX]);

		// With 50 coins or fewer and every gun below 20 loaded bullets, the salted coin value
		// returns to its starting value of 100 coins and the current gun's count is set to exactly
		// 20. A single gun holding 20 or more skips this.
		if (Player.getCoinNum() <= 50)
		{
			//金币不足且各枪子弹都不足时，重置金币并赠送子弹
			boolean noBullet = true;
			int i = Player.gunsBulletCount.length - 1;
			for (; i >= 0; i--)
			{
				if (Player.gunsBulletCount[i] >= 20)
				{
					noBullet = false;
					break;
				}
			}

			if (noBullet)
			{
				Player._coinNum = -492407;
				Player.gunsBulletCount[Player.currentGun] = 20;
				LocalDB.setInt("coin.", Player._coinNum);
				LocalDB.set("bullets.", Player.gunsBulletCount);
			}
		}
		
		// 宝箱领取情况
		if (LocalDB.isExistBoolean("hasReward."))
		{
			Player.hasReward = LocalDB.getBoolean("hasReward.");
		}
		else
		{
			// A new save starts with a box ready to claim.
			Player.hasReward = true;
			LocalDB.setBoolean("hasReward.", Player.hasReward);
		}
		
		//记录进入游戏时的日期
		if (LocalDB.isExistInt("dayEnterGame."))
		{
			Player.enterGameDay = LocalDB.getInt("dayEnterGame.");
		}
		else
		{
			Player.enterGameDay = -1;
			LocalDB.setInt("dayEnterGame.", Player.enterGameDay);
		}
		
		//记录进入游戏时的时间
		if (LocalDB.isExistLong("timeEnterGame."))
		{
			Player.enterGameTime = LocalDB.getLong("timeEnterGame.");
		}
		else
		{
			Player.enterGameTime = Calendar.getInstance().getTimeInMillis();
			LocalDB.setLong("timeEnterGame.", Player.enterGameTime);
		}
		
		//宝箱奖励等级
		if (LocalDB.isExistInt("rewardLevel."))
		{
			Player.rewardLevel = LocalDB.getInt("rewardLevel.");
		}
		else
		{
			Player.rewardLevel = 0;
			LocalDB.setInt("rewardLevel.", Player.rewardLevel);
		}

		// Without multi support, single mode is forced on every start; updateMulti does not flush,
		// so the serialize below persists it.
		if (!SniperActivity.supportMulti)
		{
			Player.updateMulti(false);
		}
		// One flush covers every default written above.
		LocalDB.serialize();
	}

	/**
	 * 关卡的分数发生变化时，更新分数
	 */
	public static void updateScore(int score, boolean serialize)
	{
		// Relies on SceneItem.selectedIndex and LevelItem.selectedIndex pointing at the level just
		// played. Only a higher score is stored, and the total grows by the difference: old 800
		// and new 1000 adds 200.
		int[] levelScore = Player.scores.get(Integer.valueOf(SceneItem.selectedIndex));
		int currentScore = levelScore[LevelItem.selectedIndex];
		if (score > currentScore)
		{
			levelScore[LevelItem.selectedIndex] = score;
			Player.totalScore +=  score - currentScore;
			LocalDB.set("scores.", Player.scores);
			LocalDB.setInt("totalScore.", Player.totalScore);
			if (serialize)
			{
				LocalDB.serialize();
			}
		}
	}
	
	public static int getCoinNum()
	{
		// Removes the salt; see salt for the worked value.
		return Player._coinNum - Player.salt;
	}

	public static void updateCoin(int inc, boolean serialize)
	{
		// Adding to the salted value changes the read count by exactly inc; a negative inc spends
		// coins.
		Player._coinNum += inc;
		LocalDB.setInt("coin.", Player._coinNum);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}
	
	/**
	 * 关卡星级发生变化时更新
	 */
	public static void updateMedal(short aMedal, boolean serialize)
	{
		// Uses the same selection as updateScore. Lower codes are better, so only an improvement
		// is applied: replacing copper (2) with gold (0) takes one from copper and adds one to
		// gold, while replacing 3 subtracts nothing.
		short[] medal = Player.medals.get(Integer.valueOf(SceneItem.selectedIndex));
		short currentMedal = medal[LevelItem.selectedIndex];
		if (aMedal < currentMedal)
	    {
			if (currentMedal == 2)
			{
				Player.medalCopperNum--;
				Player.addMedalNum(aMedal);
			}
			else if (currentMedal == 1)
			{
				Player.medalSilverNum--;
				Player.addMedalNum(aMedal);
			}
			else
			{
				Player.addMedalNum(aMedal);
			}
			
			medal[LevelItem.selectedIndex] = aMedal;
			LocalDB.set("medals.", Player.medals);
			LocalDB.setInt("1medal.", Player.medalGoldNum);
			LocalDB.setInt("2medal.", Player.medalSilverNum);
			LocalDB.setInt("3medal.", Player.medalCopperNum);
	    }
		
		// Flushes whenever the flag is set, even if the medal did not improve.
		if (serialize)
		{
			LocalDB.serialize();
		}
	}
	
	private static void addMedalNum(int aMedal)
	{
		// Any code other than 0 or 1 counts as copper.
		if (aMedal == 0)
		{
			Player.medalGoldNum++;
		}
		else if (aMedal == 1)
		{
			Player.medalSilverNum++;
		}
		else
		{
			Player.medalCopperNum++;
		}
	}

	public static void updateMedkit(int medkitInc, boolean serialize)
	{
		Player.medkitNum += medkitInc;
		LocalDB.setInt("medkit.", Player.medkitNum);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	public static void updateAir(int airInc, boolean serialize)
	{
		Player.airNum += airInc;
		LocalDB.setInt("air.", Player.airNum);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	/**
	 * 更新场景的最大解锁关卡
	 */
	public static void updateMaxLevel(int sceneIndex, int level, boolean serialize)
	{
		// Never lowers the unlocked level. A value above 21 is clamped after the comparison, so
		// asking for 25 while at 20 stores 21.
		if (level > Player.maxUnlockedLevels[sceneIndex])
		{
			//关卡至多21关
			if (level > 21)
			{
				level = 21;
			}

			Player.maxUnlockedLevels[sceneIndex] = level;
			LocalDB.set("sceneMaxLevel.", Player.maxUnlockedLevels);
			if (serialize)
			{
				LocalDB.serialize();
			}
		}
	}

	/**
	 * 购买枪后更新并赠弹
	 */
	public static void updateGunUnlock(int gunIndex, boolean serialize)
	{
		// Adds 20 loaded bullets on top of any already held and sets the stock to the smaller of
		// capacity and 20; both helpers are told not to flush, so the single serialize below
		// covers all three keys.
		Player.gunsUnlocked[gunIndex] = true;
		Player.updateBullet(gunIndex, 20, false);
		int stockCount = Player.gunsBulletCapacity[gunIndex] < 20 ? Player.gunsBulletCapacity[gunIndex] : 20;
		Player.updateBulletStock(gunIndex, stockCount, false);
		LocalDB.set("guns.", Player.gunsUnlocked);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	public static void updateBullet(int gunIndex, int value, boolean serialize)
	{
		// Adds rather than sets, unlike updateBulletStock, which overwrites; a negative value
		// spends bullets.
		Player.gunsBulletCount[gunIndex] += value;
		LocalDB.set("bullets.", Player.gunsBulletCount);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	/**
	 * 解锁场景
	 */
	public static void updateScene(int sceneIndex, boolean serialize)
	{
		Player.scenesUnlocked[sceneIndex] = true;
		//解锁后开放第一关
		Player.updateMaxLevel(sceneIndex, 1, false);
		LocalDB.set("scenes.", Player.scenesUnlocked);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	public static void updateMulti(boolean multi)
	{
		// Writes the key but does not flush; a later serialize persists it.
		Player.multi = multi;
		LocalDB.setBoolean("multi.", Player.multi);
	}

	/**
	 * 切换当前主枪
	 */
	public static void updateCurrentGun(int gunIndex, boolean serialize)
	{
		// Recomputes the same three derived stats as init; the running map's shoot timer is reset
		// only when a game map exists.
		Player.currentGun = gunIndex;
		int[] baseProp = Player.gunsBasicProp.get(Player.currentGun);
		int[] upgradeProp = Player.gunsUpgradeProps.get(Player.currentGun);
		Player.hitHeadRate = STAR_HIT_HEAD * (baseProp[Player.ACCUR_INDEX] + upgradeProp[Player.ACCUR_INDEX]);
		Player.atack = (baseProp[Player.DMG_INDEX] + upgradeProp[Player.DMG_INDEX]) * STAR_ATTACK;
		Player.shootDelay = INIT_SHOOT_DELAY + STAR_SHOOT_DELAY * (baseProp[Player.FIRE_SPEED_INDEX] + upgradeProp[Player.FIRE_SPEED_INDEX]);
		//射击延迟改变，更新游戏中的射击计时
		if (CGame.gameMap != null)
		{
			CGame.gameMap.setShootTimer();
		}
		LocalDB.setInt("currentGun.", Player.currentGun);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	public static void updateUnlockedParts(int gunIndex, int partsIndex, int partsObjIndex, boolean serialize)
	{
		// Marks the level unlocked, equips it at once, and raises the gun's unlocked-part count by
		// one per call.
		Player.partsUnlocked.get(gunIndex).get(partsIndex)[partsObjIndex] = true;
		//解锁后即装备该配件
		Player.updateCurrentParts(gunIndex, partsIndex, partsObjIndex, false);
		//统计枪配件解锁数
		Player.updateGunPartsUnlockedCount(gunIndex);
		LocalDB.set("partsUnlocked.", Player.partsUnlocked);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	/**
	 * 更新当前选中的配件，注意：传进来的是相应级别
	 */
	public static void updateCurrentParts(int gunIndex, int partsIndex, int partsObjIndex, boolean serialize)
	{
		// partsObjIndex is the level within the slot's part list; the upgrade totals are rebuilt
		// right after, so the stats follow the new part.
		Player.currentParts.get(gunIndex).put(partsIndex, partsObjIndex);
		Player.updateUpgradeProps(gunIndex, partsIndex, partsObjIndex, false);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	/**
	 * 更新枪的当前升级数据
	 */
	private static void updateUpgradeProps(int gunIndex, int partsIndex, int partsObjIndex, boolean serialize)
	{
		// Rebuilds the gun's upgrades from scratch: zero the totals, reset aim and reload actions
		// to the gun's own, then add every equipped part.
		JSONArray gunParts = ScriptLib.gunParts.get(gunIndex);
		int[] gunUpgradeProps =  Player.gunsUpgradeProps.get(gunIndex);
		HashMap<Integer, Integer> gunCurrentParts = Player.currentParts.get(gunIndex);
		int i = GunShop.PROP_NAMES.length - 1;
		for (; i >= 0; i--)
		{
			gunUpgradeProps[i] = 0;
		}

		JSONObject partsObj = null;
		JSONArray partsObjArray = null;
		int value = 0;
		JSONObject obj = ScriptLib.gunBasicProp.get(gunIndex);
		Player.updateGunAimMirror(gunIndex, obj.getIntValue("aimMirrorAction"), false);
		Player.updateGunReload(gunIndex, obj.getIntValue("reloadAction"), false);

		//当前配件对象索引
		int partsObjId = 0;
		// Slots are visited from last to first, so when several parts set an action, the part in
		// the lowest slot index is applied last and wins. Slots at -1 or with an empty list add
		// nothing.
		for (i = gunCurrentParts.size() - 1; i >= 0; i--)
		{
			partsObjId = gunCurrentParts.get(Integer.valueOf(i));
			partsObj = null;
			//有些配件连默认都没，直接pass
			if (partsObjId >= 0)
			{
				partsObjArray = gunParts.getJSONObject(i).getJSONArray(Upgrades.PARTS_BTN_NAMES[i]);
				if (partsObjArray.size() > 0)
				{
					partsObj = partsObjArray.getJSONObject(partsObjId);
				}
			}

			if (partsObj != null)
			{
				for (int j = GunShop.PROP_NAMES.length - 1; j >= 0; j--)
				{
					gunUpgradeProps[j] += partsObj.getIntValue(GunShop.PROP_NAMES[j]);
				}

				value = partsObj.getIntValue("aimMirrorAction");
				// A negative action in a part leaves the current action unchanged.
				if (value >= 0)
				{
					Player.updateGunAimMirror(gunIndex, value, false);
				}

				value = partsObj.getIntValue("reloadAction");
				if (value >= 0)
				{
					Player.updateGunReload(gunIndex, value, false);
				}
			}
		}

		//非当前枪的数据不影响当前数据，当前枪更新后要更新玩家数据
		int[] baseProp = Player.gunsBasicProp.get(Player.currentGun);
		int[] upgradeProp = Player.gunsUpgradeProps.get(Player.currentGun);
		Player.hitHeadRate = STAR_HIT_HEAD * (baseProp[ACCUR_INDEX] + upgradeProp[ACCUR_INDEX]);
		Player.atack = (baseProp[DMG_INDEX] + upgradeProp[DMG_INDEX]) * STAR_ATTACK;
		Player.shootDelay = INIT_SHOOT_DELAY + STAR_SHOOT_DELAY * (baseProp[FIRE_SPEED_INDEX] + upgradeProp[FIRE_SPEED_INDEX]);
		
		// Capacity follows the new upgrade level; for gun 1 with level 2 at RELOAD_SPEED_INDEX it
		// becomes 40 + 2 * 5 = 50.
		Player.updateGunCapacity(gunIndex);
		LocalDB.set("upgrade_props.", Player.gunsUpgradeProps);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	private static void updateGunReload(int gunIndex, int gunAction, boolean serialize)
	{
		Player.gunsReload[gunIndex] = (short)gunAction;
		LocalDB.set("reload.", Player.gunsReload);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	private static void updateGunAimMirror(int gunIndex, int gunAction, boolean serialize)
	{
		Player.gunsAimMirror[gunIndex] = (short)gunAction;
		LocalDB.set("aimMirror.", Player.gunsAimMirror);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	public static void updateBulletStock(int gunIndex, int value, boolean serialize)
	{
		Player.gunsBulletStock[gunIndex] = value;
		LocalDB.set("stockBullet.", Player.gunsBulletStock);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}

	/**
	 * 按得分插入排行榜
	 */
	public static void updateRank(int medalG, int medalS, int medalC, int score)
	{
		// Inserts the score before the first lower entry, shifting the rest down and dropping the
		// last. Ties go below: with [500, 300, 200, 0, 0], a 300 lands at index 2, giving [500,
		// 300, 300, 200, 0]. A score above no entry changes nothing, but the table is still
		// written and flushed.
		int len = 5;
		int i = 0, j = 0;
		for (; i < len; i++)
		{
			if (Player.rankScore[i] < score)
			{
				j = len - 1;
				for (; j > i; j--)
				{
					Player.rankScore[j] = Player.rankScore[j - 1];
					Player.rankGoldMedal[j] = Player.rankGoldMedal[j - 1];
					Player.rankSilverMedal[j] = Player.rankSilverMedal[j - 1];
					Player.rankCopperMedal[j] = Player.rankCopperMedal[j - 1];
				}

				Player.rankScore[i] = score;
				Player.rankGoldMedal[i] = medalG;
				Player.rankSilverMedal[i] = medalS;
				Player.rankCopperMedal[i] = medalC;

				break;
			}
		}

		LocalDB.set("score_rank.", Player.rankScore);
		LocalDB.set("1medal_rank.", Player.rankGoldMedal);
		LocalDB.set("2medal_rank.", Player.rankSilverMedal);
		LocalDB.set("3medal_rank.", Player.rankCopperMedal);
		LocalDB.serialize();
	}

	/**
	 * 更新玩家是否第一次玩
	 */
	public static void updateFirstPlay(boolean firstPlay)
	{
		Player.firstPlay = firstPlay;
		LocalDB.setBoolean("firstPlay.", Player.firstPlay);
	}

	public static void updateKillEnemy()
	{
		// These counters write their key without flushing; a later serialize persists them.
		Player.killEnemyCount++;
		LocalDB.setInt("killEnemy.", Player.killEnemyCount);
	}

	public static void updateHitHead()
	{
		Player.hitHeadCount++;
		LocalDB.setInt("hitHead.", Player.hitHeadCount);
	}

	public static void updateDead()
	{
		Player.deadCount++;
		LocalDB.setInt("dead.", Player.deadCount);
	}

	public static void updateAchievePrimary(int index, boolean accepted)
	{
		// index must be below 11, the size given on a new save.
		Player.achievePrimaryAccepted[index] = accepted;
		LocalDB.set("primaryAchieve.", Player.achievePrimaryAccepted);
	}

	public static void updateAchieveGun(int index, boolean accepted)
	{
		Player.achieveGunAccepted[index] = accepted;
		LocalDB.set("gunAchieve.", Player.achieveGunAccepted);
	}

	public static void updateGunPartsUnlockedCount(int index)
	{
		// Counts each call; updateUnlockedParts calls it once per unlock.
		Player.gunPartsUnlockedCounts[index]++;
		LocalDB.set("gunPartsCount.", Player.gunPartsUnlockedCounts);
	}

	public static void updateRated(boolean rated)
	{
		Player.rated = rated;
		LocalDB.setBoolean("rated.", Player.rated);
	}

	public static void updateGunCapacity(int gunIndex)
	{
		// Same formula as in init; the gun index must fall within the four entries of
		// GUNS_BULLET_INIT_CAPACITY.
		Player.gunsBulletCapacity[gunIndex] = Player.GUNS_BULLET_INIT_CAPACITY[gunIndex] + Player.gunsUpgradeProps.get(gunIndex)[Player.RELOAD_SPEED_INDEX] * Player.STAR_BULLET_CAPACITY;
		LocalDB.set("bulletCapacity.", Player.gunsBulletCapacity);
	}
	
	public static void updateEnterGameDay(int dayNo)
	{
		Player.enterGameDay = dayNo;
		LocalDB.setInt("dayEnterGame.", Player.enterGameDay);
	}
	
	public static void updateEnterGameTime(long time)
	{
		Player.enterGameTime = time;
		LocalDB.setLong("timeEnterGame.", Player.enterGameTime);
	}
	
	public static void updateBoxReward(boolean serialize)
	{
		// Saves hasReward and rewardLevel as callers last set them on the fields; this method
		// changes neither.
		LocalDB.setBoolean("hasReward.", Player.hasReward);
		LocalDB.setInt("rewardLevel.", Player.rewardLevel);
		if (serialize)
		{
			LocalDB.serialize();
		}
	}
}
