package cn.ixvatia.util.domain;

/**
 * 当前登录用户信息（单例，仅保存在内存中，持久化由调用方写入SharedPreferences）
 */
public class UserInfo {
	private static UserInfo userInfo;

	private String userId;
	private String userName;
	private String password;
	/**
	 * false until setLogin(true). Everything here is lost when the process dies.
	 */
	private boolean login;

	private UserInfo() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance. The setters are not
	 * synchronized.
	 */
	public static synchronized UserInfo getInstance() {
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
