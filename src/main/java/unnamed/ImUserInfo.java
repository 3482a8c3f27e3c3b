/*
 * Serializable pair of user id and nickname, with a readable string form.
 */
package unnamed;

import java.io.Serializable;

/**
 * IM用户信息。
 * */
public final class ImUserInfo implements Serializable {
    /**
     * 用户ID。
     * */
    public String userId;
    /**
     * 用户名称。
     * */
    public String nickName;

    public ImUserInfo(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    /**
     * Output looks like 【IMUserInfo】uid:u1,nickName:Tom, and null fields print as null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("【IMUserInfo】")
                .append("uid:").append(userId).append(",")
                .append("nickName:").append(nickName);
        return builder.toString();
    }
}
