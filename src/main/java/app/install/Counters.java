/*
 * Seven public mutable long fields, each starting at zero, with no logic.
 */
package app.install;

public final class Counters {
    public long sampleA;
    public long sampleB;
    public long sampleC;
    public long sampleD;
    public long sampleE;
    public long sampleF;
    public long sampleG;
}
