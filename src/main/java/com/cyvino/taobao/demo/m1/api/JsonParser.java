/*
 * Every public reader first calls parse, which turns the text into an ApiResponse envelope. List
 * readers then go through parseList. Object readers go through parseBean and copy the envelope's
 * status, and usually its msg, onto the bean, so the bean alone tells the caller whether the
 * request succeeded. Object readers return null only when the text is empty or unreadable, or the
 * bean cannot be built.
 */
package com.cyvino.taobao.demo.m1.api;

import com.alibaba.fastjson.JSON;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.CollectInfo;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.IdAndNumInfo;
import com.cyvino.taobao.demo.m1.vo.LoginInfo;
import com.cyvino.taobao.demo.m1.vo.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductComment;

/**
 * Parses the {status,msg,data} answers of the requests made outside TaobaoappApi.
 * Lists: data as a list, null on bad input or status false. Objects: data as a bean carrying
 * the answer's status and msg; null on bad input.
 */
public class JsonParser {

	/**
	 * Null or blank text and malformed JSON both give null; fastjson's parse errors are
	 * RuntimeExceptions, so no checked exception leaves this method.
	 */
	private static ApiResponse<?> parse(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, ApiResponse.class);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static <T> List<T> parseList(String json, Class<T> clazz) {
		ApiResponse<?> resp = parse(json);
		// A false status gives null, the same result as unreadable text.
		if (resp == null || !resp.isStatus()) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		// Missing data with a true status gives an empty list, not null.
		if (resp.getData() != null) {
			try {
				list.addAll(JSON.parseArray(resp.getData(), clazz));
			} catch (RuntimeException e) {
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}

	private static <T> T parseBean(ApiResponse<?> resp, Class<T> clazz) {
		if (resp == null) {
			return null;
		}
		try {
			// status is not checked here, so a refused answer with no data still yields a fresh
			// instance that the callers stamp with status false and the message. newInstance needs
			// a no-argument constructor on clazz. data that parses to null is treated the same
			// way.
			T bean = resp.getData() == null ? null : JSON.parseObject(resp.getData(), clazz);
			return bean != null ? bean : clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String msgOf(ApiResponse<?> resp) {
		// An absent msg becomes "", so the readers below never store a null message.
		return resp.getMsg() == null ? "" : resp.getMsg();
	}

	public static IdAndNumInfo getSoftCodeAndUserCode(String json) {
		ApiResponse<?> resp = parse(json);
		IdAndNumInfo info = parseBean(resp, IdAndNumInfo.class);
		if (info != null) {
			// resp cannot be null here: parseBean returns null for a null resp, and info is
			// non-null.
			info.setStatus(resp.isStatus());
		}
		return info;
	}

	public static LoginInfo getLoginId(String json) {
		ApiResponse<?> resp = parse(json);
		LoginInfo info = parseBean(resp, LoginInfo.class);
		if (info != null) {
			info.setStatus(resp.isStatus());
			// An errormessage already carried in data wins; the envelope's msg fills it only when
			// data had none.
			if (info.getErrormessage() == null) {
				info.setErrormessage(msgOf(resp));
			}
		}
		return info;
	}

	public static ProductInfo getProductDetail(String json) {
		ApiResponse<?> resp = parse(json);
		ProductInfo info = parseBean(resp, ProductInfo.class);
		if (info != null) {
			info.setState(resp.isStatus());
			info.setMsg(msgOf(resp));
		}
		return info;
	}

	public static CollectInfo productCollect(String json) {
		ApiResponse<?> resp = parse(json);
		CollectInfo info = parseBean(resp, CollectInfo.class);
		if (info != null) {
			info.setStatus(resp.isStatus());
			info.setMsg(msgOf(resp));
		}
		return info;
	}

	public static ProductComment productComment(String json) {
		ApiResponse<?> resp = parse(json);
		ProductComment comment = parseBean(resp, ProductComment.class);
		if (comment != null) {
			comment.setStatus(resp.isStatus());
			comment.setMsg(msgOf(resp));
		}
		return comment;
	}

	public static List<AppTaobaoProducttype> getCategory(String json) {
		return parseList(json, AppTaobaoProducttype.class);
	}

	public static List<ProductInfo> getOtherProduct(String json) {
		return parseList(json, ProductInfo.class);
	}

	/** Never null: an empty list on bad input. */
	public static List<CommentInfo> getCommentList(String json) {
		List<CommentInfo> list = parseList(json, CommentInfo.class);
		return list != null ? list : new ArrayList<CommentInfo>();
	}

	public static List<AppTaobaoProduct> getSendAdvertiseList(String json) {
		return parseList(json, AppTaobaoProduct.class);
	}

	public static List<AppTaobaoProduct> getSearchProduct(String json) {
		return parseList(json, AppTaobaoProduct.class);
	}

	public static List<AppDynamicinfo> getDynamicList(String json) {
		return parseList(json, AppDynamicinfo.class);
	}
}
