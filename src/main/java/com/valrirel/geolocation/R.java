package com.valrirel.geolocation;

public final class R {

	public static final class attr {

	}

	public static final class anim {
		public static final int disappear = 2130968576;
		public static final int fade_in = 2130968577;
		public static final int grow_from_bottom = 2130968578;
		public static final int grow_from_bottomleft_to_topright = 2130968579;
		public static final int grow_from_bottomright_to_topleft = 2130968580;
		public static final int grow_from_middle = 2130968581;
		public static final int grow_from_top = 2130968582;
		public static final int grow_from_topleft_to_bottomright = 2130968583;
		public static final int grow_from_topright_to_bottomleft = 2130968584;
		public static final int grow_logo = 2130968585;
		public static final int grow_slowly_from_bottom = 2130968586;
		public static final int grow_slowly_from_top = 2130968587;
		public static final int grow_text_splash = 2130968588;
		public static final int no_anim = 2130968589;
		public static final int pump_bottom = 2130968590;
		public static final int pump_top = 2130968591;
		public static final int rail = 2130968592;
		public static final int scale = 2130968593;
		public static final int shrink_from_bottom = 2130968594;
		public static final int shrink_from_bottomleft_to_topright = 2130968595;
		public static final int shrink_from_bottomright_to_topleft = 2130968596;
		public static final int shrink_from_top = 2130968597;
		public static final int shrink_from_topleft_to_bottomright = 2130968598;
		public static final int shrink_from_topright_to_bottomleft = 2130968599;
		public static final int slide_down_out = 2130968600;
		public static final int slide_up_in = 2130968601;
	}
	public static final class color {
		public static final int actionbar_background_end = 2131034135;
		public static final int actionbar_background_start = 2131034134;
		public static final int actionbar_separator = 2131034133;
		public static final int black = 2131034115;
		public static final int blue = 2131034132;
		public static final int blue2 = 2131034140;
		public static final int cyan = 2131034125;
		public static final int cyan2 = 2131034126;
		public static final int dark = 2131034123;
		public static final int dark1 = 2131034124;
		public static final int gray = 2131034118;
		public static final int gray2 = 2131034119;
		public static final int gray3 = 2131034120;
		public static final int gray4 = 2131034121;
		public static final int gray5 = 2131034122;
		public static final int green = 2131034138;
		public static final int green2 = 2131034139;
		public static final int lime = 2131034129;
		public static final int maroon = 2131034128;
		public static final int orange = 2131034127;
		public static final int purple = 2131034130;
		public static final int red = 2131034117;
		public static final int red2 = 2131034116;
		public static final int tan = 2131034136;
		public static final int tan2 = 2131034137;
		public static final int transparent = 2131034112;
		public static final int white = 2131034113;
		public static final int whiteT = 2131034114;
		public static final int yellow = 2131034131;
	}

	public static final class string {
		public static final int app_name = 2131099649;
		public static final int hello = 2131099648;
		public static final int accounts = 2131099650;
		public static final int add_account = 2131099651;
		public static final int attention = 2131099652;
		public static final int connect = 2131099653;
		public static final int connect_text = 2131099654;
		public static final int connect_to_the_cloud = 2131099655;
		public static final int connected_to_the_cloud = 2131099656;
		public static final int contacting_server = 2131099657;
		public static final int disconnect = 2131099658;
		public static final int disconnect_text = 2131099659;
		public static final int do_you_want_to_connect = 2131099660;
		public static final int do_you_want_to_disconnect = 2131099661;
		public static final int hello_world_info_text = 2131099662;
		public static final int hello_world_text = 2131099663;
		public static final int needs_account = 2131099664;
		public static final int registration_error = 2131099665;
		public static final int registration_succeeded = 2131099666;
		public static final int say_hello = 2131099667;
		public static final int select_account = 2131099668;
		public static final int skip = 2131099669;
		public static final int unregistration_succeeded = 2131099670;
	}
	public static final class menu {
		public static final int main_menu = 2131165184;
	}
	public static final class drawable {
		public static final int app_icon = 2130837504;
		public static final int click = 2130837505;
		public static final int click2 = 2130837506;
		public static final int email = 2130837507;
		public static final int facebook = 2130837508;
		public static final int gradient = 2130837509;
		public static final int gradient1 = 2130837510;
		public static final int gradient2 = 2130837511;
		public static final int gradient3 = 2130837512;
		public static final int ic_launcher = 2130837513;
		public static final int ic_launcher_geolocation = 2130837514;
		public static final int ic_mailboxes_accounts = 2130837515;
		public static final int lib_website = 2130837516;
		public static final int lm = 2130837517;
		public static final int logo = 2130837518;
		public static final int m1 = 2130837519;
		public static final int m2 = 2130837520;
		public static final int m3 = 2130837521;
		public static final int m4 = 2130837522;
		public static final int m5 = 2130837523;
		public static final int m6 = 2130837524;
		public static final int m7 = 2130837525;
		public static final int m8 = 2130837526;
		public static final int m9 = 2130837527;
		public static final int maps = 2130837528;
		public static final int message = 2130837529;
		public static final int next = 2130837530;
		public static final int notification = 2130837531;
		public static final int person = 2130837532;
		public static final int phone = 2130837533;
		public static final int powered = 2130837534;
		public static final int previous = 2130837535;
		public static final int reply = 2130837536;
		public static final int status_icon = 2130837537;
		public static final int tripadvisor = 2130837538;
		public static final int twitter = 2130837539;
		public static final int website = 2130837540;
	}
	public static final class id {
		public static final int actionLayout = 2131230722;
		public static final int actionSubTitle = 2131230724;
		public static final int actionTitle = 2131230723;
		public static final int actionbar = 2131230720;
		public static final int anim_layout = 2131230770;
		public static final int body = 2131230728;
		public static final int businessEmail = 2131230763;
		public static final int button1 = 2131230759;
		public static final int button2 = 2131230760; 
		public static final int buttons = 2131230758;
		public static final int caption = 2131230752;
		public static final int connect = 2131230744;
		public static final int connect_footer = 2131230743;
		public static final int connect_text = 2131230739;
		public static final int contactbar = 2131230733;
		public static final int disconnect = 2131230748;
		public static final int disconnect_footer = 2131230747;
		public static final int disconnect_text = 2131230746;
		public static final int divider = 2131230741;
		public static final int divider2 = 2131230767;
		public static final int email = 2131230735;
		public static final int facebook = 2131230730;
		public static final int footer = 2131230768;
		public static final int gallery = 2131230753;
		public static final int header = 2131230738;
		public static final int icon = 2131230721;
		public static final int image = 2131230751;
		public static final int imageView1 = 2131230771;
		public static final int imageView2 = 2131230772;
		public static final int imageView3 = 2131230773;
		public static final int imageView4 = 2131230774;
		public static final int imageView5 = 2131230779;				
		public static final int imageView6 = 2131230775;
		public static final int imageView7 = 2131230776;
		public static final int imageView8 = 2131230777;
		public static final int imageView9 = 2131230778;
		public static final int imageViewer = 2131230757;
		public static final int imageViewerLayout = 2131230756;
		public static final int infoTitle = 2131230762;
		public static final int library_icon = 2131230781;
		public static final int linearLayout1 = 2131230725;
		public static final int linearLayout2 = 2131230727;
		public static final int listView1 = 2131230761;
		public static final int logoIV = 2131230769;
		public static final int mainLayout = 2131230782;
		public static final int maps = 2131230736;
		public static final int message = 2131230766;
		public static final int next = 2131230755;
		public static final int phone = 2131230734;
		public static final int powered = 2131230780;
		public static final int previous = 2131230754;
		public static final int progressBar1 = 2131230750;
		public static final int registerEmail = 2131230745;
		public static final int reply = 2131230764;
		public static final int scrollView1 = 2131230726;
		public static final int select_account = 2131230742;
		public static final int select_text = 2131230740;
		public static final int socialmedia = 2131230729;
		public static final int timestamp = 2131230765;
		public static final int title = 2131230749;
		public static final int tripadvisor = 2131230731;
		public static final int twitter = 2131230732;
		public static final int webView_webview = 2131230783;
		public static final int website = 2131230737;
		public static final int webview_progress = 2131230784;
	}
	public static final class layout {		
		public static final int about = 2130903040;
		public static final int account = 2130903041;
		public static final int connect = 2130903042;
		public static final int disconnect = 2130903043;
		public static final int favorites_list = 2130903044;
		public static final int gallery_library_imageviews = 2130903045;
		public static final int gallery_library_main = 2130903046;
		public static final int imageviewer = 2130903047;
		public static final int join_email = 2130903048;
		public static final int listview3 = 2130903049;
		public static final int listview_info = 2130903050;
		public static final int lv3row = 2130903051;
		public static final int main = 2130903052;
		public static final int notification_reply = 2130903053;
		public static final int rental_rows = 2130903054;
		public static final int row_info = 2130903055;
		public static final int splash = 2130903056;
		public static final int title_body_row = 2130903057;
		public static final int webview_library = 2130903058;
	}
	public static final class styleable {
		public static final int Theme_android_galleryItemBackground = 0;
		public static final int[] Theme = {
			16842828
		};
	};
}
