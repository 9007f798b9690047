package com.zalrovex.lib.scene;

/** An actor class of a scene: its animation name and AI. */
public class ActorInfo {
	public short aiId;
	public byte aiType;
	public byte classFlag;
	public String actorClassName;
}
