/*
 * Delegates every cache operation to one injected RedisTemplate, covering plain values, hashes,
 * sets and lists under String keys. It keeps no state of its own. Timeouts are in seconds unless
 * the method name says minutes or days. Overloads that write and also take a timeout send the
 * write and then a separate EXPIRE on the whole key. That pair is not atomic, and the TTL covers
 * every field or member of the key, not only the one just written.
 */
package com.obdania.aigi.service.impl;

import com.obdania.aigi.service.CacheService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description CacheService on Redis. A bare timeout (setKey, setExpire, the hash, set and list
 * overloads) is in seconds.
 */
@Service
public class CacheServiceImpl implements CacheService {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Override
    public Object getKey(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public void setKey(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
    }

    @Override
    public void setKey(String key, Object value, long timeout) {
        // Same effect as setKeyInSecond; the value expires after timeout seconds.
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.SECONDS);
    }

    @Override
    public void setKeyInSecond(String key, Object value, long timeout) {
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.SECONDS);
    }

    @Override
    public void setKeyInMinutes(String key, Object value, long timeout) {
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.MINUTES);
    }

    @Override
    public void setKeyInDay(String key, Object value, long timeout) {
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.DAYS);
    }

    @Override
    public Boolean delKey(String key) {
        // True only when a key existed and was removed.
        return redisTemplate.delete(key);
    }

    @Override
    public Long delKeys(List<String> keys) {
        // Returns how many of the listed keys existed and were deleted; missing keys add nothing
        // to the count.
        return redisTemplate.delete(keys);
    }

    @Override
    public Boolean setExpire(String key, long timeout) {
        // Returns false when the key does not exist, since Redis cannot set a TTL on a missing
        // key.
        return redisTemplate.expire(key, timeout, TimeUnit.SECONDS);
    }

    @Override
    public Long getExpire(String key) {
        // Follows Redis TTL: -1 when the key has no expiry, -2 when it does not exist.
        return redisTemplate.getExpire(key, TimeUnit.SECONDS);
    }

    @Override
    public Boolean hasKey(String key) {
        return redisTemplate.hasKey(key);
    }

    @Override
    public Object getHashAttr(String key, String hashKey) {
        return redisTemplate.opsForHash().get(key, hashKey);
    }

    @Override
    public void setHashAttr(String key, String hashKey, Object value) {
        redisTemplate.opsForHash().put(key, hashKey, value);
    }

    @Override
    public Boolean setHashAttr(String key, String hashKey, Object value, long timeout) {
        redisTemplate.opsForHash().put(key, hashKey, value);
        // The TTL is applied to the whole hash, so writing any field with a timeout resets the
        // expiry of all its fields.
        return setExpire(key, timeout);
    }

    @Override
    public Long increase(String key, long delta) {
        // INCRBY treats a missing key as 0, so increase("k", 5) on a new key returns 5.
        return redisTemplate.opsForValue().increment(key, delta);
    }

    @Override
    public Long decrease(String key, long delta) {
        return redisTemplate.opsForValue().decrement(key, delta);
    }

    @Override
    public Map<Object, Object> getHashAll(String key) {
        return redisTemplate.opsForHash().entries(key);
    }

    @Override
    public Boolean setHashAll(String key, Map<String, Object> map, long timeout) {
        redisTemplate.opsForHash().putAll(key, map);
        return setExpire(key, timeout);
    }

    @Override
    public void setHashAll(String key, Map<String, Object> map) {
        redisTemplate.opsForHash().putAll(key, map);
    }

    @Override
    public void deleteHashAttr(String key, Object... hashKey) {
        // The number of fields removed is discarded.
        redisTemplate.opsForHash().delete(key, hashKey);
    }

    @Override
    public Boolean hasHashKey(String key, String hashKey) {
        return redisTemplate.opsForHash().hasKey(key, hashKey);
    }

    @Override
    public Long hasIncrease(String key, String hashKey, long num) {
        return redisTemplate.opsForHash().increment(key, hashKey, num);
    }

    @Override
    public Long hasDecrease(String key, String hashKey, long num) {
        // Implemented as an increment by -num, so hasDecrease(k, f, 3) on a field holding 10
        // leaves 7.
        return redisTemplate.opsForHash().increment(key, hashKey, -num);
    }

    @Override
    public Set<Object> getSetKey(String key) {
        return redisTemplate.opsForSet().members(key);
    }

    @Override
    public Long addSetAttr(String key, Object... values) {
        return redisTemplate.opsForSet().add(key, values);
    }

    @Override
    public Long addSetAttr(String key, long timeout, Object... values) {
        // The count covers only newly added members; values already in the set are not counted.
        // The result of setting the expiry is ignored.
        Long count = redisTemplate.opsForSet().add(key, values);
        setExpire(key, timeout);
        return count;
    }

    @Override
    public void setHash(String key, String hashKey, Object value) {
        // Same operation as the two-argument setHashAttr.
        redisTemplate.opsForHash().put(key, hashKey, value);
    }

    @Override
    public Boolean isSetMember(String key, Object value) {
        return redisTemplate.opsForSet().isMember(key, value);
    }

    @Override
    public Long getSetSize(String key) {
        return redisTemplate.opsForSet().size(key);
    }

    @Override
    public Long removeSets(String key, Object... values) {
        return redisTemplate.opsForSet().remove(key, values);
    }

    @Override
    public List<Object> getListRange(String key, long start, long end) {
        // Both ends are inclusive and negative indices count from the tail, so (0, -1) returns the
        // whole list.
        return redisTemplate.opsForList().range(key, start, end);
    }

    @Override
    public Long getListSize(String key) {
        return redisTemplate.opsForList().size(key);
    }

    @Override
    public Object getListIndex(String key, long index) {
        return redisTemplate.opsForList().index(key, index);
    }

    @Override
    public Long getListPush(String key, Object values) {
        // Appends at the tail and returns the list length after the push.
        return redisTemplate.opsForList().rightPush(key, values);
    }

    @Override
    public Long getListPush(String key, Object values, long timeout) {
        Long size = redisTemplate.opsForList().rightPush(key, values);
        setExpire(key, timeout);
        return size;
    }

    @Override
    public Long getListPushAll(String key, Object... values) {
        return redisTemplate.opsForList().rightPushAll(key, values);
    }

    @Override
    public Long getListPushAll(String key, long timeout, Object... values) {
        Long size = redisTemplate.opsForList().rightPushAll(key, values);
        setExpire(key, timeout);
        return size;
    }

    @Override
    public Long removeList(String key, long count, Object values) {
        // Redis LREM: a positive count removes that many matches from the head, a negative count
        // from the tail, and 0 removes all matches.
        return redisTemplate.opsForList().remove(key, count, values);
    }
}
