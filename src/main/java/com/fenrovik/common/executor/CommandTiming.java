package com.fenrovik.common.executor;

import java.util.HashMap;
import java.util.Map;

/**
 * A timing measurement for an executed command.
 * <p>
 * It can hold multiple timings element which can be nested and allows to
 * store these timings under a given name for later use.
 *
 * This class is intended to do timings without the need for a logger framework.
 *
 *
 */
public class CommandTiming {

    /**
     * Shared by all instances; getTicket() hands out 1, 2, 3 and so on in call order.
     */
    private static int counter = 0;

    public static int getTicket() {
        counter ++;
        return counter;
    }

    /**
     * Keyed by element name; getNewElement with an existing name replaces the stored element.
     */
    public Map times = new HashMap();

    String name = null;

    CommandTimingElement mainElement = null;

    public CommandTiming() {
        // The default main element starts its clock here, so getStart() is the construction time.
        mainElement = new CommandTimingElement("main");
    }

    /**
     * Create a timings object including the given main timing element to
     * record the timing.
     * @param mainElement
     */
    public CommandTiming(CommandTimingElement mainElement) {
        // The given element may already be running or stopped; start and end come from it.
        this.mainElement = mainElement;
    }

    /**
     * Create a new timing element and stores it in the current object at
     * the same time. This can be used to pick up the times measurements
     * later.
     *
     * @param name
     * @return
     */
    public CommandTimingElement getNewElement(String name) {
        CommandTimingElement e = new CommandTimingElement(name);
        times.put(name, e);
        return e;
    }

    /**
     * Get a timing element by its name.
     * @param name
     * @return
     */
    public CommandTimingElement get(String name) {
        // Returns null for a name that was never registered.
        return (CommandTimingElement) times.get(name);
    }

    public long getStart() {
        return mainElement.getStart();
    }

    public long getEnd() {
        return mainElement.getEnd();
    }


    public void stop() {
        mainElement.stop();
    }

    /**
     * Set name (optional)
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // Shows the elapsed time of the main element only; named elements are not included.
        return mainElement.toString();
    }
}
