package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.GroupInfoEntity;
import com.obdania.aigi.mbg.entity.InterpretorWorkEntity;
import com.obdania.aigi.mbg.entity.ManagerEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ManagerInfoMapper {

    List<ManagerEntity> selectManagerInfo(@Param("u") String userId);

    /**
     * Every user id is bound as u, so the statements refer to it by that name.
     */
    List<InterpretorWorkEntity> selectInterpretorInfo(@Param("u") String userId);

    List<Integer> selectGroupUserInfo(@Param("u") String userId);

    /**
     * Single result: null when the id has no match.
     */
    GroupInfoEntity selectGroupIdInfo(@Param("g") Integer id);

    List<Integer> selectGroupUserIdInfo(@Param("g") Integer id);
}
