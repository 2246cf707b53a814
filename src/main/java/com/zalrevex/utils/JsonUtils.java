/*
 * Reads typed values from org.json objects without throwing: each getter returns its default when
 * the object is null, the key is absent or the value cannot be converted. parseBase uses these
 * getters to copy error details into a BaseParse.IData after a 400 response.
 */
package com.zalrevex.utils;

import com.zalrevex.base.BaseParse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils
{
    /**
     * Returns "" on any miss; org.json turns non-string values such as numbers into their text
     * form.
     */
    public static String getJsonString(JSONObject jsonObject, String name)
    {
        String result = "";

        try
        {
            if (jsonObject != null && jsonObject.has(name))
            {
                result = jsonObject.getString(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    /**
     * Returns false when the key is absent or its value is not a boolean or the text
     * "true"/"false".
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String name) {
        Boolean result = false;

        try
        {
            if (jsonObject != null && jsonObject.has(name))
            {
                result = jsonObject.getBoolean(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }


    /**
     * 获取json数据
     * @param jsonObject json
     * @param name json对应的key
     * @param defaultVal 默认值
     * @return val
     */
    public static int getJsonInt(JSONObject jsonObject, String name,int defaultVal)
    {
        // The caller's default is returned on any miss; a double such as 3.7 is truncated to 3 by
        // getInt.
        int result = defaultVal;
        try
        {
            if (jsonObject != null && jsonObject.has(name))
            {
                result = jsonObject.getInt(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    /**
     * Same as the three-argument form with default 0, so a stored 0 and a missing key look alike.
     */
    public static int getJsonInt(JSONObject jsonObject, String name)
    {
        int result = 0;
        try
        {
            if (jsonObject != null && jsonObject.has(name))
            {
                result = jsonObject.getInt(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    public static float getJsonFloat(JSONObject jsonObject, String name) {
        float result = 0;

        try
        {
            if (jsonObject != null  && jsonObject.has(name))
            {
                // Read as double then narrowed to float, so precision beyond float is lost.
                result = (float)jsonObject.getDouble(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    /**
     * Returns a boxed Double, never null, with 0 on any miss.
     */
    public static Double getJsonDouble(JSONObject jsonObject, String name)
    {
        Double result = 0d;

        try
        {
            if (jsonObject != null && jsonObject.has(name))
            {
                result = jsonObject.getDouble(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    public static  long getJsonLong(JSONObject jsonObject, String name) {
        long result = 0;

        try
        {
            if (jsonObject != null  && jsonObject.has(name))
            {
                result = jsonObject.getLong(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    /**
     * A missing key yields a fresh empty array, so callers can loop without a null check.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        JSONArray result = new JSONArray();

        try
        {
            if (jsonObject != null  && jsonObject.has(name))
            {
                return jsonObject.getJSONArray(name);
            }
        }
        catch (Exception e)
        {

        }

        return result;
    }
    /**
     * Returns true only when the key exists and its value is not JSON null; every other case,
     * including a null object, gives false.
     */
    public static boolean isEmpty(JSONObject jsonObject, String name) {
        boolean result = false;
        try {


            if (jsonObject != null  && !jsonObject.isNull(name) && jsonObject.has(name)) {

                result = true;

            }
        }
        catch (Exception e)
        {

        }

        return result;
    }

    /**
     * Unlike the other getters, this returns null on any miss, so callers must check it.
     */
    public static JSONObject getJsonObject(JSONObject o, String name) {
        JSONObject result = null;
        try {
            if (o != null  && o.has(name)) {
                result = o.getJSONObject(name);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解析公共json信息
     * @param rs
     * @param data 数据
     * @return
     */
    public static String parseBase(String rs, BaseParse.IData data) {
        // data.response_code must be set before the call; for 400 it fills code (0 if absent) and
        // errormsg ("" if absent), and for other codes it leaves data untouched.
        try {

            JSONObject jsonObject = new JSONObject(rs);
            if (data.response_code == 400) {
                int code = getJsonInt(jsonObject, "error_code");
                data.code = code;
               String errormsg = getJsonString(jsonObject, "message");
                data.errormsg = errormsg;
            }else if (data.response_code == 200) {

            }

        } catch (Exception e) {

            // Invalid JSON or a null data makes the method return null instead of the input text.
            rs = null;
        }
        return rs;
    }
}
