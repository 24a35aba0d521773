/*
 * Converts between JSON text and objects by handing each call straight to fastjson's JSON class,
 * with no checks or defaults added here.
 */
package com.dalmeto.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * JSON to and from beans, through fastjson.
 */
public class FastJSONHelper {

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T deserialize(String json, Class<T> clz) {
        return JSON.parseObject(json, clz);
    }

    public static <T> List<T> deserializeList(String json, Class<T> clz) {
        return JSON.parseArray(json, clz);
    }

    /**
     * A TypeReference keeps the type arguments of a generic target, such as a list of beans, which
     * a plain Class cannot carry.
     */
    public static <T> T deserializeAny(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
