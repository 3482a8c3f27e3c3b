/*
 * Serializable value object for one group member, with a JSON form and a readable string form
 * built from the same five public fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员。
 * */
public final class GroupMember implements Serializable {
    /**
     * 用户ID
     * */
    public String userId;
    /**
     * 所属会话ID
     * */
    public String conversationId;
    /**
     * 群内的角色
     * */
    public int role;

    /**
     * 加入群的时间
     * */
    public long createTime;

    /**
     * 群成员在群内的昵称
     * */
    public String groupNick;

    public GroupMember(String conversationId, String userId, int role, long createTime, String groupNick) {
        this.conversationId = conversationId;
        this.userId = userId;
        this.role = role;
        this.createTime = createTime;
        this.groupNick = groupNick;
    }

    /**
     * Uses the short keys cid and uid. A JSONException is logged and the object is returned as
     * filled so far, so callers always get a non-null object. Null string fields are left out,
     * because JSONObject.put with a null value stores no key.
     */
    public final JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cid", conversationId);
            jsonObj.put("uid", userId);
            jsonObj.put("role", role);
            jsonObj.put("createTime", createTime);
            jsonObj.put("groupNick", groupNick);
        } catch (JSONException e) {
            ImLogger.log("IMGroupMember", "toJSONObject,msg:" + e.getMessage(), "e");
        }
        return jsonObj;
    }

    @NonNull
    @Override
    public final String toString() {
        // Null fields print as the text null, for example
        // 【IMGroupMember】cid:c1,uid:u1,role:0,createTime:0,groupNick:null.
        StringBuilder builder = new StringBuilder();
        builder.append("【IMGroupMember】")
                .append("cid:").append(conversationId).append(",")
                .append("uid:").append(userId).append(",")
                .append("role:").append(role).append(",")
                .append("createTime:").append(createTime).append(",")
                .append("groupNick:").append(groupNick);

        return builder.toString();
    }
}
