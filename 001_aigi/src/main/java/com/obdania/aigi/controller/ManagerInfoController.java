/*
 * Provides manager endpoints. Two of them pass the u parameter to ManagerService, to list variants
 * and to list group members' work. The third triggers CriteriaDataService to load criteria data.
 * Each result is returned as a success with no validation or failure branch.
 */
package com.obdania.aigi.controller;

import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.service.CriteriaDataService;
import com.obdania.aigi.service.ManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ManagerInfoController {

    @Autowired
    private ManagerService managerService;


    @Autowired
    private CriteriaDataService criteriaDataService;

    @PostMapping("/manager/variantId")
    public ResultUtil<?> getVariants(@RequestParam("u") String userId) {
        return ResultUtil.successResult(managerService.fetchVariantInfo(userId));
    }

    /**
     * Takes no input; the value returned by loadingCriteriaData is wrapped as the success payload.
     */
    @PostMapping("/manager/import")
    public ResultUtil<?> loadMongodb() {
        return ResultUtil.successResult(criteriaDataService.loadingCriteriaData());
    }

    @PostMapping("/manager/work")
    public ResultUtil<?> getUserWork(@RequestParam("u") String userId) {
        return ResultUtil.successResult(managerService.getGroupMemberVariantInfo(userId));
    }
}
