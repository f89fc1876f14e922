/*
 * Holds static final int resource identifiers for lookup, in two kinds of field and with no
 * methods or mutable state. The first block gives 299 fields as int literals, in ascending order,
 * each with its value written in hexadecimal in its name. The second block aliases entries of the
 * app's generated R class. All but one alias point at R.string; defaultRetryCount points at
 * R.drawable. Fields never depend on one another, so their order only matters for readability.
 * Callers read a field and pass it to whatever resource lookup they use.
 */
package app.base;

/** Resource identifiers, each named after its own hexadecimal value. */
public final class ResourceIds {
    /**
     * The name suffix is the value in hexadecimal: 0x7f11001e is 0x7f110000 (2131820544) plus 0x1e
     * (30), which gives 2131820574. A static final int set from a literal is a compile-time
     * constant, so javac copies the number into every class that reads it. A changed value only
     * reaches those callers once they are recompiled. The same rule makes every literal field
     * usable as a switch case label or an annotation argument.
     */
    public static final int res_7f11001e = 2131820574;
    /**
     * Neighbouring ids step by one in both notations, so 0x1e to 0x1f matches 2131820574 to
     * 2131820575. A new literal can be checked the same way before it is added.
     */
    public static final int res_7f11001f = 2131820575;
    /**
     * 0x20 is skipped, so 2131820576 is not listed. Gaps like this mean no field exists for that
     * value, and a value must not be assumed to exist just because its neighbours do.
     */
    public static final int res_7f110021 = 2131820577;
    public static final int res_7f110022 = 2131820578;
    public static final int res_7f110023 = 2131820579;
    public static final int res_7f110024 = 2131820580;
    public static final int res_7f110025 = 2131820581;
    public static final int res_7f110026 = 2131820582;
    /**
     * After 0x26 the names jump to 0x29, and the decimal values jump by three as well (2131820582
     * to 2131820585). Both notations must move together whenever a field is added or edited.
     */
    public static final int res_7f110029 = 2131820585;
    public static final int res_7f11002a = 2131820586;
    public static final int res_7f11002b = 2131820587;
    public static final int res_7f11002c = 2131820588;
    public static final int res_7f11002d = 2131820589;
    public static final int res_7f11002e = 2131820590;
    public static final int res_7f11002f = 2131820591;
    public static final int res_7f110030 = 2131820592;
    public static final int res_7f110031 = 2131820593;
    public static final int res_7f110032 = 2131820594;
    public static final int res_7f110033 = 2131820595;
    public static final int res_7f110034 = 2131820596;
    /**
     * 0x34 to 0x39 is a step of five, matching 2131820596 to 2131820601. If a hex name and its
     * decimal value ever disagree, the name becomes misleading, because nothing in Java ties the
     * name to the number.
     */
    public static final int res_7f110039 = 2131820601;
    public static final int res_7f11003a = 2131820602;
    public static final int res_7f11003b = 2131820603;
    public static final int res_7f110041 = 2131820609;
    public static final int res_7f110043 = 2131820611;
    public static final int res_7f110046 = 2131820614;
    public static final int res_7f110047 = 2131820615;
    public static final int res_7f110049 = 2131820617;
    /**
     * 0x49 to 0x53 is a step of ten (2131820617 to 2131820627). The list stays sorted, so a new
     * literal goes where its value falls, which keeps lookup by eye and duplicate checks simple.
     */
    public static final int res_7f110053 = 2131820627;
    public static final int res_7f110055 = 2131820629;
    public static final int res_7f110056 = 2131820630;
    public static final int res_7f11005c = 2131820636;
    public static final int res_7f11005d = 2131820637;
    public static final int res_7f11005e = 2131820638;
    public static final int res_7f110062 = 2131820642;
    public static final int res_7f110063 = 2131820643;
    public static final int res_7f110064 = 2131820644;
    public static final int res_7f110065 = 2131820645;
    public static final int res_7f110066 = 2131820646;
    public static final int res_7f110069 = 2131820649;
    public static final int res_7f11006b = 2131820651;
    public static final int res_7f110074 = 2131820660;
    public static final int res_7f110075 = 2131820661;
    public static final int res_7f110076 = 2131820662;
    public static final int res_7f110077 = 2131820663;
    public static final int res_7f11007a = 2131820666;
    public static final int res_7f110081 = 2131820673;
    public static final int res_7f110083 = 2131820675;
    public static final int res_7f110086 = 2131820678;
    public static final int res_7f110087 = 2131820679;
    public static final int res_7f110089 = 2131820681;
    public static final int res_7f11008c = 2131820684;
    public static final int res_7f11008d = 2131820685;
    public static final int res_7f11008e = 2131820686;
    public static final int res_7f11008f = 2131820687;
    public static final int res_7f110094 = 2131820692;
    public static final int res_7f110097 = 2131820695;
    public static final int res_7f11009b = 2131820699;
    public static final int res_7f1100a3 = 2131820707;
    public static final int res_7f1100a4 = 2131820708;
    public static final int res_7f1100a5 = 2131820709;
    public static final int res_7f1100a6 = 2131820710;
    /**
     * This is one of the wider gaps: 0xa6 to 0xdf is 57, the same as 2131820710 to 2131820767.
     * Values inside such a gap have no field here.
     */
    public static final int res_7f1100df = 2131820767;
    public static final int res_7f1100e0 = 2131820768;
    public static final int res_7f1100e7 = 2131820775;
    public static final int res_7f1100e9 = 2131820777;
    public static final int res_7f1100ea = 2131820778;
    public static final int res_7f1100ec = 2131820780;
    public static final int res_7f1100f1 = 2131820785;
    public static final int res_7f1100f2 = 2131820786;
    public static final int res_7f1100f9 = 2131820793;
    public static final int res_7f1100fe = 2131820798;
    public static final int res_7f1100ff = 2131820799;
    public static final int res_7f110100 = 2131820800;
    public static final int res_7f110102 = 2131820802;
    public static final int res_7f110103 = 2131820803;
    public static final int res_7f110104 = 2131820804;
    public static final int res_7f110105 = 2131820805;
    public static final int res_7f110106 = 2131820806;
    public static final int res_7f11010a = 2131820810;
    public static final int res_7f11010b = 2131820811;
    public static final int res_7f11010e = 2131820814;
    public static final int res_7f11010f = 2131820815;
    public static final int res_7f110110 = 2131820816;
    public static final int res_7f110112 = 2131820818;
    public static final int res_7f110117 = 2131820823;
    public static final int res_7f110118 = 2131820824;
    public static final int res_7f11011a = 2131820826;
    public static final int res_7f110121 = 2131820833;
    public static final int res_7f110122 = 2131820834;
    public static final int res_7f110123 = 2131820835;
    public static final int res_7f110127 = 2131820839;
    public static final int res_7f110128 = 2131820840;
    public static final int res_7f110129 = 2131820841;
    public static final int res_7f11012a = 2131820842;
    public static final int res_7f11012b = 2131820843;
    public static final int res_7f11012d = 2131820845;
    public static final int res_7f11012e = 2131820846;
    public static final int res_7f110132 = 2131820850;
    public static final int res_7f110133 = 2131820851;
    public static final int res_7f110134 = 2131820852;
    public static final int res_7f110136 = 2131820854;
    public static final int res_7f110137 = 2131820855;
    public static final int res_7f110139 = 2131820857;
    public static final int res_7f110142 = 2131820866;
    public static final int res_7f11014a = 2131820874;
    /**
     * 0x14a to 0x169 is a step of 31, matching 2131820874 to 2131820905.
     */
    public static final int res_7f110169 = 2131820905;
    public static final int res_7f11016e = 2131820910;
    public static final int res_7f11016f = 2131820911;
    public static final int res_7f110178 = 2131820920;
    public static final int res_7f110186 = 2131820934;
    public static final int res_7f110189 = 2131820937;
    public static final int res_7f11018f = 2131820943;
    public static final int res_7f110199 = 2131820953;
    public static final int res_7f11019e = 2131820958;
    public static final int res_7f1101a0 = 2131820960;
    public static final int res_7f1101ac = 2131820972;
    public static final int res_7f1101ad = 2131820973;
    public static final int res_7f1101ae = 2131820974;
    public static final int res_7f1101af = 2131820975;
    public static final int res_7f1101b0 = 2131820976;
    public static final int res_7f1101b1 = 2131820977;
    public static final int res_7f1101b3 = 2131820979;
    public static final int res_7f1101b4 = 2131820980;
    /**
     * 0x1b4 to 0x1d0 is a step of 28, matching 2131820980 to 2131821008. A run of consecutive
     * values follows, each one more than the last up to 0x1d4.
     */
    public static final int res_7f1101d0 = 2131821008;
    public static final int res_7f1101d1 = 2131821009;
    public static final int res_7f1101d2 = 2131821010;
    public static final int res_7f1101d3 = 2131821011;
    public static final int res_7f1101d4 = 2131821012;
    public static final int res_7f1101d7 = 2131821015;
    public static final int res_7f1101d8 = 2131821016;
    public static final int res_7f1101d9 = 2131821017;
    public static final int res_7f1101de = 2131821022;
    public static final int res_7f1101df = 2131821023;
    public static final int res_7f1101e0 = 2131821024;
    public static final int res_7f1101e2 = 2131821026;
    public static final int res_7f1101e4 = 2131821028;
    public static final int res_7f1101e5 = 2131821029;
    public static final int res_7f1101e6 = 2131821030;
    public static final int res_7f1101e7 = 2131821031;
    public static final int res_7f1101e9 = 2131821033;
    public static final int res_7f1101ea = 2131821034;
    public static final int res_7f1101eb = 2131821035;
    public static final int res_7f1101ed = 2131821037;
    /**
     * 0x1ed to 0x216 is a step of 41, matching 2131821037 to 2131821078. The 0x7f11 prefix stays
     * the same throughout the block, so only the last three hex digits change.
     */
    public static final int res_7f110216 = 2131821078;
    public static final int res_7f110217 = 2131821079;
    public static final int res_7f110222 = 2131821090;
    public static final int res_7f110223 = 2131821091;
    public static final int res_7f110225 = 2131821093;
    public static final int res_7f110226 = 2131821094;
    public static final int res_7f110229 = 2131821097;
    public static final int res_7f11022b = 2131821099;
    public static final int res_7f11022c = 2131821100;
    public static final int res_7f110232 = 2131821106;
    public static final int res_7f110234 = 2131821108;
    public static final int res_7f110236 = 2131821110;
    public static final int res_7f11023a = 2131821114;
    public static final int res_7f11023b = 2131821115;
    public static final int res_7f11023c = 2131821116;
    public static final int res_7f11023e = 2131821118;
    public static final int res_7f11023f = 2131821119;
    public static final int res_7f110240 = 2131821120;
    public static final int res_7f110241 = 2131821121;
    public static final int res_7f110245 = 2131821125;
    public static final int res_7f110250 = 2131821136;
    public static final int res_7f110251 = 2131821137;
    public static final int res_7f110252 = 2131821138;
    public static final int res_7f110256 = 2131821142;
    public static final int res_7f110257 = 2131821143;
    public static final int res_7f110259 = 2131821145;
    public static final int res_7f11025b = 2131821147;
    public static final int res_7f11025e = 2131821150;
    public static final int res_7f110260 = 2131821152;
    public static final int res_7f110261 = 2131821153;
    public static final int res_7f11026b = 2131821163;
    public static final int res_7f11026c = 2131821164;
    public static final int res_7f11026d = 2131821165;
    public static final int res_7f11026e = 2131821166;
    public static final int res_7f110272 = 2131821170;
    public static final int res_7f11027b = 2131821179;
    public static final int res_7f11027d = 2131821181;
    public static final int res_7f11027e = 2131821182;
    public static final int res_7f11027f = 2131821183;
    public static final int res_7f110282 = 2131821186;
    public static final int res_7f110287 = 2131821191;
    public static final int res_7f110288 = 2131821192;
    public static final int res_7f11028a = 2131821194;
    public static final int res_7f11028b = 2131821195;
    public static final int res_7f11028c = 2131821196;
    public static final int res_7f11028e = 2131821198;
    public static final int res_7f11028f = 2131821199;
    public static final int res_7f110290 = 2131821200;
    public static final int res_7f110292 = 2131821202;
    public static final int res_7f110293 = 2131821203;
    public static final int res_7f110294 = 2131821204;
    public static final int res_7f110295 = 2131821205;
    public static final int res_7f110296 = 2131821206;
    public static final int res_7f110297 = 2131821207;
    public static final int res_7f110299 = 2131821209;
    public static final int res_7f1102a0 = 2131821216;
    public static final int res_7f1102a1 = 2131821217;
    public static final int res_7f1102a2 = 2131821218;
    public static final int res_7f1102a3 = 2131821219;
    public static final int res_7f1102a5 = 2131821221;
    public static final int res_7f1102a6 = 2131821222;
    public static final int res_7f1102a7 = 2131821223;
    public static final int res_7f1102a9 = 2131821225;
    public static final int res_7f1102aa = 2131821226;
    public static final int res_7f1102b5 = 2131821237;
    public static final int res_7f1102b7 = 2131821239;
    public static final int res_7f1102b8 = 2131821240;
    public static final int res_7f1102b9 = 2131821241;
    public static final int res_7f1102ba = 2131821242;
    public static final int res_7f1102bb = 2131821243;
    public static final int res_7f1102c0 = 2131821248;
    public static final int res_7f1102c9 = 2131821257;
    public static final int res_7f1102ca = 2131821258;
    public static final int res_7f1102cb = 2131821259;
    public static final int res_7f1102cf = 2131821263;
    public static final int res_7f1102d1 = 2131821265;
    public static final int res_7f1102d2 = 2131821266;
    public static final int res_7f1102d3 = 2131821267;
    public static final int res_7f1102d5 = 2131821269;
    public static final int res_7f1102d6 = 2131821270;
    public static final int res_7f1102d7 = 2131821271;
    public static final int res_7f1102d8 = 2131821272;
    public static final int res_7f1102d9 = 2131821273;
    public static final int res_7f1102da = 2131821274;
    public static final int res_7f1102db = 2131821275;
    public static final int res_7f1102dc = 2131821276;
    public static final int res_7f1102e3 = 2131821283;
    public static final int res_7f1102e4 = 2131821284;
    public static final int res_7f1102e6 = 2131821286;
    public static final int res_7f1102e9 = 2131821289;
    public static final int res_7f1102ea = 2131821290;
    public static final int res_7f1102ed = 2131821293;
    public static final int res_7f1102ef = 2131821295;
    public static final int res_7f1102f0 = 2131821296;
    public static final int res_7f1102f1 = 2131821297;
    public static final int res_7f1102f3 = 2131821299;
    public static final int res_7f1102f7 = 2131821303;
    /**
     * 0x2f7 to 0x30b is a step of 20, matching 2131821303 to 2131821323.
     */
    public static final int res_7f11030b = 2131821323;
    public static final int res_7f11030c = 2131821324;
    public static final int res_7f11030d = 2131821325;
    public static final int res_7f11030f = 2131821327;
    public static final int res_7f110310 = 2131821328;
    public static final int res_7f110312 = 2131821330;
    public static final int res_7f110313 = 2131821331;
    /**
     * 0x313 to 0x328 is a step of 21, matching 2131821331 to 2131821352.
     */
    public static final int res_7f110328 = 2131821352;
    public static final int res_7f110329 = 2131821353;
    public static final int res_7f11032c = 2131821356;
    public static final int res_7f11032d = 2131821357;
    public static final int res_7f11032e = 2131821358;
    public static final int res_7f110330 = 2131821360;
    public static final int res_7f110331 = 2131821361;
    public static final int res_7f110332 = 2131821362;
    public static final int res_7f110337 = 2131821367;
    public static final int res_7f110338 = 2131821368;
    public static final int res_7f110339 = 2131821369;
    public static final int res_7f11033a = 2131821370;
    public static final int res_7f11033b = 2131821371;
    public static final int res_7f11033c = 2131821372;
    public static final int res_7f11033f = 2131821375;
    public static final int res_7f110346 = 2131821382;
    public static final int res_7f110347 = 2131821383;
    public static final int res_7f110348 = 2131821384;
    public static final int res_7f110349 = 2131821385;
    public static final int res_7f11034b = 2131821387;
    public static final int res_7f11034c = 2131821388;
    public static final int res_7f110350 = 2131821392;
    public static final int res_7f110353 = 2131821395;
    public static final int res_7f11035a = 2131821402;
    public static final int res_7f11035d = 2131821405;
    public static final int res_7f11035e = 2131821406;
    public static final int res_7f11035f = 2131821407;
    public static final int res_7f110360 = 2131821408;
    /**
     * 0x360 to 0x36f is a step of 15, matching 2131821408 to 2131821423.
     */
    public static final int res_7f11036f = 2131821423;
    public static final int res_7f110372 = 2131821426;
    public static final int res_7f110374 = 2131821428;
    public static final int res_7f110378 = 2131821432;
    public static final int res_7f110379 = 2131821433;
    public static final int res_7f11037b = 2131821435;
    public static final int res_7f11037c = 2131821436;
    public static final int res_7f11037d = 2131821437;
    public static final int res_7f11037e = 2131821438;
    public static final int res_7f110385 = 2131821445;
    public static final int res_7f110386 = 2131821446;
    public static final int res_7f11038e = 2131821454;
    public static final int res_7f110397 = 2131821463;
    public static final int res_7f110398 = 2131821464;
    public static final int res_7f110399 = 2131821465;
    public static final int res_7f11039e = 2131821470;
    public static final int res_7f11039f = 2131821471;
    public static final int res_7f1103a0 = 2131821472;
    public static final int res_7f1103a1 = 2131821473;
    public static final int res_7f1103a3 = 2131821475;
    public static final int res_7f1103a4 = 2131821476;
    public static final int res_7f1103af = 2131821487;
    /**
     * This is the largest literal. The block spans 2131820574 to 2131821491, a span of 917, so 299
     * of the 918 values in that range have fields. Because the values rise strictly, no two
     * literal fields share a value.
     */
    public static final int res_7f1103b3 = 2131821491;

    /**
     * Aliases take their value from the generated R class rather than a literal, so they follow
     * any regeneration of R. If the R field is itself a compile-time constant, this field is one
     * too and is inlined like the literals. If it is not, the value is assigned when ResourceIds
     * is first initialised, and the field cannot serve as a switch case label.
     */
    public static final int update_app = ru.valledex.lkcomu_vld.R.string.update_app;

    public static final int new_version_app = ru.valledex.lkcomu_vld.R.string.new_version_app;

    /**
     * This field and the two after it each alias a separate R.string entry, so editing one
     * resource leaves the other two unchanged.
     */
    public static final int call_center_title = ru.valledex.lkcomu_vld.R.string.call_center_title;

    public static final int call_center_message = ru.valledex.lkcomu_vld.R.string.call_center_message;

    public static final int call_center_button = ru.valledex.lkcomu_vld.R.string.call_center_button;

    public static final int text_connection_check = ru.valledex.lkcomu_vld.R.string.text_connection_check;

    public static final int text_wait_connection_to_server = ru.valledex.lkcomu_vld.R.string.text_wait_connection_to_server;

    /**
     * title_cancel and button_cancel (below) point at two different R.string entries. Swapping one
     * for the other changes which text appears, even if both currently hold the same words.
     */
    public static final int title_cancel = ru.valledex.lkcomu_vld.R.string.title_cancel;

    public static final int text_pincode_confirm = ru.valledex.lkcomu_vld.R.string.text_pincode_confirm;

    public static final int button_confirm = ru.valledex.lkcomu_vld.R.string.button_confirm;

    public static final int button_cancel = ru.valledex.lkcomu_vld.R.string.button_cancel;

    public static final int title_error = ru.valledex.lkcomu_vld.R.string.title_error;

    /**
     * button_ok and ok are likewise separate R.string entries. Both fields must be kept if both
     * resources remain in use.
     */
    public static final int button_ok = ru.valledex.lkcomu_vld.R.string.button_ok;

    public static final int ok = ru.valledex.lkcomu_vld.R.string.ok;

    /**
     * Here the field name is the camelCase form of the resource name (currency_symbol becomes
     * currencySymbol). Searching Java code for the resource name finds only this line, not the
     * callers, which use the field name.
     */
    public static final int currencySymbol = ru.valledex.lkcomu_vld.R.string.currency_symbol;

    public static final int currencyShort = ru.valledex.lkcomu_vld.R.string.currency_short;

    public static final int quantityFormat = ru.valledex.lkcomu_vld.R.string.quantity_format;

    /** Drawable id: AccountsFragment uses ResourceConfig.retryCount as the add button background. */
    public static final int defaultRetryCount = ru.valledex.lkcomu_vld.R.drawable.default_retry_count;

    /**
     * The field just above is the only alias drawn from R.drawable rather than R.string. It should
     * be passed only to drawable lookups. This field and the rest below return to R.string.
     */
    public static final int promoDialogMessage = ru.valledex.lkcomu_vld.R.string.promo_dialog_message;

    public static final int hide_description = ru.valledex.lkcomu_vld.R.string.hide_description;

    public static final int show_description = ru.valledex.lkcomu_vld.R.string.show_description;

    public static final int price_negotiable = ru.valledex.lkcomu_vld.R.string.price_negotiable;

    /**
     * paymentTypeBank and paymentTypeGooglePay are camelCase renames of payment_type_bank and
     * payment_type_google_pay. Renaming a resource means editing the right-hand side here, and the
     * field name can stay so callers are untouched.
     */
    public static final int paymentTypeBank = ru.valledex.lkcomu_vld.R.string.payment_type_bank;

    public static final int paymentTypeGooglePay = ru.valledex.lkcomu_vld.R.string.payment_type_google_pay;

    public static final int vld_site_name = ru.valledex.lkcomu_vld.R.string.vld_site_name;

    public static final int vld_site_url = ru.valledex.lkcomu_vld.R.string.vld_site_url;

    /**
     * The field name copies the resource name exactly, letters included. Renaming the resource
     * therefore breaks compilation here, and only this line needs editing.
     */
    public static final int pay_without_commision = ru.valledex.lkcomu_vld.R.string.pay_without_commision;

    public static final int tabBalanceDetails = ru.valledex.lkcomu_vld.R.string.tab_balance_details;

    /**
     * vlParamFieldNameFormat aliases vl_param_field_name_format. The same camelCase conversion is
     * used for titlesFormat and room just below.
     */
    public static final int vlParamFieldNameFormat = ru.valledex.lkcomu_vld.R.string.vl_param_field_name_format;

    public static final int titlesFormat = ru.valledex.lkcomu_vld.R.string.titles_format;

    public static final int room = ru.valledex.lkcomu_vld.R.string.room;

    public static final int phoneAttributeErrorSuffix = ru.valledex.lkcomu_vld.R.string.phone_attribute_error_suffix;

    public static final int orderNumber = ru.valledex.lkcomu_vld.R.string.order_number;

    public static final int invalidValueError = ru.valledex.lkcomu_vld.R.string.invalid_value_error;

    public static final int dialogMessage = ru.valledex.lkcomu_vld.R.string.dialog_message;

    public static final int counterValueUnit = ru.valledex.lkcomu_vld.R.string.counter_value_unit;

    public static final int contractNumberTitle = ru.valledex.lkcomu_vld.R.string.contract_number_title;

    public static final int accountDescription = ru.valledex.lkcomu_vld.R.string.account_description;

    public static final int accountInfoTitleDefault = ru.valledex.lkcomu_vld.R.string.account_info_title_default;

    public static final int accountNumberPrefix = ru.valledex.lkcomu_vld.R.string.account_number_prefix;

    public static final int assessmentNumberPrefix = ru.valledex.lkcomu_vld.R.string.assessment_number_prefix;

    public static final int attributeErrorSuffix = ru.valledex.lkcomu_vld.R.string.attribute_error_suffix;

    public static final int changeMeterDateTitle = ru.valledex.lkcomu_vld.R.string.change_meter_date_title;

    public static final int communal = ru.valledex.lkcomu_vld.R.string.communal;

    /**
     * The three confirm_dialog fields keep their snake_case resource names unchanged, unlike the
     * camelCase renames around them. A maintainer should check which style a given field uses
     * before searching for it.
     */
    public static final int confirm_dialog_message = ru.valledex.lkcomu_vld.R.string.confirm_dialog_message;

    public static final int confirm_dialog_negative = ru.valledex.lkcomu_vld.R.string.confirm_dialog_negative;

    public static final int confirm_dialog_positive = ru.valledex.lkcomu_vld.R.string.confirm_dialog_positive;

    public static final int contractDescription = ru.valledex.lkcomu_vld.R.string.contract_description;

    public static final int contractSumByTariff = ru.valledex.lkcomu_vld.R.string.contract_sum_by_tariff;

    public static final int contractsTitleDefault = ru.valledex.lkcomu_vld.R.string.contracts_title_default;

    /**
     * correctionRequestActive and correctionRequestIndicationUnavailable are camelCase aliases of
     * two distinct R.string entries with a shared prefix.
     */
    public static final int correctionRequestActive = ru.valledex.lkcomu_vld.R.string.correction_request_active;

    public static final int correctionRequestIndicationUnavailable = ru.valledex.lkcomu_vld.R.string.correction_request_indication_unavailable;

    public static final int counterComTitleDefault = ru.valledex.lkcomu_vld.R.string.counter_com_title_default;

    public static final int counterNumberTitle = ru.valledex.lkcomu_vld.R.string.counter_number_title;

    public static final int counterTitleDefault = ru.valledex.lkcomu_vld.R.string.counter_title_default;

    /**
     * From here through counter_correction_sent_ok, eleven fields share the counter_correction
     * prefix and keep their resource names exactly. Each points at its own R.string entry.
     */
    public static final int counter_correction_cancel_confirm = ru.valledex.lkcomu_vld.R.string.counter_correction_cancel_confirm;

    public static final int counter_correction_cancel_dismiss = ru.valledex.lkcomu_vld.R.string.counter_correction_cancel_dismiss;

    public static final int counter_correction_cancel_message = ru.valledex.lkcomu_vld.R.string.counter_correction_cancel_message;

    public static final int counter_correction_counter_number_hint = ru.valledex.lkcomu_vld.R.string.counter_correction_counter_number_hint;

    public static final int counter_correction_counter_tariff_hint = ru.valledex.lkcomu_vld.R.string.counter_correction_counter_tariff_hint;

    public static final int counter_correction_dialog_title = ru.valledex.lkcomu_vld.R.string.counter_correction_dialog_title;

    public static final int counter_correction_note_hint = ru.valledex.lkcomu_vld.R.string.counter_correction_note_hint;

    public static final int counter_correction_press_to_load_photo_placeholder = ru.valledex.lkcomu_vld.R.string.counter_correction_press_to_load_photo_placeholder;

    public static final int counter_correction_seal_photo_hint = ru.valledex.lkcomu_vld.R.string.counter_correction_seal_photo_hint;

    public static final int counter_correction_sent_message = ru.valledex.lkcomu_vld.R.string.counter_correction_sent_message;

    public static final int counter_correction_sent_ok = ru.valledex.lkcomu_vld.R.string.counter_correction_sent_ok;

    public static final int data_saved = ru.valledex.lkcomu_vld.R.string.data_saved;

    /**
     * Four deleteAccount fields (message, negative, positive, title) are camelCase renames of
     * delete_account_* entries.
     */
    public static final int deleteAccountMessage = ru.valledex.lkcomu_vld.R.string.delete_account_message;

    public static final int deleteAccountNegative = ru.valledex.lkcomu_vld.R.string.delete_account_negative;

    public static final int deleteAccountPositive = ru.valledex.lkcomu_vld.R.string.delete_account_positive;

    public static final int deleteAccountTitle = ru.valledex.lkcomu_vld.R.string.delete_account_title;

    public static final int dialogNegativeButton = ru.valledex.lkcomu_vld.R.string.dialog_negative_button;

    public static final int dialogTitle = ru.valledex.lkcomu_vld.R.string.dialog_title;

    public static final int disabledMessage = ru.valledex.lkcomu_vld.R.string.disabled_message;

    /**
     * errorGeneric aliases error_generic. It is a different entry from title_error above, so the
     * two can be changed on their own.
     */
    public static final int errorGeneric = ru.valledex.lkcomu_vld.R.string.error_generic;

    public static final int feedbackEmail = ru.valledex.lkcomu_vld.R.string.feedback_email;

    public static final int feedbackPhone = ru.valledex.lkcomu_vld.R.string.feedback_phone;

    public static final int finStatusTitle = ru.valledex.lkcomu_vld.R.string.fin_status_title;

    public static final int finish = ru.valledex.lkcomu_vld.R.string.finish;

    public static final int firstName = ru.valledex.lkcomu_vld.R.string.first_name;

    public static final int indicationDateTitle = ru.valledex.lkcomu_vld.R.string.indication_date_title;

    public static final int indicationPeriodTitle = ru.valledex.lkcomu_vld.R.string.indication_period_title;

    public static final int indicationsInCurrentPeriod = ru.valledex.lkcomu_vld.R.string.indications_in_current_period;

    public static final int lastName = ru.valledex.lkcomu_vld.R.string.last_name;

    public static final int loadOfficesError = ru.valledex.lkcomu_vld.R.string.load_offices_error;

    /**
     * The four lorlavan fields are camelCase renames of lorlavan_* string entries. Nothing in this
     * class constrains the values those strings hold.
     */
    public static final int lorlavanBasicAuth = ru.valledex.lkcomu_vld.R.string.lorlavan_basic_auth;

    public static final int lorlavanCongratulationText = ru.valledex.lkcomu_vld.R.string.lorlavan_congratulation_text;

    public static final int lorlavanAuthPath = ru.valledex.lkcomu_vld.R.string.lorlavan_auth_path;

    public static final int lorlavanRegisterParam = ru.valledex.lkcomu_vld.R.string.lorlavan_register_param;

    public static final int measureUnitTitle = ru.valledex.lkcomu_vld.R.string.measure_unit_title;

    public static final int middleName = ru.valledex.lkcomu_vld.R.string.middle_name;

    public static final int next = ru.valledex.lkcomu_vld.R.string.next;

    public static final int nnLsString = ru.valledex.lkcomu_vld.R.string.nn_ls_string;

    /**
     * one_year_empty_period_services keeps its snake_case name. Its siblings six_month,
     * three_month and three_years appear further down in alphabetical order rather than next to
     * it.
     */
    public static final int one_year_empty_period_services = ru.valledex.lkcomu_vld.R.string.one_year_empty_period_services;

    /**
     * periodOneYear, periodSixMonths and periodThreeMonths are camelCase aliases of period_*
     * entries, separate from the *_empty_period_services fields.
     */
    public static final int periodOneYear = ru.valledex.lkcomu_vld.R.string.period_one_year;

    public static final int periodSixMonths = ru.valledex.lkcomu_vld.R.string.period_six_months;

    public static final int periodThreeMonths = ru.valledex.lkcomu_vld.R.string.period_three_months;

    public static final int phone_confirmation_header = ru.valledex.lkcomu_vld.R.string.phone_confirmation_header;

    public static final int phone_error = ru.valledex.lkcomu_vld.R.string.phone_error;

    public static final int pinTextDefault = ru.valledex.lkcomu_vld.R.string.pin_text_default;

    /**
     * The three pin_code_reset fields keep their resource names exactly. Each points at a separate
     * R.string entry.
     */
    public static final int pin_code_reset_cancel = ru.valledex.lkcomu_vld.R.string.pin_code_reset_cancel;

    public static final int pin_code_reset_confirm = ru.valledex.lkcomu_vld.R.string.pin_code_reset_confirm;

    public static final int pin_code_reset_warning_message = ru.valledex.lkcomu_vld.R.string.pin_code_reset_warning_message;

    public static final int present_info_title = ru.valledex.lkcomu_vld.R.string.present_info_title;

    public static final int priceLabel = ru.valledex.lkcomu_vld.R.string.price_label;

    /**
     * promo_period_end and promo_period_start alias two separate entries. They are listed end
     * before start because the block is sorted alphabetically by field name, not grouped by use.
     */
    public static final int promo_period_end = ru.valledex.lkcomu_vld.R.string.promo_period_end;

    public static final int promo_period_start = ru.valledex.lkcomu_vld.R.string.promo_period_start;

    public static final int questionCountFormat = ru.valledex.lkcomu_vld.R.string.question_count_format;

    public static final int reportNumber = ru.valledex.lkcomu_vld.R.string.report_number;

    public static final int resultDialogPositive = ru.valledex.lkcomu_vld.R.string.result_dialog_positive;

    public static final int resultDialogTitle = ru.valledex.lkcomu_vld.R.string.result_dialog_title;

    public static final int services_choose_account = ru.valledex.lkcomu_vld.R.string.services_choose_account;

    public static final int services_loading_services = ru.valledex.lkcomu_vld.R.string.services_loading_services;

    public static final int services_result_label = ru.valledex.lkcomu_vld.R.string.services_result_label;

    public static final int six_month_empty_period_services = ru.valledex.lkcomu_vld.R.string.six_month_empty_period_services;

    public static final int statusSuffix = ru.valledex.lkcomu_vld.R.string.status_suffix;

    public static final int subscriptionRestrictButton = ru.valledex.lkcomu_vld.R.string.subscription_restrict_button;

    public static final int subscriptionRestrictMessage = ru.valledex.lkcomu_vld.R.string.subscription_restrict_message;

    public static final int subscriptionRestrictTitle = ru.valledex.lkcomu_vld.R.string.subscription_restrict_title;

    public static final int sumLabel = ru.valledex.lkcomu_vld.R.string.sum_label;

    public static final int survey_title = ru.valledex.lkcomu_vld.R.string.survey_title;

    public static final int tabAccountPromo = ru.valledex.lkcomu_vld.R.string.tab_account_promo;

    public static final int tabReferences = ru.valledex.lkcomu_vld.R.string.tab_references;

    /**
     * tab_title_first, tab_title_second and tab_title_third keep their resource names unchanged.
     * They are separate from the camelCase tab* fields nearby.
     */
    public static final int tab_title_first = ru.valledex.lkcomu_vld.R.string.tab_title_first;

    public static final int tab_title_second = ru.valledex.lkcomu_vld.R.string.tab_title_second;

    public static final int tab_title_third = ru.valledex.lkcomu_vld.R.string.tab_title_third;

    public static final int tariffHistoryTitleDefault = ru.valledex.lkcomu_vld.R.string.tariff_history_title_default;

    public static final int tariffTitleDefault = ru.valledex.lkcomu_vld.R.string.tariff_title_default;

    public static final int tariffUnit = ru.valledex.lkcomu_vld.R.string.tariff_unit;

    public static final int three_month_empty_period_services = ru.valledex.lkcomu_vld.R.string.three_month_empty_period_services;

    public static final int three_years_empty_period_services = ru.valledex.lkcomu_vld.R.string.three_years_empty_period_services;

    /**
     * The four title*History fields are camelCase renames of title_*_history entries.
     */
    public static final int titleBillsHistory = ru.valledex.lkcomu_vld.R.string.title_bills_history;

    public static final int titleChargesHistory = ru.valledex.lkcomu_vld.R.string.title_charges_history;

    public static final int titleIndicationsHistory = ru.valledex.lkcomu_vld.R.string.title_indications_history;

    public static final int titlePaymentsHistory = ru.valledex.lkcomu_vld.R.string.title_payments_history;

    public static final int title_promo_banner = ru.valledex.lkcomu_vld.R.string.title_promo_banner;

    public static final int title_promocode = ru.valledex.lkcomu_vld.R.string.title_promocode;

    public static final int total_unit = ru.valledex.lkcomu_vld.R.string.total_unit;

    /**
     * This is the last alias. New R.string aliases follow the same one-line pattern, and their
     * value is decided by the generated R class, not by this file.
     */
    public static final int touchHintDefault = ru.valledex.lkcomu_vld.R.string.touch_hint_default;
}
