/*
 * Static converters between UserInfoEntity, request JSONObjects and the user DTOs; the class holds
 * no state, so calls may come in any order. Entity-to-DTO methods copy selected fields and leave
 * the rest unset. JSON-to-DTO methods read fixed keys, and a missing key gives null from
 * getString. Passwords read from JSON go through DataMaskingUtils.toHash, so the result carries
 * its output rather than the raw string.
 */
package com.obdania.aigi.service.api;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.DataMaskingUtils;
import com.obdania.aigi.mbg.entity.UserInfoEntity;
import com.obdania.aigi.service.dto.ChangePwdDTO;
import com.obdania.aigi.service.dto.ForgotEmailDTO;
import com.obdania.aigi.service.dto.LoginInfoDTO;
import com.obdania.aigi.service.dto.RegisterInfoDTO;
import com.obdania.aigi.service.dto.SendEmailCodeDTO;
import com.obdania.aigi.service.dto.UserInfoDTO;

public class UserInfoApi {

    /**
     * 输出UserInfoDTO
     * @param userInfoEntity
     * @return
     */
    public static UserInfoDTO toUserInfoDTO(UserInfoEntity userInfoEntity){
        // Copies seven profile fields including both timestamps; no password is copied onto the
        // DTO.
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.setUserId(userInfoEntity.getUserId());
        userInfoDTO.setEmail(userInfoEntity.getEmail());
        userInfoDTO.setUsername(userInfoEntity.getUsername());
        userInfoDTO.setOrganization(userInfoEntity.getOrganization());
        userInfoDTO.setRole(userInfoEntity.getRole());
        userInfoDTO.setCreateTime(userInfoEntity.getCreateTime());
        userInfoDTO.setUpdateTime(userInfoEntity.getUpdateTime());
        return userInfoDTO;
    }

    /**
     * 输出邮箱
     * @param userInfoEntity
     * @return
     */
    public static String toEmailInfoDTO (UserInfoEntity userInfoEntity) {
        // Returns a new String holding the email, or null when the entity has none; a null entity
        // throws NullPointerException.
        if(userInfoEntity.getEmail() != null){
            StringBuilder es = new StringBuilder();
            es.append(userInfoEntity.getEmail());
            return es.toString();
        }
        return null;
    }

    /**
     * RegisterInfoDTO
     * @param userInfoMessage
     * @return
     */
    public static RegisterInfoDTO toRegistrationDTO(JSONObject userInfoMessage){
        // The registration keys are copied as given, emailCode included; only the password is
        // transformed.
        RegisterInfoDTO registrationDTO = new RegisterInfoDTO();
        registrationDTO.setEmail(userInfoMessage.getString("email"));
        registrationDTO.setUsername(userInfoMessage.getString("username"));
        registrationDTO.setEmailCode(userInfoMessage.getString("emailCode"));
        registrationDTO.setOrganization(userInfoMessage.getString("organization"));
        // If the password key is absent, toHash receives null.
        registrationDTO.setPassword(DataMaskingUtils.toHash(userInfoMessage.getString("password")));
        return registrationDTO;
    }

    /**
     * SendEmailCodeDTO
     * @param validEmail
     * @return
     */
    public static SendEmailCodeDTO sendEmailCode(JSONObject validEmail){
        SendEmailCodeDTO sendEmailCodeDTO = new SendEmailCodeDTO();
        sendEmailCodeDTO.setModel(validEmail.getString("model"));
        sendEmailCodeDTO.setEmail(validEmail.getString("email"));
        return sendEmailCodeDTO;
    }

    /**
     * LoginInfoDTO
     * @param loginInfo
     * @return
     */
    public static LoginInfoDTO testLoginMessage(JSONObject loginInfo){
        LoginInfoDTO loginInfoDTO = new LoginInfoDTO();

        // a username containing "@" is treated as an email login
        String[] split = loginInfo.getString("username").split("@");
        // split drops trailing empty strings, so "abc@" gives length 1 and is taken as a username,
        // while "a@b" or "@abc" gives 2 and takes the email branch; a missing username key makes
        // split throw NullPointerException.
        if(split.length>1) {
            loginInfoDTO.setEmail(loginInfo.getString("username"));
            loginInfoDTO.setPassword(loginInfo.getString("password"));
            // Whichever identifier was not supplied is filled with "-" rather than left null.
            loginInfoDTO.setUsername("-");
            return loginInfoDTO;
        }
        loginInfoDTO.setUsername(loginInfo.getString("username"));
        loginInfoDTO.setPassword(loginInfo.getString("password"));
        loginInfoDTO.setEmail("-");
        return loginInfoDTO;
    }

    /**
     * ForgotEmailDTO
     * @param validEmail
     * @return
     */
    public static ForgotEmailDTO forgotPassword(JSONObject validEmail){
        // Reads only the email key; any other keys are ignored.
        ForgotEmailDTO forgotEmailDTO = new ForgotEmailDTO();
        forgotEmailDTO.setEmail(validEmail.getString("email"));
        return forgotEmailDTO;
    }

    /**
     * ChangePwdDTO
     * @param userInfoEntity
     * @return
     */
    public static ChangePwdDTO changePassword(UserInfoEntity userInfoEntity) {
        // Copies only email and username from the entity.
        ChangePwdDTO changePwdDTO = new ChangePwdDTO();
        changePwdDTO.setEmail(userInfoEntity.getEmail());
        changePwdDTO.setUsername(userInfoEntity.getUsername());
        return changePwdDTO;
    }

    /**
     * 输出UserInfoEntity
     * @param changePwdInfo
     * @return
     */
    public static UserInfoEntity changePasswordInfo(JSONObject changePwdInfo) {
        // Builds a partial entity with just userId and the hashed password set by this method.
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setUserId(changePwdInfo.getString("userId"));
        userInfoEntity.setPassword(DataMaskingUtils.toHash(changePwdInfo.getString("password")));
        return userInfoEntity;
    }


    /**
     * 输出UserInfoDTO
     * @param checkLoginInfo
     * @return
     */
    public static UserInfoDTO getUserInfo(UserInfoEntity checkLoginInfo) {
        // Unlike toUserInfoDTO, copies only username, email and organization, leaving userId, role
        // and timestamps unset.
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.setUsername(checkLoginInfo.getUsername());
        userInfoDTO.setEmail(checkLoginInfo.getEmail());
        userInfoDTO.setOrganization(checkLoginInfo.getOrganization());
        return userInfoDTO;
    }
}
