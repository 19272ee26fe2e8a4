/*
 * Maps a jump request to the JumpExecutor subclass that performs it. A request arrives either as a
 * JumpInfo or as a link url. parseUrl turns a link's query parameters into a JumpInfo,
 * createExecutor switches on its type code to pick an executor, and createExecutorFromUrl chains
 * the two. toCompatJumpInfo separately renumbers older type codes, whose arguments sit
 * positionally in extParams, into the current codes and named fields. The int constants are those
 * type codes; several codes share one executor, and unknown codes fall back depending on app
 * state.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StringUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;

import java.util.Map;

/**
 * 为{@link JumpExecutor}生成对象
 */
public class JumpExecutorFactory {
	
	private static Logger2 logger = LogHolder.getLogger();
	
	/**
	 * 表示非法的跳转请求<br>
	 * <b>注意：该值只用于程序内部使用，不应返回给客户端</b>
	 */
	public static final int JUMP_TYPE_ILLEGAL = -2;

	/** 表示未知的跳转类型 */
	public static final int JUMP_TYPE_UNKONW = -1;

	// ------------------跳转启动------------------

	/** 启动app（默认主页） */
	public static final int JUMP_TYPE_LAUNCH = 208;

	/** 搜索输入页 */
    public static final int JUMP_TYPE_SEARCH = 101;

    /** 分类列表 */
    public static final int JUMP_TYPE_CATEGORY = 100;

	// ---------------------我的---------------------

	/** 我的收藏 */
	public static final int JUMP_TYPE_MY_FAVORITE = 1;

	/** 商品详情 */
	public static final int JUMP_TYPE_PRODUCT_DETAIL = 0;

	/** 版本升级 */
	public static final int JUMP_TYPE_UPGRADE = 103;

	/** 设置 */
	public static final int JUMP_TYPE_SETTING = 2;

	/** 分享到微博 */
	public static final int JUMP_TYPE_SHARE_TO_SINA_WEIBO = 25;

	/** 分享到微信 */
	public static final int JUMP_TYPE_SHARE_TO_WECHAT = 13;

	/** 反馈 */
	public static final int JUMP_TYPE_FEEDBACK = 30;
	
	public static final int JUMP_TYPE_LOGIN = 12000;
	
	/** 分享到QQ空间 */
    public static final int JUMP_TYPE_SHARE_TO_QZONE = 39;

	// -------------------思考类---------------------

	/** 跳转到一个网页 */
	public static final int JUMP_TYPE_WEBVIEW = 7;

	/** 跳转到一个活动 */
	public static final int JUMP_TYPE_ACTIVITY = 8;

	/** 跳转到商家详情 */
	public static final int JUMP_TYPE_STORE_DETAIL = 9;

	/** 跳转到搜索结果列表 */
	public static final int JUMP_TYPE_SEARCH_LIST = 20;

	/** 跳转到主题 */
	public static final int JUMP_TYPE_THEME = 102;

	/** 跳转到闪购时间 */
	public static final int JUMP_TYPE_SCARE_BUYING = 200;

	/** 跳转到分类产品列表 */
	public static final int JUMP_TYPE_CATETORY_PRODUCT_LIST = 203;

	/** 跳转到分类列表 */
	public static final int JUMP_TYPE_CATETORY = 201;

	/** 空跳转 */
	public static final int JUMP_TYPE_EMPTY_LINK = 202;
	
	/**
	 * 204 and 205 both open WebViewJumpExecutor, the same executor used for webview (7) and
	 * upgrade (103).
	 */
	public static final int JUMP_TYPE_IBANK = 204;
	
	public static final int JUMP_TYPE_HOME = 205;
	
	public static final int JUMP_TYPE_PUSH = 206;
	
	/**
	 * Handled by PushCancelJumpExecutor, which cancels a scheduled local push by id.
	 */
	public static final int JUMP_TYPE_CANCEL_PUSH = 207;

	/**跳转到往期主题 */
	public static final int JUMP_TYPE_HISTORY_THEME = 209;

	/**跳转到副主题 */
	public static final int JUMP_TYPE_SUB_THEME = 210;

	/**跳转到封面主题 */
	public static final int JUMP_TYPE_COVER_THEME = 211;

	/** 占位类型 */
	public static final int JUMP_TYPE_PLACEHOLDER = 69;

	/** 只起到跳转作用，无法运营任何内容 */
	public static final int JUMP_TYPE_EMPTY2 = 70;

	/** 创建JumpExecutor对象 */
	public static JumpExecutor createExecutor(Context context, JumpInfo jumpInfo) {
		logger.debug("create jump executor, jumpinfo=" + jumpInfo);

		// A null jumpInfo becomes a blank one with type ILLEGAL (-2), which matches no case and so
		// takes the default branch. Executors therefore never receive null.
		if (null == jumpInfo) {
			jumpInfo = new JumpInfo();
			jumpInfo.type = JUMP_TYPE_ILLEGAL;
		}

		JumpExecutor executor = null;
		// Several codes share an executor: 100 and 203 go to CategoryJumpExecutor, and 102 and 201
		// go to ThemeJumpExecutor.
		switch (jumpInfo.type) {
        case JumpExecutorFactory.JUMP_TYPE_CATEGORY:
        case JumpExecutorFactory.JUMP_TYPE_CATETORY_PRODUCT_LIST:
            executor = new CategoryJumpExecutor(context, jumpInfo);
            break;

        case JumpExecutorFactory.JUMP_TYPE_SEARCH:
            executor = new SearchInputJumpExecutor(context, jumpInfo);
            break;
			
        case JumpExecutorFactory.JUMP_TYPE_THEME:
		// 201 (JUMP_TYPE_CATETORY) goes to ThemeJumpExecutor, not CategoryJumpExecutor;
		// toCompatJumpInfo produces 201 for old code 7.
		case JUMP_TYPE_CATETORY:
		    executor = new ThemeJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_UPGRADE:
		case JumpExecutorFactory.JUMP_TYPE_IBANK:
			executor = new WebViewJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_HOME:
			executor = new WebViewJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_PUSH:
			executor = new PushJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_CANCEL_PUSH:
			executor = new PushCancelJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_LAUNCH:
			executor = new LaunchJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_HISTORY_THEME:
			executor = new HistoryThemeJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_SUB_THEME:
			executor = new SubThemeJumpExecutor(context, jumpInfo);
			break;
		case JumpExecutorFactory.JUMP_TYPE_COVER_THEME:
			executor = new CoverThemeJumpExecutor(context, jumpInfo);
			break;
		case JUMP_TYPE_LOGIN:
			executor = new LoginJumpExecutor(context, jumpInfo);
			break;
	        //----------------我的----------------
        case JUMP_TYPE_MY_FAVORITE:
            executor = new MyFavoriteJumpExecutor(context, jumpInfo);
            break;

        case JUMP_TYPE_PRODUCT_DETAIL:
            executor = new ProductDetailJumpExecutor(context, jumpInfo);
            break;

        case JUMP_TYPE_SETTING:
            executor = new SettingJumpExecutor(context, jumpInfo);
            break;

            case JumpExecutorFactory.JUMP_TYPE_SHARE_TO_WECHAT:
                executor = new WeixinShareJumpExecutor(context, jumpInfo);
                break;

            case JumpExecutorFactory.JUMP_TYPE_FEEDBACK:
                executor = new FeedbackJumpExecutor(context, jumpInfo);
                break;

            case JumpExecutorFactory.JUMP_TYPE_SHARE_TO_SINA_WEIBO:
                executor = new WeiboShareJumpExecutor(context, jumpInfo);
                break;
            case JumpExecutorFactory.JUMP_TYPE_SHARE_TO_QZONE:
                executor = new QqShareJumpExecutor(context, jumpInfo);
                break;


            //---------------思考类，未归类------------------------
			case JUMP_TYPE_WEBVIEW:
				executor = new WebViewJumpExecutor(context, jumpInfo);
				break;

			case JUMP_TYPE_ACTIVITY:
				executor = new ActivityJumpExecutor(context, jumpInfo);
				break;

			case JUMP_TYPE_STORE_DETAIL:
				executor = new ShopDetailJumpExecutor(context, jumpInfo);
				break;

			case JUMP_TYPE_SEARCH_LIST:
				executor = new SearchResultJumpExecutor(context, jumpInfo);
				break;

			case JUMP_TYPE_SCARE_BUYING:
				executor = new ScareBuyingJumpExecutor(context, jumpInfo);
				break;

			// 202 uses EmptyJumpExecutor2, while 70 below uses EmptyJumpExecutor.
			case JUMP_TYPE_EMPTY_LINK:
				executor = new EmptyJumpExecutor2(context, jumpInfo);
				break;

			case JUMP_TYPE_PLACEHOLDER:
				executor = new PlaceholderJumpExecutor(context, jumpInfo);
				break;

			case JUMP_TYPE_EMPTY2:
				executor = new EmptyJumpExecutor(context, jumpInfo);
				break;

			// Any other code, including -1 and -2, lands here. UnknownJumpExecutor is chosen only
			// when UiUtil.isTopActivityOfApp reports true and the jump did not come from the
			// splash screen; otherwise MainJumpExecutor is chosen.
			default:
				logger.warn("unknown jump type: " + jumpInfo.type);
				if (UiUtil.isTopActivityOfApp(context) && jumpInfo.fromType != JumpInfo.JUMP_FROM_SPLASH) {
					executor = new UnknownJumpExecutor(context, jumpInfo);
				} else {
					executor = new MainJumpExecutor(context, jumpInfo);
				}
				break;
		}

		// executor is non-null here, since every branch assigns it.
		return executor;
	}

	/** 创建JumpExecutor对象 */
	public static JumpExecutor createExecutorFromUrl(Context context, String url) {
		// A url that parseUrl rejects gives null, which createExecutor turns into an ILLEGAL
		// JumpInfo. Bad links therefore still get the default executor rather than a null.
		JumpInfo jumpInfo = parseUrl(url);
		JumpExecutor executor = createExecutor(context, jumpInfo);

		return executor;
	}
	
	/** 将外链url转换为JumpInfo对象 */
    public static JumpInfo parseUrl(String url) {
        // Returns null for an empty url, a missing type, or a type that parses to -1; otherwise
        // returns a JumpInfo filled from the query parameters.
        JumpInfo jumpInfo = null;

        if (TextUtils.isEmpty(url)) {
            
        } else {
            logger.debug("jump url will be parsed: " + url);

            jumpInfo = new JumpInfo();

            String protocol = "jinribanjia";

            // Links in the app's own scheme count as outer links. When protocol + "://?" is
            // present, its length is cut from the front, so "<protocol>://?type=7&url=x" becomes
            // "type=7&url=x".
            if (url.startsWith(protocol)) {
                int index = url.indexOf(protocol + "://?");
                if (index >= 0) {
                    url = url.substring((protocol + "://?").length());
                }
                jumpInfo.fromType = JumpInfo.JUMP_FROM_OUTERLINK;
            }

            // Any url containing this marker string is flagged as an inner link, overriding the
            // outer-link flag set just above.
            if (url.contains("kdssgtb")) {
                jumpInfo.fromType = JumpInfo.JUMP_FROM_INLINK;
            }

            // Each get below returns null when that key is missing from the map.
            Map<String, String> kVParams = StringUtils.parseQuery(url);
            logger.debug("kv params=" + kVParams);
            
			String type = kVParams.get("type");
			String id = kVParams.get("id");
			String title = kVParams.get("title");
			String jumpUrl = kVParams.get("url");
			String img = kVParams.get("img");
			String scene = kVParams.get("scene");
			String subId = kVParams.get("subId");
			String plat = kVParams.get("plat");
			String act = kVParams.get("act");
			String func = kVParams.get("func");
			String expire = kVParams.get("expire");
			String fire = kVParams.get("fire");
			String sound = kVParams.get("sound");
			String vibrate = kVParams.get("vibrate");
			// The "fr" value becomes jumpInfo.fr, which JumpExecutor's constructor copies into a
			// static AppUtil field.
			String token = kVParams.get("fr");
			String themeType = kVParams.get("themeType");
			String cburl = kVParams.get("cburl");
			String wxJson = kVParams.get("json");

			// A missing type returns null at once, discarding the JumpInfo already created.
			if(TextUtils.isEmpty(type)) {
				logger.error("type is null!");
				return null;
			} else {
				// -1 is both the fallback and a rejected value, so an explicit type=-1 is rejected
				// too.
				int typeInt = ValueParser.parseInt(type, -1);
                if (-1 == typeInt) {
                    jumpInfo = null;
                } else {
                    // Feedback (30) takes its content from "extparam" when that key exists; every
                    // other case reads "content".
                    if (JumpExecutorFactory.JUMP_TYPE_FEEDBACK == typeInt && kVParams.containsKey("extparam")) {
                        String content = kVParams.get("extparam");
    					jumpInfo.content = content;
                    } else {
                        jumpInfo.content = kVParams.get("content");
                    }
    				// Strings are stored as parseQuery returned them; WebViewJumpExecutor and
    				// ActivityJumpExecutor decode url and title later.
    				jumpInfo.fr = token;
    				jumpInfo.type = typeInt;
    				jumpInfo.id = id;
    				jumpInfo.title = title;
    				jumpInfo.url = jumpUrl;
    				jumpInfo.img = img;
    				jumpInfo.scene = scene;
    				jumpInfo.plat = plat;
    				jumpInfo.subId = subId;
    				jumpInfo.act = act;
    				jumpInfo.func = func;
    				jumpInfo.themeType = themeType;

    				jumpInfo.cburl = cburl;

                    jumpInfo.wxPayJson = wxJson;
                    // expire and fire are parsed only when present. A malformed value such as
                    // "12a" is logged and leaves the field at 0.
                    if (!TextUtils.isEmpty(expire)) {
    					try {
    						jumpInfo.expire = Long.parseLong(expire);
    					} catch (Exception e) {
    					    logger.error(Log.getStackTraceString(e));
    					}
    				}
    				if (!TextUtils.isEmpty(fire)) {
    					try {
    						jumpInfo.fire = Long.parseLong(fire);
    					} catch (Exception e) {
    					    logger.error(Log.getStackTraceString(e));
    					}
    				}
    				// Boolean.parseBoolean does not throw: "true" in any letter case gives true,
    				// and anything else gives false.
    				if (!TextUtils.isEmpty(sound)) {
    					try {
    						jumpInfo.sound = Boolean.parseBoolean(sound);
    					} catch (Exception e) {
    					    logger.error(Log.getStackTraceString(e));
    					}
    				}
    				if (!TextUtils.isEmpty(vibrate)) {
    					try {
    						jumpInfo.vibrate = Boolean.parseBoolean(vibrate);
    					} catch (Exception e) {
    					    logger.error(Log.getStackTraceString(e));
    					}
    				}

    				// innerOuterLinkUrl keeps the url without the scheme prefix. JumpExecutor puts
    				// it in the "inner_outer_link" extra and, for link sources, into refer.
    				jumpInfo.innerOuterLinkUrl = url;
                }
			}
        }

        return jumpInfo;
    }

    /** 将旧版本的跳转参数转换为兼容格式 */
    public static JumpInfo toCompatJumpInfo(JumpInfo jumpInfo) {
        // Returns null for null input; codes it does not recognise come back as the same object,
        // unchanged.
        JumpInfo compatJumpInfo = null;
        if (null == jumpInfo) {
        } else {
            logger.debug("parse jump for compat, src jumpInfo=" + jumpInfo);

            // Mapped codes get a new JumpInfo with isGet set, which makes WebViewJumpExecutor add
            // a "get" method extra. fromType and the extParams list reference are shared with the
            // source.
            compatJumpInfo = new JumpInfo();

            compatJumpInfo.isGet = true;
            compatJumpInfo.fromType = jumpInfo.fromType;
            compatJumpInfo.extParams = jumpInfo.extParams;
            
            // jumpInfo.type is always read as an old code, so a current code that collides, such
            // as 7, is remapped. Old arguments come positionally from extParams.
            switch (jumpInfo.type) {
                case 0:
                    compatJumpInfo.type = JUMP_TYPE_PRODUCT_DETAIL; // parse:
                                                                // id=extParams[0]

                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.id = jumpInfo.extParams.get(0);
                    }
                    break;

                case 2:
                    compatJumpInfo.type = JUMP_TYPE_SEARCH;
                    break;

                case 3:
                    compatJumpInfo.type = JUMP_TYPE_MY_FAVORITE;
                    break;

                case 4:
                    compatJumpInfo.type = JUMP_TYPE_SEARCH_LIST; // parse:
                                                            // id=extParams[0]
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.id = jumpInfo.extParams.get(0);
                    }
                    break;

                case 5:
                    compatJumpInfo.type = JUMP_TYPE_WEBVIEW; // parse: url=extParams[0]
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.url = jumpInfo.extParams.get(0);
                        compatJumpInfo.id = jumpInfo.extParams.get(0);
                        if (jumpInfo.extParams.size() > 1) {
                            compatJumpInfo.title = jumpInfo.extParams.get(1);
                        }
                    }
                    break;

                // -1 matches no factory case, so this jump goes to createExecutor's default
                // branch.
                case 6:
                    compatJumpInfo.type = JUMP_TYPE_UNKONW;
                    break;

                case 7: // parse: id=extParams[0]
                    // Old 7 becomes 201, which createExecutor routes to ThemeJumpExecutor.
                    compatJumpInfo.type = JUMP_TYPE_CATETORY;
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.id = jumpInfo.extParams.get(0);
                        if (jumpInfo.extParams.size() > 1) {
                            compatJumpInfo.title = jumpInfo.extParams.get(1);
                        }
                    }
                    break;

                case 8:
                    compatJumpInfo.type = JUMP_TYPE_SETTING;
                    break;

                case 9:
                    compatJumpInfo.type = JUMP_TYPE_UPGRADE;
                    // Upgrade gets a fixed title, while its url comes from extParams[0].
                    compatJumpInfo.title = "版本升级";
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.url = jumpInfo.extParams.get(0);
                    }
                    break;

                case 10:
                    compatJumpInfo.type = JUMP_TYPE_SCARE_BUYING;
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        // Old 10 reverses the usual order: title is extParams[0] and id is
                        // extParams[1].
                        compatJumpInfo.title = jumpInfo.extParams.get(0);
                        if (jumpInfo.extParams.size() > 1) {
                            compatJumpInfo.id = jumpInfo.extParams.get(1);
                        }
                    }
                    break;

                case 11:
                    compatJumpInfo.type = JUMP_TYPE_STORE_DETAIL;
                    if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
                        compatJumpInfo.id = jumpInfo.extParams.get(0);
                    }
                    break;
                
                case 209: //往期主题（精选）
                {
                	// For 209 and 210, extParams[0] is the themeType and [1] is the id. A
                	// one-element list sets themeType and title but leaves id null.
                	compatJumpInfo.type = JUMP_TYPE_HISTORY_THEME;

					if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
						if (jumpInfo.extParams.size() > 1) {
							compatJumpInfo.id = jumpInfo.extParams.get(1);
						}
						compatJumpInfo.themeType = jumpInfo.extParams.get(0);
						compatJumpInfo.title = "今日半价";
					}
                	break;
                }

				case 210:	//副主题跳转（今日半价）
				{
					compatJumpInfo.type = JUMP_TYPE_SUB_THEME;

					if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
						if (jumpInfo.extParams.size() > 1) {
							compatJumpInfo.id = jumpInfo.extParams.get(1);
						}
						compatJumpInfo.themeType = jumpInfo.extParams.get(0);
						compatJumpInfo.title = "今日半价";
					}
					break;
				}

				case 211:	//封面跳转
				{
					compatJumpInfo.type = JUMP_TYPE_COVER_THEME;

					if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
						if (jumpInfo.extParams.size() > 1) {
							compatJumpInfo.id = jumpInfo.extParams.get(1);
						}
						// 211 puts a title, not a themeType, in extParams[0].
						compatJumpInfo.title = jumpInfo.extParams.get(0);
					}
					break;
				}

                default:
                    // Unmapped codes, such as old 1, return the source object itself, so isGet
                    // keeps its own value and nothing is copied.
                    compatJumpInfo = jumpInfo;
                    break;
            }
        }
        return compatJumpInfo;
    }

}
