/*
 * Base model for server responses. setResult stores the raw JSON text. Each getter then parses it
 * again and reads one field: returnCode, returnMsg or result. getBean, getList and getListData
 * deserialize the "result" string with FastJSONHelper. getCode also reacts to the failure code by
 * sending the user back to login, so callers that only need the number use getCodeService.
 */
package com.zenralio.e_lap.clap.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.util.LogoutHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;

public class ClapModel {
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 100;
    /**
     * 强制升级
     */
    public static final int CODE_UPDATE_FORCE = 110;
    /**
     * 提示升级
     */
    public static final int CODE_UPDATE_PROMPT = 111;
    private int SP_MODEL = Context.MODE_PRIVATE;
    protected String TAG = getClass().getSimpleName();
    private String result;
    protected Context mContext;

    public ClapModel(Context context) {
        mContext = context;
    }

    /**
     * Reads uniqid_t from the "userinfo" preferences and returns an empty string when it is
     * absent.
     */
    public String getUid() {
        SharedPreferences SP = mContext.getSharedPreferences("userinfo", SP_MODEL);
        return SP.getString("uniqid_t", "");
    }

    public void setResult(String result) {
        // A null result is stored as an empty string. Parsing then fails with JSONException, and
        // each getter returns its default.
        this.result = result == null ? "" : result;
    }

    /**
     * Returns -1 when the JSON cannot be parsed or has no integer returnCode. On code 100 it
     * starts login, runs the logout helper and finishes the current screen. The cast requires
     * mContext to be an Activity.
     */
    public int getCode() {
        int code = -1;
        try {
            JSONObject jo = new JSONObject(this.result);
            code = jo.getInt("returnCode");
            if (code == CODE_FAIL) {
                // Session is no longer valid: go back to login
                Intent intent = new Intent(mContext, ClapLoginActivityT.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                onLogout();
                Activity activity = (Activity)mContext;
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }
    private void onLogout() {
        LogoutHelper.logout(mContext);
    }


    /**
     * Same parse as getCode, with no login redirect or logout side effects.
     */
    public int getCodeService() {
        int code = -1;
        try {
            JSONObject jo = new JSONObject(this.result);
            code = jo.getInt("returnCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String getMsg() {
        String msg = "";
        try {
            JSONObject jo = new JSONObject(this.result);
            msg = jo.getString("returnMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public String getRes() {
        String res = "";
        try {
            JSONObject jo = new JSONObject(this.result);
            res = jo.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null when "result" is missing or cannot be deserialized into clz; the error is
     * logged.
     */
    public <T> T getBean(Class<T> clz) {
        T t = null;
        try {
            t = FastJSONHelper.deserialize(getRes(), clz);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return t;
    }

    public <T> List<T> getList(Class<T> clz) {
        List<T> list = null;
        try {
            list = FastJSONHelper.deserializeList(getRes(), clz);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return list;
    }

    /**
     * Expects "result" to be a JSON object string whose "data" field holds the array. Returns null
     * if either step fails.
     */
    public <T> List<T> getListData(Class<T> clz) {
        List<T> list = null;
        try {
            JSONObject jo = new JSONObject(this.getRes());
            String s = jo.getString("data");
            list = FastJSONHelper.deserializeList(s, clz);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return list;
    }

    /**
     * Returns -1 for null or non-numeric input, so a genuine -1 cannot be told apart from a
     * failure.
     */
    public int getInt(String number) {
        int result = -1;
        try {
            result = Integer.parseInt(number);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return result;
    }

    public long getLong(String number) {
        long result = -1;
        try {
            result = Long.parseLong(number);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return result;
    }

}
