/*
 * Builds and runs a tree of drawable, touchable components, usually loaded from an XML layout.
 * parseXml reads the file and calls parse on the root. parse applies each attribute, then
 * internalInitialize builds a default texture and parses every child element through parseSon,
 * which recurses and inserts the finished child in z order. paint walks the tree downward, adding
 * each child's offset to its parent's screen position. onTouchDown walks children from top to
 * bottom in local coordinates. The same node also carries bit flags, state bits and script fields
 * for game actors, and dispose frees the whole subtree.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.particle.HualeParticle;
import com.zalrovex.lib.scene.SceneManager;
import com.zalrovex.lib.tool.Utils;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.HualeButton;
import com.zalrovex.lib.ui.HualePager;
import com.zalrovex.lib.ui.HualeScene;
import com.zalrovex.lib.ui.LoaderUI;
import com.zalrovex.lib.ui.Splash;
import com.zalrovex.lib.ui.TextBox;

import java.util.Comparator;

public class Component implements Disposable, HualeEvent.IEventDispatcher, HualeEvent.IEventListener {
	public static final short LAYER_BACK_GROUND = 0;
	public static final short LAYER_MIDDLE = 50;
	public static final short LAYER_SKY = 0x64;

	public interface HLOnClickListener {
		boolean onClick(Component container, byte exCode, String... params);
	}

	public interface HLOnDragListener {
		boolean onDrag(float x, float y);
	}

	public interface HLOnFlingListener {
		boolean onFling(float x, float y);
	}

	/**
	 * Bits kept in the state byte and combined with or and and-not, so valid, active and clickable
	 * are independent of each other.
	 */
	public static final byte STATE_VALID = 0x01;
	public static final byte STATE_ACTIVE = 0x02;
	public static final byte STATE_CLICKABLE = 0x04;

	/**
	 * FL_ values are bits set, cleared and tested on the short flag field; the compound
	 * assignments there keep only the low 16 bits.
	 */
	public static final int FL_flipX = 0x00000001;

	/** 全局逻辑执行标志 */
	public static final int FL_GLOBAL_LOGIC = 0x00000004;

	public static final int FL_DO_LOGIC = 0x00000008;
	public static final int FL_VISIBLE = 0x0000010;

	public static final int FL_INVINCIBILITY = 0x00008000;

	public static final int FL_AUTOMOVE_IN_SCRIPT = 0x00000800;
	public static final int FL_ENEMY_KEY_TEAM = 0x00000200;
	public static final int FL_ENEMY_TEAM = 0x00000100;
	public static final int FL_MID_TEAM = 0x00000400;

	public static final int FL_NEED_SAVE = 0x0000020;
	public static final byte FL_OBJ_LEGTH = 2 * 8;

	/**
	 * Class bits are tested against SceneManager.classFlags for actorClassSceneId, not against
	 * this component's own flag field.
	 */
	public static final byte FL_CLASS_IS_ACCURATECOLLISION = 32;
	public static final byte FL_CLASS_IS_BOSS = 16;
	public static final byte FL_CLASS_IS_ENEMY = 8;
	public static final byte FL_CLASS_IS_HERO = 4;
	public static final byte FL_CLASS_NEED_EXACT_COLLISION = 2;
	public static final byte FL_CLASS_IS_SYSTEM_OBJECT = 1;

	/**
	 * PRO_OBJ_ values run from 0 to 19, and PRO_OBJ_LENGTH is one past the largest of them.
	 */
	public static final byte PRO_OBJ_TYPE = 1;

	public static final byte PRO_OBJ_EXP = 12;
	public static final byte PRO_OBJ_MAXHP = 5;
	public static final byte PRO_OBJ_HP = 4;
	public static final byte PRO_OBJ_MONEY = 13;
	public static final byte PRO_OBJ_NAME_ID = 3;
	public static final byte PRO_OBJ_MAXMP = 7;
	public static final byte PRO_OBJ_MP = 6;
	public static final byte PRO_OBJ_MOVE_SPEED = 2;

	public static final byte PRO_OBJ_PHYSICS_ATTACK = 8;
	public static final byte PRO_OBJ_PHYSICS_DEFENCE = 9;
	public static final byte PRO_OBJ_MAGIC_ATTACK = 10;
	public static final byte PRO_OBJ_MAGIC_DEFENCE = 11;
	public static final byte PRO_OBJ_RECOVERY_PROBABILITY = 18;

	public static final byte PRO_OBJ_INITX = 14;
	public static final byte PRO_OBJ_INITY = 15;

	public static final byte PRO_OBJ_DIR = 19;
	public static final byte PRO_OBJ_LEVEL = 0;

	/** 角色属性集 */
	public static final byte PRO_OBJ_LENGTH = 20;

	// **************************************
	public static final byte ACT_MOVE_LEFT = 0;
	public static final byte ACT_MOVE_RIGHT = 1;
	public static final byte ACT_MOVE_UP = 2;
	public static final byte ACT_MOVE_DOWN = 3;
	public static final byte ACT_MOVE_UP_LEFT = 4;
	public static final byte ACT_MOVE_UP_RIGHT = 5;
	public static final byte ACT_MOVE_DOWN_LEFT = 6;
	public static final byte ACT_MOVE_DOWN_RIGHT = 7;
	public static final byte ACT_ATTACK = 10;
	public static final byte ACT_EAT = 12;
	public static final byte ACT_RIDE = 13;
	public static final byte ACT_NONE = 100;

	/**
	 * ST_OBJ_ values are handed to setState and end up in baseState; ST_OBJ_LENGHT is the count of
	 * states before it.
	 */
	public static final byte ST_OBJ_STOP = 0;
	public static final byte ST_OBJ_MOVE = 1;
	public static final byte ST_OBJ_WAIT = 2;
	public static final byte ST_OBJ_DIALOG = 3;
	public static final byte ST_OBJ_AUTOMOVE = 4;
	public static final byte ST_OBJ_ATTACK = 5;
	public static final byte ST_OBJ_HURT = 6;
	public static final byte ST_OBJ_DEFENCE = 7;
	public static final byte ST_OBJ_DIE = 8;
	public static final byte ST_OBJ_LENGHT = 9;

	public static final byte DIR_LEFT = 0;
	public static final byte DIR_RIGHT = 1;
	public static final byte DIR_UP = 2;
	public static final byte DIR_DOWN = 3;
	public static final byte DIR_UP_LEFT = 4;
	public static final byte DIR_UP_RIGHT = 5;
	public static final byte DIR_DOWN_LEFT = 6;
	public static final byte DIR_DOWN_RIGHT = 7;

	public static final byte AT_FOLLOW_FIELD = 0;
	public static final byte AT_ACTIVE_ZONE = 1;
	public static final byte AT_LINK_OBJ_DIE = 2;
	public static final byte AT_TIME = 3;
	public static final byte AT_OTHER = 4;

	public static final int FL_CREATE = 2;
	public static final int FL_MY_TEAM = 0x00000040;
	public static final int FL_MY_KEY_TEAM = 0x00000080;
	public static final int FL_INTO_DIE = 0x00004000;
	public static final int FL_DEAD = 0x00002000;
	public static final int FL_FREEZE_SQUENCE = 0x00001000;

	/**
	 * Orders by ascending z, so children with lower z are painted first and checked last for
	 * touches; libGDX Array.sort is stable, so children with equal z keep the order they were
	 * added in.
	 */
	public static final Comparator<Component> comparator = new Comparator<Component>() {

		@Override
		public int compare(Component lhs, Component rhs) {
			return lhs.z - rhs.z;
		}
	};

	public short actorId;

	public float scalex = 1, scaley = 1;

	public float rotate = 0;

	public int cutInState;
	public int cutOutState;
	public int events; // 控件拥有的事件集合

	/**
	 * Screen position comes from globalx and globaly, which add up the x and y values of every
	 * ancestor.
	 */
	public float x, y; // relative to parent
	public int width, height;

	public int z; // relative to parent

	/**
	 * Holds ARGB with alpha in the top byte; the default -1 has every bit set, so getAlpha returns
	 * 1.0.
	 */
	public int color = -1; // 颜色，包含Alpha通道

	public float originx, originy; // scale，rotate

	public Component parent, root;

	public HLOnClickListener clickListener;
	public HLOnDragListener dragListener;
	public HLOnFlingListener flingListener;

	protected Component focus;

	public boolean active;

	public byte baseState;

	public short[] property;

	public int id; // 控件唯一id

	public short defaultActionId; // 默认活动ID

	public short activeAction;

	public String name = ""; // 控件名

	public short dataId; // 编辑器逻辑ID

	public String on_click = null;

	public String on_back_func = null;

	public short preState;

	public String actorEnName;
	public String actorName;
	public short scriptId;

	public short subScriptStartId;

	public short layerId;

	public short actorClassSceneId;
	public short conditionIndex = 0;

	public int currentExecuteScriptId = -1;

	public short parameterSize;
	public short arrayLength;
	public short parameters[] = null;

	public short autoMoveEndX;
	public short autoMoveEndY;
	public short autoEndMoveDir;
	public int autoMoveDirChangeCounter;

	/**
	 * Static, so one count is shared by every component; setAutoMove raises it for each
	 * script-driven move.
	 */
	public static byte autoMoveNumInScript = 0;

	public boolean isUnderScriptControl;

	public short[] activeCollisionRect = new short[4];

	public String scriptIdName;
	public short flag;

	/**
	 * Starts as valid only, so the component is painted but is neither active nor clickable.
	 */
	public byte state = STATE_VALID; // bit1: 是否可用，bit2：是否在使用，bit3：是否可以点击

	public HualeTexture texture; // 对象当前显示的图片

	public byte particleMode;

	public short particleLoops;

	public int particleEvent;

	public HualeEvent.IEventListener particleListener;

	public HualeParticle particle; // particle

	public Array<Component> subs = new Array<Component>(0); // 子控件列表

	public boolean waitingForClick;

	/**
	 * With a null parent the component becomes its own parent and root; globalx and globaly stop
	 * recursing at such a node, and every child takes its root from its parent.
	 */
	public Component(Component parent) {
		this.parent = parent == null ? this : parent;
		root = this.parent == this ? this : this.parent.root;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public void setXY(short x, short y) {
		this.x = x;
		this.y = y;
	}

	public float getCenterX() {
		// The width is halved with a shift, which rounds down: x 10 with width 7 gives 13.
		return x + (width >> 1);
	}

	public float getCenterY() {
		return y + (height >> 1);
	}

	/**
	 * Recurses up to the node that is its own parent: a child at x 5 under a root at x 20 returns
	 * 25.
	 */
	public float globalx() {
		return x + (parent == this ? 0 : parent.globalx());
	}

	public float globaly() {
		return y + (parent == this ? 0 : parent.globaly());
	}

	public short id() {
		return actorId;
	}

	/** 增加事件监听 */
	@Override
	public void addEventListener(int e, HualeEvent.IEventListener listener, Object... userData) {
		// A null listener unregisters event e and clears its bits from events; a non-null listener
		// sets those bits, so events keeps a bit mask of the registered events.
		if (listener == null) {
			// 删除事件监听
			events &= (~e);
			HualeEventHandler.rmEventListener(e, this, null);
		} else {
			// 添加事件监听
			events |= e;
			HualeEventHandler.addEventListener(e, this, listener);
		}
	}

	/** 设置缩放比例 */
	public void setScale(float sx, float sy) {
		scalex = sx;
		scaley = sy;
	}

	public void setScale(float ox, float oy, float sx, float sy) {
		originx = ox;
		originy = oy;
		scalex = sx;
		scaley = sy;
	}

	/** 设置旋转中心点 */
	public void setCenterPoint(float x, float y) {
		originx = x;
		originy = y;
	}

	/** 设置旋转度数 */
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	/** 设置旋转度数 */
	public void setRotate(float x, float y, float rotate) {
		this.originx = x;
		this.originy = y;
		this.rotate = rotate;
	}

	public void setAlpha(float alpha) {
		// Keeps the low 24 colour bits and replaces the alpha byte: alpha 0.5 gives (int) 127.5 =
		// 127, and 127 << 24 is stored.
		color = (color & 0x00ffffff) | ((int) (alpha * 255) % 256 << 24);
	}

	public void updateAlpha(float delta) {
		color |= ((int) (delta * 255) % 255 << 24);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidthHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setRect(float x, float y, int w, int h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	/** 设置坐标值 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		// Unlike setXY and setRect, this also moves an existing particle to the new position.
		resetParticlePosition(x, y);
	}

	public void setLayer(int z) {
		this.z = z;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAction() {
	}

	/** 克隆坐标 */
	public void clonePosition(Component obj) {
		setRect(obj.x, obj.y, obj.width, obj.height);
		z = obj.z;
	}

	/** 克隆接口 */
	public void clone(Component obj) {
		// Layout, state and listeners are taken from obj as the same references, including parent
		// and root. The texture gets a fresh instance of the same texture class, which is then
		// filled from obj's texture.
		clonePosition(obj);
		name = obj.name;
		id = obj.id;
		rotate = obj.rotate;
		state = obj.state;
		setScale(obj.originx, obj.originy, obj.scalex, obj.scaley);
		on_back_func = obj.on_back_func;
		on_click = obj.on_click;
		root = obj.root;
		parent = obj.parent;
		clickListener = obj.clickListener;
		dragListener = obj.dragListener;
		flingListener = obj.flingListener;
		if (obj.texture != null) {
			// The checks run in this order, so a texture that is an instance of more than one of
			// these classes takes the first one that matches.
			if (obj.texture instanceof AnimationTexture)
				texture = HualeTexture.createAnimation(null, 0);
			else if (obj.texture instanceof TextTexture)
				texture = HualeTexture.createText(null);
			else if (obj.texture instanceof ColorTexture)
				texture = HualeTexture.createColor(0);
			else if (obj.texture instanceof BitmapTexture) {
				texture = HualeTexture.createBitmap(null);
			} else {
				// An unknown texture class is logged and the method returns early, leaving this
				// component's texture as it was.
				Gdx.app.error("Component::clone", "unknow texture class that obj id is " + obj.id);
				return;
			}
			texture.clone(obj.texture);
			texture.setParent(this);
		}
	}

	public void setTexture(HualeTexture texture) {
		// texture must not be null, because setParent is called on it before it is stored.
		texture.setParent(this);
		this.texture = texture;
	}

	/** 设置控件可用状态 */
	public void setValid(boolean yes) {
		if (yes)
			state |= STATE_VALID;
		else
			state &= ~STATE_VALID;
	}

	public final boolean isValid() {
		return ((state & STATE_VALID) != 0);
	}

	// *****************************************
	public void setActive(boolean yes) {
		if (yes) {
			state |= STATE_ACTIVE;
		} else {
			state &= ~STATE_ACTIVE;
		}
	}

	public final boolean isActive() {
		return (state & STATE_ACTIVE) != 0;
	}

	// *****************************************
	public void setClickable(boolean yes) {
		if (yes)
			state |= STATE_CLICKABLE;
		else
			state &= ~STATE_CLICKABLE;
	}

	public final void setAutoMove(int dstX, int dstY, int dir, boolean autoMoveInStoryBoard) {

		// The target and direction are narrowed to short, and the direction-change counter starts
		// again from zero for the new move.
		autoMoveEndX = (short) (dstX);
		autoMoveEndY = (short) (dstY);
		autoEndMoveDir = (short) dir;
		autoMoveDirChangeCounter = 0;

		setState(ST_OBJ_AUTOMOVE);
		// 设置自动移动和用户操作的隔离
		if (autoMoveInStoryBoard) {
			// Marks the move as script-driven and counts it in the shared autoMoveNumInScript.
			setFlag(FL_AUTOMOVE_IN_SCRIPT);
			autoMoveNumInScript++;
		}
	}

	public void setState(short index) {
		// The old baseState goes into both cutOutState and preState, and the new index is narrowed
		// to a byte. setAction runs afterwards, so an override sees the new state.
		cutInState = index;
		cutOutState = baseState;
		preState = baseState;
		baseState = (byte) index;
		setAction();
	}

	public final boolean isClickable() {
		return (state & STATE_CLICKABLE) != 0;
	}

	public final void setFlag(int index) {
		flag |= (index);
	}

	public final void clearFlag(int index) {
		flag &= (~index);
	}

	public final boolean checkFlag(int index) {
		return (flag & (index)) != 0;
	}

	public final boolean checkClassFlag(int index) {
		return checkClassFlag(SceneManager.classFlags[actorClassSceneId], index);
	}

	public static final boolean checkClassFlag(int longFlag, int index) {
		return (longFlag & (index)) != 0;
	}

	public Component findByName(String name) {
		// Searches only direct children, not deeper descendants, and returns the first whose name
		// matches, or null.
		for (Component c : subs) {
			if (c.name.equals(name))
				return c;
		}
		return null;
	}

	public void paint(SpriteBatch g) {
		paint(g, globalx(), globaly());
	}

	/**
	 * A missing texture is only logged, so particles and children are still painted. The particle
	 * needs this node to be valid, but the node's own texture is painted whether valid or not.
	 */
	public void paint(SpriteBatch g, float px, float py) {
		// 绘制自己
		if (texture == null)
			Gdx.app.error("texture", name + " texture is null");
		else
			texture.paint(g, px, py);
		// 绘制粒子
		if (particle != null && isValid())
			particle.draw(g, px, py);
		// 绘制子控件
		_paint_sons(g, px, py);
	}

	// ***********************************************
	final protected void _paint_sons(SpriteBatch g, float px, float py) {
		// Invalid children and their whole subtrees are skipped. Children are drawn in subs order,
		// which is ascending z, so later children cover earlier ones.
		for (Component son : subs) {
			if (!son.isValid())
				continue;
			son.paint(g, px + son.x, py + son.y);
		}
	}

	public void addDisplayable(Component obj) {
		// The list is sorted again after every add, so subs always stays in z order.
		subs.add(obj);
		subs.sort(comparator);
	}

	public void rmDisplayable(Component obj) {
		subs.removeValue(obj, true);
	}

	public void rmDisplayable(String name) {
		for (Component son : subs) {
			if (son.name.equals(name)) {
				subs.removeValue(son, false);
				break;
			}
		}
	}

	public void setOnClickListener(HLOnClickListener listener) {
		this.clickListener = listener;
	}

	public void setDragListener(HLOnDragListener listener) {
		this.dragListener = listener;
	}

	public void setOnFlingListener(HLOnFlingListener listener) {
		this.flingListener = listener;
	}

	/** 触屏后，同时判断子控件是否触发事件 */
	public Component onTouchDown(float tx, float ty) {
		// tx and ty are in the parent's coordinates; subtracting this node's position turns them
		// into the coordinates its children use.
		final float local_x = tx - x;
		final float local_y = ty - y;
		// 判断是否触发了子控件
		for (int i = subs.size - 1; i >= 0; --i) {
			Component son = subs.get(i);
			if (!son.isValid() || !son.isClickable())
				continue;
			if (Utils.isPointInRect(local_x, local_y, son.x, son.y, son.x + son.width, son.y + son.height)) {
				return son.onTouchDown(local_x, local_y);
			}
		}
		// While a script waits for a click, only a node with waitingForClick set can respond. It
		// clears both flags, notifies ScriptMaster and becomes active, and every other node
		// returns null.
		if (ScriptMaster.waitingForClick) {
			if (waitingForClick) {
				ScriptMaster.waitingForClick = false;
				waitingForClick = false;
				ScriptMaster.notifyScriptComplete(this);
				setActive(true);
				return this;
			}
			return null;
		}
		// 判断自己是否触发事件
		if (isClickable()) {
			setActive(true);
			return this;
		}
		return null;
	}

	/** 触摸滑动，拖动或惯性滑动，优先拖动 */
	public boolean onTouchMove(float tx, float ty) {
		// A drag listener takes priority; without one, the result tells whether the point, in
		// parent coordinates, is still inside this node.
		if (dragListener != null)
			return dragListener.onDrag(tx, ty);
		else
			// 判断是手从己身移出
			return Utils.isPointInRect(tx, ty, x, y, x + width, y + height);
	}

	/** 松开手后，同时判断子控件是否触发click事件 */
	public boolean onTouchUp(float tx, float ty) {
		_Code c = null;
		// With no click listener the touch still counts as a click and true is returned.
		boolean clicked = true;
		if (on_click != null && !on_click.equals("")) {
			c = parseCode(on_click);
			if (clickListener != null)
				clicked = clickListener.onClick(this, c.code, c.params);
		} else {
			if (clickListener != null)
				clicked = clickListener.onClick(this, (byte) 0, (String[]) null);
		}
		return clicked;
	}

	public class _Code {
		public byte code;
		public String[] params;
	}

	/** 处理xml脚本指令 */
	protected _Code parseCode(String inst) {
		// "3,a,b" gives code 3 with params [a, b]. With no comma, substring(0) is the whole text,
		// so "5" gives code 5 with params [5]. A number that fails to parse leaves code -1.
		byte pos = (byte) inst.indexOf(',');
		_Code code = new _Code();
		try {
			if (pos == -1)
				code.code = Byte.parseByte(inst);
			else
				code.code = Byte.parseByte(inst.substring(0, pos));
			code.params = inst.substring(pos + 1).split(",");
		} catch (Exception e) {
			e.printStackTrace();
			code.code = -1;
		}
		return code;
	}

	/** 处理xml数据 */
	protected void parse(XmlReader.Element element) throws Exception {
		String attName, attValue;
		// Any exception is printed and passed on, so parseXml returns null instead of a half-built
		// component.
		try {
			ObjectMap<String, String> attrs = element.getAttributes();
			for (String key : attrs.keys()) {
				attName = key;
				attValue = attrs.get(key);
				if (attName.equals("id")) {
					id = Integer.parseInt(attValue);
				} else if (attName.equals("name")) {
					name = attValue;
				} else if (attName.equals("x")) {
					x = Integer.parseInt(attValue);
				} else if (attName.equals("y")) {
					y = Integer.parseInt(attValue);
				} else if (attName.equals("color")) {
					// The attribute's value is not read; the only effect is to turn a colour of 0
					// into opaque white.
					if (color == 0)
						setColor(0xffffffff);
				} else if (attName.equals("w")) {
					width = Integer.parseInt(attValue);
				} else if (attName.equals("h")) {
					height = Integer.parseInt(attValue);
				} else if (attName.equals("valid") && attValue.equals("0")) {
					setValid(false);
				} else if (attName.equals("img")) {
					// Expects at least four comma-separated fields: action, image name, sub and
					// mode. For example "2,btn_EN,0,1" gives action 2, image "btn", sub "0" and
					// mode 1; any mode other than "1" becomes 2. With fewer fields the index
					// exception is passed on to the caller.
					String[] s = attValue.split(",");
					String imgname = s[1];
					if (imgname.length() > 3) {
						final String suffix = imgname.substring(imgname.length() - 3, imgname.length());
						if (suffix.equals("_EN") || suffix.equals("_ZH"))
							imgname = imgname.substring(0, imgname.length() - 3);
					}
					parseAnimationTexture(Integer.parseInt(s[0]), imgname, s[3].equals("1") ? (byte) 1 : (byte) 2, s[2]);
				} else if (attName.equals("activeImg")) {
					activeAction = Short.parseShort(attValue);
				} else if (attName.equals("onClick")) {
					if (attValue != null && attValue.length() > 0)
						on_click = attValue;
				} else if (attName.equals("text")) {
					// Text containing "{bmp:" creates no TextTexture here, so internalInitialize
					// gives the node a ColorTexture instead.
					if (!attValue.contains("{bmp:"))
						texture = new TextTexture(attValue);
				} else if (attName.equals("onBack")) {
					on_back_func = attValue;
				}
			}
			// Runs only after every attribute is applied, so the texture, on_click and colour it
			// uses are already final.
			internalInitialize(element);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	protected void parseAnimationTexture(int action, String name, byte mode, String sub) {
		// The texture must be assigned first, because setUserData writes into it.
		texture = new AnimationTexture(name, action);
		setUserData(AnimationTexture.VALUE_TYPE_PLAY_MODE, mode, sub);
	}

	/** 定制控件 */
	static public Component customComponent(Component parent, String tag) {
		// Known tag names are built here, and any other tag is left to Huale.script.
		if (tag.equals("Splash"))
			return new Splash(parent);
		else if (tag.equals("LoaderUI"))
			return new LoaderUI(parent);
		else if (tag.equals("HualeScene"))
			return new HualeScene(parent);
		else if (tag.equals("HualePager"))
			return new HualePager(parent);
		return Huale.script.customComponent(parent, tag);
	}

	protected void parseSon(XmlReader.Element element) throws Exception {
		Component son = null;
		String name = element.getName();
		if (name.equals("MContainer")) {
			son = customComponent(this, element.getAttribute("class"));
		} else if (name.equals("MTextbox")) {
			son = new TextBox(this);
		} else if (name.equals("MButton")) {
			son = new HualeButton(this);
		} else {
			son = new Component(this);
		}
		if (son != null) {
			// z is set to the current child count, so children keep their document order in subs.
			// The child is added only after it has been fully parsed.
			son.z = subs.size;
			son.parse(element);
			addDisplayable(son);
		}
	}

	/** 以下解析包括值的转换 */
	protected void internalInitialize(XmlReader.Element element) throws Exception {
		// A node with no img or text attribute gets a plain colour texture from color. Text
		// textures are always given opaque white.
		if (texture == null) {
			texture = new ColorTexture(color);
		}
		if (texture instanceof TextTexture)
			setColor(0xffffffff);
		texture.setParent(this);
		// Any onClick attribute makes the node clickable and routes its clicks to Huale.script;
		// without one the node is made unclickable.
		if (on_click != null) {
			setClickable(true);
			setOnClickListener(Huale.script);
		} else {
			setClickable(false);
		}
		int childCount = element.getChildCount();
		for (int i = 0; i < childCount; i++) {
			XmlReader.Element son = element.getChild(i);
			parseSon(son);
		}
		// Called only after all children are parsed, so an override can look them up with
		// findByName.
		initialize();
	}

	/** 组件初始化接口 */
	protected void initialize() {
	}

	/** 设置颜色 */
	public void setColor(int color) {
		this.color = color;
	}

	public static Component parseXml(String fileName) {
		// A Form with a null parent becomes the root of the tree being loaded.
		Form fm = new Form(null);
		return parseXml(fm, fileName);
	}

	public static Component parseXml(Component fm, String fileName) {
		// Any failure while reading or parsing is printed and turned into a null return.
		try {
			XmlReader reader = new XmlReader();
			XmlReader.Element element = reader.parse(Utils.read(fileName, Utils.FILE_TYPE_XML));
			fm.parse(element);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return fm;
	}

	/** 释放内存，递归 */
	@Override
	public synchronized void dispose() {
		// Children are disposed first, then the texture and the particle. The children stay in
		// subs afterwards.
		for (Component son : subs) {
			son.dispose();
		}
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
		clearParticle();
	}

	public final void setUserData(byte type, Object... params) {
		// Both this method and getUserData need a non-null texture.
		texture.setValue(type, params);
	}

	public final Object getUserData(byte type) {
		return texture.getValue(type);
	}

	@Override
	public boolean onRecvEvent(int event, HualeEvent.IEventDispatcher source, Object... param) {
		// Every event is accepted and reported as handled.
		return true;
	}

	public float getAlpha() {
		// The unsigned shift keeps the sign bit out: color -1 gives 255, which becomes 1.0.
		return ((color & 0xff000000) >>> 24) / 255f;
	}

	public void setParticle(float px, float py, int layer) {
		// A particle is created only once, using the mode and loop count stored earlier, and it
		// receives any listener registered before it existed.
		if (particle == null) {
			particle = new HualeParticle(px, py, layer, particleMode, particleLoops, this);
			if (particleListener != null)
				particle.addEventListener(particleEvent, particleListener);
		}
	}

	/** 释放粒子 */
	public void clearParticle() {
		if (particle != null) {
			particle.dispose();
			particle = null;
		}
	}

	/** 改变粒子播放模式 */
	public void setParticlePlayMode(byte mode, short... params) {
		// Loops default to 1. Without a particle, mode and loops are stored for setParticle to use
		// when it creates one.
		short loops = 1;
		if (params.length > 0)
			loops = params[0];
		if (particle != null)
			particle.setPlayMode(mode, loops);
		else {
			particleMode = mode;
			particleLoops = loops;
		}
	}

	public void resetParticlePosition(float px, float py) {
		if (particle != null) {
			particle.resetPosition(px, py);
		}
	}

	public void addParticleEventListener(int event, HualeEvent.IEventListener listener, Object... param) {
		// Only event value 16 is accepted; other values are logged and dropped. Without a
		// particle, the listener is stored and attached when setParticle creates one.
		if (event != 16) {
			Gdx.app.error("AnimationTexture", ">> wrong event <<");
		} else if (particle != null) {
			particle.addEventListener(event, listener, param);
		} else {
			particleEvent = event;
			particleListener = listener;
		}
	}
}
