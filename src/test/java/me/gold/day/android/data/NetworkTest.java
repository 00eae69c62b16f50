/*
 * Runs the data layer against StandInServer and a local SMTP server: history loading and candle
 * parsing, the framework HTTP clients' GET, POST and PUT, and sending mail. Each test begins with
 * the server's account store reset, so the alert list read here starts empty.
 */
package me.gold.day.android.data;

import static org.junit.Assert.*;

import cn.calrenor.day.view.Candle;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Collections;
import java.util.List;

import javax.mail.internet.MimeMessage;

import me.gold.day.android.ui.mail.MailConfig;
import me.gold.day.android.ui.mail.MailSender;
import mobi.lorvirio.frameowrk.core.http.HttpClient;
import mobi.lorvirio.frameowrk.core.http.HttpsClient;
import mobi.lorvirio.frameowrk.core.http.JsonResponse;
import mobi.lorvirio.frameowrk.core.http.TextResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        // Reset so that each test sees the account store as it starts.
        StandInServer.start().accounts().reset();
    }

    @Test
    public void historyIsParsedInServerOrderOrReversed() {
        // In the default order the newest candle is last: the last two candles differ by 3,600,000
        // ms, one hour, for the 1h period.
        List<Candle> candles = HistoryLoader.fetchHistory("international", "XAUUSD", "1h");
        assertEquals(240, candles.size());
        Candle last = candles.get(candles.size() - 1);
        assertEquals(1183.4, last.getClose(), 0.0001);
        // High and low must bracket the candle: the high is at least the close, and the low is at
        // most the open.
        assertTrue(last.getHigh() >= last.getClose() && last.getLow() <= last.getOpen());
        assertEquals(3600000L, last.getUpdateTime() - candles.get(candles.size() - 2).getUpdateTime());

        // The reversed fetch returns the same candles newest first, so reversing it back lines its
        // first time up with the default list.
        List<Candle> reversed = HistoryLoader.fetchHistoryReversed("international", "XAUUSD", "1h");
        Collections.reverse(reversed);
        assertEquals(candles.get(0).getUpdateTime(), reversed.get(0).getUpdateTime());
        assertEquals(240, HistoryLoader.fetchAlternateHistory("tianjin", "TJAG", "min1").size());
        // An unknown symbol gives an empty list rather than null or an exception.
        assertTrue(HistoryLoader.fetchHistory("tianjin", "NONE", "1h").isEmpty());
    }

    @Test
    public void frameworkClientGetsAndPosts() throws Exception {
        HttpClient client = new HttpClient(JsonResponse.class);
        // Posts the login form as a urlencoded string. The 200 status and the nickname inside data
        // show that the body was parsed as JSON.
        JsonResponse login = (JsonResponse) client.post("http://members.example/user/login", null,
                "userName=demo&password=123456", "UTF-8", 5000, 5000);
        assertEquals(200, login.getStatusCode());
        assertEquals("演示用户", login.getJson().getJSONObject("data").getString("nickName"));
        // a body that is not a String is sent as its text, and a PUT may have no body
        JsonResponse again = (JsonResponse) client.post("http://members.example/user/login", null,
                new StringBuilder("userName=demo&password=123456"), "UTF-8", 5000, 5000);
        assertEquals("演示用户", again.getJson().getJSONObject("data").getString("nickName"));
        assertEquals(200, client.put("http://alerts.example/pricecautions?uid=5001", null, null, "UTF-8", 5000, 5000).getStatusCode());
        // HttpsClient is driven with the same addresses and must answer with the same 200s.
        HttpsClient client2 = new HttpsClient(JsonResponse.class);
        assertEquals(200, client2.post("http://members.example/user/login", null,
                new StringBuilder("userName=demo&password=123456"), "UTF-8", 5000, 5000).getStatusCode());
        assertEquals(200, client2.put("http://alerts.example/pricecautions?uid=5001", null, null, "UTF-8", 5000, 5000).getStatusCode());

        JsonResponse list = (JsonResponse) client.get("http://alerts.example/pricecautions?uid=5001", null, "UTF-8", 5000, 5000);
        // The account store was reset, so this user's alert list is empty.
        assertEquals(0, list.getJson().getJSONArray("data").length());
        // A TextResponse for a 404 keeps the status code and gives null text instead of throwing.
        TextResponse missing = (TextResponse) new HttpClient(TextResponse.class).get("http://alerts.example/none", null, "UTF-8", 5000, 5000);
        assertEquals(404, missing.getStatusCode());
        assertNull(missing.getText());
    }

    @Test
    public void mailIsSentThroughSmtp() throws Exception {
        // Port 0 lets GreenMail pick a free port, which is read back below for the config.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try {
            MailConfig conf = new MailConfig();
            conf.setHost("127.0.0.1");
            conf.setPort(String.valueOf(mail.getSmtp().getPort()));
            // The local server accepts mail without a login, so auth is off.
            conf.setAuth(false);
            conf.setFrom("app@mail.example");
            conf.setTo("desk@mail.example");
            conf.setSubject("反馈");
            conf.setContent("价格提醒没有响");
            // send reports success as a boolean. The received count and subject confirm that the
            // message actually arrived.
            assertTrue(new MailSender().send(conf));
            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("反馈", received[0].getSubject());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            mail.stop();
        }
    }
}
