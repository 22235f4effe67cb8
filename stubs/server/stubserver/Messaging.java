package stubserver;

import stubserver.Data.Msg;
import stubserver.Data.Room;
import stubserver.Data.User;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Chat rooms, messages, scheduled messages, and the user lists (api/messaging, api/users). */
class Messaging {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Data d;
    private final User me;
    private final Req req;

    Messaging(Data d, User me, Req req) {
        this.d = d;
        this.me = me;
        this.req = req;
    }

    Object run(String action) {
        switch (action) {
            case "getClientList": return people(d.clientsOf(me));
            case "getTrainerList": return people(d.trainersOf(me));
            case "getAllTags": {
                List<Object> out = new ArrayList<>();
                for (Data.Tag t : d.tags) if (t.owner == me.id) out.add(Data.obj("id", t.id, "name", t.name));
                return out;
            }
            case "getChatRooms": return chatRooms();
            case "getChatRoom": {
                Room room;
                if ("1".equals(req.str("fetch_by_member_id"))) {
                    User other = contact(req.needInt("member_id"));
                    room = privateRoom(me, other);
                    if (room == null) {
                        // No room yet: an unsaved one with id 0, which the app answers with broadcastPrivateMessage.
                        room = new Room();
                        room.owner = me.id;
                        room.is_private = 1;
                        room.members.add(me.id);
                        room.members.add(other.id);
                        return roomData(room);
                    }
                } else {
                    room = myRoom(req.needInt("room_id"));
                }
                markRead(room, me);
                return roomData(room);
            }
            case "getChatRoomsByType": {
                String type = req.need("type");
                if (!List.of("trainer", "custom", "gym").contains(type)) throw new Refused("unknown room type " + type);
                List<Object> rooms = new ArrayList<>();
                Room first = null;
                for (Room r : myRooms()) {
                    if (!r.type.equals(type)) continue;
                    if (first == null) first = r;
                    rooms.add(chatRoom(r));
                }
                if (first == null) throw new Refused("no rooms of type " + type);
                return Data.obj("rooms", rooms, "chat_room", chatRoom(first));
            }
            case "createChatMessage": {
                Room room = myRoom(req.needInt("room_id"));
                post(room, text(), attachment());
                return roomData(room);
            }
            case "broadcastPrivateMessage": {
                List<Integer> ids = req.ids("recipients");
                if (ids.isEmpty()) throw new Refused("missing recipients");
                String text = text(), attachment = attachment();
                Room room = null;
                for (int id : ids) room = post(privateRoomMade(contact(id)), text, attachment);
                return roomData(room);
            }
            case "createChatRoom": {
                List<Integer> ids = req.ids("to_be_removed");
                if (ids.isEmpty()) throw new Refused("no members chosen");
                Room room = new Room();
                room.owner = me.id;
                room.type = "custom";
                room.members.add(me.id);
                for (int id : ids) if (!room.members.contains(id)) room.members.add(contact(id).id);
                room.id = d.nextId(d.rooms);
                d.rooms.add(room);
                return roomData(room);
            }
            case "addMembersToChatRoom":
            case "removeMembersFromChatRoom": {
                Room room = ownGroup();
                List<Integer> ids = req.ids("to_be_removed");
                if (ids.isEmpty()) throw new Refused("missing to_be_removed");
                for (int id : ids) {
                    if (action.startsWith("add")) {
                        if (!room.members.contains(id)) room.members.add(contact(id).id);
                    } else {
                        if (id == room.owner) throw new Refused("the owner cannot be removed");
                        if (!room.members.remove((Integer) id)) throw new Refused("user " + id + " is not in the room");
                        room.read.remove(String.valueOf(id));
                    }
                }
                return roomData(room);
            }
            case "deleteChatRoom": {
                Room room = myRoom(req.needInt("room_id"));
                if (room.owner != me.id) throw new Refused("only the owner may delete the room");
                d.rooms.remove(room);
                d.messages.removeIf(m -> m.room == room.id);
                return roomData(room);
            }
            case "sendToAll":
            case "sendToSpecified":
            case "sendToRecipients": return sendMultiple(action);
            case "scheduleMessage":
            case "updateScheduledMessage": {
                boolean update = action.startsWith("update");
                Data.Scheduled s;
                if (update) {
                    s = myScheduled();
                } else {
                    s = new Data.Scheduled();
                    s.owner = me.id;
                }
                String message = req.need(update ? "new_message" : "message");
                String sendAt = req.need(update ? "new_send_at" : "send_at");
                List<String> recipients = req.indexed(update ? "new_recipients" : "recipients");
                for (String r : recipients) contact(Data.toInt(r, "recipient"));
                List<Integer> tagIds = tagIds();
                s.message = message;
                s.send_at = sendAt;
                s.recipients = recipients;
                s.send_to_all = flag("send_to_all");
                s.specify_by_tag = flag("specify_by_tag");
                s.tag_ids = tagIds;
                if (!update) {
                    s.id = d.nextId(d.scheduled);
                    d.scheduled.add(s);
                }
                return scheduled(s);
            }
            case "deleteScheduledMessage": {
                Data.Scheduled s = myScheduled();
                d.scheduled.remove(s);
                return scheduled(s);
            }
            case "getScheduledMessages": {
                List<Object> out = new ArrayList<>();
                for (Data.Scheduled s : d.scheduled) if (s.owner == me.id) out.add(scheduled(s));
                return out;
            }
            case "sendChatImage": {
                Data.Upload up = d.find(d.uploads, req.needInt("upload_id"), "upload");
                if (up.owner != me.id || up.bytes == null) throw new Refused("upload " + up.id + " is not stored");
                User other = contact(req.needInt("recipient_id"));
                Room room = post(privateRoomMade(other), "", d.base + "/files/" + up.id + "." + up.extension);
                List<Object> rows = chatRows(room, other);
                return rows.get(rows.size() - 1);
            }
            case "getChat": {
                User other = contact(req.needInt("client_id"));
                Room room = privateRoom(me, other);
                if (room == null) return new ArrayList<>();
                markRead(room, me);
                return chatRows(room, other);
            }
            default: throw new Refused("unknown action " + action);
        }
    }

    // ---- lookups with permission checks ----

    private User contact(int id) {
        User u = d.user(id);
        if (u == null) throw new Refused("unknown user " + id);
        if (!d.contacts(me).contains(u)) throw new Refused(u.name + " is not one of your contacts");
        return u;
    }

    private Room myRoom(int id) {
        Room r = d.find(d.rooms, id, "room");
        if (!r.members.contains(me.id)) throw new Refused("you are not in room " + id);
        return r;
    }

    private Room ownGroup() {
        Room r = myRoom(req.needInt("room_id"));
        if (r.is_private == 1) throw new Refused("a private room has fixed members");
        if (r.owner != me.id) throw new Refused("only the owner may change the members");
        return r;
    }

    private Data.Scheduled myScheduled() {
        Data.Scheduled s = d.find(d.scheduled, req.needInt("message_id"), "scheduled message");
        if (s.owner != me.id) throw new Refused("not your scheduled message");
        return s;
    }

    private List<Room> myRooms() {
        List<Room> out = new ArrayList<>();
        for (Room r : d.rooms) if (r.members.contains(me.id)) out.add(r);
        out.sort((a, b) -> Integer.compare(a.id, b.id));
        return out;
    }

    private Room privateRoom(User a, User b) {
        for (Room r : d.rooms)
            if (r.is_private == 1 && r.members.size() == 2 && r.members.contains(a.id) && r.members.contains(b.id)) return r;
        return null;
    }

    private Room privateRoomMade(User other) {
        Room r = privateRoom(me, other);
        if (r != null) return r;
        r = new Room();
        r.id = d.nextId(d.rooms);
        r.owner = me.id;
        r.is_private = 1;
        r.type = Data.isGym(me) || Data.isGym(other) ? "gym" : "trainer";
        r.members.add(me.id);
        r.members.add(other.id);
        d.rooms.add(r);
        return r;
    }

    // ---- messages ----

    private String text() { return req.str("message") == null ? "" : req.str("message"); }

    private String attachment() { return req.str("attachment") == null ? "" : req.str("attachment"); }

    private Room post(Room room, String text, String attachment) {
        if (text.trim().isEmpty() && attachment.trim().isEmpty()) throw new Refused("empty message");
        Msg m = new Msg();
        m.id = d.nextId(d.messages);
        m.room = room.id;
        m.author = me.id;
        m.message = text;
        m.attachment = attachment;
        m.sent_at = LocalDateTime.now().format(TIME);
        d.messages.add(m);
        markRead(room, me);
        return room;
    }

    private List<Msg> messagesOf(Room room) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : d.messages) if (m.room == room.id) out.add(m);
        out.sort((a, b) -> Integer.compare(a.id, b.id));
        return out;
    }

    /** The newest `limit` messages after skipping the `offset` newest ones, oldest first. */
    private List<Msg> page(Room room) {
        List<Msg> all = messagesOf(room);
        Integer limit = req.intOpt("limit"), offset = req.intOpt("offset");
        int end = Math.max(0, all.size() - (offset == null ? 0 : Math.max(0, offset)));
        int start = limit == null || limit <= 0 ? 0 : Math.max(0, end - limit);
        return all.subList(start, end);
    }

    private void markRead(Room room, User u) {
        int last = 0;
        for (Msg m : messagesOf(room)) last = Math.max(last, m.id);
        if (room.id != 0) room.read.put(String.valueOf(u.id), last);
    }

    private int unread(Room room, int userId) {
        int read = room.read.getOrDefault(String.valueOf(userId), 0), n = 0;
        for (Msg m : messagesOf(room)) if (m.author != userId && m.id > read) n++;
        return n;
    }

    // ---- answers ----

    private List<Object> people(List<User> list) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(Data.obj("user_id_number", String.valueOf(u.id), "user_name", u.name, "profile_pic", u.profile_pic));
        return out;
    }

    private static String accountType(User u) { return Data.isClient(u) ? "Client" : Data.isGym(u) ? "Gym" : "Trainer"; }

    /** Other: a member as the room lists show him; the count is `countFor`'s unread count in the room. */
    private Map<String, Object> other(User u, Room room, int countFor) {
        return Data.obj("user_name", u.name, "user_id_number", u.id, "gym_id", u.gym_id, "user_trainer_id", u.trainer_id,
                "gym", Data.isGym(u) ? 1 : 0, "trainer", Data.isTrainer(u) ? 1 : 0, "account_type", accountType(u),
                "new_message_count", unread(room, countFor), "room_id", room.id, "profile_pic", u.profile_pic);
    }

    private Map<String, Object> chatRooms() {
        Map<String, List<Integer>> typeMap = new LinkedHashMap<>();
        for (String t : List.of("trainer", "custom", "gym")) typeMap.put(t, new ArrayList<>());
        Map<String, Object> roomMap = new LinkedHashMap<>();
        Map<String, Integer> memberRoomMap = new LinkedHashMap<>();
        int total = 0;
        for (Room r : myRooms()) {
            typeMap.get(r.type).add(r.id);
            Map<String, Object> members = new LinkedHashMap<>();
            List<Integer> others = new ArrayList<>();
            User otherUser = null;
            for (int id : r.members) {
                User u = d.user(id);
                members.put(String.valueOf(id), other(u, r, id));
                if (id != me.id) {
                    others.add(id);
                    if (otherUser == null || (r.is_private == 0 && id == r.owner)) otherUser = u;
                }
            }
            if (r.is_private == 1 && otherUser != null) memberRoomMap.put(String.valueOf(otherUser.id), r.id);
            List<Object> msgs = new ArrayList<>();
            for (Msg m : page(r))
                msgs.add(Data.obj("id", m.id, "message", m.message, "attachment", m.attachment, "author_id", m.author, "sent_at", m.sent_at, "room_id", r.id));
            List<Msg> all = messagesOf(r);
            Msg last = all.isEmpty() ? null : all.get(all.size() - 1);
            User lastAuthor = last == null ? null : d.user(last.author);
            total += unread(r, me.id);
            roomMap.put(String.valueOf(r.id), Data.obj("owner_id", r.owner, "is_private", r.is_private, "members_map", members,
                    "messages", msgs, "last_message", last == null ? "" : last.message,
                    "last_message_author_pic", lastAuthor == null ? "" : lastAuthor.profile_pic, "others", others,
                    "shared", r.is_private == 0 && r.owner != me.id ? 1 : 0,
                    "other", otherUser == null ? null : other(otherUser, r, me.id)));
        }
        return Data.obj("type_map", typeMap, "room_map", roomMap, "member_room_map", memberRoomMap, "total_new_message_count", total);
    }

    /** ChatRoom: the room with its members (MembersMap) and messages (a page when limit is given). */
    private Map<String, Object> chatRoom(Room r) {
        Map<String, Object> members = new LinkedHashMap<>();
        for (int id : r.members) {
            User u = d.user(id);
            members.put(String.valueOf(id), Data.obj("user_name", u.name, "user_id_number", u.id, "gym", Data.isGym(u) ? 1 : 0,
                    "trainer", Data.isTrainer(u) ? 1 : 0, "account_type", u.type, "new_message_count", unread(r, id),
                    "room_id", r.id, "profile_pic", u.profile_pic));
        }
        List<Object> msgs = new ArrayList<>();
        for (Msg m : page(r))
            msgs.add(Data.obj("id", m.id, "message", m.message, "attachment", m.attachment, "author_id", String.valueOf(m.author),
                    "sent_at", m.sent_at, "roomId", r.id));
        return Data.obj("id", r.id, "owner_id", r.owner, "is_private", r.is_private, "members_map", members, "messages", msgs);
    }

    /** ChatRoomData: all the caller's rooms, and the room concerned. */
    private Map<String, Object> roomData(Room room) {
        List<Object> rooms = new ArrayList<>();
        for (Room r : myRooms()) rooms.add(chatRoom(r));
        return Data.obj("rooms", rooms, "chat_room", chatRoom(room));
    }

    /** ChatData rows of a private room with `other`, oldest first. */
    private List<Object> chatRows(Room room, User other) {
        List<Object> out = new ArrayList<>();
        String first = String.valueOf(room.members.get(0)), last = String.valueOf(room.members.get(room.members.size() - 1));
        for (Msg m : page(room)) {
            User author = d.user(m.author);
            User receiver = m.author == me.id ? other : me;
            out.add(Data.obj("sender", author.name, "sender_id", String.valueOf(author.id), "senderProfilePic", author.profile_pic,
                    "receiver", receiver.name, "dateTime", m.sent_at, "receiverProfilePic", receiver.profile_pic,
                    "align", m.author == me.id ? "right" : "left", "message", m.message,
                    "message_type", m.attachment.isEmpty() ? "text" : "image", "url", m.attachment,
                    "id", String.valueOf(m.id), "first_member_id", first, "last_member_id", last));
        }
        return out;
    }

    private Map<String, Object> scheduled(Data.Scheduled s) {
        return Data.obj("id", s.id, "message", s.message, "send_at", s.send_at, "recipients", s.recipients,
                "send_to_all", s.send_to_all, "specify_by_tag", s.specify_by_tag, "tag_ids", s.tag_ids);
    }

    // ---- many recipients ----

    private int flag(String k) {
        Integer v = req.intOpt(k);
        return v != null && v == 1 ? 1 : 0;
    }

    private List<Integer> tagIds() {
        List<Integer> ids = new ArrayList<>();
        for (String t : req.indexed("tag_ids")) {
            Data.Tag tag = d.find(d.tags, Data.toInt(t, "tag id"), "tag");
            if (tag.owner != me.id) throw new Refused("not your tag " + tag.id);
            ids.add(tag.id);
        }
        return ids;
    }

    private Object sendMultiple(String action) {
        Set<User> to = new LinkedHashSet<>();
        if (flag("specify_by_tag") == 1) {
            List<Integer> tagIds = tagIds();
            if (tagIds.isEmpty()) throw new Refused("missing tag_ids");
            for (User c : d.clientsOf(me))
                for (int t : tagIds) if (d.find(d.tags, t, "tag").members.contains(c.id)) to.add(c);
        } else if (action.equals("sendToAll")) {
            to.addAll(d.clientsOf(me));
        } else {
            for (String r : req.indexed("recipients")) to.add(contact(Data.toInt(r, "recipient")));
            if (to.isEmpty() && action.equals("sendToRecipients")) to.addAll(d.trainersOf(me));
        }
        if (to.isEmpty()) throw new Refused("nobody to send to");
        String text = text(), attachment = attachment();
        List<Integer> reached = new ArrayList<>();
        for (User u : to) {
            post(privateRoomMade(u), text, attachment);
            reached.add(u.id);
        }
        return Data.obj("recipients", reached);
    }
}
