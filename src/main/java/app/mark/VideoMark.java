/*
 * A plain name/value pair of strings; with the empty constructor both stay null until the setters
 * fill them.
 */
package app.mark;

/**
 * One video-call telemetry mark: an event name and its value.
 */
public class VideoMark {
    private String name;
    private String value;

    /**
     * Lets a mark be created first and filled later through the setters.
     */
    public VideoMark() {
    }

    public VideoMark(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
