/*
 * Static request helpers for a server JSON API. Each public method except unbindPushInfo sends one
 * request through HttpUtils to an endpoint constant from HttpConstants. Most are POSTs whose form
 * fields come from an insertion-ordered map built from the arguments, and each passes the response
 * text to handleResult. handleResult parses that text and stores it under the key "result" in a
 * fresh map, which the method returns; a top-level JSON array is wrapped as {"objects": [...]}. No
 * public method lets an exception out: failures are logged or printed, so an empty returned map
 * means the request failed, the body was null or the text did not parse. Methods do not call each
 * other and need no particular call order.
 */
package cn.calvarex.party.eightparty.service;

import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.utils.http.HttpUtils;
import cn.calvarex.party.eightparty.utils.logs.Logger;

import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDataService {

	/**
	 * Receives errors from getImgs, both getNews overloads, login, getPublicKey and checkPW; every
	 * other method prints the stack trace instead.
	 */
	private static Logger logger = Logger.getLogger();

	// 登录
	private static Map<String, JSONObject> loginState;
	private static Map<String, JSONObject> homeData;
	private static Map<String, JSONObject> myTokenMoney;
	private static Map<String, JSONObject> myTokenPayLog;
	private static Map<String, JSONObject> messagerList;

	/**
	 * 解析返回结果并以 "result" 存入 cacheData，数组结果包装在 "objects" 中
	 *
	 * @param cacheData
	 * @param result
	 * @throws Exception
	 */
	private static void handleResult(Map<String, JSONObject> cacheData, String result) throws Exception {

		// A null response leaves cacheData empty, so the caller sees the same empty map as when
		// the request or the parsing failed.
		if (result != null) {
			JSONObject obj = new JSONObject();
			// Only the first character decides the branch. A body such as [{"id":1}] becomes
			// {"objects":[{"id":1}]}, so the stored value is a JSONObject in both cases.
			if (result.startsWith("[")) {
				JSONArray array = new JSONArray(result);
				obj.put("objects", array);
			} else {
				// Any other text must parse as a JSON object. If it does not, for example an HTML
				// page or whitespace before "[", JSONException goes to the caller's catch and
				// nothing is stored.
				obj = new JSONObject(result);
			}
			// Stored only after parsing succeeded, so a failed parse never leaves a partial entry;
			// "result" is the only key any method here writes.
			cacheData.put("result", obj);
		}
	}

	/**
	 * 获取头部滚动图片
	 *
	 * @param vcPlatform
	 * @param vcType
	 * @return
	 */
	public static Map<String, JSONObject> getImgs(String vcPlatform, String vcType) {

		// Created before the try so it can still be returned, empty, when the request or the
		// parsing throws; the same pattern is repeated in every method below.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			// A LinkedHashMap keeps the fields in the order they are put when the map is iterated;
			// null argument values are stored as given.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcPlatform", vcPlatform);
			map.put("vcType", vcType);
			// Returns the response body as text once HttpUtils finishes, and that text goes
			// straight into handleResult.
			String result = HttpUtils.post(HttpConstants.GET_IMGS, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			// The error is logged rather than rethrown, and execution falls through to return the
			// map, which is empty unless parsing had already stored a result.
			logger.e(e);
		}
		return cacheData;
	}

	/**
	 * Seven-argument form. It places isSenior and selCommitteeId ahead of the five fields the
	 * shorter overload sends, and posts to the same GET_NEWS endpoint. Paging values arrive as
	 * strings, so the caller formats them.
	 */
	public static Map<String, JSONObject> getNews(String isSenior, String selCommitteeId, String vcType, String nPageNo,
			String nPageSize, String nCommitteeId, String nTagId) {

		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("isSenior", isSenior);
			map.put("selCommitteeId", selCommitteeId);
			map.put("vcType", vcType);
			map.put("nPageNo", nPageNo);
			map.put("nPageSize", nPageSize);
			map.put("nCommitteeId", nCommitteeId);
			map.put("nTagId", nTagId);
			String result = HttpUtils.post(HttpConstants.GET_NEWS, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			logger.e(e);
		}
		return cacheData;
	}

	/**
	 * Same endpoint and field order as the longer overload, except isSenior and selCommitteeId are
	 * left out of the request entirely rather than sent empty.
	 */
	public static Map<String, JSONObject> getNews(String vcType, String nPageNo, String nPageSize, String nCommitteeId,
			String nTagId) {

		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcType", vcType);
			map.put("nPageNo", nPageNo);
			map.put("nPageSize", nPageSize);
			map.put("nCommitteeId", nCommitteeId);
			map.put("nTagId", nTagId);
			String result = HttpUtils.post(HttpConstants.GET_NEWS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			logger.e(e);
		}
		return cacheData;
	}

	/**
	 * Sends the credentials together with the app's version name and version code, both read
	 * through AppUtils at call time. The password goes out exactly as passed in, with no
	 * processing in this method.
	 */
	public static Map<String, JSONObject> login(String userId, String password) {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("userId", userId);
			map.put("password", password);
			map.put("vcVersionName", AppUtils.getAppVersionName());
			// Concatenating with "" turns the numeric version code into text, because every field
			// value in the map is a String.
			map.put("vcVersionCode", "" + AppUtils.getAppVersionCode());
			String result = HttpUtils.post(HttpConstants.LOGIN, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			logger.e(e);
		}
		return cacheData;

	}

	/**
	 * One of the two methods here that use HttpUtils.get, with no fields. The reply is parsed like
	 * every POST result, so a JSON object lands directly under "result".
	 */
	public static Map<String, JSONObject> getPublicKey() {

		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.get(HttpConstants.Get_PublicKey);
			handleResult(cacheData, result);
		} catch (Exception e) {
			logger.e(e);
		}
		return cacheData;

	}

	/**
	 * Also a parameterless GET, like getPublicKey; errors go to the logger and leave the returned
	 * map empty.
	 */
	public static Map<String, JSONObject> checkPW() {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.get(HttpConstants.CHECK_PW);
			handleResult(cacheData, result);
		} catch (Exception e) {
			logger.e(e);
		}
		return cacheData;
	}

	/**
	 * The phone number is sent under vcLinkTel and the device identifier under vcIMEI. vcType is
	 * fixed to "1" on every call, so callers cannot choose it.
	 */
	public static Map<String, JSONObject> sendSMSNew(String linkTel, String IMEI) {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcLinkTel", linkTel);
			map.put("vcIMEI", IMEI);
			map.put("vcType", "1");
			String result = HttpUtils.post(HttpConstants.SEND_SMS_NEW, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			// From this method on, errors are printed with printStackTrace instead of going to the
			// logger; the returned map is still empty on failure.
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 *
	 * 修改密码
	 *
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 */
	public static Map<String, JSONObject> modiPsw(String oldPassword, String newPassword) {
		// Both passwords are sent as given under oldPassword and newPassword; whether the change
		// succeeded is only visible in the returned "result" object.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("oldPassword", oldPassword);
			map.put("newPassword", newPassword);

			String result = HttpUtils.post(HttpConstants.MODI_PSW, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	public static Map<String, JSONObject> forgotPswNew(String vcTel, String newPassword,String smsCode) {
		// Phone number, new password and SMS code are sent together in one request, in that order,
		// under vcTel, newPassword and smsCode.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcTel", vcTel);
			map.put("newPassword", newPassword);
			map.put("smsCode", smsCode);

			String result = HttpUtils.post(HttpConstants.FORGOT_PSW_NEW, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 获取专题
	 *
	 * @param nClassifyId
	 *            分类
	 * @param nCommitteeId
	 *            党委ID
	 * @param pageNum
	 *            页码
	 *
	 */
	public static Map<String, JSONObject> getTopics(String nClassifyId, String nCommitteeId, int pageNum) {

		// nClassifyId is sent under the key vcClassify, not under its own name. pageNum is turned
		// into text, so 2 becomes "2".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcClassify", nClassifyId);
			map.put("nCommitteeId", nCommitteeId);
			map.put("pageNum", pageNum + "");

			String result = HttpUtils.post(HttpConstants.GET_TOPICS, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 获取专题详细内容
	 *
	 * @param nTopicsId
	 *            （专题ID）
	 */
	public static Map<String, JSONObject> getTopicDetail(String nTopicsId) {

		// Sends a single field, nTopicsId, and returns the parsed detail.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);

			String result = HttpUtils.post(HttpConstants.GET_TOPIC_DETAIL, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 开始答题,获取问卷试题
	 *
	 * @param nTopicsId
	 *            （专题ID）
	 */
	public static Map<String, JSONObject> beginAnswer(String nTopicsId) {

		// Same single-field request shape as getTopicDetail, posted to the BEGIN_ANSWER endpoint
		// instead.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);

			String result = HttpUtils.post(HttpConstants.BEGIN_ANSWER, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}
	/**
	 *
	 * 查询已保存的试题
	 *
	 * @param nTopicsId
	 *            （专题ID）
	 */
	public static Map<String, JSONObject> getAnswerd(String nTopicsId) {

		// Posts nTopicsId to GET_ANSWERD and returns whatever saved answers the server reports.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);

			String result = HttpUtils.post(HttpConstants.GET_ANSWERD, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}
	/**
	 *
	 * 保存试题
	 *
	 * @param nTopicsId
	 *            （专题ID）
	 */
	public static Map<String, JSONObject> updateAnswer(String nTopicsId,String nTitleId,String nTitleScore,String vcAnswer) {

		// All four values, the score included, are sent as strings exactly as given, so any
		// numeric formatting belongs to the caller. They go in the order nTopicsId, nTitleId,
		// nTitleScore, vcAnswer.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);
			map.put("nTitleId", nTitleId);
			map.put("nTitleScore", nTitleScore);
			map.put("vcAnswer", vcAnswer);

			String result = HttpUtils.post(HttpConstants.UPDATE_ANSWER, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 提交试题
	 *
	 * @param nTopicsId
	 *            （专题ID）
	 */
	public static Map<String, JSONObject> submitTopics(String nTopicsId) {

		// Posts only nTopicsId to SUBMIT_TOPICS; the answers themselves are not part of this
		// request.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);

			String result = HttpUtils.post(HttpConstants.SUBMIT_TOPICS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 获取讨论专题
	 *
	 */
	public static Map<String, JSONObject> getDiscussionsTopics() {

		// Uses the HttpUtils.post overload that takes no field map, as do the other parameterless
		// POST methods below.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.post(HttpConstants.GET_DISCUSSIONS_TOPICS);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 讨论区
	 *
	 * @param nTopicsId
	 * @param vcTel
	 * @param covertMap
	 *            附加参数
	 */
	public static Map<String, JSONObject> submitGread(String nTopicsId, String vcTel, Map<String, String> covertMap) {

		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			// The fixed fields go in first, then every entry of covertMap is appended. A covertMap
			// key equal to nTopicsId or vcTel replaces that value but keeps its original position.
			// A null covertMap throws NullPointerException, which the catch turns into an empty
			// result.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);
			map.put("vcTel", vcTel);
			// 参数
			map.putAll(covertMap);

			String result = HttpUtils.post(HttpConstants.SUBMIT_GREAD, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 获取投票专题
	 *
	 */
	public static Map<String, JSONObject> getVoteTopics() {

		// Parameterless POST to GET_VOTE_TOPICS; the reply is parsed as usual.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_VOTE_TOPICS);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 提交投票
	 * @param nTopicsId
	 * @param vcVoteOptions
	 */
	public static Map<String, JSONObject> submitVote(String nTopicsId, String vcVoteOptions) {

		// vcVoteOptions travels as one string field, so any way of combining several options into
		// it is left to the caller.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();

			map.put("nTopicsId", nTopicsId);
			map.put("vcVoteOptions", vcVoteOptions);
			String result = HttpUtils.post(HttpConstants.SUBMIT_VOTE, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 *
	 * 获取问卷调查列表
	 *
	 */
	public static Map<String, JSONObject> getTopicsList() {

		// No fields are sent; a top-level array reply would be found under "result" then
		// "objects".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_TOPICS_LIST);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 意见专题
	 *
	 * @param nCommitteeId
	 */
	public static Map<String, JSONObject> getOpinionTopics(String nCommitteeId) {

		// Sends the committee id as the only field.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();

		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nCommitteeId", nCommitteeId);
			String result = HttpUtils.post(HttpConstants.GET_OPINION_TOPICS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 我的个人信息
	 */
	public static Map<String, JSONObject> getAllMyInfo() {

		// Parameterless POST; the profile data comes back as the "result" object.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_ALL_MY_INFO);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 上传头像
	 *
	 * @param imgPath
	 * @return
	 */
	public static Map<String, JSONObject> updateHeadImg(String imgPath) {

		// Wraps the one image path in a single-element list and passes an empty field map to the
		// HttpUtils.post overload that takes a list and a map. The path is not checked here.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			List<String> imgs = new ArrayList<>();
			imgs.add(imgPath);
			// 参数
			LinkedHashMap<String, String> valuemap = new LinkedHashMap<String, String>();
			String result = HttpUtils.post(HttpConstants.UPDATE_HEAD_IMG, imgs, valuemap);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获得升级版本和升级信息
	 *
	 * @return
	 */
	public static Map<String, JSONObject> update() {

		// Posts with no fields, unlike login, which sends the version name and code.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.UPDATE);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 绑定推送信息
	 *
	 * @param pushId
	 *            (推送唯一id)
	 * @param deviceToken
	 *            (设备token)
	 * @param packName
	 *            (包名)
	 * @param platform
	 *            (客户端平台)
	 */
	public static Map<String, JSONObject> bindPushInfo(String pushId, String deviceToken, String packName,
			String platform) {

		// The request carries two fields, vcPushId and then vcPlatform.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			/* 注册id */
			map.put("vcPushId", pushId);

			map.put("vcPlatform", platform);
			String result = HttpUtils.post(HttpConstants.BIND_PUSH_INFO, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 解绑推送，不请求服务器，直接返回成功
	 */
	public static Map<String, JSONObject> unbindPushInfo(String pushId, String clientVersion) {

		// Answers without any network call. cacheData maps "result" to {"result":"success"}, the
		// same outer shape handleResult produces, so callers read it the same way as a server
		// reply.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();

		JSONObject json = new JSONObject();
		try {
			// The catch exists because JSONObject.put declares the checked JSONException.
			json.put("result", "success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed outside the try, so the entry is present even if put threw; in that case it holds
		// an empty object.
		cacheData.put("result", json);

		return cacheData;

	}

	/**
	 * 退出登录
	 */
	public static Map<String, JSONObject> logout() {

		// Parameterless POST to LOGOUT; nothing is cleared locally by this method.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.LOGOUT);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取未读消息
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getUnReadList() {

		// Parameterless POST; the unread entries come back in "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_UN_READ_LIST);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 党员之家 - --课堂课程列表
	 *
	 * @param nCommitteeId
	 * @param vcType
	 * @return
	 */
	public static Map<String, JSONObject> getPartyArticleList(String nCommitteeId, String vcType) {

		// Sends nCommitteeId then vcType, both as given.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();

			map.put("nCommitteeId", nCommitteeId);
			map.put("vcType", vcType);

			String result = HttpUtils.post(HttpConstants.GET_PARTY_ARTICLE_LIST, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 党员之家-课堂课程内容
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getArticle() {

		// No fields are sent, so the same request is made on every call.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_ARTICLE);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取文章所有可读单位列表
	 *
	 * @param nArticleId
	 *            文章ID
	 * @return
	 */
	public static Map<String, JSONObject> getSingleReadStatus(String nArticleId) {

		// Sends only the article id, under nArticleId.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nArticleId", nArticleId);

			String result = HttpUtils.post(HttpConstants.GET_SINGLE_READ_STATUS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取文章阅读情况
	 *
	 * @param nArticleId
	 *            文章ID
	 * @return
	 */
	public static Map<String, JSONObject> getArticleReadStatus(String nArticleId) {

		// Same field as getSingleReadStatus, posted to GET_ARTICLE_READ_STATUS instead.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nArticleId", nArticleId);

			String result = HttpUtils.post(HttpConstants.GET_ARTICLE_READ_STATUS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 口袋导师日志
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getPocketTutorLog(String nPageNo, String nPageSize, String nCommitteeId) {

		// Paging arrives as strings and is sent unchanged, followed by the committee id.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();

			map.put("nPageNo", nPageNo);
			map.put("nPageSize", nPageSize);
			map.put("nCommitteeId", nCommitteeId);

			String result = HttpUtils.post(HttpConstants.GET_POCKET_TUTOR_LOG, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 党员之家课堂 获得各类课堂栏目分类
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getPartyTypeList() {

		// Parameterless POST; the category list is whatever the server returns.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.post(HttpConstants.GET_PARTY_TYPE_LIST);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 课程中心列表 获取课程中心列表
	 *
	 * @param vcType
	 * @param page
	 * @param rows
	 * @return
	 */
	public static Map<String, JSONObject> getPartyArticleListByType(
			String vcRoleNo,
			String	isSenior,
			String		selCommitteeId,
			String nCommitteeId,
			String vcType,
			 int page,
			 int rows
	) {

		// page and rows are ints turned into text, so page 1 and rows 20 produce page="1" and
		// rows="20". All seven fields go out in parameter-list order.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcRoleNo", vcRoleNo);
			map.put("isSenior", isSenior);
			map.put("selCommitteeId", selCommitteeId);
			map.put("nCommitteeId", nCommitteeId);
			map.put("vcType", vcType);
			map.put("page", page + "");
			map.put("rows", rows + "");

			String result = HttpUtils.post(HttpConstants.GET_PARTY_ARTICLE_LIST_BY_TYPE, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取支付宝支付信息
	 *
	 * @param vcMoney
	 * @param vcType
	 * @return
	 */
	public static Map<String, JSONObject> getAliPartyInfo(String vcMoney,String vcType) {
		// vcMoney is sent under the key money and vcType under vcSource. The amount is a string,
		// so its format is up to the caller.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("money", vcMoney);
			map.put("vcSource", vcType);

			String result = HttpUtils.post(HttpConstants.PARTY_ALI_PAYCHECK, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取微信支付信息
	 *
	 * @param vcMoney
	 * @param vcType
	 * @return
	 */
	public static Map<String, JSONObject> getWeChatPartyInfo(String vcMoney,String vcType) {

		// Same two fields and keys as getAliPartyInfo, posted to PARTY_WX_PAY.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("money", vcMoney);
			map.put("vcSource", vcType);

			String result = HttpUtils.post(HttpConstants.PARTY_WX_PAY, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}
	/**
	 * 获取微信支付结果
	 *
	 **/
	public static Map<String, JSONObject> wxGetPayResult(String nOrderId) {

		// Sends the order id as nOrderId; the payment state is read from the returned "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nOrderId", nOrderId);

			String result = HttpUtils.post(HttpConstants.WX_GETPAY_RESULT, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * 口袋导师写文章
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getArticlePublishStatics() {

		// Parameterless POST to GET_ARTICLE_PUBLISH_STATICS.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_ARTICLE_PUBLISH_STATICS);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 个人的党员日志
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getMyPartyLog() {

		// Parameterless POST; the log entries come back in "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_MYPARTYLOG);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取支部列表
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getPartyGroupList() {

		// Parameterless POST to GET_PARTY_GROUP.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.post(HttpConstants.GET_PARTY_GROUP);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 获取当前党委的直属支部和党委
	 *
	 * @return
	 */
	public static Map<String, JSONObject> getPartyTreeList() {

		// Parameterless POST to GET_PARTY_TREE.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_PARTY_TREE);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 新闻搜索
	 *
	 * @param pageNum
	 * @param pageSize
	 * @param keyword
	 * @param committeeid
	 * @return
	 */

	public static Map<String, JSONObject> searchNews(int pageNum, int pageSize, String keyword, String committeeid) {

		// The keyword is sent as vcTitle and the page numbers as text, so pageNum 3 and pageSize
		// 10 give nPageNo="3" and nPageSize="10".
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<>();
			map.put("vcTitle", keyword);
			map.put("nPageNo", pageNum + "");
			map.put("nPageSize", pageSize + "");
			// The committee id is read from the shared App.nCommitteeId field at the moment the
			// search runs, and appending "" makes it text.
			map.put("nCommitteeId", App.nCommitteeId + "");

			String result = HttpUtils.post(HttpConstants.SEARCH_NEWS, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 *
	 * 获取专题详内容
	 *
	 * @param nId
	 *            Id
	 */
	public static Map<String, JSONObject> getTopicsContent(int nId) {

		// The int id is sent as text under nId, so 15 becomes "15".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId + "");

			String result = HttpUtils.post(HttpConstants.GETTOPICS_CONTENT, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 首页数据
	 * @return
	 */
	public static Map<String, JSONObject> getHomeData(String nCommitteeId) {
		// Sends the committee id as the only field; the reply is parsed the same way as every
		// other method's.
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nCommitteeId", nCommitteeId);

			String result = HttpUtils.post(HttpConstants.GET_HOMEDATA, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cacheData;
	}


	/**
	 * vcLinkTel is sent under the key phone.
	 */
	public static Map<String, JSONObject> checkPartyGroupExamStatus(String vcLinkTel) {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("phone",vcLinkTel);

			String result = HttpUtils.post(HttpConstants.CHECK_PARTY_GROUP_EXAM_STATUS, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取党委列表
	 * @return
	 */
	public static Map<String, JSONObject> getCommitteeList() {

		// Parameterless POST; a top-level array reply ends up under "objects".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();

		try {

			String result = HttpUtils.post(HttpConstants.GETCOMMIT_LIST);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * 根据模块id获取所有标签
	 * @param nModuleId
	 * @return
	 */
	public static Map<String, JSONObject> getArticleTagList(String nModuleId) {

		// Sends the module id under nModuleId.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();

		try {
			Map<String, String> map = new LinkedHashMap<>();
			map.put("nModuleId", nModuleId);
			String result = HttpUtils.post(HttpConstants.GET_ARTICLE_TAG, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 提交意见
	 * @param nTopicsId
	 * @param vcSuggestion
	 * @return
	 */
	public static Map<String, JSONObject> submitOpinion(String nTopicsId, String vcSuggestion) {

		// Sends nTopicsId then vcSuggestion, both as given.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nTopicsId", nTopicsId);
			map.put("vcSuggestion", vcSuggestion);

			String result = HttpUtils.post(HttpConstants.SUBMIT_OPINION, map);

			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;

	}

	/**
	 * Parameterless POST to START_PHOTO.
	 */
	public static Map<String, JSONObject> startphoto() {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.START_PHOTO);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取余额
	 * @return
	 */
	public static Map<String, JSONObject> getMyTokenMoney() {
		// Parameterless POST; the balance is read from the returned "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_MYTOKEN_MONEY);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取获得口袋明细
	 * @return
	 */
	public static Map<String, JSONObject> getMyTokenPayLog() {
		// Parameterless POST to GET_MYTOKEN_PAYLOG.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_MYTOKEN_PAYLOG);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取会议详情附件
	 * @return
	 */
	public static Map<String, JSONObject> getMeetingAttach(String nId) {
		// Sends nId as given, so a null id is stored as a null value.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<>();

			map.put("nId",nId);
			String result = HttpUtils.post(HttpConstants.GET_MEETING_ATTACH,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 请假
	 * @return
	 */
	public static Map<String, JSONObject> leave(String nId,String vcReason) {
		// nId+"" leaves a non-null String unchanged but turns null into the text "null", unlike
		// methods that put nId directly.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<>();
			map.put("nId",nId+"");
			map.put("vcReason",vcReason);
			String result = HttpUtils.post(HttpConstants.LEAVE,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 待办和已办列表
	 * @return
	 */
	public static Map<String, JSONObject> getMessagerList(int vcStatus) {
		// The int status is sent as text, so 0 becomes "0".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("vcStatus",vcStatus+"");
			String result = HttpUtils.post(HttpConstants.GET_MESSAGER_LIST,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 获取圆点数
	 * @return
	 */
	public static Map<String, JSONObject> getMessageCount() {
		// Parameterless POST; the counts come back in "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GET_MESSAGE_COUNT);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 审批处理
	 *
	 * @return
	 */
	public static Map<String, JSONObject> handleAudit(String nId) {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			// The id goes out under the key "nID" with a capital D, while resultAudit sends "nId".
			// Appending "" turns a null nId into the text "null".
			map.put("nID", nId + "");
			String result = HttpUtils.post(HttpConstants.HANDLE_AUDIT, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 签名
	 *
	 * @return
	 */
	public static Map<String, JSONObject> resultAudit(String nId,String vcStepNo,String vcResult,String vcAuditNo) {
		// Four fields in the order nId, vcStepNo, vcResult, vcAuditNo, each sent as given.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId);
			map.put("vcStepNo", vcStepNo);
			map.put("vcResult", vcResult);
			map.put("vcAuditNo", vcAuditNo);
			String result = HttpUtils.post(HttpConstants.RESULT_AUDIT, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * 参加会议
	 *
	 * @return
	 */
	public static Map<String, JSONObject> confirmMeeting(String nId) {
		// Sends only nId to CONFIRM_MEETING.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId);
			String result = HttpUtils.post(HttpConstants.CONFIRM_MEETING, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * 签到
	 *
	 * @return
	 */
	public static Map<String, JSONObject> signIn(String nId) {
		// Same single nId field, posted to SIGNIN.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId);
			String result = HttpUtils.post(HttpConstants.SIGNIN, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 请假
	 *
	 * @return
	 */
	public static Map<String, JSONObject> auditLeave(String nId) {
		// Same single nId field, posted to AUDIT_LEAVE.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId);
			String result = HttpUtils.post(HttpConstants.AUDIT_LEAVE, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * 签名
	 *
	 * @return
	 */
	public static Map<String, JSONObject> auditLeaveResult(String nId,String vcResult) {
		// Sends nId then vcResult to AUDIT_LEAVE_RESULT.
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId", nId);
			map.put("vcResult", vcResult);
			String result = HttpUtils.post(HttpConstants.AUDIT_LEAVE_RESULT, map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * 登陆状态查询
	 * @return
	 */
	public static Map<String, JSONObject> getLoginState() {
		// Parameterless POST; the state is read from the returned "result".
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			String result = HttpUtils.post(HttpConstants.GETLOGIN_STATE);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Parameterless POST; the token is read from the returned "result".
	 */
	public static Map<String, JSONObject> getQiNiuUpToken() {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.post(HttpConstants.GET_QINIU_UP_TOKEN);
			handleResult(cacheData, result);
			} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * No fields are sent.
	 */
	public static Map<String, JSONObject> sendSMSParty() {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {

			String result = HttpUtils.post(HttpConstants.SEND_SMS_PARTY);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
	/**
	 * The entered code is the only field, sent under inputPartyCode.
	 */
	public static Map<String, JSONObject> verifySMSParty(String inputPartyCode) {
		Map<String, JSONObject> cacheData = new HashMap<String, JSONObject>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("inputPartyCode",inputPartyCode);
			String result = HttpUtils.post(HttpConstants.VERIFY_SMS_PARTY,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * The int role id is sent as text under roleId.
	 */
	public static Map<String, JSONObject> switchRole(int roleId) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<>();
			map.put("roleId",roleId+"");
			String result = HttpUtils.post(HttpConstants.SWITCH_ROLE,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Parameterless POST to ROLELIST.
	 */
	public static Map<String, JSONObject> roleList() {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			String result = HttpUtils.post(HttpConstants.ROLELIST);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * isCollect is sent as the caller's string, so the server decides how that value is
	 * interpreted.
	 */
	public static Map<String, JSONObject> collect( String nId, String isCollect) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId",nId);
			map.put("isCollect",isCollect);
			String result = HttpUtils.post(HttpConstants.COLLECT,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Page number and size are ints sent as text under nPageNo and nPageSize.
	 */
	public static Map<String, JSONObject> selfCollect(int pageNo,int pageSize) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nPageNo",pageNo+"");
			map.put("nPageSize",pageSize+"");
			String result = HttpUtils.post(HttpConstants.SELFCOLLECT,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Sends nId as given to GETARTICLEDETAIL.
	 */
	public static Map<String, JSONObject> getArticleDetail(String nId) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId",nId);
			String result = HttpUtils.post(HttpConstants.GETARTICLEDETAIL,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * No fields are sent, in contrast to updateRead, which sends a single nId.
	 */
	public static Map<String, JSONObject> updateAllRead() {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			String result = HttpUtils.post(HttpConstants.UPDATEALLREAD);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Sends one nId per call.
	 */
	public static Map<String, JSONObject> updateRead(String nId) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("nId",nId);
			String result = HttpUtils.post(HttpConstants.UPDATEREAD,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * Parameterless POST to GETSCOREYEAR.
	 */
	public static Map<String, JSONObject> getScoreYear() {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			String result = HttpUtils.post(HttpConstants.GETSCOREYEAR);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}

	/**
	 * nYear is sent under the key year, not under its own name.
	 */
	public static Map<String, JSONObject> getScoreList(String nYear) {
		Map<String, JSONObject> cacheData = new HashMap<>();
		try {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("year",nYear);
			String result = HttpUtils.post(HttpConstants.GETSCORELIST,map);
			handleResult(cacheData, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheData;
	}
}
