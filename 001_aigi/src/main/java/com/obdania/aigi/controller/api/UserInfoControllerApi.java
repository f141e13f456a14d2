/*
 * Builds a UserInfoVO from a UserInfoDTO by copying the username, email and organization through
 * one static method.
 */
package com.obdania.aigi.controller.api;

import com.obdania.aigi.models.UserInfoVO;
import com.obdania.aigi.service.dto.UserInfoDTO;

public class UserInfoControllerApi {
    /**
     * A null argument throws NullPointerException at the first getter.
     */
    public static UserInfoVO makeUserInfoVO(UserInfoDTO userInfoDTO){
        UserInfoVO userInfoVO = new UserInfoVO();
        userInfoVO.setUsername(userInfoDTO.getUsername());
        userInfoVO.setEmail(userInfoDTO.getEmail());
        userInfoVO.setOrganization(userInfoDTO.getOrganization());
        return userInfoVO;
    }

}
