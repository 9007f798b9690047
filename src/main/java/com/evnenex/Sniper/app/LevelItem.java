/*
 * One level cell in a 7-column grid of level selection. Static start position and spacing are
 * shared by every item; clone copies a template's medal and number labels, then init places the
 * cell and fills its number. A touch selects the level only if it is unlocked for the selected
 * scene, and updateState sets the lock or selection frame and medal.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;

/**
 * 
 * 可选择的关卡对应的Item，这个类由于代表的是
 * 单个关卡，所以不处理多个Item之间的索引计算问
 * 题，仅构建必须参数的初始化和Item的固定的事件
 * 处理；但是所有的Item的排列，间距等属性可以在
 * LevelItem类中静态设置。
 * 
 * 注意：
 * LevelItem不仅是一个Component，而且也是一个容器
 * 里面的其他Component对象都是子Component对象
 * 
 * LevelItem中关卡的索引是从0-20
 * 
 *
 */
public class LevelItem extends Component {
	
	/**
	 * 21 levels fill three rows of seven.
	 */
	public static final int LEVEL_COUNT = 21;
	
	public static final short LEVEL_LOCKED_FRAME = 0;
	public static final short LEVEL_UNLOCKED_FRAME = 1;
	public static final short LEVEL_SELECTED_FRAME = 2;
	
	public static final short MEDAL_FRAME_GOLD = 0;
	public static final short MEDAL_FRAME_SILVER = 1;
	public static final short MEDAL_FRAME_COPPER = 2;
	
	/** 奖牌图标标签 */
	private Component medalIcon = null;
	/** 关卡编号标签 */
	private Component levelNum = null;
	
	/** 一个关卡Item在列表中对应的索引 */
	private int itemIndex = 0;
	
	/** 初始的时候第一个关卡Item的x位置 */
	private static float initX = 0;
	/** 初始的时候第一个关卡Item的y位置 */
	private static float initY = 0;
	
	/** 对应关卡Item之间的x方向的间隔 */
	public static float disX = 0;
	/** 对应关卡Item之间的y方向的间隔 */
	public static float disY = 0;
	
	/** 当前选中的Level的索引 */
	public static int selectedIndex = 0;

	public LevelItem(Component parent) {
		super(parent);
	}
	
	public void init(int index) {
		itemIndex = index;
		// Index 9 lands in column 2, row 1: x = initX + 2*disX, y = initY + disY.
		setPosition(initX + index%7 * disX, initY + index/7 * disY);
		
		((TextTexture)levelNum.texture).setText(String.valueOf(index+1));
		//set medal default texture
		((AnimationTexture)medalIcon.texture).setPlayMode(
						 AnimationTexture.MODE_FRAME, MEDAL_FRAME_COPPER);
		// The medal stays hidden until updateState finds an earned medal.
		medalIcon.setValid(false);
		
		if(subs != null) {
			for(int i=subs.size-1; i>=0; --i)
				subs.get(i).setClickable(false);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void initialize() {
		medalIcon = findByName("medalIcon");
		
		levelNum = findByName("levelNum");
	}
	/**
	 * clone the other component to this asset.
	 * @param other
	 */
	public void clone(LevelItem other) {
		// Child labels are created as new components owned by this item, so each cell has its own
		// text and medal frame.
		super.clone(other);
		
		if(other.medalIcon != null) {
			medalIcon = new Component(this);
			medalIcon.clone(other.medalIcon);
			addDisplayable(medalIcon);
		}
		
		if(other.levelNum != null) {
			levelNum = new Component(this);
			levelNum.clone(other.levelNum);
			addDisplayable(levelNum);
		}
	}
	
	@Override
	public boolean onTouchUp(float screenX, float screenY) {
		super.onTouchUp(screenX, screenY);
		
		// maxUnlockedLevels holds a count per scene: a value of 3 makes items 0 to 2 selectable.
		// The parent must be a SelectLevel for the refresh call.
		if(itemIndex < Player.maxUnlockedLevels[SceneItem.selectedIndex]) {
			selectedIndex = itemIndex;
			
			ScriptLib.clickEffect(this);
			
			((SelectLevel)parent).updateLevel(false);
		}
		
		return true;
	}
	
	/**
	 * the init position of first level item.
	 * @param x
	 * @param y
	 */
	public static void setInitPos(float x, float y) {
		initX = x;
		initY = y;
	}
	
	public static void setDisXY(float x_distance, float y_distance) {
		disX = x_distance;
		disY = y_distance;
	}
	
	public void updateState(short levelStateFrame, short[] levelMedals) {
		((AnimationTexture)texture).setPlayMode(
						   AnimationTexture.MODE_FRAME, levelStateFrame);
		
		medalIcon.setValid(false);
		
		// Locked cells never show a medal; open ones show it only for ids 0 to 2, so a larger id
		// leaves it hidden.
		if(levelStateFrame > LEVEL_LOCKED_FRAME) {
			final short medalId = levelMedals[itemIndex];
			
			if(medalId <= MEDAL_FRAME_COPPER) {
				((AnimationTexture)medalIcon.texture).setPlayMode(
								   AnimationTexture.MODE_FRAME, medalId);
				medalIcon.setValid(true);
			}
		}
	}

}
