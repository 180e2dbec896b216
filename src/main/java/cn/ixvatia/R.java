package cn.ixvatia;

public final class R {
    public static final class anim {
        public static final int categories_list_bg=0x7f040000;
        public static final int fade=0x7f040001;
        public static final int gallery_in=0x7f040002;
        public static final int goodslist_btn=0x7f040003;
        public static final int hold=0x7f040004;
        public static final int left_in=0x7f040005;
        public static final int left_out=0x7f040006;
        public static final int list_divider=0x7f040007;
        public static final int order_list_bg=0x7f040008;
        public static final int product_list_bg=0x7f040009;
        public static final int progress_rotate=0x7f04000a;
        public static final int progress_round=0x7f04000b;
        public static final int push_bottom_in=0x7f04000c;
        public static final int push_bottom_out=0x7f04000d;
        public static final int push_left_in=0x7f04000e;
        public static final int push_left_out=0x7f04000f;
        public static final int return_shopcar=0x7f040010;
        public static final int right_in=0x7f040011;
        public static final int right_out=0x7f040012;
        public static final int shape_rounded_rectangle=0x7f040013;
        public static final int shape_rounded_selectable=0x7f040014;
        public static final int shape_rounded_up_selectable1=0x7f040015;
        public static final int shape_rounded_updown_selectable1=0x7f040016;
        public static final int sharebg=0x7f040017;
        public static final int shopcar_edit=0x7f040018;
        public static final int shopcar_pay=0x7f040019;
        public static final int slide_in_from_bottom=0x7f04001a;
        public static final int slide_in_from_top=0x7f04001b;
        public static final int slide_out_to_bottom=0x7f04001c;
        public static final int slide_out_to_top=0x7f04001d;
        public static final int submit_item_down_selected=0x7f04001e;
        public static final int submit_item_selected=0x7f04001f;
        public static final int submit_item_up_selected=0x7f040020;
        public static final int submit_item_updown_selected=0x7f040021;
        public static final int submitorder=0x7f040022;
        public static final int submitorderbutton=0x7f040023;
        public static final int tutorail_in=0x7f040024;
        public static final int tutorail_out=0x7f040025;
        public static final int umeng_socialize_fade_in=0x7f040026;
        public static final int umeng_socialize_fade_out=0x7f040027;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040028;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040029;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04002a;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04002b;
    }
    public static final class attr {
        public static final int count=0x7f010013;
        public static final int point_normal_color=0x7f010017;
        public static final int point_radius=0x7f010018;
        public static final int point_seleted_color=0x7f010016;
        public static final int point_size=0x7f010015;
        public static final int space=0x7f010014;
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
        public static final int spinnerItemStyle=0x7f010019;
        public static final int textColor=0x7f01001a;
        public static final int textSize=0x7f01001b;
    }
    public static final class bool {
        public static final int api11=0x7f090000;
    }
    public static final class color {
        public static final int all_bg=0x7f0a0019;
        public static final int background=0x7f0a0057;
        public static final int bg_color=0x7f0a000b;
        public static final int black=0x7f0a0011;
        public static final int blue=0x7f0a0013;
        public static final int boder_color=0x7f0a000c;
        public static final int btn_save_bitmap=0x7f0a0055;
        public static final int btn_search_bg=0x7f0a004e;
        public static final int btn_search_press_bg=0x7f0a004f;
        public static final int car_specification_color=0x7f0a0005;
        public static final int category_divider_color=0x7f0a0028;
        public static final int category_last_menu_bg=0x7f0a004b;
        public static final int category_last_menu_text=0x7f0a004c;
        public static final int category_list_bg=0x7f0a0026;
        public static final int category_name_gray=0x7f0a0025;
        public static final int category_second_menu=0x7f0a0049;
        public static final int category_second_menu_bg=0x7f0a004a;
        public static final int category_text_color=0x7f0a0029;
        public static final int category_vertival_line=0x7f0a0027;
        public static final int contents_text=0x7f0a002a;
        public static final int crimson=0x7f0a0024;
        public static final int dark_red=0x7f0a0014;
        public static final int default_background=0x7f0a0048;
        public static final int default_bg=0x7f0a0043;
        public static final int encode_view=0x7f0a002b;
        public static final int focus_color=0x7f0a0001;
        public static final int font_gray=0x7f0a001b;
        public static final int font_red=0x7f0a001a;
        public static final int font_theme_color=0x7f0a0003;
        public static final int gray=0x7f0a000f;
        public static final int gray_b8=0x7f0a0010;
        public static final int gray_bb=0x7f0a0052;
        public static final int half_transparent=0x7f0a000a;
        public static final int header_bg=0x7f0a004d;
        public static final int help_button_view=0x7f0a002c;
        public static final int help_view=0x7f0a002d;
        public static final int history_text=0x7f0a005a;
        public static final int history_text_stoke=0x7f0a0056;
        public static final int home_new_list_line=0x7f0a0050;
        public static final int home_new_list_text=0x7f0a0051;
        public static final int hot_search_list_text=0x7f0a0059;
        public static final int light_gray=0x7f0a0017;
        public static final int lightblack=0x7f0a0023;
        public static final int limit_buy_border_bg=0x7f0a001e;
        public static final int limit_buy_green=0x7f0a0021;
        public static final int limit_buy_text_bg=0x7f0a0022;
        public static final int limit_buy_title_bg=0x7f0a001f;
        public static final int limit_buy_title_border_bg=0x7f0a0020;
        public static final int list_divider=0x7f0a0000;
        public static final int list_search_history_text=0x7f0a0058;
        public static final int login_about_tip=0x7f0a005b;
        public static final int main_font_theme_color=0x7f0a0004;
        public static final int main_tab_line=0x7f0a0047;
        public static final int main_tab_text=0x7f0a0045;
        public static final int main_teb_text_normal=0x7f0a0046;
        public static final int orange_line=0x7f0a0018;
        public static final int order_address_bg=0x7f0a005d;
        public static final int order_price_bg=0x7f0a005c;
        public static final int order_tab_selected=0x7f0a005e;
        public static final int page_background=0x7f0a0008;
        public static final int possible_result_points=0x7f0a002e;
        public static final int price_color=0x7f0a0009;
        public static final int product_even_row=0x7f0a0016;
        public static final int product_odd_row=0x7f0a0015;
        public static final int product_options_active=0x7f0a001c;
        public static final int product_options_passive=0x7f0a001d;
        public static final int red=0x7f0a000e;
        public static final int result_image_border=0x7f0a002f;
        public static final int result_minor_text=0x7f0a0030;
        public static final int result_points=0x7f0a0031;
        public static final int result_text=0x7f0a0032;
        public static final int result_view=0x7f0a0033;
        public static final int sbc_header_text=0x7f0a0034;
        public static final int sbc_header_view=0x7f0a0035;
        public static final int sbc_layout_view=0x7f0a0037;
        public static final int sbc_list_item=0x7f0a0036;
        public static final int sbc_page_number_text=0x7f0a0038;
        public static final int sbc_snippet_text=0x7f0a0039;
        public static final int search_view_line=0x7f0a0053;
        public static final int search_view_line_1=0x7f0a0054;
        public static final int share_text=0x7f0a003a;
        public static final int share_view=0x7f0a003b;
        public static final int status_text=0x7f0a003d;
        public static final int status_view=0x7f0a003c;
        public static final int store_theme_color=0x7f0a0002;
        public static final int sub_cate_bg=0x7f0a000d;
        public static final int tab_normal=0x7f0a0007;
        public static final int tab_selected=0x7f0a0006;
        public static final int text_gray=0x7f0a0044;
        public static final int transparent=0x7f0a003e;
        public static final int tv_specification=0x7f0a0042;
        public static final int umeng_socialize_color_group=0x7f0a0060;
        public static final int umeng_socialize_comments_bg=0x7f0a005f;
        public static final int umeng_socialize_divider=0x7f0a0063;
        public static final int umeng_socialize_edit_bg=0x7f0a006a;
        public static final int umeng_socialize_grid_divider_line=0x7f0a006b;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0a0062;
        public static final int umeng_socialize_list_item_textcolor=0x7f0a0061;
        public static final int umeng_socialize_text_friends_list=0x7f0a0066;
        public static final int umeng_socialize_text_share_content=0x7f0a0067;
        public static final int umeng_socialize_text_time=0x7f0a0064;
        public static final int umeng_socialize_text_title=0x7f0a0065;
        public static final int umeng_socialize_text_ucenter=0x7f0a0069;
        public static final int umeng_socialize_ucenter_bg=0x7f0a0068;
        public static final int viewfinder_frame=0x7f0a003f;
        public static final int viewfinder_laser=0x7f0a0040;
        public static final int viewfinder_mask=0x7f0a0041;
        public static final int white=0x7f0a0012;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070009;
        public static final int activity_vertical_margin=0x7f07000a;
        public static final int alphabet_size=0x7f07001a;
        public static final int bottom_tab_font_size=0x7f07000c;
        public static final int bottom_tab_padding_drawable=0x7f07000e;
        public static final int bottom_tab_padding_up=0x7f07000d;
        public static final int button_height=0x7f07000b;
        public static final int defray_password_padding_left=0x7f070017;
        public static final int defray_password_padding_right=0x7f070018;
        public static final int defray_password_padding_top=0x7f070019;
        public static final int gridMarginBottomRight=0x7f070008;
        public static final int gridMarginTopLeft=0x7f070007;
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int home_pg_common_padding_10=0x7f07000f;
        public static final int home_pg_crazy_content_padding_10=0x7f070010;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
        public static final int itemBorderWidth=0x7f070006;
        public static final int itemSize=0x7f070005;
        public static final int key_height=0x7f070011;
        public static final int key_text_size_big=0x7f070012;
        public static final int key_text_size_middle=0x7f070013;
        public static final int key_text_size_small=0x7f070014;
        public static final int umeng_socialize_pad_window_height=0x7f07001b;
        public static final int umeng_socialize_pad_window_width=0x7f07001c;
        public static final int widthpixels_middle=0x7f070016;
        public static final int widthpixels_small=0x7f070015;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_app_icon=0x7f020001;
        public static final int about_page_mor=0x7f020002;
        public static final int add_normal=0x7f020003;
        public static final int add_pressed=0x7f020004;
        public static final int add_to_car_button_disabled=0x7f020005;
        public static final int add_to_car_button_normal=0x7f020006;
        public static final int add_to_car_button_press=0x7f020007;
        public static final int address_bg=0x7f020008;
        public static final int address_default_bg=0x7f020009;
        public static final int address_delete=0x7f02000a;
        public static final int address_edit=0x7f02000b;
        public static final int address_icon=0x7f02000c;
        public static final int android_big_button_disable=0x7f02000d;
        public static final int android_big_button_focus=0x7f02000e;
        public static final int android_big_button_normal=0x7f02000f;
        public static final int android_big_button_pressed=0x7f020010;
        public static final int android_big_button_x=0x7f020011;
        public static final int android_bottom_right=0x7f020012;
        public static final int android_easybuy_button=0x7f020013;
        public static final int android_easybuy_button_normal=0x7f020014;
        public static final int android_easybuy_button_pressed=0x7f020015;
        public static final int android_gallery_select_arrow=0x7f020016;
        public static final int android_layout_bg=0x7f020017;
        public static final int android_list_idex=0x7f020018;
        public static final int android_list_idex_left=0x7f020019;
        public static final int android_list_row_bg=0x7f02001a;
        public static final int android_login_checkbox=0x7f02001b;
        public static final int android_login_checkbox_pressed=0x7f02001c;
        public static final int android_my_jd_collects=0x7f02001d;
        public static final int android_my_jd_discuss=0x7f02001e;
        public static final int android_my_jd_messages=0x7f02001f;
        public static final int android_my_jd_orders=0x7f020020;
        public static final int android_order_trace_info_more=0x7f020021;
        public static final int android_product_collect=0x7f020022;
        public static final int android_product_collect_pressed=0x7f020023;
        public static final int android_product_collect_x=0x7f020024;
        public static final int android_search_box_bg=0x7f020025;
        public static final int android_title_bg=0x7f020026;
        public static final int android_title_bg_progress=0x7f020027;
        public static final int app_icon_barcode=0x7f020028;
        public static final int app_icon_camera=0x7f020029;
        public static final int app_icon_voice=0x7f02002a;
        public static final int arrows_down=0x7f02002b;
        public static final int arrows_right=0x7f02002c;
        public static final int arrows_up=0x7f02002d;
        public static final int back=0x7f02002e;
        public static final int background_corners=0x7f02002f;
        public static final int background_corners_no_line=0x7f020030;
        public static final int background_search_box_x=0x7f020031;
        public static final int boder_with_corners=0x7f020032;
        public static final int border_80=0x7f020033;
        public static final int border_with_no_corner=0x7f020034;
        public static final int brand_introduce=0x7f020035;
        public static final int btn_history_search_shape=0x7f020036;
        public static final int btn_normal_bg=0x7f020037;
        public static final int btn_press_bg=0x7f020038;
        public static final int btn_selector_bg=0x7f020039;
        public static final int btn_style_alert_dialog_background=0x7f02003a;
        public static final int btn_style_alert_dialog_background2=0x7f02003b;
        public static final int btn_style_alert_dialog_button=0x7f02003c;
        public static final int btn_style_alert_dialog_button_normal=0x7f02003d;
        public static final int btn_style_alert_dialog_button_pressed=0x7f02003e;
        public static final int btn_style_alert_dialog_cancel=0x7f02003f;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f020040;
        public static final int btn_style_alert_dialog_special_normal=0x7f020041;
        public static final int btn_style_alert_dialog_special_pressed=0x7f020042;
        public static final int bug_bg=0x7f020043;
        public static final int button_down=0x7f020044;
        public static final int button_green=0x7f020045;
        public static final int button_green_on=0x7f020046;
        public static final int button_grey=0x7f020047;
        public static final int button_grey_on=0x7f020048;
        public static final int button_long_normal=0x7f020049;
        public static final int button_long_selected=0x7f02004a;
        public static final int button_red=0x7f02004b;
        public static final int button_red_on=0x7f02004c;
        public static final int button_up=0x7f02004d;
        public static final int buy_bigbg=0x7f02004e;
        public static final int buy_car=0x7f02004f;
        public static final int cancel=0x7f020050;
        public static final int car_delete_bg=0x7f020051;
        public static final int car_delete_shaper=0x7f020052;
        public static final int cart_detail_icon=0x7f020053;
        public static final int categories2_cell_bg_normal=0x7f020054;
        public static final int categories2_cell_bg_selected=0x7f020055;
        public static final int categories3_cell_bg_normal=0x7f020056;
        public static final int categories3_cell_bg_selected=0x7f020057;
        public static final int categories3_segment_bg=0x7f020058;
        public static final int category1=0x7f020059;
        public static final int category2=0x7f02005a;
        public static final int category3=0x7f02005b;
        public static final int category4=0x7f02005c;
        public static final int category5=0x7f02005d;
        public static final int category6=0x7f02005e;
        public static final int category_btn=0x7f02005f;
        public static final int category_btn_normal=0x7f020060;
        public static final int category_btn_press=0x7f020061;
        public static final int center=0x7f020062;
        public static final int checkbox_style=0x7f020063;
        public static final int choice_icon=0x7f020064;
        public static final int circle_select_normal=0x7f020065;
        public static final int circle_select_pressed=0x7f020066;
        public static final int collect_normal=0x7f020067;
        public static final int collect_pressed=0x7f020068;
        public static final int collection_bg=0x7f020069;
        public static final int comment=0x7f02006a;
        public static final int company_introduce=0x7f02006b;
        public static final int count_bg_shape=0x7f02006c;
        public static final int coupon=0x7f02006d;
        public static final int custom_boder=0x7f02006e;
        public static final int custom_btn=0x7f02006f;
        public static final int default_ptr_flip=0x7f020070;
        public static final int default_ptr_rotate=0x7f020071;
        public static final int delete_bg=0x7f020072;
        public static final int delete_bg_selector=0x7f020073;
        public static final int delete_btn=0x7f020074;
        public static final int delete_icon_normal=0x7f020075;
        public static final int delete_normal=0x7f020076;
        public static final int delete_pressed=0x7f020077;
        public static final int deletebg=0x7f020078;
        public static final int detial_bg_big=0x7f020079;
        public static final int dialogbg=0x7f02007a;
        public static final int divide_line=0x7f02007b;
        public static final int edit_text=0x7f02007c;
        public static final int edit_text_focused=0x7f02007d;
        public static final int edit_text_x=0x7f02007e;
        public static final int email=0x7f02007f;
        public static final int empty_shoppingcar=0x7f020080;
        public static final int enter=0x7f020081;
        public static final int expand=0x7f020082;
        public static final int favorite_btn=0x7f020083;
        public static final int feed_back=0x7f020084;
        public static final int flag_01=0x7f020085;
        public static final int flag_04=0x7f020086;
        public static final int fold=0x7f020087;
        public static final int goods_num_bg=0x7f020088;
        public static final int goodslist_btn=0x7f020089;
        public static final int goodslist_press=0x7f02008a;
        public static final int grid_bg=0x7f02008b;
        public static final int grid_item_border=0x7f02008c;
        public static final int head_bg=0x7f02008d;
        public static final int history=0x7f02008e;
        public static final int history_hot_icon=0x7f02008f;
        public static final int history_item_selector=0x7f020090;
        public static final int history_list_icon=0x7f020091;
        public static final int home_backgroud_line=0x7f020092;
        public static final int home_backgroud_line1=0x7f020093;
        public static final int home_btn=0x7f020094;
        public static final int home_btn_bg=0x7f020095;
        public static final int home_btn_bg_s=0x7f020096;
        public static final int home_btn_normal=0x7f020097;
        public static final int home_btn_press=0x7f020098;
        public static final int home_head_bg=0x7f020099;
        public static final int home_hot_icon=0x7f02009a;
        public static final int home_new_icon=0x7f02009b;
        public static final int home_recommed_icon=0x7f02009c;
        public static final int home_recommend_bg=0x7f02009d;
        public static final int home_search=0x7f02009e;
        public static final int home_search_bg=0x7f02009f;
        public static final int home_search_btn_selector=0x7f0200a0;
        public static final int home_search_icon=0x7f0200a1;
        public static final int hot=0x7f0200a2;
        public static final int ic_address_manager=0x7f0200a3;
        public static final int ic_all_order=0x7f0200a4;
        public static final int ic_arrow=0x7f0200a5;
        public static final int ic_launcher=0x7f0200a6;
        public static final int ic_more_item_bottom_default=0x7f0200a7;
        public static final int ic_more_item_bottom_pressed=0x7f0200a8;
        public static final int ic_more_item_default=0x7f0200a9;
        public static final int ic_more_item_middle_default=0x7f0200aa;
        public static final int ic_more_item_middle_pressed=0x7f0200ab;
        public static final int ic_more_item_pressed=0x7f0200ac;
        public static final int ic_more_item_top_default=0x7f0200ad;
        public static final int ic_more_item_top_pressed=0x7f0200ae;
        public static final int ic_user_collect=0x7f0200af;
        public static final int ic_user_no_payment=0x7f0200b0;
        public static final int icon=0x7f0200b1;
        public static final int icon_go_default=0x7f0200b2;
        public static final int icon_go_pressed=0x7f0200b3;
        public static final int image_loading=0x7f0200b4;
        public static final int image_loading_gridview=0x7f0200b5;
        public static final int index_icon1=0x7f0200b6;
        public static final int index_icon2=0x7f0200b7;
        public static final int indicator_arrow=0x7f0200b8;
        public static final int indicator_bg_bottom=0x7f0200b9;
        public static final int indicator_bg_top=0x7f0200ba;
        public static final int info=0x7f0200bb;
        public static final int infoicon=0x7f0200bc;
        public static final int invite_friends=0x7f0200bd;
        public static final int item_border=0x7f0200be;
        public static final int item_press_bg=0x7f0200bf;
        public static final int laybackgroud=0x7f0200c0;
        public static final int layout_border=0x7f0200c1;
        public static final int left_btn=0x7f0200c2;
        public static final int left_normal=0x7f0200c3;
        public static final int left_press=0x7f0200c4;
        public static final int line=0x7f0200c5;
        public static final int list_row_mormal=0x7f0201c6;
        public static final int list_row_pressed=0x7f0201c8;
        public static final int list_row_zeng=0x7f0201c7;
        public static final int load_failed=0x7f0200c6;
        public static final int loading=0x7f0200c7;
        public static final int login_bg=0x7f0200c8;
        public static final int login_btn=0x7f0200c9;
        public static final int login_normal=0x7f0200ca;
        public static final int login_press=0x7f0200cb;
        public static final int login_remember=0x7f0200cc;
        public static final int loginbtn=0x7f0200cd;
        public static final int logistics=0x7f0200ce;
        public static final int logo=0x7f0200cf;
        public static final int main_menu_easy=0x7f0200d0;
        public static final int main_navigation_background=0x7f0200d1;
        public static final int main_navigation_highlight_bg=0x7f0200d2;
        public static final int module_bg=0x7f0200d3;
        public static final int more_about=0x7f0200d4;
        public static final int more_acitivity_item_selector_top_corners=0x7f0200d5;
        public static final int more_activity_item_selector_bottom_corners=0x7f0200d6;
        public static final int more_activity_item_selector_no_corners=0x7f0200d7;
        public static final int more_brandstory=0x7f0200d8;
        public static final int more_btn=0x7f0200d9;
        public static final int more_btn_normal=0x7f0200da;
        public static final int more_btn_normal2=0x7f0200db;
        public static final int more_btn_press=0x7f0200dc;
        public static final int more_contect=0x7f0200dd;
        public static final int more_item_press=0x7f0200de;
        public static final int more_itembottom_press=0x7f0200df;
        public static final int more_itemmiddle_press=0x7f0200e0;
        public static final int more_itemtop_press=0x7f0200e1;
        public static final int more_search=0x7f0200e2;
        public static final int more_set=0x7f0200e3;
        public static final int more_update=0x7f0200e4;
        public static final int moreitems_version=0x7f0200e5;
        public static final int mq_widget_bg=0x7f0200e6;
        public static final int my_proxy=0x7f0200e7;
        public static final int myfollow=0x7f0200e8;
        public static final int mylike=0x7f0200e9;
        public static final int myradiobutton_style=0x7f0200ea;
        public static final int navbg=0x7f0200eb;
        public static final int new_icon=0x7f0200ec;
        public static final int newword_search=0x7f0200ed;
        public static final int no_image=0x7f0200ee;
        public static final int nopay_order=0x7f0200ef;
        public static final int notification=0x7f0200f0;
        public static final int number_view=0x7f0200f1;
        public static final int order_bg=0x7f0200f2;
        public static final int order_cell_bg_selected=0x7f0200f3;
        public static final int order_icon=0x7f0200f4;
        public static final int order_line_seperator=0x7f0200f5;
        public static final int password=0x7f0200f6;
        public static final int pay_finish_icon=0x7f0200f7;
        public static final int pay_pic=0x7f0200f8;
        public static final int pen=0x7f0200f9;
        public static final int persion2=0x7f0200fa;
        public static final int person=0x7f0200fb;
        public static final int personal_bg=0x7f0200fc;
        public static final int personal_delete_press=0x7f0200fd;
        public static final int personal_head=0x7f0200fe;
        public static final int personal_icon_finish=0x7f0200ff;
        public static final int personal_icon_receiver_goods=0x7f020100;
        public static final int personal_icon_wait_for_payment=0x7f020101;
        public static final int personal_icon_wait_sign_in=0x7f020102;
        public static final int photo=0x7f020103;
        public static final int point=0x7f020104;
        public static final int price_normal_btn=0x7f020105;
        public static final int price_press_btn=0x7f020106;
        public static final int product_add_cart=0x7f020107;
        public static final int product_add_to_car_button_selector=0x7f020108;
        public static final int product_button_text_color_selector=0x7f020109;
        public static final int product_buy=0x7f02010a;
        public static final int product_buy_pressed=0x7f02010b;
        public static final int product_detail_cell_normal=0x7f02010c;
        public static final int product_favorite_button=0x7f02010d;
        public static final int product_menu_favorites=0x7f02010e;
        public static final int product_menu_left=0x7f02010f;
        public static final int product_menu_left_no=0x7f020110;
        public static final int product_menu_light=0x7f020111;
        public static final int product_menu_right=0x7f020112;
        public static final int product_menu_right_no=0x7f020113;
        public static final int progress_1=0x7f020114;
        public static final int progress_2=0x7f020115;
        public static final int progress_3=0x7f020116;
        public static final int progress_4=0x7f020117;
        public static final int progress_5=0x7f020118;
        public static final int progress_6=0x7f020119;
        public static final int progress_7=0x7f02011a;
        public static final int progress_8=0x7f02011b;
        public static final int pwd_check=0x7f02011c;
        public static final int pwd_checkbox_bg=0x7f02011d;
        public static final int pwd_checked=0x7f02011e;
        public static final int radio_bg=0x7f02011f;
        public static final int register_btn=0x7f020120;
        public static final int register_nomal=0x7f020121;
        public static final int register_press=0x7f020122;
        public static final int registerbtn=0x7f020123;
        public static final int right_arrow=0x7f020124;
        public static final int right_btn=0x7f020125;
        public static final int right_normal=0x7f020126;
        public static final int right_press=0x7f020127;
        public static final int rounded_edit=0x7f020128;
        public static final int save_bitmap_bg_shape=0x7f020129;
        public static final int search=0x7f02012a;
        public static final int search_bg=0x7f02012b;
        public static final int search_box=0x7f02012c;
        public static final int search_box_focused=0x7f02012d;
        public static final int search_icon=0x7f02012e;
        public static final int search_textfield=0x7f02012f;
        public static final int searchbox=0x7f020130;
        public static final int select_price_desc=0x7f020131;
        public static final int select_price_icon=0x7f020132;
        public static final int select_price_increse=0x7f020133;
        public static final int setting_icon=0x7f020134;
        public static final int setting_mor=0x7f020135;
        public static final int sha=0x7f020136;
        public static final int shape_rounded_rectangle=0x7f020137;
        public static final int shop_null_icon=0x7f020138;
        public static final int shopcart_btn=0x7f020139;
        public static final int shopcart_btn_normal=0x7f02013a;
        public static final int shopcart_btn_press=0x7f02013b;
        public static final int shopping_cart=0x7f02013c;
        public static final int short_message=0x7f02013d;
        public static final int sign=0x7f02013e;
        public static final int sina_logo=0x7f02013f;
        public static final int site_message_selector=0x7f020140;
        public static final int sortbackgroud=0x7f020141;
        public static final int sotre_numer_select_bg=0x7f020142;
        public static final int sotre_numer_selected_bg=0x7f020143;
        public static final int ssdk_auth_title_back=0x7f020144;
        public static final int ssdk_back_arr=0x7f020145;
        public static final int ssdk_logo=0x7f020146;
        public static final int ssdk_title_div=0x7f020147;
        public static final int store_address=0x7f020148;
        public static final int store_check=0x7f020149;
        public static final int store_checked=0x7f02014a;
        public static final int store_name=0x7f02014b;
        public static final int store_theme=0x7f02014c;
        public static final int sub_category_backgroud=0x7f02014d;
        public static final int sub_normal=0x7f02014e;
        public static final int sub_pressed=0x7f02014f;
        public static final int submit_order_arrow=0x7f020150;
        public static final int submit_order_line=0x7f020151;
        public static final int submit_order_ok=0x7f020152;
        public static final int sure=0x7f020153;
        public static final int switch_off=0x7f020154;
        public static final int switch_on=0x7f020155;
        public static final int t1=0x7f020156;
        public static final int t2=0x7f020157;
        public static final int t3=0x7f020158;
        public static final int tb_order_selected=0x7f020159;
        public static final int tencent_logo=0x7f02015a;
        public static final int text_color_selector=0x7f02015b;
        public static final int text_disenable_border=0x7f02015c;
        public static final int text_gay_border=0x7f02015d;
        public static final int text_orange_border=0x7f02015e;
        public static final int titlebackground=0x7f02015f;
        public static final int toolbar_back=0x7f020160;
        public static final int transparent=0x7f0201c5;
        public static final int transparent_background=0x7f0201c4;
        public static final int umeng_socialize_action_back=0x7f020161;
        public static final int umeng_socialize_action_back_normal=0x7f020162;
        public static final int umeng_socialize_action_back_selected=0x7f020163;
        public static final int umeng_socialize_at_button=0x7f020164;
        public static final int umeng_socialize_at_normal=0x7f020165;
        public static final int umeng_socialize_at_selected=0x7f020166;
        public static final int umeng_socialize_bind_bg=0x7f020167;
        public static final int umeng_socialize_button_blue=0x7f020168;
        public static final int umeng_socialize_button_grey=0x7f020169;
        public static final int umeng_socialize_button_grey_blue=0x7f02016a;
        public static final int umeng_socialize_button_login=0x7f02016b;
        public static final int umeng_socialize_button_login_normal=0x7f02016c;
        public static final int umeng_socialize_button_login_pressed=0x7f02016d;
        public static final int umeng_socialize_button_red=0x7f02016e;
        public static final int umeng_socialize_button_red_blue=0x7f02016f;
        public static final int umeng_socialize_button_white=0x7f020170;
        public static final int umeng_socialize_button_white_blue=0x7f020171;
        public static final int umeng_socialize_default_avatar=0x7f020172;
        public static final int umeng_socialize_douban_off=0x7f020173;
        public static final int umeng_socialize_douban_on=0x7f020174;
        public static final int umeng_socialize_facebook=0x7f020175;
        public static final int umeng_socialize_fetch_image=0x7f020176;
        public static final int umeng_socialize_follow_check=0x7f020177;
        public static final int umeng_socialize_follow_off=0x7f020178;
        public static final int umeng_socialize_follow_on=0x7f020179;
        public static final int umeng_socialize_google=0x7f02017a;
        public static final int umeng_socialize_light_bar_bg=0x7f02017b;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f02017c;
        public static final int umeng_socialize_location_ic=0x7f02017d;
        public static final int umeng_socialize_location_off=0x7f02017e;
        public static final int umeng_socialize_location_on=0x7f02017f;
        public static final int umeng_socialize_nav_bar_bg=0x7f020180;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020181;
        public static final int umeng_socialize_oauth_check=0x7f020182;
        public static final int umeng_socialize_oauth_check_off=0x7f020183;
        public static final int umeng_socialize_oauth_check_on=0x7f020184;
        public static final int umeng_socialize_qq_off=0x7f020185;
        public static final int umeng_socialize_qq_on=0x7f020186;
        public static final int umeng_socialize_qzone_off=0x7f020187;
        public static final int umeng_socialize_qzone_on=0x7f020188;
        public static final int umeng_socialize_refersh=0x7f020189;
        public static final int umeng_socialize_renren_off=0x7f02018a;
        public static final int umeng_socialize_renren_on=0x7f02018b;
        public static final int umeng_socialize_search_icon=0x7f02018c;
        public static final int umeng_socialize_shape_solid_black=0x7f02018d;
        public static final int umeng_socialize_shape_solid_grey=0x7f02018e;
        public static final int umeng_socialize_share_music=0x7f02018f;
        public static final int umeng_socialize_share_pic=0x7f020190;
        public static final int umeng_socialize_share_to_button=0x7f020191;
        public static final int umeng_socialize_share_transparent_corner=0x7f020192;
        public static final int umeng_socialize_share_video=0x7f020193;
        public static final int umeng_socialize_shareboard_item_background=0x7f020194;
        public static final int umeng_socialize_sidebar_normal=0x7f020195;
        public static final int umeng_socialize_sidebar_selected=0x7f020196;
        public static final int umeng_socialize_sidebar_selector=0x7f020197;
        public static final int umeng_socialize_sina_off=0x7f020198;
        public static final int umeng_socialize_sina_on=0x7f020199;
        public static final int umeng_socialize_title_back_bt=0x7f02019a;
        public static final int umeng_socialize_title_back_bt_normal=0x7f02019b;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02019c;
        public static final int umeng_socialize_title_right_bt=0x7f02019d;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02019e;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02019f;
        public static final int umeng_socialize_title_tab_button_left=0x7f0201a0;
        public static final int umeng_socialize_title_tab_button_right=0x7f0201a1;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0201a2;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0201a3;
        public static final int umeng_socialize_title_tab_right_normal=0x7f0201a4;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f0201a5;
        public static final int umeng_socialize_twitter=0x7f0201a6;
        public static final int umeng_socialize_tx_off=0x7f0201a7;
        public static final int umeng_socialize_tx_on=0x7f0201a8;
        public static final int umeng_socialize_wechat=0x7f0201a9;
        public static final int umeng_socialize_wechat_gray=0x7f0201aa;
        public static final int umeng_socialize_window_shadow_pad=0x7f0201ab;
        public static final int umeng_socialize_wxcircle=0x7f0201ac;
        public static final int umeng_socialize_wxcircle_gray=0x7f0201ad;
        public static final int umeng_socialize_x_button=0x7f0201ae;
        public static final int user_btn=0x7f0201af;
        public static final int user_btn_normal=0x7f0201b0;
        public static final int user_btn_press=0x7f0201b1;
        public static final int vertical_line=0x7f0201b2;
        public static final int voice_icon=0x7f0201b3;
        public static final int weibosdk_bg_btn=0x7f0201b4;
        public static final int weibosdk_bg_content=0x7f0201b5;
        public static final int weibosdk_bg_delwords=0x7f0201b6;
        public static final int weibosdk_bg_delwords_nor=0x7f0201b7;
        public static final int weibosdk_bg_delwords_sel=0x7f0201b8;
        public static final int weibosdk_bg_title=0x7f0201b9;
        public static final int weibosdk_close_normal=0x7f0201ba;
        public static final int weibosdk_close_press=0x7f0201bb;
        public static final int weibosdk_close_selector=0x7f0201bc;
        public static final int weibosdk_del_pic=0x7f0201bd;
        public static final int weibosdk_dialog_bg=0x7f0201be;
        public static final int weibosdk_icon_delwords=0x7f0201bf;
        public static final int weibosdk_image_background=0x7f0201c0;
        public static final int weibosdk_title_logo=0x7f0201c1;
        public static final int weixin_logo=0x7f0201c2;
        public static final int welcome=0x7f0201c3;
    }
    public static final class id {
        public static final int GridView_toolbar=0x7f060319;
        public static final int MorePageTableLayout_Follow=0x7f06014a;
        public static final int RelativeLayout1=0x7f0600d8;
        public static final int RelativeLayout_Item=0x7f060293;
        public static final int about_view=0x7f060048;
        public static final int action_settings=0x7f060326;
        public static final int add_btn=0x7f060119;
        public static final int add_time=0x7f06022d;
        public static final int address_content=0x7f060143;
        public static final int address_label=0x7f060142;
        public static final int address_laytout=0x7f060141;
        public static final int address_view=0x7f06007e;
        public static final int adressKey1=0x7f06021c;
        public static final int adressKey2=0x7f06021e;
        public static final int adressKey3=0x7f060222;
        public static final int adressKey4=0x7f060224;
        public static final int adressKey5=0x7f060220;
        public static final int advertiseview=0x7f060184;
        public static final int afterchoosepicturebtn=0x7f06010a;
        public static final int aftertakepicture=0x7f060107;
        public static final int aftertakepicturebtn=0x7f060109;
        public static final int agreement=0x7f060317;
        public static final int alipay=0x7f060068;
        public static final int all_goods_btn=0x7f060022;
        public static final int all_layout=0x7f0601bf;
        public static final int amount=0x7f0601c0;
        public static final int area_name=0x7f0600f7;
        public static final int arrow_display=0x7f0601fd;
        public static final int back=0x7f060104;
        public static final int befortakepicture=0x7f060103;
        public static final int both=0x7f060003;
        public static final int btn_add_save=0x7f0600d7;
        public static final int btn_cancel=0x7f0600f5;
        public static final int btn_cancel_commit=0x7f060167;
        public static final int btn_clear_history=0x7f0600b4;
        public static final int btn_dlg_dismiss=0x7f060168;
        public static final int btn_edit_save=0x7f06009c;
        public static final int btn_layout=0x7f06016e;
        public static final int btn_logout=0x7f060278;
        public static final int btn_order_dismiss=0x7f060166;
        public static final int btn_pay_finished=0x7f06006a;
        public static final int btn_pick_photo=0x7f0600f4;
        public static final int btn_right_text=0x7f06019a;
        public static final int btn_take_photo=0x7f0600f3;
        public static final int buttom=0x7f060172;
        public static final int button=0x7f060105;
        public static final int button1=0x7f0602cb;
        public static final int button_group=0x7f060163;
        public static final int buyButton=0x7f0602c5;
        public static final int buy_now=0x7f06003a;
        public static final int cameraPreview=0x7f060100;
        public static final int cancel_btn=0x7f0601c2;
        public static final int cancel_report=0x7f0600fe;
        public static final int cancelbtn=0x7f060108;
        public static final int cancell_btn=0x7f06016f;
        public static final int car=0x7f060014;
        public static final int cart_empty=0x7f06028a;
        public static final int cart_empty_pic=0x7f060289;
        public static final int category_item_img=0x7f06012d;
        public static final int category_item_name=0x7f06012e;
        public static final int catelist=0x7f06012a;
        public static final int checkBox_goods=0x7f06011a;
        public static final int checkBox_store=0x7f060292;
        public static final int choosebutton=0x7f060106;
        public static final int city=0x7f0600f9;
        public static final int collect_img=0x7f0602c4;
        public static final int colorAndSize=0x7f060128;
        public static final int color_label=0x7f060111;
        public static final int comment=0x7f060139;
        public static final int commentNull=0x7f060206;
        public static final int comment_content=0x7f06013b;
        public static final int comment_content_label=0x7f06013a;
        public static final int comment_label=0x7f060138;
        public static final int commentsList=0x7f060205;
        public static final int company_info_content=0x7f06013c;
        public static final int confirm_btn=0x7f060170;
        public static final int console_line_bottom=0x7f0601e0;
        public static final int consume_money=0x7f06015a;
        public static final int containertabcontent=0x7f06002b;
        public static final int contaniner=0x7f06023e;
        public static final int contect_view=0x7f060042;
        public static final int content=0x7f0600c4;
        public static final int content_edit=0x7f0600f6;
        public static final int content_layout=0x7f060011;
        public static final int couponList=0x7f060151;
        public static final int couponcontent=0x7f060155;
        public static final int coupontitle=0x7f060154;
        public static final int coupontitle_layout=0x7f060153;
        public static final int custom_price_view_group=0x7f060234;
        public static final int date_end=0x7f060159;
        public static final int date_start=0x7f060158;
        public static final int delete_btn=0x7f060239;
        public static final int delete_img=0x7f0602c3;
        public static final int deliver_time=0x7f06022f;
        public static final int description=0x7f06014f;
        public static final int deslayout=0x7f06010e;
        public static final int detailKey1=0x7f060226;
        public static final int detailKey2=0x7f060228;
        public static final int detailKey3=0x7f06022a;
        public static final int detailKey4=0x7f06022c;
        public static final int detailKey5=0x7f06022e;
        public static final int detailKey9=0x7f060230;
        public static final int detailList=0x7f060231;
        public static final int disabled=0x7f060000;
        public static final int edit=0x7f06027e;
        public static final int edit_goods_num=0x7f06016c;
        public static final int edit_layout=0x7f06016a;
        public static final int editnum=0x7f06027b;
        public static final int elv_category=0x7f060131;
        public static final int emailIcon=0x7f060311;
        public static final int email_content=0x7f060146;
        public static final int email_label=0x7f060145;
        public static final int email_laytout=0x7f060144;
        public static final int empty_cart_view=0x7f06004b;
        public static final int enter_btn=0x7f060198;
        public static final int enter_detail_layout=0x7f060197;
        public static final int et_add_address_name=0x7f0600c7;
        public static final int et_add_area=0x7f0600d2;
        public static final int et_add_detail=0x7f0600d5;
        public static final int et_add_identity_car=0x7f0600ca;
        public static final int et_add_phoned=0x7f0600cd;
        public static final int et_edit_info=0x7f06009a;
        public static final int et_goods_num=0x7f060122;
        public static final int et_order_leave_msg=0x7f0602aa;
        public static final int et_search=0x7f060270;
        public static final int expand_btn=0x7f0601bc;
        public static final int expandableListView=0x7f0601ab;
        public static final int favorite_view=0x7f060080;
        public static final int fenge=0x7f0600ec;
        public static final int finish=0x7f06027f;
        public static final int fl_header_icon=0x7f06006e;
        public static final int fl_hot_search=0x7f060267;
        public static final int fl_inner=0x7f06025c;
        public static final int flip=0x7f060008;
        public static final int from_label=0x7f060180;
        public static final int gallery=0x7f0601b6;
        public static final int gallery_select=0x7f060201;
        public static final int galleryview=0x7f0600f0;
        public static final int go_around=0x7f0601ec;
        public static final int good_name=0x7f060137;
        public static final int good_scrollView=0x7f060031;
        public static final int goods_desc_layout=0x7f060203;
        public static final int goods_description=0x7f060112;
        public static final int goods_description2=0x7f060113;
        public static final int goods_detail_layout=0x7f060015;
        public static final int goods_detail_list_row=0x7f060187;
        public static final int goods_gallery=0x7f0601fe;
        public static final int goods_image=0x7f060189;
        public static final int goods_images=0x7f06010d;
        public static final int goods_imageslayout=0x7f06010c;
        public static final int goods_layout=0x7f06018f;
        public static final int goods_name=0x7f060013;
        public static final int goods_name_layout=0x7f060012;
        public static final int goods_num=0x7f060118;
        public static final int goods_num_txt=0x7f060127;
        public static final int goods_number=0x7f0602c7;
        public static final int goods_price=0x7f060017;
        public static final int goods_price_label=0x7f060115;
        public static final int goods_store_layout=0x7f06001b;
        public static final int goods_style=0x7f0602c8;
        public static final int goods_title=0x7f060204;
        public static final int gridView=0x7f0601a6;
        public static final int gridview=0x7f060009;
        public static final int gridview_color_list=0x7f06015f;
        public static final int gridview_size_list=0x7f060160;
        public static final int handle_order_layout=0x7f0601c1;
        public static final int head=0x7f0601ba;
        public static final int head_layout=0x7f060236;
        public static final int header=0x7f0602ea;
        public static final int home_ads=0x7f0601a5;
        public static final int home_category_imageView1=0x7f06019b;
        public static final int home_category_imageView2=0x7f06019d;
        public static final int home_category_main_textView_left=0x7f06019c;
        public static final int home_category_main_textView_right=0x7f06019f;
        public static final int home_head=0x7f0601a4;
        public static final int home_hot_view=0x7f0601a7;
        public static final int home_img=0x7f060179;
        public static final int home_logo=0x7f0601a0;
        public static final int home_new_view=0x7f0601a8;
        public static final int home_recommed_view=0x7f0601a9;
        public static final int home_search=0x7f0601a1;
        public static final int homepage_advertise_imageview=0x7f0600ef;
        public static final int homepage_search_et=0x7f0601af;
        public static final int icon=0x7f060175;
        public static final int icon1=0x7f0601ce;
        public static final int icon_container=0x7f060174;
        public static final int icon_left1=0x7f06003f;
        public static final int icon_left2=0x7f060077;
        public static final int icon_left3=0x7f060043;
        public static final int icon_left4=0x7f060046;
        public static final int icon_left6=0x7f060081;
        public static final int icon_left7=0x7f060049;
        public static final int id_tv_loadingmsg=0x7f06015d;
        public static final int imageView=0x7f060102;
        public static final int imageView1=0x7f060202;
        public static final int imageView2=0x7f0601d0;
        public static final int imageView3=0x7f060263;
        public static final int imageView4=0x7f060261;
        public static final int images=0x7f060010;
        public static final int images_layout=0x7f06000f;
        public static final int imgDown=0x7f060185;
        public static final int imgProduct=0x7f060186;
        public static final int imgview=0x7f060232;
        public static final int include1=0x7f06000c;
        public static final int index_icon2_left=0x7f0601ff;
        public static final int index_icon2_right=0x7f060200;
        public static final int indicator=0x7f0600f1;
        public static final int introduce_view=0x7f06003e;
        public static final int item_icon=0x7f060177;
        public static final int item_icon_layout=0x7f060176;
        public static final int item_text=0x7f060294;
        public static final int iv_add_area=0x7f0600d1;
        public static final int iv_address_icon=0x7f060297;
        public static final int iv_address_right=0x7f060298;
        public static final int iv_address_selected=0x7f06020d;
        public static final int iv_all_order=0x7f06004e;
        public static final int iv_category_parent=0x7f060133;
        public static final int iv_category_prices=0x7f0600c0;
        public static final int iv_category_sales=0x7f0600bd;
        public static final int iv_category_uptime=0x7f0600ba;
        public static final int iv_clear_cache=0x7f060276;
        public static final int iv_coin_use=0x7f0602b4;
        public static final int iv_collect=0x7f060037;
        public static final int iv_coupon_right=0x7f0602ae;
        public static final int iv_coupon_selected=0x7f060211;
        public static final int iv_default_address=0x7f0600e7;
        public static final int iv_editor=0x7f06020f;
        public static final int iv_email_right_arrow=0x7f060093;
        public static final int iv_finish_order=0x7f060056;
        public static final int iv_finished_lable=0x7f06006b;
        public static final int iv_goods_img=0x7f06029b;
        public static final int iv_goods_item_1=0x7f0602a0;
        public static final int iv_goods_item_2=0x7f0602a1;
        public static final int iv_goods_item_3=0x7f0602a2;
        public static final int iv_hot_img=0x7f0600a6;
        public static final int iv_more_goods_img=0x7f0602a3;
        public static final int iv_more_goods_right=0x7f0602a4;
        public static final int iv_nopayment_order=0x7f060050;
        public static final int iv_nosend_order=0x7f060052;
        public static final int iv_order_null=0x7f06005b;
        public static final int iv_person_edit_arrow=0x7f060096;
        public static final int iv_person_show_head=0x7f060085;
        public static final int iv_personal_delete=0x7f060099;
        public static final int iv_phone_right_arrow=0x7f06008b;
        public static final int iv_real_name_right_arrow=0x7f06008f;
        public static final int iv_receiver_order=0x7f060054;
        public static final int iv_set=0x7f060272;
        public static final int iv_set_network=0x7f060274;
        public static final int iv_sex_boy_select=0x7f06009e;
        public static final int iv_sex_girl_select=0x7f0600a0;
        public static final int iv_sex_secrecy_select=0x7f0600a2;
        public static final int iv_shipping_right=0x7f0602a7;
        public static final int iv_shipping_selected=0x7f060217;
        public static final int label=0x7f060020;
        public static final int layout=0x7f0601bd;
        public static final int layout1=0x7f0601c4;
        public static final int layout2=0x7f060150;
        public static final int layout3=0x7f0601c7;
        public static final int layout4=0x7f0601c9;
        public static final int left_btn=0x7f06017b;
        public static final int line=0x7f06015e;
        public static final int line1=0x7f060023;
        public static final int line2=0x7f060025;
        public static final int lineText=0x7f0601b2;
        public static final int line_add_1=0x7f0600c5;
        public static final int line_add_2=0x7f0600c8;
        public static final int line_add_3=0x7f0600cb;
        public static final int line_add_4=0x7f0600ce;
        public static final int line_add_6=0x7f0600d3;
        public static final int line_add_7=0x7f0600d6;
        public static final int linearLayout1=0x7f06000e;
        public static final int linearLayout2=0x7f0600dc;
        public static final int list=0x7f060171;
        public static final int listView=0x7f0600ed;
        public static final int list_layout=0x7f060058;
        public static final int list_view=0x7f060288;
        public static final int ll_add_address=0x7f0600c6;
        public static final int ll_add_detail=0x7f0600d4;
        public static final int ll_add_identity_car=0x7f0600c9;
        public static final int ll_add_phone=0x7f0600cc;
        public static final int ll_add_to_car=0x7f060038;
        public static final int ll_addree_layout=0x7f060299;
        public static final int ll_address_delete=0x7f0600e9;
        public static final int ll_address_edit=0x7f0600ea;
        public static final int ll_cart_layout=0x7f06017d;
        public static final int ll_category_price=0x7f0600be;
        public static final int ll_category_sales=0x7f0600bb;
        public static final int ll_category_uptime=0x7f0600b8;
        public static final int ll_edit_message=0x7f060074;
        public static final int ll_finished=0x7f06007d;
        public static final int ll_history_title_tip=0x7f0600b0;
        public static final int ll_hot_search=0x7f0600a5;
        public static final int ll_more_goods=0x7f06029f;
        public static final int ll_no_pay=0x7f06007a;
        public static final int ll_no_send=0x7f06007b;
        public static final int ll_order_type_select=0x7f06004c;
        public static final int ll_original_price=0x7f06011c;
        public static final int ll_received=0x7f06007c;
        public static final int ll_vip_price=0x7f06011f;
        public static final int loadingImageView=0x7f06015c;
        public static final int loadingmore=0x7f06012b;
        public static final int login_btn=0x7f0601d3;
        public static final int login_comfirm_button=0x7f0601fa;
        public static final int login_input_name=0x7f0601f6;
        public static final int login_input_password=0x7f0601f8;
        public static final int login_page_input_name=0x7f0601f5;
        public static final int login_page_input_password=0x7f0601f7;
        public static final int logisticList=0x7f0601d5;
        public static final int logistics=0x7f0601df;
        public static final int logisticsNull=0x7f0601d6;
        public static final int logo=0x7f06000d;
        public static final int logoImageView=0x7f060207;
        public static final int lv_history_search=0x7f0600b3;
        public static final int main_layout=0x7f060030;
        public static final int main_more_layout=0x7f06003b;
        public static final int main_tab_car=0x7f0601e4;
        public static final int main_tab_car2=0x7f0601e5;
        public static final int main_tab_catagory=0x7f0601e3;
        public static final int main_tab_group=0x7f0601e1;
        public static final int main_tab_home=0x7f0601e2;
        public static final int main_tab_more=0x7f0601e7;
        public static final int main_tab_person=0x7f0601e6;
        public static final int mainlayout=0x7f0600ff;
        public static final int managerLayout=0x7f06002e;
        public static final int manualOnly=0x7f060004;
        public static final int marketprice_label=0x7f060191;
        public static final int marketprice_view=0x7f060192;
        public static final int message=0x7f060162;
        public static final int mobilephone=0x7f060221;
        public static final int module_title=0x7f0601fc;
        public static final int module_title_layout=0x7f0601fb;
        public static final int money=0x7f060156;
        public static final int more_activity_scrollview=0x7f0600c3;
        public static final int more_page_row1=0x7f06014b;
        public static final int more_page_row2=0x7f0602c6;
        public static final int more_page_row3=0x7f06014c;
        public static final int more_page_row4=0x7f06014e;
        public static final int msg_content=0x7f060183;
        public static final int msg_from=0x7f060181;
        public static final int msg_top=0x7f06017f;
        public static final int myviewpager=0x7f0601b4;
        public static final int nameIcon=0x7f06030f;
        public static final int nameTextView=0x7f060208;
        public static final int negativeButton=0x7f060165;
        public static final int new_ll=0x7f0601cd;
        public static final int no_cart_item=0x7f0601e9;
        public static final int nofavorite_tip=0x7f060173;
        public static final int nopayorderList=0x7f06020a;
        public static final int noticebutton=0x7f06020c;
        public static final int now_price=0x7f0601c5;
        public static final int nprice=0x7f06027a;
        public static final int num=0x7f0601c8;
        public static final int num_count=0x7f060283;
        public static final int num_unit=0x7f06027c;
        public static final int number=0x7f060195;
        public static final int numlayout=0x7f060116;
        public static final int orderID=0x7f0601dc;
        public static final int orderIDIcon=0x7f0601d8;
        public static final int orderNull=0x7f060152;
        public static final int orderNum=0x7f06021b;
        public static final int order_goods_view_item=0x7f060188;
        public static final int order_list=0x7f060059;
        public static final int order_sn=0x7f0601bb;
        public static final int order_view=0x7f060076;
        public static final int original_price=0x7f0601c6;
        public static final int pageText=0x7f0601b1;
        public static final int pagelayput=0x7f0601b0;
        public static final int pager=0x7f06002c;
        public static final int pagernum=0x7f060233;
        public static final int parent_layout=0x7f060235;
        public static final int passwordIcon1=0x7f060313;
        public static final int passwordIcon2=0x7f060315;
        public static final int pay=0x7f060281;
        public static final int pay_btn=0x7f0601c3;
        public static final int pay_label_layout=0x7f060066;
        public static final int pay_pic=0x7f060067;
        public static final int paylayout=0x7f0601ed;
        public static final int payment=0x7f06022b;
        public static final int person_header_layout=0x7f06006c;
        public static final int pic_detail=0x7f060027;
        public static final int picture=0x7f060199;
        public static final int pictureimage=0x7f060101;
        public static final int pop_layout=0x7f0600f2;
        public static final int positiveButton=0x7f060164;
        public static final int press=0x7f0601b7;
        public static final int price=0x7f060178;
        public static final int priceIcon=0x7f0601da;
        public static final int price_label=0x7f06018c;
        public static final int price_layout=0x7f060016;
        public static final int price_view=0x7f060190;
        public static final int pricelayout=0x7f060114;
        public static final int pro_name=0x7f0601b8;
        public static final int prodect_list=0x7f06002a;
        public static final int prodect_webview=0x7f060029;
        public static final int product_attribute_layout=0x7f060026;
        public static final int product_button=0x7f06024e;
        public static final int product_cart_button=0x7f06024f;
        public static final int product_collect_button=0x7f060250;
        public static final int product_comment_count=0x7f060253;
        public static final int product_comment_count_text=0x7f060254;
        public static final int product_comment_num=0x7f060255;
        public static final int product_consultation_count=0x7f060259;
        public static final int product_consultation_count_nderline=0x7f06025b;
        public static final int product_consultation_count_text=0x7f06025a;
        public static final int product_gallery=0x7f060240;
        public static final int product_hot_gridview=0x7f0601a3;
        public static final int product_image_detail=0x7f060252;
        public static final int product_info=0x7f060241;
        public static final int product_jdPrice=0x7f060245;
        public static final int product_marketPrice=0x7f060243;
        public static final int product_name_adWord=0x7f060242;
        public static final int product_new_gridview=0x7f0601ac;
        public static final int product_options=0x7f060246;
        public static final int product_options_color=0x7f060247;
        public static final int product_options_size=0x7f060249;
        public static final int product_options_stock=0x7f06024b;
        public static final int product_order_comment_count=0x7f060256;
        public static final int product_order_comment_count_nderline=0x7f060258;
        public static final int product_order_comment_count_text=0x7f060257;
        public static final int product_param=0x7f060028;
        public static final int product_recommend_gridview=0x7f0601ad;
        public static final int product_specialPrice=0x7f060244;
        public static final int product_stock=0x7f06024d;
        public static final int product_stock_label=0x7f06024c;
        public static final int product_topline=0x7f06023f;
        public static final int product_try_wear=0x7f060251;
        public static final int productnum=0x7f060209;
        public static final int progressBar=0x7f0601cc;
        public static final int progressBar1=0x7f06012c;
        public static final int progressBar2=0x7f06019e;
        public static final int progress_bar_parent=0x7f0602f5;
        public static final int promotion_price=0x7f06018b;
        public static final int promotion_price_label=0x7f06018a;
        public static final int provider=0x7f060021;
        public static final int province=0x7f0600f8;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_to_refresh=0x7f06006d;
        public static final int pull_to_refresh_image=0x7f06025d;
        public static final int pull_to_refresh_progress=0x7f06025e;
        public static final int pull_to_refresh_sub_text=0x7f060260;
        public static final int pull_to_refresh_text=0x7f06025f;
        public static final int qq_servce=0x7f060034;
        public static final int receier_addr=0x7f060223;
        public static final int receiver=0x7f06021d;
        public static final int regist_scroller=0x7f0601f3;
        public static final int regist_scroller_relative=0x7f0601f4;
        public static final int register_btn=0x7f0601d2;
        public static final int register_link=0x7f060318;
        public static final int remember_user=0x7f0601f9;
        public static final int repeat_user_password_view=0x7f060264;
        public static final int report_text=0x7f0600fc;
        public static final int right_arrow1=0x7f060041;
        public static final int right_arrow2=0x7f060079;
        public static final int right_arrow4=0x7f06007f;
        public static final int right_arrow6=0x7f060083;
        public static final int right_btn=0x7f06017e;
        public static final int rl_add_area=0x7f0600cf;
        public static final int rl_address_edit=0x7f0600e6;
        public static final int rl_address_editor=0x7f06020e;
        public static final int rl_address_layout=0x7f060296;
        public static final int rl_app_about=0x7f060084;
        public static final int rl_area_select=0x7f0600d9;
        public static final int rl_back=0x7f06017a;
        public static final int rl_clear_cache=0x7f060275;
        public static final int rl_coin_layout=0x7f0602b1;
        public static final int rl_collectlayout=0x7f060036;
        public static final int rl_coupon_count=0x7f0602b8;
        public static final int rl_coupon_layout=0x7f0602ad;
        public static final int rl_credits_count=0x7f0602ba;
        public static final int rl_discount_count=0x7f0602be;
        public static final int rl_edit_message_1=0x7f060098;
        public static final int rl_good_all_count=0x7f0602b6;
        public static final int rl_leave_message=0x7f0602a9;
        public static final int rl_more_goods=0x7f06029e;
        public static final int rl_one_goods=0x7f06029a;
        public static final int rl_order_amount=0x7f060062;
        public static final int rl_order_null=0x7f06005a;
        public static final int rl_order_pay_count=0x7f0602b5;
        public static final int rl_order_sn=0x7f06005f;
        public static final int rl_pay_info=0x7f06005e;
        public static final int rl_person_edit_email=0x7f060091;
        public static final int rl_person_edit_name=0x7f060086;
        public static final int rl_person_edit_phone=0x7f060089;
        public static final int rl_person_edit_real_name=0x7f06008d;
        public static final int rl_person_edit_sex=0x7f060095;
        public static final int rl_search_area=0x7f06012f;
        public static final int rl_search_hot=0x7f0600a3;
        public static final int rl_set_network=0x7f060271;
        public static final int rl_sex_boy=0x7f06009d;
        public static final int rl_sex_girl=0x7f06009f;
        public static final int rl_sex_secrecy=0x7f0600a1;
        public static final int rl_shipping_count=0x7f0602bc;
        public static final int rl_shipping_layout=0x7f0602a6;
        public static final int rl_show_history_list=0x7f0600b1;
        public static final int rotate=0x7f060007;
        public static final int salesnum_label=0x7f060193;
        public static final int salesnum_view=0x7f060194;
        public static final int score=0x7f060286;
        public static final int scrolayout=0x7f060295;
        public static final int scroll=0x7f06021a;
        public static final int scrollLayout=0x7f0600db;
        public static final int scrollView=0x7f06013d;
        public static final int scrollview=0x7f06000b;
        public static final int search_area=0x7f0601ae;
        public static final int search_area_1=0x7f060265;
        public static final int search_btn=0x7f06026f;
        public static final int search_home_line_1=0x7f060266;
        public static final int search_home_line_2=0x7f0600a4;
        public static final int search_home_line_3=0x7f0600b6;
        public static final int search_result_list=0x7f06026e;
        public static final int search_text=0x7f0602dc;
        public static final int search_view=0x7f060045;
        public static final int section=0x7f0602da;
        public static final int select_gridview=0x7f0600c1;
        public static final int select_listview=0x7f0600c2;
        public static final int send_report=0x7f0600fd;
        public static final int send_time=0x7f060182;
        public static final int sendway=0x7f060229;
        public static final int shipping_fee=0x7f0601be;
        public static final int shipping_layout=0x7f060279;
        public static final int shipping_way=0x7f06014d;
        public static final int shop_cart=0x7f060280;
        public static final int shopcar_main=0x7f06027d;
        public static final int shopping_cart=0x7f06028b;
        public static final int shopping_cat_icon=0x7f0601ea;
        public static final int shopping_img_cart=0x7f06028c;
        public static final int single_price=0x7f0602c9;
        public static final int size=0x7f060110;
        public static final int size_label=0x7f06010f;
        public static final int slideBar=0x7f0602dd;
        public static final int sortLayout=0x7f0600b7;
        public static final int spec_count=0x7f06018e;
        public static final int spec_count_label=0x7f06018d;
        public static final int specialfication=0x7f06028f;
        public static final int spinner=0x7f06002d;
        public static final int state=0x7f0601de;
        public static final int stateIcon=0x7f0601db;
        public static final int status=0x7f060227;
        public static final int stock=0x7f060237;
        public static final int store_content=0x7f060149;
        public static final int store_goods_layout=0x7f0601e8;
        public static final int store_goods_total=0x7f060291;
        public static final int store_goods_total_total=0x7f060125;
        public static final int store_label=0x7f060148;
        public static final int store_layout=0x7f060290;
        public static final int store_laytout=0x7f060147;
        public static final int store_name=0x7f060126;
        public static final int storebtn=0x7f06010b;
        public static final int sub_btn=0x7f060117;
        public static final int submit_btn=0x7f0600ee;
        public static final int submitlayout=0x7f060032;
        public static final int supplier=0x7f06001f;
        public static final int sure_btn=0x7f06023d;
        public static final int sv_history_search=0x7f0600af;
        public static final int sv_listview=0x7f0600b2;
        public static final int switcher=0x7f0601b5;
        public static final int taobao_store=0x7f0602ca;
        public static final int tel_phone_layout=0x7f06013e;
        public static final int tel_servce=0x7f060035;
        public static final int telephone=0x7f06021f;
        public static final int telephone_content=0x7f060140;
        public static final int telephone_label=0x7f06013f;
        public static final int text=0x7f060024;
        public static final int textView1=0x7f060040;
        public static final int textView10=0x7f0601f0;
        public static final int textView2=0x7f060078;
        public static final int textView20=0x7f0601f1;
        public static final int textView3=0x7f060044;
        public static final int textView4=0x7f060047;
        public static final int textView6=0x7f060082;
        public static final int textView7=0x7f06004a;
        public static final int textlayout=0x7f060033;
        public static final int theme_loading_layout=0x7f0601cb;
        public static final int time=0x7f0601dd;
        public static final int timeIcon=0x7f0601d9;
        public static final int tip_label=0x7f060238;
        public static final int tip_title=0x7f06020b;
        public static final int title=0x7f060161;
        public static final int titleText=0x7f060124;
        public static final int title_bar=0x7f060282;
        public static final int title_layout=0x7f0601a2;
        public static final int title_left_button=0x7f06028d;
        public static final int title_right_button=0x7f06028e;
        public static final int title_view=0x7f06017c;
        public static final int top=0x7f06002f;
        public static final int top_relative=0x7f06003c;
        public static final int top_view=0x7f060069;
        public static final int topay=0x7f060169;
        public static final int totalPageText=0x7f0601b3;
        public static final int total_amount=0x7f0600fb;
        public static final int total_count=0x7f060129;
        public static final int total_money=0x7f0600fa;
        public static final int total_num=0x7f060285;
        public static final int total_num_unit=0x7f060284;
        public static final int total_price=0x7f06005d;
        public static final int total_score=0x7f060287;
        public static final int totalwithpostlabel=0x7f0602c1;
        public static final int tv_about_app=0x7f0601d4;
        public static final int tv_add_area_tip=0x7f0600d0;
        public static final int tv_add_car=0x7f060039;
        public static final int tv_all_order=0x7f06004d;
        public static final int tv_area_select=0x7f0600da;
        public static final int tv_brand=0x7f060018;
        public static final int tv_buy=0x7f0601f2;
        public static final int tv_category=0x7f06001a;
        public static final int tv_category_parent=0x7f060132;
        public static final int tv_category_price=0x7f0600bf;
        public static final int tv_category_sales=0x7f0600bc;
        public static final int tv_category_uptime=0x7f0600b9;
        public static final int tv_clear_cache=0x7f060277;
        public static final int tv_coupon_count=0x7f0602b9;
        public static final int tv_coupon_id=0x7f060214;
        public static final int tv_coupon_name=0x7f060213;
        public static final int tv_coupon_price=0x7f060212;
        public static final int tv_coupon_quantity=0x7f060216;
        public static final int tv_coupon_sn=0x7f060215;
        public static final int tv_coupon_type=0x7f0602af;
        public static final int tv_credits_avaliable=0x7f0602b3;
        public static final int tv_credits_count=0x7f0602bb;
        public static final int tv_credits_tip=0x7f0602b2;
        public static final int tv_default_tag=0x7f060210;
        public static final int tv_discount_count=0x7f0602bf;
        public static final int tv_edit_add=0x7f06016d;
        public static final int tv_edit_message=0x7f060075;
        public static final int tv_edit_rule_tip=0x7f06009b;
        public static final int tv_edit_sub=0x7f06016b;
        public static final int tv_email_tip=0x7f060092;
        public static final int tv_favorite_id=0x7f060196;
        public static final int tv_finish_order=0x7f060055;
        public static final int tv_free_shipping=0x7f06001c;
        public static final int tv_good_count=0x7f0602b7;
        public static final int tv_goods_amount=0x7f0602c2;
        public static final int tv_goods_count=0x7f06029d;
        public static final int tv_goods_name=0x7f06029c;
        public static final int tv_history=0x7f0601ca;
        public static final int tv_hot_changed=0x7f0600a7;
        public static final int tv_hot_search1=0x7f0600a8;
        public static final int tv_hot_search2=0x7f0600a9;
        public static final int tv_hot_search3=0x7f0600aa;
        public static final int tv_hot_search4=0x7f0600ab;
        public static final int tv_hot_search5=0x7f0600ac;
        public static final int tv_hot_search6=0x7f0600ad;
        public static final int tv_is_default=0x7f0600e8;
        public static final int tv_more_goods_count=0x7f0602a5;
        public static final int tv_nopayment_order=0x7f06004f;
        public static final int tv_nosend_order=0x7f060051;
        public static final int tv_order_amount=0x7f060064;
        public static final int tv_order_amount_tip=0x7f060063;
        public static final int tv_order_null=0x7f06005c;
        public static final int tv_order_sn=0x7f060061;
        public static final int tv_order_sn_tip=0x7f060060;
        public static final int tv_orgin_price=0x7f060019;
        public static final int tv_original_price=0x7f06011e;
        public static final int tv_original_price_tip=0x7f06011d;
        public static final int tv_original_total_price=0x7f0601ef;
        public static final int tv_person_edit_email=0x7f060094;
        public static final int tv_person_edit_phone=0x7f06008c;
        public static final int tv_person_edit_real_name=0x7f060090;
        public static final int tv_person_edit_sex=0x7f060097;
        public static final int tv_person_name_tip=0x7f060087;
        public static final int tv_person_show_name=0x7f060088;
        public static final int tv_phone_tip=0x7f06008a;
        public static final int tv_real_name_tip=0x7f06008e;
        public static final int tv_receiver_order=0x7f060053;
        public static final int tv_sales_count=0x7f06001d;
        public static final int tv_search=0x7f060130;
        public static final int tv_search1=0x7f060268;
        public static final int tv_search2=0x7f060269;
        public static final int tv_search3=0x7f06026a;
        public static final int tv_search4=0x7f06026b;
        public static final int tv_search5=0x7f06026c;
        public static final int tv_search6=0x7f06026d;
        public static final int tv_search_history_null=0x7f0600b5;
        public static final int tv_set_network=0x7f060273;
        public static final int tv_shipping_count=0x7f0602bd;
        public static final int tv_shipping_name=0x7f060219;
        public static final int tv_shipping_price=0x7f060218;
        public static final int tv_shipping_type=0x7f0602a8;
        public static final int tv_shopcart_null=0x7f0601eb;
        public static final int tv_show_address=0x7f0600e1;
        public static final int tv_show_detail_address=0x7f0600e3;
        public static final int tv_show_identity_car=0x7f0600e0;
        public static final int tv_show_name=0x7f0600de;
        public static final int tv_show_phone=0x7f0600df;
        public static final int tv_show_region_id=0x7f0600e4;
        public static final int tv_show_region_name=0x7f0600e2;
        public static final int tv_specification=0x7f06011b;
        public static final int tv_specification_1=0x7f060248;
        public static final int tv_specification_2=0x7f06024a;
        public static final int tv_stock_count=0x7f06001e;
        public static final int tv_submit_order=0x7f0602c0;
        public static final int tv_subtotal_price=0x7f060123;
        public static final int tv_user_credit=0x7f060073;
        public static final int tv_user_type=0x7f060072;
        public static final int tv_vip_price=0x7f060121;
        public static final int tv_vip_price_tip=0x7f060120;
        public static final int tv_vip_total_price=0x7f0601ee;
        public static final int tvinfo=0x7f0601d7;
        public static final int umeng_socialize_alert_body=0x7f0602e0;
        public static final int umeng_socialize_alert_button=0x7f0602e2;
        public static final int umeng_socialize_alert_footer=0x7f0602e1;
        public static final int umeng_socialize_avatar_imv=0x7f0602d1;
        public static final int umeng_socialize_bind_cancel=0x7f0602e9;
        public static final int umeng_socialize_bind_douban=0x7f0602e7;
        public static final int umeng_socialize_bind_no_tip=0x7f0602e8;
        public static final int umeng_socialize_bind_qzone=0x7f0602e3;
        public static final int umeng_socialize_bind_renren=0x7f0602e6;
        public static final int umeng_socialize_bind_sina=0x7f0602e5;
        public static final int umeng_socialize_bind_tel=0x7f0602e4;
        public static final int umeng_socialize_first_area=0x7f0602ed;
        public static final int umeng_socialize_first_area_title=0x7f0602ec;
        public static final int umeng_socialize_follow=0x7f0602f2;
        public static final int umeng_socialize_follow_check=0x7f0602f3;
        public static final int umeng_socialize_follow_layout=0x7f0602f9;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0602f0;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0602d3;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0602d5;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0602d4;
        public static final int umeng_socialize_line_serach=0x7f0602db;
        public static final int umeng_socialize_list_fds=0x7f0602ce;
        public static final int umeng_socialize_list_fds_root=0x7f0602d0;
        public static final int umeng_socialize_list_progress=0x7f0602cf;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0602cd;
        public static final int umeng_socialize_location_ic=0x7f0602fb;
        public static final int umeng_socialize_location_progressbar=0x7f0602fc;
        public static final int umeng_socialize_platforms_lv=0x7f0602d8;
        public static final int umeng_socialize_platforms_lv_second=0x7f0602d9;
        public static final int umeng_socialize_post_fetch_image=0x7f060303;
        public static final int umeng_socialize_progress=0x7f0602de;
        public static final int umeng_socialize_second_area=0x7f0602ef;
        public static final int umeng_socialize_second_area_title=0x7f0602ee;
        public static final int umeng_socialize_share_at=0x7f0602fd;
        public static final int umeng_socialize_share_bottom_area=0x7f0602f8;
        public static final int umeng_socialize_share_edittext=0x7f060301;
        public static final int umeng_socialize_share_info=0x7f0602d7;
        public static final int umeng_socialize_share_location=0x7f0602fa;
        public static final int umeng_socialize_share_previewImg=0x7f0602fe;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f060300;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0602ff;
        public static final int umeng_socialize_share_root=0x7f0602f6;
        public static final int umeng_socialize_share_titlebar=0x7f0602f7;
        public static final int umeng_socialize_share_word_num=0x7f060302;
        public static final int umeng_socialize_shareboard_image=0x7f060304;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f060305;
        public static final int umeng_socialize_spinner_img=0x7f060306;
        public static final int umeng_socialize_spinner_txt=0x7f060307;
        public static final int umeng_socialize_switcher=0x7f0602cc;
        public static final int umeng_socialize_text_view=0x7f0602d2;
        public static final int umeng_socialize_tipinfo=0x7f0602df;
        public static final int umeng_socialize_title=0x7f0602d6;
        public static final int umeng_socialize_title_bar_leftBt=0x7f060308;
        public static final int umeng_socialize_title_bar_middleTv=0x7f060309;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f06030a;
        public static final int umeng_socialize_title_bar_rightBt=0x7f06030d;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f06030e;
        public static final int umeng_socialize_title_middle_left=0x7f06030b;
        public static final int umeng_socialize_title_middle_right=0x7f06030c;
        public static final int umeng_socialize_titlebar=0x7f0602f1;
        public static final int umeng_xp_ScrollView=0x7f0602eb;
        public static final int use_num=0x7f060157;
        public static final int userEmail=0x7f060312;
        public static final int userPassword1=0x7f060314;
        public static final int userPassword2=0x7f060316;
        public static final int user_email_view=0x7f060262;
        public static final int user_name=0x7f060071;
        public static final int user_name_view=0x7f0601cf;
        public static final int user_password_view=0x7f0601d1;
        public static final int userimageView=0x7f06006f;
        public static final int usermessage=0x7f060070;
        public static final int username=0x7f060310;
        public static final int valid=0x7f06015b;
        public static final int value=0x7f0601b9;
        public static final int view=0x7f06003d;
        public static final int view_coin_2=0x7f0602b0;
        public static final int view_coupon_1=0x7f0602ab;
        public static final int view_coupon_2=0x7f0602ac;
        public static final int view_detail_color=0x7f06023c;
        public static final int view_detail_size=0x7f06023b;
        public static final int view_line=0x7f0600ae;
        public static final int view_line3=0x7f06023a;
        public static final int view_load_finish=0x7f0601aa;
        public static final int view_pay_line=0x7f060065;
        public static final int view_show_bottom=0x7f0600eb;
        public static final int view_show_line=0x7f0600e5;
        public static final int view_show_top=0x7f0600dd;
        public static final int view_type_line=0x7f060057;
        public static final int webView=0x7f0602f4;
        public static final int webview=0x7f06000a;
        public static final int weibosdk_btnClose=0x7f06031b;
        public static final int weibosdk_btnPhoto=0x7f06031c;
        public static final int weibosdk_btnSend=0x7f06031d;
        public static final int weibosdk_etEdit=0x7f060325;
        public static final int weibosdk_flPic=0x7f060322;
        public static final int weibosdk_ivDelPic=0x7f060324;
        public static final int weibosdk_ivImage=0x7f060323;
        public static final int weibosdk_llImage=0x7f06031e;
        public static final int weibosdk_ll_text_limit_unit=0x7f060320;
        public static final int weibosdk_rlTitle=0x7f06031a;
        public static final int weibosdk_rlTotal=0x7f06031f;
        public static final int weibosdk_tv_text_limit=0x7f060321;
        public static final int wv_area=0x7f060136;
        public static final int wv_city=0x7f060135;
        public static final int wv_province=0x7f060134;
        public static final int zipcode=0x7f060225;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_goodsdetail_first=0x7f030001;
        public static final int activity_goodsdetail_second=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_main_goodsdetail=0x7f030004;
        public static final int activity_more=0x7f030005;
        public static final int activity_order=0x7f030006;
        public static final int activity_order_item=0x7f030007;
        public static final int activity_pay=0x7f030008;
        public static final int activity_pay_success=0x7f030009;
        public static final int activity_personal=0x7f03000a;
        public static final int activity_personal_edit=0x7f03000b;
        public static final int activity_personal_edit_other=0x7f03000c;
        public static final int activity_personal_edit_sex=0x7f03000d;
        public static final int activity_search_hot_history=0x7f03000e;
        public static final int activity_search_show_result=0x7f03000f;
        public static final int activity_test=0x7f030010;
        public static final int address_add=0x7f030011;
        public static final int address_are_select=0x7f030012;
        public static final int address_item=0x7f030013;
        public static final int address_manager=0x7f030014;
        public static final int advertisement_image_item=0x7f030015;
        public static final int advertiseview=0x7f030016;
        public static final int alert_dialog=0x7f030017;
        public static final int alert_dialog_text_entry=0x7f030018;
        public static final int area_item=0x7f030019;
        public static final int area_list=0x7f03001a;
        public static final int bottom_popup=0x7f03001b;
        public static final int bug_report_view=0x7f03001c;
        public static final int camera=0x7f03001d;
        public static final int cart_goods_item=0x7f03001e;
        public static final int cart_goods_item1=0x7f03001f;
        public static final int cart_header=0x7f030020;
        public static final int cart_item=0x7f030021;
        public static final int cate_list=0x7f030022;
        public static final int category_item=0x7f030023;
        public static final int category_layout=0x7f030024;
        public static final int category_list_row=0x7f030025;
        public static final int category_parent_menu_item=0x7f030026;
        public static final int citys=0x7f030027;
        public static final int commentitem=0x7f030028;
        public static final int company_contect=0x7f030029;
        public static final int company_info=0x7f03002a;
        public static final int confirm_order_item=0x7f03002b;
        public static final int coupon=0x7f03002c;
        public static final int couponitem=0x7f03002d;
        public static final int customprogressdialog=0x7f03002e;
        public static final int detail_color=0x7f03002f;
        public static final int detail_num=0x7f030030;
        public static final int detail_size=0x7f030031;
        public static final int dialog=0x7f030032;
        public static final int dlg_cancel_order=0x7f030033;
        public static final int dlg_cancell_shop_item=0x7f030034;
        public static final int edit_popup=0x7f030035;
        public static final int favorite=0x7f030036;
        public static final int favorite_btn=0x7f030037;
        public static final int favoriteitem=0x7f030038;
        public static final int fenge_line=0x7f030039;
        public static final int first_spinner_item=0x7f03003a;
        public static final int gallery_item=0x7f03003b;
        public static final int good_detail_header=0x7f03003c;
        public static final int goods_comment_item=0x7f03003d;
        public static final int goods_comment_list=0x7f03003e;
        public static final int goods_decription=0x7f03003f;
        public static final int goods_detail_ads2=0x7f030040;
        public static final int goods_detail_head=0x7f030041;
        public static final int goods_detail_image_thumb=0x7f030042;
        public static final int goods_detail_list_row=0x7f030043;
        public static final int goods_detail_view=0x7f030044;
        public static final int goods_gallery_item=0x7f030045;
        public static final int goods_image_big=0x7f030046;
        public static final int goods_item=0x7f030047;
        public static final int goods_items=0x7f030048;
        public static final int gridview_item=0x7f030049;
        public static final int gridview_product_item=0x7f03004a;
        public static final int header=0x7f03004b;
        public static final int history=0x7f03004c;
        public static final int historyitem=0x7f03004d;
        public static final int home_ads=0x7f03004e;
        public static final int home_category_item=0x7f03004f;
        public static final int home_category_view=0x7f030050;
        public static final int home_header=0x7f030051;
        public static final int home_hot_view=0x7f030052;
        public static final int home_layout=0x7f030053;
        public static final int home_layout2=0x7f030054;
        public static final int home_new_view=0x7f030055;
        public static final int home_recommend_view=0x7f030056;
        public static final int home_search=0x7f030057;
        public static final int home_webview=0x7f030058;
        public static final int image_pager=0x7f030059;
        public static final int imageswitcherpage=0x7f03005a;
        public static final int item=0x7f03005b;
        public static final int item_detail_gridview=0x7f03005c;
        public static final int item_goodsparameter=0x7f03005d;
        public static final int item_nopayment=0x7f03005e;
        public static final int item_order_goods=0x7f03005f;
        public static final int layout_line=0x7f030060;
        public static final int list_search_history_item=0x7f030061;
        public static final int loading=0x7f030062;
        public static final int loading_finish=0x7f030063;
        public static final int login_layout=0x7f030064;
        public static final int logistics=0x7f030065;
        public static final int logisticsdetail=0x7f030066;
        public static final int logisticsitem=0x7f030067;
        public static final int main=0x7f030068;
        public static final int main_cart_full=0x7f030069;
        public static final int main_category=0x7f03006a;
        public static final int main_login=0x7f03006b;
        public static final int module_item=0x7f03006c;
        public static final int mycomment=0x7f03006d;
        public static final int myradiobuttonitem=0x7f03006e;
        public static final int myspinner=0x7f03006f;
        public static final int nopayorder=0x7f030070;
        public static final int notice=0x7f030071;
        public static final int order_address_item=0x7f030072;
        public static final int order_address_select=0x7f030073;
        public static final int order_conpus_item=0x7f030074;
        public static final int order_coupons_select=0x7f030075;
        public static final int order_goods_item=0x7f030076;
        public static final int order_goods_select=0x7f030077;
        public static final int order_shipping_item=0x7f030078;
        public static final int order_shipping_select=0x7f030079;
        public static final int orderdetail=0x7f03007a;
        public static final int orderitems=0x7f03007b;
        public static final int pageritem=0x7f03007c;
        public static final int price_view=0x7f03007d;
        public static final int product_attribute=0x7f03007e;
        public static final int product_detail_activity=0x7f03007f;
        public static final int pull_to_refresh_header_horizontal=0x7f030080;
        public static final int pull_to_refresh_header_vertical=0x7f030081;
        public static final int register_layout=0x7f030082;
        public static final int search_activity=0x7f030083;
        public static final int search_area_layout=0x7f030084;
        public static final int setting_activity=0x7f030085;
        public static final int shipping_desc=0x7f030086;
        public static final int shopcaritem=0x7f030087;
        public static final int shopcart=0x7f030088;
        public static final int shopcart_full_activity=0x7f030089;
        public static final int shopping_cart=0x7f03008a;
        public static final int site_message_item=0x7f03008b;
        public static final int site_message_list=0x7f03008c;
        public static final int store_goods_item=0x7f03008d;
        public static final int store_item=0x7f03008e;
        public static final int store_title=0x7f03008f;
        public static final int sub_category_item=0x7f030090;
        public static final int submit_order=0x7f030091;
        public static final int submit_popup_view=0x7f030092;
        public static final int table_row=0x7f030093;
        public static final int taobao_login=0x7f030094;
        public static final int taobao_store=0x7f030095;
        public static final int test=0x7f030096;
        public static final int umeng_bak_at_list=0x7f030097;
        public static final int umeng_bak_at_list_item=0x7f030098;
        public static final int umeng_bak_platform_item_simple=0x7f030099;
        public static final int umeng_bak_platform_selector_dialog=0x7f03009a;
        public static final int umeng_socialize_at_item=0x7f03009b;
        public static final int umeng_socialize_at_overlay=0x7f03009c;
        public static final int umeng_socialize_at_view=0x7f03009d;
        public static final int umeng_socialize_base_alert_dialog=0x7f03009e;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f03009f;
        public static final int umeng_socialize_bind_select_dialog=0x7f0300a0;
        public static final int umeng_socialize_composer_header=0x7f0300a1;
        public static final int umeng_socialize_failed_load_page=0x7f0300a2;
        public static final int umeng_socialize_full_alert_dialog=0x7f0300a3;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f0300a4;
        public static final int umeng_socialize_full_curtain=0x7f0300a5;
        public static final int umeng_socialize_oauth_dialog=0x7f0300a6;
        public static final int umeng_socialize_post_share=0x7f0300a7;
        public static final int umeng_socialize_shareboard_item=0x7f0300a8;
        public static final int umeng_socialize_simple_spinner_item=0x7f0300a9;
        public static final int umeng_socialize_titile_bar=0x7f0300aa;
        public static final int userregister=0x7f0300ab;
        public static final int view=0x7f0300ac;
        public static final int view_one=0x7f0300ad;
        public static final int view_two=0x7f0300ae;
        public static final int weibosdk_share_mblog_view=0x7f0300af;
        public static final int welcome=0x7f0300b0;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int ids=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f08001f;
        public static final int hello_world=0x7f080020;
        public static final int action_settings=0x7f080022;
        public static final int menu_settings=0x7f080021;
        public static final int ActivityMainTitle=0x7f080023;
        public static final int main_navigation_home=0x7f080024;
        public static final int main_navigation_catagory=0x7f080025;
        public static final int main_navigation_car=0x7f080026;
        public static final int main_code_person=0x7f080027;
        public static final int main_navigation_more=0x7f080028;
        public static final int btn_cancel=0x7f08002a;
        public static final int btn_ok=0x7f08002b;
        public static final int cart_item_hint=0x7f08002d;
        public static final int back=0x7f08002c;
        public static final int product_color=0x7f08002e;
        public static final int product_size=0x7f08002f;
        public static final int product_stock=0x7f080030;
        public static final int product_add_to_car=0x7f080031;
        public static final int go_to_taobao=0x7f080032;
        public static final int pruduct_image_detail=0x7f080033;
        public static final int pruduct_try_wear=0x7f080034;
        public static final int product_detail_packs=0x7f080035;
        public static final int product_easy_buy=0x7f080036;
        public static final int product_discuss_in_query=0x7f080037;
        public static final int product_discuss_in_query_no=0x7f080038;
        public static final int product_consultation_in_query=0x7f080039;
        public static final int product_list_in_query=0x7f08003a;
        public static final int content_share=0x7f08003b;
        public static final int qzone=0x7f08000e;
        public static final int wechat=0x7f08000f;
        public static final int wechatmoments=0x7f080010;
        public static final int wechat_client_inavailable=0x7f080009;
        public static final int google_plus_client_inavailable=0x7f08000a;
        public static final int share_failed=0x7f08000b;
        public static final int weibo_oauth_regiseter=0x7f080006;
        public static final int website=0x7f080007;
        public static final int weibo_upload_content=0x7f080008;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int sinaweibo=0x7f08000c;
        public static final int tencentweibo=0x7f08000d;
        public static final int douban=0x7f080019;
        public static final int facebook=0x7f080011;
        public static final int twitter=0x7f080012;
        public static final int evernote=0x7f08001b;
        public static final int youdao=0x7f08001a;
        public static final int linkedin=0x7f08001c;
        public static final int renren=0x7f080013;
        public static final int kaixin=0x7f080014;
        public static final int sohumicroblog=0x7f080017;
        public static final int neteasemicroblog=0x7f080018;
        public static final int googleplus=0x7f08001d;
        public static final int foursquare=0x7f08001e;
        public static final int email=0x7f080015;
        public static final int shortmessage=0x7f080016;
        public static final int confirm_install=0x7f080075;
        public static final int confirm_install_hint=0x7f080074;
        public static final int Ensure=0x7f080076;
        public static final int Cancel=0x7f080077;
        public static final int check_sign_failed=0x7f080079;
        public static final int progress_tip_title=0x7f080078;
        public static final int pay_is_canceled=0x7f08007a;
        public static final int pay_tip_content=0x7f08007b;
        public static final int pay_error_tip=0x7f08007c;
        public static final int image_setting=0x7f08007d;
        public static final int image_setting_tip=0x7f08007e;
        public static final int location_setting=0x7f08007f;
        public static final int image_clean=0x7f080080;
        public static final int updata=0x7f080081;
        public static final int app_close=0x7f080029;
        public static final int search_voice=0x7f08008a;
        public static final int progress_tip=0x7f08008b;
        public static final int alert_search_text_content=0x7f08008c;
        public static final int toast_tip_content=0x7f08008d;
        public static final int no_network_connection_toast=0x7f08008e;
        public static final int data_not_complete=0x7f08008f;
        public static final int lack_of_goods=0x7f080090;
        public static final int single_price_label=0x7f080091;
        public static final int add_to_collect_success=0x7f080092;
        public static final int add_to_collect_failed=0x7f080093;
        public static final int goods_already_exist=0x7f080094;
        public static final int delete_success=0x7f080095;
        public static final int delete_failed=0x7f080096;
        public static final int not_login_tip=0x7f080097;
        public static final int conversation_out_time=0x7f080099;
        public static final int order_tip_content=0x7f080098;
        public static final int no_order=0x7f08009a;
        public static final int no_coupon=0x7f08009b;
        public static final int send_holidays=0x7f08009c;
        public static final int send_workday=0x7f08009d;
        public static final int send_alldays=0x7f08009e;
        public static final int home=0x7f08009f;
        public static final int category=0x7f0800a0;
        public static final int shopcart=0x7f0800a2;
        public static final int more=0x7f0800a1;
        public static final int login=0x7f0800a5;
        public static final int register=0x7f0800a6;
        public static final int user=0x7f0800a3;
        public static final int price=0x7f0800a4;
        public static final int loading=0x7f0800ab;
        public static final int enter_user_name_hit=0x7f0800a7;
        public static final int enter_user_pwd_hit=0x7f0800a8;
        public static final int enter_email_hit=0x7f0800ac;
        public static final int repeat_pwd_hit=0x7f0800a9;
        public static final int remember_pwd=0x7f0800aa;
        public static final int registe_protocol=0x7f0800ad;
        public static final int voice_device_no_find=0x7f0800ae;
        public static final int city_prompt=0x7f0800b0;
        public static final int province_prompt=0x7f0800af;
        public static final int consignee_address=0x7f080064;
        public static final int area_region_hint=0x7f080065;
        public static final int area_region_street_hint=0x7f080066;
        public static final int area_region_consignee_hint=0x7f080067;
        public static final int area_region_cell_phone_hint=0x7f080068;
        public static final int area_region_phone_hint=0x7f080069;
        public static final int area_region_postcode_hint=0x7f08006a;
        public static final int partnerHint=0x7f08006b;
        public static final int sellerHint=0x7f08006c;
        public static final int out_trade_noHint=0x7f08006d;
        public static final int subjectHint=0x7f08006e;
        public static final int bodyHint=0x7f08006f;
        public static final int notify_urlHint=0x7f080071;
        public static final int signTypeHint=0x7f080073;
        public static final int charsetHint=0x7f080072;
        public static final int total_feeHint=0x7f080070;
        public static final int pay_center_pay_tip=0x7f0800b4;
        public static final int pay_center_pay_hint=0x7f0800b5;
        public static final int pay_center_send_type_tip=0x7f0800b2;
        public static final int pay_center_send_type_hint=0x7f0800b3;
        public static final int pay_center_send_time_tip=0x7f0800b6;
        public static final int pay_center_send_time_hint=0x7f0800b7;
        public static final int pay_center_debit_tip=0x7f0800b8;
        public static final int pay_center_debit_hint=0x7f0800b9;
        public static final int pay_center_leave_message_tip=0x7f0800ba;
        public static final int pay_center_leave_message_hint=0x7f0800bb;
        public static final int pay_center_good_detail_tip=0x7f0800bc;
        public static final int pay_center_good_count_tip=0x7f0800bd;
        public static final int pay_center_good_unit=0x7f0800be;
        public static final int pay_center_good_money=0x7f0800bf;
        public static final int pay_center_good_carriage=0x7f0800c0;
        public static final int pay_center_good_sold_out=0x7f0800c1;
        public static final int pay_center_good_pay_money=0x7f0800c2;
        public static final int pay_center_split_tip=0x7f0800c5;
        public static final int pay_center_stockout_tip=0x7f0800c6;
        public static final int pay_center_order_sumbit=0x7f0800c3;
        public static final int pay_center_address_add=0x7f0800c4;
        public static final int login_btn_text=0x7f080051;
        public static final int register_btn_text=0x7f080052;
        public static final int remember_me=0x7f080050;
        public static final int login_password=0x7f08004e;
        public static final int login_password_hint=0x7f08004f;
        public static final int login_username=0x7f08004c;
        public static final int login_username_hint=0x7f08004d;
        public static final int register_confirm_password=0x7f08005b;
        public static final int register_confirm_password_txt=0x7f08005c;
        public static final int register_email=0x7f080057;
        public static final int register_email_txt=0x7f080058;
        public static final int register_password=0x7f080059;
        public static final int register_password_txt=0x7f08005a;
        public static final int register_username=0x7f080055;
        public static final int register_username_txt=0x7f080056;
        public static final int agree_and_register=0x7f080053;
        public static final int agreement_protcal=0x7f080054;
        public static final int pg_my_jd_my_order=0x7f08005d;
        public static final int pg_my_jd_my_collect=0x7f08005e;
        public static final int pg_my_jd_my_discuss=0x7f08005f;
        public static final int pg_my_jd_my_proxy=0x7f080060;
        public static final int pg_my_jd_my_easybuy=0x7f080061;
        public static final int pg_my_jd_my_message=0x7f080062;
        public static final int pg_my_jd_guess_states=0x7f080063;
        public static final int es_search_hint=0x7f0800b1;
        public static final int es_btn_serarch=0x7f0800c7;
        public static final int es_loading_finish=0x7f0800c8;
        public static final int es_cancel_shop_title=0x7f0800c9;
        public static final int es_select_cancel=0x7f0800ca;
        public static final int es_select_ok=0x7f0800cb;
        public static final int homeActivity_autoComplete=0x7f080089;
        public static final int more_jd_history=0x7f080083;
        public static final int more_jd_search=0x7f080082;
        public static final int more_jd_setting=0x7f080084;
        public static final int more_jd_help=0x7f080085;
        public static final int more_jd_feedback=0x7f080086;
        public static final int more_jd_about=0x7f080087;
        public static final int more_jd_version=0x7f080088;
        public static final int pull_to_refresh_tap_label=0x7f0800cc;
        public static final int umeng_socialize_network_break_alert=0x7f0800cd;
        public static final int umeng_socialize_comment=0x7f0800ce;
        public static final int umeng_socialize_comment_detail=0x7f0800cf;
        public static final int umeng_socialize_back=0x7f0800d0;
        public static final int umeng_socialize_near_At=0x7f0800d1;
        public static final int umeng_socialize_friends=0x7f0800d2;
        public static final int umeng_socialize_send=0x7f0800d3;
        public static final int umeng_socialize_tip_blacklist=0x7f0800d4;
        public static final int umeng_socialize_tip_loginfailed=0x7f0800d5;
        public static final int umeng_socialize_msg_sec=0x7f0800d6;
        public static final int umeng_socialize_msg_min=0x7f0800d7;
        public static final int umeng_socialize_msg_hor=0x7f0800d8;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0800d9;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0800da;
        public static final int umeng_socialize_share_content=0x7f0800db;
        public static final int umeng_socialize_login=0x7f0800dd;
        public static final int umeng_socialize_login_qq=0x7f0800dc;
        public static final int umeng_socialize_text_choose_account=0x7f0800de;
        public static final int umeng_socialize_text_authorize=0x7f0800df;
        public static final int umeng_socialize_text_unauthorize=0x7f0800e0;
        public static final int umeng_socialize_text_ucenter=0x7f0800e1;
        public static final int umeng_socialize_text_login_fail=0x7f0800e2;
        public static final int umeng_socialize_text_comment_hint=0x7f0800e3;
        public static final int umeng_socialize_text_friend_list=0x7f0800e4;
        public static final int umeng_socialize_text_visitor=0x7f0800e5;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f0800e6;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0800e7;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0800e8;
        public static final int umeng_socialize_text_tencent_no_install=0x7f0800e9;
        public static final int umeng_socialize_text_waitting=0x7f0800ea;
        public static final int umeng_socialize_text_waitting_weixin=0x7f0800eb;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0800ec;
        public static final int umeng_socialize_text_waitting_yixin=0x7f0800ed;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0800ee;
        public static final int umeng_socialize_text_waitting_qq=0x7f0800ef;
        public static final int umeng_socialize_text_waitting_qzone=0x7f0800f0;
        public static final int umeng_socialize_text_waitting_redirect=0x7f0800f1;
        public static final int umeng_socialize_text_waitting_message=0x7f0800f2;
        public static final int umeng_socialize_text_loading_message=0x7f0800f3;
        public static final int umeng_socialize_text_tencent_key=0x7f0800f4;
        public static final int umeng_socialize_text_sina_key=0x7f0800f5;
        public static final int umeng_socialize_text_qq_key=0x7f0800f6;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0800f7;
        public static final int umeng_socialize_text_renren_key=0x7f0800f8;
        public static final int umeng_socialize_text_douban_key=0x7f0800f9;
        public static final int umeng_socialize_text_weixin_key=0x7f0800fa;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0800fb;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0800fc;
        public static final int umeng_example_home_btn_plus=0x7f0800fd;
        public static final int umeng_socialize_content_hint=0x7f0800ff;
        public static final int umeng_socialize_cancel_btn_str=0x7f080100;
        public static final int umeng_socialize_send_btn_str=0x7f080101;
        public static final int umeng_socialize_text_waitting_share=0x7f0800fe;
        public static final int umeng_socialize_share=0x7f080103;
        public static final int umeng_socialize_img_des=0x7f080102;
        public static final int weibosdk_app_name=0x7f080040;
        public static final int weibosdk_attention=0x7f08003c;
        public static final int weibosdk_delete_all=0x7f08003d;
        public static final int weibosdk_ok=0x7f08003e;
        public static final int weibosdk_cancel=0x7f08003f;
        public static final int weibosdk_send=0x7f080041;
        public static final int weibosdk_photo=0x7f080042;
        public static final int weibosdk_close=0x7f080043;
        public static final int weibosdk_share_dialog_title=0x7f080044;
        public static final int weibosdk_please_login=0x7f080045;
        public static final int weibosdk_send_sucess=0x7f080046;
        public static final int weibosdk_send_failed=0x7f080047;
        public static final int weibosdk_del_pic=0x7f080048;
        public static final int weibosdk_comment=0x7f080049;
        public static final int weibosdk_forward=0x7f08004a;
        public static final int weibosdk_fav=0x7f08004b;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0b0010;
        public static final int AppBaseTheme=0x7f0b0000;
        /** 
 Application theme.
         */
        public static final int AppTheme=0x7f0b0001;
        public static final int CustomCheckboxTheme=0x7f0b000e;
        public static final int CustomDialog=0x7f0b0014;
        public static final int CustomProgressDialog=0x7f0b0015;
        public static final int Dialog=0x7f0b0016;
        public static final int DialogText=0x7f0b000b;
        public static final int DialogText_Title=0x7f0b000c;
        public static final int DialogTitle=0x7f0b0003;
        public static final int PopupAnimation=0x7f0b0011;
        public static final int StyleListViewItem=0x7f0b0004;
        public static final int Theme=0x7f0b000f;
        public static final int ThemeTransparent=0x7f0b0017;
        public static final int Theme_UMDefault=0x7f0b0021;
        public static final int Theme_UMDialog=0x7f0b0020;
        public static final int Title=0x7f0b0002;
        public static final int Transparent=0x7f0b0007;
        public static final int comment_label=0x7f0b000a;
        public static final int common_button=0x7f0b0005;
        public static final int dividedListStyle=0x7f0b000d;
        public static final int layout_title=0x7f0b0008;
        public static final int line1=0x7f0b0009;
        public static final int main_tab_bottom=0x7f0b0006;
        public static final int my_edittext_style=0x7f0b0012;
        public static final int text_flag_01=0x7f0b0013;
        public static final int umeng_socialize_action_bar_item_im=0x7f0b0019;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0b001a;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0b0018;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0b001e;
        public static final int umeng_socialize_dialog_animations=0x7f0b001d;
        public static final int umeng_socialize_divider=0x7f0b0022;
        public static final int umeng_socialize_edit_padding=0x7f0b0024;
        public static final int umeng_socialize_list_item=0x7f0b0023;
        public static final int umeng_socialize_popup_dialog=0x7f0b001c;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0b001b;
        public static final int umeng_socialize_shareboard_animation=0x7f0b001f;
    }
    public static final class styleable {
        /** Attributes that can be used with a FlowIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #FlowIndicator_count cn.ixvatia:count}</code></td><td></td></tr>
           <tr><td><code>{@link #FlowIndicator_point_normal_color cn.ixvatia:point_normal_color}</code></td><td></td></tr>
           <tr><td><code>{@link #FlowIndicator_point_radius cn.ixvatia:point_radius}</code></td><td></td></tr>
           <tr><td><code>{@link #FlowIndicator_point_seleted_color cn.ixvatia:point_seleted_color}</code></td><td></td></tr>
           <tr><td><code>{@link #FlowIndicator_point_size cn.ixvatia:point_size}</code></td><td></td></tr>
           <tr><td><code>{@link #FlowIndicator_space cn.ixvatia:space}</code></td><td></td></tr>
           </table>
           @see #FlowIndicator_count
           @see #FlowIndicator_point_normal_color
           @see #FlowIndicator_point_radius
           @see #FlowIndicator_point_seleted_color
           @see #FlowIndicator_point_size
           @see #FlowIndicator_space
         */
        public static final int[] FlowIndicator={
        	0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        	0x7f010017, 0x7f010018
        };
        /**
          <p>This symbol is the offset where the count
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:count
         */
        public static final int FlowIndicator_count = 0;
        /**
          <p>This symbol is the offset where the point_normal_color
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:point_normal_color
         */
        public static final int FlowIndicator_point_normal_color = 4;
        /**
          <p>This symbol is the offset where the point_radius
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:point_radius
         */
        public static final int FlowIndicator_point_radius = 5;
        /**
          <p>This symbol is the offset where the point_seleted_color
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:point_seleted_color
         */
        public static final int FlowIndicator_point_seleted_color = 3;
        /**
          <p>This symbol is the offset where the point_size
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:point_size
         */
        public static final int FlowIndicator_point_size = 2;
        /**
          <p>This symbol is the offset where the space
          attribute's value can be found in the FlowIndicator
          array.
          @attr name cn.ixvatia:space
         */
        public static final int FlowIndicator_space = 1;
           /** Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_android_galleryItemBackground android:galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery={
        	0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the Gallery array.
          @attr name android:galleryItemBackground
        */
        public static final int Gallery_android_galleryItemBackground = 0;
           /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground cn.ixvatia:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle cn.ixvatia:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable cn.ixvatia:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom cn.ixvatia:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd cn.ixvatia:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart cn.ixvatia:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop cn.ixvatia:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground cn.ixvatia:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor cn.ixvatia:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance cn.ixvatia:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor cn.ixvatia:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled cn.ixvatia:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode cn.ixvatia:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll cn.ixvatia:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground cn.ixvatia:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling cn.ixvatia:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled cn.ixvatia:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator cn.ixvatia:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance cn.ixvatia:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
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
        public static final int[] PullToRefresh={
        	0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        	0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        	0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        	0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        	0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
         <p>This symbol is the offset where the {@link cn.ixvatia.R.attr#ptrAdapterViewBackground}
         attribute's value can be found in the PullToRefresh array.
         @attr name cn.ixvatia:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         <p>This symbol is the offset where the attribute's value can be found in the
         PullToRefresh array.
         @attr name cn.ixvatia:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attributes that can be used with a ScrollLayout.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ScrollLayout_textColor cn.ixvatia:textColor}</code></td><td></td></tr>
         <tr><td><code>{@link #ScrollLayout_textSize cn.ixvatia:textSize}</code></td><td></td></tr>
         </table>
         @see #ScrollLayout_textColor
         @see #ScrollLayout_textSize
         */
        public static final int[] ScrollLayout={
        	0x7f01001a, 0x7f01001b
        };
        /**
         <p>This symbol is the offset where the textColor
         attribute's value can be found in the ScrollLayout
         array.
         @attr name cn.ixvatia:textColor
         */
        public static final int ScrollLayout_textColor = 0;
        /**
         <p>This symbol is the offset where the textSize
         attribute's value can be found in the ScrollLayout
         array.
         @attr name cn.ixvatia:textSize
         */
        public static final int ScrollLayout_textSize  = 1;
    };
}
