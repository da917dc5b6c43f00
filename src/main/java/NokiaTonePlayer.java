import com.nokia.mid.sound.Sound;

// Loaded by name from SantaClausN90 when the Nokia sound API is present
public final class NokiaTonePlayer extends TonePlayer {

    private final Sound sound;

    public NokiaTonePlayer()
    {
        super();
        this.sound = new Sound(0, 1L);

    }


    /**
     * Only the first argument is used, as the tone passed to init; each note plays for a fixed
     * 200 ms and the previous note is released before the next one is set.
     */
    public final void playTone(int nTone, int defDuration) {

        // Notes start every 300 ms and last 200, so release finds the last one ended.
        sound.release();
        sound.init(nTone, 200L);
        sound.play(1);
    }
}
