package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The server's data, in memory: read from seed.json, then changed by the calls. */
class Data {

    static class User { int id, trainer_id, gym_id, demo_videos; String email, token, name, type, profile_pic; }
    static class Tag { int id, owner; String name; List<Integer> members = new ArrayList<>(); }
    static class Room { int id, owner, is_private; String type; List<Integer> members = new ArrayList<>(); Map<String, Integer> read = new LinkedHashMap<>(); }
    static class Msg { int id, room, author; String message = "", attachment = "", sent_at; }
    static class Scheduled { int id, owner, send_to_all, specify_by_tag; String message, send_at; List<String> recipients = new ArrayList<>(); List<Integer> tag_ids = new ArrayList<>(); }
    static class Unit { String id, unit; }
    static class Category { int id, owner; String name; }
    static class Metric { int id, user, preferred_order; String type, name, description; Integer unit_id, category_id, integration_id; }
    static class Stat { int id, metric; String date, notes = ""; Float value; Integer hours, minutes, seconds; }
    static class Equipment { int id; String name; }
    static class Exercise { int id, owner, muscle_id, level_id, preview_width, preview_height; String name, link = "", notes = "", demo_video = "", preview_src = ""; List<Integer> equipment_ids = new ArrayList<>(); }
    static class Program { int id, owner; String name; }
    static class Assignment { int id, program, user; String start_date, end_date; }
    static class Upload { int id, owner; String extension, signature, base64; transient byte[] bytes; }

    List<User> users = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    List<Room> rooms = new ArrayList<>();
    List<Msg> messages = new ArrayList<>();
    List<Scheduled> scheduled = new ArrayList<>();
    List<Unit> units = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Metric> metrics = new ArrayList<>();
    List<Stat> stats = new ArrayList<>();
    List<Equipment> equipment = new ArrayList<>();
    List<Exercise> exercises = new ArrayList<>();
    List<Program> programs = new ArrayList<>();
    List<Assignment> assignments = new ArrayList<>();
    List<Upload> uploads = new ArrayList<>();
    transient String base;
    transient Map<List<?>, Integer> highest = new IdentityHashMap<>();
    transient Random random = new SecureRandom();

    /** Reads stubs/server/seed.json (from the working directory, /work/main); {base} becomes the server's address. */
    static Data load(String base) {
        Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        String json;
        try {
            json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed data " + seed.toAbsolutePath() + " (run from /work/main)", e);
        }
        Data d = StubServer.GSON.fromJson(json.replace("{base}", base), Data.class);
        d.random = new SecureRandom();
        d.base = base;
        d.highest = new IdentityHashMap<>();
        for (Upload u : d.uploads) {
            u.bytes = Base64.getDecoder().decode(u.base64);
        }
        return d;
    }

    // ---- small helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int toInt(String v, String what) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refused(what + " is not a number");
        }
    }

    /** Numeric keys by value, others by text. */
    static int compareKeys(String a, String b) {
        boolean na = a.matches("-?\\d+"), nb = b.matches("-?\\d+");
        if (na && nb) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        return na ? -1 : nb ? 1 : a.compareTo(b);
    }

    /** The item with that id (every data class has an int id), or a refusal. */
    <T> T find(List<T> list, int id, String what) {
        for (T t : list) {
            try {
                if (t.getClass().getDeclaredField("id").getInt(t) == id) return t;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new StubServer.Refused("unknown " + what + " " + id);
    }

    /** A fresh id for the list: above every id it holds or has held. */
    int nextId(List<?> list) {
        int max = highest.getOrDefault(list, 0);
        for (Object o : list) {
            try {
                max = Math.max(max, o.getClass().getDeclaredField("id").getInt(o));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        highest.put(list, max + 1);
        return max + 1;
    }

    // ---- users and who relates to whom ----

    User signedIn(String email, String token) {
        if (email == null || token == null) return null;
        for (User u : users) if (u.email.equalsIgnoreCase(email) && u.token.equals(token)) return u;
        return null;
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    static boolean isClient(User u) { return u.type.equals("client"); }
    static boolean isTrainer(User u) { return u.type.equals("trainer"); }
    static boolean isGym(User u) { return u.type.equals("gym"); }

    /** A trainer's clients, a gym's clients; none for a client. */
    List<User> clientsOf(User u) {
        List<User> out = new ArrayList<>();
        for (User c : users) {
            if (!isClient(c)) continue;
            if ((isTrainer(u) && c.trainer_id == u.id) || (isGym(u) && c.gym_id == u.id)) out.add(c);
        }
        return out;
    }

    /** A client's trainer, a gym's trainers; none for a trainer. */
    List<User> trainersOf(User u) {
        List<User> out = new ArrayList<>();
        for (User t : users) {
            if (!isTrainer(t)) continue;
            if ((isClient(u) && u.trainer_id == t.id) || (isGym(u) && t.gym_id == u.id)) out.add(t);
        }
        return out;
    }

    /** The people the user may chat with: clients, trainers and gym. */
    Set<User> contacts(User u) {
        Set<User> out = new LinkedHashSet<>(clientsOf(u));
        out.addAll(trainersOf(u));
        User gym = user(u.gym_id);
        if (gym != null && gym != u && isGym(gym)) out.add(gym);
        return out;
    }

    /** The user himself, or one of his clients, whom he may look after. */
    User target(User u, String clientId) {
        if (clientId == null || clientId.isEmpty() || clientId.equals(String.valueOf(u.id))) return u;
        User t = user(toInt(clientId, "client_id"));
        if (t == null) throw new StubServer.Refused("unknown client " + clientId);
        if (!clientsOf(u).contains(t)) throw new StubServer.Refused("not your client");
        return t;
    }

    Upload storedFile(String name) {
        for (Upload u : uploads) if (u.bytes != null && name.equals(u.id + "." + u.extension)) return u;
        return null;
    }
}
