/*
 * Holds shared public static final String and int constants: empty and placeholder texts, role and
 * network-state labels, event and switch key names, and numbers spelled as strings, so callers can
 * compare against one fixed value instead of repeating literals.
 */
package com.ralrobex.common.util;

public class ConstantTool {
    /**
     * A zero-length string, kept apart from StringNull below, which is a non-empty text and so
     * never equals this one or a null reference.
     */
    public static final String StringEmpty = "";
    public static final String StringNull = "空";
    public static final String StringAnchorRoomActivity = "AnchorRoomActivity";
    public static final String StringWatchLive = "观看直播";
    public static final String StringUser = "user";
    public static final String StringCandle = "candle";
    public static final String StringQuickPay = "quick-pay";
    public static final String StringRedPacket = "red-packet";
    public static final String StringCreator = "creator";
    public static final String StringAudience = "audience";
    public static final String StringOwn = "own";
    public static final String StringGeneralNetwork = "general_network";
    public static final String StringPoorNetwork = "poor_network";
    public static final String StringGoodNetwork = "good_network";
    public static final String StringNONetwork = "no_network";
    /**
     * The value of each of these event names is the same as the text after the String prefix, so
     * the constant name and its value can be matched by eye.
     */
    public static final String StringFLUSH_POPING_LIVE_GOODS = "FLUSH_POPING_LIVE_GOODS";
    public static final String StringFLUSH_LIVE_GOODS = "FLUSH_LIVE_GOODS";
    public static final String StringIsFirst = "isFirst";
    /**
     * Digits held as strings for comparing with text fields; intNumberSix and intNumberThirteen
     * carry the same values as StringNumberSix and StringNumberThirteen, for int-typed callers.
     */
    public static final String StringNumberZero = "0";
    public static final int intNumberSix = 6;
    public static final int intNumberThirteen = 13;
    public static final String StringNumberOne = "1";
    public static final String StringNumberTwo = "2";
    public static final String StringNumberThree = "3";
    public static final String StringNumberFour = "4";
    public static final String StringNumberFive = "5";
    public static final String StringNumberSix = "6";
    public static final String StringNumberSeven = "7";
    public static final String StringNumberEight = "8";
    public static final String StringNumberNine = "9";
    public static final String StringNumberTen = "10";
    public static final String StringNumberThirteen = "13";
    /**
     * A lone closing brace kept as a string constant.
     */
    public static final String StringCurlyBracket = "}";
    public static final String StringPOP_LIVE_GOODS = "POP_LIVE_GOODS";
    public static final String StringCANCEL_POP_LIVE_GOODS = "CANCEL_POP_LIVE_GOODS";
    /**
     * Key names such as these are camel-case words whose value is the field name itself.
     */
    public static final String componentVote = "componentVote";

    public static final String topLeft = "topLeft";

    public static final String topRight = "topRight";

    public static final String gasket = "gasket";

    public static final String news = "news";

    public static final String publish = "publish";

    public static final String multiple = "multiple";

    //能否评论
    public static final String openComment = "openComment";

    //是否禁评论
    public static final String banComment = "banComment";

    //能否弹幕
    public static final String barrageEnable = "barrageEnable";

    //弹幕显示
    public static final String barragePredictiveDisplay = "barragePredictiveDisplay";

    /**
     * The single-item counterpart of barragePredictiveDisplay, held as its own key.
     */
    public static final String singleBarragePredictiveDisplay = "singleBarragePredictiveDisplay";

    //能否送礼物
    public static final String giftEnable = "giftEnable";

    //能否点赞
    public static final String likeEnable = "likeEnable";

    //是否显示商品
    public static final String storeShowState = "storeShowState";

    /**
     * Four related im keys: invite, reject, agree and break, each valued as its own name.
     */
    public static final String imInvite = "imInvite";

    public static final String imReject = "imReject";

    public static final String imAgree = "imAgree";

    public static final String imBreak = "imBreak";
    public static final String liveEnd = "liveEnd";
    public static final String liveActivity = "liveActivity";
    public static final String liveCurrentData = "liveCurrentData";

    public static final String comment = "comment";

    public static final String gift = "gift";
    /**
     * Unlike the camel-case keys around it, this value uses an underscore, so it must be matched
     * exactly as written.
     */
    public static final String publish_done = "publish_done";

    public static final String StringVote = "vote";
    public static final String StringLove = "love";
}
