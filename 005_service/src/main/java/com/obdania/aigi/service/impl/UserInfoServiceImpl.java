/*
 * Manages user accounts: registration confirmed by an emailed four-digit code, login by username
 * or email, a forgotten-password reset by emailed link, and token-based session checks.
 * Registration codes live in a static in-memory map keyed by email, so sendEmailCode must run
 * before insertRegistrationInfo for the same address. Login and reset tokens are time-based UUIDs
 * stored in the cache service with the user record as value, so checkLogin, changePassword and
 * insertChangePwdInfo all resolve a token through the same cache. The reset flow runs
 * testforgotEmail, then changePassword to read the cached record, then insertChangePwdInfo to
 * write the new password.
 */
package com.obdania.aigi.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.mail.MailUtil;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.ResultCode;
import com.obdania.aigi.common.utils.DataMaskingUtils;
import com.obdania.aigi.mbg.entity.UserInfoEntity;
import com.obdania.aigi.mbg.mapper.UserInfoMapper;
import com.obdania.aigi.service.CacheService;
import com.obdania.aigi.service.UserInfoService;
import com.obdania.aigi.service.api.UserInfoApi;
import com.obdania.aigi.service.dto.ChangePwdDTO;
import com.obdania.aigi.service.dto.ForgotEmailDTO;
import com.obdania.aigi.service.dto.LoginInfoDTO;
import com.obdania.aigi.service.dto.RegisterInfoDTO;
import com.obdania.aigi.service.dto.SendEmailCodeDTO;
import com.obdania.aigi.service.dto.UserInfoDTO;
import com.fasterxml.uuid.Generators;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserInfoServiceImpl implements UserInfoService {
    private static final Logger logger = LoggerFactory.getLogger(UserInfoServiceImpl.class);

    /**
     * Host name placed into the password-reset link built in testforgotEmail.
     */
    @Value("${localhost}")
    private String url;
    @Autowired
    private UserInfoMapper userInfoMapper;
    @Autowired
    private CacheService cacheService;

    /**
     * Static and in-process, so codes are shared by every instance in this JVM but are lost on
     * restart and are not seen by other processes; entries have no expiry and are removed only
     * inside insertRegistrationInfo once the code matches.
     */
    private static final Map<String, Integer> emailCodes = new ConcurrentHashMap<>();

    @Autowired
    @Qualifier("userMongoTemplate")
    private MongoTemplate userMongotemplate;
    @Value("${spring.data.mongodb.user.collection1}")
    private String USERDB_NAME;

    @Override
    public UserInfoDTO getUserInfo(String userId) {
        // Loads the stored record by id and converts it to the outward DTO.
        return UserInfoApi.toUserInfoDTO(userInfoMapper.selectUserInfo(userId));
    }


    //验证注册邮箱
    @Override
    public Integer validEmailInfo(String email) {
        // Three outcomes: no record gives EMAIL_ISEXTRA's opposite, EMAIL_AVAILABLE; a record
        // whose converted value equals the given email gives EMAIL_ISEXTRA; any other record gives
        // RESULT_SUCC. The mapper is queried a second time for the comparison.
        if (userInfoMapper.selectEmailData(email)!= null) {
            if (email.equals(UserInfoApi.toEmailInfoDTO(userInfoMapper.selectEmailData(email)))){
                return ResultCode.EMAIL_ISEXTRA;
            }
            return ResultCode.RESULT_SUCC;
        }
        return ResultCode.EMAIL_AVAILABLE;
    }


    //注册
    @Override
    public Integer insertRegistrationInfo(JSONObject jsonObject) {
        RegisterInfoDTO registerInfoDTO = UserInfoApi.toRegistrationDTO(jsonObject);

        UserInfoEntity userInfoEntity = new UserInfoEntity();
        // A random-based UUID string becomes the new user's id.
        userInfoEntity.setUserId(String.valueOf(Generators.randomBasedGenerator().generate())); //UUID  动态
        userInfoEntity.setUsername(registerInfoDTO.getUsername());
        userInfoEntity.setEmail(registerInfoDTO.getEmail());
        userInfoEntity.setOrganization(registerInfoDTO.getOrganization());
        userInfoEntity.setStatus(10); //新注册用户
        userInfoEntity.setRole(0);

        userInfoEntity.setPassword(registerInfoDTO.getPassword());

        // Looks up the code last sent to this email; a missing entry short-circuits before the
        // submitted code is parsed.
        Integer emailCode = emailCodes.get(registerInfoDTO.getEmail());
        // Integer.valueOf throws NumberFormatException for a non-numeric code, and that exception
        // is not caught here. A wrong code leaves the stored code in place, so the user can retry
        // with it.
        if ((emailCode != null) && (Integer.valueOf(registerInfoDTO.getEmailCode()).equals(emailCode))) {
            if (userInfoEntity.getPassword() != null) {
                userInfoMapper.insertRegisterInfo(userInfoEntity);
                emailCodes.remove(registerInfoDTO.getEmail());
                return ResultCode.RESULT_SUCC;
            }
            // A matching code is discarded even when no password was supplied, so the user must
            // request a new code before trying again.
            emailCodes.remove(registerInfoDTO.getEmail());
            return ResultCode.PASSWORD_ERROR;
        }
        return ResultCode.EMAIL_EXCEPTION;
    }
    /**
     * 后台发送邮件验证码
     **/
    //发送注册邮箱验证码
    @Override
    public Integer sendEmailCode(JSONObject jsonObject) {
        SendEmailCodeDTO sendEmailCodeDTO = UserInfoApi.sendEmailCode(jsonObject);
        // nextInt(8000) returns 0 to 7999, so adding 2000 gives a code from 2000 to 9999, always
        // four digits.
        int code = new SecureRandom().nextInt(8000) + 2000;
        // put overwrites any earlier code for this email, so only the most recent code is
        // accepted.
        emailCodes.put(sendEmailCodeDTO.getEmail(), code);
        //邮件发送给用户
        MailUtil.send(sendEmailCodeDTO.getEmail(), "Registration verification code", "<span style=\"font-size:15px;\">Dear user:</span>"
                + "<br /><br/><span style=\"font-size: 15px;\">&nbsp;&nbsp;" +
                "We received that you are using " + StrUtil.sub(sendEmailCodeDTO.getEmail().split("@")[0], 0, 3) + "***@" + sendEmailCodeDTO.getEmail().split("@")[1] +
                " to register for AIGI.&nbsp;" +
                "if not by yourself, please ignore this message.</span><br />" +
                "<span style=\"font-size: 15px;\">&nbsp;&nbsp;Your registered verification code is: <b style=\"font-size:20px;\">" + code + "</b>. </span><br /><br />" +
                "<span style=\"font-size:15px\">Thanks!&nbsp;</span>" +
                "<br /><span style=\"font-size:15px;\">AIGI work team</span>", true, new File[0]);
        return ResultCode.RESULT_SUCC;
    }


    @Override
    public Integer testLoginInfo(JSONObject jsonObject, HttpServletResponse response) {
        boolean isUserName = true;
        boolean isPassword = true;
        LoginInfoDTO loginInfoDTO = UserInfoApi.testLoginMessage(jsonObject);
        // The value "-" marks an absent field. Username wins when both fields are given; when both
        // are "-" the result is LOGINTOKEN_ERROR.
        if (!loginInfoDTO.getUsername().equals("-")) {

            UserInfoEntity usernameInfo = userInfoMapper.selectUsernameInfo(loginInfoDTO.getUsername());
            // The username path reports USERNAME_ERROR and PASSWORD_ERROR separately, while the
            // email path below returns EMAIL_EXCEPTION for both a missing account and a wrong
            // password.
            if (usernameInfo == null || !usernameInfo.getUsername().equals(loginInfoDTO.getUsername())) {
                isUserName = false;
                return ResultCode.USERNAME_ERROR;
            }
            // Password comparison goes through DataMaskingUtils.checkPwd with the stored value
            // first and the submitted one second.
            if (!DataMaskingUtils.checkPwd(usernameInfo.getPassword(), loginInfoDTO.getPassword())) {
                isPassword = false;
                return ResultCode.PASSWORD_ERROR;
            }
            if ((isUserName) && (isPassword)) {
                return setLoginToken(usernameInfo, response);
            }
        } else if (!loginInfoDTO.getEmail().equals("-")) {
            UserInfoEntity emailInfo = userInfoMapper.selectEmailInfo(loginInfoDTO.getEmail());
            if (emailInfo != null && emailInfo.getEmail().equals(loginInfoDTO.getEmail()) && (DataMaskingUtils.checkPwd(emailInfo.getPassword(), loginInfoDTO.getPassword()))) {
                return setLoginToken(emailInfo, response);
            }
            return ResultCode.EMAIL_EXCEPTION;
        }
        return ResultCode.LOGINTOKEN_ERROR;
    }

    private Integer setLoginToken(UserInfoEntity userInfo, HttpServletResponse response) {
        // A time-based UUID serves as the session token and as the cache key that maps it to the
        // user record.
        String token = String.valueOf(Generators.timeBasedGenerator().generate());
        cacheService.setKeyInDay(token, userInfo, 7L); //7天有效期
        Cookie cookie = new Cookie("loginToken", token);
        // 7 * 24 * 60 * 60 = 604800 seconds, so the cookie lives exactly as long as the 7-day
        // cache entry.
        cookie.setMaxAge(7 * 24 * 60 * 60);
        // Path "/" sends the cookie with every request to the site, not only to the login path.
        cookie.setPath("/");
        response.addCookie(cookie);
        return ResultCode.RESULT_SUCC;
    }


    /**
     * forget
     **/
    @Override
    public Integer testforgotEmail(JSONObject mail) {
        ForgotEmailDTO forgotEmailDTO = UserInfoApi.forgotPassword(mail);
        UserInfoEntity forgotPwdInfo = userInfoMapper.selectForgotPassword(forgotEmailDTO.getEmail());
        // An unknown email returns at once and no mail is sent.
        if (forgotPwdInfo == null) {
            return ResultCode.EMAIL_EXCEPTION;
        }
        String forgotToken = String.valueOf(Generators.timeBasedGenerator().generate()); //forgetPassword SetKey
        // The reset token maps to the full user record and expires after 5 minutes, which bounds
        // how long the emailed link works.
        cacheService.setKeyInMinutes(forgotToken, forgotPwdInfo, 5L); //默认五分钟，请在五分钟内完成
        // The link always uses plain http and port 9566 on the configured host, with the token as
        // a query parameter.
        String resetUrl = "http://" + url + ":9566/changePwd?token=" + forgotToken;
        MailUtil.send(forgotEmailDTO.getEmail(), "Reset your AIGI password", "<span style=\"font-family: Arial\">Dear " +
                StrUtil.sub(forgotEmailDTO.getEmail().split("@")[0], 0, 3) + "***@" + forgotEmailDTO.getEmail().split("@")[1] +
                "</span>: <br /><br />" +
                "<span style=\"font-family: Arial\">We have received a request to reset your password for your account. " +
                "please follow the instructions below to reset your password.</span> <br /><br />" +
                "<span style=\"font-family: Arial\">Click on the \"<a href=\"" + resetUrl + "\">" + resetUrl + "</a>\" link, please.<br />" +
                "if you did not request a password reset, please ignore this email. Your account remains secure.<br />" +
                "Thank you for your attention to this matter.<br /><br />Best regards,</span><br />" +
                " <b style=\"font-size:18px;font-family: Arial;\">AIGI work team</b>", true, new File[0]);

        return ResultCode.RESULT_SUCC;
    }

    //changePwd
    @Override
    public ChangePwdDTO changePassword(String forgotPwdKey) {
        UserInfoEntity userInfoEntity = null;
        try {
            if (forgotPwdKey == null) {
                return null;
            }
            userInfoEntity = (UserInfoEntity) cacheService.getKey(forgotPwdKey);
            if (userInfoEntity == null) {
                return null;
            }
            return UserInfoApi.changePassword(userInfoEntity);
        } catch (Exception e) {
            logger.error("Cache database exception");
        }
        return null;
    }

    //修改密码存放新密码
    @Override
    public Integer insertChangePwdInfo(JSONObject jsonObject) {
        UserInfoEntity userInfoEntity = null;
        String forgotPwdKey = jsonObject.getString("token");
        try {
            if (forgotPwdKey == null) {
                return ResultCode.REDIS_EXCEPTION;
            }
            userInfoEntity = (UserInfoEntity) cacheService.getKey(forgotPwdKey);
            if (userInfoEntity != null) {
                // Writes the cached user's id into the caller's JSON object, so changePasswordInfo
                // can build an update for that user.
                jsonObject.put("userId", userInfoEntity.getUserId());
                UserInfoEntity userInfo = UserInfoApi.changePasswordInfo(jsonObject);
                userInfoMapper.updateChangePasswordInfo(userInfo);
                // Deleting the key after the update makes each reset token usable only once.
                cacheService.delKey(forgotPwdKey);
                return ResultCode.RESULT_SUCC;
            }
            // A missing or expired token reports REDIS_EXCEPTION, and any thrown exception reports
            // DATA_EXCEPTION.
            return ResultCode.REDIS_EXCEPTION;
        } catch (Exception e) {
            logger.error("No Cache key in redis.", e);
        }
        return ResultCode.DATA_EXCEPTION;

    }

    @Override
    public UserInfoDTO checkLogin(String token) {
        // Resolves the login-cookie token through the same cache that setLoginToken filled;
        // returns null when the token is unknown or has expired.
        UserInfoEntity userInfoEntity = (UserInfoEntity) cacheService.getKey(token);
        if (userInfoEntity != null){
            return UserInfoApi.getUserInfo(userInfoEntity);
        }
        return null;
    }
}
