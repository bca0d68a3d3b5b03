/*
 * Checks ResponseParser against the {code, message, data} envelope. Paged data becomes a List of
 * the target class, and hasMore follows page_no and total_pages. A data array becomes a List, an
 * object becomes one instance, and String.class keeps the raw JSON text. A nonzero code still fits
 * the parser's rules but is not success, while bodies without the envelope do not fit.
 */
package com.briraria.android.framework.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.lanrolia.mall.common.http.TokenInfo;
import net.lanrolia.mall.entity.BannerBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void pageBecomesListAndHasMoreFollowsPageCount() {
        ResponseParser parser = new ResponseParser(BannerBean.class);
        // Before any page is parsed, hasMore is true, so a list asks for its first page.
        assertTrue("more before the first page", parser.hasMore());

        parser.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"page_no\":1,\"page_size\":1,"
                + "\"total_pages\":2,\"total_count\":2,\"items\":[{\"banner_id\":7,\"photo\":\"p\"}]}}");
        assertTrue(parser.isMyRules() && parser.isSuccessful());
        List<BannerBean> page = (List<BannerBean>) parser.getData();
        assertEquals(1, page.size());
        assertEquals("p", page.get(0).getPhoto());
        // page_no 1 of total_pages 2 leaves one more page, and page 2 of 2 below ends it.
        assertTrue(parser.hasMore());

        parser.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"page_no\":2,\"page_size\":1,"
                + "\"total_pages\":2,\"total_count\":2,\"items\":[{\"banner_id\":8}]}}");
        assertFalse(parser.hasMore());
    }

    @Test
    public void arrayObjectAndStringPayloads() throws Exception {
        ResponseParser list = new ResponseParser(BannerBean.class);
        list.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":[{\"link\":\"a\"},{\"link\":\"b\"}]}");
        assertEquals("b", ((List<BannerBean>) list.getData()).get(1).getLink());
        // A plain array has no page counts, so hasMore is false.
        assertFalse(list.hasMore());

        ResponseParser object = new ResponseParser(TokenInfo.class);
        object.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"access_token\":\"t\",\"mac_key\":\"k\"}}");
        assertEquals("k", ((TokenInfo) object.getData()).getMacKey());

        ResponseParser text = new ResponseParser(String.class);
        text.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":{\"value\":true}}");
        // With String.class the data object comes back as JSON text, here {"value":true}, which
        // parses again.
        assertTrue(new JSONObject((String) text.getData()).getBoolean("value"));
        text.setJsonString("{\"code\":0,\"message\":\"ok\",\"data\":null}");
        // JSON null data gives a Java null, not the text "null".
        assertNull(text.getData());
    }

    @Test
    public void failureCodeHandsTheBodyToTheListenersAndForeignBodiesAreNotItsRules() {
        ResponseParser parser = new ResponseParser(TokenInfo.class);
        String body = "{\"code\":400,\"message\":\"bad\"}";
        parser.setJsonString(body);
        assertTrue(parser.isMyRules());
        assertFalse(parser.isSuccessful());
        assertEquals(400, parser.getCode());
        // On failure getMessage returns the whole body, not just the message field, so listeners
        // can read the code and text themselves.
        assertEquals(body, parser.getMessage());

        parser.setJsonString("[1,2]");
        // A top-level array and non-JSON text both fall outside isMyRules.
        assertFalse(parser.isMyRules());
        parser.setJsonString("<html>");
        assertFalse(parser.isMyRules());
    }
}
