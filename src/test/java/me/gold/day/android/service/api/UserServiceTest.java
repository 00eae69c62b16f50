/*
 * Drives UserService against StandInServer: SMS codes, registration, login, and setting, listing
 * and deleting price alerts. setUp runs in a fixed order: it drops the ORMLite helper before any
 * DAO opens, resets the server's accounts, and only then builds the service. Each test therefore
 * starts with no stored user and no server-side alerts. Codes are read back from the server with
 * lastCode, in place of a user reading them from a message.
 */
package me.gold.day.android.service.api;

import static org.junit.Assert.*;

import android.content.Context;

import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.NoteRemind;
import cn.calrenor.day.entity.response.AliApiResult;
import cn.calrenor.day.entity.trude.AbstractApiResponse;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private UserService service;

    @Before
    public void setUp() {
        OpenHelperManager.setHelper(null);
        server = StandInServer.start();
        server.accounts().reset();
        service = new UserService(context);
    }

    /**
     * Requests a code for the mobile and returns the codeKey that checkSmsCode and register pair
     * with it. If the request fails, its error info becomes the assertion message.
     */
    private String codeKey(String mobile, String type) throws Exception {
        AliApiResult sent = service.requestSmsCode(mobile, type);
        assertTrue(sent.getErrorInfo(), sent.isSuccess());
        return sent.getData().getString("codeKey");
    }

    @Test
    public void registerThenLogInStoresTheUser() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", "13911112222");
        params.put("password", "secret1");
        // Registration needs the key and the code from the same request, and lastCode reads the
        // code that this request just sent.
        params.put("codeKey", codeKey("13911112222", UserService.SMS_TYPE_REGISTER));
        params.put("code", server.accounts().lastCode("13911112222"));
        assertTrue(service.register(params).isSuccess());
        UserInfoDao users = new UserInfoDao(context);
        // Registering also stores the user locally, and getMobileEncode here equals the plain
        // mobile.
        assertEquals("13911112222", users.getUserInfo().getMobileEncode());

        // Clearing first means the stored user below can only come from the successful login.
        users.clearUserInfo();
        assertFalse(service.login("13911112222", "wrong").isSuccess());
        assertTrue(service.login("13911112222", "secret1").isSuccess());
        assertEquals("13911112222", users.getUserInfo().getUserName());
        // The tzlUserId comes from the server's reply, and 6001 is the value the server gives this
        // account.
        assertEquals("6001", service.loginByMobile("13911112222", "secret1").getTzlUserId());
    }

    @Test
    public void smsCodeIsCheckedAgainstTheOneSent() throws Exception {
        String key = codeKey("13800000000", UserService.SMS_TYPE_RESET_PASSWORD);
        String code = server.accounts().lastCode("13800000000");
        // Picks a six-digit code that is sure to differ from the one sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        AliApiResult refused = service.checkSmsCode(wrong, key);
        assertFalse(refused.isSuccess());
        assertEquals("验证码错误", refused.getErrorInfo());
        assertTrue(service.checkSmsCode(code, key).isSuccess());
        // The reset type requires a registered mobile. 13700000000 was never registered, while
        // 13800000000 above was accepted.
        assertFalse("reset needs a registered mobile", service.requestSmsCode("13700000000", UserService.SMS_TYPE_RESET_PASSWORD).isSuccess());
    }

    @Test
    public void priceAlertIsSetListedAndDeleted() throws Exception {
        // Alerts are submitted for the logged-in user, so the demo login comes first.
        service.login("demo", "123456");
        CustomNotice caution = new CustomNotice();
        caution.setSymbol("XAUUSD");
        caution.setName("国际黄金");
        caution.setOritation(1);
        caution.setSetPrice(1200.5);
        // 24 * 3,600,000 = 86,400,000 ms, which is listed back below as an expire of 24, in hours.
        caution.setRunTime(24 * 3600000L);
        assertTrue(service.submitPriceCaution(caution).isSuccess());

        List<NoteRemind> reminds = service.listNoteReminds();
        assertEquals(1, reminds.size());
        assertEquals(1200.5, reminds.get(0).getPrice(), 0);
        assertEquals(24, reminds.get(0).getExpire());

        AbstractApiResponse deleted = service.deletePriceCaution(reminds.get(0).getId());
        assertTrue(deleted.isSuccess());
        assertTrue(service.listNoteReminds().isEmpty());
        // Deleting the same id a second time fails.
        assertFalse(service.deletePriceCaution(reminds.get(0).getId()).isSuccess());
    }
}
