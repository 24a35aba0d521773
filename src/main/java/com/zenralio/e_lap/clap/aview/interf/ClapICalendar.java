/*
 * Appointment calendar contract: a presenter reads user and kid ids, location and event codes with
 * their names, appointment fields, and start and end dates and times as separate strings. It
 * pushes back a ClapVirtualAppointment or a selected position.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;

public interface ClapICalendar extends ClapIBaseView {
    String getUserUniqid();
    String getKid_uniqid();
    String getContent();
    String getAdds();
    String getEvent();
    String getAdds_name();
    String getEvent_name();
    String getAppointmentId();
    String getAppointmentType();
    String getAppointmentTime();
    String getKidName();
    String getParentName();
    String getReason();
    String getAppointment_time();

    /**
     * ClapICalendarActivity declares this same signature again, so an implementer writes one
     * method that satisfies both.
     */
    void clickSelect(int position);

    void setAppointmentData(ClapVirtualAppointment data);

    String getStart_date();
    String getStart_time();
    String getEnd_date();
    String getEnd_time();

}
