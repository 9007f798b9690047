package com.ixvovia.gun.shoot.blood;

public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f040000;
		public static final int activity_vertical_margin=0x7f040001;
	}
	public static final class drawable {
		public static final int adclose=0x7f020000;
		public static final int ic_launcher=0x7f020001;
		public static final int shortcut=0x7f020002;
	}
	public static final class id {
		public static final int action_settings=0x7f090000;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f070000;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int main=0x7f030001;
	}
	public static final class menu {
		public static final int main=0x7f080000;
	}
	public static final class string {
		public static final int CANT_ENTER_ROOM=0x7f050012;
		public static final int CHANGE_NAME_TITLE=0x7f050015;
		public static final int COMMON_NOTICE_TITLE=0x7f050019;
		public static final int ITEM_NOT_ENOUGH=0x7f05000d;
		public static final int MB_CANCEL=0x7f050005;
		public static final int MB_NO=0x7f050008;
		public static final int MB_OK=0x7f050004;
		public static final int MB_RETRY=0x7f050006;
		public static final int MB_YES=0x7f050007;
		public static final int NETWORK_DISCONNECTED=0x7f05000f;
		public static final int NETWORK_DISCONNECTED_TITLE=0x7f050010;
		public static final int NEW_VERSION_IS_REQUIRED=0x7f050014;
		public static final int NOT_SUPPORT=0x7f050018;
		public static final int NO_PLAYER2_NO_CHAT=0x7f05000e;
		public static final int ONLY_DRAW_ENGLISH=0x7f05001a;
		public static final int SERVER_CLOSED=0x7f050011;
		public static final int SOCKET_CONNECT_TIMEOUT=0x7f050017;
		public static final int TOO_MANY_CHARS=0x7f050013;
		public static final int UPDATE_DOWNLOADING=0x7f05000b;
		public static final int UPDATE_SPACE_NOT_ENOUGH=0x7f05000a;
		public static final int UPDATE_TITLE=0x7f050009;
		public static final int action_settings=0x7f050001;
		public static final int app_name=0x7f050000;
		public static final int applicationId=0x7f050016;
		public static final int buyBullet=0x7f05001b;
		public static final int buySuccess=0x7f05001c;
		public static final int get=0x7f05001d;
		public static final int gold=0x7f05001f;
		public static final int hello=0x7f050003;
		public static final int hello_world=0x7f050002;
		public static final int mb_relogin=0x7f05000c;
		public static final int notOpen=0x7f05001e;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060001;
	}
}
