/*
 * Declares the presenter and view interface pairs for the mine screens, grouped as nested types of
 * one holder class. Every presenter extends BasePresenter, which supplies start(), and every view
 * extends BaseView typed on its matching presenter. The implementations in this package call
 * getAutoDisposeScope on their views, so BaseView also provides that. In each pair, presenter
 * methods start requests and view methods are the callbacks that the implementing presenter calls
 * with the results.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.Map;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.AboutData;
import net.belrivo.cjr.android.response.bean.ChatDetailData;
import net.belrivo.cjr.android.response.bean.CollectData;
import net.belrivo.cjr.android.response.bean.ConfigsData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.FlowerListData;
import net.belrivo.cjr.android.response.bean.FollowFansData;
import net.belrivo.cjr.android.response.bean.InviteHomeData;
import net.belrivo.cjr.android.response.bean.InviteListData;
import net.belrivo.cjr.android.response.bean.JobDataModel;
import net.belrivo.cjr.android.response.bean.MessageDetailData;
import net.belrivo.cjr.android.response.bean.MsgData;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.StudyData;
import net.belrivo.cjr.android.response.bean.UpDataUserAvatarData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;
import net.belrivo.cjr.android.response.bean.mine.CommonListData;

/**
 * A holder class only; it has no state or behaviour of its own and is referenced by its nested
 * interface names.
 */
public class MinePresenterContract {

    public interface AboutPresenter extends BasePresenter {
        void loadAbout();
    }

    public interface AboutView extends BaseView<AboutPresenter> {
        void showAbout(AboutData aboutData);
    }

    public interface AvatarPresenter extends BasePresenter {
        void loadAvatar();

        /**
         * Takes a path to the new avatar as a plain string.
         */
        void uploadAvatar(String avatarPath);
    }

    public interface AvatarView extends BaseView<AvatarPresenter> {
        void showAvatar(UserInfoData userInfoData);

        void showAvatarUpload(UpDataUserAvatarData upDataUserAvatarData);
    }

    public interface BindPresenter extends BasePresenter {
        /**
         * All six bind values are plain strings, including the type selector.
         */
        void bindAccount(String account, String name, String phone, String code, String password, String type);
    }

    public interface BindAccountView extends BaseView<BindPresenter> {
        void onAccountBound();
    }

    public interface ChatPresenter extends BasePresenter {
        void deleteChat(String chatId);

        void loadChat(String chatId);

        void loadChatPage(String page, String size);

        void sendChat(String receiverId, String content, String type);
    }

    public interface ChatView extends BaseView<ChatPresenter> {
        void onChatDeleted();

        void onChatSent();

        void showChat(ChatDetailData chatDetailData);
    }

    public interface CollectPresenter extends BasePresenter {
        /**
         * collected is a boxed Boolean, so callers can pass null as well as true or false.
         */
        void collect(String id, Boolean collected);

        void loadCollect(String type, String page, String size);
    }

    public interface CollectView extends BaseView<CollectPresenter> {
        void onCollectDone();

        void showCollectList(CommonListData commonListData);

        /**
         * Takes the same boxed Boolean type as collect.
         */
        void showCollectResult(Boolean collected);
    }

    public interface ConfigPresenter extends BasePresenter {
        void loadConfig(String key);

        void refreshConfig();
    }

    public interface ConfigView extends BaseView<ConfigPresenter> {
        void onConfigError();

        void onConfigLoaded();

        void showConfig(ConfigsData configsData);
    }

    public interface FavoritePresenter extends BasePresenter {
        void loadFavorites(String id);

        void loadFavoritesPage(String type, String page, String size);
    }

    public interface FavoriteView extends BaseView<FavoritePresenter> {
        void onFavoriteError();

        void showFavorites(CollectData collectData);
    }

    public interface FlowerListPresenter extends BasePresenter {
        void loadFlowerList(String page, String size);
    }

    public interface FlowerListView extends BaseView<FlowerListPresenter> {
        void showFlowerList(FlowerListData flowerListData);
    }

    /**
     * Implemented by FlowerPresenterImpl: loadFlowers reports through showFlowerBoth,
     * loadFlowerData through showFlower, and sendFlower through showFlowerError.
     */
    public interface FlowerPresenter extends BasePresenter {
        void loadFlowerData();

        void loadFlowers(String page, String size);

        void sendFlower(String type);
    }

    public interface FlowerView extends BaseView<FlowerPresenter> {
        void showFlower(FlowerData flowerData);

        /**
         * The map FlowerPresenterImpl builds holds the FlowerData under "data" and the
         * FlowerListData under "list"; values are typed Object, so the view must cast them.
         */
        void showFlowerBoth(Map<String, Object> map);

        void showFlowerError(String message);
    }

    public interface FollowPresenter extends BasePresenter {
        void follow(String attUid);

        /**
         * listType picks the endpoint in FollowPresenterImpl: only "followList" loads follows,
         * anything else loads fans.
         */
        void loadFollows(String listType, String uid, String page, String size);

        void unfollow(String attUid);
    }

    public interface FollowView extends BaseView<FollowPresenter> {
        void onFollowed();

        void onUnfollowed();

        /**
         * Receives both follow and fan lists, so the view must remember which kind it asked for.
         */
        void showFollows(FollowFansData followFansData);
    }

    public interface GenderPresenter extends BasePresenter {
        /**
         * GenderPresenterImpl sends sexId as sex_id and answers with onGenderUpdated on success.
         */
        void updateGender(String sexId);
    }

    public interface GenderView extends BaseView<GenderPresenter> {
        void onGenderUpdated();
    }

    public interface InviteHomePresenter extends BasePresenter {
        /**
         * GenderPresenterImpl's pattern holds here too: InviteHomePresenterImpl loads without
         * parameters and answers with showInviteHome.
         */
        void loadInviteHome();
    }

    public interface InviteHomeView extends BaseView<InviteHomePresenter> {
        void showInviteHome(InviteHomeData inviteHomeData);
    }

    public interface InviteListPresenter extends BasePresenter {
        void loadInviteList(String page, String size);
    }

    public interface InviteListView extends BaseView<InviteListPresenter> {
        void showInviteList(InviteListData inviteListData);
    }

    public interface JobPresenter extends BasePresenter {
        void deleteJob(String jobId);

        void loadJob(String jobId);

        void saveJob(String jobId);
    }

    public interface JobRankPresenter extends BasePresenter {
        void loadRank();

        /**
         * JobRankPresenterImpl sends jobId as job_id and answers with onRankSaved or
         * showRankError.
         */
        void submitJob(String jobId);
    }

    public interface JobRankView extends BaseView<JobRankPresenter> {
        void onRankSaved();

        void showRank(RankData rankData);

        /**
         * Receives the ApiException code and message when saving a job fails.
         */
        void showRankError(int code, String message);
    }

    public interface JobView extends BaseView<JobPresenter> {
        void onJobDeleted();

        void onJobSaved();

        void showJob(JobDataModel jobDataModel);

        /**
         * Carries an int code and a message, the same shape as showRankError.
         */
        void showJobError(int code, String message);
    }

    public interface MessageDetailPresenter extends BasePresenter {
        /**
         * MessageDetailPresenterImpl answers with showMessageDetail on success or
         * onMessageDetailError on failure.
         */
        void loadMessageDetail(String id);
    }

    public interface MessageDetailView extends BaseView<MessageDetailPresenter> {
        void showMessageDetail(MessageDetailData messageDetailData);

        void onMessageDetailError();
    }

    public interface MessagePresenter extends BasePresenter {
        void loadMessagePageOfType(String type, String page, String size);

        void loadMessagePage(String page, String size);

        /**
         * uids is a single string, so any multi-id format is left to the caller.
         */
        void deleteChats(String uids);

        void markAllRead();

        void markRead(String id);

        void loadInteractionPage(String page, String size);

        void reportMessage(String id, String reason);

        /**
         * Takes the same single uids string as deleteChats, plus a type.
         */
        void deleteSystemMessages(String uids, String type);
    }

    public interface MessageView extends BaseView<MessagePresenter> {
        void onMessageDeleted();

        void onMessageRead();

        void showMessage(MsgData msgData);

        void showMessageError(String message);

        void showMessageList(MsgData msgData);

        void showMessageUpdate(MsgData msgData);
    }

    public interface NicknamePresenter extends BasePresenter {
        void updateNickname(String nickname);
    }

    public interface NicknameView extends BaseView<NicknamePresenter> {
        void onNicknameUpdated();
    }

    public interface ProfilePresenter extends BasePresenter {
        void loadProfile();

        void refreshProfile();
    }

    public interface ProfileView extends BaseView<ProfilePresenter> {
        /**
         * The only view callback in this pair, a query the presenter can ask rather than a result
         * it delivers.
         */
        boolean isFromLogin();
    }

    public interface RankingPresenter extends BasePresenter {
        void saveProvince(String provinceId);

        void refreshRanking();
    }

    public interface RankingView extends BaseView<RankingPresenter> {
        void onRankingRefreshed();

        void showRanking(RankData rankData);

        void showRankingError(int code, String message);
    }

    public interface RedDotPresenter extends BasePresenter {
        /**
         * RedDotPresenterImpl answers clearRedDot with onRedDotCleared and loadRedDot with
         * showRedDot.
         */
        void clearRedDot();

        void loadRedDot();
    }

    public interface RedDotView extends BaseView<RedDotPresenter> {
        void onRedDotCleared();

        void showRedDot(RedDotData redDotData);
    }

    public interface ScorePresenter extends BasePresenter {
        void addScore(String id);

        void loadScore(String id);
    }

    public interface ScoreView extends BaseView<ScorePresenter> {
        void onScoreAdded();

        void onScoreError();

        void showScore(RankData rankData);
    }

    public interface SignaturePresenter extends BasePresenter {
        /**
         * SignaturePresenterImpl answers with onSignatureUpdated once the update is accepted.
         */
        void updateSignature(String text);
    }

    public interface SignatureView extends BaseView<SignaturePresenter> {
        void onSignatureUpdated();
    }

    public interface StudyPresenter extends BasePresenter {
        void loadStudy(String type);

        void loadStudyPage(String page, String size);
    }

    public interface StudyView extends BaseView<StudyPresenter> {
        void onStudyError();

        void showStudy(StudyData studyData);
    }

    public interface TopListPresenter extends BasePresenter {
        void saveEducation(String educationId);

        void refreshTopList();
    }

    public interface TopListView extends BaseView<TopListPresenter> {
        void onEducationSaved();

        void showTopList(RankData rankData);
    }

    public interface UserInfoPresenter extends BasePresenter {
        void loadUserInfoAll();

        void updateUserInfo(String key, String value);
    }

    public interface UserInfoView extends BaseView<UserInfoPresenter> {
        void onUserInfoUpdated();

        void showUserInfo(UserInfoData userInfoData);

        void showUserInfoError(String message);
    }

    public interface UserPresenter extends BasePresenter {
        /**
         * UserPresenterImpl answers loadRedDot with showUserRedDot and loadUserInfo with showUser.
         */
        void loadRedDot();

        void loadUserInfo(String uid);
    }

    public interface UserView extends BaseView<UserPresenter> {
        void showUser(UserInfoData userInfoData);

        void showUserRedDot(RedDotData redDotData);
    }

    public interface VerificationPresenter extends BasePresenter {
        void refreshVerificationCode();

        /**
         * type is an int, unlike the string selectors elsewhere in this contract; both password
         * fields are passed in as given.
         */
        void sendVerificationCode(int type, String account, String code, String password, String confirmPassword);
    }

    public interface VerificationView extends BaseView<VerificationPresenter> {
        void onVerificationPassed();

        void showVerificationCode(VerificationCodeData verificationCodeData);

        void showVerificationError(String message);

        void showVerificationTip(String tip);
    }
}
