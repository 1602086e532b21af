/*
 * Keeps one process-wide login state: a flag and the current User, in an instance that the
 * synchronized getInstance creates lazily. The two fields are set independently, so setmUser does
 * not mark the user as logged in, while clear resets both together.
 */
package com.melvozo.mall;

import com.melvozo.mall.entity.User;

public class UserManager {
    private  static  UserManager instance = null;

    private boolean isLogin;
    private User mUser;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    private UserManager(){
    }

    public static synchronized UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    public void clear(){
        mUser = null;
        isLogin = false;
    }

}
