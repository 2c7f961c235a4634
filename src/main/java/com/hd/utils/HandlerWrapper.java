/*
 * Keeps a set of global Handler slots so one component can register its Handler and another,
 * holding no reference to it, can later fetch it and post messages to it. Every slot is a private
 * static field with a plain getter and setter. A getter returns null until its setter has run, and
 * a setter replaces whatever was registered before. Nothing here sends messages or checks the
 * Handler, so callers must null-check what they get and must register before a sender looks the
 * slot up.
 */
package com.hd.utils;

import android.os.Handler;

public class HandlerWrapper {
    /**
     * Fields are declared in several places through the class; each holds at most one Handler, so
     * two live registrants for the same slot would displace each other.
     */
    private static Handler _slidingMenuRightRegeistState;
    private static Handler _shareHandler;
    private static Handler _qqweiboAuthHandler;
    private static  Handler _qqWxHandler;
    public static Handler get_slidingMenuRightRegeistState() {
        return _slidingMenuRightRegeistState;
    }

    /**
     * Passing null empties the slot again, after which the getter returns null.
     */
    public static void set_slidingMenuRightRegeistState(Handler _slidingMenuRightRegeistState) {
        HandlerWrapper._slidingMenuRightRegeistState = _slidingMenuRightRegeistState;
    }
    /**
     * Each slot below follows the same get/set pattern as the one above, with no default value.
     */
    private static Handler _fensituanTitleHandler;
    private static Handler _addCommentSuccessHandler;
    private static Handler _updateFenSiTuanUIHandler;
    private static Handler _selectPhotoHandler;
    private static Handler _fensituanChild_Guanfang_TitleHandler;
    private static Handler _fensituanChild_FenSi_TitleHandler;
    private static Handler _updateCommentListCommom;
    private static Handler _updateCommentListZhuanTi;
    private static Handler _updateLookAllCommentCommom;
    private static Handler _updateLookAllCommentZhuanTi;
    /**
     * Accessor names mix styles, some with an underscore after get or set and some without, so use
     * each name exactly as declared.
     */
    public static Handler get_addSign() {
        return _addSign;
    }

    public static void set_addSign(Handler _addSign) {
        HandlerWrapper._addSign = _addSign;
    }

    /**
     * Declared after its accessors; Java allows a static field to be referenced by methods above
     * its declaration.
     */
    private static Handler _addSign;
    private static Handler _deleteTiZi;
    public static Handler get_deleteTiZi() {
        return _deleteTiZi;
    }

    public static void set_deleteTiZi(Handler _deleteTiZi) {
        HandlerWrapper._deleteTiZi = _deleteTiZi;
    }

    public static Handler get_updateLookAllCommentCommom() {
        return _updateLookAllCommentCommom;
    }

    public static void set_updateLookAllCommentCommom(Handler _updateLookAllCommentCommom) {
        HandlerWrapper._updateLookAllCommentCommom = _updateLookAllCommentCommom;
    }

    public static Handler get_updateLookAllCommentZhuanTi() {
        return _updateLookAllCommentZhuanTi;
    }

    public static void set_updateLookAllCommentZhuanTi(Handler _updateLookAllCommentZhuanTi) {
        HandlerWrapper._updateLookAllCommentZhuanTi = _updateLookAllCommentZhuanTi;
    }

    public static Handler get_updateCommentListZhuanTi() {
        return _updateCommentListZhuanTi;
    }

    public static void set_updateCommentListZhuanTi(Handler _updateCommentListZhuanTi) {
        HandlerWrapper._updateCommentListZhuanTi = _updateCommentListZhuanTi;
    }

    public static Handler get_updateCommentListCommom() {
        return _updateCommentListCommom;
    }

    public static void set_updateCommentListCommom(Handler _updateCommentListCommom) {
        HandlerWrapper._updateCommentListCommom = _updateCommentListCommom;
    }
    public static Handler get_fensituanChild_FenSi_TitleHandler() {
        return _fensituanChild_FenSi_TitleHandler;
    }

    public static void set_fensituanChild_FenSi_TitleHandler(Handler _fensituanChild_FenSi_TitleHandler) {
        HandlerWrapper._fensituanChild_FenSi_TitleHandler = _fensituanChild_FenSi_TitleHandler;
    }

    public static Handler get_fensituanChild_Guanfang_TitleHandler() {
        return _fensituanChild_Guanfang_TitleHandler;
    }

    public static void set_fensituanChild_Guanfang_TitleHandler(Handler _fensituanChild_Guanfang_TitleHandler) {
        HandlerWrapper._fensituanChild_Guanfang_TitleHandler = _fensituanChild_Guanfang_TitleHandler;
    }


    public static Handler get_selectPhotoHandler() {
        return _selectPhotoHandler;
    }

    public static void set_selectPhotoHandler(Handler _selectPhotoHandler) {
        HandlerWrapper._selectPhotoHandler = _selectPhotoHandler;
    }

    /**
     * Lower-case share after get or set, unlike the camel-cased accessors that follow.
     */
    public static void setshareHandler(Handler shareHandler){
        _shareHandler = shareHandler;
    }

    public  static Handler getshareHandler(){
        return  _shareHandler;
    }
    public static Handler getAddCommentSuccessHandler() {
        return _addCommentSuccessHandler;
    }

    public static void setAddCommentSuccessHandler(Handler _addCommentSuccessHandler) {
        HandlerWrapper._addCommentSuccessHandler = _addCommentSuccessHandler;
    }


    public static Handler getUpdateFenSiTuanUIHandler() {
        return _updateFenSiTuanUIHandler;
    }

    public static void setUpdateFenSiTuanUIHandler(Handler _updateFenSiTuanUIHandler) {
        HandlerWrapper._updateFenSiTuanUIHandler = _updateFenSiTuanUIHandler;
    }

    public static Handler getFensituanTitleHandler() {
        return _fensituanTitleHandler;
    }

    public static void setFensituanTitleHandler(Handler _fensituanTitleHandler) {
        HandlerWrapper._fensituanTitleHandler = _fensituanTitleHandler;
    }

    public static void setQQWeiboAuthHandler(Handler _qqweiboAuthHandler) {
        HandlerWrapper._qqweiboAuthHandler = _qqweiboAuthHandler;
    }
    /**
     * Each field is private, so these methods are the only way other code reaches the slots.
     */
    public  static Handler getQQWeiboAuthHandler(){
        return  _qqweiboAuthHandler;
    }
    public static Handler get_qqWxHandler() {
        return _qqWxHandler;
    }

    /**
     * Setter overwrite means the most recent registrant wins; an earlier one stops receiving
     * anything fetched through this slot.
     */
    public static void set_qqWxHandler(Handler _qqWxHandler) {
        HandlerWrapper._qqWxHandler = _qqWxHandler;
    }

    /**
     * Two distinct slots, _userCenterHandler and _userCenterOtherHandler, so registering one
     * leaves the other untouched.
     */
    private static Handler  _userCenterHandler;

    public static void set_userCenterHandler(Handler _handler){
        _userCenterHandler = _handler;
    }
    public static Handler get_userCenterHandler(){
        return _userCenterHandler;
    }
    private static Handler _userCenterOtherHandler;
    public static Handler get_userCenterOtherHandler() {
        return _userCenterOtherHandler;
    }

    public static void set_userCenterOtherHandler(Handler _userCenterOtherHandler) {
        HandlerWrapper._userCenterOtherHandler = _userCenterOtherHandler;
    }
}
