/*
 * Exercises YddUtils's login read from storage, its profile cache as UserInfoFetchCallback fills
 * it, and its decryption of server answers.
 */
package com.draravia.ydd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.util.SpUtils;
import app.game.helper.UserInfoFetchCallback;
import core.lib.base.utils.CryptoUtils;

@RunWith(RobolectricTestRunner.class)
public class YddUtilsTest {

    @Before
    public void forgetTheCachedUser() {
        // These static caches outlive a test; clearing them makes getUserInfo start out null.
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
    }

    @Test
    public void theStoredLoginGivesTokenAndIdAndAnOkUserInfoAnswerReplacesTheProfile() {
        Context context = RuntimeEnvironment.getApplication();
        // as the login pages store a login answer
        SpUtils.putString(context, "sp_login_info", "{\"status\":\"ok\",\"res\":{\"uid\":7,\"token\":\"tk7\"}}");
        YddUtils.updateLoginInfo();
        assertEquals("tk7", YddUtils.getToken());
        // The numeric uid 7 comes back as the string "7".
        assertEquals("7", YddUtils.getUserId());
        assertNull(YddUtils.getUserInfo());

        // A null listener is accepted here; an ok answer with res replaces the cached profile.
        new UserInfoFetchCallback(null).httpSuccess("{\"status\":\"ok\",\"res\":{\"uid\":7,\"nickname\":\"Ann\",\"need_complete\":1}}", 0);
        assertEquals("Ann", YddUtils.getUserName());
        assertEquals(1, YddUtils.getUserInfo().getNeed_complete());

        // A failed answer, even when followed by updateUserInfo, leaves the profile from the ok
        // answer in place.
        new UserInfoFetchCallback(null).httpSuccess("{\"status\":\"fail\",\"msg\":\"busy\"}", 0);
        YddUtils.updateUserInfo();
        assertEquals("Ann", YddUtils.getUserName());
    }

    @Test
    public void anAnswerEncryptedWithTheAppKeyDecryptsAndOneWithAnotherKeyDoesNot() {
        String login = "{\"status\":\"ok\",\"res\":{\"uid\":7,\"token\":\"tk7\"}}";
        assertEquals(login, YddUtils.decryptData(CryptoUtils.encrypt(login, "YOUR_DATA_ENCRYPTION_KEY")));
        // Decrypting with the wrong key yields null rather than garbled text or an exception.
        assertNull(YddUtils.decryptData(CryptoUtils.encrypt(login, "another key")));
    }
}
