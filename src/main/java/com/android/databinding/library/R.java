package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 0x7f0400de;
        public static final int fontProviderAuthority = 0x7f0400e0;
        public static final int fontProviderCerts = 0x7f0400e1;
        public static final int fontProviderFetchStrategy = 0x7f0400e2;
        public static final int fontProviderFetchTimeout = 0x7f0400e3;
        public static final int fontProviderPackage = 0x7f0400e4;
        public static final int fontProviderQuery = 0x7f0400e5;
        public static final int fontStyle = 0x7f0400e6;
        public static final int fontWeight = 0x7f0400e8;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600ca;
        public static final int notification_icon_bg_color = 0x7f0600cb;
        public static final int ripple_material_light = 0x7f0600e5;
        public static final int secondary_text_default_material_light = 0x7f0600e7;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070053;
        public static final int compat_button_inset_vertical_material = 0x7f070054;
        public static final int compat_button_padding_horizontal_material = 0x7f070055;
        public static final int compat_button_padding_vertical_material = 0x7f070056;
        public static final int compat_control_corner_material = 0x7f070057;
        public static final int notification_action_icon_size = 0x7f0700e6;
        public static final int notification_action_text_size = 0x7f0700e7;
        public static final int notification_big_circle_margin = 0x7f0700e8;
        public static final int notification_content_margin_start = 0x7f0700e9;
        public static final int notification_large_icon_height = 0x7f0700ea;
        public static final int notification_large_icon_width = 0x7f0700eb;
        public static final int notification_main_column_padding_top = 0x7f0700ec;
        public static final int notification_media_narrow_margin = 0x7f0700ed;
        public static final int notification_right_icon_size = 0x7f0700ee;
        public static final int notification_right_side_padding_top = 0x7f0700ef;
        public static final int notification_small_icon_background_padding = 0x7f0700f0;
        public static final int notification_small_icon_size_as_large = 0x7f0700f1;
        public static final int notification_subtext_size = 0x7f0700f2;
        public static final int notification_top_pad = 0x7f0700f3;
        public static final int notification_top_pad_large_text = 0x7f0700f4;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800f5;
        public static final int notification_bg = 0x7f0800f6;
        public static final int notification_bg_low = 0x7f0800f7;
        public static final int notification_bg_low_normal = 0x7f0800f8;
        public static final int notification_bg_low_pressed = 0x7f0800f9;
        public static final int notification_bg_normal = 0x7f0800fa;
        public static final int notification_bg_normal_pressed = 0x7f0800fb;
        public static final int notification_icon_background = 0x7f0800fc;
        public static final int notification_template_icon_bg = 0x7f0800fd;
        public static final int notification_template_icon_low_bg = 0x7f0800fe;
        public static final int notification_tile_bg = 0x7f0800ff;
        public static final int notify_panel_notification_icon_bg = 0x7f080100;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f090017;
        public static final int action_divider = 0x7f090019;
        public static final int action_image = 0x7f09001a;
        public static final int action_text = 0x7f090020;
        public static final int actions = 0x7f090022;
        public static final int async = 0x7f09007d;
        public static final int blocking = 0x7f09008b;
        public static final int chronometer = 0x7f0900e4;
        public static final int dataBinding = 0x7f0900fa;
        public static final int forever = 0x7f0901ef;
        public static final int icon = 0x7f090218;
        public static final int icon_group = 0x7f09021a;
        public static final int info = 0x7f0902d0;
        public static final int italic = 0x7f0902d3;
        public static final int line1 = 0x7f09035e;
        public static final int line3 = 0x7f09035f;
        public static final int normal = 0x7f090546;
        public static final int notification_background = 0x7f09054b;
        public static final int notification_main_column = 0x7f09054c;
        public static final int notification_main_column_container = 0x7f09054d;
        public static final int right_icon = 0x7f0905d2;
        public static final int right_side = 0x7f0905d3;
        public static final int text = 0x7f0906b6;
        public static final int text2 = 0x7f0906c0;
        public static final int time = 0x7f0906e9;
        public static final int title = 0x7f0906ed;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a000e;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c02ad;
        public static final int notification_action_tombstone = 0x7f0c02ae;
        public static final int notification_template_custom_big = 0x7f0c02b0;
        public static final int notification_template_icon_group = 0x7f0c02b1;
        public static final int notification_template_part_chronometer = 0x7f0c02b2;
        public static final int notification_template_part_time = 0x7f0c02b3;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f10045d;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110125;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110126;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110127;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110128;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110129;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101d2;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101d3;

        private style() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamily = {
          0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3,
          0x7f0400e4, 0x7f0400e5
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
          0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
          0x01010570, 0x7f0400de, 0x7f0400e6, 0x7f0400e7,
          0x7f0400e8, 0x7f040243
        };

        private styleable() {}
    }
}
