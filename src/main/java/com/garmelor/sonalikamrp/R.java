package com.garmelor.sonalikamrp;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class drawable {
        public static final int action_about = 2130837504;
        public static final int action_search = 2130837505;
        public static final int ic_action_attach = 2130837506;
        public static final int ic_action_call = 2130837507;
        public static final int ic_action_copy = 2130837508;
        public static final int ic_action_cut = 2130837509;
        public static final int ic_action_delete = 2130837510;
        public static final int ic_action_done = 2130837511;
        public static final int ic_action_edit = 2130837512;
        public static final int ic_action_locate = 2130837513;
        public static final int ic_action_mail = 2130837514;
        public static final int ic_action_mail_add = 2130837515;
        public static final int ic_action_microphone = 2130837516;
        public static final int ic_action_overflow = 2130837517;
        public static final int ic_action_paste = 2130837518;
        public static final int ic_action_photo = 2130837519;
        public static final int ic_action_refresh = 2130837520;
        public static final int ic_action_search = 2130837521;
        public static final int ic_action_select_all = 2130837522;
        public static final int ic_action_send = 2130837523;
        public static final int ic_action_share = 2130837524;
        public static final int ic_action_star = 2130837525;
        public static final int ic_action_user = 2130837526;
        public static final int ic_action_user_add = 2130837527;
        public static final int ic_action_video = 2130837528;
        public static final int ic_launcher = 2130837529;
    }

    public static final class id {
        public static final int aboutMenuOption = 2131230753;
        public static final int aboutMenuOptionOrder = 2131230751;
        public static final int aboutMenuOptionRegistration = 2131230754;
        public static final int about_credits = 2131230720;
        public static final int btnAdd = 2131230746;
        public static final int btnCancel = 2131230747;
        public static final int btnClear = 2131230728;
        public static final int btnSave = 2131230727;
        public static final int btnSubmit = 2131230748;
        public static final int callOptionOrder = 2131230750;
        public static final int editTextItemOrderQty = 2131230734;
        public static final int iCode = 2131230730;
        public static final int iDesc = 2131230729;
        public static final int iLocation = 2131230731;
        public static final int iQty = 2131230732;
        public static final int itemActionBarSearch = 2131230752;
        public static final int listViewOrderItemList = 2131230721;
        public static final int listViewPriceList = 2131230724;
        public static final int orderActivityTotalAmtEditText = 2131230723;
        public static final int orderActivityTotalAmtText = 2131230722;
        public static final int orderTotalAmtEditText = 2131230745;
        public static final int orderTotalAmtText = 2131230744;
        public static final int password = 2131230726;
        public static final int priceEditText = 2131230739;
        public static final int priceText = 2131230738;
        public static final int printSendOptionOrder = 2131230749;
        public static final int qtyEditText = 2131230741;
        public static final int qtyText = 2131230740;
        public static final int textView1 = 2131230725;
        public static final int textViewItemCode = 2131230735;
        public static final int textViewItemDesc = 2131230733;
        public static final int textViewItemMRP = 2131230736;
        public static final int textViewItemOrderAmount = 2131230737;
        public static final int totalAmtEditText = 2131230743;
        public static final int totalAmtText = 2131230742;
    }

    public static final class layout {
        public static final int aboutdialog = 2130903040;
        public static final int activity_order_list = 2130903041;
        public static final int activity_price_list = 2130903042;
        public static final int activity_registration = 2130903043;
        public static final int list_row_layout_4 = 2130903044;
        public static final int order_list_view_layout = 2130903045;
        public static final int order_qty_dialog_layout = 2130903046;
    }

    public static final class menu {
        public static final int order_menu_layout = 2131165184;
        public static final int price_list = 2131165185;
        public static final int registration = 2131165186;
    }

    public static final class string {
        public static final int about = 2131099648;
        public static final int action_settings = 2131099649;
        public static final int app_credits = 2131099650;
        public static final int app_descrip = 2131099651;
        public static final int app_name = 2131099652;
        public static final int btnExitLabel = 2131099653;
        public static final int btnSaveLabel = 2131099654;
        public static final int call = 2131099655;
        public static final int hello_world = 2131099656;
        public static final int labelCredentials = 2131099657;
        public static final int print = 2131099658;
        public static final int search = 2131099659;
        public static final int title_activity_order_list = 2131099660;
        public static final int title_activity_registration = 2131099661;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
    }
}
