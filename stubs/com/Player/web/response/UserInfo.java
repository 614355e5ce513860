// Stand-in for the cloud account's user info; the current one is kept in SharedPreferences "user_info".
package com.Player.web.response;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
    public String user_id;
    public String user_name;
    public String full_name;
    public String email;
    public String phone;

    public UserInfo(String userId, String userName, String fullName, String email, String phone) {
        this.user_id = userId;
        this.user_name = userName;
        this.full_name = fullName;
        this.email = email;
        this.phone = phone;
    }

    public String getFullName() {
        return full_name == null || full_name.isEmpty() ? user_name : full_name;
    }

    /** Saves the current user's info, or clears it when info is null. */
    public static void setUserInfo(Context context, UserInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
        if (info == null) {
            editor.clear();
        } else {
            editor.putString("user_id", info.user_id).putString("user_name", info.user_name)
                    .putString("full_name", info.full_name).putString("email", info.email)
                    .putString("phone", info.phone);
        }
        editor.apply();
    }
}
