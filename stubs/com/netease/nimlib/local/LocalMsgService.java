/*
 * Part of the local NIM stand-in (no NetEase server): MsgService and MsgServiceObserve kept in
 * memory. Sent messages are stored per conversation and update the recent list; a message sent to
 * one's own account is also received. Messages from others come in only through receiveMessages
 * (the place a server stand-in or a test hands them in).
 */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalMsgService implements MsgService, MsgServiceObserve {

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    /** Recent conversations by session type + contact id, newest last. */
    private final Map<String, RecentContact> recentContacts = new LinkedHashMap<>();
    /** Messages by session type + contact id, oldest first. */
    private final Map<String, List<IMMessage>> history = new HashMap<>();
    private MsgAttachmentParser parser;

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<>(recentContacts.values());
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : recentContacts.values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        RecentContact recent;
        synchronized (this) {
            recent = store(message, false);
        }
        notifyRecent(Collections.singletonList(recent));
        // A message to one's own account arrives back as an incoming one.
        if (message.getSessionType() == SessionTypeEnum.P2P
                && message.getSessionId() != null
                && message.getSessionId().equals(LocalAuthService.currentAccount())
                && message instanceof LocalMessage) {
            LocalMessage incoming = ((LocalMessage) message).copy();
            incoming.setDirect(MsgDirectionEnum.In);
            receiveMessages(Collections.<IMMessage>singletonList(incoming));
        }
        return LocalFuture.success(null);
    }

    /**
     * Takes messages received from other accounts: stores them, counts them unread and tells the
     * message and recent-contact observers.
     */
    public void receiveMessages(List<IMMessage> messages) {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            for (IMMessage message : messages) {
                changed.add(store(message, true));
            }
        }
        deliverMessages(messages);
        notifyRecent(changed);
    }

    /**
     * A message from another account, as the IM cloud delivers it: a text, or (attachJson not
     * null) a custom message whose attachment the registered parser reads. sessionId is the
     * sender for P2P messages and the team id for team messages.
     */
    public IMMessage receive(String fromAccount, String sessionId, SessionTypeEnum sessionType, String text, String attachJson) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, attachJson == null ? MsgTypeEnum.text : MsgTypeEnum.custom);
        message.setFromAccount(fromAccount);
        message.setDirect(MsgDirectionEnum.In);
        message.setContent(text);
        if (attachJson != null) {
            message.setAttachment(parseCustomAttachment(attachJson));
        }
        receiveMessages(Collections.<IMMessage>singletonList(message));
        return message;
    }

    private RecentContact store(IMMessage message, boolean unread) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            history.put(key, list);
        }
        list.add(message);
        RecentContact old = recentContacts.remove(key);
        int count = (old == null ? 0 : old.getUnreadCount()) + (unread ? 1 : 0);
        RecentContact recent = new LocalRecentContact(message, count);
        recentContacts.put(key, recent);
        return recent;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** The registered parser's attachment for json, or null without a parser. */
    public MsgAttachment parseCustomAttachment(String json) {
        return parser == null ? null : parser.parse(json);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = history.get(key(sessionId, sessionType));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        RecentContact cleared = null;
        synchronized (this) {
            String key = key(sessionId, sessionType);
            RecentContact old = recentContacts.get(key);
            List<IMMessage> list = history.get(key);
            if (old != null && old.getUnreadCount() > 0 && list != null && !list.isEmpty()) {
                cleared = new LocalRecentContact(list.get(list.size() - 1), 0);
                recentContacts.put(key, cleared);
            }
        }
        if (cleared != null) {
            notifyRecent(Collections.singletonList(cleared));
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(recentObservers, observer, register);
    }

    /** Hands received messages to the registered observers. */
    public void deliverMessages(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(messages);
        }
    }

    /** Stores changed recent conversations and tells the registered observers. */
    public void deliverRecentContacts(List<RecentContact> changed) {
        synchronized (this) {
            for (RecentContact contact : changed) {
                String key = key(contact.getContactId(), contact.getSessionType());
                recentContacts.remove(key);
                recentContacts.put(key, contact);
            }
        }
        notifyRecent(changed);
    }

    /** Forgets every conversation (used when the account signs out). */
    public synchronized void clear() {
        recentContacts.clear();
        history.clear();
    }

    private void notifyRecent(List<RecentContact> changed) {
        for (Observer<List<RecentContact>> observer : recentObservers) {
            observer.onEvent(changed);
        }
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private static <T> void toggle(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }
}
