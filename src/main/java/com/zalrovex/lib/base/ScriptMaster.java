package com.zalrovex.lib.base;

import com.zalrovex.lib.loader.EditorLoader;
import com.zalrovex.lib.scene.SceneObject;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.Utils;

/**
 * The scripts of one scene (scene/sd/NAME): per script id its sub-scripts' conditions and
 * conducts, and the dialog texts. A sub-script whose condition type matches a scan takes control
 * of its object until notifyScriptComplete; the sub-scripts of an object run once, in order.
 */
public class ScriptMaster
{
	public static boolean waitingForClick;
	public static boolean waitingForDialogClick;
	private static ScriptMaster master;
	private static boolean registered;

	public String name;
	public byte[][][] scriptConditions;
	public byte[][][] scriptConducts;
	public String[] dialogTexts;
	public short[][] dialogFlags;
	public short dialogTextCount;
	private Component runner;

	public static ScriptMaster Instance(String name)
	{
		if (master == null || !master.name.equals(name))
		{
			master = new ScriptMaster();
			master.name = name;
			try
			{
				EditorLoader.loadScript(master, new ReadBinStream(Utils.read(name, Utils.FILE_TYPE_SCRIPT).read()));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return master;
	}

	public static boolean hasScript(short id)
	{
		return master != null && master.scriptConditions != null && id >= 0 && id < master.scriptConditions.length;
	}

	/** Scripts of the scene start only while it is registered. */
	public static void registerScript(String name, boolean reset)
	{
		Instance(name);
		registered = true;
		if (reset)
			waitingForClick = waitingForDialogClick = false;
	}

	public static void unRegisterScript(boolean release)
	{
		registered = false;
		waitingForClick = waitingForDialogClick = false;
		if (release)
			master = null;
	}

	public boolean scanScript(SceneObject obj, byte type)
	{
		if (!registered || runner != null || !hasScript(obj.scriptId))
			return false;
		byte[][] conditions = scriptConditions[obj.scriptId];
		for (short i = obj.conditionIndex; i < conditions.length; i++)
		{
			if (conditions[i][0] == type)
			{
				runner = obj;
				obj.currentExecuteScriptId = i;
				obj.isUnderScriptControl = true;
				return true;
			}
		}
		return false;
	}

	/** The component, dialog or camera the running script waited for is done. */
	public static void notifyScriptComplete(Object who)
	{
		Component r = master == null ? null : master.runner;
		if (r != null)
		{
			r.conditionIndex = (short) (r.currentExecuteScriptId + 1);
			r.currentExecuteScriptId = -1;
			r.isUnderScriptControl = false;
			master.runner = null;
		}
	}
}
