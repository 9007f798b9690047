/*
 * Turns binary data exported by an editor into runtime objects: actor animations, scenes with
 * their objects and parent links, map items, build items, tile maps, flyer bullet and bomb tables,
 * and scripts with dialog text. Each reader takes fields from the ReadBinStream in a fixed order,
 * so the caller must place the stream at the start of the matching block. Any field read out of
 * place shifts every later field. Scene objects go through readComponent and then
 * SceneManager.factory, which may drop them by returning null. Script reading passes results
 * between readAScript and readScript through two static fields, so concurrent script loads would
 * overwrite each other's results.
 */
package com.zalrovex.lib.loader;

import com.zalrovex.lib.animation.Animation;
import com.zalrovex.lib.animation.SpriteData;
import com.zalrovex.lib.animation.modules;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.ScriptMaster;
import com.zalrovex.lib.scene.ActorInfo;
import com.zalrovex.lib.scene.BombElement;
import com.zalrovex.lib.scene.BuildItem;
import com.zalrovex.lib.scene.BulletElement;
import com.zalrovex.lib.scene.HualeMap;
import com.zalrovex.lib.scene.LinkActorData;
import com.zalrovex.lib.scene.MapItem;
import com.zalrovex.lib.scene.ModuleData;
import com.zalrovex.lib.scene.PlaneBulletElement;
import com.zalrovex.lib.scene.RPGBuildItemData;
import com.zalrovex.lib.scene.RPGModuleData;
import com.zalrovex.lib.scene.Scene;
import com.zalrovex.lib.scene.SceneManager;
import com.zalrovex.lib.scene.SceneObject;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.dDebug;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds only static readers; its one piece of shared state is the pair of scratch arrays below.
 */
public class EditorLoader {

	/**
	 * Condition blocks of the AScript just read by readAScript, one per sub script; readScript
	 * takes the reference and then sets it back to null.
	 */
	static byte[][] subConditions;
	/**
	 * Conduct blocks of the same AScript, indexed in step with subConditions.
	 */
	static byte[][] subConducts;

	/**
	 * Fills pAnim in this order: textures, image modules, template sprites, frames and frame
	 * sprites, actions, sequences, collision and attack boxes, mech models, rotation entries, and
	 * then calls resize. Image count and module image ids are unsigned bytes; every other count is
	 * a signed short.
	 */
	public static final void readActorAnim( ReadBinStream dis , Animation pAnim ) throws Exception
	{
		short i ;

		// leading byte is read and ignored
		dis.readByte() ;

		// Masking with 0xFF keeps the count unsigned: a byte of 0xC8 gives 200 rather than -56, so
		// up to 255 texture names are allowed.
		short imageCount = (short)(dis.readByte() & 0xFF);

		short changeCount ;
		pAnim._texture_file_names = new String [imageCount];
		for ( i = 0 ; i < imageCount ; i++ )
		{
			pAnim._texture_file_names[i] = dis.readUTF() ;
			// Each texture name is followed by a count byte n, stored as n + 1 so the loop from 1
			// reads exactly n more names, which are printed but not kept; a byte of 2 gives
			// changeCount 3 and consumes two extra strings.
			changeCount = (short) (( dis.readByte() & 0xFF ) + 1) ;
			for(short j = 1 ; j < changeCount ; j++)
			{
				System.out.println("suit map image "+dis.readUTF());
			}
		}
		short imageModuleCount = dis.readShort() ;
		pAnim.animModules = new modules[imageModuleCount];
		for ( i = 0 ; i < pAnim.animModules.length ; i ++ )
		{
			pAnim.animModules[i] = new modules();

			pAnim.animModules[i].imageId = dis.readByte() & 0xFF;
			pAnim.animModules[i].x = dis.readShort() ;
			pAnim.animModules[i].y = dis.readShort() ;
			pAnim.animModules[i].w = dis.readShort() ;
			pAnim.animModules[i].h = dis.readShort() ;
		}
		pAnim.templateCount = dis.readShort();
		if( pAnim.templateCount > 0 )
		{
			pAnim.templateSpriteCounts = new byte[pAnim.templateCount];
			dis.readFully(pAnim.templateSpriteCounts);
		}

		// Holds templateCount + 1 shorts, so even with zero templates one offset short is still
		// consumed from the stream.
		pAnim.templateSpriteOffset = new short[ pAnim.templateCount + 1];
		for ( i = 0 ; i < pAnim.templateSpriteOffset.length ; i ++ )
		{
			pAnim.templateSpriteOffset[i] = dis.readShort() ;
		}

		pAnim.tSpritesCount = dis.readShort();
		if( pAnim.tSpritesCount > 0 )
		{
			pAnim.tSpritesDatas = new SpriteData[pAnim.tSpritesCount];
			for ( i = 0 ; i < pAnim.tSpritesDatas.length ; i ++ )
			{
				pAnim.tSpritesDatas[i] = new SpriteData();
				pAnim.tSpritesDatas[i].flip = dis.readByte() ;
				pAnim.tSpritesDatas[i].moduleID = dis.readShort();
				pAnim.tSpritesDatas[i].deltaX = dis.readShort();
				pAnim.tSpritesDatas[i].deltaY = dis.readShort();
			}
		}
		pAnim.frameCount = dis.readShort();

		// Two bytes per frame: 10 frames read 20 bytes.
		pAnim.frameBoxIndexs = new byte[ pAnim.frameCount << 1 ];
		dis.readFully(pAnim.frameBoxIndexs);

		pAnim.frameSpriteCounts = new byte[pAnim.frameCount];
		dis.readFully(pAnim.frameSpriteCounts);

		// As with the template offsets, this reads one more short than there are frames.
		pAnim.frameSpriteOffset = new short[pAnim.frameCount+1];
		for ( i = 0 ; i < pAnim.frameSpriteOffset.length ; i ++ )
		{
			pAnim.frameSpriteOffset[i] = dis.readShort() ;
		}

		pAnim.spritesCount = dis.readShort() ;
		pAnim.spritesDatas = new SpriteData[pAnim.spritesCount] ;
		for( i = 0 ; i < pAnim.spritesCount  ; i++)
		{
			pAnim.spritesDatas[i] = new SpriteData() ;
			pAnim.spritesDatas[i].flip = dis.readByte() ;
			pAnim.spritesDatas[i].moduleID = dis.readShort();
			pAnim.spritesDatas[i].deltaX = dis.readShort() ;
			pAnim.spritesDatas[i].deltaY = dis.readShort();
			// Frame sprites carry four more shorts than template sprites, so each takes 15 bytes
			// against 7 for a template sprite.
			pAnim.spritesDatas[i].particalId =  dis.readShort();
			pAnim.spritesDatas[i].effectId =  dis.readShort();
			pAnim.spritesDatas[i].rotateMappingIndex =  dis.readShort();
			pAnim.spritesDatas[i].skeletonId =  dis.readShort();
		}

		pAnim.actionCount = dis.readShort();
		pAnim.actionMechModelIndexs = new byte[pAnim.actionCount];
		dis.readFully(pAnim.actionMechModelIndexs) ;

		pAnim.actionSequenceCounts = new byte[pAnim.actionCount];
		dis.readFully(pAnim.actionSequenceCounts) ;

		pAnim.actionSequenceOffset = new short[ pAnim.actionCount + 1];
		for( i = 0 ; i < pAnim.actionSequenceOffset.length ; i ++ )
		{
			pAnim.actionSequenceOffset[i] = dis.readShort();
		}

		pAnim.sequenceCount = dis.readShort();

		// Six int slots per sequence, filled from four shorts, one byte and one short, so each
		// sequence consumes 11 bytes; the byte in slot 4 is sign-extended.
		pAnim.sequenceDatas = new int[pAnim.sequenceCount * 6];
		for (  i = 0 ; i < pAnim.sequenceDatas.length ; i += 6 )
		{
			pAnim.sequenceDatas[i + 0] = dis.readShort() ;
			pAnim.sequenceDatas[i + 1] = dis.readShort() ;
			pAnim.sequenceDatas[i + 2] = dis.readShort() ;
			pAnim.sequenceDatas[i + 3] = dis.readShort() ;
			pAnim.sequenceDatas[i + 4] = dis.readByte() ;
			pAnim.sequenceDatas[i + 5] = dis.readShort() ;
		}

		// Both counts come before either box array, so the layout is colBoxCount, attBoxCount, all
		// collision shorts, then all attack shorts.
		pAnim.colBoxCount = dis.readShort();
		pAnim.attBoxCount = dis.readShort();

		// Four shorts per box: 3 collision boxes read 12 shorts.
		pAnim.colBoxs = new short [ pAnim.colBoxCount << 2 ] ;
		pAnim.attBoxs = new short [ pAnim.attBoxCount << 2 ] ;

		for( i = 0 ; i < pAnim.colBoxs.length ; i ++ )
		{
			pAnim.colBoxs[i] = dis.readShort() ;
		}
		for( i = 0 ; i < pAnim.attBoxs.length ; i ++ )
		{
			pAnim.attBoxs[i] = dis.readShort() ;
		}

		pAnim.mechCount = dis.readShort();
		// Five bytes per mech model, read in one block.
		pAnim.mechModels = new byte[ pAnim.mechCount * 5 ];
		dis.readFully(pAnim.mechModels);

		pAnim.rotateCount = dis.readShort();
		pAnim.rotates = new short [pAnim.rotateCount];
		pAnim.scaleXs = new float [pAnim.rotateCount];
		pAnim.scaleYs = new float [pAnim.rotateCount];
		pAnim.colors = new int [pAnim.rotateCount];

		for( i = 0 ; i < pAnim.rotateCount ; i ++ )
		{
			pAnim.rotates[i] = dis.readShort();
			// Scales are stored as integer percentages: 150 becomes 1.5f, and 100 becomes 1.0f.
			pAnim.scaleXs[i] = (float)dis.readInt() / 100f ;
			pAnim.scaleYs[i] = (float)dis.readInt() / 100f ;
			pAnim.colors[i] = dis.readInt() ;
		}

		// Called last, only after every array of pAnim has been assigned.
		pAnim.resize() ;

	}

	/**
	 * Reads a scene header, an actor class table, the scene objects and the parent-child links, in
	 * that order, into a new Scene.
	 */
	public static Scene readSceneData(ReadBinStream rbs) throws Exception {
		Scene scene = new Scene();
		scene.name = rbs.readUTF();
		scene.flag = rbs.readInt();
		scene.buildItemName = rbs.readUTF();
		// A fourth string sits between buildItemName and mapName; it is only printed, but it must
		// be read to keep the stream aligned.
		System.out.println(rbs.readUTF());
		scene.mapName = rbs.readUTF();

		short animationCount = rbs.readShort();
		scene.anims = new ActorInfo[animationCount];
		int i = 0;

		for (i = 0; i < animationCount; i++) {
			scene.anims[i] = new ActorInfo();
			scene.anims[i].aiId = rbs.readShort();
			scene.anims[i].aiType = rbs.readByte();
			scene.anims[i].classFlag = rbs.readByte();

			scene.anims[i].actorClassName = rbs.readUTF();
			System.out.println("   scene.anims[i].actorClassName : "+scene.anims[i].actorClassName );
			// Drops a trailing "_EN" or "_ZH", so "Boss_EN" becomes "Boss"; names of three
			// characters or fewer, such as "_EN" itself, are kept unchanged.
			if (scene.anims[i].actorClassName.length() > 3) {
				String suff = scene.anims[i].actorClassName.substring(scene.anims[i].actorClassName.length() - 3, scene.anims[i].actorClassName.length());
				if (suff.equals("_EN") || suff.equals("_ZH")) {
					scene.anims[i].actorClassName = scene.anims[i].actorClassName.substring(0, scene.anims[i].actorClassName.length() - 3);
				}
			}
		}

		short actorCount = rbs.readShort();
		// actorCount sets only the initial capacity; the list can end up shorter because objects
		// for which the factory returns null are skipped, though their bytes have already been
		// consumed.
		scene.objs = new ArrayList<SceneObject>(actorCount);
		for (i = 0; i < actorCount; i++) {
			SceneObject obj = new SceneObject() ;
			readComponent(rbs, obj);
			SceneObject obj2 = SceneManager.factory.createObject(obj) ;
			if( obj2!= null )
				scene.objs.add( obj2 );
		}

		// Each link is a parentId short, a son count short, then that many son id shorts.
		short parentCount = rbs.readShort();
		scene.objParents = new LinkActorData[parentCount];
		for (i = 0; i < parentCount; i++) {
			scene.objParents[i] = new LinkActorData();
			scene.objParents[i].parentId = rbs.readShort();
			short j = 0;
			short sonIdCount = rbs.readShort();
			scene.objParents[i].sonIdCount = sonIdCount;
			scene.objParents[i].sonIds = new short[sonIdCount];
			for (j = 0; j < sonIdCount; j++) {
				scene.objParents[i].sonIds[j] = rbs.readShort();
			}
		}

		return scene;
	}

	/**
	 * Reads component fields in a fixed order; the parameter count comes early, but the parameter
	 * values come last, after dataId.
	 */
	static void readComponent(ReadBinStream rbs, Component obj) throws IOException {

		obj.actorName = rbs.readUTF();
		obj.actorEnName = rbs.readUTF();
		obj.scriptIdName = rbs.readUTF();
		rbs.readShort();//actor seq
		obj.actorId = rbs.readShort();
		obj.actorClassSceneId = rbs.readShort();
		obj.flag = rbs.readShort();
		short parameterCount = rbs.readShort();
		// With a count of zero or less, parameters is left as it was and the final loop reads
		// nothing.
		if (parameterCount > 0) {
			obj.parameters = new short[parameterCount];
		}
		obj.layerId = rbs.readShort();
		obj.scriptId = rbs.readShort();
		obj.defaultActionId = rbs.readShort();
		obj.x = rbs.readShort();
		obj.y = rbs.readShort();
		// Four shorts, from which width and height are absolute differences of entries 2 and 0 and
		// of 3 and 1: {10, 20, 50, 5} gives width 40 and height 15.
		obj.activeCollisionRect = new short[4];
		for (byte j = 0; j < 4; j++) {
			obj.activeCollisionRect[j] = rbs.readShort();
		}
		obj.width = Math.abs(obj.activeCollisionRect[2] - obj.activeCollisionRect[0]);
		obj.height = Math.abs(obj.activeCollisionRect[3] - obj.activeCollisionRect[1]);
		obj.dataId = rbs.readShort();
		for (int j = 0; j < parameterCount; j++) {
			obj.parameters[j] = rbs.readShort();
		}
	}

	/**
	 * Reads texture names, image modules and then the map item byte pairs into mi.
	 */
	public static void readMapItem(MapItem mi, ReadBinStream rbs) throws Exception {
		// texture file names
		byte imageCount = rbs.readByte();
		// imageCount is a signed byte, so only counts from 0 to 127 give a valid array size.
		mi._texture_file_names = new String[imageCount];
		int i;
		for (i = 0; i < imageCount; i++)
			mi._texture_file_names[i] = rbs.readUTF();

		// module datas
		int moduleCount = rbs.readShort();
		mi.moduleDatas = new ModuleData[moduleCount];
		for (i = 0; i < moduleCount; i++) {
			mi.moduleDatas[i] = new ModuleData();
			mi.moduleDatas[i].imageId = rbs.readByte();
			mi.moduleDatas[i].x = rbs.readShort();
			mi.moduleDatas[i].y = rbs.readShort();
			mi.moduleDatas[i].w = rbs.readShort();
			mi.moduleDatas[i].h = rbs.readShort();
		}
		// map item datas
		mi.mapItemCount = rbs.readShort();
		// Two bytes per map item: 5 items consume 10 bytes.
		int mapItemCount = mi.mapItemCount * 2;
		mi.mapItemDatas = new byte[mapItemCount];
		for (i = 0; i < mapItemCount; i += 2) {
			mi.mapItemDatas[i] = rbs.readByte();
			mi.mapItemDatas[i + 1] = rbs.readByte();
		}
	}

	/**
	 * Reads per-item image id lists, texture names, modules, one skipped byte, then sprite layouts
	 * for each build item type.
	 */
	public static void readBuildItem(BuildItem bi, ReadBinStream rbs) throws Exception {
		// used image ids per build item
		bi.buildItemCount = rbs.readByte();
		int imageCount;
		int i;
		// Each pass reads a count byte and that many ids into bi.usedImageCount and bi.imageIds,
		// replacing the previous pass, so after the loop only the last item's ids are held.
		for (i = 0; i < bi.buildItemCount; i++) {
			bi.usedImageCount = rbs.readByte();
			bi.imageIds = new byte[bi.usedImageCount];
			for (int j = 0; j < bi.usedImageCount; j++) {
				bi.imageIds[j] = rbs.readByte();
			}
		}

		// texture file names
		imageCount = rbs.readByte();
		bi._texture_file_names = new String[imageCount];
		for (i = 0; i < imageCount; i++) {
			bi._texture_file_names[i] = rbs.readUTF();
		}
		// module datas
		short moduleCount = rbs.readShort();
		bi.moduleCount = moduleCount;
		bi.moduleDatas = new ModuleData[moduleCount];
		for (i = 0; i < moduleCount; i++) {
			bi.moduleDatas[i] = new ModuleData();
			bi.moduleDatas[i].imageId = rbs.readByte();
			bi.moduleDatas[i].x = rbs.readShort();
			bi.moduleDatas[i].y = rbs.readShort();
			bi.moduleDatas[i].w = rbs.readShort();
			bi.moduleDatas[i].h = rbs.readShort();
		}
		// unused byte
		rbs.readByte();

		// buildItemDatas
		short typeBuildItemCount = rbs.readShort();
		// Each entry has a sprite count byte, then six bytes per sprite (moduleId byte, x and y
		// shorts, flip byte), and holds a reference back to bi.
		bi.buildItemDatas = new RPGBuildItemData[typeBuildItemCount];
		int j;
		byte spriteCount;
		for (i = 0; i < typeBuildItemCount; i++) {
			bi.buildItemDatas[i] = new RPGBuildItemData();
			bi.buildItemDatas[i].bi = bi;
			spriteCount = rbs.readByte();
			bi.buildItemDatas[i].modules = new RPGModuleData[spriteCount];

			for (j = 0; j < spriteCount; j++) {
				RPGModuleData rpgmd = new RPGModuleData();

				rpgmd.moduleId = rbs.readByte();
				rpgmd.x = rbs.readShort();
				rpgmd.y = rbs.readShort();
				rpgmd.flip = rbs.readByte();

				// Called once for each module, after all four of its fields are set and before it
				// is stored.
				rpgmd._SYSTEM_scale();
				bi.buildItemDatas[i].modules[j] = rpgmd;
			}
		}

	}

	/**
	 * Reads map names, size, cell size, build item ids, then ground, build and physical layers.
	 */
	public static final void readMap(HualeMap map, ReadBinStream rbs) throws Exception {
		map.mapItemName = rbs.readUTF();
		map.buildItemName = rbs.readUTF();
		map.width = rbs.readShort();
		map.height = rbs.readShort();
		map.cellWidth = rbs.readByte();
		map.cellHeight = rbs.readByte();
		int i, j;
		byte buildItemCount = rbs.readByte();
		map.buildItemIds = new byte[buildItemCount];
		for (i = 0; i < buildItemCount; i++) {
			map.buildItemIds[i] = rbs.readByte();
		}
		// ground
		map.groundLayerData = new byte[map.height][];
		// Each layer is stored row by row, height rows of width bytes; a 20 by 15 map consumes 300
		// bytes per layer, 900 for all three.
		for (i = 0; i < map.height; i++) {
			map.groundLayerData[i] = new byte[map.width];
			for (j = 0; j < map.width; j++) {
				map.groundLayerData[i][j] = rbs.readByte();
			}
		}

		// build layer
		map.buildLayerData = new byte[map.height][];
		for (i = 0; i < map.height; i++) {
			map.buildLayerData[i] = new byte[map.width];
			for (j = 0; j < map.width; j++) {
				map.buildLayerData[i][j] = rbs.readByte();
			}
		}

		// physical layer
		map.physicalLayerData = new byte[map.height][];
		for (i = 0; i < map.height; i++) {
			map.physicalLayerData[i] = new byte[map.width];
			for (j = 0; j < map.width; j++) {
				map.physicalLayerData[i][j] = rbs.readByte();
			}
		}

	}


	/**
	 * Replaces three static tables in turn: plane bullet groups (4 shorts, 8 bytes per element),
	 * bullet groups (18 shorts, 36 bytes) and bomb groups (5 shorts, 10 bytes). Each table is a
	 * group count, then per group an element count and its elements.
	 */
	public static void readFlyerBin(ReadBinStream rbs) throws Exception {
		short i, j;
		PlaneBulletElement pbe;
		short pbgs_count = rbs.readShort();
		// Assigned before the elements are read, so if reading fails partway the table is left
		// partly filled.
		PlaneBulletElement.planeBulletGroups = new PlaneBulletElement[pbgs_count][];
		for (i = 0; i < pbgs_count; i++) {
			short pbe_count = rbs.readShort();
			PlaneBulletElement.planeBulletGroups[i] = new PlaneBulletElement[pbe_count];
			for (j = 0; j < pbe_count; j++) {
				pbe = new PlaneBulletElement();
				pbe.BulletGroupID = rbs.readShort();
				pbe.BulletFrequency = rbs.readShort();
				pbe.BulletCount = rbs.readShort();
				pbe.BulletShooTime = rbs.readShort();

				PlaneBulletElement.planeBulletGroups[i][j] = pbe;
			}
		}

		BulletElement be;
		short bgs_count = rbs.readShort();
		BulletElement.bulletGroups = new BulletElement[bgs_count][];
		for (i = 0; i < bgs_count; i++) {
			short be_count = rbs.readShort();
			BulletElement.bulletGroups[i] = new BulletElement[be_count];
			for (j = 0; j < be_count; j++) {
				be = new BulletElement();
				be.type = rbs.readShort();
				be.ObjectID = rbs.readShort();
				be.ActionID = rbs.readShort();
				be.Attack = rbs.readShort();
				be.S_Angle = rbs.readShort();
				be.Speed = rbs.readShort();
				be.effectID = rbs.readShort();
				be.A_x = rbs.readShort();
				be.OffsetX = rbs.readShort();
				be.offsetY = rbs.readShort();
				be.Combine_data = rbs.readShort();
				be.liveTime = rbs.readShort();
				be.Radius = rbs.readShort();
				be.RadiusInc = rbs.readShort();
				be.Reserve1 = rbs.readShort();
				be.Reserve2 = rbs.readShort();
				be.Reserve3 = rbs.readShort();
				be.Reserve4 = rbs.readShort();

				BulletElement.bulletGroups[i][j] = be;
			}
		}

		BombElement bbe;
		short bbg_count = rbs.readShort();
		BombElement.bombGroups = new BombElement[bbg_count][];
		for (i = 0; i < bbg_count; i++) {
			short bbe_count = rbs.readShort();
			BombElement.bombGroups[i] = new BombElement[bbe_count];
			for (j = 0; j < bbe_count; j++) {
				bbe = new BombElement();
				bbe.ObjectID = rbs.readShort();
				bbe.ActionID = rbs.readShort();
				bbe.Time = rbs.readShort();
				bbe.OffsetX = rbs.readShort();
				bbe.OffsetY = rbs.readShort();

				BombElement.bombGroups[i][j] = bbe;
			}
		}
	}

	/**
	 * Script units must be read before dialog text, because that is their order in the stream.
	 */
	public static void loadScript(ScriptMaster script, ReadBinStream rbs) throws Exception {
		readScript(script, rbs);
		readDialogText(script, rbs);
	}

	private static void readDialogText(ScriptMaster script, ReadBinStream rbs) throws Exception {
		// Each dialog entry is a flag count short, that many flag shorts, then the UTF text;
		// dialogTextCount is set only once the whole loop has finished.
		int dtCount = rbs.readShort();
		script.dialogTexts = new String[dtCount];
		script.dialogFlags = new short[dtCount][];

		int sc;
		for (int i = 0; i < dtCount; i++) {
			sc = rbs.readShort();
			script.dialogFlags[i] = new short[sc];
			for (int j = 0; j < sc; j++) {
				script.dialogFlags[i][j] = rbs.readShort();
			}

			String str = rbs.readUTF();
			script.dialogTexts[i] = str;
			if (dDebug.showDebugInfo)
				System.out.println("DEBUG >>　read text " + i + ": " + str);
		}
		script.dialogTextCount = (short) dtCount;
	}

	private static void readScript(ScriptMaster script, ReadBinStream rbs) throws Exception {
		int count;
		int i;

		count = rbs.readShort();// AScript count

		byte[][][] conditions = new byte[count][][];
		byte[][][] conducts = new byte[count][][];
		if ( dDebug.showDebugInfo )
			System.out.println("DEBUG >>　\nread script AScript count is " + count);
		for (i = 0; i < count; i++) {
			// readAScript leaves its result in the static fields; they are copied here and then
			// nulled so one AScript's arrays never carry over to the next.
			readAScript(rbs);
			conditions[i] = subConditions;
			conducts[i] = subConducts;

			subConditions = null;
			subConducts = null;
		}
		script.scriptConditions = conditions;
		script.scriptConducts = conducts;
	}

	/**
	 * All condition blocks of the sub scripts come first in the stream, then all conduct blocks,
	 * not interleaved.
	 */
	private static void readAScript(ReadBinStream rbs) throws Exception {
		int count = rbs.readShort(); //sub script count

		int i;
		subConditions = new byte[count][];
		subConducts = new byte[count][];
		if (dDebug.showDebugInfo)
			System.out.println("DEBUG >>　\ta script: sub script count is " + count);

		for (i = 0; i < count; i++)
			subConditions[i] = readConditions(rbs);
		for (i = 0; i < count; i++)
			subConducts[i] = readConducts(rbs);
	}

	/**
	 * Reads an int length and then length + 1 bytes; the debug output treats byte 0 as a unit
	 * count and the rest as units. A length of 4 reads 5 bytes, and the returned array keeps the
	 * leading byte.
	 */
	private static byte[] readConducts(ReadBinStream dis) throws Exception {
		int length = dis.readInt();
		byte[] conductUnits = new byte[length + 1];
		dis.read(conductUnits);

		//--DEBUG--
		if (dDebug.showDebugInfo) {
			int count = conductUnits[0];

			System.out.println("DEBUG >>　\t\tConduct:  count: " + count);
			System.out.println("DEBUG >>　\t\t\tunits: ");
			String s = "";
			for (int i = 1; i < length + 1; i++)
				s += Integer.toHexString(conductUnits[i]) + " ";
			System.out.println("\t\t\t\t" + s);
			//--DEBUG END --
			return conductUnits;
		}
		return conductUnits;
	}

	/**
	 * Reads an int length and then length + 2 bytes; the debug output treats byte 0 as the script
	 * type and byte 1 as a count, and the returned array keeps both.
	 */
	private static byte[] readConditions(ReadBinStream dis) throws Exception {
		int length = dis.readInt();

		byte[] conditionUnits = new byte[length + 2];
		dis.read(conditionUnits);

		//--DEBUG--
		if (dDebug.showDebugInfo) {
			int scriptType = conditionUnits[0];
			int count = conditionUnits[1];

			System.out.println("\t\tConditon:  scriptType: " + scriptType + " count: " + count);
			System.out.println("\t\t\tunits: ");
			String s = "";
			// Prints only the units after the two leading bytes, each as hex with the same sign
			// widening as in readConducts.
			for (int i = 2; i < length + 2; i++)
				s += Integer.toHexString(conditionUnits[i]) + " ";
			System.out.println("\t\t\t\t" + s);
			return conditionUnits;
		}
		return conditionUnits;
	}
}
