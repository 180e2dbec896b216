package cn.ixvatia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.TestSupport;
import cn.ixvatia.util.domain.ResponseInfo;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@BeforeClass
	public static void server() throws Exception {
		// Runs ShopServer in this JVM so the tests can read ShopServer.devices; it is never reset
		// between tests, so devices pile up and each test reads the last one.
		TestSupport.startServer();
	}

	@Test
	public void postReachesTheShopWithItsFormIntact() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceid", "测试机一号");
		// 13800000000 exceeds Integer.MAX_VALUE, so it is a long; it must reach the server as the
		// text asserted below.
		params.put("tel_no", 13800000000L);
		params.put("sim_seria_no", null);
		ResponseInfo resp = Tools.commonPostConnetion("http://shop.example/mobile/index.php?app=home&act=set_mobile_info", params);
		assertTrue(resp.getContent(), resp.getContent().contains("\"status\":\"1\""));
		Map<String, Object> device = ShopServer.devices.get(ShopServer.devices.size() - 1);
		assertEquals("测试机一号", device.get("deviceid"));
		assertEquals("13800000000", device.get("tel_no"));
	}

	@Test
	public void getBuildsTheActionUrl() {
		ResponseInfo resp = Tools.commongetConnetion("http://shop.example/mobile/index.php?", "home", "set_mobile_info", "&deviceid=abc");
		assertTrue(resp.getContent(), resp.getContent().contains("\"status\":\"1\""));
		assertEquals("abc", ShopServer.devices.get(ShopServer.devices.size() - 1).get("deviceid"));
		assertTrue(Tools.commongetConnetion("http://shop.example/apk/version.txt").getContent().contains("update_content"));
	}

	@Test
	public void aHostThatDoesNotAnswerGivesEmptyContent() {
		// Nothing should listen on local port 9, so the call fails; it must still give a
		// ResponseInfo.
		ResponseInfo resp = Tools.commongetConnetion("http://127.0.0.1:9/nothing");
		assertNotNull(resp);
		assertTrue(Utils.isEmpty(resp.getContent()));
	}
}
