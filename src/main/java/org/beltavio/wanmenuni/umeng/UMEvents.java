/*
 * String constants naming analytics events, grouped by prefixes such as Home_, Live_, Pay_,
 * Setting_, Shop_ and Video_. Every value spells its own field name except OPEN_DESKTOP, which
 * carries the same value as Open_Desktop. These values are what a caller hands to EventPoster as
 * the eventId, so renaming a field is harmless while editing a value starts a separate event
 * series. As interface fields they are implicitly public static final compile-time constants that
 * are inlined into callers, so a changed value only takes effect once the callers are recompiled.
 */
package org.beltavio.wanmenuni.umeng;

public interface UMEvents {
    String Open_Desktop = "Open_Desktop";
    /**
     * A second field with the same value as Open_Desktop; either name reports the one event id, so
     * counts from both land together.
     */
    String OPEN_DESKTOP= "Open_Desktop";

    String History_Type_Click="History_Type_Click";

    String Home_Banner_Click="Home_Banner_Click";
    String Home_Pact_Banner="Home_Pact_Banner";
    String Home_Search_Clean="Home_Search_Clean";
    String Home_Search_Content="Home_Search_Content";
    String Home_Genre_Major_Click="Home_Genre_Major_Click";

    /**
     * Sub-prefixes such as Live_Playback_, Live_Player_ and Live_Detail_ are only text within one
     * flat id; nothing here models a hierarchy.
     */
    String Live_Back_Click="Live_Back_Click";
    String Live_Playback_Buy_Click="Live_Playback_Buy_Click";
    String Live_Playback_Alert_Buy_Click="Live_Playback_Alert_Buy_Click";
    String Live_Playback_Alert_NotBuy_Click="Live_Playback_Alert_NotBuy_Click";
    String Live_Disconnected_Click="Live_Disconnected_Click";

    String Live_Player_Full_Back_Click="Live_Player_Full_Back_Click";
    String Live_Player_Full_Share_Click="Live_Player_Full_Share_Click";
    String Live_Player_Small_FullButton_Click="Live_Player_Small_FullButton_Click";
    String Live_Player_Small_Share_Click="Live_Player_Small_Share_Click";
    String Live_Detail_FeedBack_Click="Live_Detail_FeedBack_Click";
    String Live_Detail_Buy_Click="Live_Detail_Buy_Click";
    String Live_Detail_TeacherImage_Click="Live_Detail_TeacherImage_Click";
    String Live_Detail_TeacherInfo_Click="Live_Detail_TeacherInfo_Click";
    String Live_Detail_Playback_Click="Live_Detail_Playback_Click";

    /**
     * The value ending in More_Clock is kept exactly as spelled, since changing its letters would
     * report a new, separate event.
     */
    String Live_Home_Back_Click="Live_Home_Back_Click";
    String Live_Home_Back_More_Clock="Live_Home_Back_More_Clock";
    String Live_Home_Banner_Click="Live_Home_Banner_Click";
    String Live_Home_Banner_More_Click="Live_Home_Banner_More_Click";

    /**
     * NoticBar and Cancle are part of these id strings too, so any change to the spelling alters
     * the reported event.
     */
    String Live_StartNoticBar_Show="Live_StartNoticBar_Show";
    String Live_StartNoticBar_AutoCancle_Click="Live_StartNoticBar_AutoCancle_Click";
    String Live_StartNoticBar_GoToDetail_Click="Live_StartNoticBar_GoToDetail_Click";
    String Live_StartNoticBar_CancleButton_Click="Live_StartNoticBar_CancleButton_Click";

    String Major_Course_Click="Major_Course_Click";
    String Major_Buy_Click="Major_Buy_Click";

    String Mid_AppDown_Click ="Mid_AppDown_Click";
    String Mid_Home_Shop_Click="Mid_Home_Shop_Click";
    String Mid_Home_Activation_Click="Mid_Home_Activation_Click";

    String Pay_CancleButton_Click="Pay_CancleButton_Click";
    String Pay_NowPay_Click="Pay_NowPay_Click";
    String Pay_Alibaba_Click="Pay_Alibaba_Click";
    String Pay_WeiXin_Click="Pay_WeiXin_Click";
    String Pay_MoreDetail_Click="Pay_MoreDetail_Click";
    String Pay_KnowAboutVIP_Click="Pay_KnowAboutVIP_Click";
    String Pay_KnowAboutToken_Click="Pay_KnowAboutToken_Click";
    String Pay_RechargeToken_CancleButton_Click="Pay_RechargeToken_CancleButton_Click";
    String Pay_RechargeToken_Pay_Click="Pay_RechargeToken_Pay_Click";
    String Pay_RechargeToken_Money_Click="Pay_RechargeToken_Money_Click";
    /**
     * Not every id ends in _Click, and EventPoster adds no suffix, so each string is sent exactly
     * as written here.
     */
    String Pay_RechargeToken_OpenType="Pay_RechargeToken_OpenType";
    String Pay_RechargeToken_Click="Pay_RechargeToken_Click";
    String Pay_RechargeToken_BackButton_Click="Pay_RechargeToken_BackButton_Click";

    String Home_Down_Downing_Del="Home_Down_Downing_Del";

    String Setting_Mid_MyClass_Click="Setting_Mid_MyClass_Click";
    String Setting_History_Click="Setting_History_Click";
    String Setting_Collection_Click="Setting_Collection_Click";
    String Setting_Share_Click="Setting_Share_Click";
    String Setting_Setting_Click="Setting_Setting_Click";
    String Setting_FeedBack_Click="Setting_FeedBack_Click";
    /**
     * Setting_Setting_ ids repeat the prefix inside the literal itself; it is not built by joining
     * prefixes at runtime.
     */
    String Setting_Setting_Video="Setting_Setting_Video";
    String Setting_Setting_Push="Setting_Setting_Push";
    String Setting_Setting_4g="Setting_Setting_4g";
    String Setting_Setting_Watch_4g="Setting_Setting_Watch_4g";
    String Setting_Setting_Clean="Setting_Setting_Clean";

    String Shop_All_Go_Click="Shop_All_Go_Click";
    String Shop_All_Buy_Click="Shop_All_Buy_Click";
    String Shop_Single_Subject_Click="Shop_Single_Subject_Click";
    String Shop_Single_Buy_Click="Shop_Single_Buy_Click";
    String Shop_Single_Go_Click="Shop_Single_Go_Click";

    String Update_Click="Update_Click";

    String User_Photo_Click="User_Photo_Click";
    String User_Camera_Click="User_Camera_Click";

    String Video_Add_Desktop_Click="Video_Add_Desktop_Click";
    String Video_Buy_Click="Video_Buy_Click";
    String Video_Cache_Click="Video_Cache_Click";
    String Video_Chose_All_Click="Video_Chose_All_Click";
    String Video_Clarity_Click="Video_Clarity_Click";
    String Video_Collection_Click="Video_Collection_Click";
    String Video_Down_All_Clarity="Video_Down_All_Clarity";
    String Video_Down_Clarity="Video_Down_Clarity";
    String Video_Down_Click="Video_Down_Click";
    String Video_Full_Change_Click="Video_Full_Change_Click";
    String Video_Full_Clarity_Click="Video_Full_Clarity_Click";
    String Video_Full_Collect_Click="Video_Full_Collect_Click";
    String Video_Full_Down_Click="Video_Full_Down_Click";
    String Video_Full_Part_Click="Video_Full_Part_Click";
    String Video_Full_Pause_Click="Video_Full_Pause_Click";
    String Video_Full_Rate_Click="Video_Full_Rate_Click";
    String Video_Full_Share_Click="Video_Full_Share_Click";
    String Video_Path_Click="Video_Path_Click";
    String Video_Pause_Click="Video_Pause_Click";
    String Video_Play_Click="Video_Play_Click";
    String Video_Share_Click="Video_Share_Click";
    String Video_Video_Click="Video_Video_Click";
    String Video_Video_Rate_Click="Video_Video_Rate_Click";


    /**
     * Ids may contain digits; the whole string, digits included, is the key the event is counted
     * under.
     */
    String Activity_201607_Invite="Activity_201607_Invite";
    String Activity_201607_Invite_Home="Activity_201607_Invite_Home";
}
