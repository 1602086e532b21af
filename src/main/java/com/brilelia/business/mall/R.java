package com.brilelia.business.mall;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f040000;
        public static final int slide_in_from_top = 0x7f040001;
        public static final int slide_out_to_bottom = 0x7f040002;
        public static final int slide_out_to_top = 0x7f040003;
        public static final int zoom_out = 0x7f040004;
    }
    public static final class array {
        public static final int choose_filter_type = 0x7f080001;
        public static final int choose_photo = 0x7f080000;
        public static final int house_filter_type = 0x7f080002;
    }
    public static final class attr {
        public static final int activeColor=0x7f010014;
        public static final int activeRadius=0x7f01001c;
        public static final int activeType=0x7f01001a;
        public static final int centered=0x7f010017;
        public static final int circleSeparation=0x7f01001b;
        public static final int clipPadding=0x7f01001e;
        public static final int customTypeface=0x7f010027;
        public static final int fadeOut=0x7f010018;
        public static final int footerColor=0x7f010025;
        public static final int footerLineHeight=0x7f010024;
        public static final int footerTriangleHeight=0x7f010026;
        public static final int inactiveColor=0x7f010015;
        public static final int inactiveType=0x7f010019;
        public static final int radius=0x7f010016;
        public static final int selectedBold=0x7f010020;
        public static final int selectedColor=0x7f01001f;
        public static final int selectedSize=0x7f010021;
        public static final int sidebuffer=0x7f010013;
        public static final int textColor=0x7f010022;
        public static final int textSize=0x7f010023;
        public static final int titlePadding=0x7f01001d;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int count_sum_text_color=0x7f050001;
        public static final int filter_text_selector=0x7f050004;
        public static final int gray=0x7f050002;
        public static final int green=0x7f050003;
        public static final int register_text_selector=0x7f050005;
        public static final int tab_text_selector=0x7f050006;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int header_footer_internal_padding=0x7f060007;
        public static final int header_footer_left_right_padding=0x7f060005;
        public static final int header_footer_top_bottom_padding=0x7f060006;
        public static final int indicator_corner_radius=0x7f060003;
        public static final int indicator_internal_padding=0x7f060004;
        public static final int indicator_right_padding=0x7f060002;
        public static final int shadow_size=0x7f060008;
    }
    public static final class drawable {
        public static final int ab_selectable_background_tab=0x7f020000;
        public static final int account_cart_collect_btn_bg=0x7f020001;
        public static final int addr_add_icon=0x7f020002;
        public static final int app_com_logo=0x7f020003;
        public static final int bg_spinner=0x7f020004;
        public static final int bottom_menu_bg=0x7f020005;
        public static final int buy_button_bg_normal=0x7f020006;
        public static final int buy_button_bg_pressed=0x7f020007;
        public static final int buy_button_bg_selector=0x7f020008;
        public static final int camera_crop_height=0x7f020009;
        public static final int camera_crop_width=0x7f02000a;
        public static final int cart_icon=0x7f02000b;
        public static final int comm_back_icon=0x7f02000c;
        public static final int comm_layout_bg=0x7f02000d;
        public static final int comm_line=0x7f02000e;
        public static final int comm_list_divider_line=0x7f02000f;
        public static final int comm_share_icon=0x7f020010;
        public static final int comm_toast_layout_bg=0x7f020011;
        public static final int comm_top_bg=0x7f020012;
        public static final int default_cart_icon=0x7f020013;
        public static final int default_collect_icon=0x7f020014;
        public static final int default_head_icon=0x7f020015;
        public static final int default_loading_for_recomm=0x7f020016;
        public static final int default_loading_im=0x7f020017;
        public static final int default_modify_icon=0x7f020018;
        public static final int default_ptr_flip=0x7f020019;
        public static final int default_ptr_rotate=0x7f02001a;
        public static final int default_user_im=0x7f02001b;
        public static final int event_collected=0x7f02001c;
        public static final int event_in_progress=0x7f02001d;
        public static final int event_not_collect=0x7f02001e;
        public static final int event_over=0x7f02001f;
        public static final int filter_arrow_normal=0x7f020020;
        public static final int filter_arrow_pressed=0x7f020021;
        public static final int filter_text_arrow_selector=0x7f020022;
        public static final int gray_btn_bg_selector=0x7f020023;
        public static final int gray_btn_normal=0x7f020024;
        public static final int gray_btn_pressed=0x7f020025;
        public static final int home_contact_checked=0x7f020026;
        public static final int home_contact_normal=0x7f020027;
        public static final int home_contact_selector=0x7f020028;
        public static final int home_me_checked=0x7f020029;
        public static final int home_me_normal=0x7f02002a;
        public static final int home_me_selector=0x7f02002b;
        public static final int home_orders_checked=0x7f02002c;
        public static final int home_orders_normal=0x7f02002d;
        public static final int home_orders_selector=0x7f02002e;
        public static final int home_page_checked=0x7f02002f;
        public static final int home_page_im_1=0x7f020030;
        public static final int home_page_im_2=0x7f020031;
        public static final int home_page_im_3=0x7f020032;
        public static final int home_page_im_4=0x7f020033;
        public static final int home_page_im_5=0x7f020034;
        public static final int home_page_im_6=0x7f020035;
        public static final int home_page_im_7=0x7f020036;
        public static final int home_page_im_8=0x7f020037;
        public static final int home_page_im_9=0x7f020038;
        public static final int home_page_normal=0x7f020039;
        public static final int home_page_selector=0x7f02003a;
        public static final int ic_launcher=0x7f02003b;
        public static final int ic_pulltorefresh_arrow=0x7f02003c;
        public static final int icon=0x7f02003d;
        public static final int icon_marka=0x7f02003e;
        public static final int image1=0x7f02003f;
        public static final int image2=0x7f020040;
        public static final int image3=0x7f020041;
        public static final int image4=0x7f020042;
        public static final int image5=0x7f020043;
        public static final int image_test10=0x7f020044;
        public static final int image_test6=0x7f020045;
        public static final int image_test7=0x7f020046;
        public static final int image_test8=0x7f020047;
        public static final int image_test9=0x7f020048;
        public static final int indicator_arrow=0x7f020049;
        public static final int indicator_autocrop=0x7f02004a;
        public static final int indicator_bg_bottom=0x7f02004b;
        public static final int indicator_bg_top=0x7f02004c;
        public static final int login_edit_bg=0x7f02004d;
        public static final int login_pwd=0x7f02004e;
        public static final int login_username=0x7f02004f;
        public static final int near_by_icon=0x7f020050;
        public static final int nearby_coupons=0x7f020051;
        public static final int nearby_health=0x7f020052;
        public static final int nearby_ktv=0x7f020053;
        public static final int nearby_life=0x7f020054;
        public static final int nearby_more=0x7f020055;
        public static final int nearby_restaurant=0x7f020056;
        public static final int nearby_shopping=0x7f020057;
        public static final int nearby_sports=0x7f020058;
        public static final int nearby_super_market=0x7f020059;
        public static final int qrcode_andriod=0x7f02005a;
        public static final int quan_icon=0x7f02005b;
        public static final int rating_bar_1=0x7f02005c;
        public static final int rating_bar_2=0x7f02005d;
        public static final int rating_bar_big_1=0x7f02005e;
        public static final int rating_bar_big_2=0x7f02005f;
        public static final int rating_bar_big_selector=0x7f020060;
        public static final int rating_bar_selector=0x7f020061;
        public static final int red_btn_bg_normal=0x7f020062;
        public static final int red_btn_bg_pressed=0x7f020063;
        public static final int red_btn_bg_selector=0x7f020064;
        public static final int register_checked=0x7f020065;
        public static final int register_unchecked=0x7f020066;
        public static final int register_user_selector=0x7f020067;
        public static final int right_arrow=0x7f020068;
        public static final int search_box_bg=0x7f020069;
        public static final int search_btn_bg=0x7f02006a;
        public static final int search_edit_bg=0x7f02006b;
        public static final int search_ev_bg=0x7f02006c;
        public static final int selector_btn_commit_bg=0x7f02006d;
        public static final int setting_icon=0x7f02006e;
        public static final int sign_up_icon=0x7f02006f;
        public static final int spinner_bg=0x7f020070;
        public static final int splash_screen=0x7f020071;
        public static final int tuan_icon=0x7f020072;
        public static final int type_bg=0x7f020073;
    }
    public static final class id {
        public static final int DatePicker=0x7f0a0057;
        public static final int about_us_company=0x7f0a000b;
        public static final int about_us_development=0x7f0a000c;
        public static final int about_us_response=0x7f0a000e;
        public static final int about_us_service_case=0x7f0a000d;
        public static final int account_cart_btn=0x7f0a0015;
        public static final int account_collect_btn=0x7f0a0016;
        public static final int account_head_im=0x7f0a000f;
        public static final int account_history_orders_layout=0x7f0a0019;
        public static final int account_history_orders_tv=0x7f0a001a;
        public static final int account_my_home_layout=0x7f0a001b;
        public static final int account_my_home_tv=0x7f0a001c;
        public static final int account_not_complete_orders_layout=0x7f0a0017;
        public static final int account_not_complete_tv=0x7f0a0018;
        public static final int account_user_address_tips_tv=0x7f0a0013;
        public static final int account_user_address_tv=0x7f0a0014;
        public static final int account_user_level_tv=0x7f0a0010;
        public static final int account_user_modify_tv=0x7f0a0012;
        public static final int account_user_name_tv=0x7f0a0011;
        public static final int action_settings=0x7f0a0176;
        public static final int addr_add_ev=0x7f0a0024;
        public static final int addr_manage_list=0x7f0a0028;
        public static final int addr_name_tv=0x7f0a0025;
        public static final int addr_tel_tv=0x7f0a0027;
        public static final int addr_zipcode_tv=0x7f0a0026;
        public static final int apply_event_addr_ev=0x7f0a002b;
        public static final int apply_event_desc_ev=0x7f0a002c;
        public static final int apply_event_real_name_ev=0x7f0a0029;
        public static final int apply_event_tel_ev=0x7f0a002a;
        public static final int bmapView=0x7f0a00f7;
        public static final int both=0x7f0a0003;
        public static final int btn_reload=0x7f0a016a;
        public static final int btn_reload_text=0x7f0a016b;
        public static final int my_toast_progress=0x7f0a00f8;
        public static final int my_toast_text=0x7f0a00f9;
        public static final int near_by_grid=0x7f0a00fd;
        public static final int nearby_addr_layout=0x7f0a00fe;
        public static final int nearby_addr_progress=0x7f0a00ff;
        public static final int nearby_addr_tv=0x7f0a0100;
        public static final int nearby_bg_im=0x7f0a00fa;
        public static final int nearby_desc_tv=0x7f0a00fc;
        public static final int nearby_title_tv=0x7f0a00fb;
        public static final int search_box_btn=0x7f0a0102;
        public static final int search_box_ev=0x7f0a0101;
        public static final int setting_about_layout=0x7f0a001f;
        public static final int setting_check_update_layout=0x7f0a0021;
        public static final int setting_clear_cache_layout=0x7f0a001d;
        public static final int setting_exit_btn=0x7f0a0022;
        public static final int setting_help_layout=0x7f0a001e;
        public static final int setting_product_layout=0x7f0a0020;
        public static final int tab_main_image=0x7f0a0172;
        public static final int tab_main_text=0x7f0a0173;
        public static final int busi_list_item_im=0x7f0a002f;
        public static final int busi_list_item_tv=0x7f0a0030;
        public static final int business_address=0x7f0a009c;
        public static final int business_details_addr_tv=0x7f0a0033;
        public static final int business_details_content_layout=0x7f0a0036;
        public static final int business_details_im=0x7f0a0031;
        public static final int business_details_name_tv=0x7f0a0032;
        public static final int business_details_time_tv=0x7f0a0035;
        public static final int business_detauls_tel_tv=0x7f0a0034;
        public static final int business_list=0x7f0a003c;
        public static final int business_list_address_tv=0x7f0a003a;
        public static final int business_list_distance_tv=0x7f0a0039;
        public static final int business_list_im=0x7f0a0037;
        public static final int business_list_name_tv=0x7f0a0038;
        public static final int business_list_tel_tv=0x7f0a003b;
        public static final int business_name=0x7f0a009b;
        public static final int business_tel_1=0x7f0a009d;
        public static final int business_tel_2=0x7f0a009e;
        public static final int cart_info=0x7f0a0047;
        public static final int cart_info_desc_tv=0x7f0a003d;
        public static final int cart_info_go_btn=0x7f0a003e;
        public static final int cart_product_checkbox=0x7f0a0044;
        public static final int cart_product_cost_tv=0x7f0a0041;
        public static final int cart_product_count_tv=0x7f0a0042;
        public static final int cart_product_desc_tv=0x7f0a0043;
        public static final int cart_product_im=0x7f0a003f;
        public static final int cart_product_name_tv=0x7f0a0040;
        public static final int collect_event_list=0x7f0a0048;
        public static final int contact_company_tv=0x7f0a004b;
        public static final int coupns_details_desc=0x7f0a004d;
        public static final int coupns_details_im=0x7f0a004f;
        public static final int coupns_details_name=0x7f0a004c;
        public static final int coupns_details_time=0x7f0a004e;
        public static final int crop_image=0x7f0a0050;
        public static final int default_image=0x7f0a0167;
        public static final int default_setting_head_im=0x7f0a00c8;
        public static final int discard=0x7f0a0052;
        public static final int disabled=0x7f0a0000;
        public static final int easy_life_list=0x7f0a005b;
        public static final int easylife_list_cate_layout=0x7f0a005a;
        public static final int eating_details_content_layout=0x7f0a005f;
        public static final int eating_details_grid=0x7f0a0063;
        public static final int eating_details_horizon=0x7f0a0061;
        public static final int eating_details_layout=0x7f0a0062;
        public static final int eating_details_name_tv=0x7f0a005c;
        public static final int eating_details_rating=0x7f0a005e;
        public static final int eating_details_rating_mark=0x7f0a0064;
        public static final int eating_details_relation_business_layout=0x7f0a0060;
        public static final int eating_details_time_tv=0x7f0a005d;
        public static final int eating_list=0x7f0a006d;
        public static final int eating_list_cate_layout=0x7f0a006c;
        public static final int eating_list_filter_group=0x7f0a0069;
        public static final int eating_list_filter_hot=0x7f0a006b;
        public static final int eating_list_filter_time=0x7f0a006a;
        public static final int eating_list_item_im=0x7f0a0065;
        public static final int eating_list_item_rating=0x7f0a0067;
        public static final int eating_list_item_tv=0x7f0a0066;
        public static final int eating_list_item_type_tv=0x7f0a0068;
        public static final int empty_view_tv=0x7f0a006e;
        public static final int eroup_detail_im=0x7f0a006f;
        public static final int eroup_details_content_layout=0x7f0a0073;
        public static final int eroup_details_name_tv=0x7f0a0070;
        public static final int eroup_details_price_tv=0x7f0a0071;
        public static final int eroup_details_shop_btn=0x7f0a0072;
        public static final int eroup_list=0x7f0a0079;
        public static final int eroup_list_desc_tv=0x7f0a0077;
        public static final int eroup_list_im=0x7f0a0074;
        public static final int eroup_list_name_tv=0x7f0a0075;
        public static final int eroup_list_price_tv=0x7f0a0076;
        public static final int erouplist_cate_layout=0x7f0a0078;
        public static final int event_details_apply_btn=0x7f0a0082;
        public static final int event_details_collect_tv=0x7f0a0081;
        public static final int event_details_cost_tv=0x7f0a007f;
        public static final int event_details_desc_tv=0x7f0a0083;
        public static final int event_details_im=0x7f0a007a;
        public static final int event_details_link_man_tv=0x7f0a007d;
        public static final int event_details_status_im=0x7f0a0080;
        public static final int event_details_tel_tv=0x7f0a007e;
        public static final int event_details_time_tv=0x7f0a007c;
        public static final int event_details_title_tv=0x7f0a007b;
        public static final int event_list=0x7f0a008a;
        public static final int event_list_content_layout=0x7f0a0085;
        public static final int event_list_content_tv=0x7f0a0087;
        public static final int event_list_im=0x7f0a0084;
        public static final int event_list_status_im=0x7f0a0089;
        public static final int event_list_time_tv=0x7f0a0088;
        public static final int event_list_title_tv=0x7f0a0086;
        public static final int fill=0x7f0a000a;
        public static final int fl_inner=0x7f0a014e;
        public static final int flip=0x7f0a0008;
        public static final int gallery01=0x7f0a0130;
        public static final int gallery_image=0x7f0a0168;
        public static final int groupbuy_business_intro_tv=0x7f0a0091;
        public static final int groupbuy_business_name_tv=0x7f0a0090;
        public static final int groupbuy_details_buy_btn=0x7f0a008f;
        public static final int groupbuy_details_cost_tv=0x7f0a008c;
        public static final int groupbuy_details_count_tv=0x7f0a008e;
        public static final int groupbuy_details_im=0x7f0a008b;
        public static final int groupbuy_details_original_cost_tv=0x7f0a008d;
        public static final int groupbuy_im=0x7f0a0093;
        public static final int groupbuy_intro_tv=0x7f0a0092;
        public static final int groupbuy_list=0x7f0a0099;
        public static final int groupby_buy_count_tv=0x7f0a0098;
        public static final int groupby_cost_tv=0x7f0a0095;
        public static final int groupby_discount_tv=0x7f0a0096;
        public static final int groupby_original_cost_tv=0x7f0a0097;
        public static final int groupby_title_tv=0x7f0a0094;
        public static final int hd_logo_im=0x7f0a004a;
        public static final int health_details_im=0x7f0a009a;
        public static final int home_page_im_1=0x7f0a009f;
        public static final int home_page_im_2=0x7f0a00a1;
        public static final int home_page_im_3=0x7f0a00a3;
        public static final int home_page_im_4=0x7f0a00a5;
        public static final int home_page_im_5=0x7f0a00a7;
        public static final int home_page_im_6=0x7f0a00a9;
        public static final int home_page_im_7=0x7f0a00ab;
        public static final int home_page_im_8=0x7f0a00ad;
        public static final int home_page_im_9=0x7f0a00af;
        public static final int home_page_tv_1=0x7f0a00a0;
        public static final int home_page_tv_2=0x7f0a00a2;
        public static final int home_page_tv_3=0x7f0a00a4;
        public static final int home_page_tv_4=0x7f0a00a6;
        public static final int home_page_tv_5=0x7f0a00a8;
        public static final int home_page_tv_6=0x7f0a00aa;
        public static final int home_page_tv_7=0x7f0a00ac;
        public static final int home_page_tv_8=0x7f0a00ae;
        public static final int home_page_tv_9=0x7f0a00b0;
        public static final int horiScroll=0x7f0a0058;
        public static final int house_details_add_btn=0x7f0a00bc;
        public static final int house_details_apart_tv=0x7f0a00b9;
        public static final int house_details_area_tv=0x7f0a00b8;
        public static final int house_details_comm_tv=0x7f0a00b7;
        public static final int house_details_deco_tv=0x7f0a00ba;
        public static final int house_details_desc_layout=0x7f0a00bd;
        public static final int house_details_loc_tv=0x7f0a00b5;
        public static final int house_details_price_tv=0x7f0a00b6;
        public static final int house_details_tel_btn=0x7f0a00bb;
        public static final int house_details_title_tv=0x7f0a00b4;
        public static final int house_list=0x7f0a00c5;
        public static final int house_list_area_tv=0x7f0a00c2;
        public static final int house_list_attr_tv=0x7f0a00c0;
        public static final int house_list_filter_spinner=0x7f0a00c4;
        public static final int house_list_im=0x7f0a00be;
        public static final int house_list_loc_tv=0x7f0a00c1;
        public static final int house_list_title_tv=0x7f0a00bf;
        public static final int house_list_type_spinner=0x7f0a00c3;
        public static final int imgView=0x7f0a00c6;
        public static final int img1=0x7f0a0053;
        public static final int img2=0x7f0a0054;
        public static final int img3=0x7f0a0055;
        public static final int img4=0x7f0a0056;
        public static final int imgTransBg=0x7f0a0059;
        public static final int intro_tv=0x7f0a0049;
        public static final int living_details_content_layout=0x7f0a00d4;
        public static final int living_details_grid=0x7f0a00d8;
        public static final int living_details_horizon=0x7f0a00d6;
        public static final int living_details_layout=0x7f0a00d7;
        public static final int living_details_name_tv=0x7f0a00d1;
        public static final int living_details_rating=0x7f0a00d3;
        public static final int living_details_rating_mark=0x7f0a00d9;
        public static final int living_details_relation_business_layout=0x7f0a00d5;
        public static final int living_details_time_tv=0x7f0a00d2;
        public static final int living_list=0x7f0a00de;
        public static final int living_list_cate_layout=0x7f0a00dd;
        public static final int living_list_filter_group=0x7f0a00da;
        public static final int living_list_filter_hot=0x7f0a00dc;
        public static final int living_list_filter_time=0x7f0a00db;
        public static final int loading=0x7f0a00d0;
        public static final int login_btn=0x7f0a00e1;
        public static final int login_forget_pass_tv=0x7f0a00e3;
        public static final int login_register_tv=0x7f0a00e2;
        public static final int login_user_name_ev=0x7f0a00df;
        public static final int login_user_pass_ev=0x7f0a00e0;
        public static final int main_flow_layout=0x7f0a00b1;
        public static final int main_layout_id=0x7f0a0023;
        public static final int main_title_center_tv=0x7f0a00e5;
        public static final int main_title_left_img=0x7f0a00e4;
        public static final int main_title_right_img=0x7f0a00e6;
        public static final int mall_details_addr_tv=0x7f0a00ef;
        public static final int mall_details_title_tv=0x7f0a00e7;
        public static final int mall_info_list=0x7f0a00f0;
        public static final int mall_item_desc_tv=0x7f0a00f4;
        public static final int mall_item_end_day_tv=0x7f0a00ed;
        public static final int mall_item_end_month_tv=0x7f0a00ec;
        public static final int mall_item_end_year_tv=0x7f0a00eb;
        public static final int mall_item_im=0x7f0a00f1;
        public static final int mall_item_info_tv=0x7f0a00f3;
        public static final int mall_item_name_tv=0x7f0a00f2;
        public static final int mall_item_start_day_tv=0x7f0a00ea;
        public static final int mall_item_start_month_tv=0x7f0a00e9;
        public static final int mall_item_start_year_tv=0x7f0a00e8;
        public static final int mall_item_type_name_tv=0x7f0a00ee;
        public static final int mall_list=0x7f0a00f6;
        public static final int mall_list_type_spinner=0x7f0a00f5;
        public static final int manualOnly=0x7f0a0004;
        public static final int news_content_tv=0x7f0a0109;
        public static final int news_details_content_tv=0x7f0a0106;
        public static final int news_details_im=0x7f0a0105;
        public static final int news_details_time_tv=0x7f0a0104;
        public static final int news_details_title_tv=0x7f0a0103;
        public static final int news_im=0x7f0a0107;
        public static final int news_list=0x7f0a010a;
        public static final int news_title_tv=0x7f0a0108;
        public static final int order_confirm_addr_tv=0x7f0a010c;
        public static final int order_confirm_name_tv=0x7f0a010b;
        public static final int order_detail_addr_tv=0x7f0a0119;
        public static final int order_detail_code_tv=0x7f0a010f;
        public static final int order_detail_list=0x7f0a0117;
        public static final int order_detail_name_tv=0x7f0a0118;
        public static final int order_detail_payment_btn=0x7f0a0111;
        public static final int order_detail_status_tv=0x7f0a010e;
        public static final int order_detail_sum_tv=0x7f0a0110;
        public static final int order_details_busi_name=0x7f0a0114;
        public static final int order_details_count_tv=0x7f0a0116;
        public static final int order_details_good_im=0x7f0a0112;
        public static final int order_details_good_name_tv=0x7f0a0113;
        public static final int order_details_price_tv=0x7f0a0115;
        public static final int order_item_name_tv=0x7f0a011c;
        public static final int order_item_no_tv=0x7f0a011a;
        public static final int order_item_time_tv=0x7f0a011b;
        public static final int order_product_cost_tv=0x7f0a011f;
        public static final int order_product_count_tv=0x7f0a0120;
        public static final int order_product_desc_tv=0x7f0a0121;
        public static final int order_product_im=0x7f0a011d;
        public static final int order_product_name_tv=0x7f0a011e;
        public static final int orders_confirm_list=0x7f0a010d;
        public static final int orders_empty_tv=0x7f0a0046;
        public static final int orders_list=0x7f0a0045;
        public static final int pager_item_im=0x7f0a00cf;
        public static final int playing_details_content_layout=0x7f0a0125;
        public static final int playing_details_grid=0x7f0a0129;
        public static final int playing_details_horizon=0x7f0a0127;
        public static final int playing_details_layout=0x7f0a0128;
        public static final int playing_details_name_tv=0x7f0a0122;
        public static final int playing_details_rating=0x7f0a0124;
        public static final int playing_details_rating_mark=0x7f0a012a;
        public static final int playing_details_relation_business_layout=0x7f0a0126;
        public static final int playing_details_time_tv=0x7f0a0123;
        public static final int playing_list=0x7f0a012f;
        public static final int playing_list_cate_layout=0x7f0a012e;
        public static final int playing_list_filter_group=0x7f0a012b;
        public static final int playing_list_filter_hot=0x7f0a012d;
        public static final int playing_list_filter_time=0x7f0a012c;
        public static final int private_details_busi_name_tv=0x7f0a0135;
        public static final int private_details_buy_btn=0x7f0a0136;
        public static final int private_details_buy_count_tv=0x7f0a0134;
        public static final int private_details_curr_price_tv=0x7f0a0133;
        public static final int private_details_desc_tv=0x7f0a0138;
        public static final int private_details_name_tv=0x7f0a0131;
        public static final int private_details_real_price_tv=0x7f0a0132;
        public static final int private_details_tel_btn=0x7f0a0137;
        public static final int private_item_current_price_tv=0x7f0a013e;
        public static final int private_item_desc_tv=0x7f0a013b;
        public static final int private_item_im=0x7f0a0139;
        public static final int private_item_name_tv=0x7f0a013a;
        public static final int private_item_real_price_tv=0x7f0a013d;
        public static final int private_item_time_tv=0x7f0a013c;
        public static final int private_list=0x7f0a013f;
        public static final int product_details_btn=0x7f0a0144;
        public static final int product_details_business_tv=0x7f0a0143;
        public static final int product_details_cost_tv=0x7f0a0142;
        public static final int product_details_desc_tv=0x7f0a0145;
        public static final int product_details_im=0x7f0a0140;
        public static final int product_details_title_tv=0x7f0a0141;
        public static final int product_list=0x7f0a014b;
        public static final int product_list_add_btn=0x7f0a014a;
        public static final int product_list_cost_tv=0x7f0a0148;
        public static final int product_list_desc_tv=0x7f0a0149;
        public static final int product_list_im=0x7f0a0146;
        public static final int product_list_title_tv=0x7f0a0147;
        public static final int progress_id=0x7f0a014c;
        public static final int progress_tv=0x7f0a014d;
        public static final int progressbar_waitting=0x7f0a0169;
        public static final int pullDownFromTop=0x7f0a0005;
        public static final int pullFromEnd=0x7f0a0002;
        public static final int pullFromStart=0x7f0a0001;
        public static final int pullUpFromBottom=0x7f0a0006;
        public static final int pull_to_refresh_image=0x7f0a014f;
        public static final int pull_to_refresh_progress=0x7f0a0150;
        public static final int pull_to_refresh_sub_text=0x7f0a0152;
        public static final int pull_to_refresh_text=0x7f0a0151;
        public static final int real_addr_ev=0x7f0a0156;
        public static final int real_name_ev=0x7f0a0153;
        public static final int real_tel_ev=0x7f0a0154;
        public static final int real_zipcode_ev=0x7f0a0155;
        public static final int register_btn=0x7f0a00ce;
        public static final int register_custom_sweep_tv=0x7f0a0163;
        public static final int register_custom_user_btn=0x7f0a015a;
        public static final int register_custom_user_layout=0x7f0a0160;
        public static final int register_custom_user_name_ev=0x7f0a0161;
        public static final int register_custom_user_pass_ev=0x7f0a0162;
        public static final int register_employ_user_btn=0x7f0a015b;
        public static final int register_employ_user_layout=0x7f0a0164;
        public static final int register_employ_user_name_ev=0x7f0a0165;
        public static final int register_employ_user_pass_ev=0x7f0a0166;
        public static final int register_nomal_user_confirm_ev=0x7f0a015f;
        public static final int register_nomal_user_name_ev=0x7f0a015d;
        public static final int register_nomal_user_pass_ev=0x7f0a015e;
        public static final int register_normal_user_btn=0x7f0a0159;
        public static final int register_normal_user_layout=0x7f0a015c;
        public static final int register_type_group=0x7f0a0158;
        public static final int rewrite_apply_btn=0x7f0a002e;
        public static final int rotate=0x7f0a0007;
        public static final int save=0x7f0a0051;
        public static final int show_iamge=0x7f0a00c7;
        public static final int splash_image_id=0x7f0a016c;
        public static final int stroke=0x7f0a0009;
        public static final int submit_btn=0x7f0a0157;
        public static final int submit_order_addr_ev=0x7f0a0170;
        public static final int submit_order_count_ev=0x7f0a016f;
        public static final int submit_order_desc_ev=0x7f0a0171;
        public static final int submit_order_real_name_ev=0x7f0a016d;
        public static final int submit_order_tel_ev=0x7f0a016e;
        public static final int sure_apply_btn=0x7f0a002d;
        public static final int update_progress=0x7f0a0174;
        public static final int update_progress_text=0x7f0a0175;
        public static final int user_birth_ev=0x7f0a00ca;
        public static final int user_nick_ev=0x7f0a00c9;
        public static final int user_sex_feman_rb=0x7f0a00cd;
        public static final int user_sex_man_rb=0x7f0a00cc;
        public static final int user_sex_rg=0x7f0a00cb;
        public static final int viewflow=0x7f0a00b2;
        public static final int viewflowindic=0x7f0a00b3;
    }
    public static final class layout {
        public static final int about_us_activity=0x7f030000;
        public static final int account_layout=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int addr_add_layout=0x7f030003;
        public static final int addr_list_item=0x7f030004;
        public static final int addr_manage_layout=0x7f030005;
        public static final int apply_event_layout=0x7f030006;
        public static final int busi_list_item=0x7f030007;
        public static final int business_details_layout=0x7f030008;
        public static final int business_list_item=0x7f030009;
        public static final int business_list_layout=0x7f03000a;
        public static final int cart_info_layout=0x7f03000b;
        public static final int cart_list_item=0x7f03000c;
        public static final int cart_list_layout=0x7f03000d;
        public static final int cate_text_layout=0x7f03000e;
        public static final int collect_list_layout=0x7f03000f;
        public static final int company_intro_layout=0x7f030010;
        public static final int contact_company_layout=0x7f030011;
        public static final int coupns_details_layout=0x7f030012;
        public static final int crop_layout=0x7f030013;
        public static final int demo_layout=0x7f030014;
        public static final int desc_text_layout=0x7f030015;
        public static final int dialog_date_time_picker=0x7f030016;
        public static final int easy_life_item=0x7f030017;
        public static final int easy_life_layout=0x7f030018;
        public static final int eating_details_layout=0x7f030019;
        public static final int eating_list_item=0x7f03001a;
        public static final int eating_list_layout=0x7f03001b;
        public static final int empty_view=0x7f03001c;
        public static final int eroup_details_layout=0x7f03001d;
        public static final int eroup_list_item=0x7f03001e;
        public static final int eroup_list_layout=0x7f03001f;
        public static final int event_details_layout=0x7f030020;
        public static final int event_list_item=0x7f030021;
        public static final int event_list_layout=0x7f030022;
        public static final int groupbuy_details_layout=0x7f030023;
        public static final int groupbuy_list_item=0x7f030024;
        public static final int groupbuy_list_layout=0x7f030025;
        public static final int health_details_layout=0x7f030026;
        public static final int health_list_item=0x7f030027;
        public static final int home_page_content_layout=0x7f030028;
        public static final int home_page_content_layout_new=0x7f030029;
        public static final int home_page_layout=0x7f03002a;
        public static final int house_details_layout=0x7f03002b;
        public static final int house_list_item=0x7f03002c;
        public static final int house_list_layout=0x7f03002d;
        public static final int image_item=0x7f03002e;
        public static final int image_show_layout=0x7f03002f;
        public static final int info_setting_layout=0x7f030030;
        public static final int item_pager_image=0x7f030031;
        public static final int lib_helloguide=0x7f030032;
        public static final int living_details_layout=0x7f030033;
        public static final int living_list_item=0x7f030034;
        public static final int living_list_layout=0x7f030035;
        public static final int login_activity=0x7f030036;
        public static final int main_title_layout=0x7f030037;
        public static final int mall_details_layout=0x7f030038;
        public static final int mall_item_layout=0x7f030039;
        public static final int mall_list_item=0x7f03003a;
        public static final int mall_list_layout=0x7f03003b;
        public static final int map_layout=0x7f03003c;
        public static final int my_toast_layout=0x7f03003d;
        public static final int nearby_grid_item=0x7f03003e;
        public static final int nearby_list_layout=0x7f03003f;
        public static final int new_search_box_layout=0x7f030040;
        public static final int news_details_layout=0x7f030041;
        public static final int news_list_item=0x7f030042;
        public static final int news_list_layout=0x7f030043;
        public static final int order_confirm_layout=0x7f030044;
        public static final int order_details_layout=0x7f030045;
        public static final int order_list_item=0x7f030046;
        public static final int order_product_list_item=0x7f030047;
        public static final int orders_list_layout=0x7f030048;
        public static final int playing_details_layout=0x7f030049;
        public static final int playing_list_layout=0x7f03004a;
        public static final int plugin_camera_gallery=0x7f03004b;
        public static final int private_details_layout=0x7f03004c;
        public static final int private_list_item=0x7f03004d;
        public static final int private_list_layout=0x7f03004e;
        public static final int product_details_layout=0x7f03004f;
        public static final int product_list_item=0x7f030050;
        public static final int product_list_layout=0x7f030051;
        public static final int progress_layout=0x7f030052;
        public static final int pull_to_refresh_header_horizontal=0x7f030053;
        public static final int pull_to_refresh_header_vertical=0x7f030054;
        public static final int real_info_layout=0x7f030055;
        public static final int register_layout=0x7f030056;
        public static final int scalegallery_item=0x7f030057;
        public static final int search_box_layout=0x7f030058;
        public static final int sell_house_layout=0x7f030059;
        public static final int setting_layout=0x7f03005a;
        public static final int show_image_adapter=0x7f03005b;
        public static final int spinner_drop=0x7f03005c;
        public static final int spinner_textview=0x7f03005d;
        public static final int splash_layout=0x7f03005e;
        public static final int submit_order_layout=0x7f03005f;
        public static final int tab_main_layout=0x7f030060;
        public static final int update_progress=0x7f030061;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int Second_hand_housing=0x7f07002e;
        public static final int about_our_company=0x7f0700af;
        public static final int about_product=0x7f070047;
        public static final int about_product_str=0x7f0700a4;
        public static final int about_str=0x7f07004b;
        public static final int about_us_company=0x7f0700a0;
        public static final int about_us_development=0x7f0700a1;
        public static final int about_us_service_case=0x7f0700a2;
        public static final int about_us_social_response=0x7f0700a3;
        public static final int about_us_str=0x7f07009f;
        public static final int account_center_str=0x7f070030;
        public static final int action_settings=0x7f070001;
        public static final int add_address_str=0x7f070043;
        public static final int add_event_to_cart=0x7f070081;
        public static final int add_info_page=0x7f070093;
        public static final int addr_is_null=0x7f07007e;
        public static final int advisory_tel=0x7f070094;
        public static final int app_name=0x7f070000;
        public static final int apply_event_addr_str=0x7f070075;
        public static final int apply_event_desc_str=0x7f070076;
        public static final int apply_event_real_name_str=0x7f070073;
        public static final int apply_event_tel_str=0x7f070074;
        public static final int apply_event_title_str=0x7f070079;
        public static final int birthday_str=0x7f07003c;
        public static final int business_details_str=0x7f070082;
        public static final int business_str=0x7f070083;
        public static final int business_test_data=0x7f0700b1;
        public static final int buy_count_str=0x7f07009b;
        public static final int cancle=0x7f0700ab;
        public static final int cart_address_tips_str=0x7f070031;
        public static final int cart_list_empty=0x7f070021;
        public static final int cart_str=0x7f07001f;
        public static final int cart_sum_product_str=0x7f070020;
        public static final int check_update_str=0x7f07004c;
        public static final int checking_update_str=0x7f070049;
        public static final int choose_time_cancle_str=0x7f07006d;
        public static final int choose_time_sure_str=0x7f07006c;
        public static final int clear_cache_str=0x7f070046;
        public static final int clearing_cache_str=0x7f070048;
        public static final int collecting=0x7f07007b;
        public static final int confirm_pass_is_error=0x7f070068;
        public static final int confirm_pass_is_null=0x7f070067;
        public static final int contact_broker=0x7f07002f;
        public static final int contact_us_str=0x7f07001b;
        public static final int coupns_details_time=0x7f07001a;
        public static final int coupns_details_title=0x7f070019;
        public static final int decoration_str=0x7f07006f;
        public static final int downing_now=0x7f070052;
        public static final int downloading=0x7f070053;
        public static final int easy_life_list_title=0x7f07009a;
        public static final int eating_list_title=0x7f070088;
        public static final int eating_type_all=0x7f070089;
        public static final int enter_nick_name=0x7f07003b;
        public static final int eroup_list_title=0x7f070086;
        public static final int event_details_str=0x7f070071;
        public static final int event_str=0x7f070072;
        public static final int event_test_data=0x7f0700b2;
        public static final int exit_login_str=0x7f07004e;
        public static final int good_food_str=0x7f07002d;
        public static final int groupbuy_buy_str=0x7f070015;
        public static final int groupbuy_details_str=0x7f070018;
        public static final int groupbuy_discount_str=0x7f070017;
        public static final int groupbuy_original_price=0x7f070016;
        public static final int groupbuy_str=0x7f070014;
        public static final int health_list_title=0x7f070096;
        public static final int hello_world=0x7f070002;
        public static final int help_center=0x7f07004a;
        public static final int history_orders=0x7f07009d;
        public static final int history_orders_str=0x7f070034;
        public static final int home_account_str=0x7f070007;
        public static final int home_comtact_us=0x7f070008;
        public static final int home_orders_str=0x7f070006;
        public static final int home_page_1_tv=0x7f07000b;
        public static final int home_page_2_tv=0x7f07000c;
        public static final int home_page_3_tv=0x7f07000d;
        public static final int home_page_4_tv=0x7f07000e;
        public static final int home_page_5_tv=0x7f07000f;
        public static final int home_page_6_tv=0x7f070010;
        public static final int home_page_7_tv=0x7f070011;
        public static final int home_page_8_tv=0x7f070012;
        public static final int home_page_9_tv=0x7f070013;
        public static final int home_page_str=0x7f070005;
        public static final int house_list_title=0x7f070091;
        public static final int house_sell_str=0x7f070092;
        public static final int image_show_str=0x7f070085;
        public static final int info_modify_str=0x7f070038;
        public static final int intro_product_str=0x7f07004f;
        public static final int living_list_title=0x7f070087;
        public static final int loading_data=0x7f070004;
        public static final int login_btn_str=0x7f070059;
        public static final int login_forget_pass_str=0x7f070058;
        public static final int login_name_is_null=0x7f070065;
        public static final int login_pass_is_null=0x7f070066;
        public static final int login_register_str=0x7f070057;
        public static final int login_tips=0x7f07005a;
        public static final int login_title_str=0x7f070054;
        public static final int login_user_name_str=0x7f070055;
        public static final int login_user_pass_str=0x7f070056;
        public static final int mall_info_str=0x7f07008e;
        public static final int mall_month_str=0x7f070090;
        public static final int mall_year_str=0x7f07008f;
        public static final int map_str=0x7f070070;
        public static final int mark_count_str=0x7f07008b;
        public static final int marking_succ=0x7f07008c;
        public static final int mobile_approval_choose_time=0x7f07006b;
        public static final int multiface_crop_help=0x7f0700ae;
        public static final int my_collect_str=0x7f070032;
        public static final int my_page_str=0x7f070035;
        public static final int nearby_loc_str=0x7f0700a8;
        public static final int nearby_str=0x7f0700a5;
        public static final int news_details_str=0x7f07001d;
        public static final int news_str=0x7f07001c;
        public static final int news_str_1=0x7f07001e;
        public static final int no_completed_orders=0x7f07009e;
        public static final int normal_user=0x7f070037;
        public static final int not_complete_orders_str=0x7f070033;
        public static final int order_cancel_str=0x7f07002a;
        public static final int order_detail_str=0x7f070029;
        public static final int orders_code_str=0x7f070027;
        public static final int orders_commit_str=0x7f07002c;
        public static final int orders_commit_succ=0x7f07002b;
        public static final int orders_commiting_str=0x7f070023;
        public static final int orders_complete_str=0x7f0700a6;
        public static final int orders_confirm_str=0x7f070022;
        public static final int orders_not_complete_str=0x7f0700a7;
        public static final int orders_payment_sum=0x7f070028;
        public static final int orders_status_payment_already=0x7f070026;
        public static final int orders_status_str=0x7f070024;
        public static final int orders_status_waiting_payment=0x7f070025;
        public static final int playing_list_title=0x7f07008a;
        public static final int please_enter_addr=0x7f070044;
        public static final int please_enter_keyword=0x7f07000a;
        public static final int private_buy_now=0x7f070098;
        public static final int private_list_title=0x7f070097;
        public static final int private_tel=0x7f070099;
        public static final int product_buy_str=0x7f0700b5;
        public static final int product_details_str=0x7f0700b4;
        public static final int product_list_str=0x7f070084;
        public static final int product_str=0x7f0700b3;
        public static final int product_test_data=0x7f0700b0;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0700b9;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0700bb;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0700ba;
        public static final int pull_to_refresh_pull_label=0x7f0700b6;
        public static final int pull_to_refresh_refreshing_label=0x7f0700b8;
        public static final int pull_to_refresh_release_label=0x7f0700b7;
        public static final int real_name_is_null=0x7f07007c;
        public static final int real_name_str=0x7f070039;
        public static final int real_tel_str=0x7f07003a;
        public static final int register_custom_user=0x7f07005d;
        public static final int register_employ_user=0x7f07005e;
        public static final int register_enter_confirm_str=0x7f070061;
        public static final int register_enter_email_str=0x7f07005f;
        public static final int register_enter_login_name=0x7f070063;
        public static final int register_enter_login_pass=0x7f070064;
        public static final int register_enter_pass_str=0x7f070060;
        public static final int register_info=0x7f070095;
        public static final int register_nick_is_null=0x7f07006a;
        public static final int register_normal_user=0x7f07005c;
        public static final int register_succ=0x7f070069;
        public static final int register_sweep_str=0x7f070062;
        public static final int register_tips=0x7f07005b;
        public static final int relation_business=0x7f07008d;
        public static final int rewrite_apply_btn_str=0x7f070078;
        public static final int running_face_detection=0x7f0700ac;
        public static final int save_btn_str=0x7f0700aa;
        public static final int saving_image=0x7f0700ad;
        public static final int sdk_image_description=0x7f070003;
        public static final int search_content=0x7f070050;
        public static final int search_str=0x7f070009;
        public static final int second_hand_house=0x7f07006e;
        public static final int setting_str=0x7f070045;
        public static final int show_image_title=0x7f0700a9;
        public static final int sign_up_str=0x7f07007f;
        public static final int sign_up_succ=0x7f070080;
        public static final int submit_order_str=0x7f07009c;
        public static final int submit_str=0x7f07003f;
        public static final int sure_to_apply_btn_str=0x7f070077;
        public static final int tab_me_str=0x7f070036;
        public static final int tel_no_is_null=0x7f07007d;
        public static final int this_version_is_newest=0x7f07004d;
        public static final int time_str=0x7f07007a;
        public static final int updating_info=0x7f070042;
        public static final int uploading_image=0x7f070041;
        public static final int user_info=0x7f070040;
        public static final int user_sex_female=0x7f07003e;
        public static final int user_sex_male=0x7f07003d;
        public static final int version_update=0x7f070051;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int MyCheckBox=0x7f090002;
        public static final int roomRatingBar=0x7f090003;
        public static final int roomRatingBar2=0x7f090004;
        public static final int toast_dialog=0x7f090006;
        public static final int TitleButton=0x7f090005;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleFlowIndicator.
         @see #CircleFlowIndicator_activeColor
         @see #CircleFlowIndicator_activeRadius
         @see #CircleFlowIndicator_activeType
         @see #CircleFlowIndicator_centered
         @see #CircleFlowIndicator_circleSeparation
         @see #CircleFlowIndicator_fadeOut
         @see #CircleFlowIndicator_inactiveColor
         @see #CircleFlowIndicator_inactiveType
         @see #CircleFlowIndicator_radius
        */
        public static final int[] CircleFlowIndicator = {
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c
        };
        /** Attributes that can be used with a PullToRefresh.
         @see #PullToRefresh_ptrAdapterViewBackground
         @see #PullToRefresh_ptrAnimationStyle
         @see #PullToRefresh_ptrDrawable
         @see #PullToRefresh_ptrDrawableBottom
         @see #PullToRefresh_ptrDrawableEnd
         @see #PullToRefresh_ptrDrawableStart
         @see #PullToRefresh_ptrDrawableTop
         @see #PullToRefresh_ptrHeaderBackground
         @see #PullToRefresh_ptrHeaderSubTextColor
         @see #PullToRefresh_ptrHeaderTextAppearance
         @see #PullToRefresh_ptrHeaderTextColor
         @see #PullToRefresh_ptrListViewExtrasEnabled
         @see #PullToRefresh_ptrMode
         @see #PullToRefresh_ptrOverScroll
         @see #PullToRefresh_ptrRefreshableViewBackground
         @see #PullToRefresh_ptrRotateDrawableWhilePulling
         @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         @see #PullToRefresh_ptrShowIndicator
         @see #PullToRefresh_ptrSubHeaderTextAppearance
        */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /** Attributes that can be used with a TitleFlowIndicator.
         @see #TitleFlowIndicator_clipPadding
         @see #TitleFlowIndicator_customTypeface
         @see #TitleFlowIndicator_footerColor
         @see #TitleFlowIndicator_footerLineHeight
         @see #TitleFlowIndicator_footerTriangleHeight
         @see #TitleFlowIndicator_selectedBold
         @see #TitleFlowIndicator_selectedColor
         @see #TitleFlowIndicator_selectedSize
         @see #TitleFlowIndicator_textColor
         @see #TitleFlowIndicator_textSize
         @see #TitleFlowIndicator_titlePadding
        */
        public static final int[] TitleFlowIndicator = {
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027
        };
        /** Attributes that can be used with a ViewFlow.
         @see #ViewFlow_sidebuffer
        */
        public static final int[] ViewFlow = {
            0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:activeColor
        */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#activeRadius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:activeRadius
        */
        public static final int CircleFlowIndicator_activeRadius = 8;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:activeType
        */
        public static final int CircleFlowIndicator_activeType = 6;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:centered
        */
        public static final int CircleFlowIndicator_centered = 3;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#circleSeparation}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:circleSeparation
        */
        public static final int CircleFlowIndicator_circleSeparation = 7;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:fadeOut
        */
        public static final int CircleFlowIndicator_fadeOut = 4;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:inactiveColor
        */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:inactiveType
        */
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @attr name com.brilelia.business.mall:radius
        */
        public static final int CircleFlowIndicator_radius = 2;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.brilelia.business.mall:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#clipPadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:clipPadding
        */
        public static final int TitleFlowIndicator_clipPadding = 1;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#customTypeface}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:customTypeface
        */
        public static final int TitleFlowIndicator_customTypeface = 10;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#footerColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:footerColor
        */
        public static final int TitleFlowIndicator_footerColor = 8;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#footerLineHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:footerLineHeight
        */
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#footerTriangleHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:footerTriangleHeight
        */
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#selectedBold}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:selectedBold
        */
        public static final int TitleFlowIndicator_selectedBold = 3;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#selectedColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:selectedColor
        */
        public static final int TitleFlowIndicator_selectedColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#selectedSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:selectedSize
        */
        public static final int TitleFlowIndicator_selectedSize = 4;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#textColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:textColor
        */
        public static final int TitleFlowIndicator_textColor = 5;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#textSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:textSize
        */
        public static final int TitleFlowIndicator_textSize = 6;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#titlePadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.
          @attr name com.brilelia.business.mall:titlePadding
        */
        public static final int TitleFlowIndicator_titlePadding = 0;
        /**
          <p>This symbol is the offset where the {@link com.brilelia.business.mall.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.
          @attr name com.brilelia.business.mall:sidebuffer
        */
        public static final int ViewFlow_sidebuffer = 0;
    }
}
