/*
 * Returns a new ReminderJob for the tag that ReminderJob.schedule uses; any other tag returns
 * null.
 */
package com.velrobex.yunocalendar.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class ReminderJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {

            case "CheckReminderJobTag":
                return new ReminderJob();

            default:
                return null;
        }
    }
}
