package wyk8.com.entity;

/**
 * The login or renewal response. rspCode and rspMsg come back together.
 */
public class RegisterInfo extends QqRegisterInfo {// 注册返回与 QQ 登录返回的字段相同

}
