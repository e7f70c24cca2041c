package drasalin.sounds;

public interface Sounds {
    /**
     * Relative resource name; TrapsPanel resolves it against the drasalin.DrasaLin class.
     */
    public static final String WAV_ALARM = "sounds/alarm.wav";
}
