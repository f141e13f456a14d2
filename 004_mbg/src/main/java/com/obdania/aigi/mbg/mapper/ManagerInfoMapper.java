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
     * userId and managerId are both bound as u, so statements refer to either one by that name.
     */
    List<InterpretorWorkEntity> selectInterpretorInfo(@Param("u") String managerId);

    List<Integer> selectGroupUserInfo(@Param("u") String managerId);

    /**
     * Single result: null when the id has no match.
     */
    GroupInfoEntity selectGroupIdInfo(@Param("g") Integer id);

    List<Integer> selectGroupUserIdInfo(@Param("g") Integer id);
}
