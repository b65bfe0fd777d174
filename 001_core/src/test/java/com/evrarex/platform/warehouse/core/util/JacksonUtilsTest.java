/*
 * Tests JacksonUtils: a bean is written to JSON and read back from both a String and a Reader, a
 * JSON array binds element by element into a list, and bad input is refused with two different
 * exception types.
 */
package com.evrarex.platform.warehouse.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrarex.platform.warehouse.core.JsonConvertException;
import com.evrarex.platform.warehouse.core.common.ResultBean;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

class JacksonUtilsTest {

	@Test
	void roundTripsThroughStringAndReader() {
		ResultBean bean = new ResultBean();
		bean.setSuccess(true);
		bean.setMessage("消息");
		// data holds the text "[1]", not an array, so it is written as a JSON string and comes
		// back into the Object field as the same String, which the check on data below relies on.
		bean.setData("[1]");
		String json = JacksonUtils.toJson(bean);

		// Both fromJson overloads parse the same text, so the loop checks that they agree field by
		// field.
		for (ResultBean back : new ResultBean[] { JacksonUtils.fromJson(json, ResultBean.class),
				JacksonUtils.fromJson(new StringReader(json), ResultBean.class) }) {
			assertTrue(back.getSuccess());
			assertEquals("消息", back.getMessage());
			assertEquals("[1]", back.getData());
		}
	}

	@Test
	void bindsEachArrayElementToTheClass() {
		List<ResultBean> beans = JacksonUtils.fromJsonArray(
				"[{\"success\":true},{\"success\":false,\"message\":\"m\"}]", ResultBean.class);
		assertEquals(2, beans.size());
		assertTrue(beans.get(0).getSuccess());
		assertEquals("m", beans.get(1).getMessage());
		// An empty array gives an empty list, not null.
		assertTrue(JacksonUtils.fromJsonArray("[]", ResultBean.class).isEmpty());
	}

	@Test
	void rejectsMalformedJsonAndNullReader() {
		// Truncated JSON is expected to surface as the unchecked JsonConvertException, while a
		// null Reader is expected to give IllegalArgumentException instead.
		assertThrows(JsonConvertException.class, () -> JacksonUtils.fromJson("{\"success\":", ResultBean.class));
		assertThrows(IllegalArgumentException.class, () -> JacksonUtils.fromJson((Reader) null, ResultBean.class));
	}
}
