package com.zalrovex.lib;

public final class R {
	public static final class string{
		public static final int app_name = 2131034112;
		public static final int hello = 2131034115;
		
		public static final int MB_OK = 2131034116;
		public static final int MB_CANCEL = 2131034117;
		public static final int MB_RETRY = 2131034118;
		public static final int MB_YES = 2131034119;
		public static final int MB_NO = 2131034120;
		public static final int UPDATE_TITLE = 2131034121;
		public static final int UPDATE_SPACE_NOT_ENOUGH = 2131034122;
		public static final int UPDATE_DOWNLOADING = 2131034123;
		public static final int mb_relogin = 2131034124;
		
		public static final int ITEM_NOT_ENOUGH = 2131034125;
		public static final int NO_PLAYER2_NO_CHAT = 2131034126;
		public static final int NETWORK_DISCONNECTED = 2131034127;
		public static final int NETWORK_DISCONNECTED_TITLE = 2131034128;
		public static final int SERVER_CLOSED = 2131034129;
		public static final int CANT_ENTER_ROOM = 2131034130;
		public static final int TOO_MANY_CHARS = 2131034131;
		public static final int NEW_VERSION_IS_REQUIRED = 2131034132;
		public static final int CHANGE_NAME_TITLE = 2131034133;
		public static final int applicationId = 2131034134;
		public static final int SOCKET_CONNECT_TIMEOUT = 2131034135;
		public static final int NOT_SUPPORT = 2131034136;
		public static final int COMMON_NOTICE_TITLE = 2131034137;
		public static final int ONLY_DRAW_ENGLISH = 2131034138;
	}
	
	public static final class style{
		public static final int AppBaseTheme = 2131099648;
		public static final int AppTheme = 2131099649;
	}
	
	public static final class drawable{
		public static final int ic_launcher = 2130837505;
		public static final int shortcut = 2130837506;		
		public static final int adclose = 2130837504;
	}
}
