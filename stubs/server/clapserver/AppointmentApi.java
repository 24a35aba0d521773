// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the
// teacher's calendar and appointments (/Appointment/calendar_arrangement, /appointment/*), over
// ClapData's "schedule" (the rows the home screen lists, too).
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * A schedule row: teacher_uniqid, day (days from today), start_time/end_time (HH:mm), type_index
 * (1 evaluation, 2 guidance, 3 activity, 4 live, 5 leave), type_name, nick_name, appointment_id,
 * appointment_type; an appointment adds kid, user_uniqid, event, event_name, adds, adds_name, and
 * is_delete "1" with its reason once cancelled. Each result has the field names of the bean its
 * presenter parses (named per method).
 */
class AppointmentApi implements ClapServer.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:mm");
    private final ClapData data;
    private final KidApi kids;

    AppointmentApi(ClapServer server) {
        this.data = server.data;
        this.kids = new KidApi(server);
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/Appointment/calendar_arrangement": return month(r);
            case "/appointment/appointment_page": return week(r);
            case "/appointment/appointment_info": return info(r);
            case "/appointment/add_appointment": return add(r);
            case "/appointment/del_appointment": return delete(r);
            case "/user/teacher_appointment ": return book(r);
            default: return ClapServer.NO;
        }
    }

    /** The teacher's schedule row of an appointment_id. */
    JSONObject row(String id) throws ClapServer.Fail {
        JSONObject row = data.find("schedule", "appointment_id", id);
        if (row == null) throw new ClapServer.Fail("预约不存在");
        return row;
    }

    static LocalDate date(JSONObject row) {
        return LocalDate.now().plusDays(row.getIntValue("day"));
    }

    /** "测评", "指导" or "请假" for a row's type_index. */
    private static String event(JSONObject row) {
        String e = row.getString("event");
        if (e != null && !e.isEmpty()) return e;
        return "5".equals(row.getString("type_index")) ? "请假" : "2".equals(row.getString("type_index")) ? "指导" : "测评";
    }

    /**
     * calendar {teacher_uniqid, page (months from this one)} → ClapCalendarPageMonth {week (the
     * weekday of the 1st, Sunday 0), page, data_calendar: each day {day, date, month, year, week,
     * info: that day's rows as ClapCalendarDayInfo}}.
     */
    private Object month(ClapServer.Req r) {
        int page = r.body.getIntValue("page");
        LocalDate first = LocalDate.now().withDayOfMonth(1).plusMonths(page);
        JSONArray days = new JSONArray();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            JSONObject day = new JSONObject();
            day.put("day", String.valueOf(d.getDayOfMonth()));
            day.put("date", d.toString());
            day.put("month", String.valueOf(d.getMonthValue()));
            day.put("year", String.valueOf(d.getYear()));
            day.put("week", String.valueOf(d.getDayOfWeek().getValue() % 7));
            JSONArray info = new JSONArray();
            JSONArray rows = data.list("schedule");
            for (int i = 0; i < rows.size(); i++) {
                JSONObject s = rows.getJSONObject(i);
                if (r.get("teacher_uniqid").equals(s.getString("teacher_uniqid")) && date(s).equals(d)) info.add(dayInfo(s));
            }
            day.put("info", info);
            days.add(day);
        }
        JSONObject m = new JSONObject();
        m.put("week", first.getDayOfWeek().getValue() % 7);
        m.put("page", page);
        m.put("data_calendar", days);
        return m;
    }

    /**
     * calendar {teacher_uniqid, page (weeks from this one)} → ClapCalendarPage {week (today's day
     * of the week, Sunday 1), page, data_time 60, data: Sunday to Saturday, each {day, date, month,
     * year, week, calendar_huang "1" with an evaluation or guidance, calendar_lan "1" with a leave,
     * date_appointment: ClapCalendarDay {minute (length), height_time (minutes after 9:00), ...}},
     * data_event, data_adds, data_kid (the kids of the teacher's parents)}.
     */
    private Object week(ClapServer.Req r) {
        String teacher = r.get("teacher_uniqid");
        int page = r.body.getIntValue("page");
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7).plusWeeks(page);
        JSONArray days = new JSONArray();
        for (LocalDate d = sunday; d.isBefore(sunday.plusDays(7)); d = d.plusDays(1)) {
            JSONObject day = new JSONObject();
            day.put("day", String.valueOf(d.getDayOfMonth()));
            day.put("date", d.toString());
            day.put("month", String.valueOf(d.getMonthValue()));
            day.put("year", String.valueOf(d.getYear()));
            day.put("week", String.valueOf(d.getDayOfWeek().getValue() % 7 + 1));
            JSONArray blocks = new JSONArray();
            JSONArray rows = data.list("schedule");
            for (int i = 0; i < rows.size(); i++) {
                JSONObject s = rows.getJSONObject(i);
                if (!teacher.equals(s.getString("teacher_uniqid")) || !date(s).equals(d) || s.getString("appointment_id") == null) continue;
                int start = minutes(s.getString("start_time")), end = minutes(s.getString("end_time"));
                JSONObject b = dayInfo(s);
                b.put("minute", end - start);
                b.put("height_time", Math.max(0, start - 9 * 60));
                b.put("appointment_type_name", s.getString("type_name"));
                b.put("kid_uniqid", s.getString("kid"));
                blocks.add(b);
                day.put("5".equals(s.getString("type_index")) ? "calendar_lan" : "calendar_huang", "1");
            }
            day.put("date_appointment", blocks);
            days.add(day);
        }
        JSONArray kidList = new JSONArray();
        for (JSONObject k : kids.kids()) {
            if (!teacher.equals(k.getString("teacher_uniqid"))) continue;
            JSONObject v = new JSONObject();
            v.put("kid", k.getString("kid"));
            v.put("kid_uniqid", k.getString("kid"));
            v.put("nick_name", k.getString("nick_name"));
            v.put("kid_icon", k.getString("icon"));
            kidList.add(v);
        }
        JSONObject event = new JSONObject(), adds = new JSONObject();
        event.put("event", new JSONArray(java.util.Arrays.<Object>asList("测评", "指导")));
        adds.put("adds", new JSONArray(java.util.Arrays.<Object>asList("室内", "室外")));
        JSONObject w = new JSONObject();
        w.put("week", today.getDayOfWeek().getValue() % 7 + 1);
        w.put("page", page);
        w.put("data_time", 60);
        w.put("data", days);
        w.put("data_event", event);
        w.put("data_adds", adds);
        w.put("data_kid", kidList);
        return w;
    }

    private static int minutes(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static JSONObject dayInfo(JSONObject s) {
        JSONObject i = new JSONObject(new java.util.HashMap<String, Object>(s));
        if (i.getString("title") == null) i.put("title", s.getString("type_name"));
        i.put("appointment_time", date(s).toString());
        i.put("event", event(s));
        i.put("is_delete", s.getString("is_delete") == null ? "0" : s.getString("is_delete"));
        return i;
    }

    /**
     * appointment {appointment_id} → ClapVirtualAppointment {enter (1: an evaluation or guidance
     * of today, not cancelled, may enter the room), reason_list (cancel reasons), data
     * (ClapVirtualKidData)}.
     */
    private Object info(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = row(r.need("appointment_id", "预约不存在"));
        JSONObject d = dayInfo(s);
        d.put("kid_uniqid", s.getString("kid"));
        d.put("kid_nick_name", s.getString("nick_name"));
        String date = date(s).toString();
        d.put("start_appointment_time", date + " " + s.getString("start_time"));
        d.put("end_appointment_time", date + " " + s.getString("end_time"));
        JSONObject parent = data.find("parents", "user_uniqid", s.getString("user_uniqid"));
        d.put("user_nick_name", parent == null ? "" : parent.getString("nick_name"));
        d.put("user_icon", parent == null ? "" : parent.getString("icon"));
        if (s.getString("kid") != null) {
            JSONObject kid = kids.kid(s.getString("kid"));
            d.put("kid_icon", kid.getString("icon"));
            d.put("month", KidApi.months(kid.getString("birth_date")));
        }
        JSONObject a = new JSONObject();
        a.put("enter", !"5".equals(s.getString("type_index")) && !"1".equals(s.getString("is_delete"))
                && s.getIntValue("day") == 0 ? 1 : 0);
        JSONArray reasons = new JSONArray();
        JSONArray seed = data.list("cancel_reasons");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject o = new JSONObject();
            o.put("id", i + 1);
            o.put("reason", seed.getString(i));
            reasons.add(o);
        }
        a.put("reason_list", reasons);
        a.put("data", d);
        return a;
    }

    /**
     * calendar {kid_uniqid, user_uniqid, appointment_id (to edit one), appointment_type ("0"
     * evaluation, "2" guidance, "1" leave), event, event_name, adds, adds_name, start_time and
     * end_time "yyyy-MM-dd HH:mm"}: adds or changes the schedule row.
     */
    private Object add(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        LocalDateTime start, end;
        try {
            start = LocalDateTime.parse(r.need("start_time", "请选择开始时间").trim(), TIME);
            end = LocalDateTime.parse(r.need("end_time", "请选择结束时间").trim(), TIME);
        } catch (RuntimeException e) {
            throw new ClapServer.Fail("时间格式不正确");
        }
        if (!end.isAfter(start)) throw new ClapServer.Fail("结束时间须晚于开始时间");
        boolean leave = "请假".equals(r.get("event"));
        JSONObject s = r.get("appointment_id").isEmpty() ? null : row(r.get("appointment_id"));
        if (s == null) {
            s = new JSONObject();
            int id = 300;
            JSONArray rows = data.list("schedule");
            for (int i = 0; i < rows.size(); i++) id = Math.max(id, rows.getJSONObject(i).getIntValue("appointment_id"));
            s.put("appointment_id", String.valueOf(id + 1));
            s.put("teacher_uniqid", teacher);
            data.list("schedule").add(s);
        }
        if (leave) {
            s.put("nick_name", data.account(teacher) == null ? "" : data.account(teacher).getString("nick_name"));
        } else {
            JSONObject kid = kids.kid(r.get("kid_uniqid"));
            s.put("kid", kid.getString("kid"));
            s.put("nick_name", kid.getString("nick_name"));
            s.put("user_uniqid", kid.getString("user_uniqid"));
        }
        String type = leave ? "5" : "指导".equals(r.get("event")) ? "2" : "1";
        s.put("type_index", type);
        s.put("type_name", leave ? "请假" : "2".equals(type) ? "线上指导" : "发育评估");
        s.put("appointment_type", type);
        s.put("colour", leave ? "9B9B9B" : "2".equals(type) ? "4A90E2" : "F5A623");
        s.put("day", ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()));
        s.put("start_time", String.format("%02d:%02d", start.getHour(), start.getMinute()));
        s.put("end_time", String.format("%02d:%02d", end.getHour(), end.getMinute()));
        for (String f : new String[]{"event", "event_name", "adds", "adds_name", "remarks"}) s.put(f, r.get(f));
        return null;
    }

    /** appointment {appointment_id, reason "reason|text"}: the row stays, cancelled. */
    private Object delete(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = row(r.need("appointment_id", "预约不存在"));
        if ("1".equals(s.getString("is_delete"))) throw new ClapServer.Fail("已取消");
        s.put("is_delete", "1");
        s.put("reason", r.get("reason"));
        return null;
    }

    /**
     * KidTest {user_uniqid, kid_uniqid, appointment_type ("0" evaluation, "2" guidance),
     * appointment_time (y-M-d), start_time and end_time (HH:mm)}: the same new appointment as
     * add_appointment makes.
     */
    private Object book(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject body = new JSONObject(new java.util.HashMap<String, Object>(r.body));
        String type = r.get("appointment_type");
        if (!"0".equals(type) && !"2".equals(type)) throw new ClapServer.Fail("请选择测评或指导");
        String day = r.need("appointment_time", "请选择日期");
        body.put("event", "0".equals(type) ? "测评" : "指导");
        body.put("start_time", day + " " + r.need("start_time", "请选择时间"));
        body.put("end_time", day + " " + r.need("end_time", "请选择时间"));
        body.remove("appointment_id");
        return add(new ClapServer.Req(r.method, body));
    }
}
