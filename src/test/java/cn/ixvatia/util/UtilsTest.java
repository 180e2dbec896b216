package cn.ixvatia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;

public class UtilsTest {
	@Test
	public void emptiness() {
		assertTrue(Utils.isEmpty(null));
		assertTrue(Utils.isEmpty(""));
		assertTrue(Utils.isEmpty(new JSONArray()));
		assertTrue(Utils.isEmpty(new ArrayList<String>()));
		assertFalse(Utils.isEmpty("[]"));
		assertFalse(Utils.isEmpty("a"));
	}

	@Test
	public void registerRules() {
		assertTrue(Utils.emailValidate("buyer@example.com"));
		assertFalse(Utils.emailValidate("buyer@example"));
		assertFalse(Utils.emailValidate("buyer.example.com"));
		assertTrue(Utils.nameLengthVdt("buyer"));
		assertFalse(Utils.nameLengthVdt("ab"));
		assertTrue(Utils.numLengthVdt("secret1"));
		assertFalse(Utils.numLengthVdt("12345"));
	}

	@Test
	public void addressPhone() {
		assertTrue(Utils.isPhone("13800138000"));
		assertFalse(Utils.isPhone("1380013800"));
		assertFalse(Utils.isPhone("23800138000"));
		assertFalse(Utils.isPhone("1380013800a"));
	}
}
