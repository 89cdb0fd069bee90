package net.belrivo.lib_live.player;

import java.util.ArrayList;
import java.util.List;

/**
 * What the watch page hands to LivePlayView: the Vhall login and room values and the live's
 * display data. Unset strings stay null; liveType stays null until the webinar status is known.
 */
public class PlayerParams {
    //直播回放模式
    public LiveType liveType;

    //观看id（webinarId）、登录邮箱、昵称、密码
    public String watchId;
    public String email;
    public String nickname;
    public String password;

    //活动id
    public String webinarId;
    //互动房间id、token、参会id
    public String vssRoomId;
    public String vssToken;
    public String joinId;

    //封面图
    public String coverUrl;
    //标题
    public String title;
    //在线人数
    public String onlineNum;
    //公告
    public String notice;
    //是否横屏直播
    public boolean isLandscape;
    //敏感词
    public List<String> bannedWords = new ArrayList<>();
}
