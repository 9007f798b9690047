/*
 * One row of the weapon-upgrade list, offering one part option for the current gun. init places
 * the row by its index, loads the icon frame, shows the lock label when the part is not unlocked,
 * and sets the button frame from Player.currentParts. onClick hit-tests the row and its button,
 * equips or unequips the part through Player.updateCurrentParts, and asks the parent Upgrades to
 * refresh every row. The static canClick and clickTimer are shared by all rows, so one click
 * blocks clicks on every row for 700 ms until onTimesUp clears the block.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.tool.Tools;
import com.valvolia.utils.ITimerCallback;
import com.valvolia.utils.TimerManager;

/**
 * 武器升级选项
 */
public class UpgradesItem extends Component implements ITimerCallback
{
	/** 已装备状态 */
	private static final short EQUIPPED_FRAME = 0;
	/** 可装备状态 */
	private static final short EQUIP_FRAME = 1;

	/**
	 * Indexed by Upgrades.partsIndex, so each part category plays the sound at its position;
	 * category 0 plays the first entry and category 4 the last.
	 */
	private static final String PARTS_SOUNDS[] = {"upgrade_barrel.mp3", "upgrade_scope.mp3", "upgrade_cartridge.mp3", "upgrade_stock.mp3", "upgrade_other.mp3"};

	/** 选项间距 */
	public static int disY = 15;
	/** 选中的升级 */
	public static int selectedIndex = 0;
	/** 初始位置X */
	private static float initX = 0.0f;
	/** 初始位置Y */
	private static float initY = 0.0f;
	/** 是否允许点击 */
	private static boolean canClick = true;
	/** 定时器 */
	private static int clickTimer = -1;

	/** 是否已装备 */
	public boolean assembly = false;
	/**
	 * Position of this option in the list; it sets the row's Y, is compared with the equipped
	 * index in updateBtn, and is passed to Player.updateCurrentParts.
	 */
	private int itemIndex = 0;
	/** 锁定标签，枪械未解锁的标签 */
	private Component lockLabel = null;
	private Component icon = null;
	private Component btn = null;
	/**
	 * Mirrors the frame shown on btn (0 equipped, 1 equip), so isEquipped and init read this field
	 * instead of querying the texture.
	 */
	private short btnFrame = 0;

	public UpgradesItem(Component parent)
	{
		super(parent);
	}

	/**
	 * The row goes to initY + (height + disY) * index; with height 40 and disY 15, index 2 lands
	 * 110 units below initY.
	 */
	public void init(int index, int iconIndex, int price)
	{
		this.setValid(true);
		this.itemIndex = index;
		// 设置位置
		this.setPosition(initX, initY + (height + disY) * index);
		// 设置动画纹理
		this.icon.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(Player.currentGun), (short)iconIndex));
		this.icon.setRect(0, 0, this.width, this.height);

		// 显示或隐藏锁定标签
		boolean visible = !Player.partsUnlocked.get(Player.currentGun).get(Upgrades.partsIndex)[index];
		// The lock shows when the unlock flag for this gun, part category and index is false.
		this.lockLabel.setValid(visible);

		// 更新按钮，若已装备，显示已装备，若已有装备，显示装备
		updateBtn();
		// Read after updateBtn, so assembly starts true only for the part currently equipped.
		this.assembly = this.btnFrame == EQUIPPED_FRAME;
		// Reset here because the flag is static: rebuilding the list re-enables clicks on every
		// row even if a click timer is still pending.
		canClick = true;

		if(this.subs == null)
			return;
		// The children are made non-clickable; taps reach this row's onClick, which hit-tests the
		// button area itself.
		for (int i = this.subs.size - 1; i >= 0; --i)
		{
			this.subs.get(i).setClickable(false);
		}
	}

	@Override
	public void initialize()
	{
		this.icon = new Component(this);
		this.btn = this.findByName("btn");
		this.lockLabel = this.findByName("lock");
	}

	/**
	 * Each child the template has is copied into a new component and attached, so the clone owns
	 * its own icon, button and lock.
	 */
	public void clone(UpgradesItem other)
	{
		super.clone(other);

		if (other.icon != null)
		{
			this.icon = new Component(this);
			this.icon.clone(other.icon);
			this.addDisplayable(this.icon);
		}
		if (other.btn != null)
		{
			this.btn = new Component(this);
			this.btn.clone(other.btn);
			// The copy keeps the name "btn" that initialize looks up with findByName.
			this.btn.name = "btn";
			this.addDisplayable(this.btn);
		}

		if (other.lockLabel != null)
		{
			this.lockLabel = new Component(this);
			this.lockLabel.clone(other.lockLabel);
			this.addDisplayable(this.lockLabel);			
		}
	}

	/**
	 * The row bounds are divided by Huale.scalex and scaley to match the input point; a row at x
	 * 200 with scalex 2 is tested from 100.
	 */
	public boolean onClick(float x, float y)
	{
		boolean isClick = false;
		if(!canClick)
			return isClick;
		// 若click了Item
		boolean itemClicked = Tools.isPointInRect(x, y,
				this.x / Huale.scalex,
				this.y / Huale.scaley,
				(this.x + this.width) / Huale.scalex,
				(this.y + this.height) / Huale.scaley);
		
		if (itemClicked)
		{
			// 切换assembly状态
			assembly = !assembly;
			isClick = true;
			
			//记录下当前选中的index
			selectedIndex = this.itemIndex;

			if (SoundManager.soundOn)
				SoundManager.playSound(PARTS_SOUNDS[Upgrades.partsIndex], false);

			// 如果已解锁
			if (!this.lockLabel.isValid())
			{
				// click了btn
				boolean btnClicked = Tools.isPointInRect(x, y,
						(this.x + this.btn.x) / Huale.scalex,
						(this.y + this.btn.y) / Huale.scaley,
						(this.x + this.btn.x + this.btn.width) / Huale.scalex,
						(this.y + this.btn.y + this.btn.height) / Huale.scaley);
				// 改变选中的parts
				if(btnClicked)
				{
					// EQUIP_FRAME means this option is not equipped, so a button tap equips it;
					// otherwise the tap unequips it by passing -1.
					if(btnFrame==EQUIP_FRAME)
					{
						Player.updateCurrentParts(Player.currentGun, Upgrades.partsIndex, this.itemIndex, true);
						this.assembly = true;
					}
					else
					{
						Player.updateCurrentParts(Player.currentGun, Upgrades.partsIndex, -1, true);
						this.assembly = false;
					}

				}
				else
				{
					ScriptLib.clickEffect(this);				
				}
			}
			else
			{
				// A locked row never reaches the button test; tapping it only plays the click
				// effect.
				ScriptLib.clickEffect(this);					
			}

			// 更新表现
			((Upgrades) this.parent).update(false, false);
			// 更新assembly状态
			((Upgrades) this.parent).updateItemsAssembly();
			
			canClick = false;
			// The returned id is kept so onTimesUp reacts only to this timer.
			clickTimer = TimerManager.addEventListener(this, 700, (byte) 1, 0, null);			
		}
		return isClick;
	}

	/** 设置初始位置 */
	public static void setInitPos(float x, float y)
	{
		// Must be called before init, which reads these values to place every row.
		initX = x;
		initY = y;
	}

	/** 更新锁定显示状态 */
	public void updateLock(int index)
	{
		// 选中的为当前item
		if (index == selectedIndex)
		{
			// 不显示锁定图标
			this.lockLabel.setValid(false);
			// 更换按钮状态为已安装
			this.setBtnFrame(EQUIPPED_FRAME);
			// 当前item安装
			this.assembly = true;
		} 
		// 未选中为当前item
		else
		{
			// 如果按钮可见
			if (this.btn.isValid())
			{
				// 修改按钮状态为可安装
				this.setBtnFrame(EQUIP_FRAME);
			}
		}
	}

	/** 更新按钮状态 */
	public void updateBtn()
	{
		// 若已装备，显示已装备
		if (this.itemIndex == (int) Player.currentParts.get(Player.currentGun).get(Upgrades.partsIndex))
		{
			// When nothing is equipped (index -1 after an unequip), no row matches and every row
			// shows the equip frame.
			setBtnFrame(EQUIPPED_FRAME);
		}
		// 若还未装备，显示装备
		else
		{
			setBtnFrame(EQUIP_FRAME);
		}
	}

	public boolean isEquipped()
	{
		return this.btnFrame == EQUIPPED_FRAME;
	}

	public void setAssembly(boolean value)
	{
		this.assembly = value;
	}

	@Override
	public void onTimesUp(short timerId, Object data, int dataId)
	{
		if(timerId == clickTimer)
		{
			canClick = true;
			clickTimer = -1;
		}
	}

	private void setBtnFrame(short frame)
	{
		// The frame constant doubles as the animation frame index, so btn must carry an
		// AnimationTexture or the cast fails.
		this.btnFrame = frame;
		((AnimationTexture)this.btn.texture).setPlayMode(AnimationTexture.MODE_FRAME, frame);
	}
}
