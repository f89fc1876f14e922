/*
 * Gathers layout resource ids under field names so other code can refer to layouts through this
 * one class. There are two kinds of field. Fields named with a numeric suffix hold int literals
 * written directly in this source. The descriptively named fields below copy an entry from the
 * generated ru.valledex.lkcomu_vld.R.layout class. Several descriptive fields copy the same
 * R.layout entry, so two or three names can give the same id. The class holds only static
 * constants and has no behaviour; nothing here inflates or checks a layout.
 */
package app.base;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Instances carry no state, so
 * all of the class's content is in its static fields.
 */
public final class LayoutIds {
    /**
     * Fields set from int literals are compile-time constants, so Java copies the value into every
     * class that reads them. A change to one of these values takes effect only in classes that are
     * recompiled afterwards. The suffix fields are declared in interleaved runs rather than sorted
     * by suffix (layout96, layout151, layout212, layout267, then layout97, and so on), so find a
     * field by its name, not by its position.
     */
    public static final int layout96 = 2131558496;

    public static final int layout151 = 2131558551;

    public static final int layout212 = 2131558612;

    public static final int layout267 = 2131558667;

    public static final int layout97 = 2131558497;

    public static final int layout152 = 2131558552;

    public static final int layout213 = 2131558613;

    public static final int layout268 = 2131558668;

    public static final int layout98 = 2131558498;

    public static final int layout153 = 2131558553;

    public static final int layout214 = 2131558614;

    public static final int layout269 = 2131558669;

    public static final int layout99 = 2131558499;

    public static final int layout154 = 2131558554;

    public static final int layout215 = 2131558615;

    public static final int layout284 = 2131558684;

    public static final int layout100 = 2131558500;

    public static final int layout156 = 2131558556;

    public static final int layout216 = 2131558616;

    public static final int layout285 = 2131558685;

    public static final int layout101 = 2131558501;

    public static final int layout157 = 2131558557;

    public static final int layout217 = 2131558617;

    public static final int layout286 = 2131558686;

    public static final int layout102 = 2131558502;

    public static final int layout158 = 2131558558;

    public static final int layout218 = 2131558618;

    public static final int layout287 = 2131558687;

    public static final int layout103 = 2131558503;

    public static final int layout159 = 2131558559;

    public static final int layout219 = 2131558619;

    public static final int layout288 = 2131558688;

    public static final int layout104 = 2131558504;

    public static final int layout160 = 2131558560;

    public static final int layout220 = 2131558620;

    public static final int layout289 = 2131558689;

    public static final int layout105 = 2131558505;

    public static final int layout161 = 2131558561;

    public static final int layout221 = 2131558621;

    public static final int layout290 = 2131558690;

    public static final int layout106 = 2131558506;

    public static final int layout162 = 2131558562;

    public static final int layout222 = 2131558622;

    public static final int layout291 = 2131558691;

    public static final int layout107 = 2131558507;

    public static final int layout163 = 2131558563;

    public static final int layout223 = 2131558623;

    public static final int layout292 = 2131558692;

    public static final int layout108 = 2131558508;

    public static final int layout164 = 2131558564;

    public static final int layout224 = 2131558624;

    public static final int layout322 = 2131558722;

    public static final int layout109 = 2131558509;

    public static final int layout165 = 2131558565;

    public static final int layout225 = 2131558625;

    public static final int layout339 = 2131558739;

    public static final int layout110 = 2131558510;

    public static final int layout166 = 2131558566;

    public static final int layout226 = 2131558626;

    public static final int layout343 = 2131558743;

    public static final int layout112 = 2131558512;

    public static final int layout167 = 2131558567;

    public static final int layout227 = 2131558627;

    public static final int layout344 = 2131558744;

    public static final int layout113 = 2131558513;

    public static final int layout168 = 2131558568;

    public static final int layout228 = 2131558628;

    public static final int layout345 = 2131558745;

    public static final int layout114 = 2131558514;

    public static final int layout169 = 2131558569;

    public static final int layout229 = 2131558629;

    public static final int layout364 = 2131558764;

    public static final int layout115 = 2131558515;

    public static final int layout170 = 2131558570;

    public static final int layout230 = 2131558630;

    public static final int layout116 = 2131558516;

    public static final int layout179 = 2131558579;

    public static final int layout231 = 2131558631;

    public static final int layout117 = 2131558517;

    public static final int layout180 = 2131558580;

    public static final int layout232 = 2131558632;

    public static final int layout118 = 2131558518;

    public static final int layout181 = 2131558581;

    public static final int layout233 = 2131558633;

    public static final int layout119 = 2131558519;

    public static final int layout182 = 2131558582;

    public static final int layout234 = 2131558634;

    public static final int layout120 = 2131558520;

    public static final int layout183 = 2131558583;

    public static final int layout235 = 2131558635;

    public static final int layout121 = 2131558521;

    public static final int layout184 = 2131558584;

    public static final int layout236 = 2131558636;

    public static final int layout122 = 2131558522;

    public static final int layout185 = 2131558585;

    public static final int layout237 = 2131558637;

    public static final int layout28 = 2131558428;

    public static final int layout123 = 2131558523;

    public static final int layout186 = 2131558586;

    public static final int layout238 = 2131558638;

    public static final int layout29 = 2131558429;

    public static final int layout124 = 2131558524;

    public static final int layout187 = 2131558587;

    public static final int layout239 = 2131558639;

    public static final int layout34 = 2131558434;

    public static final int layout125 = 2131558525;

    public static final int layout188 = 2131558588;

    public static final int layout240 = 2131558640;

    public static final int layout61 = 2131558461;

    public static final int layout126 = 2131558526;

    public static final int layout189 = 2131558589;

    public static final int layout241 = 2131558641;

    public static final int layout63 = 2131558463;

    public static final int layout128 = 2131558528;

    public static final int layout190 = 2131558590;

    public static final int layout242 = 2131558642;

    public static final int layout71 = 2131558471;

    public static final int layout129 = 2131558529;

    public static final int layout191 = 2131558591;

    public static final int layout243 = 2131558643;

    public static final int layout72 = 2131558472;

    public static final int layout130 = 2131558530;

    public static final int layout192 = 2131558592;

    public static final int layout244 = 2131558644;

    public static final int layout74 = 2131558474;

    public static final int layout131 = 2131558531;

    public static final int layout193 = 2131558593;

    public static final int layout245 = 2131558645;

    public static final int layout75 = 2131558475;

    public static final int layout132 = 2131558532;

    public static final int layout194 = 2131558594;

    public static final int layout246 = 2131558646;

    public static final int layout76 = 2131558476;

    public static final int layout133 = 2131558533;

    public static final int layout195 = 2131558595;

    public static final int layout247 = 2131558647;

    public static final int layout77 = 2131558477;

    public static final int layout134 = 2131558534;

    public static final int layout196 = 2131558596;

    public static final int layout249 = 2131558649;

    public static final int layout78 = 2131558478;

    public static final int layout135 = 2131558535;

    public static final int layout197 = 2131558597;

    public static final int layout252 = 2131558652;

    public static final int layout79 = 2131558479;

    public static final int layout136 = 2131558536;

    public static final int layout198 = 2131558598;

    public static final int layout253 = 2131558653;

    public static final int layout80 = 2131558480;

    public static final int layout137 = 2131558537;

    public static final int layout199 = 2131558599;

    public static final int layout254 = 2131558654;

    public static final int layout83 = 2131558483;

    public static final int layout138 = 2131558538;

    public static final int layout200 = 2131558600;

    public static final int layout255 = 2131558655;

    public static final int layout84 = 2131558484;

    public static final int layout139 = 2131558539;

    public static final int layout201 = 2131558601;

    public static final int layout256 = 2131558656;

    public static final int layout85 = 2131558485;

    public static final int layout140 = 2131558540;

    public static final int layout202 = 2131558602;

    public static final int layout257 = 2131558657;

    public static final int layout86 = 2131558486;

    public static final int layout142 = 2131558542;

    public static final int layout203 = 2131558603;

    public static final int layout258 = 2131558658;

    public static final int layout87 = 2131558487;

    public static final int layout143 = 2131558543;

    public static final int layout204 = 2131558604;

    public static final int layout259 = 2131558659;

    public static final int layout88 = 2131558488;

    public static final int layout144 = 2131558544;

    public static final int layout205 = 2131558605;

    public static final int layout260 = 2131558660;

    public static final int layout89 = 2131558489;

    public static final int layout145 = 2131558545;

    public static final int layout206 = 2131558606;

    public static final int layout261 = 2131558661;

    public static final int layout90 = 2131558490;

    public static final int layout146 = 2131558546;

    public static final int layout207 = 2131558607;

    public static final int layout262 = 2131558662;

    public static final int layout92 = 2131558492;

    public static final int layout147 = 2131558547;

    public static final int layout208 = 2131558608;

    public static final int layout263 = 2131558663;

    public static final int layout93 = 2131558493;

    public static final int layout148 = 2131558548;

    public static final int layout209 = 2131558609;

    public static final int layout264 = 2131558664;

    public static final int layout94 = 2131558494;

    public static final int layout149 = 2131558549;

    public static final int layout210 = 2131558610;

    public static final int layout265 = 2131558665;

    public static final int layout95 = 2131558495;

    public static final int layout150 = 2131558550;

    public static final int layout211 = 2131558611;

    public static final int layout266 = 2131558666;

    /**
     * From here down, each value is read from R.layout, the resource class generated by the
     * Android build. These fields therefore follow whatever id that build gives each named layout,
     * while the literal fields above stay as written.
     */
    public static final int fragmentNavigator = ru.valledex.lkcomu_vld.R.layout.fragment_navigator;

    public static final int activity_authorization = ru.valledex.lkcomu_vld.R.layout.activity_authorization;

    public static final int itemMoeContract = ru.valledex.lkcomu_vld.R.layout.item_moe_contract;

    public static final int itemDocument = ru.valledex.lkcomu_vld.R.layout.item_document;

    public static final int itemAddedFile = ru.valledex.lkcomu_vld.R.layout.item_added_file;

    public static final int dialogChoice = ru.valledex.lkcomu_vld.R.layout.dialog_choice;

    public static final int dialogPromo = ru.valledex.lkcomu_vld.R.layout.dialog_promo;

    public static final int item_counter = ru.valledex.lkcomu_vld.R.layout.item_counter;

    public static final int itemApplication = ru.valledex.lkcomu_vld.R.layout.item_application;

    public static final int item_service_promo = ru.valledex.lkcomu_vld.R.layout.item_service_promo;

    public static final int item_service_property = ru.valledex.lkcomu_vld.R.layout.item_service_property;

    public static final int fragment_progress = ru.valledex.lkcomu_vld.R.layout.fragment_progress;

    public static final int item_service20 = ru.valledex.lkcomu_vld.R.layout.item_service20;

    public static final int item_service = ru.valledex.lkcomu_vld.R.layout.item_service;

    public static final int itemPaymentType = ru.valledex.lkcomu_vld.R.layout.item_payment_type;

    /**
     * The field name reverses the word order of the resource it reads, dialog_payment_type, so
     * search by the resource name when tracing which layout file is meant.
     */
    public static final int paymentTypeDialog = ru.valledex.lkcomu_vld.R.layout.dialog_payment_type;

    public static final int actionCard = ru.valledex.lkcomu_vld.R.layout.action_card;

    public static final int dialogAccountPicker = ru.valledex.lkcomu_vld.R.layout.dialog_account_picker;

    public static final int dialogActions = ru.valledex.lkcomu_vld.R.layout.dialog_actions;

    public static final int dialogAgreement = ru.valledex.lkcomu_vld.R.layout.dialog_agreement;

    public static final int dialogCallCenterContacts = ru.valledex.lkcomu_vld.R.layout.dialog_call_center_contacts;

    public static final int dialogDateRange = ru.valledex.lkcomu_vld.R.layout.dialog_date_range;

    public static final int dialogMessage = ru.valledex.lkcomu_vld.R.layout.dialog_message;

    public static final int dialogSitePicker = ru.valledex.lkcomu_vld.R.layout.dialog_site_picker;

    public static final int fragmentLorlavanCongratulation = ru.valledex.lkcomu_vld.R.layout.fragment_lorlavan_congratulation;

    public static final int fragment_details_and_stats = ru.valledex.lkcomu_vld.R.layout.fragment_details_and_stats;

    public static final int fragment_phone_confirmation = ru.valledex.lkcomu_vld.R.layout.fragment_phone_confirmation;

    public static final int fragment_pin = ru.valledex.lkcomu_vld.R.layout.fragment_pin;

    public static final int fragment_service_catalog_promo20 = ru.valledex.lkcomu_vld.R.layout.fragment_service_catalog_promo20;

    public static final int fragment_verification_email = ru.valledex.lkcomu_vld.R.layout.fragment_verification_email;

    public static final int itemAttributeCheckbox = ru.valledex.lkcomu_vld.R.layout.item_attribute_checkbox;

    public static final int itemAttributeDate = ru.valledex.lkcomu_vld.R.layout.item_attribute_date;

    public static final int itemCallCenterContact = ru.valledex.lkcomu_vld.R.layout.item_call_center_contact;

    public static final int itemMesTariff = ru.valledex.lkcomu_vld.R.layout.item_mes_tariff;

    public static final int itemMonthPage = ru.valledex.lkcomu_vld.R.layout.item_month_page;

    public static final int itemNotification = ru.valledex.lkcomu_vld.R.layout.item_notification;

    public static final int itemNotificationAction = ru.valledex.lkcomu_vld.R.layout.item_notification_action;

    public static final int itemOrderedService = ru.valledex.lkcomu_vld.R.layout.item_ordered_service;

    public static final int itemProfileSubscribeAds = ru.valledex.lkcomu_vld.R.layout.item_profile_subscribe_ads;

    public static final int itemQuestion = ru.valledex.lkcomu_vld.R.layout.item_question;

    public static final int itemSite = ru.valledex.lkcomu_vld.R.layout.item_site;

    public static final int itemTextAttribute = ru.valledex.lkcomu_vld.R.layout.item_text_attribute;

    public static final int itemUiNode = ru.valledex.lkcomu_vld.R.layout.item_ui_node;

    public static final int item_account_tab = ru.valledex.lkcomu_vld.R.layout.item_account_tab;

    public static final int item_file_uploaded = ru.valledex.lkcomu_vld.R.layout.item_file_uploaded;

    public static final int item_map_info_window = ru.valledex.lkcomu_vld.R.layout.item_map_info_window;

    public static final int item_order_service_20_dogovor_info = ru.valledex.lkcomu_vld.R.layout.item_order_service_20_dogovor_info;

    public static final int item_order_service_20_info = ru.valledex.lkcomu_vld.R.layout.item_order_service_20_info;

    public static final int item_tko_contract = ru.valledex.lkcomu_vld.R.layout.item_tko_contract;

    public static final int item_ui_field = ru.valledex.lkcomu_vld.R.layout.item_ui_field;

    public static final int moeCounterItem = ru.valledex.lkcomu_vld.R.layout.moe_counter_item;

    public static final int photo_viewer = ru.valledex.lkcomu_vld.R.layout.photo_viewer;

    public static final int powerSupplyInfo = ru.valledex.lkcomu_vld.R.layout.power_supply_info;

    public static final int powerSupplyStatus = ru.valledex.lkcomu_vld.R.layout.power_supply_status;

    public static final int questionAccounts = ru.valledex.lkcomu_vld.R.layout.question_accounts;

    public static final int questionHistoryDetails = ru.valledex.lkcomu_vld.R.layout.question_history_details;

    public static final int saveLsReportFragment = ru.valledex.lkcomu_vld.R.layout.save_ls_report_fragment;

    public static final int scrollForm = ru.valledex.lkcomu_vld.R.layout.scroll_form;

    public static final int subscribeEmailLayout = ru.valledex.lkcomu_vld.R.layout.subscribe_email_layout;

    public static final int tabs_screen = ru.valledex.lkcomu_vld.R.layout.tabs_screen;

    public static final int twoTextItem = ru.valledex.lkcomu_vld.R.layout.two_text_item;

    public static final int upperV = ru.valledex.lkcomu_vld.R.layout.upper_v;

    public static final int upperW = ru.valledex.lkcomu_vld.R.layout.upper_w;

    public static final int w1 = ru.valledex.lkcomu_vld.R.layout.w1;

    public static final int singleTariffCounterItem = ru.valledex.lkcomu_vld.R.layout.single_tariff_counter_item;

    public static final int dualTariffCounterItem = ru.valledex.lkcomu_vld.R.layout.dual_tariff_counter_item;

    public static final int threeTariffCounterItem = ru.valledex.lkcomu_vld.R.layout.three_tariff_counter_item;

    public static final int fragmentBalanceDetails = ru.valledex.lkcomu_vld.R.layout.fragment_balance_details;
    public static final int item_banner = ru.valledex.lkcomu_vld.R.layout.item_banner;
    /**
     * The field name drops the fragment_ prefix of the resource it reads, fragment_assessment.
     */
    public static final int assessment = ru.valledex.lkcomu_vld.R.layout.fragment_assessment;
    public static final int fragmentQuestionEmail = ru.valledex.lkcomu_vld.R.layout.fragment_question_email;
    /**
     * item_input_field is read by three fields in this class: this one, item_mixed_input_field and
     * itemMetaInput. All three hold the same id.
     */
    public static final int item_input_field = ru.valledex.lkcomu_vld.R.layout.item_input_field;
    /**
     * itemMetaDate below also reads item_display_attribute, so the two fields hold the same id.
     */
    public static final int item_display_attribute = ru.valledex.lkcomu_vld.R.layout.item_display_attribute;
    public static final int item_compact_spinner_attribute = ru.valledex.lkcomu_vld.R.layout.item_compact_spinner_attribute;
    /**
     * itemAttributeTextInput below reads this same resource, so the two fields are equal.
     */
    public static final int item_text_input_attribute = ru.valledex.lkcomu_vld.R.layout.item_text_input_attribute;
    /**
     * itemMetaDefault below reads this same resource and shares this id.
     */
    public static final int item_placeholder_attribute = ru.valledex.lkcomu_vld.R.layout.item_placeholder_attribute;
    public static final int fragment_form = ru.valledex.lkcomu_vld.R.layout.fragment_form;
    public static final int item_service_dropdown = ru.valledex.lkcomu_vld.R.layout.item_service_dropdown;
    public static final int itemAttributeEditText = ru.valledex.lkcomu_vld.R.layout.item_attribute_edit_text;
    /**
     * item_spinner_attribute below reads this same resource, so both names give one id.
     */
    public static final int itemAttributeSpinner = ru.valledex.lkcomu_vld.R.layout.item_attribute_spinner;
    /**
     * Same id as item_text_input_attribute above. Code that tells layouts apart by id sees these
     * two names as one layout.
     */
    public static final int itemAttributeTextInput = ru.valledex.lkcomu_vld.R.layout.item_text_input_attribute;
    /**
     * Same id as item_input_field. Choosing between the two names makes no difference to which
     * layout is used.
     */
    public static final int item_mixed_input_field = ru.valledex.lkcomu_vld.R.layout.item_input_field;
    /**
     * A third name for item_input_field. A check such as layoutId == itemMetaInput is also true
     * for item_input_field and item_mixed_input_field.
     */
    public static final int itemMetaInput = ru.valledex.lkcomu_vld.R.layout.item_input_field;
    /**
     * Reads item_display_attribute, not the item_attribute_date layout that itemAttributeDate
     * reads above. Its id is therefore equal to item_display_attribute.
     */
    public static final int itemMetaDate = ru.valledex.lkcomu_vld.R.layout.item_display_attribute;
    /**
     * Reads item_placeholder_attribute, so its id equals item_placeholder_attribute.
     */
    public static final int itemMetaDefault = ru.valledex.lkcomu_vld.R.layout.item_placeholder_attribute;
    /**
     * item_radio_group is read only by this field in this class.
     */
    public static final int itemMetaRadioGroup = ru.valledex.lkcomu_vld.R.layout.item_radio_group;
    /**
     * Same resource as itemAttributeSpinner above, so the two fields are equal.
     */
    public static final int item_spinner_attribute = ru.valledex.lkcomu_vld.R.layout.item_attribute_spinner;
    public static final int item_switch = ru.valledex.lkcomu_vld.R.layout.item_switch;
    public static final int item_switch_check = ru.valledex.lkcomu_vld.R.layout.item_switch_check;
    /**
     * textItem on the next line reads this same resource.
     */
    public static final int item_text = ru.valledex.lkcomu_vld.R.layout.item_text;
    /**
     * Equal to item_text. Both names resolve to one layout id.
     */
    public static final int textItem = ru.valledex.lkcomu_vld.R.layout.item_text;
    public static final int fragmentWebView = ru.valledex.lkcomu_vld.R.layout.fragment_web_view;
    public static final int itemCrmService = ru.valledex.lkcomu_vld.R.layout.item_crm_service;
    public static final int fragment_ordered_services = ru.valledex.lkcomu_vld.R.layout.fragment_ordered_services;
    public static final int fragmentAttributes = ru.valledex.lkcomu_vld.R.layout.fragment_attributes;
    public static final int fragmentProfileSecurity = ru.valledex.lkcomu_vld.R.layout.fragment_profile_security;
    public static final int itemProfileSubscribeMes = ru.valledex.lkcomu_vld.R.layout.item_profile_subscribe_mes;
    public static final int fragment_payment_web = ru.valledex.lkcomu_vld.R.layout.fragment_payment_web;
    public static final int fragment_service_promo = ru.valledex.lkcomu_vld.R.layout.fragment_service_promo;
    public static final int fragment_filter_services = ru.valledex.lkcomu_vld.R.layout.fragment_filter_services;
    public static final int profile = ru.valledex.lkcomu_vld.R.layout.profile;
    public static final int fragment_order_service_20 = ru.valledex.lkcomu_vld.R.layout.fragment_order_service_20;

    public static final int fragment_counter_correction = ru.valledex.lkcomu_vld.R.layout.fragment_counter_correction;
    public static final int dordaTixFiles = ru.valledex.lkcomu_vld.R.layout.dorda_tix_files;
    public static final int itemCustomCorrection = ru.valledex.lkcomu_vld.R.layout.item_custom_correction;
    public static final int viewPromoPrecalc = ru.valledex.lkcomu_vld.R.layout.view_promo_precalc;
    public static final int passport_form_screen = ru.valledex.lkcomu_vld.R.layout.passport_form_screen;
    public static final int fragmentAccountInfo = ru.valledex.lkcomu_vld.R.layout.fragment_account_info;
    public static final int privilegesDivider = ru.valledex.lkcomu_vld.R.layout.privileges_divider;
    public static final int fragmentBillsPaymentsIndicationsHistory = ru.valledex.lkcomu_vld.R.layout.fragment_bills_payments_indications_history;
    public static final int subscribeAdsLayout = ru.valledex.lkcomu_vld.R.layout.subscribe_ads_layout;
}
