package stubserver;

import stubserver.Data.Assignment;
import stubserver.Data.Exercise;
import stubserver.Data.Program;
import stubserver.Data.User;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Exercises with their demo-video quota (api/exercises) and program assignments (api/programs). */
class Training {
    private final Data d;
    private final User me;
    private final Req req;

    Training(Data d, User me, Req req) {
        this.d = d;
        this.me = me;
        this.req = req;
    }

    Object run(String area, String action) {
        return area.equals("exercises") ? exercises(action) : programs(action);
    }

    private Object exercises(String action) {
        switch (action) {
            case "getNumRemainingDemoVideos":
                return Data.obj("exercise", null, "num_remaining", me.demo_videos);
            case "createExercise": {
                Exercise e = new Exercise();
                e.owner = me.id;
                e.name = req.need("name").trim();
                e.muscle_id = req.needInt("muscle_group_id");
                e.level_id = req.needInt("level_id");
                edit(e);
                e.id = d.nextId(d.exercises);
                d.exercises.add(e);
                return Data.obj("exercise", exercise(e), "num_remaining", me.demo_videos);
            }
            case "updateExercise": {
                Exercise e = myExercise();
                String video = req.str("demo_video");
                if (video != null && !video.isEmpty() && !video.equals(e.demo_video) && me.demo_videos <= 0)
                    throw new Refused("no demo videos remaining");
                if (req.str("name") != null) e.name = req.need("name").trim();
                if (req.str("muscle_group_id") != null) e.muscle_id = req.needInt("muscle_group_id");
                if (req.str("level_id") != null) e.level_id = req.needInt("level_id");
                if ("1".equals(req.str("delete_demo_video"))) e.demo_video = "";
                if ("1".equals(req.str("delete_preview"))) {
                    e.preview_src = "";
                    e.preview_width = 0;
                    e.preview_height = 0;
                }
                edit(e);
                return Data.obj("exercise", exercise(e), "num_remaining", me.demo_videos);
            }
            case "deleteExercise": {
                Exercise e = myExercise();
                d.exercises.remove(e);
                return Data.obj("exercise", exercise(e), "num_remaining", me.demo_videos);
            }
            default: throw new Refused("unknown action " + action);
        }
    }

    private Exercise myExercise() {
        Exercise e = d.find(d.exercises, req.needInt("id"), "exercise");
        if (e.owner != me.id) throw new Refused("not your exercise");
        return e;
    }

    /** The optional fields of a create or update; a new demo video uses up one of the quota. */
    private void edit(Exercise e) {
        if (req.fields.containsKey("equipment_ids[]")) {
            List<Integer> ids = req.ids("equipment_ids");
            for (int id : ids) d.find(d.equipment, id, "equipment");
            e.equipment_ids = ids;
        }
        if (req.str("link") != null) e.link = req.str("link");
        if (req.str("notes") != null) e.notes = req.str("notes");
        String video = req.str("demo_video");
        if (video != null && !video.isEmpty() && !video.equals(e.demo_video)) {
            if (me.demo_videos <= 0) throw new Refused("no demo videos remaining");
            me.demo_videos--;
            e.demo_video = video;
        }
        if (req.str("preview_src") != null && !req.str("preview_src").isEmpty()) {
            e.preview_src = req.str("preview_src");
            e.preview_width = req.intOpt("preview_width") == null ? 0 : req.intOpt("preview_width");
            e.preview_height = req.intOpt("preview_height") == null ? 0 : req.intOpt("preview_height");
        }
    }

    /** Exercise as the app's model names it (its `preview` file is local to the app and left out). */
    private Map<String, Object> exercise(Exercise e) {
        List<Object> equipment = new ArrayList<>();
        for (int id : e.equipment_ids)
            equipment.add(Data.obj("equipmentId", id, "equipment", d.find(d.equipment, id, "equipment").name));
        User owner = d.user(e.owner);
        return Data.obj("exercise_db_id", e.id, "exercise_db_name", e.name, "exerciseLevelID", e.level_id, "link", e.link,
                "user_id_number", e.owner, "gym_id", owner.gym_id, "muscle_id", e.muscle_id, "exerciseNotes", e.notes,
                "preview_src", e.preview_src, "preview_height", e.preview_height, "preview_width", e.preview_width,
                "demo_video", e.demo_video, "name", e.name, "id", e.id, "notes", e.notes, "level_id", e.level_id,
                "image_link", e.preview_src, "equipment", equipment);
    }

    private Object programs(String action) {
        switch (action) {
            case "getProgramAssignments": {
                Program p = myProgram(req.needInt("program_id"));
                List<Object> out = new ArrayList<>();
                for (Assignment a : d.assignments) if (a.program == p.id) out.add(assignment(a));
                return out;
            }
            case "deleteAssignment": {
                Program p = myProgram(req.needInt("program_id"));
                Assignment a = d.find(d.assignments, req.needInt("assignment_id"), "assignment");
                if (a.program != p.id) throw new Refused("assignment " + a.id + " is not of program " + p.id);
                req.needInt("option");
                d.assignments.remove(a);
                return assignment(a);
            }
            case "deleteAssignedProgram": {
                Assignment a = d.find(d.assignments, req.needInt("assignment_id"), "assignment");
                myProgram(a.program);
                req.needInt("option");
                d.assignments.remove(a);
                return assignment(a);
            }
            case "deleteAllAssignments": {
                Program p = myProgram(req.needInt("program_id"));
                req.needInt("option");
                List<Object> out = new ArrayList<>();
                for (Assignment a : d.assignments) if (a.program == p.id) out.add(assignment(a));
                d.assignments.removeIf(a -> a.program == p.id);
                return out;
            }
            default: throw new Refused("unknown action " + action);
        }
    }

    private Program myProgram(int id) {
        Program p = d.find(d.programs, id, "program");
        if (p.owner != me.id) throw new Refused("not your program");
        return p;
    }

    private Map<String, Object> assignment(Assignment a) {
        Program p = d.find(d.programs, a.program, "program");
        return Data.obj("id", a.id, "program_id", a.program, "assigned_user_id_number", String.valueOf(a.user),
                "owner_user_id_number", String.valueOf(p.owner), "start_date", a.start_date, "end_date", a.end_date,
                "name", p.name, "assigned_user_id", String.valueOf(a.user));
    }
}
