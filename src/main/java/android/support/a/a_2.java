/*
 * Holds integer constants in two nested groups. b_2 pairs two int arrays of attribute identifiers
 * with index constants that name positions in those arrays, and a_3 lists standalone named
 * identifiers. Nothing is computed; callers read these fields directly.
 */
package android.support.a;

public final class a_2 {

    /**
     * Each FontFamily_ index addresses the FontFamily array and each FontFamilyFont_ index
     * addresses the FontFamilyFont array, so an index constant must stay in step with the element
     * order of its array.
     */
    public static final class b_2 {
        public static final int FontFamilyFont_android_font = 0x00000000;
        /**
         * The android_ indices are not in name order: fontStyle is 2 and fontWeight is 1, so
         * FontFamilyFont[2] gives 16844095 for style and FontFamilyFont[1] gives 16844083 for
         * weight.
         */
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        /**
         * Six entries, matching the six FontFamily_ indices 0 through 5; for example
         * FontFamily_fontProviderFetchTimeout = 3 selects 2130968759.
         */
        public static final int[] FontFamily = new int[]{
                2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761};
        public static final int[] FontFamilyFont = new int[]{
                16844082, 16844083, 16844095, 2130968754, 2130968762, 2130968763};
    }

    /**
     * Plain identifier constants with no arrays or indices; each value stands on its own.
     */
    public static final class a_3 {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int async = 2131296291;
        public static final int blocking = 2131296295;
        public static final int chronometer = 2131296324;
        public static final int forever = 2131296368;
        public static final int icon = 2131296376;
        public static final int icon_group = 2131296377;
        public static final int info = 2131296411;
        public static final int italic = 2131296412;
        public static final int line1 = 2131296421;
        public static final int line3 = 2131296422;
        public static final int normal = 2131296543;
        public static final int notification_background = 2131296544;
        public static final int notification_main_column = 2131296549;
        public static final int notification_main_column_container = 2131296550;
        public static final int right_icon = 2131296602;
        public static final int right_side = 2131296603;
        public static final int tag_transition_group = 2131296650;
        public static final int text = 2131296651;
        public static final int text2 = 2131296652;
        public static final int time = 2131296730;
        public static final int title = 2131296731;
    }
}
