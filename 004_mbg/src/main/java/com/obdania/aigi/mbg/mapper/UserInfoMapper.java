/*
 * Declares MyBatis statements for user accounts: lookups by id, username or email, registration
 * and password changes.
 */
package com.obdania.aigi.mbg.mapper;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.obdania.aigi.mbg.entity.UserInfoEntity;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@DS("userinfo")
@Repository
public interface UserInfoMapper {
    UserInfoEntity selectUserInfo(@Param("uid") String userId);

    UserInfoEntity selectEmailData(@Param("e") String email);

    /**
     * Because the entity is bound as r, the statement must refer to its fields as r.property; the
     * password update below uses p the same way.
     */
    void insertRegisterInfo(@Param("r") UserInfoEntity registerInfo);

    UserInfoEntity selectUsernameInfo(@Param("u") String username);

    UserInfoEntity selectEmailInfo(@Param("e") String email);

    UserInfoEntity selectForgotPassword(@Param("e") String email);

    void updateChangePasswordInfo(@Param("p") UserInfoEntity resetPasswordInfo);
}
