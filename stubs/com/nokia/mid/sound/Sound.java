// Stand-in for the Nokia sound API's tone generator, which no registry reached here serves:
// instead of sounding a tone it prints the tone that it is asked to play, and prints when a tone
// is released before its length has run out, which cuts it off.
package com.nokia.mid.sound;

public class Sound {

    private int frequency;
    private long length;
    private long playingUntil;

    public Sound(int freq, long duration) {
        init(freq, duration);
    }

    public void init(int freq, long duration) {
        this.frequency = freq;
        this.length = duration;
    }

    /**
     * Loop 0 gives no length here; Nokia's Sound loops forever.
     */
    public void play(int loop) {
        playingUntil = System.currentTimeMillis() + length * loop;
        System.out.println("tone " + frequency + " Hz, " + length + " ms");
    }

    public void release() {
        if (System.currentTimeMillis() < playingUntil) {
            System.out.println("tone cut off");
        }
        playingUntil = 0;
    }
}
