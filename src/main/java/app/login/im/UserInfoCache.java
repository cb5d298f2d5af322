/*
 * Holds the chat account, password, session token and room id in one lazily created shared
 * instance. It copies the account, password and room id to and from the private userInfo
 * preferences file: callers set fields and then call saveUserInfo, and loadUserInfo restores them
 * later. The session token is never written to disk, so it lasts only as long as the process.
 */
package app.login.im;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoCache {

    public static UserInfoCache instance;
    public String account;        //聊天系统账号
    public String sessionToken;   //聊天系统的登录凭证
    public String password;       //帐号密码
    public int roomId = 4321;           //聊天室ID

    /**
     * The outer null test skips the lock once the instance exists; the second test inside the lock
     * keeps two threads that both saw null from each creating one.
     */
    public static UserInfoCache getInstance(){
        if(instance == null){
            synchronized ( UserInfoCache.class ){
                if(instance == null){
                    instance = new UserInfoCache();
                }
            }
        }
        return instance;
    }

    public String getAccount() {
        return account;
    }
    public String getPassword() {
        return password;
    }
    public String getSessionToken() {return sessionToken; }
    public int getRoomId(){
        return roomId;
    }
    public void setAccount(String account) {this.account = account;}
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
    public void setRoomId(int roomId) {this.roomId = roomId;}

    public void saveUserInfo(Context context){
             SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
             SharedPreferences.Editor editor = sp.edit();
             editor.putString("account", account);
             editor.putString("password",password);
             editor.putInt("room",roomId);
             editor.commit();
    }

    /**
     * Removes every key in userInfo, including the auto_login flag that ImLoginCallback writes,
     * not only the keys that saveUserInfo writes.
     */
    public void clearUserInfo(Context context){
            SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
    }

    public void setPassword(String password) {this.password = password;}

    public void loadUserInfo(Context context){
             SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
             account = sp.getString("account",null);
             password = sp.getString("password",null);
             // With no stored room, roomId becomes 1234 here, not the 4321 it starts with.
             roomId = sp.getInt("room",1234);
    }

}
