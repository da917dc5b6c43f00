import com.nokia.mid.sound.Sound;

// Loaded by name from SantaClausN90 when the Nokia sound API is present
public final class h extends TonePlayer {

    private final Sound sound;

    public h()
    {
        super();
        this.sound = new Sound(0, 1L);

    }


    /**
     * Only the first argument is used, as the tone passed to init; each note plays for a fixed 200
     * and the Sound object is released after play.
     */
    public final void playTone(int nTone, int defDuration) {

        sound.init(nTone, 200L);
        sound.play(1);
        sound.release();
    }
}
