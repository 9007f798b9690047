/*
 * Runs one level of a sniper shooting game. It loads the level's scene file, builds obstacles and
 * enemy spawn groups, and spawns enemies in waves. It handles aiming, firing, reloading, health,
 * timed buffs and pickups, and ends the level with score, coins and a medal. initialize finds the
 * UI controls and calls updateData. updateData clears all state, reads the scene through
 * initLevelData and plays the wave intro, whose event starts the heal timer and the first wave
 * through updateEnemys. Touch handlers move the aim and call shoot; removeEnemy either schedules
 * the next wave through waveTimer or calls gameOver. TimerManager events arrive in onTimesUp and
 * are matched against the stored timer ids, while paint draws the scene each frame and advances
 * the frame-counted effects.
 */
package com.evnenex.Sniper.app;

import android.graphics.Rect;
import android.util.Log;

import com.TelvoNo.mix.ae.MixFacade;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.Sniper.CGame;
import com.evnenex.Sniper.SniperActivity;
import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEvent;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.loader.EditorLoader;
import com.zalrovex.lib.scene.Scene;
import com.zalrovex.lib.scene.SceneManager;
import com.zalrovex.lib.scene.SceneObject;
import com.zalrovex.lib.skill.TranslateSkill;
import com.zalrovex.lib.tool.LangManager;
import com.zalrovex.lib.tool.MessageBox;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.tool.Utils;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.UIManager;
import com.valvolia.utils.ITimerCallback;
import com.valvolia.utils.TimerManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class GameMap extends Form implements ITimerCallback {
	
	//====================Scene object parameter indices====================
	private static final int IS_BG = 0;
	/**
	 * Indexes into each scene object's parameters array. initLevelData only reads objects whose
	 * array is longer than ENEMY_SCALE, so it needs at least 13 entries.
	 */
	private static final int IS_OBSTACLE = 1;
	
	/**
	 * Key under which an obstacle is stored in obstacles, obstaclesEnemyScale and
	 * obstacleCollisionRect.
	 */
	private static final int OBSTACLE_ID = 2;
	
	/**
	 * The next entries are read from enemy spawn objects and passed to the Enemy constructor by
	 * updateEnemys.
	 */
	private static final int ENEMY_TYPE = 3;
	/**
	 * Obstacle id an enemy belongs to; a negative value puts the enemy in nonObstacleEnemys, and
	 * no obstacle ever blocks shots at it.
	 */
	private static final int ENEMY_RELATION_OBSTACLE_ID = 4;
	/**
	 * Selects the start x in updateEnemys: 0 starts at the target x, 1 starts half an obstacle
	 * width left of the obstacle's x, and any other value starts at the obstacle's right side
	 * minus the enemy width.
	 */
	private static final int ENEMY_APPEAR_WAY = 5;
	private static final int ENEMY_BLOOD = 6;
	private static final int ENEMY_ATTACK = 7;
	/**
	 * When an enemy has 0 here, paint draws its obstacle after the whole group so the obstacle
	 * covers the enemies.
	 */
	private static final int ENEMY_ABOVE_OBSTACLE = 8;
	/**
	 * This index and the two after it are read only from the background object and set the level's
	 * enemy total and wave size range.
	 */
	private static final int TOTAL_ENEMY_COUNT = 9;
	private static final int WAVE_MIN_ENEMY_COUNT = 10;
	private static final int WAVE_MAX_ENEMY_COUNT = 11;
	/**
	 * Read from obstacle objects in tenths: 15 gives a scale of 1.5f, while 0 or a negative value
	 * gives 1f.
	 */
	private static final int ENEMY_SCALE = 12;
	
	//====================Buff effect time 10 seconds====================
	private static final int BUFF_TIME = 10000;
	/**
	 * Chance per enemy hit: randomBuff compares Math.random() with 0.04, so about 4 hits in 100
	 * start a buff while none is active.
	 */
	private static final float BUFF_RATE = 0.04f;
	
	//====================Tool effect time 6 seconds, tool generation probability 6%====================
	private static final int TOOL_TIME = 6000;
	/**
	 * Chance per spawned wave, checked by randomTool at the end of updateEnemys.
	 */
	private static final float TOOL_RATE = 0.06f;
	
	//====================Recover time: 2 seconds====================
	private static final int RECOVER_DUR = 2000;
	
	//====================Reward coin====================
	private static final int[] KILL_ENEMY_COIN = {7, 10};
	
	//====================Kill enemy score====================
	private static final int[] KILL_ENEMY_SCORE = { 50, 100 };
	
	//====================Medal score====================
	private static final float GOLD_MEDAL = 70f;
	/**
	 * gameOver multiplies both thresholds by totalEnemyCount. With 20 enemies, gold needs a score
	 * of at least 1400 and silver at least 1000.
	 */
	private static final float SILVER_MEDAL = 50f;
	
	/**
	 * Multiplies drag deltas in updateMovePos_multi; the single-touch path ignores it.
	 */
	public static float moveRatio = 1.2f;
	/**
	 * Orders the obstacle groups by the relationObstacle of each group's first enemy, highest
	 * first. It relies on every group holding at least one enemy, which holds because removeEnemy
	 * drops empty groups and updateEnemys only adds non-empty ones.
	 */
	public final Comparator<ArrayList<Enemy>> obstacleComparator = new Comparator<ArrayList<Enemy>>()
	{
		@Override
		public int compare(ArrayList<Enemy> lhs, ArrayList<Enemy> rhs)
		{
			// rhs minus lhs gives descending order, so ids 3, 1 and 2 sort as 3, 2, 1. paint walks
			// the list backwards, so id 3 is painted last and ends up on top.
			return rhs.get(0).relationObstacle - lhs.get(0).relationObstacle;
		}
	};
	
	public static int fromFormId = 0;
	
	//====================The number of enemies killed====================
	public int bodyKillCount = 0;
	/**
	 * gameOver turns these counters into score and coins; clear sets them back to zero for each
	 * level.
	 */
	public int headKillCount = 0;
	
	//====================Blood bar====================
	private ProgressBar progress = null;
	/**
	 * Receives the negated change in health in updateBlood, and its maximum is set to Player.blood
	 * in updateData.
	 */
	private BloodBar bloodBar = null;
	private int recoverTimer = -1;		//Restore blood bar (every 2 seconds recover 5 health)
	private int waveTimer =	-1;			//Refresh enemy time
	private int buffTimer =	-1;			//Buff effect time
	private int toolTimer =	-1;			//Tool effect time
	/**
	 * Current health, kept at or below Player.blood; reaching 0 or less calls gameOver(false).
	 */
	private int blood = Player.blood;
	private Component reloadAnim = null;//Reload animation
	
	//====================Wave, enemy number====================
	private short totalEnemyCount = 0;
	/**
	 * These two bound the random wave size chosen in updateEnemys.
	 */
	private short waveMinEnemyCount = 0;
	private short waveMaxEnemyCount = 0;
	/**
	 * Counts enemies spawned so far, not enemies killed; while it is below totalEnemyCount,
	 * another wave is still due.
	 */
	private short enemyCount = 0;
	
	//====================Obstacle list====================
	private final HashMap<Short, Component> obstacles = new HashMap<Short, Component>(12);
	/**
	 * Besides real obstacle ids, this map also gets 1f under each negative relation id, so the
	 * scale lookup in updateEnemys finds a value for enemies that have no obstacle.
	 */
	private final HashMap<Short, Float> obstaclesEnemyScale = new HashMap<Short, Float>(12);
	/**
	 * Each inner list holds the live enemies of one obstacle id. The list is sorted with
	 * obstacleComparator, and paint and checkHitEnemy both follow that order.
	 */
	private final ArrayList<ArrayList<Enemy>> obstacleEnemys = new ArrayList<ArrayList<Enemy>>(12);
	private final ArrayList<ArrayList<Enemy>> nonObstacleEnemys = new ArrayList<ArrayList<Enemy>>(12);
	/**
	 * Spawn candidates grouped by relation obstacle id, in the order the ids first appear in the
	 * scene. updateEnemys picks a group index first and then a candidate inside it.
	 */
	private final ArrayList<ArrayList<SceneObject>> enemysData = new ArrayList<ArrayList<SceneObject>>(12);
	/**
	 * Collision boxes in unscaled screen coordinates, the same space checkHitObstacle gets by
	 * dividing the aim position by the scale.
	 */
	private final HashMap<Short, Rect> obstacleCollisionRect = new HashMap<Short, Rect>(12);
	/**
	 * Counts calls to getRandomObstacle across the level; once it passes 50, repeated picks fall
	 * back to index 0. Only clear resets it.
	 */
	private int obstacleLoop = 0;
	
	//====================Coin===================
	private int rewardCoin = 0;
	/**
	 * gameOver stores its results in these three fields so that rateComplete and getMedal can use
	 * them after the level ends.
	 */
	private int enemyCoin = 0;
	private int enemyScore = 0;
	private short enemyMedal = 0;
	
	//====================Interface Controls====================
	private Component reloadBtn = null;
	private Component fireBtn = null;
	private Component changeMode = null;
	private Component aimMirror = null;
	private Component topBack = null;
	private Component _bg = null;
	private Component medkitNum = null;		//Blood bag quantity
	private Component airNum = null;		//Air strike quantity
	
	private Component waveBg = null;
	private Component waveLabel = null;		//Wave label
	private Component waveNum = null;		//Wave number
	private Component waveFinal = null;		//Final wave label
	
	//Gun name
	private Component gunNameLabel = null;
	
	//Random buff effect controls
	private Component buffAnim = null;
	private ToolAnim toolAnim = null;
	private Component buffLabel = null;
	/**
	 * Damage multiplier, 2 while the double-damage buff is active and 1 otherwise.
	 */
	private int buffDbAttack = 1;
	/**
	 * Headshot chance multiplier, 10 during the headshot buff and 1 otherwise.
	 */
	private int buffHeadRate = 1;
	
	//====================Gun firing sounds====================
	private static final String[] GUNS_SOUND = { "msg.mp3", "mp_26.mp3", "m216.mp3", "awb_1.mp3" };
	
	//====================Reload====================
	private boolean reloading = false;
	/**
	 * Rounds in the current clip. Player.gunsBulletCount holds the gun's total, and the standby
	 * count shown on screen is the total minus this value.
	 */
	private int bulletCount = 0;
	private Component bulletNum = null;//Current clip
	private Component totalBulletNum = null;//Standby ammunition
	
	//Headshot
	private Component headShoot = null;
	private static final String EN_SHOOT_TIP = "shoot mode changed";
	private static final String ZH_SHOOT_TIP = "射击模式改变";
	/**
	 * Frames the headshot label has been visible; paint hides it at 50.
	 */
	private int headShootTime = 0;
	/**
	 * Resting x of the headshot label, saved in initialize; headShootShow slides the label back to
	 * it.
	 */
	private float headShootXPos = 0f;
	
	//Air strike animation
	private Component iphone = null;
	/**
	 * Frames the phone animation has run; at 60, paint swaps it for the air strike effect.
	 */
	private int phoneTime = 0;
	private Component airEffect = null;
	
	//====================Hurt animation====================
	private final ArrayList<HurtEffect> hurtEffects = new ArrayList<HurtEffect>(12);
	
	//====================Ammunition warning====================
	private Component bulletTip = null;
	//====================Pay for coins tips====================
	private Component payCoinTip = null;
	private Component payCoinTipNum = null;
	/**
	 * Frames the bullet price tip has been visible; paint hides it once the count reaches 30.
	 */
	private int coinTipTime = 0;
	
	//====================Fire frequency control====================
	private int shootTimer = -1;
	/**
	 * Cleared by shoot when the gun has a shot delay, and set again when shootTimer fires.
	 */
	private boolean canFire = true;
	
	//====================Shake====================
	private static final float[] SHAKE_X = { 1.5f / Huale.scalex, -1.5f / Huale.scalex, -1.5f / Huale.scalex, 1.5f / Huale.scalex };
	/**
	 * Four offset pairs, one per frame of a shake. They are divided by the screen scale and added
	 * to the background and obstacles while canShake is set.
	 */
	private static final float[] SHAKE_Y = { -1.5f / Huale.scaley, -1.5f / Huale.scaley, 1.5f / Huale.scaley, 1.5f / Huale.scaley };
	private boolean canShake = false;
	/**
	 * A value equal to SHAKE_X.length means no shake is running; shoot only starts a new shake
	 * from that state.
	 */
	private int shakeIndex = SHAKE_X.length;
	
	//Coin reward tip
	private Component toolCoinNumTip = null;
	/**
	 * Starting from alpha 1, the coin tip loses 0.02 per painted frame, so it stays visible for
	 * roughly 50 frames before paint hides it.
	 */
	private static final float TOOL_COIN_TIP_FADE = 0.02f;//Alpha decrease per frame
	
	//====================Top buttons====================
	private Component pauseBtn = null;
	private Component medkitBtn = null;
	private Component airBtn = null;
	private Component changeGunBtn = null;
	private Component buyBulletBtn = null;
	
	//====================Hurt animation====================
	private static final String[] ANIM_NAMES = {"RoleHurtEffect1", "RoleHurtEffect2", "RoleHurtEffect3"};
	
	//====================Global variable, verify that the game is running====================
	private static boolean gameRunning = false;
	
	/**
	 * When CGame has no instance yet, its creation is posted through the activity's handler rather
	 * than done directly.
	 */
	public GameMap(Component parent)
	{
		super(parent);
		
		if (CGame.instance == null) {
			HualeActivity.huale.handler.post(new Runnable() {				
				@Override
				public void run() {
					HualeActivity.vg.addView(new CGame(HualeActivity.huale));
				}
			});
		}
		
		// Records that the player has played, before any level data is loaded.
		Player.updateFirstPlay(false);
	}
	
	/**
	 * Looks up the named controls from the form layout before calling updateData, since updateData
	 * and clear use them right away.
	 */
	@Override
	public void initialize()
	{
		MixFacade.hideBanner();
		Huale.exitGame();
		
		pauseBtn = findByName("pauseBtn");
		medkitBtn = findByName("medkitBtn");
		airBtn = findByName("airBtn");
		changeGunBtn = findByName("changeGunBtn");
		buyBulletBtn = findByName("buyBullet");
		
		reloadBtn = findByName("reload");
		fireBtn = findByName("fire");
		changeMode = findByName("changeMode");
		topBack = findByName("top_back");
		
		aimMirror = new Component(this);
		fireBtn.setValid(Player.multi);
		
		reloadAnim = new Component(this);
		bulletTip = findByName("bulletTip");
		payCoinTip = findByName("coinTip");
		payCoinTipNum = findByName("coinTipNum");
		// These three tips are drawn explicitly near the end of paint, and only while they are
		// valid.
		rmDisplayable(bulletTip);
		rmDisplayable(payCoinTip);
		rmDisplayable(payCoinTipNum);
		
		// The scope uses the current gun's animation action, and its size comes from that action's
		// current frame. If the frame lookup throws, the error is only logged and the component
		// keeps its previous size.
		aimMirror.setTexture(HualeTexture.createAnimation("aimingmirror", Player.gunsAimMirror[Player.currentGun]));
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)aimMirror.texture).anim.RE_GetCurFrameRect(Player.gunsAimMirror[Player.currentGun], false);
			aimMirror.setWidthHeight(rect.width(), rect.height());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		waveNum = findByName("waveNum");
		rmDisplayable(waveNum);
		// Centred as (screen size minus label size) / 2. With an 800-wide screen and a 100-wide
		// label, x is 350.
		waveNum.setPosition((HualeConfig.CONF_SCREEN_WIDTH - waveNum.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - waveNum.height) * 0.5f);
		
		waveBg = new Component(this);
		waveBg.setTexture(HualeTexture.createAnimation("WaveShow", 0));
		
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)waveBg.texture).anim.RE_GetCurFrameRect(0, false);
			waveBg.setWidthHeight(rect.width(), rect.height());
			waveBg.setPosition((HualeConfig.CONF_SCREEN_WIDTH - waveBg.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - waveBg.height) * 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		_bg = new Component(this);
		medkitNum = findByName("medkitNum");
		airNum = findByName("airNum");
		bloodBar = (BloodBar)findByName("bloodBar");
		progress = (ProgressBar)findByName("progressBar");
		gunNameLabel = findByName("gunName");
		buffLabel = findByName("buffLabel");
		
		bulletNum = findByName("bulletNum");
		totalBulletNum = findByName("totalBulletNum");
		((AnimationTexture)gunNameLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)Player.currentGun);
		gunNameLabel.setClickable(false);
		
		headShoot = findByName("headShoot");
		// The saved x lets headShootShow start the label one width to its right and slide it back.
		headShootXPos = headShoot.x;
		rmDisplayable(headShoot);
		
		toolCoinNumTip = new Component(this);
		// The text starts at 0; isHitTool replaces it with each coin amount picked up.
		toolCoinNumTip.setTexture(HualeTexture.createText("{i:blacknumber:2:2}0"));
		
		// Loads the current level, sets up counters and timers, and starts the wave intro.
		updateData();
		
		// Without multi-touch support the mode toggle is disabled, so the player stays in the
		// current fire mode.
		if (!SniperActivity.supportMulti) {
			changeMode.setValid(false);
		}
	}
	
	/**
	 * Resets all per-level state so updateData can load a level into the same form.
	 */
	public void clear()
	{
		// This has to run before the group lists are cleared below, because it walks those lists
		// to clear each enemy.
		clearEnemy();
		
		enemysData.clear();
		obstacleEnemys.clear();
		nonObstacleEnemys.clear();
		obstacles.clear();
		obstaclesEnemyScale.clear();
		obstacleCollisionRect.clear();

		totalEnemyCount = waveMinEnemyCount = waveMaxEnemyCount = 0;
		enemyCount = 0;
		headKillCount = bodyKillCount = 0;
		rewardCoin = 0;
		obstacleLoop = 0;
		toolAnim = null;
		buffAnim = null;
		reloading = false;
		bulletCount = 0;
		coinTipTime = headShootTime = 0;
		
		bulletTip.setValid(false);
		payCoinTip.setValid(false);
		payCoinTipNum.setValid(false);
		reloadAnim.setValid(false);
		buffLabel.setValid(false);
		headShoot.setValid(false);
		hurtEffects.clear();
		
		// After the manager is cleared and each timer is stopped, the ids are set to -1 so no
		// later event matches them in onTimesUp.
		TimerManager.clear();
		TimerManager.stop(recoverTimer);
		TimerManager.stop(waveTimer);
		TimerManager.stop(shootTimer);
		TimerManager.stop(buffTimer);
		TimerManager.stop(toolTimer);
		
		toolTimer = buffTimer = waveTimer =	recoverTimer = shootTimer = -1;
		canFire = true;
		
		canShake = false;
		// Marks the shake as idle; canShake alone does not make shoot start a new shake.
		shakeIndex = SHAKE_X.length;
		toolCoinNumTip.setValid(false);
		toolCoinNumTip.setAlpha(1f);
		buffHeadRate = buffDbAttack = 1;
	}
	
	/**
	 * Loads the level chosen by SceneItem.currentScene and LevelItem.selectedIndex. Scene 2 with
	 * selectedIndex 4 reads "level_2_5.sc".
	 */
	public void updateData()
	{
		clear();
		
		// The scope stays hidden until the wave intro's event shows it again.
		aimMirror.setValid(false);
		
		// Registers a factory once, which returns scene objects unchanged, so the loader's objects
		// are used as they are.
		if (SceneManager.factory == null) {
			SceneManager.registerSceneObjectFactory(new SceneManager.ISceneObjectFactory() {
				
				@Override
				public SceneObject createObject(SceneObject so) {
					return so;
				}
			});
		}
		
		InputStream is = Utils.read("level_" + SceneItem.currentScene + "_" + (LevelItem.selectedIndex + 1) + ".sc", Utils.FILE_TYPE_SCENE).read();
		Scene currentScene = null;
		try {
			currentScene = EditorLoader.readSceneData(new ReadBinStream(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This has to come before the progress bar maximum below, since initLevelData is what sets
		// totalEnemyCount.
		initLevelData(currentScene);
		
		aimMirror.setPosition(HualeConfig.CONF_SCREEN_WIDTH * 0.5f, HualeConfig.CONF_SCREEN_HEIGHT * 0.5f);
		
		reloadAnim.setTexture(HualeTexture.createAnimation("RoleReload", Player.gunsReload[Player.currentGun]));
		try {
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)reloadAnim.texture).anim.RE_GetCurFrameRect(0, false);
			reloadAnim.setWidthHeight(rect.width(), rect.height());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		waveShowAnim();
		
		// Every level starts at full health.
		blood = Player.blood;
		
		((TextTexture)medkitNum.texture).setText(String.valueOf(Player.medkitNum));
		((TextTexture)airNum.texture).setText(String.valueOf(Player.airNum));
		bloodBar.setMaximumProgress(Player.blood);
		progress.setMaximumProgress(totalEnemyCount);
		
		// Passing true fills the clip from the gun's saved stock before the counters are drawn.
		updateBulletNum(true, 0);
		
		// Restarts the fire-rate timer and sets canFire, so a new level never starts with firing
		// blocked.
		setShootTimer();
	}
	
	/**
	 * Prepares the wave intro shown over waveBg: levels 21 and up, where selectedIndex is at least
	 * 20, show the final-wave label, and the others show a wave label with the level number. Each
	 * label is created on first use and disposed by the intro's event.
	 */
	private void waveShowAnim() {
		if ((LevelItem.selectedIndex + 1) >= 21) {
			if (waveFinal == null) {
				waveFinal = new Component(this);
				waveFinal.setTexture(HualeTexture.createAnimation("WaveShow", 3));
			}
			
			try {
				com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)waveFinal.texture).anim.RE_GetCurFrameRect(0, false);
				waveFinal.setWidthHeight(rect.width(), rect.height());
				waveFinal.setPosition((HualeConfig.CONF_SCREEN_WIDTH - waveFinal.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - waveFinal.height) * 0.5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			waveNum.setValid(false);
			
			if (waveLabel != null) {
				waveLabel.setValid(false);
			}
		}
		else {
			if (waveLabel == null) {
				waveLabel = new Component(this);
				waveLabel.setTexture(HualeTexture.createAnimation("WaveShow", 2));
			}
			
			try {
				com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)waveLabel.texture).anim.RE_GetCurFrameRect(0, false);
				waveLabel.setWidthHeight(rect.width(), rect.height());
				waveLabel.setPosition((HualeConfig.CONF_SCREEN_WIDTH - waveLabel.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - waveLabel.height) * 0.5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (waveFinal != null) {
				waveFinal.setValid(false);
			}
			
			waveNum.setValid(true);
			((TextTexture)waveNum.texture).setText(String.valueOf(LevelItem.selectedIndex + 1));
		}
		
		((AnimationTexture)waveBg.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)waveBg.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)0);
		
		// The handler for event 2 starts play. It shows the scope, drops the intro labels, starts
		// the repeating heal timer, spawns the first wave, then sets gameRunning so that
		// updateBlood and removeEnemy begin to act.
		waveBg.addEventListener(2, new HualeEvent.IEventListener() {			
			@Override
			public boolean onRecvEvent(int id, HualeEvent.IEventDispatcher target, Object... param) {
				aimMirror.setValid(true);
				
				if (waveLabel != null) {
					waveLabel.dispose();
				}
				
				if (waveFinal != null) {
					waveFinal.dispose();
				}
				
				waveLabel = waveFinal = null;
				waveNum.setValid(false);
				recoverTimer = TimerManager.addEventListener(GameMap.this, RECOVER_DUR, (byte)2, 0, null);
				
				updateEnemys();
				gameRunning = true;
				Huale.enterGame();
				return true;
			}
		});
	}

	/**
	 * Draws the frame in layers: background, obstacle groups with their enemies, free enemies, the
	 * pickup, the scope, the reload animation, child components, the wave intro, effects and tips,
	 * then hurt overlays. It also advances every frame-counted effect, so these timings depend on
	 * how often paint is called.
	 */
	@Override
	public void paint(SpriteBatch batch, float x, float y)
	{
		if (_bg.texture != null)
		{
			if (canShake)
			{
				// shakeIndex is always below SHAKE_X.length here, because the end of paint clears
				// canShake as soon as the index reaches the length.
				_bg.texture.paint(batch, _bg.x + SHAKE_X[shakeIndex], _bg.y + SHAKE_Y[shakeIndex]);
			}
			else
			{
				// Without a shake, the background is drawn at the origin and the x and y offsets
				// are ignored.
				_bg.texture.paint(batch, 0f, 0f);
			}
		}
		
		int i = 0;
		
		if (obstacleEnemys.size() > 0)
		{
			for (i = obstacleEnemys.size() - 1; i >= 0; --i)
			{
				// The bound is re-checked on each step in case the list has shrunk since the loop
				// started.
				if (i < obstacleEnemys.size())
				{
					ArrayList<Enemy> enemys = obstacleEnemys.get(i);
					short obstacleId = -1;
					
					for (int t = enemys.size() - 1; t >= 0; --t)
					{
						Enemy enemy = enemys.get(t);
						enemy.paint(batch, enemy.x + x, enemy.y + y);
						
						// The obstacle id is taken from the first enemy found, scanning from the
						// end, that has aboveObstacle 0. If no enemy in the group has it, the
						// group's obstacle is not drawn in this pass.
						if (obstacleId == -1)
						{
							if (enemy.aboveObstacle == 0)
							{
								obstacleId = enemy.relationObstacle;
							}
						}
					}

					if (obstacleId >= 0)
					{
						Component obstacle = obstacles.get(obstacleId);
						
						if (obstacle != null)
						{
							if (canShake)
							{
								obstacle.texture.paint(batch, obstacle.x + x + SHAKE_X[shakeIndex], obstacle.y + y + SHAKE_Y[shakeIndex]);
							}
							else
							{
								obstacle.texture.paint(batch, obstacle.x + x, obstacle.y + y);
							}
						}
					}
					
					// Ready animations are drawn after the obstacle, so they stay visible over it.
					for (int t = enemys.size() - 1; t >= 0; --t) {
						enemys.get(t).paintReadyAnim(batch);
					}
				}
			}
		}
		
		if (nonObstacleEnemys.size() > 0)
		{
			for (i = nonObstacleEnemys.size() - 1; i >= 0; --i)
			{
				if (i < nonObstacleEnemys.size())
				{
					ArrayList<Enemy> enemys = nonObstacleEnemys.get(i);
					
					for (int t = enemys.size() - 1; t >= 0; --t)
					{
						Enemy enemy = enemys.get(t);
						enemy.paint(batch, enemy.x + x, enemy.y + y);
					}
				}
			}
		}
		
		if (toolAnim != null)
			toolAnim.paint(batch, toolAnim.x + x, toolAnim.y + y);
		
		if (aimMirror != null && aimMirror.isValid())
			aimMirror.texture.paint(batch, aimMirror.x + x - (aimMirror.width >> 1), aimMirror.y + y - (aimMirror.height >> 1));

		if (reloadAnim != null && reloadAnim.isValid())
		{
			// The reload animation is re-centred on the scope every frame, so it follows the aim
			// while it plays.
			reloadAnim.setPosition(aimMirror.x - reloadAnim.width * 0.5f, aimMirror.y - reloadAnim.height * 0.5f);
			reloadAnim.texture.paint(batch, reloadAnim.x, reloadAnim.y);
		}
		
		if (subs != null)
		{
			int i_subs_size = subs.size;
			for (i = 0; i < i_subs_size; ++i)
			{
				Component component = subs.get(i);
				
				if (component.isValid())
					component.paint(batch, component.x + x, component.y + y);
			}
		}
		
		if (waveLabel != null)
		{
			waveBg.paint(batch, waveBg.x + x, waveBg.y + y);
			
			// The label and number appear only while waveBg is on frame 9.
			short frame = ((short[])((AnimationTexture)waveBg.texture).getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
			if (frame == 9) {
				waveLabel.paint(batch);
				waveNum.paint(batch);
			}
		}
		else if (waveFinal != null)
		{
			// The final-wave intro draws the background at waveFinal's position and shows the
			// label only on frame 9, like the regular label above.
			waveBg.paint(batch, waveFinal.x + x, waveFinal.y + y);
			
			short frame = ((short[])((AnimationTexture)waveBg.texture).getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
			if (frame == 9) {
				waveFinal.paint(batch);
			}
		}
		
		if (buffAnim != null)
		{
			buffAnim.paint(batch, buffAnim.x + x, buffAnim.y + y);
		}
		
		if (headShoot.isValid())
		{
			// The headshot label stays up for 50 painted frames after headShootShow resets the
			// counter.
			if (headShootTime >= 50)
			{
				headShoot.setValid(false);
			}
			else
			{
				headShoot.paint(batch, headShoot.x + x, headShoot.y + y);
				++headShootTime;
			}
		}
		
		if (iphone != null)
		{
			iphone.paint(batch, iphone.x + x, iphone.y + y);
			
			// After 60 frames the phone is disposed and the air strike effect starts; phoneTime
			// keeps counting but has no effect once iphone is null.
			if (phoneTime >= 60) {
				if (iphone != null) {
					iphone.dispose();
				}
				
				iphone = null;
				showAirEffect();
			}
			
			++phoneTime;
		}
		
		if (airEffect != null)
			airEffect.paint(batch, airEffect.x + x, airEffect.y + y);
		
		if (bulletTip.isValid())
			bulletTip.paint(batch, bulletTip.x + x, bulletTip.y + y);
		
		if (payCoinTip.isValid())
		{
			payCoinTip.paint(batch, payCoinTip.x + x, payCoinTip.y + y);
			payCoinTipNum.paint(batch, payCoinTipNum.x + x, payCoinTipNum.y + y);
			
			if (coinTipTime >= 30)
			{
				payCoinTip.setValid(false);
				payCoinTipNum.setValid(false);
				// Set to -1 because the increment below runs on the same frame, so the counter
				// rests at 0.
				coinTipTime = -1;
			}
			
			++coinTipTime;
		}
		
		if (toolCoinNumTip.isValid())
		{
			toolCoinNumTip.paint(batch, toolCoinNumTip.x + x, toolCoinNumTip.y + y);
			
			float f = toolCoinNumTip.getAlpha();
			
			// When the next step would drop below zero, the alpha is set back to 1 for the next
			// use and the tip is hidden.
			if (f < TOOL_COIN_TIP_FADE)
			{
				toolCoinNumTip.setAlpha(1f);
				toolCoinNumTip.setValid(false);
			}
			else
			{
				toolCoinNumTip.setAlpha(f - TOOL_COIN_TIP_FADE);
			}
		}
		
		if (hurtEffects.size() > 0)
		{
			for (int t = hurtEffects.size() - 1; t >= 0; --t)
			{
				HurtEffect effect = hurtEffects.get(t);
				effect.paint(batch, effect.x + x, effect.y + y);
			}
		}
		
		// The shake advances only after everything is drawn, so each of the four offsets is used
		// for exactly one frame.
		if (canShake)
		{
			shakeIndex++;
			
			if (shakeIndex >= SHAKE_X.length)
				canShake = false;
		}
	}
	
	/**
	 * Returns a whole number between min and max, both included, with max given first. For max 5
	 * and min 2, Math.random() * 4 truncates to 0 to 3, and adding 2 gives 2 to 5.
	 */
	private int getRandomNum(int max, int min)
	{
		return (int)(Math.random() * (max - min + 1)) + min;
	}
	
	/**
	 * Touches at or above the top bar are ignored. Otherwise the scope moves by the scaled drag
	 * distance, with no screen bounds check.
	 */
	public void updateMovePos_one(float x, float y, float dx, float dy)
	{
		if (y <= topBack.height) return;
		
		aimMirror.x += Huale.scalex * dx; 
		aimMirror.y += Huale.scaley * dy;
	}

	/**
	 * The move is accepted only if the new point lies strictly inside 0 to 800 across and between
	 * the top bar and 480 down. Otherwise neither axis moves.
	 */
	public void updateMovePos_multi(float dx, float dy)
	{
		if (aimMirror == null || topBack == null) return;
		
		float newX = aimMirror.x + (moveRatio * dx * Huale.scalex);
		float newY = aimMirror.y + (moveRatio * dy * Huale.scaley);
		
		if (newX > 0 && newX < 800 && newY > topBack.height && newY < 480)
		{
			aimMirror.x = newX;
			aimMirror.y = newY;
		}
	}
	
	/**
	 * Touch coordinates are unscaled, so each button's rectangle is divided by the screen scale
	 * before the test. Buttons are checked in the order reload, mode toggle, then fire, and fire
	 * only while it is valid, which is multi mode. The return value tells the caller whether a
	 * control took the touch.
	 */
	public boolean isHitOpBtn(float x, float y)
	{
		boolean hit = false;
		
		if (topBack != null && y > topBack.height)
		{
			if (reloadBtn != null &&
					Tools.isPointInRect(	x, y,
											reloadBtn.x / Huale.scalex,
											reloadBtn.y / Huale.scaley, 
											(reloadBtn.x + reloadBtn.width) / Huale.scalex, 
											(reloadBtn.y + reloadBtn.height) / Huale.scaley))
			{
				hit = true;	
				
				ScriptLib.clickEffect(reloadBtn);
				reload();
			}
			else if (changeMode != null &&
					Tools.isPointInRect(	x, 
											y, 
											changeMode.x / Huale.scalex, 
											changeMode.y / Huale.scaley, 
											(changeMode.x + changeMode.width) / Huale.scalex, 
											(changeMode.y + changeMode.height) / Huale.scaley))
			{
				hit = true;	
				
				ScriptLib.clickEffect(changeMode);
				
				Player.updateMulti(!Player.multi);
				fireBtn.setValid(Player.multi);
				
				// The toast text is chosen by the current language code, with English for any code
				// other than "zh".
				String shootTip = LangManager.langs.equals("zh") ? ZH_SHOOT_TIP : EN_SHOOT_TIP;
				MessageBox.toast(shootTip, true);
			}
			else if (fireBtn != null && fireBtn.isValid())
			{
				hit = isHitFire(x, y);
			}
		}
		
		return hit;
	}
	
	/**
	 * The touch counts as a hit even when canFire is false, so a blocked shot still uses up the
	 * touch instead of passing through.
	 */
	private boolean isHitFire(float x, float y)
	{
		boolean hit = false;
		
		if (Tools.isPointInRect(	x, y,
									fireBtn.x / Huale.scalex, 
									fireBtn.y / Huale.scaley, 
									(fireBtn.x + fireBtn.width) / Huale.scalex, 
									(fireBtn.y + fireBtn.height) / Huale.scaley))
		{
			hit = true;	
			
			ScriptLib.clickEffect(fireBtn);
			
			if (canFire) {
				shoot();
			}
		}
		
		return hit;
	}
	
	/**
	 * Applies one shot to the first enemy under the scope. Obstacle groups are checked first in
	 * sorted order, then free enemies. A single roll per shot decides every headshot test, and the
	 * head box is tested before the body box, so an overlap counts as a head hit. With hitHeadRate
	 * 0.08 and the headshot buff (times 10), a head hit becomes a headshot 80% of the time. A
	 * headshot with atack 30 and double damage deals 2 × 30 × 2 = 120.
	 */
	private void checkHitEnemy()
	{
		double roll = Math.random();
		
		for (ArrayList<Enemy> enemys : obstacleEnemys)
		{
			for (Enemy enemy : enemys)
			{
				// If the aim is inside this enemy's obstacle box, the obstacle takes the shot for
				// this enemy, and the search moves on to the next enemy.
				if (checkHitObstacle(enemy.relationObstacle)) continue;
				
				Rect rect = enemy.headRect;
				
				if (Tools.isPointInRect(aimMirror.x / Huale.scalex, aimMirror.y / Huale.scaley, rect.left, rect.top, rect.right, rect.bottom))
				{
					if (roll <= (Player.hitHeadRate * buffHeadRate))
					{
						enemy.doHurt(2 * Player.atack * buffDbAttack, true);
						
						headShootShow();
						Player.updateHitHead();
					}
					else
					{
						enemy.doHurt(Player.atack * buffDbAttack, false);
					}
					
					randomBuff();
					
					return;
				}
				
				rect = enemy.bodyRect;
				
				if (Tools.isPointInRect(aimMirror.x / Huale.scalex, aimMirror.y / Huale.scaley, rect.left, rect.top, rect.right, rect.bottom))
				{
					enemy.doHurt(Player.atack * buffDbAttack, false);
					
					randomBuff();
					
					return;
				}
			}
		}
		
		// The label lets a hit leave both loops at once, the same as the return in the loop above.
		loopLabel: for (ArrayList<Enemy> enemys : nonObstacleEnemys)
		{
			for (Enemy enemy : enemys)
			{
				Rect rect = enemy.headRect;
				
				if (Tools.isPointInRect(aimMirror.x / Huale.scalex, aimMirror.y / Huale.scaley, rect.left, rect.top, rect.right, rect.bottom))
				{
					if (roll <= (Player.hitHeadRate * buffHeadRate))
					{
						enemy.doHurt(2 * Player.atack * buffDbAttack, true);
						
						headShootShow();
						Player.updateHitHead();
					}
					else
					{
						enemy.doHurt(Player.atack * buffDbAttack, false);
					}
					
					randomBuff();
					break loopLabel;
				}
				
				rect = enemy.bodyRect;
				
				if (Tools.isPointInRect(aimMirror.x / Huale.scalex, aimMirror.y / Huale.scaley, rect.left, rect.top, rect.right, rect.bottom))
				{
					enemy.doHurt(Player.atack * buffDbAttack, false);
					
					randomBuff();
					break loopLabel;
				}
			}
		}
	}
	
	/**
	 * A negative id means the enemy has no obstacle, so nothing blocks the shot.
	 */
	private boolean checkHitObstacle(short obcid)
	{
		boolean hit = false;
		
		if (obcid < 0) return hit;
		
		Rect rect = obstacleCollisionRect.get(obcid);
		float center_x = aimMirror.x / Huale.scalex;
		float center_y = aimMirror.y / Huale.scaley;
		
		if (Tools.isPointInRect(center_x, center_y, rect.left, rect.top, rect.right, rect.bottom)) {
			hit = true;
			Log.w("GameMap", "obstacle hit, id " + obcid);
		}
		
		return hit;
	}
	
	/**
	 * A tap moves the scope straight to the scaled touch point and fires if the rate limit allows.
	 * Taps at or above the top bar are ignored.
	 */
	public void updateDownPos(float x, float y)
	{
		if (y <= topBack.height) return;
		
		aimMirror.x = Huale.scalex * x; 
		aimMirror.y = Huale.scaley * y;
		
		if (canFire) {
			shoot();
		}
	}
	
	/**
	 * Fires one round. An empty clip starts a reload instead, and an active reload blocks the
	 * shot. canFire is cleared only when the gun has a delay, and shootTimer sets it again. The
	 * screen shake restarts only when the previous one has finished.
	 */
	public void shoot()
	{
		if (bulletCount <= 0) {
			reload();
			return;
		}
		
		if (reloading) return;
		
		if (Player.shootDelay > 0) {
			canFire = false;
		}
		
		if (SoundManager.soundOn) {
			SoundManager.playSound(GUNS_SOUND[Player.currentGun], false);
		}
		
		if (!canShake && shakeIndex >= SHAKE_X.length)
		{
			shakeIndex = 0;
			canShake = true;
		}
		
		--bulletCount;
		
		// The clip count is saved as the gun's stock and the total is updated before the display
		// is refreshed, so the standby number shown stays equal to total minus clip.
		Player.updateBulletStock(Player.currentGun, bulletCount, false);
		Player.updateBullet(Player.currentGun, -1, false);
		updateBulletNum(false, 0);
		
		// The pickup is checked first, and a shot that lands on a pickup does not hurt any enemy.
		boolean toolHit = isHitTool();	//Prop priority check
		
		if (!toolHit) checkHitEnemy();
	}
	
	/**
	 * Called when an enemy leaves play. The progress bar advances by one, and the enemy is removed
	 * from the list that matches the sign of its relationObstacle, dropping the group if it
	 * becomes empty. i_size becomes zero only when both lists are empty. Then the next wave is
	 * scheduled for 3000 ms later, or, once every enemy has been spawned, the level ends as a win.
	 */
	public void removeEnemy(Enemy enemy)
	{
		progress.update(1);
		
		int i_size = 0;
		
		if (enemy.relationObstacle < 0)
		{
			for (int t = nonObstacleEnemys.size() - 1; t >= 0; --t)
			{
				ArrayList<Enemy> enemys = nonObstacleEnemys.get(t);
				int i_index = enemys.indexOf(enemy);
				
				if (i_index >= 0)
				{
					enemys.remove(enemy);
					
					if (enemys.size() <= 0)
						nonObstacleEnemys.remove(t);
				}
			}
			
			i_size = nonObstacleEnemys.size();
			if (i_size <= 0) i_size = obstacleEnemys.size();
		}
		else
		{
			for (int t = obstacleEnemys.size() - 1; t >= 0; --t)
			{
				ArrayList<Enemy> enemys = obstacleEnemys.get(t);
				int i_index = enemys.indexOf(enemy);
				
				if (i_index >= 0)
				{
					enemys.remove(enemy);
					
					if (enemys.size() <= 0)
						obstacleEnemys.remove(t);
				}
			}
			
			i_size = obstacleEnemys.size();
			if (i_size <= 0) i_size = nonObstacleEnemys.size();
		}
		
		if (gameRunning && i_size <= 0)
		{
			if (enemyCount < totalEnemyCount)
				waveTimer = TimerManager.addEventListener(this, 3000, (byte)1, 0, null);
			else
				gameOver(true);
		}
	}
	
	/**
	 * Adds value to health: positive values heal and negative values hurt. Nothing happens while
	 * the game is not running, and damage is ignored while the phone or air strike effect is on
	 * screen. Each hit adds a hurt overlay and restarts the heal timer, so healing waits a full
	 * RECOVER_DUR after the last hit.
	 */
	public void updateBlood(int value)
	{
		if (!gameRunning || value < 0 && (iphone != null || airEffect != null))
			return;
		
		blood += value;
		
		if (blood > Player.blood)
		{
			blood = Player.blood;
		}
		else if (blood <= 0)
		{
			gameOver(false);
		}
		
		if (value < 0)
		{
			HurtEffect effect = new HurtEffect(this);
			
			// With a maximum of 100, health above 80 gives the light overlay, 20 to 80 the heavy
			// one, and below 20 the dying one.
			if (blood > Player.blood * 0.8f)
			{
				effect.setType(HurtEffect.TYPE_LIGHT);
			}
			else if ((blood >= Player.blood * 0.2f))
			{
				effect.setType(HurtEffect.TYPE_HEAVY);
			}
			else
			{
				effect.setType(HurtEffect.TYPE_DIE);
			}
			
			try
			{
				com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)effect.texture).anim.RE_GetCurFrameRect(0, false);
				effect.setWidthHeight(rect.width(), rect.height());
				// The overlay is placed at random where it fits fully on screen, from 0 to the
				// screen size minus the overlay size.
				effect.setPosition(getRandomNum((int)(HualeConfig.CONF_SCREEN_WIDTH - effect.width), 0), getRandomNum((int)(HualeConfig.CONF_SCREEN_HEIGHT - effect.height), 0));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			hurtEffects.add(effect);
			
			TimerManager.stop(recoverTimer);
			
			if (gameRunning) {
				recoverTimer = TimerManager.addEventListener(this, RECOVER_DUR, (byte)2, 0, null);
			}
		}
		
		bloodBar.update(-value);
	}
	
	/**
	 * Handles timer events by comparing the id with each stored timer field. Fields are set to -1
	 * when their timer ends, so a later event can no longer match them.
	 */
	@Override
	public void onTimesUp(short timerId, Object param, int countdown)
	{
		if (timerId == recoverTimer)
		{
			// Each tick of the repeating heal timer restores 5 health, still capped at
			// Player.blood.
			updateBlood(5);
		}
		else if (timerId == waveTimer)
		{
			// The field is set to -1 before spawning, so that updateGameState knows no wave is
			// pending.
			waveTimer = -1;
			updateEnemys();
		}
		else if (timerId == buffTimer)
		{
			if (buffAnim != null)
			{
				buffAnim.dispose();
			}
			
			buffAnim = null;
			buffTimer = -1;
			
			// When the buff ends, the reload animation goes back to the current gun's action. It
			// keeps its current frame, so a reload in progress continues where it was.
			short oldFrame = ((short[])((AnimationTexture)reloadAnim.texture).getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
			
			((AnimationTexture)reloadAnim.texture).setAction(Player.gunsReload[Player.currentGun]);
			((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_FRAME, oldFrame);
			((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
			
			buffDbAttack = buffHeadRate = 1;
		}
		else if (timerId == toolTimer)
		{
			// An unused pickup disappears after TOOL_TIME.
			toolTimer = -1;
			if (toolAnim != null) {
				toolAnim.dispose();
			}
			toolAnim = null;
		}
		else if (timerId == shootTimer)
		{
			canFire = true;
		}
	}
	
	/**
	 * Spawns the next wave. If at least waveMaxEnemyCount enemies remain, the wave size is random
	 * between the minimum and maximum; otherwise all remaining enemies spawn. For example, with a
	 * total of 20, 16 already spawned, a minimum of 3 and a maximum of 5, 4 remain, fewer than 5,
	 * so all 4 spawn. Each enemy comes from a different spawn group where possible, is placed in
	 * the group for its obstacle, and enters play, then the groups are sorted for drawing.
	 */
	private void updateEnemys()
	{
		// The old group lists are already empty by the time a wave ends, since removeEnemy drops
		// empty groups.
		obstacleEnemys.clear();
		nonObstacleEnemys.clear();
		
		int remaining = totalEnemyCount - enemyCount;
		int i_count = 0;
		
		if (remaining > 0)
		{
			if (remaining >= waveMaxEnemyCount) {
				i_count = getRandomNum(waveMaxEnemyCount, waveMinEnemyCount);
			}
			else {
				i_count = remaining;
			}
		}
		
		short[] randomIds = new short[i_count];
		
		for (short t=0; t<i_count; t++) {
			// -20 marks an empty slot; it can never equal a real group index, so getRandomObstacle
			// does not count it as already used.
			randomIds[t] = -20;
		}
		
		for (short t=0; t<i_count; t++)
		{
			boolean repeat = false;
			short i_index = getRandomObstacle(enemysData.size() - 1, 0, randomIds);
			
			randomIds[t] = i_index;
			
			ArrayList<SceneObject> evList = enemysData.get(i_index);
			i_index = getRandomEnemy(evList.size() - 1, 0);
			
			SceneObject so = evList.get(i_index);
			short[] parameters = so.parameters;
			
			short mtype = parameters[ENEMY_TYPE];
			short r_way = parameters[ENEMY_APPEAR_WAY];
			short relation_obc_id = parameters[ENEMY_RELATION_OBSTACLE_ID];
			
			Enemy enemy = new Enemy(
					this, 
					mtype, 
					r_way, 
					obstaclesEnemyScale.get(relation_obc_id), 
					parameters[ENEMY_ATTACK], 
					parameters[ENEMY_BLOOD], 
					relation_obc_id, 
					parameters[ENEMY_ABOVE_OBSTACLE]);
			
			// The candidate's scene position is the enemy's centre, so the target is shifted back
			// by half its size.
			enemy.setTargetPos(so.x - enemy.width * 0.5f, so.y - enemy.height * 0.5f);
			
			Component obc = obstacles.get(relation_obc_id);
			
			if (r_way == 0 || relation_obc_id < 0)
			{
				enemy.setOriginPos(enemy.x);
			}
			else if (r_way == 1) {
				enemy.setOriginPos((obc.x - obc.width * 0.5f));
			}
			else {
				enemy.setOriginPos((obc.x + obc.width * 0.5f - enemy.width));
			}
			
			if (relation_obc_id < 0)
			{
				// An enemy joins the first existing group with the same relation id, and a new
				// group is created only when none exists.
				for (int j = nonObstacleEnemys.size() - 1; j >= 0; --j)
				{
					ArrayList<Enemy> enemyList = nonObstacleEnemys.get(j);
					
					if (enemyList.size() > 0)
					{
						for (int k = enemyList.size() - 1; k >= 0; --k)
						{
							Enemy obj = enemyList.get(k);
							
							if (obj != null && obj.relationObstacle == relation_obc_id)
							{
								enemyList.add(enemy);
								repeat = true;
								break;
							}
						}
					}
				}
				
				if (!repeat)
				{
					ArrayList<Enemy> enemyList = new ArrayList<Enemy>();
					enemyList.add(enemy);
					nonObstacleEnemys.add(enemyList);
				}
			}
			else
			{
				for (int j = obstacleEnemys.size() - 1; j >= 0; --j)
				{
					ArrayList<Enemy> enemyList = obstacleEnemys.get(j);
					
					if (enemyList.size() > 0)
					{
						for (int k = enemyList.size() - 1; k >= 0; --k)
						{
							Enemy obj = enemyList.get(k);
							
							if (obj != null && obj.relationObstacle == relation_obc_id)
							{
								enemyList.add(enemy);
								repeat = true;
								break;
							}
						}
					}
				}
				
				if (!repeat)
				{
					ArrayList<Enemy> enemyList = new ArrayList<Enemy>();
					enemyList.add(enemy);
					obstacleEnemys.add(enemyList);
				}
			}
			
			enemy.inAndOut(true);
			enemyCount++;
		}
		
		// Sorting after every spawn keeps the draw and hit order by descending obstacle id.
		if (obstacleEnemys.size() > 0)
			Collections.sort(obstacleEnemys, obstacleComparator);
		
		// Each wave has a TOOL_RATE chance to place a pickup, unless one is already on screen.
		randomTool();
	}
	
	/**
	 * Pauses or resumes the level. Both paths call pauseReady or continueReady for enemies that
	 * are ready, and pauseState or continueState for those where beReady() is true. On resume with
	 * no enemies left, a pending wave timer is resumed, a new one is started if enemies remain to
	 * spawn, or else the level ends as a win.
	 */
	public void updateGameState(boolean running)
	{
		gameRunning = running;
		if (running) Huale.enterGame(); else Huale.exitGame();
		
		ArrayList<Enemy> enemys = null;
		
		if (running)
		{
			boolean hasEnemy = false;
			
			for (int j = obstacleEnemys.size() - 1; j >= 0; --j)
			{
				enemys = obstacleEnemys.get(j);
				
				for (int k = enemys.size() - 1; k >= 0; --k)
				{
					Enemy enemy = enemys.get(k);
					
					if (enemy != null)
					{
						hasEnemy = true;
						
						if (enemy.isReady)
						{
							enemy.continueReady();
						}
						else if (enemy.beReady())
						{
							enemy.continueState();
						}
					}
				}
			}
			
			for (int j = nonObstacleEnemys.size() - 1; j >= 0; --j)
			{
				enemys = nonObstacleEnemys.get(j);
				
				for (int k = enemys.size() - 1; k >= 0; --k)
				{
					Enemy enemy = enemys.get(k);
					
					if (enemy != null)
					{
						hasEnemy = true;
						
						if (enemy.isReady)
						{
							enemy.continueReady();
						}
						else if (enemy.beReady())
						{
							enemy.continueState();
						}
					}
				}
			}
			
			if (!hasEnemy)
			{
				if (waveTimer != -1)
				{
					TimerManager.resume(waveTimer);
				}
				else if (enemyCount < totalEnemyCount)
					waveTimer = TimerManager.addEventListener(this, 3000, (byte)1, 0, null);
				else
					gameOver(true);
			}
		}
		else
		{
			for (int j = obstacleEnemys.size() - 1; j >= 0; --j)
			{
				enemys = obstacleEnemys.get(j);
				
				for (int k = enemys.size() - 1; k >= 0; --k)
				{
					Enemy enemy = enemys.get(k);
					
					if (enemy != null)
					{
						if (enemy.isReady)
						{
							enemy.pauseReady();
						}
						else if (enemy.beReady())
						{
							enemy.pauseState();
						}
					}
				}
			}
			
			for (int j = nonObstacleEnemys.size() - 1; j >= 0; --j)
			{
				enemys = nonObstacleEnemys.get(j);
				
				for (int k = enemys.size() - 1; k >= 0; --k)
				{
					Enemy enemy = enemys.get(k);
					
					if (enemy != null)
					{
						if (enemy.isReady)
						{
							enemy.pauseReady();
						}
						else if (enemy.beReady())
						{
							enemy.pauseState();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing while a reload is running or when the clip is full. If the total is not above
	 * the clip, there is nothing in standby, so the block sound plays and the reload is refused.
	 * Otherwise the scope is hidden and the reload animation plays, and its event sets the clip to
	 * the smaller of the total and the capacity. With a total of 7 and a capacity of 10, the clip
	 * becomes 7.
	 */
	private void reload()
	{
		if (reloading || bulletCount >= Player.gunsBulletCapacity[Player.currentGun]) return;
		
		int totalBullets = Player.gunsBulletCount[Player.currentGun];
		
		if (totalBullets <= 0 || (totalBullets - bulletCount) <= 0)
		{
			if (SoundManager.soundOn) {
				SoundManager.playSound("block.mp3", false);
			}
			return;
		}
		
		reloading = true;
		reloadAnim.setValid(true);
		aimMirror.setValid(false);
		
		if (SoundManager.soundOn) {
			SoundManager.playSound("reload.mp3", false);
		}
		
		((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
		
		reloadAnim.addEventListener(2, new HualeEvent.IEventListener() {										
			@Override
			public boolean onRecvEvent(int id, HualeEvent.IEventDispatcher target, Object... param) {
				int reloadCount = Player.gunsBulletCount[Player.currentGun];
				int maxCount = Player.gunsBulletCapacity[Player.currentGun];
				
				if (reloadCount >= maxCount) {
					bulletCount = maxCount;
				}
				else {
					bulletCount = reloadCount;
				}
				
				Player.updateBulletStock(Player.currentGun, bulletCount, false);
				updateBulletNum(false, 0);
				
				reloadAnim.setValid(false);
				aimMirror.setValid(true);
				reloading = false;
				return true;
			}
		});
	}
	
	/**
	 * Builds the level from scene objects that have at least 13 parameters. The background object
	 * sets the picture and the wave counts. Obstacle objects become components with a collision
	 * box and an enemy scale. Every other object becomes a spawn candidate, grouped by its
	 * relation obstacle id.
	 */
	private void initLevelData(Scene currentScene)
	{
		ArrayList<SceneObject> sceneObjs = currentScene.objs;
		int len = sceneObjs.size();
		// Holds the obstacle id of each enemysData group at the same index, so an id's group can
		// be found with indexOf.
		ArrayList<Short> keys = new ArrayList<Short>(12);
		SceneObject so = null;
		short[] data = null;
		
		for (int t=0; t<len; t++)
		{
			so = sceneObjs.get(t);
			data = so.parameters;
			
			short obcKey;
			
			if (data.length > ENEMY_SCALE)
			{
				if (data[IS_BG] == 1)
				{
					_bg.setTexture(HualeTexture.createAnimation(so.actorName, 0));
					_bg.setWidthHeight(HualeConfig.CONF_SCREEN_WIDTH, HualeConfig.CONF_SCREEN_HEIGHT);
					_bg.setPosition(0, 0);
					
					totalEnemyCount = data[TOTAL_ENEMY_COUNT];
					waveMinEnemyCount = data[WAVE_MIN_ENEMY_COUNT];
					waveMaxEnemyCount = data[WAVE_MAX_ENEMY_COUNT];
				}
				else if (data[IS_OBSTACLE] == 1)
				{
					Component obc = new Component(this);
					obc.setTexture(HualeTexture.createAnimation(so.actorName, 0));

					try
					{
						Log.i("Test", "width: " + obc.width + ",  width(): " + obc.width() + ",  scaleX: " + Huale.scalex);
						Log.i("Test", "height: " + obc.height + ",  height(): " + obc.height() + ",  scaleY: " + Huale.scaley);
						
						com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)obc.texture).anim.RE_GetCurFrameRect(0, false);
						obc.setWidthHeight(rect.width(), rect.height());
						
						Log.i("Test", "NEW width: " + obc.width + ",  NEW height: " + obc.height);
						// The scene position is the obstacle's centre, so half the frame size is
						// subtracted to get the top-left corner.
						obc.setPosition(so.x - obc.width * 0.5f, so.y - obc.height * 0.5f);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// A later obstacle with the same id replaces the component here, but the
					// collision box and scale below keep the first one's values.
					obstacles.put(data[OBSTACLE_ID], obc);
					
					com.zalrovex.lib.animation.Rect t_rect = ((AnimationTexture)obc.texture).anim.getCollideBox(0, 0);
					
					float center_x = (obc.x + obc.width * 0.5f) / Huale.scalex;
					float center_y = (obc.y + obc.height * 0.5f) / Huale.scaley;
					
					// The collision box from the animation is relative to the obstacle's centre
					// and is converted to unscaled coordinates. With a scale of 1, a centre at
					// (400, 300) and a box left edge of -50, the rectangle's left edge is 350.
					Rect rect = new Rect(
							(int)(t_rect.left / Huale.scalex + center_x), 
							(int)(t_rect.top / Huale.scaley + center_y), 
							(int)(t_rect.right / Huale.scalex + center_x), 
							(int)(t_rect.bottom / Huale.scaley + center_y)
							);
					obcKey = data[OBSTACLE_ID];

					if (!obstaclesEnemyScale.containsKey(obcKey))
					{
						obstacleCollisionRect.put(obcKey, rect);
						obstaclesEnemyScale.put(obcKey, (data[ENEMY_SCALE] > 0 ? data[ENEMY_SCALE] * 1f / 10f : 1f));
					}
				}
				else
				{
					obcKey = data[ENEMY_RELATION_OBSTACLE_ID];
					
					// Free enemies get a scale of 1 under their negative id, so updateEnemys can
					// look up a scale for every enemy.
					if (obcKey < 0 && !obstaclesEnemyScale.containsKey(obcKey))
					{
						obstaclesEnemyScale.put(obcKey, 1f);
					}
					
					int i_listIndex = keys.indexOf(obcKey);
					if (i_listIndex >= 0)
					{
						ArrayList<SceneObject> sceneObjs2 = enemysData.get(i_listIndex);
						sceneObjs2.add(so);
					}
					else
					{
						keys.add(obcKey);
						ArrayList<SceneObject> sceneObjs2 = new ArrayList<SceneObject>(8);
						sceneObjs2.add(so);
						enemysData.add(sceneObjs2);
					}
				}
			}
		}
	}
	
	/**
	 * Picks a random index between min and max that is not yet in obs, retrying by recursion.
	 * obstacleLoop is only reset by clear, so once more than 50 calls have been made in a level,
	 * any repeated pick returns 0 at once, even when 0 is already used.
	 */
	private short getRandomObstacle(int max, int min, short[] obs)
	{
		++obstacleLoop;
		short i_index = (short)getRandomNum(max, min);

		boolean exist = false;
		for (short d : obs) {
			if (d == i_index) {
				exist = true;
				break;
			}
		}
		
		if (exist)
		{
			if (obstacleLoop > 50) {
				i_index = 0;
			}
			else {
				i_index = getRandomObstacle(max, min, obs);
			}
		}
		
		return i_index;
	}
	
	/**
	 * Same as getRandomNum, with both bounds included, narrowed to a short.
	 */
	private short getRandomEnemy(int max, int min)
	{
		return (short)getRandomNum(max, min);
	}
	
	/**
	 * Ends the level. It first stops the game and the script state and stops every timer, then
	 * computes score and coins from kill counts, awards the coins, and opens the result form. With
	 * 8 body kills and 5 headshot kills, the score is 8 × 50 + 5 × 100 = 900 and the coins are 8 ×
	 * 7 + 5 × 10 = 106, plus any coins from pickups.
	 */
	public void gameOver(boolean complete)
	{
		updateGameState(false);
		ScriptLib.setGameState(false);
		
		TimerManager.clear();
		TimerManager.stop(recoverTimer);
		TimerManager.stop(shootTimer);
		TimerManager.stop(waveTimer);
		TimerManager.stop(buffTimer);
		TimerManager.stop(toolTimer);
		
		// 3 stays as the medal for a lost level; a win sets 0 for gold, 1 for silver or 2 for
		// bronze.
		short medal = 3;
		
		int fromBody = bodyKillCount * KILL_ENEMY_SCORE[0];
		int fromHead = headKillCount * KILL_ENEMY_SCORE[1];
		int score = fromBody + fromHead;
		
		fromBody = bodyKillCount * KILL_ENEMY_COIN[0];
		fromHead = headKillCount * KILL_ENEMY_COIN[1];
		int coin = fromBody + fromHead;
		
		Player.updateCoin(coin + rewardCoin, !complete);
		
		if (complete)
		{
			if (score >= GOLD_MEDAL * totalEnemyCount) {
				medal = 0;
			}
			else if (score >= SILVER_MEDAL * totalEnemyCount) {
				medal = 1;
			}
			else {
				medal = 2;
			}
			
			Player.updateScore(score, false);
			// selectedIndex is zero-based, so adding 2 records the number of the level after the
			// one just finished.
			Player.updateMaxLevel(SceneItem.selectedIndex, LevelItem.selectedIndex + 1 + 1, false);
			Player.updateMedal(medal, true);
			
			// From the sixth level on, a player who has not rated yet gets the rate form instead
			// of the win form. rateComplete later opens the win form with the results saved below.
			if (!Player.rated && LevelItem.selectedIndex >= 5)
			{
				Math.random();
				
				UIManager.openForm(null, "rate");
			}
			else {
				UIManager.openForm(null, "gamewin", medal, score, rewardCoin, coin);
			}
		}
		else
		{
			Player.updateDead();
			
			UIManager.openForm(null, "gameover", score, rewardCoin, coin);
		}
		
		enemyScore = score;
		enemyCoin = coin;
		enemyMedal = medal;
	}
	
	/**
	 * Called after each enemy hit. It does nothing while a buff is active. Otherwise, with chance
	 * BUFF_RATE, it starts one of three buffs, each about a third likely: a roll of at least 0.66
	 * switches the reload animation to action 6, 0.33 up to 0.66 raises the headshot rate by 10
	 * times, and anything lower doubles damage. A one-shot BUFF_TIME timer undoes the buff in
	 * onTimesUp.
	 */
	private void randomBuff()
	{
		if (buffAnim != null)
			return;
		
		if (Math.random() <= BUFF_RATE)
		{
			buffAnim = new Component(this);
			
			short i_frame = 0;
			double roll = Math.random();
			
			if (roll >= 0.66d)
			{
				i_frame = 0;
				
				// The current frame is kept, so switching the action does not restart a reload
				// that is in progress.
				short oldFrame = ((short[])((AnimationTexture)reloadAnim.texture).getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
				
				((AnimationTexture)reloadAnim.texture).setAction((short)6);
				((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_FRAME, oldFrame);
				((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
			}
			else if (roll >= 0.33d)					//Buff2-head shot
			{
				i_frame = 2;
				buffHeadRate = 10;
			}
			else												//Buff3-damage doubled
			{
				i_frame = 4;
				buffDbAttack = 2;
			}
			
			buffTimer = TimerManager.addEventListener(this, BUFF_TIME, (byte)1, 0, null);
			
			buffAnim.setTexture(HualeTexture.createAnimation("buff", i_frame));

			try
			{
				com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)buffAnim.texture).anim.RE_GetCurFrameRect(i_frame, false);
				buffAnim.setWidthHeight(rect.width(), rect.height());
				buffAnim.setPosition((HualeConfig.CONF_SCREEN_WIDTH - buffAnim.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - buffAnim.height) * 0.5f);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			((AnimationTexture)buffAnim.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
			
			// On the animation's event 2 the buff icon slides to the buff label's position.
			buffAnim.addEventListener(2, new HualeEvent.IEventListener() {										
				@Override
				public boolean onRecvEvent(int id, HualeEvent.IEventDispatcher target, Object... param) {
					TranslateSkill.start(buffAnim, buffLabel.x, buffLabel.y, 1f);
					return true;
				}
			});
			
		}
	}
	
	/**
	 * Only one pickup exists at a time. If one is created, a one-shot timer removes it after
	 * TOOL_TIME unless a shot takes it first.
	 */
	private void randomTool()
	{
		if (toolAnim != null)
			return;
		
		if (Math.random() <= TOOL_RATE)
		{
			toolAnim = new ToolAnim(this);
			toolTimer = TimerManager.addEventListener(this, TOOL_TIME, (byte)1, 0, null);
		}
	}
	
	/**
	 * Resets the visible-frame counter and starts the label one width to the right of its resting
	 * x, then slides it back into place.
	 */
	private void headShootShow()
	{
		headShootTime = 0;
		headShoot.setPosition(headShootXPos + headShoot.width, headShoot.y);
		headShoot.setValid(true);
		TranslateSkill.start(headShoot, headShootXPos, headShoot.y, 0.5f);
	}
	
	/**
	 * Refreshes the ammo display. With updateCount set, the clip is first refilled from the gun's
	 * saved stock. Standby is the total minus the clip: a total of 30 and a clip of 10 show 20.
	 * The out-of-ammo tip appears when standby reaches zero. A positive bulletPrice shows the
	 * price tip, which paint hides after 30 frames.
	 */
	public void updateBulletNum(boolean updateCount, int bulletPrice)
	{
		if (updateCount) {
			bulletCount = Player.gunsBulletStock[Player.currentGun];
		}
		
		((TextTexture)bulletNum.texture).setText(String.valueOf(bulletCount));
		((TextTexture)totalBulletNum.texture).setText(String.valueOf(Player.gunsBulletCount[Player.currentGun] - bulletCount));
		
		if (Player.gunsBulletCount[Player.currentGun] - bulletCount <= 0)
		{
			bulletTip.setValid(true);
		}
		else
		{
			bulletTip.setValid(false);
		}
		
		if (bulletPrice > 0)
		{
			coinTipTime = 0;
			payCoinTip.setValid(true);
			payCoinTipNum.setValid(true);
			((TextTexture)payCoinTipNum.texture).setText(String.valueOf(bulletPrice));
		}
	}
	
	/**
	 * Tests the scope against the pickup's bounds and applies the pickup's effect. A medkit heals
	 * a quarter of max health, an air strike starts without using the player's stock, and coins go
	 * into rewardCoin with a floating number that rises and fades.
	 */
	private boolean isHitTool()
	{
		boolean hit = false;
		
		if (toolAnim == null)
			return hit;
		
		if (Tools.isPointInRect(aimMirror.x, aimMirror.y, toolAnim.x, toolAnim.y, toolAnim.x + toolAnim.width, toolAnim.y + toolAnim.height))
		{
			hit = true;
			
			if (toolAnim.type == ToolAnim.TYPE_MEDKIT)
			{
				useMedkitTool(false);
			}
			else if (toolAnim.type == ToolAnim.TYPE_AIR)
			{
				useAirTool(false);
			}
			else if (toolAnim.type == ToolAnim.TYPE_COIN)
			{
				rewardCoin += toolAnim.randomCoin;
				
				((TextTexture)toolCoinNumTip.texture).setText(Integer.toString(toolAnim.randomCoin));
				toolCoinNumTip.setPosition(toolAnim.x + toolAnim.width * 0.5f, toolAnim.y);
				TranslateSkill.start(toolCoinNumTip, toolAnim.x + toolAnim.width * 0.5f, toolAnim.y - toolAnim.height, 5f);
				toolCoinNumTip.setValid(true);
			}
			
			// The tool timer still fires later and finds nothing to dispose.
			toolAnim.dispose();
			toolAnim = null;
		}
		
		return hit;
	}
	
	/**
	 * Starts the air strike sequence with the phone animation; paint hands over to showAirEffect
	 * after 60 frames. The top button lowers the player's count before calling with updateNum
	 * true, so the label shows the new count.
	 */
	public void useAirTool(boolean updateNum)
	{
		phoneTime = 0;
		iphone = new Component(this);
		iphone.setTexture(HualeTexture.createAnimation("Iphone", 0));
		
		if (SoundManager.soundOn) {
			SoundManager.playSound("we_call.mp3", false);
		}
				
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)iphone.texture).anim.RE_GetCurFrameRect(0, false);
			iphone.setWidthHeight(rect.width(), rect.height());
			iphone.setPosition((HualeConfig.CONF_SCREEN_WIDTH - iphone.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - iphone.height) * 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (updateNum)
			((TextTexture)airNum.texture).setText(String.valueOf(Player.airNum));
	}
	
	/**
	 * Shows the explosion centred on screen; on its event 2 it is disposed and every enemy takes
	 * lethal damage. While this or the phone is active, updateBlood ignores damage.
	 */
	private void showAirEffect()
	{
		airEffect = new Component(this);
		airEffect.setTexture(HualeTexture.createAnimation("AirStrikeEffect", 0));
		
		if (SoundManager.soundOn) {
			SoundManager.playSound("airstrike_bome.mp3", false);
		}
		
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)airEffect.texture).anim.RE_GetCurFrameRect(0, false);
			airEffect.setWidthHeight(rect.width(), rect.height());
			airEffect.setPosition((HualeConfig.CONF_SCREEN_WIDTH - airEffect.width) * 0.5f, (HualeConfig.CONF_SCREEN_HEIGHT - airEffect.height) * 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		airEffect.addEventListener(2, new HualeEvent.IEventListener() {										
			@Override
			public boolean onRecvEvent(int id, HualeEvent.IEventDispatcher target, Object... param) {
				if (airEffect != null) {
					airEffect.dispose();
				}
				airEffect = null;
				killAllEnemys();
				return true;
			}
		});
	}
	
	/**
	 * 10000 damage is dealt as a body hit to every enemy in both lists.
	 */
	private void killAllEnemys()
	{
		for (ArrayList<Enemy> enemys : obstacleEnemys)
		{
			for (Enemy enemy : enemys)
			{
				enemy.doHurt(10000, false);
			}
		}
		
		for (ArrayList<Enemy> enemys : nonObstacleEnemys)
		{
			for (Enemy enemy : enemys)
			{
				enemy.doHurt(10000, false);
			}
		}
	}
	
	/**
	 * Switches to the next unlocked gun with a higher index, or else wraps to the lowest unlocked
	 * gun with a lower index. With guns 0 to 3, only 0 and 2 unlocked and gun 2 current, gun 3 is
	 * locked, so the choice wraps to gun 0. If no other gun is unlocked, only the sound plays. A
	 * switch then updates headshot rate, name, clip, reload animation and scope for the new gun.
	 */
	public void changeGun()
	{
		int i_max = ScriptLib.gunCount;
		int toChange = Player.currentGun;
		
		for (int t = 0; t < i_max; t++)
		{
			if (t > Player.currentGun && Player.gunsUnlocked[t])
			{
				toChange = t;
				break;
			}
			
			// No unlocked gun after the current one: wrap around to the first unlocked one before it
			if (t == i_max - 1)
			{
				for (int k = 0; k < i_max; k++)
				{
					if (k < Player.currentGun && Player.gunsUnlocked[k])
					{
						toChange = k;
						break;
					}
				}
			}
		}
		
		if (SoundManager.soundOn) {
			SoundManager.playSound("tab.mp3", false);
		}
		
		if (toChange == Player.currentGun) return;
		
		Player.updateCurrentGun(toChange, true);
		
		int baseAccuracy = Player.gunsBasicProp.get(Player.currentGun)[0];
		// The headshot rate is 0.08 per accuracy point, counting the base value plus upgrades: a
		// base of 3 plus 2 upgrades gives 0.4.
		Player.hitHeadRate = (Player.gunsUpgradeProps.get(Player.currentGun)[0] + baseAccuracy) * 0.08f;
		
		((AnimationTexture)gunNameLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)Player.currentGun);
		
		updateBulletNum(true, 0);
		
		// The current reload frame is kept while the action changes to the new gun's reload
		// animation.
		short oldFrame = ((short[])((AnimationTexture)reloadAnim.texture).getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2];
		
		((AnimationTexture)reloadAnim.texture).setAction(Player.gunsReload[Player.currentGun]);
		((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_FRAME, oldFrame);
		((AnimationTexture)reloadAnim.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
		
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)reloadAnim.texture).anim.RE_GetCurFrameRect(0, false);
			reloadAnim.setWidthHeight(rect.width(), rect.height());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		aimMirror.setTexture(HualeTexture.createAnimation("aimingmirror", Player.gunsAimMirror[Player.currentGun]));
		
		try
		{
			com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)aimMirror.texture).anim.RE_GetCurFrameRect(Player.gunsAimMirror[Player.currentGun], false);
			aimMirror.setWidthHeight(rect.width(), rect.height());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the win form with the results gameOver saved, after the rate form has finished.
	 */
	public void rateComplete()
	{
		UIManager.openForm(null, "gamewin", enemyMedal, enemyScore, rewardCoin, enemyCoin);
	}

	/**
	 * Calls clear on each enemy and empties each group. The now-empty group lists themselves are
	 * cleared by the caller.
	 */
	private void clearEnemy() {
		if (obstacleEnemys.size() > 0)
		{
			for (int i=obstacleEnemys.size()-1; i>=0; i--)
			{
				ArrayList<Enemy> list = obstacleEnemys.get(i);
				if (list.size() > 0)
				{
					for (int j=list.size()-1; j>=0; j--)
					{
						Enemy obj = list.get(j);
						if (obj != null)
						{
							obj.clear();
						}
					}
					
					list.clear();
				}
			}
		}
		
		if (nonObstacleEnemys.size() > 0)
		{
			for (int i=nonObstacleEnemys.size()-1; i>=0; i--)
			{
				ArrayList<Enemy> list = nonObstacleEnemys.get(i);
				if (list.size() > 0)
				{
					for (int j=list.size()-1; j>=0; j--)
					{
						Enemy obj = list.get(j);
						if (obj != null)
						{
							obj.clear();
						}
					}
					
					list.clear();
				}
			}
		}
	}
	
	public void removeHurt(HurtEffect effect) {
	}
	
	/**
	 * From the top button (updateNum true), healing is full max health, capped, and the medkit
	 * label is refreshed. From a pickup it is a quarter: with a maximum of 100 that is 25.
	 */
	public void useMedkitTool(boolean updateNum) {
		if (updateNum) {
			updateBlood(Player.blood);
			((TextTexture)medkitNum.texture).setText(String.valueOf(Player.medkitNum));
		}
		else {
			updateBlood((int)(Player.blood * 0.25f));
		}
	}
	
	public int getBlood() {
		return blood;
	}
	
	/**
	 * Replaces the repeating fire-rate timer. Each tick sets canFire again, so with a shootDelay
	 * of 300 a held fire rate tops out at about one shot per 300 ms of timer time. With no delay,
	 * no timer is made, and shoot never clears canFire.
	 */
	public void setShootTimer() {
		if (shootTimer != -1) {
			TimerManager.stop(shootTimer);
		}
		
		canFire = true;
		
		if (Player.shootDelay > 0) {
			shootTimer = TimerManager.addEventListener(this, Player.shootDelay, (byte)2, 0, null);
		}
	}
	
	public short getMedal()
	{
		return enemyMedal;
	}
	
	/**
	 * True when any enemy on the field is ready or in a state where beReady() is true; with no
	 * enemies, the pause form is not offered.
	 */
	private boolean canPause()
	{
		for (int j = obstacleEnemys.size() - 1; j >= 0; --j)
		{
			ArrayList<Enemy> enemys = obstacleEnemys.get(j);
			
			for (int k = enemys.size() - 1; k >= 0; --k)
			{
				Enemy enemy = enemys.get(k);
				
				if (enemy != null) {
					if (enemy.isReady || enemy.beReady()) {
						return true;
					}
				}
			}
		}
		
		for (int j = nonObstacleEnemys.size() - 1; j >= 0; --j)
		{
			ArrayList<Enemy> enemys = nonObstacleEnemys.get(j);
			
			for (int k = enemys.size() - 1; k >= 0; --k)
			{
				Enemy enemy = enemys.get(k);
				
				if (enemy != null) {
					if (enemy.isReady || enemy.beReady()) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Determine whether a top button is clicked
	 * @param x
	 * @param y
	 * @param pause handle the call as a press of the pause button, without the click sound
	 * @return
	 */
	public boolean isHitTopBtn(float x, float y, boolean pause) {
		// When pause is true, or the touch is inside the pause button, the pause branch runs.
		// Otherwise the other buttons are checked in the order medkit, air strike, change gun, buy
		// bullets. A medkit is only used when the player is hurt and has one, and an air strike
		// only when one is in stock. Bullets are bought only if the player has enough coins;
		// otherwise the block sound plays. The pause form opens only while the game runs, enemies
		// allow pausing, and no pause is already pending.
		boolean hit = false;
		Component btn = null;
		
		if (!pause &&
				(pauseBtn == null ||
				!Tools.isPointInRect(	x, 
										y, 
										pauseBtn.x / Huale.scalex, 
										pauseBtn.y / Huale.scaley, 
										(pauseBtn.x + pauseBtn.width) / Huale.scalex, 
										(pauseBtn.y + pauseBtn.height) / Huale.scaley))) {
			if (medkitBtn != null &&
					Tools.isPointInRect(	x, 
											y, 
											medkitBtn.x / Huale.scalex, 
											medkitBtn.y / Huale.scaley, 
											(medkitBtn.x + medkitBtn.width) / Huale.scalex, 
											(medkitBtn.y + medkitBtn.height) / Huale.scaley)) {
				hit = true;
				btn = medkitBtn;
				
				SoundManager.playSound("click.mp3", false);
				
				if (getBlood() < Player.blood && Player.medkitNum > 0) {
					Player.updateMedkit(-1, true);
					CGame.gameMap.useMedkitTool(true);
				} 
			} 
			else if (airBtn != null &&
					Tools.isPointInRect(	x, 
											y, 
											airBtn.x / Huale.scalex, 
											airBtn.y / Huale.scaley, 
											(airBtn.x + airBtn.width) / Huale.scalex, 
											(airBtn.y + airBtn.height) / Huale.scaley)) { 
				hit = true;
				btn = airBtn;
				
				SoundManager.playSound("click.mp3", false);
				
				if (Player.airNum > 0) {
					Player.updateAir(-1, true);
					useAirTool(true);
				}
			}
			else if (changeGunBtn != null &&
					Tools.isPointInRect(	x, 
											y, 
											changeGunBtn.x / Huale.scalex, 
											changeGunBtn.y / Huale.scaley, 
											(changeGunBtn.x + changeGunBtn.width) / Huale.scalex, 
											(changeGunBtn.y + changeGunBtn.height) / Huale.scaley)) { 
				hit = true;
				btn = changeGunBtn;
				
				changeGun();
			}
			else if (buyBulletBtn != null &&
					Tools.isPointInRect(	x, 
											y, 
											buyBulletBtn.x / Huale.scalex, 
											buyBulletBtn.y / Huale.scaley, 
											(buyBulletBtn.x + buyBulletBtn.width) / Huale.scalex, 
											(buyBulletBtn.y + buyBulletBtn.height) / Huale.scaley)) { 
				hit = true;
				btn = buyBulletBtn;
				
				SoundManager.playSound("click.mp3", false);
				
				// The price comes from the gun's script properties. After paying, the clip is
				// refilled from stock and the price tip is shown.
				int bulletPrice = ScriptLib.gunBasicProp.get(Player.currentGun).getInteger("bulletPrice");
				if (Player.getCoinNum() >= bulletPrice) {
					Player.updateCoin(-bulletPrice, false);
					Player.updateBullet(Player.currentGun, Player.gunsBuyBulletCount[Player.currentGun], true);
					updateBulletNum(true, bulletPrice);
				}
				else {
					if (SoundManager.soundOn) {
						SoundManager.playSound("block.mp3", false);
					}
				}
			}
		}
		else {
			hit = true;
			btn = pauseBtn;
			
			if (!pause) {
				SoundManager.playSound("click.mp3", false);
			}
			
			if (isGameRunning() && CGame.gameMap != null && CGame.gameMap.canPause() && !ScriptLib.pausePressed) {
				UIManager.openForm(null, "gamepause");
			}
		}
		
		if (btn != null) {
			ScriptLib.clickEffect(btn);
		}
		
		return hit;
	}
	
	/**
	 * Disposes the obstacles, the enemies left in both lists, the hurt overlays and the components
	 * this form created, then the form itself.
	 */
	@Override
	public void dispose()
	{
		for (Iterator<Component> i = obstacles.values().iterator(); i.hasNext();)
		{
			i.next().dispose();
		}
		
		Component enemy = null;
		
		for (int j = obstacleEnemys.size() - 1; j >= 0; --j)
		{
			ArrayList<Enemy> enemys = obstacleEnemys.get(j);
			
			for (int k = enemys.size() - 1; k >= 0; --k)
			{
				enemy = enemys.get(k);
				enemy.dispose();
			}
		}
		
		for (int j = nonObstacleEnemys.size() - 1; j >= 0; --j)
		{
			ArrayList<Enemy> enemys = nonObstacleEnemys.get(j);
			
			for (int k = enemys.size() - 1; k >= 0; --k)
			{
				enemy = enemys.get(k);
				enemy.dispose();
			}
		}
		
		for (int j = hurtEffects.size() - 1; j >= 0; --j) {
			hurtEffects.get(j).dispose();
		}
		
		bloodBar.dispose();
		progress.dispose();
		reloadAnim.dispose();
		aimMirror.dispose();
		_bg.dispose();
		waveBg.dispose();
		
		super.dispose();
	}
	
	public static boolean isGameRunning() {
		return gameRunning;
	}
	
	/**
	 * A pickup whose type is rolled once, when it is created: a roll of at least 0.66 gives a
	 * medkit, 0.33 up to 0.66 gives coins, and anything lower an air strike. A coin pickup holds
	 * 50 to 100 coins 2% of the time, 21 to 50 coins 6% of the time, and 1 to 20 otherwise. Its
	 * position is random within a region chosen by SceneItem.selectedIndex, using getRandomNum
	 * with max first. On an 800-wide screen with a 40-wide pickup, scene 0 gives x from 80 to 280.
	 */
	private class ToolAnim extends Component
	{
		public static final int TYPE_MEDKIT = 0;
		public static final int TYPE_AIR = 1;
		public static final int TYPE_COIN = 2;
		public int type = 0;
		public int randomCoin = 0;
		
		public ToolAnim(Component parent)
		{
			super(parent);
			
			randomType();
		}
		
		private void randomType()
		{
			double roll = Math.random();
			short action = 0;
			
			if (roll >= 0.66d)			//Blood bag
			{
				type = TYPE_MEDKIT;
				action = 8;
			}
			else if (roll >= 0.33d)		//Coin reward
			{
				type = TYPE_COIN;
				action = 7;
				
				roll = Math.random();
				
				if (roll >= 0.98d)		//100 ~ 50
				{
					randomCoin = getRandomNum(100, 50);
				}
				else if (roll >= 0.92d)	//50 ~ 21
				{
					randomCoin = getRandomNum(50, 21);
				}
				else						//20 ~ 1
				{
					randomCoin = getRandomNum(20, 1);
				}
			}
			else							//Air strike
			{
				type = TYPE_AIR;
				action = 9;
			}
			
			setTexture(HualeTexture.createAnimation("buff", action));
			
			try
			{
				com.zalrovex.lib.animation.Rect rect = ((AnimationTexture)texture).anim.RE_GetCurFrameRect(action, false);
				setWidthHeight(rect.width(), rect.height());
				
				if (SceneItem.selectedIndex == 0)
				{
					setPosition(
							getRandomNum((int)(HualeConfig.CONF_SCREEN_WIDTH * 2 / 5 - width), (int)(width * 2)),
							getRandomNum((int)(HualeConfig.CONF_SCREEN_HEIGHT - height), (int)(HualeConfig.CONF_SCREEN_HEIGHT * 3 / 5 + height)));
				}
				else if (SceneItem.selectedIndex == 1)
				{
					setPosition(
							getRandomNum((int)(HualeConfig.CONF_SCREEN_WIDTH * 2/3 - width), (HualeConfig.CONF_SCREEN_WIDTH * 1 / 3)),
							getRandomNum((int)(HualeConfig.CONF_SCREEN_HEIGHT - height), (int)(HualeConfig.CONF_SCREEN_HEIGHT * 0.5f + height)));
				}
				else
				{
					setPosition(
							getRandomNum((int)(HualeConfig.CONF_SCREEN_WIDTH - width), (HualeConfig.CONF_SCREEN_WIDTH * 1/5)),
							getRandomNum((int)(HualeConfig.CONF_SCREEN_HEIGHT - height), (int)(HualeConfig.CONF_SCREEN_HEIGHT * 2 / 3 + height)));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A red-screen overlay that fades by ALPHA_RATE each painted frame, taking about 150 frames to
	 * go from full alpha to transparent. The type picks the overlay from ANIM_NAMES: TYPE_DIE uses
	 * the first, TYPE_HEAVY the second and TYPE_LIGHT the third.
	 */
	private class HurtEffect extends Component
	{
		public static final int TYPE_LIGHT = 2;
		public static final int TYPE_HEAVY = 1;
		public static final int TYPE_DIE = 0;
		
		private static final float ALPHA_RATE = 0.006666667f;
		
		public HurtEffect(Component parent) {
			super(parent);
		}
		
		public void setType(int type)
		{
			setTexture(HualeTexture.createAnimation(ANIM_NAMES[type], 0));
			setAlpha(1f);
		}
		
		@Override
		public void paint(SpriteBatch batch, float x, float y) {
			super.paint(batch, x, y);
			
			float a = getAlpha();
			if (a >= ALPHA_RATE) {
				setAlpha(a - ALPHA_RATE);
			}
			else {
				((GameMap)parent).removeHurt(this);
			}
		}

	}
}
