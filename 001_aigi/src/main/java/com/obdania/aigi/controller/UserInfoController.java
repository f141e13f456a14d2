/*
 * Handles user accounts over HTTP: profile lookup, email availability, email codes, registration,
 * login, login checks, password reset and logout. Registration depends on sendCode having been
 * called first for the same address. sendCode records the send time in a shared static map, and
 * registration accepts only submissions less than 60 seconds after it. checkLogin reads the
 * loginToken cookie and logout replaces it with an expired one. Most handlers map an integer
 * ResultCode from UserInfoService to a success or failed ResultUtil with a fixed message.
 */
package com.obdania.aigi.controller;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.ResultCode;
import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.common.utils.ValidationUtils;
import com.obdania.aigi.controller.api.UserInfoControllerApi;
import com.obdania.aigi.models.UserInfoVO;
import com.obdania.aigi.service.UserInfoService;
import com.obdania.aigi.service.dto.UserInfoDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"用户接口模块Api"})
@RestController
public class UserInfoController {

    private static final Logger logger = LoggerFactory.getLogger(UserInfoController.class);

    @Autowired
    private UserInfoService userInfoService;

    // Maps each email to the System.currentTimeMillis() time its last code was requested. It is
    // static and concurrent because all request threads share it, and entries are only ever put or
    // overwritten here.
    private static final Map<String, Long> emailCodeTimes = new ConcurrentHashMap<>();


    /**
     * @param : [user]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 获取用户信息
     */

    @PostMapping(value = "/user/info")
    @ApiOperation(value = "查询用户信息")
    public ResultUtil<?> UserInfomation(@RequestParam("u") String user) {
        logger.info(user + "进行User information查询");
        // The service result is converted to a UserInfoVO by the API helper before it is returned.
        UserInfoVO userInfoVO = UserInfoControllerApi.makeUserInfoVO(userInfoService.getUserInfo(user));
        return ResultUtil.successResult(userInfoVO);
    }

    /**
     * @param : [email]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 用户注册判断邮箱是否存在提示接口
     */

    @PostMapping(value = "/user/valid")
    @ApiOperation(value = "判断邮箱是否已经注册提示接口")
    public ResultUtil<?> IsRegistration(@RequestParam("e") String email) {
        // isEmail reports validity as the string "YES", so any other value, including a malformed
        // address, falls through to EMAIL_MESSAGE_ERROR.
        if (ValidationUtils.isEmail(email).equals("YES")) {
            Integer flag;
            flag = userInfoService.validEmailInfo(email);
            // A service code other than the three checked here also ends in EMAIL_MESSAGE_ERROR at
            // the bottom.
            if (flag.equals(ResultCode.RESULT_SUCC)) {
                return ResultUtil.successResult("success");
            }
            if (flag.equals(ResultCode.EMAIL_ISEXTRA)) {
                return ResultUtil.failedResult(ResultCode.EMAIL_ISEXTRA, "Email is existed", null);
            }
            if (flag.equals(ResultCode.EMAIL_AVAILABLE)) {
                return ResultUtil.failedResult(ResultCode.EMAIL_AVAILABLE, "The email can be registered", null);
            }
        }
        return ResultUtil.failedResult(ResultCode.EMAIL_MESSAGE_ERROR, "Email Exception", null);
    }

    /**
     * @param : [jsonObject - JSONObject]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 注册接口
     */
    @PostMapping(value = "/user/registration")
    @ApiOperation(value = "新用户注册接口")
    public ResultUtil<?> RegisterInfo(@RequestBody JSONObject jsonObject) {
        long submitTime = System.currentTimeMillis();
        if (jsonObject != null) {
            // An email that never requested a code gets time 0, so the difference is huge and the
            // request is rejected as outdated. A body without an email key makes getOrDefault
            // throw NullPointerException, because ConcurrentHashMap does not accept null keys.
            long emailCodeTime = emailCodeTimes.getOrDefault(jsonObject.getString("email"), 0L);
            System.out.println(submitTime-emailCodeTime);
            // Example: code sent at 1,000,000 ms and submitted at 1,045,000 ms gives a difference
            // of 45,000, under the 60,000 ms window, so registration proceeds.
            if (submitTime - emailCodeTime < 60000L) {
                Integer code = userInfoService.insertRegistrationInfo(jsonObject);
                if (code == ResultCode.RESULT_SUCC) {
                    return ResultUtil.successResult("success");
                }
                if (code == ResultCode.PASSWORD_ERROR) {
                    return ResultUtil.failedResult(ResultCode.PASSWORD_ERROR, "Password can not be null.", null);
                }
                // Any service code other than success or PASSWORD_ERROR is reported as an
                // email-code problem.
                return ResultUtil.failedResult(ResultCode.EMAIL_EXCEPTION, "Input your email code again.", null);
            }
            // A difference of exactly 60,000 ms matches neither comparison, so it falls through to
            // REGISTER_ERROR, as does a null body.
            if (submitTime - emailCodeTime > 60000L){
                return ResultUtil.failedResult(ResultCode.EMAIL_CODE_OUTDATE, "Email code is outdate.", null);
            }
        }
        return ResultUtil.failedResult(ResultCode.REGISTER_ERROR, "The registration error.", null);
    }

    /**
     * @param : [email]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 向邮箱发送验证码
     */

    @PostMapping(value = "/user/sendCode")
    @ApiOperation(value = "邮箱验证码接口")
    public ResultUtil<?> sendCodeInfo(@RequestBody JSONObject email) {
        if (email != null) {
            if (ValidationUtils.isEmail(email.getString("email")).equals("YES"))  {
                // The timestamp is stored before the send call, so the 60-second registration
                // window starts when the code is requested, and a repeat request restarts it.
                emailCodeTimes.put(email.getString("email"), System.currentTimeMillis());
                userInfoService.sendEmailCode(email);
            } else {
                return ResultUtil.failedResult(ResultCode.EMAIL_MESSAGE_ERROR, "Email Exception", null);
            }
        }
        // A null body skips both the check and the send but still reaches this success result.
        return ResultUtil.successResult("success");
    }

    /**
     * @param : [login, response]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 登录接口
     */

    @PostMapping(value = "/user/login")
    @ApiOperation(value = "用户登录接口")
    public ResultUtil<?> loginInfo(@RequestBody JSONObject login, HttpServletResponse response) {
        if (login != null) {
            // The servlet response is passed along with the body. The switch then maps each known
            // code to its message.
            Integer code = userInfoService.testLoginInfo(login, response);
            switch (code) {
                case ResultCode.RESULT_SUCC:
                    return ResultUtil.successResult("success");
                case ResultCode.USERNAME_ERROR:
                    return ResultUtil.failedResult(code, "Username exception", null);
                case ResultCode.PASSWORD_ERROR:
                    return ResultUtil.failedResult(code, "Password exception", null);
                case ResultCode.LOGINTOKEN_ERROR:
                    return ResultUtil.failedResult(code, "Login exception", null);
                case ResultCode.EMAIL_EXCEPTION:
                    return ResultUtil.failedResult(code, "Email exception", null);
                default:
                    break;
            }
        }
        // Service codes not listed in the switch, and a null body, both end as LOGINTOKEN_ERROR.
        return ResultUtil.failedResult(ResultCode.LOGINTOKEN_ERROR, "Login exception", null);
    }

    @PostMapping(value = "/user/checkLogin")
    @ApiOperation(value = "用户登录验证接口")
    public ResultUtil<?> checkLogin(@CookieValue(name = "loginToken", required = false)String token) {
        // The cookie is optional, so a missing loginToken arrives as null and gets the
        // expired-token message instead of a binding error.
        if (token != null) {
            UserInfoDTO userInfoDTO = userInfoService.checkLogin(token);
            if (userInfoDTO != null) {
                return ResultUtil.successResult("success");
            }
            return ResultUtil.failedResult(ResultCode.LOGINTOKEN_ERROR, "请重新登录", null);
        }
        return ResultUtil.failedResult(ResultCode.LOGINTOKEN_ERROR, "Token is expired, login again.", null);
    }

    @PostMapping(value = "/user/forgotPwd")
    @ApiOperation(value = "用户忘记密码接口")
    public ResultUtil<?> forgotPassword(@RequestBody JSONObject email) {
        if (email != null) {
            // A malformed address and any service code other than the two handled both end in the
            // email-format message below.
            if (ValidationUtils.isEmail(email.getString("email")).equals("YES")) {
                Integer code = userInfoService.testforgotEmail(email);
                switch (code) {
                    case ResultCode.RESULT_SUCC:
                        return ResultUtil.successResult("success");
                    case ResultCode.EMAIL_EXCEPTION:
                        return ResultUtil.failedResult(ResultCode.EMAIL_EXCEPTION, "Email is not existed.", null);
                    default:
                        break;
                }
            }
            return ResultUtil.failedResult(ResultCode.EMAIL_EXCEPTION, "Input the right email format.", null);
        }
        return ResultUtil.failedResult(ResultCode.EMAIL_NULL, "Email can not be null.", null);
    }

    @PostMapping(value = "/user/changePwd")
    @ApiOperation(value = "用户修改密码页面接口")
    public ResultUtil<?> changePassword(@RequestParam(value = "token", required = false) String token) {
        // The token is optional, so null may be passed through to the service, and its result is
        // returned as a success.
        return ResultUtil.successResult(userInfoService.changePassword(token));
    }

    @PostMapping(value = "/user/changePwdSubmit")
    @ApiOperation(value = "用户修改密码提交接口")
    public ResultUtil<?> changePwdSubmit(@RequestBody JSONObject jsonObject) {

        // Only RESULT_SUCC and REDIS_EXCEPTION have dedicated messages; every other code is
        // reported as DATA_EXCEPTION.
        Integer code = userInfoService.insertChangePwdInfo(jsonObject);
        if (code == ResultCode.RESULT_SUCC) {
            return ResultUtil.successResult("success");
        }
        if (code == ResultCode.REDIS_EXCEPTION) {
            return ResultUtil.failedResult(ResultCode.REDIS_EXCEPTION, "The message is expiry date.", null);
        }
        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "Service Exception.", null);
    }

    /**
     * @param : [token, response]
     * @return : com.obdania.aigi.common.utils.ResultUtil<?>
     * describe: 退出接口
     */

    @PostMapping(value = "/user/logout")
    @ApiOperation(value = "用户登录接口")
    public ResultUtil<?> logout(@CookieValue(value = "loginToken", required = false) String token, HttpServletResponse response) {
        // The browser deletes a cookie only when a replacement with the same name and path arrives
        // with max-age 0. The name loginToken, setMaxAge(0) and path "/" together make that match.
        Cookie cookie = new Cookie("loginToken", "已登出");
        cookie.setMaxAge(0);
        cookie.setPath("/");
        response.addCookie(cookie);
        return ResultUtil.successResult("Logout success");
    }
}
