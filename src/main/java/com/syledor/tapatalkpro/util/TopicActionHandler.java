/*
 * Carries out the option a user picks for one topic, selected by the int passed to onClick.
 * Ordinary topics work through the ForumStatus given at construction and a TopicController built
 * from it. For user feed topics it first finds and logs in to the topic's forum, and the callback
 * classes then call back into loginToForum, startModifyTopic or shareTopic. Those callbacks share
 * the progressDialog field and dismiss it when a path ends, so showLoadingDialog runs before any
 * such path.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gcspublishing.piperairplane.R;
import com.syledor.tapatalkpro.action.ForumLoginAction;
import com.syledor.tapatalkpro.action.ForumSearchAction;
import com.syledor.tapatalkpro.action.c.TopicModifyAction;
import com.syledor.tapatalkpro.action.d.ShareAction;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.TopicController;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.TopicOptionsDialog;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.FeedAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.syledor.tapatalkpro.settings.HomeSettings;
import com.syledor.tools.TopicListener;

/**
 * Handles the actions chosen for a topic.
 * <p>
 * For user feed topics the forum is taken from the topic or looked up by its tapatalkForumId.
 */
public final class TopicActionHandler {

    /**
     * Values of onClick's position argument: 6, for example, shares and 2 toggles the like. Any
     * other value reaches the default branch and does nothing.
     */
    public static final int REPLY_OP = 1;
    public static final int LIKE = 2;
    public static final int MARK_AS_READ = 3;
    public static final int SUBSCRIBE = 4;
    public static final int BOOKMARK = 5;
    public static final int SHARE = 6;
    public static final int DISLIKE = 7;

    /**
     * May be null. Without it there is no topicController, so subscribe returns at once, and
     * bookmark and mark-as-read do nothing.
     */
    private ForumStatus forumStatus;

    /**
     * Package-private so the callback classes can dismiss it. It is null until showLoadingDialog
     * runs, and each call replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    Activity activity;


    private TopicListener topicListener;
    public TapatalkForum tapatalkForum;
    Topic topic;
    private AccountManager accountManager;
    private TopicController topicController;

    /**
     * Becomes "Signed" or "Guest" from forumStatus.isLogin() at construction, and stays empty when
     * there is no forumStatus.
     */
    private String loginState = "";

    public TopicActionHandler(Activity activity, ForumStatus forumStatus, Topic topic, TopicListener topicListener) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.topic = topic;
        this.topicListener = topicListener;
        this.accountManager = AccountManager.getInstance();
        // Without forumStatus, topicController and tapatalkForum stay null.
        if (null != forumStatus) {
            topicController = new TopicController(forumStatus, activity);
            tapatalkForum = forumStatus.tapatalkForum;
            loginState = (forumStatus.isLogin()) ? "Signed" : "Guest";
        }
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        progressDialog.show();
    }

    /**
     * Used on the share path: ShareLoginListener passes the returned status to shareTopic and
     * closes the dialog when the login finishes. A null forum starts no login.
     */
    void loginToForum(TapatalkForum forum) {
        if (forum != null) {
            ForumLoginAction forumLogin = new ForumLoginAction(activity, forum);
            forumLogin.login(true, new ShareLoginListener(this));
        }

    }

    private void sendFeedAction(String tapatalkForumId, int action) {
        // The feed action's author falls back to the last poster when the topic has no author id.
        String userId = topic.getAuthorId();
        if (StringUtils.isEmpty(topic.getAuthorId())) {
            userId = topic.getLastPosterId();
        }

        FeedAction feedAction = new FeedAction();
        feedAction.setTitle(topic.getTitle());
        feedAction.setContent(topic.getShortContent());
        feedAction.setTapatalkForumId(tapatalkForumId);
        feedAction.setAuthorId(userId);
        feedAction.setTopicId(topic.getId());
        feedAction.setPostId(topic.getPostId());
        // Only a feed type of exactly "tag" is sent as tag. Anything else, including null, is sent
        // as topic.
        if ("tag".equals(topic.getFeedType())) {
            feedAction.setType("tag");
        } else {
            feedAction.setType("topic");
        }
        // onClick passes 0 to undo a like, 1 to like and 2 to dislike.
        feedAction.setAction(action);

        StringUtils.performFeedAction(activity, feedAction);
    }

    void startModifyTopic(ForumStatus status) {
        TopicModifyAction topicModifyAction = new TopicModifyAction(status, activity);
        // ModifyTopicCallback either opens the editor or shows the error, and in both cases
        // dismisses the dialog.
        topicModifyAction.loadTopic(topic.getId(), 10, new ModifyTopicCallback(this, status));
    }

    /**
     * Records the share for the forum, builds a link to the topic and offers it through the system
     * chooser as plain text. It ends by dismissing progressDialog, so showLoadingDialog must have
     * run before it.
     */
    public final void shareTopic(ForumStatus status) {
        new ShareAction(activity).recordShare(status);

        String topicUrl = LinkHelper.buildLink(status, topic.getId(), topic.getTitle(),
                topic.getForumId(), topic.isAnn());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // For link L and title T the text is L, then CR LF, then T.
        shareIntent.putExtra(Intent.EXTRA_TEXT, topicUrl + "\r\n" + topic.getTitle());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
        progressDialog.dismiss();
    }

    public final void onClick(int position) {
        switch (position) {
            case REPLY_OP://Reply
                if (topic.isUserFeedTopic()) {
                    TapatalkTracker.getInstance().trackFeedAction("Reply", TapatalkTracker.TrackerType.ALL);
                }
                // A user feed topic needs a login to its own forum before it can be loaded for
                // editing. The forum comes from the topic if set, otherwise from a search by its
                // id; with neither, the dialog just opened is closed again.
                if (topic != null && topic.isUserFeedTopic()) {
                    showLoadingDialog();
                    if (topic.getTapatalkForum() != null) {
                        TapatalkForum tapatalkForum = topic.getTapatalkForum();
                        if (tapatalkForum != null) {
                            ForumLoginAction forumLogin = new ForumLoginAction(activity, tapatalkForum);
                            forumLogin.login(true, new ModifyLoginListener(this));
                        }
                    } else if (!StringUtils.isEmpty(topic.getTapatalkForumId())) {

                        new ForumSearchAction(activity).searchForum(topic.getTapatalkForumId(), new SearchForumCallback(this));

                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    // Other topics need a logged-in forumStatus. Without one nothing happens and
                    // no dialog is shown.
                    if (forumStatus != null && forumStatus.isLogin()) {
                        showLoadingDialog();
                        startModifyTopic(forumStatus);
                    }
                }
                break;
            case LIKE:
                String tapatalkForumId;
                // Feed topics carry their own forum id. Other topics take the id from the current
                // forum, and without forumStatus nothing is done.
                if (topic.isFeedTopic()) {
                    tapatalkForumId = topic.getTapatalkForumId();
                } else if (forumStatus != null) {
                    tapatalkForumId = forumStatus.tapatalkForum.getId() + "";
                } else {
                    break;
                }

                // The like is a toggle. A liked topic loses one from its count and its thumb type
                // becomes 0, so a count of 5 becomes 4; otherwise it gains one and becomes 1. The
                // local topic changes before the feed action is sent, and the listener is told
                // afterwards.
                if (topic.isThumbUp()) {
                    if (topic.isUserFeedTopic()) {
                        TapatalkTracker.getInstance().trackFeedAction("Unlike", TapatalkTracker.TrackerType.ALL);
                    }
                    topic.setThumbCount(topic.getThumbCount() - 1);
                    topic.setThumbType(0);
                    sendFeedAction(tapatalkForumId, 0);
                } else {
                    if (topic.isUserFeedTopic()) {
                        TapatalkTracker.getInstance().trackFeedAction("Like", TapatalkTracker.TrackerType.ALL);
                    }
                    topic.setThumbCount(topic.getThumbCount() + 1);
                    topic.setThumbType(1);
                    sendFeedAction(tapatalkForumId, 1);
                }

                if (topicListener != null) {
                    topicListener.onTopicUpdated();
                }
                break;
            case DISLIKE:
                if (topic.isUserFeedTopic()) {
                    TapatalkTracker.getInstance().trackFeedAction("Dislike", TapatalkTracker.TrackerType.ALL);
                }
                // Only feed topics act on a dislike: the action is sent with the topic's own forum
                // id, and the row is removed rather than refreshed.
                if (topic.isFeedTopic()) {
                    String tapatalkForumIds = "";
                    if (topic.isFeedTopic()) {
                        tapatalkForumIds = topic.getTapatalkForumId();
                    } else if (null != forumStatus) {
                        tapatalkForumIds = forumStatus.tapatalkForum.getId() + "";
                    }
                    sendFeedAction(tapatalkForumIds, 2);
                    if (topicListener != null) {
                        topicListener.onTopicRemoved(topic);
                    }
                }
                break;
            case MARK_AS_READ:

                if (forumStatus != null) {

                    // The read mark and the cleared new-post flag are set locally first. If the
                    // forum reports isMarkTopicRead, markRead gets only the topic id; otherwise it
                    // also gets the reply count.
                    forumStatus.addReadTopicMark(topic.getId());
                    topic.setNewPost(false);
                    if (forumStatus.isMarkTopicRead()) {
                        topicController.markRead(topic.getId());
                    } else {
                        topicController.markRead(topic.getId(), topic.getReplyCount());
                    }

                    if (topicListener != null) {
                        // The row is removed on the home unread tab when that tab is enabled, and
                        // on the home subscribe tab when the forum is subscribed. In every other
                        // case it is only refreshed.
                        if (topic.isHomeUnreadTab()) {
                            if (HomeSettings.isUnreadTabEnabled(activity)) {
                                topicListener.onTopicRemoved(topic);
                            } else {
                                topicListener.onTopicUpdated();
                            }
                        } else if (topic.isHomeSubscribeTab()) {
                            if (ForumSubscriptionHelper.isSubscribed(activity, forumStatus.getForumId())) {
                                topicListener.onTopicRemoved(topic);
                            } else {
                                topicListener.onTopicUpdated();
                            }
                        } else {
                            topicListener.onTopicUpdated();
                        }
                    }
                }
                break;
            case SUBSCRIBE:

                // Without forumStatus there is no controller, so the option is ignored.
                if (topicController == null) {
                    return;
                }

                if (topic.isForumFeedTopic()) {
                    TapatalkTracker.getInstance().trackEvent("ForumHome", "Topic", TapatalkTracker.TrackerType.ALL);
                } else {
                    TapatalkTracker.getInstance().trackEvent("SubForum", "Topic", TapatalkTracker.TrackerType.ALL);
                }


                // On the subscribed topics tab, the topic is unsubscribed and its row removed, with
                // no event posted. Otherwise isSubscribe decides the direction, and the subscribe
                // event is posted in both directions.
                if (topic.isSubscribedTopicsTab()) {
                    topicController.unsubscribe(topic);
                    if (topicListener != null) {
                        topicListener.onTopicRemoved(topic);
                    }
                } else {
                    if (topic.isSubscribe()) {
                        topicController.unsubscribe(topic);
                    } else {
                        topicController.subscribe(topic);
                    }
                    if (topicListener != null) {
                        topicListener.onTopicUpdated();
                    }
                    EventPoster.postSubscribeTopic();
                }
                break;
            case BOOKMARK://Bookmark
                // The options dialog opens only when forumStatus exists.
                if (forumStatus != null) {

                    TopicOptionsDialog topicOptionsDialog = new TopicOptionsDialog(activity, forumStatus);
                    topicOptionsDialog.open(activity, topicListener, topic).show();
                }
                break;
            case SHARE://Share
                // The dialog is shown first because the branches below close it, either directly
                // or through the login and search callbacks.
                showLoadingDialog();
                if (topic != null && topic.isUserFeedTopic()) {

                    if (topic.getTapatalkForum() != null) {
                        loginToForum(topic.getTapatalkForum());
                    } else if (!StringUtils.isEmpty(topic.getTapatalkForumId())) {
                        new ForumSearchAction(activity).searchForum(topic.getTapatalkForumId(), new LoginForumCallback(this));
                    } else {
                        progressDialog.dismiss();
                    }

                } else if (forumStatus != null) {
                    shareTopic(forumStatus);
                } else {
                    progressDialog.dismiss();
                }

                break;

            default:
                break;
        }
    }


}
