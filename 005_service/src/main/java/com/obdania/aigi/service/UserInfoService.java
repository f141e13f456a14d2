package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.service.dto.ChangePwdDTO;
import com.obdania.aigi.service.dto.UserInfoDTO;

import javax.servlet.http.HttpServletResponse;

/**
 * testLoginInfo also receives the HTTP response, so a login call can act on it beyond returning
 * the Integer. Other methods take a single string (user id, email or token) or an untyped
 * JSONObject.
 */
public interface UserInfoService {

    //UserInfoDTO
    UserInfoDTO getUserInfo(String userId);

    //Integer
    Integer validEmailInfo(String email);

    //Integer
    Integer insertRegistrationInfo(JSONObject parm);

    //Integer
    Integer sendEmailCode(JSONObject parm);

    //Integer
    Integer testLoginInfo(JSONObject parm, HttpServletResponse response);

    //Integer
    Integer testforgotEmail(JSONObject parm);

    //ChangePwdDTO
    ChangePwdDTO changePassword(String token);

    //Integer
    Integer insertChangePwdInfo(JSONObject parm);

    //UserInfoDTO
    UserInfoDTO checkLogin(String token);
}
