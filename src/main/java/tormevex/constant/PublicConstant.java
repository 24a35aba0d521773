/*
 * Groups the string constants that components share as keys, so each side names the same literal.
 * The INTENT_ and RECEIVER_ prefixes split them into two sets, and most values end in a _t suffix.
 */
package tormevex.constant;

/**
 * These are compile-time constants, so their values are inlined into every class that uses them
 * and a change needs those classes recompiled.
 */
public class PublicConstant {
    public static final String INTENT_APPOINTMENT_ID = "appointment_id";
    public static final String INTENT_APPOINTMENT_TYPE = "appointment_type";
    public static final String INTENT_KID_ID = "kid_id";
    public static final String INTENT_MESSAGE_DATA = "message_data_t";
    public static final String INTENT_MESSAGE_TEAM_ID = "team_id";
    public static final String INTENT_MESSAGE_TO_ACCOUNT = "to_account_t";
    public static final String INTENT_MESSAGE_TYPE = "message_type_t";
    public static final String INTENT_MESSAGE_TYPE_1 = "1_t";
    public static final String INTENT_MESSAGE_TYPE_2 = "2_t";
    public static final String INTENT_MONTH = "kid_month";
    public static final String INTENT_PRODUCT_URL = "product_url";
    public static final String RECEIVER_MESSAGE_PROMPT = "message_prompt_t";
    public static final String RECEIVER_SAVE_MESSAGE = "save_message_t";
    public static final String RECEIVER_SEND_CREATE_TEAM = "create_team";
    public static final String RECEIVER_SEND_JPUSH_ID = "jpush_id_t";
    public static final String RECEIVER_SEND_MESSAGE = "send_message_t";
    public static final String RECEIVER_SEND_MESSAGE2 = "send_message2_t";
    public static final String RECEIVER_SEND_START_WANGYI = "start_wangyi_t";
    /**
     * Any sender and receiver must use this exact spelling for the key to match.
     */
    public static final String RECEIVER_UPDTE_PARENT = "updte_parent_t";
}
