/*
 * Records a named start time and end time in milliseconds and formats the span as a translated
 * "Elapsed: hh:mm:ss.mmm" string. The one-argument constructor starts timing at creation, and stop
 * sets the end once; an end of 0 means the step is still running.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.multilang.I18nHandler;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Timing values of a given step in command execution.
 * 
 * 
 */
public class CommandTimingElement {

    final String name;

    long start;

    /**
     * 0 marks "not stopped"; stop writes this field only while it is still 0.
     */
    long end = 0;

    public CommandTimingElement(String name, long start, long end) {
        this.name = name;
        this.start = start;
        this.end = end;

    }

    public CommandTimingElement(String name) {
        super();
        this.name = name;
        start = System.currentTimeMillis();
    }

    public void stop() {
        // Repeated calls keep the first end time.
        if (end != 0)
            return;
        end = System.currentTimeMillis();
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean isProcess() {
        return end != 0;
    }

    public long elapsedTime() {
        // Before stop, end is 0, so this returns the negated start time.
        return end - start;
    }

    public boolean isSingle() {
        return end == 0;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return formatTime(end-start);
    }

    public static String formatTime(final long timing) {
        long dt;
        
        // A negative value, such as end minus start while end is still 0, gets the current time
        // added, giving the time elapsed so far.
        if(timing<0)
            dt = timing+System.currentTimeMillis();
        else
            dt=timing;
        
        int secs, mins, hours;
        int msec;

        // Example: 3723004 ms gives msec 4, secs 3, mins 2 and hours 1, printed as 01:02:03.004
        // after the label.
        msec = (int) (dt % 1000);
        dt = dt / 1000;
        secs = (int) (dt % 60);
        dt = dt / 60;
        mins = (int) (dt % 60);
        dt = dt / 60;
        hours = (int) dt;

        // The US locale and fixed patterns keep digits and zero padding independent of the default
        // locale; hours above 99 print in full.
        DecimalFormat f2 = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        DecimalFormat f3 = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        f2.applyPattern("00");
        f3.applyPattern("000");
        StringBuffer sb = new StringBuffer();
        sb.append(I18nHandler.i18n.tr("Elapsed"));
        sb.append(": ");
        sb.append(f2.format(hours)).append(":");
        sb.append(f2.format(mins)).append(":");
        sb.append(f2.format(secs)).append(".");
        sb.append(f3.format(msec));

        return sb.toString();
    }
}
