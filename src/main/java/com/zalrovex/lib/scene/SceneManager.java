/*
 * Static hub for the active scene and the camera-follow state. enterScene needs a registered
 * object factory, then reads the scene file through EditorLoader and initialises it; leaveScene
 * disposes it and clears the reference. The follow setting is a bitmask of four direction bits;
 * saveFLInfo and recoverFLInfo bracket a temporary switch to all directions. The remaining statics
 * are shared tables and ids kept as plain public fields.
 */
package com.zalrovex.lib.scene;

import com.badlogic.gdx.utils.StreamUtils;
import com.zalrovex.lib.loader.EditorLoader;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.Utils;
import com.zalrovex.lib.tool.dConfig;
import com.zalrovex.lib.tool.dDebug;

import java.io.InputStream;

/**
 * manage all scene objects
 */
public class SceneManager {

	public static final int CFF_X_MINUS		= 1;
	public static final int CFF_X_PLUS		= 2;
	public static final int CFF_Y_MINUS		= 4;
	public static final int CFF_Y_PLUS		= 8;
	/**
	 * CFF_XPLUS_Y is 2|4|8 = 14, every direction except X minus; CFF_XY is all four bits, 15.
	 */
	public static final int CFF_XPLUS_Y		= CFF_X_PLUS | CFF_Y_MINUS | CFF_Y_PLUS;
	public static final int CFF_XY			= CFF_X_MINUS | CFF_X_PLUS | CFF_Y_MINUS | CFF_Y_PLUS;
	
	public interface ISceneObjectFactory {
		SceneObject createObject(SceneObject data);
	}
	public static int systemFlag;
	public static final int MASK_FL_GAME_OVER = 0x20;	// Game Over 设置。

	public static int stsCounter;
	public static short[][] actorBaseInfo;
	public static short actorClassCount;
	private static short actorCount;
	private static int sceneFlag;
	public static short[] classAIIDs;
	public static byte[] classDefaultZs;
	public static byte[] classFlags;
	public static byte[] classDataType;
	public static short[][] animationMasks;
	public static int[] sceneOffset;
	private static Scene current_scene;
	// 额外的文字表（BinPack）
	public static String[] levelStrings;

	private static short oldLockBox[] = new short[4];
	private static short oldCurLockBox[] = new short[4];
	private static int oldLockFlag;
	private static int oldFollowFlag ;

	public static int trailerShowStrID;
	public static int cameraFollowFlag;
	public static SceneObject objCameraFollowedBy;
	
	// 各类ID设定值
	public static int curLevelID;			// 现在进行中Map的ID。
	public static byte sceneCount;			// Map的总数。
	public static short effectAniID;			// 效果动画的ID。
	public static short equipIconAniID;			// 装备图标的ID。
	public static short systemFaceAniID;		// 系统通用脸部动画的ID。
	public static short dialogHeadAniID;		// 对话用脸部动画的ID。

	public static short mapMLGCount;		// 需要读入的MapBinPack的总数。
	public static short aniMLGCount;
	public static short animationCount;

	public static short classAnimationIDs[];	// 系统对应的动画文件ID ...
	public static int oldLevelID;			// 上个地图ID。

	public static void registerSceneObjectFactory(ISceneObjectFactory factory) {
		SceneManager.factory = factory;
	}

	public static ISceneObjectFactory factory;

	/**
	 * Synchronized on the class together with leaveScene, so entering and leaving never
	 * interleave. The file is opened before the try, so a failure to open reaches the caller. A
	 * failure while reading or initialising is only printed: current_scene keeps the old scene if
	 * reading failed, or holds the half-initialised one if initialize failed.
	 */
	public static final synchronized void enterScene(String sceneName) {
		if (SceneManager.factory == null) {
			throw new RuntimeException("factory is null, you didn't call SceneManager.registerSceneObjectFactory");
		}
		InputStream is = Utils.read(sceneName + ".sc", Utils.FILE_TYPE_SCENE).read();
		try {
			current_scene = EditorLoader.readSceneData(new ReadBinStream(is));
			current_scene.initialize();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}
	
	public static final synchronized void leaveScene(){
		// Needs a current scene; calling this with none, or twice in a row, dereferences null.
		current_scene.dispose();
		current_scene = null;
	}

	public static final Scene currentScene() {
		return current_scene;
	}

	public static void setCameraFollowBy(SceneObject obj, int flags) {
		objCameraFollowedBy = obj;
		// A zero mask would disable following in every direction, so it is replaced with CFF_XY;
		// the warning prints only in debug mode.
		if(flags==0){
			if(dDebug.showDebugInfo)
				System.out.println(">>WARNNING: setCameraFollowBy(), flags=0 maybe invalid!the flag will be set default!");
			cameraFollowFlag = CFF_XY;
		}else
			cameraFollowFlag = flags;
	}

	public static boolean checkFollowFlag(int bit) {
		// True when any bit of the given mask is set.
		return (cameraFollowFlag & bit) != 0;
	}

	public static void setFollowFlag(int bit) {
		// Replaces the whole mask, unlike clearFollowFlag, which removes only the given bits.
		cameraFollowFlag = bit;
	}
	
	public static void clearFollowFlag(int bit){
		cameraFollowFlag &= (~bit);
	}
	
	public static short CombineShort(byte bHigh,byte bLow){
		// The low byte is masked to stop sign extension, e.g. high 0x01 and low (byte)0xF0 give
		// 0x01F0 = 496; the high byte's sign becomes the result's sign.
		return (short) ((bHigh << 8) | ((bLow) & 0xFF));
	}
	
	public static long FPS_RATE = dConfig.FPS_RATE;
	public static long FPS_RATE_TRAILER = dConfig.FPS_RATE;
	
	private static void initTrailerRun() {}
	
	private static void exitTrailerRun() {}
	
	private static void doTrailerRun() {}
	
    public static void saveFLInfo(){
    	// Only one level is saved: a second call before recoverFLInfo overwrites the stored mask.
    	oldFollowFlag= cameraFollowFlag;
    	setFollowFlag( CFF_XY );
    }
    
    public static void recoverFLInfo(){
    	setFollowFlag( oldFollowFlag );
    }
    
    public static void updateLogic(){
    	if(current_scene!=null)
    	current_scene.updateLogic();
    }
}
