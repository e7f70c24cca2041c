package toolkit;

import java.net.URL;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a sound file once, without holding up the caller.
 */
public class AudioFilePlayer {

    private final URL m_url;

    public AudioFilePlayer(URL url) {
        m_url = url;
    }

    /**
     * Starts the sound and returns. Where it cannot play (no audio device, a file it cannot read)
     * it prints why and returns.
     */
    public void play() {
        try {
            final Clip clip = AudioSystem.getClip();
            // The line is released once the sound has played.
            clip.addLineListener(new LineListener() {
                public void update(LineEvent e) {
                    if (e.getType() == LineEvent.Type.STOP) clip.close();
                }
            });
            clip.open(AudioSystem.getAudioInputStream(m_url));
            clip.start();
        }
        catch (Exception e) {
            System.err.println("Cannot play " + m_url + " : " + e);
        }
    }
}
