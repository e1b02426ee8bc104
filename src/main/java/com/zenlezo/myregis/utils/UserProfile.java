/*
 * Holds a user's profile values and rebuilds a profile from the JSON text stored under the
 * preference key "user". loadUser reads that text through a PreferenceStore and passes it to
 * fromJson, which builds a new UserProfile and copies each key that is present through the
 * matching setter. The returned profile carries only the values those setters keep.
 * getEmpPhotoBitmap turns the Base64 photo string into a Bitmap whenever it is asked. loadUser and
 * fromJson never read or change the fields of the instance they are called on, so any instance,
 * even a blank one, can call them.
 */
package com.zenlezo.myregis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

public class UserProfile {

    /**
     * The String fields below stay null when fromJson finds no matching key.
     */
    public String userId;
    public String empType;
    public String empId;
    public String tokenKey;

    /**
     * Both flags start false and stay false unless the JSON holds a value for them.
     */
    public boolean registerPinCode = false;
    public boolean loggedIn = false;

    public String empPhotoBase64;
    public String empFullName;

    public String getEmpFullName() {
        return empFullName;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Decodes on every call and does not cache the result, so the caller gets a new Bitmap each
     * time.
     */
    public Bitmap getEmpPhotoBitmap() {
        // A profile without a picture has none to decode
        if (empPhotoBase64 == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input; if the bytes are not a
        // picture, BitmapFactory returns null.
        byte[] decodedString = Base64.decode(empPhotoBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public String getEmpType() {
        return empType;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns null in two cases: nothing is stored under "user", or fromJson fails on the stored
     * text.
     */
    public UserProfile loadUser(Context ctx) {
        String userData = new PreferenceStore(ctx).getString("user", null);
        // Logs only whether the data exists, not its contents.
        Log.d("TAG", "userData present: " + (userData != null));
        if (userData != null) {
            return fromJson(userData);
        }
        return null;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isRegisterPinCode() {
        return registerPinCode;
    }

    /**
     * Every key is optional, so a missing key leaves that value at its default. Any exception,
     * such as text that is not a JSON object, makes the method return null rather than a partly
     * filled profile. For example, "{\"userId\":\"7\"}" gives a profile with userId "7" and
     * loggedIn false.
     */
    public UserProfile fromJson(String jsonString) {
        UserProfile userProfile = new UserProfile();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString on the Android JSONObject turns a non-string value into text, so
            // "userId":7 is stored as "7".
            if (jsonObject.has("userId"))
                userProfile.setUserId(jsonObject.getString("userId"));
            if (jsonObject.has("empType"))
                userProfile.setEmpType(jsonObject.getString("empType"));
            if (jsonObject.has("empId"))
                userProfile.setEmpId(jsonObject.getString("empId"));
            if (jsonObject.has("roleId"))
                userProfile.setRoleId(jsonObject.getString("roleId"));
            if (jsonObject.has("tokenKey"))
                userProfile.setTokenKey(jsonObject.getString("tokenKey"));
            if (jsonObject.has("saaRegion"))
                userProfile.setSaaRegion(jsonObject.getString("saaRegion"));
            if (jsonObject.has("saaProvince"))
                userProfile.setSaaProvince(jsonObject.getString("saaProvince"));
            if (jsonObject.has("saaSalesTeam"))
                userProfile.setSaaSalesTeam(jsonObject.getString("saaSalesTeam"));
            if (jsonObject.has("saaSalesRep"))
                userProfile.setSaaSalesRep(jsonObject.getString("saaSalesRep"));
            if (jsonObject.has("psaPartnerId"))
                userProfile.setPsaPartnerId(jsonObject.getString("psaPartnerId"));
            if (jsonObject.has("psaContractId"))
                userProfile.setPsaContractId(jsonObject.getString("psaContractId"));
            if (jsonObject.has("psaSalesTeam"))
                userProfile.setPsaSalesTeam(jsonObject.getString("psaSalesTeam"));
            if (jsonObject.has("psaSalesRep"))
                userProfile.setPsaSalesRep(jsonObject.getString("psaSalesRep"));
            if (jsonObject.has("lastLogin"))
                userProfile.setLastLogin(jsonObject.getString("lastLogin"));
            if (jsonObject.has("lastLogout"))
                userProfile.setLastLogout(jsonObject.getString("lastLogout"));
            if (jsonObject.has("loginLatitude"))
                userProfile.setLoginLatitude(jsonObject.getString("loginLatitude"));
            if (jsonObject.has("loginLongtitude"))
                userProfile.setLoginLongtitude(jsonObject.getString("loginLongtitude"));
            if (jsonObject.has("status"))
                userProfile.setStatus(jsonObject.getString("status"));
            if (jsonObject.has("createBy"))
                userProfile.setCreateBy(jsonObject.getString("createBy"));
            if (jsonObject.has("createDate"))
                userProfile.setCreateDate(jsonObject.getString("createDate"));
            if (jsonObject.has("lastUpdateBy"))
                userProfile.setLastUpdateBy(jsonObject.getString("lastUpdateBy"));
            if (jsonObject.has("lastUpdateDate"))
                userProfile.setLastUpdateDate(jsonObject.getString("lastUpdateDate"));
            // getBoolean accepts true/false or the strings "true"/"false". Any other value throws,
            // which drops the whole profile.
            if (jsonObject.has("loggedIn"))
                userProfile.setLoggedIn(jsonObject.getBoolean("loggedIn"));
            if (jsonObject.has("registerPinCode"))
                userProfile.setRegisterPinCode(jsonObject.getBoolean("registerPinCode"));
            if (jsonObject.has("empPhotoBase64"))
                userProfile.setEmpPhotoBase64(jsonObject.getString("empPhotoBase64"));
            if (jsonObject.has("empFullName"))
                userProfile.setEmpFullName(jsonObject.getString("empFullName"));

            return userProfile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCreateBy(String createBy) {
    }

    public void setCreateDate(String createDate) {
    }

    public void setEmpFullName(String empFullName) {
        this.empFullName = empFullName;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpPhotoBase64(String empPhotoBase64) {
        this.empPhotoBase64 = empPhotoBase64;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public void setLastLogin(String lastLogin) {
    }

    public void setLastLogout(String lastLogout) {
    }

    public void setLastUpdateBy(String lastUpdateBy) {
    }

    public void setLastUpdateDate(String lastUpdateDate) {
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoginLatitude(String loginLatitude) {
    }

    public void setLoginLongtitude(String loginLongtitude) {
    }

    public void setPsaContractId(String psaContractId) {
    }

    public void setPsaPartnerId(String psaPartnerId) {
    }

    public void setPsaSalesRep(String psaSalesRep) {
    }

    public void setPsaSalesTeam(String psaSalesTeam) {
    }

    public void setRegisterPinCode(boolean registerPinCode) {
        this.registerPinCode = registerPinCode;
    }

    public void setRoleId(String roleId) {
    }

    public void setSaaProvince(String saaProvince) {
    }

    public void setSaaRegion(String saaRegion) {
    }

    public void setSaaSalesRep(String saaSalesRep) {
    }

    public void setSaaSalesTeam(String saaSalesTeam) {
    }

    public void setStatus(String status) {
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
