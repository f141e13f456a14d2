/*
 * Exposes three GET endpoints that exercise CacheService round trips for a plain key, a hash field
 * and a list. Each writes a fixed test value and returns what it reads back.
 */
package com.obdania.aigi.controller;

import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.service.CacheService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "CacheInfoController", tags = "缓存模块信息Api")
public class CacheInfoController {

    @Autowired
    private CacheService cacheService;

    @GetMapping("/cache/redis")
    @ApiOperation("用于测试redis，获取key下结果")
    public ResultUtil<?> testRedisKey() {
        // Each call overwrites the same fixed key, so repeated requests return the same value.
        cacheService.setKey("test:redis", "success");
        return ResultUtil.successResult(cacheService.getKey("test:redis"));
    }

    @GetMapping("/cache/hash")
    @ApiOperation("用于测试redis hash结构下结果")
    public ResultUtil<?> testHashKey() {
        cacheService.setHashAttr("test:hash", "test", "success");
        return ResultUtil.successResult(cacheService.getHashAttr("test:hash", "test"));
    }

    @GetMapping("/cache/list")
    @ApiOperation("用于测试redis list结构下结果")
    public ResultUtil<?> testListKey() {
        // The list is deleted first so repeated calls do not keep appending. After one push, the
        // range 0 to -1 (whole list in Redis index terms) yields a single element unless something
        // else writes the key.
        cacheService.delKey("test:list");
        cacheService.getListPush("test:list", "success");
        return ResultUtil.successResult(cacheService.getListRange("test:list", 0, -1));
    }
}
