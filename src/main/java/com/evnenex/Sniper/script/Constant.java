/*
 * Gathers the names and numbers the game's screens share: string names of screen parts, short
 * animation indices, int action codes and byte form ids. The strings are grouped by screen under
 * block comments, each group opening with a root name such as "main" or "gunshop" followed by the
 * names of that screen's parts, and the same part name recurs under many screens. Every FORM_ byte
 * has a COM_ root string with the same suffix. FORM_ and CODE_ values are each distinct within
 * their own kind, while animation values repeat across prefixes. Nothing here runs or holds state.
 */
package com.evnenex.Sniper.script;

/**
 * Every field is a static final primitive or String with a literal initializer, so each is a
 * compile-time constant. Java copies such a value into every class that reads it, and a changed
 * value reaches that class only once it is rebuilt. Two constants with the same value cannot both
 * be case labels in one switch.
 */
public final class Constant {

	/**
	 * This is the only constant with the gamebox prefix, and its value 0 is shared with the first
	 * member of most other ANIMATION_ groups.
	 */
	public static final short ANIMATION_gamebox_0 = 0;



	/*****mainForm*****/
	public static final String COM_MAIN ="main";
	/**
	 * Within the main group, "achievement" and "help" equal the root names COM_ACHIEVEMENT and
	 * COM_HELP. A plain String.equals check cannot tell such a part name from that screen's root.
	 */
	public static final String COM_MAIN_PLAY ="play";
	public static final String COM_MAIN_ACHIEVEMENT ="achievement";
	public static final String COM_MAIN_HELP ="help";
	/**
	 * "label" is also the value of the label constants for loading, pause, both item shops, the
	 * coin shop, upgrades, gunshop and exit. The string alone does not say which screen's constant
	 * produced it.
	 */
	public static final String COM_MAIN_LABEL ="label";
	public static final String COM_MAIN_MUSIC ="music";
	/**
	 * String comparison is case-sensitive, so "moreGame" here and in the exit group does not equal
	 * the "moregame" used by the shops, gamewin, gameover and gamepause, nor "moregames" in
	 * exitfeature.
	 */
	public static final String COM_MAIN_MOREGAME ="moreGame";
	public static final String COM_MAIN_SOUND ="sound";
	public static final String COM_MAIN_SHOP ="shop";
	/**
	 * Main uses "freeGold", while the shops, selectlevel, upgrades and gunshop use "freeCoin" for
	 * their parts.
	 */
	public static final String COM_MAIN_FREEGOLD ="freeGold";


	/****loadingForm****/

	public static final String COM_LOADING ="loading";
	/**
	 * "label000" is also the value of COM_SPLASH_LABEL000, and "label" and "label0" recur in
	 * several shop groups.
	 */
	public static final String COM_LOADING_LABEL ="label";
	public static final String COM_LOADING_LABEL0 ="label0";
	public static final String COM_LOADING_LABEL000 ="label000";
	/**
	 * "progress" is shared with COM_GAMEMAP_PROGRESS, while "bar" is used only here.
	 */
	public static final String COM_LOADING_BAR ="bar";
	public static final String COM_LOADING_PROGRESS ="progress";



	/****helpForm****/
	public static final String COM_HELP ="help";

	/**
	 * The help screen has two label names. Only the first has a matching action code,
	 * CODE_HELPLABEL1 = 50.
	 */
	public static final String COM_HELP_HELPLABEL1 ="helpLabel1";
	public static final String COM_HELP_HELPLABEL2 ="helpLabel2";



	/****pauseForm****/
	public static final String COM_PAUSE ="pause";

	/**
	 * The pause screen's only part is "label". Its root "pause" differs from "gamepause", which
	 * has its own group near the end of the class and its own form id.
	 */
	public static final String COM_PAUSE_LABEL ="label";




	/****achievementForm****/
	public static final String COM_ACHIEVEMENT ="achievement";
	/**
	 * The achievement parts "weapon", "primary" and "accept" share their stems with
	 * CODE_ACHIEVEMENT_WEAPON (13), CODE_ACHIEVEMENT_PRIMARY (17) and CODE_ITEM_ACCEPT (16).
	 */
	public static final String COM_ACHIEVEMENT_CURRENTNUM ="currentNum";
	public static final String COM_ACHIEVEMENT_NEEDNUM ="needNum";
	public static final String COM_ACHIEVEMENT_ICON ="icon";
	public static final String COM_ACHIEVEMENT_LABELTOP ="labelTop";
	public static final String COM_ACHIEVEMENT_WEAPON ="weapon";
	public static final String COM_ACHIEVEMENT_PRIMARY ="primary";
	public static final String COM_ACHIEVEMENT_SYMBOL ="symbol";
	public static final String COM_ACHIEVEMENT_ACCEPT ="accept";
	public static final String COM_ACHIEVEMENT_MONEYICON ="moneyIcon";
	public static final String COM_ACHIEVEMENT_MONEYNUM ="moneyNum";
	public static final String COM_ACHIEVEMENT_DETAIL ="detail";

	/**
	 * "item" also names a part of the rank screen, COM_RANK_ITEM.
	 */
	public static final String COM_ACHIEVEMENT_ITEM ="item";

	/**
	 * "back" is the value of every back constant: achievement, airstrikeshop, medkitshop,
	 * coinshop, selectlevel, upgrades, gunshop and rank.
	 */
	public static final String COM_ACHIEVEMENT_BACK ="back";




	/****airstrikeShopForm****/

	public static final String COM_AIRSTRIKESHOP ="airstrikeshop";
	/**
	 * The airstrike shop and the medkit shop each list fifteen part names in the same order. Their
	 * values are identical except for the item entry, "airItem" here and "medkitItem" there.
	 */
	public static final String COM_AIRSTRIKESHOP_COINNUM ="coinNum";
	public static final String COM_AIRSTRIKESHOP_LEVELNUM ="levelNum";
	public static final String COM_AIRSTRIKESHOP_MEDKIT ="medkit";
	public static final String COM_AIRSTRIKESHOP_AIRSTRIKE ="airstrike";
	public static final String COM_AIRSTRIKESHOP_FREECOIN ="freeCoin";
	public static final String COM_AIRSTRIKESHOP_BUYCOIN ="buyCoin";
	public static final String COM_AIRSTRIKESHOP_LABEL ="label";
	public static final String COM_AIRSTRIKESHOP_LABEL0 ="label0";
	public static final String COM_AIRSTRIKESHOP_LABEL6 ="label6";
	public static final String COM_AIRSTRIKESHOP_BACK ="back";
	/**
	 * This is the one name in which this group differs from the medkit shop group.
	 */
	public static final String COM_AIRSTRIKESHOP_AIRITEM ="airItem";
	public static final String COM_AIRSTRIKESHOP_MOREGAME ="moregame";
	public static final String COM_AIRSTRIKESHOP_DETAIL ="detail";
	public static final String COM_AIRSTRIKESHOP_BUY ="buy";
	/**
	 * Of the three shops, only the airstrike and medkit shops have "priceNum" and "levelNum". The
	 * coin shop has neither.
	 */
	public static final String COM_AIRSTRIKESHOP_PRICENUM ="priceNum";




	/****MedkltShopForm****/


	public static final String COM_MEDKITSHOP ="medkitshop";
	/**
	 * The values from here through priceNum equal the airstrikeshop values line for line, except
	 * for medkitItem. The root "medkitshop" pairs with FORM_MEDKITSHOP = 14.
	 */
	public static final String COM_MEDKITSHOP_COINNUM ="coinNum";
	public static final String COM_MEDKITSHOP_LEVELNUM ="levelNum";
	public static final String COM_MEDKITSHOP_MEDKIT ="medkit";
	public static final String COM_MEDKITSHOP_AIRSTRIKE ="airstrike";
	public static final String COM_MEDKITSHOP_FREECOIN ="freeCoin";
	public static final String COM_MEDKITSHOP_BUYCOIN ="buyCoin";
	public static final String COM_MEDKITSHOP_LABEL ="label";
	public static final String COM_MEDKITSHOP_LABEL0 ="label0";
	public static final String COM_MEDKITSHOP_LABEL6 ="label6";
	public static final String COM_MEDKITSHOP_BACK ="back";
	/**
	 * This is the item name that sets this group apart from "airItem".
	 */
	public static final String COM_MEDKITSHOP_MEDKITITEM ="medkitItem";
	public static final String COM_MEDKITSHOP_MOREGAME ="moregame";
	public static final String COM_MEDKITSHOP_DETAIL ="detail";
	public static final String COM_MEDKITSHOP_BUY ="buy";
	public static final String COM_MEDKITSHOP_PRICENUM ="priceNum";



	/****coinShopForm****/

	public static final String COM_COINSHOP ="coinshop";
	/**
	 * The coin shop shares coinNum, medkit, airstrike, freeCoin, buyCoin, the three labels, back,
	 * detail and buy with the other two shops. It lacks levelNum, moregame and priceNum.
	 */
	public static final String COM_COINSHOP_COINNUM ="coinNum";
	public static final String COM_COINSHOP_MEDKIT ="medkit";
	public static final String COM_COINSHOP_AIRSTRIKE ="airstrike";
	public static final String COM_COINSHOP_FREECOIN ="freeCoin";
	public static final String COM_COINSHOP_BUYCOIN ="buyCoin";
	public static final String COM_COINSHOP_LABEL ="label";
	public static final String COM_COINSHOP_LABEL0 ="label0";
	public static final String COM_COINSHOP_LABEL6 ="label6";
	public static final String COM_COINSHOP_BACK ="back";
	public static final String COM_COINSHOP_COINITEM ="coinItem";
	public static final String COM_COINSHOP_COINCOUNT ="coinCount";
	/**
	 * Only the coin shop has "coinCount", "dollarInt" and "dollarPoint", in place of the other
	 * shops' "priceNum".
	 */
	public static final String COM_COINSHOP_DOLLARINT ="dollarInt";
	public static final String COM_COINSHOP_DOLLARPOINT ="dollarPoint";
	public static final String COM_COINSHOP_DETAIL ="detail";
	public static final String COM_COINSHOP_BUY ="buy";






	/****selectlevelForm****/

	public static final String COM_SELECTLEVEL ="selectlevel";
	/**
	 * "coinNum" and "levelNum" here repeat values used by the item shops, upgrades, gunshop, the
	 * win, over, exit and pause screens.
	 */
	public static final String COM_SELECTLEVEL_COINNUM ="coinNum";
	public static final String COM_SELECTLEVEL_LEVELNUM ="levelNum";
	public static final String COM_SELECTLEVEL_TOTALSCORE ="totalScore";
	public static final String COM_SELECTLEVEL_LEVEL ="level";
	/**
	 * "upgrades" equals the root COM_UPGRADES and COM_GUNSHOP_UPGRADES. "gunShop" differs in case
	 * from the root "gunshop", so the two are not equal under String.equals.
	 */
	public static final String COM_SELECTLEVEL_UPGRADES ="upgrades";
	public static final String COM_SELECTLEVEL_GUNSHOP ="gunShop";
	public static final String COM_SELECTLEVEL_SUBMIT ="submit";
	public static final String COM_SELECTLEVEL_BUYCOIN ="buyCoin";
	/**
	 * These numbered labels exist only in this group. They are kept as written because the value
	 * must match the name exactly, digits included.
	 */
	public static final String COM_SELECTLEVEL_LABEL120 ="label120";
	public static final String COM_SELECTLEVEL_LABEL122 ="label122";
	public static final String COM_SELECTLEVEL_LABEL222 ="label222";
	public static final String COM_SELECTLEVEL_LABEL333 ="label333";
	public static final String COM_SELECTLEVEL_LABEL444 ="label444";
	public static final String COM_SELECTLEVEL_LEVELITEM ="levelItem";
	/**
	 * The three medal names are separate from "medalIcon" further down. "medalLabel" appears only
	 * in gamewin.
	 */
	public static final String COM_SELECTLEVEL_GOLDMEDAL ="goldMedal";
	public static final String COM_SELECTLEVEL_SILVERMEDAL ="silverMedal";
	public static final String COM_SELECTLEVEL_COPPERMEDAL ="copperMedal";
	/**
	 * "selected" also appears in upgrades and gunshop, and "play" also appears in main and
	 * upgrades.
	 */
	public static final String COM_SELECTLEVEL_SELECTED ="selected";
	public static final String COM_SELECTLEVEL_PLAY ="play";
	public static final String COM_SELECTLEVEL_MEDALICON ="medalIcon";
	public static final String COM_SELECTLEVEL_LOCKLABEL ="lockLabel";
	public static final String COM_SELECTLEVEL_BACK ="back";
	public static final String COM_SELECTLEVEL_LOCK ="lock";
	public static final String COM_SELECTLEVEL_BUYBG ="buyBg";
	public static final String COM_SELECTLEVEL_UNLOCKCOINNUM ="unlockCoinNum";
	public static final String COM_SELECTLEVEL_UNLOCK ="unlock";
	/**
	 * "disXItem" and "disYItem" appear only in this group.
	 */
	public static final String COM_SELECTLEVEL_DISXITEM ="disXItem";
	public static final String COM_SELECTLEVEL_DISYITEM ="disYItem";
	/**
	 * "up" and "down" have the same values as the gunshop pair. Their action codes differ, though:
	 * CODE_LEVEL_UP/DOWN are 70 and 71, while CODE_GUNSHOP_UP/DOWN are 42 and 43.
	 */
	public static final String COM_SELECTLEVEL_UP ="up";
	public static final String COM_SELECTLEVEL_DOWN ="down";
	public static final String COM_SELECTLEVEL_SCENEITEM ="sceneItem";
	public static final String COM_SELECTLEVEL_LABEL88 ="label88";
	public static final String COM_SELECTLEVEL_FREECOIN ="freeCoin";














	/****gameMapForm****/

	public static final String COM_GAMEMAP ="gamemap";
	/**
	 * In the game map group, "top_back" is the only name with an underscore. "pauseBtn", "airBtn",
	 * "changeGunBtn" and "medkitBtn" are the only ones ending in Btn.
	 */
	public static final String COM_GAMEMAP_PAUSEBTN ="pauseBtn";

	public static final String COM_GAMEMAP_AIRBTN ="airBtn";
	public static final String COM_GAMEMAP_CHANGEGUNBTN ="changeGunBtn";
	public static final String COM_GAMEMAP_TOP_BACK ="top_back";
	public static final String COM_GAMEMAP_MEDKITBTN ="medkitBtn";
	public static final String COM_GAMEMAP_BULLETNUM ="bulletNum";
	public static final String COM_GAMEMAP_AIRNUM ="airNum";
	public static final String COM_GAMEMAP_MEDKITNUM ="medkitNum";
	/**
	 * "progress" and "progressBar" are separate names, as are "blood" and "bloodBar". "progress"
	 * is also a loading-screen name.
	 */
	public static final String COM_GAMEMAP_PROGRESS ="progress";
	public static final String COM_GAMEMAP_BLOOD ="blood";
	public static final String COM_GAMEMAP_PROGRESSBAR ="progressBar";
	public static final String COM_GAMEMAP_FIRE ="fire";
	public static final String COM_GAMEMAP_CHANGEMODE ="changeMode";
	public static final String COM_GAMEMAP_RELOAD ="reload";
	public static final String COM_GAMEMAP_BLOODBAR ="bloodBar";
	public static final String COM_GAMEMAP_WAVENUM ="waveNum";
	public static final String COM_GAMEMAP_GUNNAME ="gunName";
	public static final String COM_GAMEMAP_BULLETTIP ="bulletTip";
	public static final String COM_GAMEMAP_BUYBULLET ="buyBullet";
	public static final String COM_GAMEMAP_BUFFLABEL ="buffLabel";
	public static final String COM_GAMEMAP_COINTIP ="coinTip";
	public static final String COM_GAMEMAP_COINTIPNUM ="coinTipNum";
	/**
	 * "totalBulletNum" differs from "bulletNum", which gamemap shares with the upgrades and
	 * gunshop groups.
	 */
	public static final String COM_GAMEMAP_TOTALBULLETNUM ="totalBulletNum";
	public static final String COM_GAMEMAP_HEADSHOOT ="headShoot";





	/****gameWinForm****/

	public static final String COM_GAMEWIN ="gamewin";
	/**
	 * Gamewin and gameover share levelNum, coin, levelScore, totalCoin, rewardCoin, moregame, shop
	 * and quit with identical values. Gamewin adds medalLabel and nextLevel, and gameover adds
	 * replay.
	 */
	public static final String COM_GAMEWIN_LEVELNUM ="levelNum";
	public static final String COM_GAMEWIN_COIN ="coin";
	public static final String COM_GAMEWIN_LEVELSCORE ="levelScore";
	public static final String COM_GAMEWIN_MEDALLABEL ="medalLabel";
	public static final String COM_GAMEWIN_TOTALCOIN ="totalCoin";
	public static final String COM_GAMEWIN_REWARDCOIN ="rewardCoin";
	public static final String COM_GAMEWIN_MOREGAME ="moregame";
	/**
	 * "nextLevel" appears only in gamewin. Its code stem matches CODE_NEXTLEVEL = 38.
	 */
	public static final String COM_GAMEWIN_NEXTLEVEL ="nextLevel";
	public static final String COM_GAMEWIN_SHOP ="shop";
	public static final String COM_GAMEWIN_QUIT ="quit";



	/****gameOverForm****/

	public static final String COM_GAMEOVER ="gameover";
	/**
	 * The values from here through quit repeat gamewin's except for "replay". The root "gameover"
	 * pairs with FORM_GAMEOVER = 7.
	 */
	public static final String COM_GAMEOVER_LEVELNUM ="levelNum";
	public static final String COM_GAMEOVER_COIN ="coin";
	public static final String COM_GAMEOVER_LEVELSCORE ="levelScore";
	public static final String COM_GAMEOVER_TOTALCOIN ="totalCoin";
	public static final String COM_GAMEOVER_REWARDCOIN ="rewardCoin";
	public static final String COM_GAMEOVER_MOREGAME ="moregame";
	/**
	 * "replay" is also a gamepause part. Its code stem matches CODE_COMMON_REPLAY = 33.
	 */
	public static final String COM_GAMEOVER_REPLAY ="replay";
	public static final String COM_GAMEOVER_SHOP ="shop";
	public static final String COM_GAMEOVER_QUIT ="quit";




	/****upgradesForm****/

	public static final String COM_UPGRADES ="upgrades";
	/**
	 * Upgrades and gunshop share coinNum, level, buyCoin, label, label0, label3, btn, the four
	 * _sign names, back, unlockCoinNum, lock, unlock, showBg, gunShop, freeCoin and selected with
	 * equal values.
	 */
	public static final String COM_UPGRADES_COINNUM ="coinNum";
	public static final String COM_UPGRADES_LEVEL ="level";
	/**
	 * The three number names dmgNum, accurNum and fireSpeedNum pair with the label names dmgLabel,
	 * accurLabel and fireSpeedLabel below them.
	 */
	public static final String COM_UPGRADES_DMGNUM ="dmgNum";
	public static final String COM_UPGRADES_ACCURNUM ="accurNum";
	public static final String COM_UPGRADES_FIRESPEEDNUM ="fireSpeedNum";
	public static final String COM_UPGRADES_DMGLABEL ="dmgLabel";
	public static final String COM_UPGRADES_ACCURLABEL ="accurLabel";
	public static final String COM_UPGRADES_FIRESPEEDLABEL ="fireSpeedLabel";
	/**
	 * The part names barrel, cartridge, scope, other and stock line up with
	 * CODE_BARREL..CODE_OTHER (77 to 81) and with ANIMATION_UI_GQ_barrel..stock (34 to 37) and
	 * ANIMATION_UI_GQ_other (38).
	 */
	public static final String COM_UPGRADES_BARREL ="barrel";
	public static final String COM_UPGRADES_BULLETNUM ="bulletNum";
	public static final String COM_UPGRADES_CARTRIDGE ="cartridge";
	public static final String COM_UPGRADES_SCOPE ="scope";
	public static final String COM_UPGRADES_OTHER ="other";
	public static final String COM_UPGRADES_STOCK ="stock";
	public static final String COM_UPGRADES_PLAY ="play";
	public static final String COM_UPGRADES_BUYCOIN ="buyCoin";
	public static final String COM_UPGRADES_LABEL ="label";
	public static final String COM_UPGRADES_LABEL0 ="label0";
	public static final String COM_UPGRADES_LABEL3 ="label3";
	public static final String COM_UPGRADES_LABEL7 ="label7";
	public static final String COM_UPGRADES_LABEL16 ="label16";
	public static final String COM_UPGRADES_BTN ="btn";
	/**
	 * The four _sign names mix an underscore with camel case, for example "fireSpeed_sign". They
	 * must be matched exactly as written.
	 */
	public static final String COM_UPGRADES_DMG_SIGN ="dmg_sign";
	public static final String COM_UPGRADES_FIRESPEED_SIGN ="fireSpeed_sign";
	public static final String COM_UPGRADES_ACCUR_SIGN ="accur_sign";
	public static final String COM_UPGRADES_RELOADSPEED_SIGN ="reloadSpeed_sign";
	public static final String COM_UPGRADES_BACK ="back";
	public static final String COM_UPGRADES_UNLOCKCOINNUM ="unlockCoinNum";
	/**
	 * "upgradesItem" shares its stem with CODE_UPGRADESITEM = 83, the highest action code.
	 */
	public static final String COM_UPGRADES_UPGRADESITEM ="upgradesItem";
	public static final String COM_UPGRADES_UPGRADE ="upgrade";
	public static final String COM_UPGRADES_LOCK ="lock";
	public static final String COM_UPGRADES_UNLOCK ="unlock";
	public static final String COM_UPGRADES_SHOWBG ="showBg";
	public static final String COM_UPGRADES_GUNSHOP ="gunShop";
	public static final String COM_UPGRADES_FREECOIN ="freeCoin";
	public static final String COM_UPGRADES_SELECTED ="selected";









	/****gunShopForm****/

	public static final String COM_GUNSHOP ="gunshop";
	/**
	 * Gunshop has no damage, accuracy or fire-speed number names. It has bulletCount, gunItem,
	 * iconName, up and down, plus the bullet-buying names further down.
	 */
	public static final String COM_GUNSHOP_COINNUM ="coinNum";
	public static final String COM_GUNSHOP_LEVEL ="level";
	public static final String COM_GUNSHOP_BUYCOIN ="buyCoin";
	public static final String COM_GUNSHOP_LABEL ="label";
	public static final String COM_GUNSHOP_LABEL0 ="label0";
	public static final String COM_GUNSHOP_LABEL3 ="label3";
	public static final String COM_GUNSHOP_BTN ="btn";
	public static final String COM_GUNSHOP_DMG_SIGN ="dmg_sign";
	public static final String COM_GUNSHOP_FIRESPEED_SIGN ="fireSpeed_sign";
	public static final String COM_GUNSHOP_ACCUR_SIGN ="accur_sign";
	public static final String COM_GUNSHOP_RELOADSPEED_SIGN ="reloadSpeed_sign";
	public static final String COM_GUNSHOP_BACK ="back";
	public static final String COM_GUNSHOP_BULLETCOUNT ="bulletCount";
	/**
	 * This part name "gunShop" and the root "gunshop" differ only by case, so String.equals treats
	 * them as different.
	 */
	public static final String COM_GUNSHOP_GUNSHOP ="gunShop";
	public static final String COM_GUNSHOP_UPGRADES ="upgrades";
	public static final String COM_GUNSHOP_GUNITEM ="gunItem";
	public static final String COM_GUNSHOP_UNLOCKCOINNUM ="unlockCoinNum";
	public static final String COM_GUNSHOP_LOCK ="lock";
	public static final String COM_GUNSHOP_UNLOCK ="unlock";
	public static final String COM_GUNSHOP_SHOWBG ="showBg";
	public static final String COM_GUNSHOP_ICONNAME ="iconName";
	/**
	 * The up and down codes for this screen are CODE_GUNSHOP_UP = 42 and CODE_GUNSHOP_DOWN = 43.
	 */
	public static final String COM_GUNSHOP_UP ="up";
	public static final String COM_GUNSHOP_DOWN ="down";
	public static final String COM_GUNSHOP_FREECOIN ="freeCoin";
	public static final String COM_GUNSHOP_SELECTED ="selected";



	/**
	 * These five bullet names form their own sub-block within gunshop. "bulletNum" has the same
	 * value as the gamemap and upgrades names.
	 */
	public static final String COM_GUNSHOP_BULLETBG ="bulletBg";
	public static final String COM_GUNSHOP_BULLETX ="bulletX";
	public static final String COM_GUNSHOP_BULLETNUM ="bulletNum";
	public static final String COM_GUNSHOP_BULLETPRICE ="bulletPrice";
	public static final String COM_GUNSHOP_BULLETBUY ="bulletBuy";



	/****exitYesForm****/

	public static final String COM_EXIT ="exit";
	/**
	 * The exit screen has "moreGame" in camel case, as main does. Exitfeature instead uses
	 * "moregames".
	 */
	public static final String COM_EXIT_LABEL ="label";
	public static final String COM_EXIT_LEVELNUM ="levelNum";
	/**
	 * "yes" and "no" are also the values of the exitfeature, payconfirm and notenough yes/no
	 * names.
	 */
	public static final String COM_EXIT_YES ="yes";
	public static final String COM_EXIT_NO ="no";
	public static final String COM_EXIT_MOREGAME ="moreGame";




	/**
	 * 要切换的物理形态序号
	 */
	public static final short ANIMATION_UI_GQ_levelfloor = 22;
	/**
	 * ANIMATION_UI_GQ values run from 11 to 42, plus 53 for levellock. UI_FM takes 0 to 10, UI_TC
	 * 43 to 45, UI_PJ 46, UI_TY 47 to 50 and UI_PHB 51 and 52, so 0 through 53 each appear once
	 * across these prefixes.
	 */
	public static final short ANIMATION_UI_GQ_shuxingkuang2 = 29;
	public static final short ANIMATION_UI_GQ_shuxingkuang3 = 30;
	public static final short ANIMATION_UI_GQ_fanye = 23;
	public static final short ANIMATION_UI_GQ_gunfloor = 24;
	/**
	 * The spelling "shuxinkuang1" differs from "shuxingkuang2" and "shuxingkuang3". References
	 * must use each name exactly as spelled.
	 */
	public static final short ANIMATION_UI_GQ_shuxinkuang1 = 25;
	/**
	 * The suffix digits are not the value: scene11, scene22 and scene33 hold 17, 18 and 19.
	 */
	public static final short ANIMATION_UI_GQ_scene11 = 17;
	public static final short ANIMATION_UI_GQ_scene22 = 18;
	public static final short ANIMATION_UI_GQ_scene33 = 19;



	/**
	 * The UI2 prefixes ZJM, ZT, JS, PF and TY together cover 0 through 30, each value once. The
	 * ZJM entries are declared out of numeric order.
	 */
	public static final short ANIMATION_UI2_ZJM_shooting = 9;
	public static final short ANIMATION_UI2_ZJM_suspended = 7;
	public static final short ANIMATION_UI2_ZJM_Progress = 0;
	public static final short ANIMATION_UI2_ZJM_articleblood = 1;
	public static final short ANIMATION_UI2_ZJM_floor = 2;
	public static final short ANIMATION_UI2_ZJM_medicinebox = 3;
	public static final short ANIMATION_UI2_ZJM_airsupport = 4;
	public static final short ANIMATION_UI2_ZJM_gunname = 5;
	public static final short ANIMATION_UI2_ZJM_bullet = 6;
	public static final short ANIMATION_UI2_ZJM_reload = 8;


	/**
	 * The ZT buttons take 10 to 14, continuing directly after ZJM shooting at 9.
	 */
	public static final short ANIMATION_UI2_ZT_resumebutton = 10;
	public static final short ANIMATION_UI2_ZT_replaybutton = 11;
	public static final short ANIMATION_UI2_ZT_quit = 12;
	public static final short ANIMATION_UI2_ZT_soundbtn = 13;
	public static final short ANIMATION_UI2_ZT_musicbtn = 14;

	/**
	 * JS runs 15 to 21. Values in this range also belong to UI_GQ constants, such as
	 * ANIMATION_UI_GQ_scene11 = 17, so a bare number does not say which group it came from.
	 */
	public static final short ANIMATION_UI2_JS_diban = 15;
	public static final short ANIMATION_UI2_JS_diban1 = 16;
	public static final short ANIMATION_UI2_JS_quitbutton = 17;
	public static final short ANIMATION_UI2_JS_shopbutton = 18;
	public static final short ANIMATION_UI2_JS_replaybutton = 19;
	public static final short ANIMATION_UI2_JS_next = 20;
	public static final short ANIMATION_UI2_JS_pingjia = 21;
	/**
	 * PF holds 22 to 24, and TY follows with 25 to 27.
	 */
	public static final short ANIMATION_UI2_PF_diban_free = 22;
	public static final short ANIMATION_UI2_PF_confirmbutton = 23;
	public static final short ANIMATION_UI2_PF_laterbutton = 24;
	public static final short ANIMATION_UI2_TY_UIdinbutiao = 25;
	/**
	 * The gunname suffix has different values under each prefix: 5 for UI2_ZJM, 26 for UI2_TY, 18
	 * for UI1_TY and 48 for UI_TY.
	 */
	public static final short ANIMATION_UI2_TY_gunname = 26;
	public static final short ANIMATION_UI2_TY_moneyicon = 27;
	/**
	 * This ZJM entry and the two after it continue the UI2 numbering at 28 to 30, after TY.
	 */
	public static final short ANIMATION_UI2_ZJM_turnbtn = 28;
	public static final short ANIMATION_UI2_ZJM_buybullet = 29;
	public static final short ANIMATION_UI2_ZJM_buybullettip = 30;

	/**
	 * UI_FM takes 0 to 10, so UI_loading's 0 to 2 below repeats three of its values despite the
	 * shared UI_ prefix.
	 */
	public static final short ANIMATION_UI_FM_BG = 0;
	public static final short ANIMATION_UI_FM_playbutton = 1;
	public static final short ANIMATION_UI_FM_acjievementbutton = 2;
	public static final short ANIMATION_UI_FM_helpbutton = 3;
	public static final short ANIMATION_UI_FM_freegoldbutton = 4;
	public static final short ANIMATION_UI_FM_shopbutton = 5;
	public static final short ANIMATION_UI_FM_giftbutton = 6;
	public static final short ANIMATION_UI_FM_gamename = 7;
	public static final short ANIMATION_UI_FM_soundbutton = 8;
	public static final short ANIMATION_UI_FM_musicbutton = 9;
	public static final short ANIMATION_UI_FM_moregamesbutton = 10;

	/**
	 * The loading prefix covers 0 to 2, with "loading" at 0 listed last.
	 */
	public static final short ANIMATION_UI_loading_1 = 1;
	public static final short ANIMATION_UI_loading_2 = 2;
	public static final short ANIMATION_UI_loading_loading = 0;

	/**
	 * The common prefix covers 0 to 7 once each. The GQ buttons hold the lowest values and
	 * taptoplay the highest.
	 */
	public static final short ANIMATION_common_TY_yesbtn = 5;
	public static final short ANIMATION_common_TY_nobtn = 6;
	/**
	 * "TY_SURE1" and "ty_sure" differ in case and suffix and hold 4 and 3.
	 */
	public static final short ANIMATION_common_TY_SURE1 = 4;
	public static final short ANIMATION_common_ty_sure = 3;
	public static final short ANIMATION_common_TY_taptoplay = 7;
	public static final short ANIMATION_common_GQ_backbutton = 0;
	public static final short ANIMATION_common_GQ_moneybutton = 1;
	public static final short ANIMATION_common_GQ_freecoinsbutton = 2;

	/**
	 * These GQ buttons take 11 to 16, which sit between UI_FM's 10 and UI_GQ_scene11's 17.
	 */
	public static final short ANIMATION_UI_GQ_gunshopbutton = 13;
	public static final short ANIMATION_UI_GQ_upgradesbutton = 14;
	public static final short ANIMATION_UI_GQ_playbutton = 11;
	public static final short ANIMATION_UI_GQ_levelbutton = 12;
	public static final short ANIMATION_UI_GQ_buybutton = 15;
	public static final short ANIMATION_UI_GQ_levelbutton2 = 16;
	public static final short ANIMATION_UI_GQ_scenexuanzhong = 20;
	public static final short ANIMATION_UI_GQ_scenesuo = 21;
	/**
	 * For blacknumber the suffix equals the value, 0 to 3. The GQ scene names and the PHB names do
	 * not follow this.
	 */
	public static final short ANIMATION_blacknumber_0 = 0;
	public static final short ANIMATION_blacknumber_1 = 1;
	public static final short ANIMATION_blacknumber_2 = 2;
	public static final short ANIMATION_blacknumber_3 = 3;

	/**
	 * The buff prefix runs 0 to 9 once each. Entries ending in 2 take the value just after their
	 * unsuffixed partner, for example 0 and 1.
	 */
	public static final short ANIMATION_buff_BF_kuanshuzhuangdan = 0;
	public static final short ANIMATION_buff_BF_kuanshuzhuangdan2 = 1;
	public static final short ANIMATION_buff_BF_jinzhunsheji = 2;
	public static final short ANIMATION_buff_BF_jinzhunsheji2 = 3;
	public static final short ANIMATION_buff_BF_shuangbeisheji = 4;
	public static final short ANIMATION_buff_BF_shuangbeisheji2 = 5;
	public static final short ANIMATION_buff_BF_headshot = 6;
	public static final short ANIMATION_buff_buff_money = 7;
	public static final short ANIMATION_buff_buff_mekit = 8;
	public static final short ANIMATION_buff_buff_airstrike = 9;

	/**
	 * Help has two entries, at 0 and 1.
	 */
	public static final short ANIMATION_help_BZ_bangzhujiemian1 = 0;
	public static final short ANIMATION_help_BZ_bangzhujiemian2 = 1;

	/**
	 * This is the only constant with this loading prefix, distinct from the ANIMATION_UI_loading
	 * group.
	 */
	public static final short ANIMATION_loading_untiledState = 0;

	/**
	 * Submit, other and totalscore hold 40, 38 and 39, out of declaration order.
	 */
	public static final short ANIMATION_UI_GQ_submitbtn = 40;
	public static final short ANIMATION_UI_GQ_other = 38;
	public static final short ANIMATION_UI_GQ_totalscore = 39;
	/**
	 * shuxingtubiao is 26, and the next two GQ constants fill 27 and 28, between shuxinkuang1 at
	 * 25 and shuxingkuang2 at 29.
	 */
	public static final short ANIMATION_UI_GQ_shuxingtubiao = 26;

	public static final short ANIMATION_UI_GQ_bujiandikuang = 28;
	public static final short ANIMATION_UI_GQ_goumaizidan = 27;

	/**
	 * These GQ entries take 31 to 37 in order. barrel, scope, cartridge and stock share their
	 * names with upgrades part strings.
	 */
	public static final short ANIMATION_UI_GQ_zidan = 31;
	public static final short ANIMATION_UI_GQ_zidanshu = 32;
	public static final short ANIMATION_UI_GQ_equipped = 33;
	public static final short ANIMATION_UI_GQ_barrel = 34;
	public static final short ANIMATION_UI_GQ_scope = 35;
	public static final short ANIMATION_UI_GQ_cartridge = 36;
	public static final short ANIMATION_UI_GQ_stock = 37;
	/**
	 * 53 is the highest UI_GQ value and sits after UI_PHB_16 at 52.
	 */
	public static final short ANIMATION_UI_GQ_levellock = 53;

	/**
	 * The UI1 prefixes SC, PJ, TY and PHB together cover 0 through 31 once each. SC holds 0 to 7
	 * and PJ holds 8 to 16.
	 */
	public static final short ANIMATION_UI1_SC_medkitbutton = 0;
	public static final short ANIMATION_UI1_SC_airstrikebutton = 1;
	public static final short ANIMATION_UI1_SC_coinbutton = 2;
	public static final short ANIMATION_UI1_SC_wenzishuomingdikuang = 3;
	public static final short ANIMATION_UI1_SC_yiyaobaokuang = 4;
	public static final short ANIMATION_UI1_SC_kongzhiyuankuang = 5;
	public static final short ANIMATION_UI1_SC_qianbigoumai = 6;
	public static final short ANIMATION_UI1_SC_daojuwenzishuoming = 7;
	public static final short ANIMATION_UI1_PJ_tubiao1 = 8;
	public static final short ANIMATION_UI1_PJ_diban = 9;
	public static final short ANIMATION_UI1_PJ_tubiao2 = 10;
	public static final short ANIMATION_UI1_PJ_wenzishuoming1 = 11;
	public static final short ANIMATION_UI1_PJ_wenzishuoming2 = 12;
	public static final short ANIMATION_UI1_PJ_acceptbutton = 13;
	public static final short ANIMATION_UI1_PJ_primarybutton = 14;
	public static final short ANIMATION_UI1_PJ_weaponbutton = 15;
	public static final short ANIMATION_UI1_PJ_fenghao = 16;

	/**
	 * UI1_TY holds 17 to 20. BG, at 20, is declared before the three it follows numerically.
	 */
	public static final short ANIMATION_UI1_TY_BG = 20;
	public static final short ANIMATION_UI1_TY_UIdinbutiao = 17;
	public static final short ANIMATION_UI1_TY_gunname = 18;
	public static final short ANIMATION_UI1_TY_moneyicon = 19;

	/**
	 * UI_TY holds 47 to 50, while the same suffixes under UI1_TY hold 17 to 20 and under UI2_TY
	 * hold 25 to 27.
	 */
	public static final short ANIMATION_UI_TY_UIdinbutiao = 47;
	public static final short ANIMATION_UI_TY_gunname = 48;
	public static final short ANIMATION_UI_TY_moneyicon = 49;
	public static final short ANIMATION_UI_TY_bg = 50;

	/**
	 * 排名图标
	 */

	public static final short ANIMATION_UI1_PHB_9 = 28;
	/**
	 * PHB suffixes do not give the value. UI1_PHB_9 is 28 and UI1_PHB_15 is 31, while UI_PHB_15 is
	 * 51. The UI1 set runs 21 to 31.
	 */
	public static final short ANIMATION_UI1_PHB_5 = 24;
	public static final short ANIMATION_UI1_PHB_6 = 25;
	public static final short ANIMATION_UI1_PHB_7 = 26;
	public static final short ANIMATION_UI1_PHB_4 = 23;
	public static final short ANIMATION_UI_PHB_15 = 51;
	public static final short ANIMATION_UI1_PHB_10 = 29;
	public static final short ANIMATION_UI1_PHB_11 = 30;
	public static final short ANIMATION_UI1_PHB_15 = 31;
	public static final short ANIMATION_UI1_PHB_0 = 21;
	public static final short ANIMATION_UI1_PHB_8 = 27;

	/**
	 * UI_PHB_16 is 52, and UI_PJ_fenghao is 46, while UI1_PJ_fenghao is 16.
	 */
	public static final short ANIMATION_UI_PHB_16 = 52;
	public static final short ANIMATION_UI_PJ_fenghao = 46;
	public static final short ANIMATION_UI1_PHB_2 = 22;
	/**
	 * UI_TC holds 43 to 45, between UI_GQ_diban1 at 42 and UI_PJ_fenghao at 46.
	 */
	public static final short ANIMATION_UI_TC_diban1 = 43;
	public static final short ANIMATION_UI_TC_diban2 = 44;
	public static final short ANIMATION_UI_TC_downbutton = 45;

	/**
	 * This form id is declared apart from the other FORM_ bytes below but belongs to the same
	 * 1-to-22 numbering.
	 */
	public static final byte FORM_MEDKITSHOP = 14;

	/**
	 * The two GQ diban entries take 41 and 42, the top of the contiguous UI_GQ range before the TC
	 * values.
	 */
	public static final short ANIMATION_UI_GQ_diban = 41;
	public static final short ANIMATION_UI_GQ_diban1 = 42;

	/**
	 * Action codes run from 0 to 83 and each is used once. 12 is not assigned, and CODE_NULL is
	 * the only code equal to 0.
	 */
	public static final int CODE_NULL = 0;
	public static final int CODE_OPENFORM = 1;
	public static final int CODE_OPENCUSTOMFORM = 2;
	public static final int CODE_CLOSEFORM = 3;
	public static final int CODE_PAUSE = 4;
	public static final int CODE_EXIT = 5;
	public static final int CODE_LOADFORM = 6;
	public static final int CODE_CLOSETHISFORM = 7;
	public static final int CODE_QUIT = 8;
	public static final int CODE_TOGGLE_AUDIO = 9;
	public static final int CODE_MORE_GAME = 10;
	public static final int CODE_VOTE = 11;
	/**
	 * Numbering resumes at 13 after CODE_VOTE at 11.
	 */
	public static final int CODE_ACHIEVEMENT_WEAPON = 13;
	public static final int CODE_ACHIEVEMENT_BACK = 14;
	public static final int CODE_ACHIEVE = 15;
	public static final int CODE_ITEM_ACCEPT = 16;
	public static final int CODE_ACHIEVEMENT_PRIMARY = 17;
	public static final int CODE_COMMON_FREE_COIN = 18;
	public static final int CODE_AIR = 19;
	public static final int CODE_COMMON_AIRSTRIKE = 20;
	public static final int CODE_COMMON_MEDKIT = 21;
	public static final int CODE_AIRSTRIKE_BACK = 22;
	public static final int CODE_BOX = 23;
	public static final int CODE_COIN = 24;
	public static final int CODE_COIN_BACK = 25;
	/**
	 * The exit yes and no codes, 26 and 27, are separate from CODE_COMMON_EXIT_YES = 28 and
	 * CODE_EXITFEATURE_NO = 29, so a check for one does not match the other.
	 */
	public static final int CODE_EXIT_YES = 26;
	public static final int CODE_EXIT_NO = 27;

	public static final int CODE_COMMON_EXIT_YES = 28;
	public static final int CODE_EXITFEATURE_NO = 29;

	/**
	 * CODE_GAMEMAP_PAUSE (30) and CODE_PAUSE (4) are different values, as are CODE_GAMEPAUSE_BACK
	 * (35) and CODE_COMMON_BACK (31).
	 */
	public static final int CODE_GAMEMAP_PAUSE = 30;
	public static final int CODE_COMMON_BACK = 31;

	public static final int CODE_GAMEOVER_SHOP = 32;
	public static final int CODE_COMMON_REPLAY = 33;
	public static final int CODE_GAMEPAUSE_RESUME = 34;
	public static final int CODE_GAMEPAUSE_BACK = 35;
	public static final int CODE_COMMON_SOUND = 36;
	public static final int CODE_COMMON_MUSIC = 37;
	public static final int CODE_NEXTLEVEL = 38;
	public static final int CODE_GUNSHOP_UNLOCK = 39;
	public static final int CODE_TO_UPGRADES = 40;
	public static final int CODE_GUN = 41;
	public static final int CODE_GUNSHOP_UP = 42;
	public static final int CODE_GUNSHOP_DOWN = 43;

	/**
	 * COMMON_LEVEL, COMMON_GUN and COMMON_UPGRADES take 44 to 46, while CODE_GUN on its own is 41.
	 */
	public static final int CODE_COMMON_LEVEL = 44;
	public static final int CODE_COMMON_GUN = 45;
	public static final int CODE_COMMON_UPGRADES = 46;

	public static final int CODE_GUNSHOP_BACK = 47;
	public static final int CODE_COMMON_PLAY_GAME = 48;

	public static final int CODE_HELPBACK = 49;
	public static final int CODE_HELPLABEL1 = 50;
	public static final int CODE_PLAY = 51;
	public static final int CODE_ACHIEVEMENT = 52;
	public static final int CODE_HELP = 53;
	public static final int CODE_SHOP = 54;

	/**
	 * CODE_MORE_GAME is 10 and this code is 55, so they are separate values.
	 */
	public static final int CODE_REAL_MORE_GAME = 55;

	public static final int CODE_MEDKIT_BACK = 56;
	public static final int CODE_MEDKIT = 57;

	public static final int CODE_NOTENOUGH_YES = 58;
	public static final int CODE_NOTENOUGH_NO = 59;
	public static final int CODE_PAUSE_TAP = 60;

	public static final int CODE_PAYCONFIRM_YES = 61;
	public static final int CODE_PAYCONFIRM_NO = 62;

	/**
	 * The rank codes take 63 to 65 and match the rank part names "local", "global" and "back".
	 */
	public static final int CODE_RANK_LOCAL = 63;
	public static final int CODE_RANK_GLOBAL = 64;
	public static final int CODE_RANK_BACK = 65;

	public static final int CODE_RATE_CONFIRM = 66;
	public static final int CODE_RATE_LATER = 67;

	public static final int CODE_SELECT_BUY = 68;

	/**
	 * Level unlock, up and down take 69 to 71. CODE_UPGRADES_UNLOCK (76) and CODE_GUNSHOP_UNLOCK
	 * (39) are separate codes.
	 */
	public static final int CODE_LEVEL_UNLOCK = 69;
	public static final int CODE_LEVEL_UP = 70;
	public static final int CODE_LEVEL_DOWN = 71;

	public static final int CODE_SELECT_SUBMIT = 72;

	public static final int CODE_SELECT_BACK = 73;
	public static final int CODE_SCENE = 74;

	public static final int CODE_LEVELCLICK = 75;
	public static final int CODE_UPGRADES_UNLOCK = 76;

	/**
	 * These five codes follow the order barrel, scope, cartridge, stock, other. The upgrades
	 * strings list cartridge before scope.
	 */
	public static final int CODE_BARREL = 77;
	public static final int CODE_SCOPE = 78;
	public static final int CODE_CARTRIDGE = 79;
	public static final int CODE_STOCK = 80;
	public static final int CODE_OTHER = 81;
	public static final int CODE_UPGRADES_BACK = 82;

	public static final int CODE_UPGRADESITEM = 83;

	/**
	 * Form ids use every value from 1 to 22 exactly once, and none is 0. Being bytes, any new id
	 * above 127 would not fit without a cast.
	 */
	public static final byte FORM_MAIN = 13;
	public static final byte FORM_SPLASH = 21;
	public static final byte FORM_LOADING = 12;
	public static final byte FORM_AIRSTRIKESHOP = 2;
	public static final byte FORM_PAUSE = 16;
	public static final byte FORM_ACHIEVEMENT = 1;
	public static final byte FORM_UPGRADES = 22;
	public static final byte FORM_COINSHOP = 3;
	public static final byte FORM_GAMEMAP = 6;
	public static final byte FORM_EXIT = 4;
	public static final byte FORM_EXITFEATURE = 5;
	public static final byte FORM_GUNSHOP = 10;
	/**
	 * FORM_GAMEPAUSE (8) and FORM_PAUSE (16) are distinct ids, matching the separate "gamepause"
	 * and "pause" roots.
	 */
	public static final byte FORM_GAMEPAUSE = 8;
	public static final byte FORM_GAMEOVER = 7;
	public static final byte FORM_SELECTLEVEL = 20;
	public static final byte FORM_GAMEWIN = 9;
	public static final byte FORM_HELP = 11;
	public static final byte FORM_NOTENOUGH = 15;
	public static final byte FORM_PAYCONFIRM = 17;
	public static final byte FORM_RANK = 18;
	public static final byte FORM_RATE = 19;















	/**
	 * The exitfeature names mix plain names with numbered variants, such as gameinformation and
	 * gameinformation9, and gamename and gamename10. Each must be matched exactly.
	 */
	public static final String COM_EXITFEATURE = "exitfeature";
	public static final String COM_EXITFEATURE_LABEL0 = "label0";
	public static final String COM_EXITFEATURE_LABEL58 = "label58";
	public static final String COM_EXITFEATURE_GAMEINFORMATION9 = "gameinformation9";
	public static final String COM_EXITFEATURE_LABEL5 = "label5";
	public static final String COM_EXITFEATURE_YES = "yes";
	public static final String COM_EXITFEATURE_NO = "no";
	public static final String COM_EXITFEATURE_GAMEINFORMATION = "gameinformation";
	public static final String COM_EXITFEATURE_MOREGAMES = "moregames";
	public static final String COM_EXITFEATURE_BTN = "btn";
	public static final String COM_EXITFEATURE_LABEL07 = "label07";
	public static final String COM_EXITFEATURE_BTN11 = "btn11";
	public static final String COM_EXITFEATURE_GAMENAME10 = "gamename10";
	public static final String COM_EXITFEATURE_GAMENAME = "gamename";

	/**
	 * The splash screen's only part, "label000", has the same value as COM_LOADING_LABEL000.
	 */
	public static final String COM_SPLASH = "splash";
	public static final String COM_SPLASH_LABEL000 = "label000";

	/**
	 * The gamepause parts levelNum, moregame, replay and quit repeat gameover values. "music" and
	 * "sound" repeat main's.
	 */
	public static final String COM_GAMEPAUSE = "gamepause";
	public static final String COM_GAMEPAUSE_LEVELNUM = "levelNum";
	public static final String COM_GAMEPAUSE_MUSIC = "music";
	public static final String COM_GAMEPAUSE_SOUND = "sound";
	public static final String COM_GAMEPAUSE_MOREGAME = "moregame";
	public static final String COM_GAMEPAUSE_REPLAY = "replay";
	public static final String COM_GAMEPAUSE_RESUME = "resume";
	public static final String COM_GAMEPAUSE_QUIT = "quit";

	/**
	 * The payconfirm screen's "coinNum" is the same string used by the shop, selectlevel, upgrades
	 * and gunshop groups.
	 */
	public static final String COM_PAYCONFIRM = "payconfirm";
	public static final String COM_PAYCONFIRM_COINNUM = "coinNum";
	public static final String COM_PAYCONFIRM_NO = "no";
	public static final String COM_PAYCONFIRM_YES = "yes";

	/**
	 * The rank names pair each numbered medal with a numbered label, medal1/label1 through
	 * medal3/label3, besides label0.
	 */
	public static final String COM_RANK = "rank";
	public static final String COM_RANK_ITEM = "item";
	public static final String COM_RANK_LABEL0 = "label0";
	public static final String COM_RANK_RANKNUM = "rankNum";
	public static final String COM_RANK_MEDALBG = "medalBg";
	public static final String COM_RANK_MEDAL1 = "medal1";
	public static final String COM_RANK_LABEL1 = "label1";
	public static final String COM_RANK_SCORENUM = "scoreNum";
	public static final String COM_RANK_MEDAL2 = "medal2";
	public static final String COM_RANK_LABEL2 = "label2";
	public static final String COM_RANK_MEDAL3 = "medal3";
	public static final String COM_RANK_LABEL3 = "label3";
	public static final String COM_RANK_LOCAL = "local";
	public static final String COM_RANK_GLOBAL = "global";
	public static final String COM_RANK_BACK = "back";

	/**
	 * The rate part names match CODE_RATE_CONFIRM (66) and CODE_RATE_LATER (67).
	 */
	public static final String COM_RATE = "rate";
	public static final String COM_RATE_CONFIRM = "confirm";
	public static final String COM_RATE_LATER = "later";

	/**
	 * The notenough "yes" and "no" share values with exit, exitfeature and payconfirm. Their codes
	 * are CODE_NOTENOUGH_YES (58) and CODE_NOTENOUGH_NO (59).
	 */
	public static final String COM_NOTENOUGH = "notenough";
	public static final String COM_NOTENOUGH_YES = "yes";
	public static final String COM_NOTENOUGH_NO = "no";

}
