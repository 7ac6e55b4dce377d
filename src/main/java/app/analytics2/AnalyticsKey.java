/*
 * Maps each analytics parameter to the fixed lowercase string sent as its key.
 * AnalyticsTracker.putDataSource and removeDataSource use that string, via the key field, to set
 * or clear an entry in the volatile data sources of the Tealium instance named "Android1", and
 * getGlobalData returns that same map. The constant name is only a Java handle: each string is
 * spelled out per constant rather than computed. Renaming a constant therefore leaves the sent key
 * unchanged, while editing a string changes what downstream reports receive.
 */
package app.analytics2;

public enum AnalyticsKey {

        /**
         * Keys prefixed wa_screen. Here each string is the lowercased constant name, but that
         * holds only by convention, so a new constant must spell its string out.
         */
        WA_SCREEN_URI("wa_screen_uri"),
        WA_SCREEN_URI_REFERRING("wa_screen_uri_referring"),
        WA_SCREEN_CLASS("wa_screen_class"),
        WA_SCREEN_ATTRIBUTE_1("wa_screen_attribute_1"),
        WA_ERROR_ID("wa_error_id"),
        WA_ERROR_MESSAGE("wa_error_message"),
        WA_ERROR_TYPE("wa_error_type"),
        WA_SITE_LANGUAGE("wa_site_language"),
        WA_USER_AUTHENTICATED("wa_user_authenticated"),
        WA_SITE_STATE("wa_site_state"),
        /**
         * These app and device strings lack the wa_ prefix that most other keys share.
         */
        APP_VERSION("app_version"),
        DEVICE_UI_MODE("device_ui_mode"),
        DEVICE_JAILBROKEN("device_jailbroken"),
        DEVICE_VOICEOVER_MODE("device_voiceover_mode"),

        CONSENT_INSIGHT("consent_insight"),
        CONSENT_MARKETING("consent_marketing"),
        /**
         * Here the string differs from the constant name: CONSENTS is sent as nd_consents, so
         * search by the string, not the name, when tracing a received key.
         */
        CONSENTS("nd_consents"),
        /**
         * This and the next three consent constants are sent under strings with no consent part at
         * all; for example, CONSENT_CRASHLYTICS goes out as crash_analytics.
         */
        CONSENT_ANALYTICS("usage_analytics"),
        CONSENT_EXTERNAL_MARKETING("external_marketing"),
        CONSENT_SOCIAL_MEDIA("social_media"),
        CONSENT_CRASHLYTICS("crash_analytics"),

        /**
         * Event keys; the strings again follow the lowercased constant names.
         */
        WA_EVENT_GROUP_NAME("wa_event_group_name"),
        WA_EVENT_ELEMENT("wa_event_element"),
        WA_EVENT_ELEMENT_ORDER("wa_event_element_order"),
        WA_EVENT_LINK_ORDER("wa_event_link_order"),
        WA_EVENT_COMPONENT("wa_event_component"),
        WA_EVENT_LABEL("wa_event_label"),
        WA_EVENT_VALUE("wa_event_value"),
        WA_EVENT_URI("wa_event_uri"),
        WA_EVENT_EVENT("wa_event_event"),
        WA_EVENT_ERROR("wa_event_error"),
        WA_EVENT_HREF("wa_event_href"),
        WA_EVENT_REGION("wa_event_region"),
        WA_EVENT_MENU_1("wa_event_menu_1"),
        WA_EVENT_MODE("wa_event_mode"),

        WA_AUTHENTICATION_STRENGTH("wa_authentication_strength"),
        WA_AUTHENTICATION_METHOD("wa_authentication_method"),
        WA_AUTHENTICATION_EVENT("wa_authentication_event"),
        WA_AUTHENTICATION_ERROR("wa_authentication_error"),

        /**
         * Twenty flow keys, covering the flow itself, its steps, its fields and its conversion
         * values.
         */
        WA_FLOW_NAME("wa_flow_name"),
        WA_FLOW_ID("wa_flow_id"),
        WA_FLOW_TYPE("wa_flow_type"),
        WA_FLOW_VERSION("wa_flow_version"),
        WA_FLOW_PRODUCT("wa_flow_product"),
        WA_FLOW_STEP_NAME("wa_flow_step_name"),
        WA_FLOW_STEP_SEQUENCE("wa_flow_step_sequence"),
        WA_FLOW_ERROR("wa_flow_error"),
        WA_FLOW_KEY_EVENT("wa_flow_key_event"),
        WA_FLOW_FIELD_NAME("wa_flow_field_name"),
        WA_FLOW_FIELD_ID("wa_flow_field_id"),
        WA_FLOW_FIELD_TYPE("wa_flow_field_type"),
        WA_FLOW_FIELD_VERSION("wa_flow_field_version"),
        WA_FLOW_FIELD_VALUE("wa_flow_field_value"),
        WA_FLOW_FIELD_SEQUENCE("wa_flow_field_sequence"),
        WA_FLOW_FIELD_ERROR("wa_flow_field_error"),
        WA_FLOW_CONVERT_ID("wa_flow_convert_id"),
        WA_FLOW_CONVERT_UNIT("wa_flow_convert_unit"),
        WA_FLOW_CONVERT_VOLUME("wa_flow_convert_volume"),
        WA_FLOW_CONVERT_STATE("wa_flow_convert_state"),

        WA_LOGOUT_TYPE("wa_logout_type"),
        WA_LOGOUT_METHOD("wa_logout_method"),

        /**
         * The user id strings abbreviate the constant names, as in WA_USER_COMPANY_ID sent as
         * wa_user_ccid. That mapping is recorded only here.
         */
        WA_USER_ANALYTICS_ID("wa_user_anid"),
        WA_USER_USER_ID("wa_user_uid"),
        WA_USER_CUSTOMER_ID("wa_user_cid"),
        WA_USER_COMPANY_ID("wa_user_ccid"),
        WA_USER_AGREEMENT_ID("wa_user_aid"),
        WA_USER_ANALYTICS_ID_DK_TEST("wa_user_anid_dk_test"),

        WA_SITE_DEMO("wa_site_demo"),
        WA_SITE_NAME("wa_site_name"),

        AUTHENTICATION_QR_CODE_LOGIN_SUCCESS("authentication_qr_code_login_success"),

        DEVICE_BIOMETRIC_SUPPORT("device_biometric_support"),
        DEVICE_BROWSER_NAME("device_browser_name"),
        DEVICE_BROWSER_CUSTOM_TAB_SUPPORT("device_browser_custom_tab_support"),
        DEVICE_BROWSER_VERSION("device_browser_version"),
        DEVICE_BATTERY_SAVER_MODE("device_battery_saver_mode"),
        /**
         * Unlike its neighbours, this constant name starts with KEY_, yet its string follows the
         * device_ pattern.
         */
        KEY_HARDWARE_KEYSTORE("device_keystore_support"),

        WA_TINK_BANK("wa_tink_bank"),
        WA_TINK_PRODUCT_LISTED("wa_tink_product_listed"),
        WA_TINK_PRODUCT_SELECTED("wa_tink_product_selected"),
        WA_TINK_PRODUCT_TYPE("wa_tink_product_type"),

        /**
         * Widget keys; the WA_WIDGET_TYPE_* constants each have their own string, not a value of
         * WA_WIDGET_TYPE.
         */
        WA_WIDGET_EVENT("wa_widget_event"),
        WA_WIDGET_TYPE("wa_widget_type"),
        WA_WIDGET_TYPE_LIST("wa_widget_type_list"),
        WA_WIDGET_TYPE_ALL("wa_widget_type_all"),
        WA_WIDGET_TYPE_ACCOUNT("wa_widget_type_account"),
        WA_WIDGET_TYPE_CARD("wa_widget_type_card"),
        WA_WIDGET_TYPE_LOAN("wa_widget_type_loan"),
        WA_WIDGET_TYPE_INVESTMENTS("wa_widget_type_investments"),
        WA_WIDGET_TYPE_DETAIL("wa_widget_type_detail"),
        WA_WIDGET_VISIBLE("wa_widget_visible"),
        WA_WIDGET_CLICK_RANK("wa_widget_click_rank"),
        WA_WIDGET_CLICK_RANK_2("wa_widget_click_rank_2"),
        WA_WIDGET_SHORTCUT_INITIAL_LIST("wa_widget_shortcut_initial_list"),
        WA_WIDGET_SHORTCUT_SAVED_LIST("wa_widget_shortcut_saved_list"),

        WA_PRODUCT_TYPE("wa_product_type"),
        WA_PRODUCT_CATEGORY("wa_product_category"),
        WA_PRODUCT_NAME("wa_product_name"),
        WA_PRODUCT_MAIN("wa_product_main"),


        /**
         * Payment keys, all prefixed wa_payment.
         */
        WA_PAYMENT_EVENT("wa_payment_event"),
        WA_PAYMENT_TYPE("wa_payment_type"),
        WA_PAYMENT_CURRENCY("wa_payment_currency"),
        WA_PAYMENT_RECURRING_INTERVAL("wa_payment_recurring_interval"),
        WA_PAYMENT_SPEED("wa_payment_speed"),
        WA_PAYMENT_SOURCE("wa_payment_source"),
        WA_PAYMENT_DESTINATION("wa_payment_destination"),
        WA_PAYMENT_SECOND_CHANNEL("wa_payment_second_channel"),
        WA_PAYMENT_CURRENCY_FIXED("wa_payment_currency_fixed"),
        WA_PAYMENT_CHARGE_PAID_BY("wa_payment_charge_paid_by"),
        WA_PAYMENT_BANK_COUNTRY("wa_payment_bank_country"),
        WA_PAYMENT_ERROR("wa_payment_error"),

        WA_USER_LOYALTY_GROUP("wa_user_loyalty_group"),

        WA_GUIDANCE_NAME("wa_guidance_name"),
        WA_GUIDANCE_CONDITION("wa_guidance_condition"),
        WA_GUIDANCE_INTERACTION("wa_guidance_interaction"),
        WA_GUIDANCE_INTERACTION_NEUTRAL("wa_guidance_interaction_neutral"),

        /**
         * Four generic keys, told apart only by their number.
         */
        WA_MISC_1("wa_misc_1"),
        WA_MISC_2("wa_misc_2"),
        WA_MISC_3("wa_misc_3"),
        WA_MISC_4("wa_misc_4"),

        WA_INSIGHT_EVENT("wa_insight_event"),
        WA_INSIGHT_TYPE_DETAIL("wa_insight_type_detail"),
        WA_INSIGHT_TYPE_LIST("wa_insight_type_list"),
        /**
         * Despite the INSIGHT in its name, the string lacks the insight part and is
         * wa_event_categories_list.
         */
        WA_INSIGHT_EVENT_CATEGORIES_LIST("wa_event_categories_list"),
        WA_EVENT_ITEMS_VIEWED_CATEGORY("wa_event_items_viewed_category"),
        WA_EVENT_ITEMS_VIEWED_TYPE("wa_event_items_viewed_type"),
        WA_EVENT_ITEMS_VIEWED_COUNT("wa_event_items_viewed_count"),
        WA_EVENT_ITEMS_VIEWED_EVENT("wa_event_items_viewed_event"),

        WA_EVENT_TEMPLATE("wa_event_template"),
        WA_EVENT_LIST_ITEMS("wa_event_list_items"),
        /**
         * The semicolon ends the constant list. Each string above is passed to the constructor
         * below and stored in key.
         */
        WA_EVENT_LIST_ITEMS_EVENT("wa_event_list_items_event");

    /**
     * Public and final, so AnalyticsTracker reads it directly as dataSourceKey.key. Two constants
     * given the same string would write and remove the same map entry.
     */
    public final String key;

    /**
     * Enum constructors are implicitly private, so the set of keys is fixed to the constants
     * above.
     */
    AnalyticsKey(String key) {
        this.key = key;
    }

    /** The key string, as callers that build parameter maps name it. */
    public final String getName() {
        return key;
    }
}
