/*
 * One achievement row: it shows progress toward a target count, the coin reward, and an accept
 * button whose animation frame records whether the row is locked, unlocked or already claimed.
 * clone copies the template's children into this row. init then fills them from Player statistics
 * and the static target and reward tables. acceptReward records the claim, adds the coins, shows a
 * toast and marks the row accepted. Gun targets come from setGunData, which has to be called
 * before init runs on a gun row.
 */
package com.evnenex.Sniper.app;

import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.MessageBox;
import com.ixvovia.gun.shoot.blood.R;

public class AchievementItem extends Component{
	public final static short ACCEPT_LOCKED_FRAME=0;
	public final static short ACCEPT_UNLOCKED_FRAME=1;
	public final static short ACCEPT_ACCEPTED_FRAME=2;
	/**
	 * Index ranges map to statistics: 0–4 are kills, 5–7 headshots, 8–10 deaths; init's branches
	 * use the same split, and the 11 entries match Achievement.PRIMARY_COUNT.
	 */
	private final static int PRIMARY_TOTAL_COUNTS[]={
		1,50,500,1000,5000,//kill
		30,300,1500,//headshot
		5,100,500//dead
	};

	/**
	 * Parallel to PRIMARY_TOTAL_COUNTS; for example, index 1 needs 50 kills and pays 55 coins.
	 */
	private final static int PRIMARY_REWARD_COINS[]={
		10,55,600,1300,6000,//kill
		30,330,1800,//headshot
		10,210,1100//dead
	};

	/**
	 * Holds the array reference passed to setGunData, indexed by gun, and is null until that call.
	 */
	private static int[] gun_total_counts=null;
	/**
	 * Gun rows index this array by gun index, in parallel with gun_total_counts.
	 */
	private final static int GUN_REWARD_COINS[]={
		1800,4000,6000,15000
	};

	/**
	 * Animation actions that switch the icon and detail to gun artwork; primary rows keep the
	 * action from the template.
	 */
	private final static short GUN_ICON_ACTION=10;
	private final static short GUN_DETAIL_ACTION=12;

	private Component icon=null,detail=null,currentNum=null,needNum=null;
	private Component rewardCoin=null,acceptBtn=null;
	private Component moneyIcon=null,symbol=null;
	private int itemIndex=0;
	private int type=0;
	private short btnFrame=0;
	
	public AchievementItem(Component parent){
		super(parent);
		on_click="achieve";
	}
	
	/**
	 * Requires the child components to have been set by clone or initialize. The shown current
	 * count is capped at the target: with 73 kills on the 50-kill row, it shows 50, and since 73
	 * >= 50 and the row is not claimed, it gets the unlocked frame.
	 */
	public void init(int type,int itemIndex){
		this.type=type;
		this.itemIndex=itemIndex;

		if(type==Achievement.TYPE_PRIMARY){
			((TextTexture)needNum.texture).setText(Integer.toString(PRIMARY_TOTAL_COUNTS[itemIndex]));
			((TextTexture)rewardCoin.texture).setText(Integer.toString(PRIMARY_REWARD_COINS[itemIndex]));

			if(itemIndex<5){
				if(Player.killEnemyCount>PRIMARY_TOTAL_COUNTS[itemIndex]){
					((TextTexture)currentNum.texture).setText(Integer.toString(PRIMARY_TOTAL_COUNTS[itemIndex]));
				}else{
					((TextTexture)currentNum.texture).setText(Integer.toString(Player.killEnemyCount));
				}
				//check accept(need:current)
				if(Player.achievePrimaryAccepted[itemIndex]){
					// A claimed row shows the accepted frame even when the count still meets the
					// target, so a claim can't be repeated.
					setBtnFrame(AchievementItem.ACCEPT_ACCEPTED_FRAME);
				}else if(Player.killEnemyCount>=PRIMARY_TOTAL_COUNTS[itemIndex]){
					setBtnFrame(AchievementItem.ACCEPT_UNLOCKED_FRAME);
				}else{
					setBtnFrame(AchievementItem.ACCEPT_LOCKED_FRAME);
				}
			}else if(itemIndex<8){
				if(Player.hitHeadCount>PRIMARY_TOTAL_COUNTS[itemIndex]){
					((TextTexture)currentNum.texture).setText(Integer.toString(PRIMARY_TOTAL_COUNTS[itemIndex]));
				}else{
					((TextTexture)currentNum.texture).setText(Integer.toString(Player.hitHeadCount));
				}
				if(Player.achievePrimaryAccepted[itemIndex]){
					setBtnFrame(AchievementItem.ACCEPT_ACCEPTED_FRAME);
				}else if(Player.hitHeadCount>=PRIMARY_TOTAL_COUNTS[itemIndex]){
					setBtnFrame(AchievementItem.ACCEPT_UNLOCKED_FRAME);
				}else{
					setBtnFrame(AchievementItem.ACCEPT_LOCKED_FRAME);
				}
			}else{
				if(Player.deadCount>PRIMARY_TOTAL_COUNTS[itemIndex]){
					((TextTexture)currentNum.texture).setText(Integer.toString(PRIMARY_TOTAL_COUNTS[itemIndex]));
				}else{
					((TextTexture)currentNum.texture).setText(Integer.toString(Player.deadCount));
				}
				if(Player.achievePrimaryAccepted[itemIndex]){
					setBtnFrame(AchievementItem.ACCEPT_ACCEPTED_FRAME);
				}else if(Player.deadCount>=PRIMARY_TOTAL_COUNTS[itemIndex]){
					setBtnFrame(AchievementItem.ACCEPT_UNLOCKED_FRAME);
				}else{
					setBtnFrame(AchievementItem.ACCEPT_LOCKED_FRAME);
				}
			}

		}else{//for weapons
			((TextTexture)needNum.texture).setText(Integer.toString(gun_total_counts[itemIndex]));
			((TextTexture)rewardCoin.texture).setText(Integer.toString(GUN_REWARD_COINS[itemIndex]));

			// Player.gunPartsUnlockedCounts is the progress value for a gun row; display capping
			// and unlocking follow the same pattern as the primary rows.
			if(Player.gunPartsUnlockedCounts[itemIndex]>gun_total_counts[itemIndex]){
				((TextTexture)currentNum.texture).setText(Integer.toString(gun_total_counts[itemIndex]));
			}else{
				((TextTexture)currentNum.texture).setText(Integer.toString(Player.gunPartsUnlockedCounts[itemIndex]));
			}

			if(Player.achieveGunAccepted[itemIndex]){
				setBtnFrame(AchievementItem.ACCEPT_ACCEPTED_FRAME);
			}else if(Player.gunPartsUnlockedCounts[itemIndex]>=gun_total_counts[itemIndex]){
				setBtnFrame(AchievementItem.ACCEPT_UNLOCKED_FRAME);
			}else{
				setBtnFrame(AchievementItem.ACCEPT_LOCKED_FRAME);
			}

			((AnimationTexture)icon.texture).setAction(GUN_ICON_ACTION);
			((AnimationTexture)detail.texture).setAction(GUN_DETAIL_ACTION);
		}
		
		((AnimationTexture)icon.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)itemIndex);
		((AnimationTexture)detail.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)itemIndex);

	}
	
	/**
	 * This name lookup serves a row built from the layout, such as the template; copied rows get
	 * their children through clone instead.
	 */
	public void initialize() {
		icon=findByName("icon");
		detail=findByName("detail");
		currentNum=findByName("currentNum");
		needNum=findByName("needNum");
		rewardCoin=findByName("moneyNum");
		acceptBtn=findByName("accept");
		moneyIcon=findByName("moneyIcon");
		symbol=findByName("symbol");
	}
	
	/**
	 * Each child present on the template is copied into a new component parented to this row and
	 * added to its display list; children missing on the template stay null here.
	 */
	public void clone(AchievementItem item){
		super.clone(item);
		if(item.currentNum!=null){
			currentNum=new Component(this);
			currentNum.clone(item.currentNum);
			addDisplayable(currentNum);
		}
		if(item.needNum!=null){
			needNum=new Component(this);
			needNum.clone(item.needNum);
			addDisplayable(needNum);
		}
		if(item.icon!=null){
			icon=new Component(this);
			icon.clone(item.icon);
			addDisplayable(icon);
		}
		if(item.detail!=null){
			detail=new Component(this);
			detail.clone(item.detail);
			addDisplayable(detail);
		}
		if(item.rewardCoin!=null){
			rewardCoin=new Component(this);
			rewardCoin.clone(item.rewardCoin);
			addDisplayable(rewardCoin);
		}
		if(item.acceptBtn!=null){
			acceptBtn=new Component(this);
			acceptBtn.clone(item.acceptBtn);
			addDisplayable(acceptBtn);
		}
		if(item.moneyIcon!=null){
			moneyIcon=new Component(this);
			moneyIcon.clone(item.moneyIcon);
			addDisplayable(moneyIcon);
		}
		if(item.symbol!=null){
			symbol=new Component(this);
			symbol.clone(item.symbol);
			addDisplayable(symbol);
		}
	}

	/**
	 * Stores the caller's array itself; all gun rows read it in init.
	 */
	public static void setGunData(int[] totalCounts){
		gun_total_counts=totalCounts;
	}

	/**
	 * Keeps btnFrame in step with the frame the button shows, because Achievement.btnClick reads
	 * btnFrame to decide whether a claim is allowed.
	 */
	private void setBtnFrame(short frame){
		btnFrame=frame;
		((AnimationTexture)acceptBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, frame);
	}

	public short getBtnFrame(){
		return btnFrame;
	}

	public Component getBtn(){
		return acceptBtn;
	}

	/**
	 * Records the claim in Player, adds the reward to the coin total, then toasts the "get" and
	 * "gold" string resources around the amount.
	 */
	public void acceptReward(){
		if(type==Achievement.TYPE_PRIMARY){
			Player.updateAchievePrimary(itemIndex, true);
			Player.updateCoin(PRIMARY_REWARD_COINS[itemIndex], true);
			MessageBox.toast(HualeActivity.huale.getResources().getString(R.string.get)
					+Integer.toString(PRIMARY_REWARD_COINS[itemIndex])
					+HualeActivity.huale.getResources().getString(R.string.gold), false);
		}else{
			Player.updateAchieveGun(itemIndex, true);
			Player.updateCoin(GUN_REWARD_COINS[itemIndex], true);
			MessageBox.toast(HualeActivity.huale.getResources().getString(R.string.get)
					+Integer.toString(GUN_REWARD_COINS[itemIndex])
					+HualeActivity.huale.getResources().getString(R.string.gold), false);
		}
		// The accepted frame makes later clicks on this button fail btnClick's unlocked check.
		setBtnFrame(AchievementItem.ACCEPT_ACCEPTED_FRAME);
	}
	
}
