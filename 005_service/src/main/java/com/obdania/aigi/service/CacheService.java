package com.obdania.aigi.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract for a string-keyed cache holding plain values, hashes, sets and lists. setKey with a
 * bare timeout and setExpire do not name their time unit, while setKeyInSecond, setKeyInMinutes
 * and setKeyInDay carry it in the method name, so use those when the unit matters. hasIncrease and
 * hasDecrease change one hashKey field inside the map stored at key. increase and decrease change
 * the value at key itself. The overloads that take a timeout set the value and its expiry in one
 * call. Boolean and Long results are boxed types, so an implementation can hand back null instead
 * of false or zero. Callers should check for null before unboxing.
 */
public interface CacheService {

    /**
     * 获取缓存
     * @param key
     * @return
     */
    Object getKey(String key);

    /**
     * 设置缓存
     * @param key
     * @param value
     */
     void setKey(String key, Object value);

    /**
     * 设置缓存
     * @param key
     * @param value
     * @param timeout
     */
     void setKey(String key, Object value, long timeout);

    /**
     * 设置缓存
     * @param key
     * @param value
     * @param timeout 时间（秒）
     */
     void setKeyInSecond(String key, Object value, long timeout);

    /**
     * 设置缓存
     * @param key
     * @param value
     * @param timeout 时间（分钟）
     */
     void setKeyInMinutes(String key, Object value, long timeout);

    /**
     * 设置缓存
     * @param key
     * @param value
     * @param timeout 时间（天）
     */
     void setKeyInDay(String key, Object value, long timeout);

    /**
     * 删除缓存
     * @param key
     * @return
     */
     Boolean delKey(String key);

    /**
     *批量删除key
     * @param keys
     * @return
     */
     Long delKeys(List<String> keys);

    /**
     * 设置过期时间
     * @param key
     * @param timeout
     * @return
     */
     Boolean setExpire(String key, long timeout);

    /**
     * 获取剩余时间
     * @param key
     * @return
     */
     Long getExpire(String key);

    /**
     * 判断缓存是否存在
     * @param key
     * @return
     */
     Boolean hasKey(String key);

    /**
     * 获得缓存指定map属性
     * @param key
     * @param hashKey
     * @return
     */
     Object getHashAttr(String key, String hashKey);

    /**
     * 缓存hash属性
     * @param key
     * @param hashKey
     * @param value
     */
     void setHashAttr(String key, String hashKey, Object value);

    /**
     * 缓存hash属性及过期时间
     * @param key
     * @param hashKey
     * @param value
     * @param timeout
     * @return
     */
     Boolean setHashAttr(String key, String hashKey, Object value, long timeout);

    /**
     * 自增长
     * @param key
     * @param delta
     * @return
     */
     Long increase(String key, long delta);

    /**
     * 递减
     * @param key
     * @param delta
     * @return
     */
     Long decrease(String key, long delta);

    /**
     * 获得map所有
     * @param key
     * @return
     */
     Map<Object,Object> getHashAll(String key);

    /**
     * 缓存map属性及有效期
     * @param key
     * @param map
     * @param timeout
     * @return
     */
     Boolean setHashAll(String key, Map<String,Object> map, long timeout);

    /**
     * 缓存map属性
     * @param key
     * @param map
     */
     void setHashAll(String key, Map<String,Object> map);

    /**
     * 删除map指定key
     * @param key
     * @param hashKey
     */
     void deleteHashAttr(String key,Object... hashKey);


    /**
     *判断map指定key否存在
     * @param key
     * @param hashKey
     * @return
     */
     Boolean hasHashKey(String key, String hashKey);

    /**
     * 指定map属性递增
     * @param key
     * @param hashKey
     * @param num
     * @return
     */
     Long hasIncrease(String key, String hashKey,long num);

    /**
     * 指定map属性递减
     * @param key
     * @param hashKey
     * @param num
     * @return
     */
     Long hasDecrease(String key, String hashKey,long num);

    /**
     * 获取set缓存属性
     * @param key
     * @return
     */
     Set<Object> getSetKey(String key);

    /**
     * 缓存set属性
     * @param key
     * @param values
     * @return
     */
     Long addSetAttr(String key,Object... values);

    /**
     * 缓存set属性及过期时间
     * @param key
     * @param timeout
     * @param values
     * @return
     */

     Long addSetAttr(String key,long timeout,Object... values);

    /**
     * 设置hash属性
     * @param key
     * @param hashKey
     * @param value
     */
     void setHash(String key,String hashKey,Object value);

    /**
     * 判断值是否在set缓存内
     * @param key
     * @param value
     * @return
     */
     Boolean isSetMember(String key,Object value);

    /**
     * 获取set集合length
     * @param key
     * @return
     */
     Long getSetSize(String key);


    /**
     * 删除set集合属性
     * @param key
     * @param values
     * @return
     */
     Long removeSets(String key,Object... values);

    /**
     * 获取list 缓存属性
     * @param key
     * @param start
     * @param end
     * @return
     */
     List<Object> getListRange(String key,long start,long end);

    /**
     * 获取list集合length
     * @param key
     * @return
     */
     Long getListSize(String key);


    /**
     * 通过索引获取list元素
     * @param key
     * @param index
     * @return
     */
     Object getListIndex(String key,long index);


    /**
     * 缓存lsit属性值
     * @param key
     * @param values
     * @return
     */
     Long getListPush(String key,Object values);

    /**
     * 缓存lsit属性值及过期时间
     * @param key
     * @param values
     * @param timeout
     * @return
     */
     Long getListPush(String key,Object values,long timeout);

    /**
     *  缓存lsit属性值
     * @param key
     * @param values
     * @return
     */
     Long getListPushAll(String key,Object... values);

    /**
     * 缓存lsit属性值及过期时间
     * @param key
     * @param timeout
     * @param values
     * @return
     */
     Long getListPushAll(String key,long timeout,Object... values);

    /**
     * 删除lsit属性值
     * @param key
     * @param count
     * @param values
     * @return
     */
     Long removeList(String key,long count,Object values);

}
