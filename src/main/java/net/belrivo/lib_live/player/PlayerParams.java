package net.belrivo.lib_live.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults apply to fields a caller leaves unset. playMode has no default and stays null until
 * assigned.
 */
public class PlayerParams {
    public String title;
    public String coverUrl;

    public String sessionId;
    public String userName;
    public String subject;

    public boolean enabled = true;

    public String videoUrl;
    public String liveId;
    public int retryCount = 1;
    public int retryIntervalMs = 500;
    public int pageSize = 20;
    public int maxConcurrent = 1;
    public int bufferSeconds = 6;
    public List<String> blockedKeywords = new ArrayList<>();

    //直播回放模式
    public LiveType playMode;

    //封面图
    public String cover;
    //头像
    public String avatarUrl;
    //昵称
    public String nickname;
    //logo
    public String logo;
    //水印
    public String watermark;
}
