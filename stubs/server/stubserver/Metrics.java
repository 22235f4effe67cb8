package stubserver;

import stubserver.Data.Category;
import stubserver.Data.Metric;
import stubserver.Data.Stat;
import stubserver.Data.User;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Metrics, their categories and units, logged progress, levels and the leaderboard (api/metrics). */
class Metrics {
    private final Data d;
    private final User me;
    private final Req req;

    Metrics(Data d, User me, Req req) {
        this.d = d;
        this.me = me;
        this.req = req;
    }

    Object run(String action) {
        switch (action) {
            case "getClientMetrics": {
                List<Object> out = new ArrayList<>();
                for (Metric m : metricsOf(d.target(me, req.str("client_id")))) out.add(metric(m, false));
                return out;
            }
            case "getAllMetricsByCategory":
                return groupings(d.target(me, req.str("client_id")), Objects.equals(req.intOpt("include_progress"), 1));
            case "updateMetricGroupings": {
                User target = d.target(me, req.str("client_id"));
                TreeMap<String, TreeMap<String, String>> map = req.nested("update_map");
                if (map.isEmpty()) throw new Refused("missing update_map");
                map.forEach((cat, order) -> {
                    Integer categoryId = Data.toInt(cat, "category id") == 0 ? null : Data.toInt(cat, "category id");
                    int i = 0;
                    for (String id : order.values()) {
                        Metric m = myMetric(Data.toInt(id, "metric id"));
                        if (m.user != target.id || !Objects.equals(m.category_id, categoryId))
                            throw new Refused("metric " + m.id + " is not in category " + cat + " of that user");
                    }
                    for (String id : order.values()) d.find(d.metrics, Data.toInt(id, "metric id"), "metric").preferred_order = i++;
                });
                return groupings(target, false);
            }
            case "createMetric": {
                User target = d.target(me, req.str("client_id"));
                Metric m = new Metric();
                m.user = target.id;
                m.type = req.str("type");
                m.name = req.need("name").trim();
                m.description = req.str("description") == null ? "" : req.str("description");
                m.category_id = category(req.intOpt("category_id"));
                m.integration_id = req.intOpt("integration_id");
                m.unit_id = unit(req.intOpt("unit_id"));
                m.preferred_order = nextOrder(target.id, m.category_id);
                m.id = d.nextId(d.metrics);
                d.metrics.add(m);
                return metric(m, false);
            }
            case "updateMetric": {
                Metric m = myMetric(req.needInt("metric_id"));
                if (req.str("name") != null) m.name = req.need("name").trim();
                if (req.str("description") != null) m.description = req.str("description");
                if (req.intOpt("integration_id") != null) m.integration_id = req.intOpt("integration_id");
                if (req.intOpt("unit_id") != null) m.unit_id = unit(req.intOpt("unit_id"));
                if (req.str("category_id") != null) recategorize(m, category(req.intOpt("category_id")));
                return Data.obj("metric", metric(m, false));
            }
            case "deleteMetric": {
                Metric m = myMetric(req.needInt("metric_id"));
                d.metrics.remove(m);
                d.stats.removeIf(s -> s.metric == m.id);
                return metric(m, false);
            }
            case "getAllCategories": {
                List<Object> out = new ArrayList<>();
                for (Category c : d.categories) if (visible(c)) out.add(Data.obj("id", c.id, "name", c.name));
                return out;
            }
            case "createCategory": {
                Category c = new Category();
                c.owner = me.id;
                c.name = req.need("name").trim();
                c.id = d.nextId(d.categories);
                d.categories.add(c);
                return Data.obj("id", c.id, "name", c.name);
            }
            case "getCategoryById": {
                Category c = d.find(d.categories, category(req.needInt("category_id")), "category");
                return Data.obj("id", c.id, "name", c.name);
            }
            case "deleteCategory": {
                Category c = d.find(d.categories, req.needInt("category_id"), "category");
                if (c.owner != me.id) throw new Refused("not your category");
                d.categories.remove(c);
                for (Metric m : d.metrics) if (Objects.equals(m.category_id, c.id)) recategorize(m, null);
                return Data.obj("id", c.id, "name", c.name);
            }
            case "categorizeMetric": {
                Integer categoryId = category(req.needInt("category_id"));
                Metric m = myMetric(req.needInt("metric_id"));
                recategorize(m, categoryId);
                return metric(m, false);
            }
            case "removeMetricFromCategory": {
                int categoryId = req.needInt("category_id");
                Metric m = myMetric(req.needInt("metric_id"));
                if (!Objects.equals(m.category_id, categoryId)) throw new Refused("metric " + m.id + " is not in category " + categoryId);
                recategorize(m, null);
                return metric(m, false);
            }
            case "getLevels": {
                User target = d.target(me, req.str("client_id"));
                int points = points(target);
                return Data.obj("user_id_number", String.valueOf(target.id), "level", points / 50 + 1, "points", points);
            }
            case "getLeaderboard": {
                // A trainer's or gym's clients; for a client, the clients of his trainer.
                User coach = Data.isClient(me) ? d.user(me.trainer_id) : me;
                List<User> sorted = new ArrayList<>(coach == null ? List.of(me) : d.clientsOf(coach));
                sorted.sort(Comparator.comparingInt((User u) -> -points(u)).thenComparingInt(u -> u.id));
                List<Object> out = new ArrayList<>();
                for (User u : sorted) {
                    int p = points(u);
                    out.add(Data.obj("user_id_number", String.valueOf(u.id), "user_name", u.name, "profile_pic", u.profile_pic,
                            "level", p / 50 + 1, "points", p));
                }
                return out;
            }
            case "getMetricUnits": {
                List<Object> units = new ArrayList<>();
                for (Data.Unit u : d.units) units.add(Data.obj("id", u.id, "unit", u.unit));
                return Data.obj("units", units);
            }
            case "logMetricProgress": {
                Stat s = newStat(req.str("metric_id"), req.str("date"), req.str("notes"), req.str("value"),
                        req.str("hours"), req.str("minutes"), req.str("seconds"));
                s.id = d.nextId(d.stats);
                d.stats.add(s);
                return stat(s);
            }
            case "logMetricsProgress": {
                TreeMap<String, TreeMap<String, String>> entries = req.nested("stats");
                if (entries.isEmpty()) throw new Refused("missing stats");
                List<Stat> made = new ArrayList<>();
                for (Map<String, String> e : entries.values()) {
                    Stat s = newStat(e.get("metric_id"), e.getOrDefault("date", req.str("date")), e.getOrDefault("notes", req.str("notes")),
                            e.get("value"), e.get("hours"), e.get("minutes"), e.get("seconds"));
                    made.add(s);
                }
                for (Stat s : made) {
                    s.id = d.nextId(d.stats);
                    d.stats.add(s);
                }
                List<Object> out = new ArrayList<>();
                for (Stat s : made) out.add(stat(s));
                return Data.obj("stats", out);
            }
            case "editMetricStat": {
                Stat s = myStat();
                if (req.str("date") != null) s.date = date(req.str("date"));
                if (req.str("notes") != null) s.notes = req.str("notes");
                if (req.str("value") != null) s.value = req.floatOpt("value");
                if (req.str("hours") != null) s.hours = req.intOpt("hours");
                if (req.str("minutes") != null) s.minutes = req.intOpt("minutes");
                if (req.str("seconds") != null) s.seconds = req.intOpt("seconds");
                if (s.value == null && s.hours == null && s.minutes == null && s.seconds == null) throw new Refused("missing value");
                return Data.obj("stat", stat(s));
            }
            case "deleteProgressStat": {
                Stat s = myStat();
                d.stats.remove(s);
                return Data.obj("stat", stat(s));
            }
            default: throw new Refused("unknown action " + action);
        }
    }

    // ---- lookups with permission checks ----

    private Metric myMetric(int id) {
        Metric m = d.find(d.metrics, id, "metric");
        d.target(me, String.valueOf(m.user));
        return m;
    }

    private Stat myStat() {
        Stat s = d.find(d.stats, req.needInt("stat_id"), "stat");
        myMetric(s.metric);
        return s;
    }

    /** The caller's own categories, and those of his trainer and gym. */
    private boolean visible(Category c) {
        return c.owner == me.id || (c.owner == me.trainer_id && me.trainer_id != 0) || (c.owner == me.gym_id && me.gym_id != 0);
    }

    /** A category id the caller may use; 0 or none means no category. */
    private Integer category(Integer id) {
        if (id == null || id == 0) return null;
        Category c = d.find(d.categories, id, "category");
        if (!visible(c)) throw new Refused("category " + id + " is not yours");
        return id;
    }

    private Integer unit(Integer id) {
        if (id == null || id == 0) return null;
        if (unitText(id) == null) throw new Refused("unknown unit " + id);
        return id;
    }

    private void recategorize(Metric m, Integer categoryId) {
        if (Objects.equals(m.category_id, categoryId)) return;
        m.category_id = categoryId;
        m.preferred_order = nextOrder(m.user, categoryId) - 1;
    }

    private int nextOrder(int user, Integer categoryId) {
        int next = 0;
        for (Metric m : d.metrics)
            if (m.user == user && Objects.equals(m.category_id, categoryId)) next = Math.max(next, m.preferred_order + 1);
        return next;
    }

    private List<Metric> metricsOf(User u) {
        List<Metric> out = new ArrayList<>();
        for (Metric m : d.metrics) if (m.user == u.id) out.add(m);
        out.sort(Comparator.comparingInt((Metric m) -> m.preferred_order).thenComparingInt(m -> m.id));
        return out;
    }

    private int points(User u) {
        int n = 0;
        for (Stat s : d.stats) {
            Metric m = d.find(d.metrics, s.metric, "metric");
            if (m.user == u.id) n += 10;
        }
        return n;
    }

    private static String date(String v) {
        try {
            return LocalDate.parse(v.trim().replace('/', '-')).toString();
        } catch (DateTimeParseException e) {
            throw new Refused("bad date " + v);
        }
    }

    private Stat newStat(String metricId, String date, String notes, String value, String hours, String minutes, String seconds) {
        if (metricId == null) throw new Refused("missing metric_id");
        if (date == null || date.isEmpty()) throw new Refused("missing date");
        Stat s = new Stat();
        s.metric = myMetric(Data.toInt(metricId, "metric_id")).id;
        s.date = date(date);
        s.notes = notes == null ? "" : notes;
        s.value = value == null || value.isEmpty() ? null : num(value);
        s.hours = hours == null || hours.isEmpty() ? null : (int) num(hours);
        s.minutes = minutes == null || minutes.isEmpty() ? null : (int) num(minutes);
        s.seconds = seconds == null || seconds.isEmpty() ? null : (int) num(seconds);
        if (s.value == null && s.hours == null && s.minutes == null && s.seconds == null) throw new Refused("missing value");
        return s;
    }

    private static float num(String v) {
        try {
            return Float.parseFloat(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(v + " is not a number");
        }
    }

    // ---- answers ----

    private String unitText(Integer id) {
        if (id == null) return null;
        for (Data.Unit u : d.units) if (u.id.equals(String.valueOf(id))) return u.unit;
        return null;
    }

    private Map<String, Object> metric(Metric m, boolean withProgress) {
        Map<String, Object> categorization = null;
        if (m.category_id != null) {
            Category c = d.find(d.categories, m.category_id, "category");
            categorization = Data.obj("category_id", c.id, "category", c.name, "preferred_order", m.preferred_order);
        }
        List<Object> progress = null;
        if (withProgress) {
            List<Stat> list = new ArrayList<>();
            for (Stat s : d.stats) if (s.metric == m.id) list.add(s);
            list.sort(Comparator.comparing((Stat s) -> s.date).thenComparingInt(s -> s.id));
            progress = new ArrayList<>();
            for (Stat s : list)
                progress.add(Data.obj("stats_id", s.id, "date", s.date, "value", s.value, "hours", s.hours, "minutes", s.minutes,
                        "seconds", s.seconds, "notes", s.notes));
        }
        return Data.obj("assessment_id", m.id, "assessment_name", m.name, "user_id_number", String.valueOf(m.user),
                "description", m.description, "preferred_order", m.preferred_order, "integration_id", m.integration_id,
                "metric_id", m.id, "unit", unitText(m.unit_id), "unit_id", m.unit_id == null ? null : String.valueOf(m.unit_id),
                "categorization", categorization, "progress_data", progress);
    }

    /** One MetricGrouping per category holding the user's metrics, then "General" for the rest. */
    private List<Object> groupings(User target, boolean withProgress) {
        TreeMap<Integer, List<Object>> byCategory = new TreeMap<>();
        List<Object> general = new ArrayList<>();
        for (Metric m : metricsOf(target)) {
            if (m.category_id == null) general.add(metric(m, withProgress));
            else byCategory.computeIfAbsent(m.category_id, k -> new ArrayList<>()).add(metric(m, withProgress));
        }
        List<Object> out = new ArrayList<>();
        byCategory.forEach((id, list) ->
                out.add(Data.obj("category", d.find(d.categories, id, "category").name, "category_id", id, "metrics", list)));
        if (!general.isEmpty()) out.add(Data.obj("category", "General", "category_id", null, "metrics", general));
        return out;
    }

    private Map<String, Object> stat(Stat s) {
        Metric m = d.find(d.metrics, s.metric, "metric");
        return Data.obj("stats_id", s.id, "metric_id", s.metric, "date", s.date, "value", s.value, "notes", s.notes,
                "unit", unitText(m.unit_id), "hours", s.hours, "minutes", s.minutes, "seconds", s.seconds);
    }
}
