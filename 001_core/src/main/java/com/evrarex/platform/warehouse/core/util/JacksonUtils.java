/*
 * Converts between JSON text and Java objects through one static Jackson ObjectMapper, which each
 * method creates on first use if it is still null and then reuses on later calls. Parsing and
 * serialization failures are rethrown as JsonConvertException wrapping the Jackson exception, so
 * callers handle no checked exceptions.
 */
package com.evrarex.platform.warehouse.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evrarex.platform.warehouse.core.JsonConvertException;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 使用 jackson 处理 JSON 的工具类
 * 
 * 
 */
public final class JacksonUtils {

	private static final Log logger = LogFactory
			.getLog(JacksonUtils.class);

	private final static String EMPTY_JSON = "{}";

	private final static String EMPTY_ARRAY = "[]";

	/** 使用jackson的ObjectMapper对象 */
	private static ObjectMapper objectMapper;

	/**
	 * 将JSON字符串转换为Java对象
	 * 
	 * @param <T>
	 * @param json
	 *            JSON字符串对象
	 * @param clazz
	 *            待转换的Java类型
	 * @return 转换后的Java对象
	 */
	public static <T> T fromJson(final String json, final Class<T> clazz) {
		// Lazily creates the shared mapper; the other three methods repeat this check, so
		// whichever runs first builds it.
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}

		try {
			return objectMapper.readValue(json, clazz);
		} catch (IOException e) {
			// Wraps the checked IOException; since no throws clause is declared,
			// JsonConvertException must be unchecked.
			throw new JsonConvertException("转换Java对象失败", e);
		}
	}

	/**
	 * 将JSON字符串转换为Java对象
	 * 
	 * @param <T>
	 * @param reader
	 *            JSON字符流
	 * @param clazz
	 *            待转换的Java类型
	 * @return 转换后的Java对象
	 */
	public static <T> T fromJson(final Reader reader, final Class<T> clazz) {
		// A null reader is rejected here, before the mapper is created.
		if (reader == null) {
			throw new IllegalArgumentException(
					"InputStream must be not Null");
		}

		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}

		try {
			return objectMapper.readValue(reader, clazz);
		} catch (IOException e) {
			throw new JsonConvertException("转换Java对象失败", e);
		}
	}
	/**
	 * 将JSON字符串转换为List of Java对象
	 * 
	 * @param jsonArray
	 *            Json Array 字符串
	 * @param clazz
	 *            目标类别
	 * @return List of Java对象
	 */
	public static <T> List<T> fromJsonArray(final String jsonArray, final Class<T> clazz) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}

		// Builds ArrayList<clazz> so elements bind to clazz rather than to generic maps.
		JavaType javaType = objectMapper.getTypeFactory()
				.constructParametricType(ArrayList.class, clazz);

		try {
			// Only the exact text "[]" short-circuits to an immutable empty list; "[ ]" or other
			// spacing goes to Jackson and yields a new ArrayList.
			if (EMPTY_ARRAY.equals(jsonArray)) {
				return Collections.emptyList();
			} else {
				return objectMapper.readValue(jsonArray, javaType);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new JsonConvertException("转换Java List失败", e);
		}
	}

	/**
	 * 将Java对象转换为JSON字符串
	 * 
	 * @param object
	 *            Java对象
	 * @return 转换后的JSON字符串
	 */
	public static String toJson(final Object object) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}
		try {
			// Serialization reports only JsonProcessingException, wrapped here like the parse
			// errors.
			return objectMapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new JsonConvertException("序列化成Json失败", e);
		}
	}
}
