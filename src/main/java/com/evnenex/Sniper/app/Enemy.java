/*
 * Drives one on-screen enemy of a shooting game from its entrance to its removal. inAndOut(true)
 * fades or slides the enemy in. Once that tween ends, paint plays a one-shot ready animation and
 * starts a 10-second stay timer, and the end of that animation fires the first shot. Each shot
 * damages the player, and the end of each shot animation schedules the next shot 3 seconds later
 * through TimerManager, which calls back onTimesUp. Hits arrive through doHurt, and either death
 * or the stay timer leads to removeFromMap, which plays the exit tween for a living enemy or
 * detaches the enemy from the game map.
 */
package com.evnenex.Sniper.app;

import android.graphics.Rect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.Sniper.CGame;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEvent;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.skill.AlphaSkill;
import com.zalrovex.lib.skill.TranslateSkill;
import com.zalrovex.lib.tool.SoundManager;
import com.valvolia.utils.ITimerCallback;
import com.valvolia.utils.TimerManager;

import java.util.ArrayList;

public class Enemy extends Component implements ITimerCallback {
    public static final short APPEAR_WAY_ALPHA = 0, APPEAR_WAY_LEFT = 1,
            APPEAR_WAY_RIGHT = 2;
    /**
     * Action ids double as the animation action indices passed to the texture.
     */
    private static final short ACTION_STAND = 0, ACTION_SHOOT = 1, ACTION_HURT = 2, ACTION_DIE = 3;
    public static final short MAX_SHOOT_COUNT = 3;
    /**
     * These three tables are indexed by type, so type must be 0, 1 or 2.
     */
    private static final String[] ENEMYS_SHOOT_SOUND = {"enemy1_attack.mp3", "enemy2_attack.mp3", "enemy2_attack.mp3"};
    private static final String[] ENEMY_ANIMS = {"Enemy1", "Enemy2", "Enemy2"};
    private static final String[] READY_ANIMS = {"Enemyshot1", "Enemyshot2", "Enemyshot3"};
    /**
     * Both values are in milliseconds and go to TimerManager.addEventListener: how long an enemy
     * stays before it retreats, and the delay between shots.
     */
    private static final int TOTAL_STAY_TIME = 10000;
    private static final int SHOOT_INTERVAL_TIME = 3000;
    public short attack = 0;
    public short blood = 0;
    public short type = 0;
    public short appearWay = 0;
    // 怪物是否被障碍物遮盖
    public short relationObstacle = 0;
    public short aboveObstacle = 0;
    /**
     * True only while the ready animation is playing; it goes back to false when that animation
     * ends.
     */
    public boolean isReady = false;
    public float scale = 1.0f;
    /**
     * Hit areas in units divided by the Huale screen scale, built by setTargetPos; null until
     * then.
     */
    public Rect headRect = null;
    public Rect bodyRect = null;
    private short curAction = 0;
    private Component readyAnim = null;
    /**
     * -1 means no timer is registered.
     */
    private int shootTimer = -1, stayTimer = -1;
    /**
     * -10 placeholders until setTargetPos and setOriginPos supply positions.
     */
    private float originX = -10f, targetX = -10, targetY = -10;
    private boolean dead = false;
    /**
     * Queue of one-shot actions whose animations have not finished; the animation listener pops
     * its head. It is set to null on removal or clear, which turns later one-shot actions and
     * listener calls into no-ops.
     */
    private ArrayList<Short> actionList = new ArrayList<Short>();
    /**
     * paused keeps the stay timer from starting on arrival, removed guards against a second
     * removal, and inTarget is set when the entrance tween finishes.
     */
    private boolean paused = false, removed = false, inTarget = false;

    public Enemy(Component parent, short type, short appearWay, float scale,
                 short attack, short blood, short relationObstacle,
                 short aboveObstacle) {
        super(parent);
        curAction = ACTION_STAND;
        this.type = type;
        this.appearWay = appearWay;
        // A non-positive scale falls back to 1, so the sizes below are never zeroed or flipped.
        if (scale <= 0)
            scale = 1f;
        this.scale = scale;
        this.attack = attack;
        this.blood = blood;
        this.relationObstacle = relationObstacle;
        this.aboveObstacle = aboveObstacle;

        // Starts on the stand action, held on a single frame.
        setTexture(HualeTexture.createAnimation(ENEMY_ANIMS[type], curAction));
        ((AnimationTexture) texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);

        // Hidden or fade-in enemies start fully transparent; inAndOut(true) raises the alpha back
        // to 1.
        if (relationObstacle < 0 || appearWay == APPEAR_WAY_ALPHA)
            setAlpha(0);

        try {
            com.zalrovex.lib.animation.Rect r = ((AnimationTexture) texture).anim.RE_GetCurFrameRect(
                    curAction, false);
            // Size is the current frame rectangle times scale, e.g. a 60x120 frame at scale 0.5
            // gives 30x60. A failure here is only printed and leaves the size unset.
            setWidthHeight((int) (r.width() * scale),
                    (int) (r.height() * scale));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 准备动画
        readyAnim = new Component(parent);
        // The ready animation is a sibling under the same parent, not a child, so setTargetPos
        // positions it separately.
        readyAnim.setTexture(HualeTexture.createAnimation(READY_ANIMS[type],
                0));
        ((AnimationTexture) readyAnim.texture)
                .setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);

        try {
            com.zalrovex.lib.animation.Rect r = ((AnimationTexture) readyAnim.texture).anim
                    .RE_GetCurFrameRect(curAction, false);
            readyAnim.setWidthHeight((int) (r.width() * scale),
                    (int) (r.height() * scale));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doHurt(int hurt, boolean headShot) {
        // A dying enemy takes no more hits, so a kill is counted once.
        if (dead)
            return;
        blood -= hurt;
        if (blood <= 0) {
            // The kill counts as a head or a body kill according to the final hit only.
            setAction(ACTION_DIE, true);
            // 增加打死怪物的自增统计值
            if (headShot)
                CGame.gameMap.headKillCount += 1;
            else
                CGame.gameMap.bodyKillCount += 1;
        } else {
            setAction(ACTION_HURT, true);
        }
    }

    /**
     * Switches the animation and applies the side effects of the action. With oneTime the
     * animation plays once and the action is queued, so the completion listener knows what
     * finished; otherwise the action is held as a still frame. Calls are ignored once dead, so
     * nothing overrides the death animation.
     */
    private void setAction(short action, boolean oneTime) {
        if (dead)
            return;
        curAction = action;
        ((AnimationTexture) texture).setAction(action);
        if (action == ACTION_DIE) {
            dead = true;
            // Dropping the ready animation cancels a pending first shot and makes beReady return
            // true.
            readyAnim = null;
            // Stops the stay timer so a dying enemy does not start its retreat.
            if (stayTimer != -1)
                TimerManager.stop(stayTimer);
            if (SoundManager.soundOn)
                SoundManager.playSound("enemy_dead.mp3", false);
            Player.updateKillEnemy(); // 统计当前已经杀掉的怪物数
        } else if (action == ACTION_SHOOT) {
            if (SoundManager.soundOn)
                SoundManager.playSound(ENEMYS_SHOOT_SOUND[type], false);

            if (CGame.gameMap != null)
                CGame.gameMap.updateBlood(-attack); // 玩家被怪物攻击
        }

        if (oneTime) {
            // A null queue means the enemy was already removed, so no animation is started.
            if (actionList == null)
                return;
            actionList.add(curAction);
        }

        if (oneTime) {
            ((AnimationTexture) texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short) 1);
            // The listener for event 2 handles the end of the one-shot play by popping the oldest
            // queued action.
            addEventListener(2, new HualeEvent.IEventListener() {
                @Override
                public boolean onRecvEvent(int nEventID,
                                           HualeEvent.IEventDispatcher oDispatcher,
                                           Object... oParams) {
                    if (actionList == null)
                        return true;
                    if (actionList.get(0) == ACTION_HURT) {
                        actionList.remove(0);
                        // After a hurt animation the enemy goes back to standing.
                        setAction(ACTION_STAND, false);
                    } else if (actionList.get(0) == ACTION_SHOOT) {
                        actionList.remove(0);
                        // This is the shot chain: each finished shot sets a single timer call 3000
                        // ms later, and onTimesUp turns that call into the next shot.
                        shootTimer = TimerManager.addEventListener(
                                Enemy.this, SHOOT_INTERVAL_TIME,
                                (byte) 1, 0, null); // 开始下一轮射击
                    } else if (actionList.get(0) == ACTION_DIE) {
                        actionList.remove(0);
                        if (shootTimer != -1)
                            TimerManager.stop(shootTimer);
                        // dead is already true here, so removeFromMap detaches the enemy at once
                        // instead of playing the exit tween.
                        removeFromMap(false); // 怪物已死亡，移除
                    }
                    return true;
                }
            });
        } else
            ((AnimationTexture) texture).setPlayMode(AnimationTexture.MODE_FRAME,
                    curAction);
    }

    /**
     * Removal works in two phases: a living enemy first plays its exit tween, whose callback comes
     * back here with escape true, while a dead or escaped enemy is detached from the map. removed
     * turns any later call into a no-op.
     */
    private void removeFromMap(boolean escape) {
        if (removed)
            return;
        if (stayTimer != -1)
            TimerManager.stop(stayTimer);
        if (shootTimer != -1)
            TimerManager.stop(shootTimer);
        // 怪物存活并且未逃跑
        if (!dead && !escape) {
            inAndOut(false);
        } else {
            removed = true;
            if (CGame.gameMap != null)
                CGame.gameMap.removeEnemy(this); // 移除自己在地图上的引用
            actionList = null;
        }
    }

    @Override
    public void onTimesUp(short timer, Object oParam, int nTimer) {
        // The timer id arrives as a short and is compared with the stored int ids.
        if (timer == shootTimer) {
            setAction(ACTION_SHOOT, true);
        } else if (timer == stayTimer) {
            // Resetting the ids to -1 means continueReady and continueState will see no stay timer
            // and start a new one.
            TimerManager.stop(shootTimer);
            TimerManager.stop(stayTimer);
            stayTimer = shootTimer = -1;
            removeFromMap(false);
        }
    }

    @Override
    public void paint(SpriteBatch batch, float x, float y) {
        super.paint(batch, x, y);

        // The ready phase starts on the first paint after the entrance tween sets inTarget, and
        // only while readyAnim still exists, so it runs once.
        if (!isReady) {
            if (inTarget == false) {
                return;
            }
            // 怪物已经达到指定位置
            if (readyAnim != null) {
                isReady = true;
                // If the game is paused when the enemy arrives, the stay timer is left for
                // continueReady or continueState to start.
                if (!paused)
                    stayTimer = TimerManager.addEventListener(this,
                            TOTAL_STAY_TIME, (byte) 1, 0,
                            null);

                // 播放准备动画
                ((AnimationTexture) readyAnim.texture).setPlayMode(
                        AnimationTexture.MODE_LOOP_N, (short) 1);
                readyAnim.addEventListener(2,
                        new HualeEvent.IEventListener() {
                            @Override
                            public boolean onRecvEvent(int nEventID,
                                                       HualeEvent.IEventDispatcher oDispatcher,
                                                       Object... oParams) {
                                // The end of the ready animation fires the first shot, which
                                // starts the shot chain.
                                setAction(ACTION_SHOOT, true);
                                readyAnim = null; // 播放完准备动画，防止重复播放，同时释放内存
                                isReady = false;
                                return true;
                            }
                        });
            }
        }

        // 藏怪物
        if (relationObstacle < 0 && isReady && readyAnim != null) {
            readyAnim.paint(batch, x, y);
        }
    }

    public void paintReadyAnim(SpriteBatch batch) {
        if (isReady && readyAnim != null) {
            readyAnim.paint(batch, this.x, this.y);
        }
    }

    public void setOriginPos(float x) {
        // Uses targetY, so call this after setTargetPos; before that the y is the -10 default.
        originX = x;
        setPosition(originX, targetY);
    }

    public void setTargetPos(float x, float y) {
        targetX = x;
        targetY = y;

        setPosition(targetX, targetY);

        // Centres the ready animation over the enemy: a 100x200 enemy at (50,80) with a 40x40
        // ready animation puts it at (80,160).
        readyAnim.setPosition(targetX + width * 0.5f - readyAnim.width * 0.5f,
                targetY + height * 0.5f - readyAnim.height * 0.5f);

        // Scaling is applied about each component's own centre.
        if (scale > 0 && scale != 1) {
            setScale(width * 0.5f, height * 0.5f, scale, scale);
            readyAnim
                    .setScale(readyAnim.width * 0.5f, readyAnim.height * 0.5f,
                            scale, scale);
        }

        // 怪物头部判定范围
        float deltaX = (this.x + width * 0.5f) / Huale.scalex;
        float deltaY = (this.y + height * 0.5f) / Huale.scaley;
        com.zalrovex.lib.animation.Rect r = ((AnimationTexture) texture).anim
                .getAttackBox(0, 0);
        headRect = new Rect((int) (r.left / Huale.scalex * scale + deltaX),
                (int) (r.top / Huale.scaley * scale + deltaY),
                (int) (r.right / Huale.scalex * scale + deltaX),
                (int) (r.bottom / Huale.scaley * scale + deltaY));

        // 怪物身体判定范围
        r = ((AnimationTexture) texture).anim
                .getCollideBox(0, 0);
        bodyRect = new Rect((int) (r.left / Huale.scalex * scale + deltaX),
                (int) (r.top / Huale.scaley * scale + deltaY),
                (int) (r.right / Huale.scalex * scale + deltaX),
                (int) (r.bottom / Huale.scaley * scale + deltaY));
    }

    /**
     * in=true plays the entrance and sets inTarget when it ends; in=false plays the exit and then
     * detaches the enemy via removeFromMap(true).
     */
    public void inAndOut(boolean in) {
        if (in) {
            if (relationObstacle < 0 || appearWay == APPEAR_WAY_ALPHA) {
                AlphaSkill.start(this, 1, 2).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        inTarget = true;
                    }
                });
            } else {
                // The slide duration is random in [1, 4), from getRandomNum(3, 1).
                TranslateSkill.start(this, targetX, targetY,
                        getRandomNum(3, 1))
                        .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        inTarget = true;
                    }
                });
            }
        } else {
            if (relationObstacle < 0 || appearWay == APPEAR_WAY_ALPHA) {
                // Alpha is forced to 1 first, so the fade-out always starts from opaque.
                setAlpha(1);
                AlphaSkill.start(this, 0, 1.5f).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        removeFromMap(true);
                    }
                });
            } else {
                // Slides back to the start x at the target height.
                TranslateSkill.start(this, originX, targetY, 1).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        removeFromMap(true);
                    }
                });
            }
        }
    }

    /**
     * Holds the ready animation on a frame taken from element 2 of the texture's action-mode-frame
     * value and pauses both timers; paused keeps paint from starting the stay timer.
     */
    public void pauseReady() {
        if (isReady && readyAnim != null) {
            AnimationTexture at = ((AnimationTexture) readyAnim.texture);
            at.setPlayMode(AnimationTexture.MODE_FRAME,
                    ((short[]) at.getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2]);
        }
        TimerManager.pause(shootTimer);
        TimerManager.pause(stayTimer);
        paused = true;
    }

    public void continueReady() {
        if (isReady && readyAnim != null) {
            AnimationTexture at = ((AnimationTexture) readyAnim.texture);
            at.setPlayMode(AnimationTexture.MODE_LOOP_N, (short) 1);
        }
        TimerManager.resume(shootTimer);
        TimerManager.resume(stayTimer);
        // An enemy that reached its spot while paused has no stay timer yet, so one is started
        // here.
        if (stayTimer == -1)
            stayTimer = TimerManager.addEventListener(this, TOTAL_STAY_TIME,
                    (byte) 1, 0, null);
        paused = false;
    }

    /**
     * Cuts off queued actions, the ready animation and both timers without detaching the enemy
     * from the map.
     */
    public void clear() {
        actionList = null;
        readyAnim = null;
        if (shootTimer >= 0)
            TimerManager.stop(shootTimer);
        if (stayTimer >= 0)
            TimerManager.stop(stayTimer);
    }

    /**
     * Applies the same freeze as pauseReady to the enemy's own animation, but leaves paused
     * unchanged.
     */
    public void pauseState() {
        AnimationTexture at = ((AnimationTexture) texture);
        at.setPlayMode(AnimationTexture.MODE_FRAME,
                ((short[]) at.getValue(AnimationTexture.VALUE_TYPE_ACTION_MODE_FRAME))[2]);
        TimerManager.pause(shootTimer);
        TimerManager.pause(stayTimer);
    }

    public void continueState() {
        AnimationTexture at = ((AnimationTexture) texture);
        at.setPlayMode(AnimationTexture.MODE_LOOP_N, (short) 1);
        TimerManager.resume(shootTimer);
        TimerManager.resume(stayTimer);
        if (stayTimer == -1)
            stayTimer = TimerManager.addEventListener(this, TOTAL_STAY_TIME,
                    (byte) 1, 0, null);
    }

    /**
     * True once the ready animation has finished or been dropped by death or clear.
     */
    public boolean beReady() {
        return readyAnim == null;
    }

    /**
     * Returns a value in [Min, Max + 1), computed as Min + random*(Max - Min + 1), so (3, 1) gives
     * 1 to just under 4. The parameters take Max first.
     */
    private static float getRandomNum(float Max, float Min) {
        return (float) (Min + (Math.random() * (Max - Min + 1)));
    }
}
