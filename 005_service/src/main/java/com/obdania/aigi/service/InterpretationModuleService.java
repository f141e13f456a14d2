/*
 * Declares a UserCollectDTO lookup by variantId and a boxed, possibly null, userId, plus a void
 * operation on a UserCollectEntity.
 */
package com.obdania.aigi.service;

import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.service.dto.UserCollectDTO;

public interface InterpretationModuleService {

    //UserCollectDTO
    UserCollectDTO selectUserVariantInfo(String variantId, Integer userId);

    //void
    void copyUserDataFromSys(UserCollectEntity userCollectEntity);

}
